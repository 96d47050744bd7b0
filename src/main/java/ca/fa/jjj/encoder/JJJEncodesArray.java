/*
 * Lets a class supply its own array encoding: the encoder calls encode with a new array node,
 * already registered under its ref, for the class to fill.
 */
package ca.fa.jjj.encoder;

public interface JJJEncodesArray {
    public void encode(IsEncodedArray encodedArray) throws JJJEncodeException;
}
