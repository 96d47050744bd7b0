/*
 * Lets a class supply its own object encoding: the encoder calls encode with a new object node,
 * already registered under its ref, for the class to fill.
 */
package ca.fa.jjj.encoder;

public interface JJJEncodesObject {
    public void encode(IsEncodedObject encodedObject) throws JJJEncodeException;
}
