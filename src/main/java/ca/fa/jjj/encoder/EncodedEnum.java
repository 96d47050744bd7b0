/*
 * Encodes an enum constant inline as a node holding the enum type code, the constant's class path
 * and the constant itself as its value.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

public class EncodedEnum extends EncodedJSON {
    public EncodedEnum() {
        put(CODE.CATEGORY.TYPE, CODE.TYPE.ENUM);
    }
    
    public EncodedEnum(Enum<?> object) {
        setClassPath(object.getClass().getTypeName());
        put(CODE.CATEGORY.TYPE, CODE.TYPE.ENUM);
        put(CODE.CATEGORY.VALUE, object);
    }
}
