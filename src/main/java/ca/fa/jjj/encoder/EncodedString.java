/*
 * Stores a string inline under value, together with the value's class path, tagged with the string
 * type code.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

public class EncodedString extends EncodedJSON {
    public EncodedString() {
        put(CODE.CATEGORY.TYPE, CODE.TYPE.STRING);
    }
    
    public EncodedString(Object object) {
        setClassPath(object.getClass().getTypeName());
        put(CODE.CATEGORY.TYPE, CODE.TYPE.STRING);
        put(CODE.CATEGORY.VALUE, object);
    }  
}
