/*
 * Encodes an array, or entries supplied through IsEncodedArray, as a node holding its class path,
 * component type, an ordered entries list and a size. Each element goes through the encoder's
 * build, so scalars sit inline and nested arrays or objects appear as references to their own
 * top-level entries. getInstance later uses the stored component type and entry count to allocate
 * the array.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;
import ca.fa.jjj.restorer.JJJRestoreException;

import java.lang.reflect.Array;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.json.JSONArray;

public class EncodedArray extends EncodedReferenceObject<Object> implements IsEncodedArray {
    EncodedArray(JJJEncoder encoder, String refString) {
        super(encoder, refString);
        
        put(CODE.CATEGORY.TYPE, CODE.TYPE.ARRAY);
        put(CODE.CATEGORY.ENTRIES, new JSONArray());
        
        //default components to Object
        setComponentType(Object.class.getTypeName());
    }

    @Override
    void encode(Object object) throws JJJEncodeException {
        Class aClass = object.getClass();
        setClassPath(aClass.getTypeName());
        setComponentType(aClass.getComponentType().getTypeName());
        
        Object[] array;
        
        // Primitive arrays can't be cast to Object[], so each is boxed with ArrayUtils.toObject.
        // For example, int[]{1,2} becomes two primitive entries with size 2, component type int
        // and class path int[].
        if (object.getClass().getComponentType().isPrimitive()) {
            
            switch (object.getClass().getComponentType().toGenericString()) {
                case "char": array = ArrayUtils.toObject((char[])object); break;
                case "int": array = ArrayUtils.toObject((int[])object); break;
                case "float": array = ArrayUtils.toObject((float[])object); break;
                case "double": array = ArrayUtils.toObject((double[])object); break;
                case "boolean": array = ArrayUtils.toObject((boolean[])object); break;
                case "long": array = ArrayUtils.toObject((long[])object); break;
                case "byte": array = ArrayUtils.toObject((byte[])object); break;
                case "short": array = ArrayUtils.toObject((short[])object); break;
                default: array = new Object[]{};
            }
            
            
            
        } else {
            array = (Object[])object;
        }
        
        // Entries keep array order. An empty array leaves entries empty and writes no size key.
        for(Object e : array) addEntry(e);
        
    }

    @Override
    public final void addEntry(Object object) throws JJJEncodeException {
        // build returns inline nodes for null, strings, enums and wrappers, and an
        // EncodedReference for arrays and other objects. An element already seen, including this
        // array itself, therefore becomes a ref instead of a copy.
        EncodedJSON j = getEncoder().build(object);

        if (EncodedReferenceObject.class.isAssignableFrom(j.getClass())) {
            addEntry((EncodedReferenceObject<?>)j);
        }

        else 
            addEntry(j);
    }
    
    final void addEntry(EncodedReferenceObject<?> object) {
        addEntry(new EncodedReference(object));
    }
    
    final void addEntry(EncodedJSON object) {
        JSONArray entries = getJSONArray(CODE.CATEGORY.ENTRIES);
        entries.put(object);
        // size is rewritten after every append, so it matches the length of entries.
        put("size", entries.length());
    }

    @Override
    public void setComponentType(Class<?> aClass) {
        setComponentType(aClass.getTypeName());
    }

    public final void setComponentType(String path) {
        put(CODE.CATEGORY.COMPONENT_TYPE, path);
    }
    
    private Class<?> extractComponentType() throws ClassNotFoundException {
        
        if (!has(CODE.CATEGORY.COMPONENT_TYPE)) return Object.class;
        
        String component_type = getString(CODE.CATEGORY.COMPONENT_TYPE);
        // ClassUtils.getClass also resolves primitive names such as int, so primitive arrays are
        // recreated as primitive arrays.
        return ClassUtils.getClass(component_type);
        
    }

    int getSize() {
        return getJSONArray(CODE.CATEGORY.ENTRIES).length();
    }

    @Override
    Object getInstance() throws JJJRestoreException {
        try {
            Class<?> component_type = extractComponentType();
            
            // This only allocates: component type int with three entries gives a new int[3] of
            // zeros, and the entries are not copied in.
            return Array.newInstance(component_type, getSize());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(EncodedArray.class.getName()).log(Level.SEVERE, null, ex);
            throw new JJJRestoreException(ex);
        }
    }
}
