/*
 * The calls a JJJEncodesArray implementation can make to fill its array node.
 */
package ca.fa.jjj.encoder;

public interface IsEncodedArray {
    public void addEntry(Object object) throws JJJEncodeException;
    public void setComponentType(Class<?> aClass);
}
