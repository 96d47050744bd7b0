/*
 * Marks a null value with only a type code, and recreates it as null.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

public final class EncodedNull extends EncodedJSON {
    EncodedNull() {
        put(CODE.CATEGORY.TYPE, CODE.TYPE.NULL);
    } 
    
    @Override
    Object getInstance() {
        return null;
    }
}
