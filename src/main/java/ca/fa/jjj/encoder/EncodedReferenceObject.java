/*
 * Base for nodes that live as top-level entries under their own ref and that the encoder tracks to
 * handle shared or circular objects. Subclasses fill themselves in through encode.
 */
package ca.fa.jjj.encoder;

abstract class EncodedReferenceObject <T> extends EncodedJSON {
    private final String ref;
    private final JJJEncoder encoder;
    
    EncodedReferenceObject(JJJEncoder encoder, String referenceString) {
        this.encoder = encoder;
        this.ref = referenceString;
    }

    final String getReference() {
        return ref;
    }

    final JJJEncoder getEncoder() {
        return encoder;
    }

    abstract void encode(T object) throws JJJEncodeException;
}
