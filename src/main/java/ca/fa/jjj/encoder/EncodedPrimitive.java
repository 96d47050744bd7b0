/*
 * Stores a boxed primitive value inline under value, tagged with the primitive type code.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

public class EncodedPrimitive extends EncodedJSON{
    EncodedPrimitive(){
        put(CODE.CATEGORY.TYPE, CODE.TYPE.PRIMITIVE);
    }
    
    public EncodedPrimitive(Object object) {
        put(CODE.CATEGORY.TYPE, CODE.TYPE.PRIMITIVE);
        put(CODE.CATEGORY.VALUE, object);
    }
}
