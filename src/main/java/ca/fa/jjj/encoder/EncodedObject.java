/*
 * Encodes an object as a node whose fields map each instance field name to the encoded field
 * value. The fields are found by walking the class and its superclasses reflectively. Values pass
 * through the encoder's build, so nested objects become references to their own entries.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class EncodedObject extends EncodedReferenceObject<Object> implements IsEncodedObject {
    
    EncodedObject(JJJEncoder encoder, String refString) {
        super(encoder, refString);
        
        put(CODE.CATEGORY.TYPE, CODE.TYPE.OBJECT);
        put(CODE.CATEGORY.FIELDS, new JSONObject());
    }
    
    @Override
    void encode(Object object) throws JJJEncodeException {
        Class<?> classIterator = object.getClass();
        setClassPath(classIterator.getTypeName());
        
        //include all inherited fields
        for(;classIterator != Object.class; classIterator = classIterator.getSuperclass()) {
            // Fields are keyed by bare name while the walk goes from subclass up. So if B extends
            // A and both declare x, A's x is written last and wins.
            Field[] declaredFields = classIterator.getDeclaredFields();

            for (Field f : declaredFields) {
                try {
                    f.setAccessible(true);

                    // Static and transient fields are skipped. Every other field is written,
                    // private ones included.
                    if (!Modifier.isTransient(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) 
                        setField(f.getName(), f.get(object));


                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    throw new JJJEncodeException(ex);
                } 

            }
        
        }
        
    }

    @Override
    public final void setField(String name, Object object) throws JJJEncodeException {
        EncodedJSON j = getEncoder().build(object);

        setField(name, j);
    }
    
    final void setField(String name, EncodedJSON object) {
        getJSONObject(CODE.CATEGORY.FIELDS).put(name, object);
    }
    
}
