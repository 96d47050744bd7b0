/*
 * Points at another top-level node by putting that node's ref string, such as @3, under value.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

public class EncodedReference extends EncodedJSON {
    public EncodedReference() {}

    public EncodedReference(EncodedReferenceObject<?> encoded) {
        put(CODE.CATEGORY.TYPE, CODE.TYPE.REFERENCE);
        put(CODE.CATEGORY.VALUE, encoded.getReference());
    }
}
