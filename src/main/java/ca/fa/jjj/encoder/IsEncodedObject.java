/*
 * The call a JJJEncodesObject implementation can make to set named fields.
 */
package ca.fa.jjj.encoder;

public interface IsEncodedObject {
    public void setField(String name, Object object) throws JJJEncodeException;
}
