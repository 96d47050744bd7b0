/*
 * Turns one root object into a flat JSONObject whose keys are refs @0, @1, and so on, and whose
 * values are encoded nodes. A root that is null, an exception, a string, a wrapper or an enum is
 * placed directly. Any other root goes through build, which returns scalars inline; for arrays and
 * other objects it creates a top-level node and returns a reference to it. Nodes call back into
 * build for their elements and fields, so json, objectMap and the ref counter are shared across
 * the whole recursive walk.
 */
package ca.fa.jjj.encoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.IdentityHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.ClassUtils;
import org.json.JSONObject;

public class JJJEncoder {
    //BIG JSON OBJECT
    private final JSONObject json;
    
    //CONTAINS THE OBJECTS TO BE ENCODED || SERVES AS A CONTROL TO PREVENT
    //CIRCULAR REFERENCES
    //CONTAINS EVERY OBJECT THAT HAS BEEN ATTEMPTED TO BE ENCODED
    private final IdentityHashMap<Object, EncodedReferenceObject<?>> objectMap;
    
    /**
     * Only top-level nodes consume refs, and they take them in creation order.
     */
    private int next = 0;

    //CREATE SELF BY PASSING OBJECT
    public JJJEncoder(Object rootObject) throws JJJEncodeException {
        
        this.json = new JSONObject();
        this.objectMap = new IdentityHashMap<>();
        
        try {
        
            // Every branch puts the root under @0. The key argument is evaluated before the node
            // is built, so an exception root's stack-trace array gets @1.
            if (rootObject == null) json.put(nextRef(), new EncodedNull());

            else if (Exception.class.isAssignableFrom(rootObject.getClass())) {
                // Only a root exception takes this form. build has no exception branch, so nested
                // exceptions are encoded field by field like plain objects.
                json.put(nextRef(), new EncodedException(this, (Exception)rootObject));
            }

            else if (String.class.isAssignableFrom(rootObject.getClass())) 
                json.put(nextRef(), new EncodedString(rootObject));

            else if (ClassUtils.isPrimitiveWrapper(rootObject.getClass())) 
                json.put(nextRef(), new EncodedPrimitive(rootObject));

            else if (rootObject.getClass().isEnum())
                json.put(nextRef(), new EncodedEnum((Enum)rootObject));

            else build(rootObject); 

            
            
        } catch (IllegalArgumentException ex) {
            
            throw new JJJEncodeException(ex);
        }
    }
    
    @Override
    public String toString() {
        return json.toString();
    }
    
    public JSONObject toJSON() {
        return this.json;
    }
    
    public String toString(int indent) {
        return json.toString(indent);
    }

    /**
     * Branch order matters: a JJJEncodesObject is routed first, whatever else it is. Scalars come
     * back inline without a ref, so repeated strings or numbers are written out again each time.
     */
    public final EncodedJSON build(Object object) throws JJJEncodeException {
        
        if (object == null) 
            
            return new EncodedNull();
        
        else if (JJJEncodesObject.class.isAssignableFrom(object.getClass()))
            
            return newEncodedReference(EncodedObject.class, object);
        
        else if (object.getClass() == String.class) {
            
            return new EncodedString(object);
            
        }
        
        else if (object.getClass().isEnum()) {
            
            return new EncodedEnum((Enum)object);
            
        }

        else if (ClassUtils.isPrimitiveWrapper(object.getClass())) {

            return new EncodedPrimitive(object);

        }

        else if (object.getClass().isArray()) 
            
            return newEncodedReference(EncodedArray.class, object);

        // Every remaining object lands here, including a JJJEncodesArray, which is never a real
        // array. newEncodedReference still routes it by its interface.
        return newEncodedReference(EncodedObject.class, object);
    }

    @SuppressWarnings("null")
    private EncodedReference newEncodedReference(Class<? extends EncodedReferenceObject> aClass, Object object) throws JJJEncodeException {
            
        EncodedReferenceObject r;

        //PREVENT CIRCULAR REFERENCES
        if (objectMap.containsKey(object)) {
            r = objectMap.get(object);
            
            return new EncodedReference(r);
            
        } 
        
            
        else if (JJJEncodesArray.class.isAssignableFrom(object.getClass())) {
            // This branch is tested before the JJJEncodesObject one, so a class implementing both
            // is encoded as an array even when build passed EncodedObject.class.
            String ref = nextRef();
            
            JJJEncodesArray iEncodes = (JJJEncodesArray)object;
            
            EncodedArray newInstance = new EncodedArray(this, ref);

            objectMap.put(object, newInstance);
            json.put(ref, newInstance);
            
            iEncodes.encode(newInstance);
            
            return new EncodedReference(newInstance);
            
        }
        
        else if (JJJEncodesObject.class.isAssignableFrom(object.getClass())) {
            String ref = nextRef();
            
            JJJEncodesObject iEncodes = (JJJEncodesObject)object;
            
            EncodedObject newInstance = new EncodedObject(this, ref);

            objectMap.put(object, newInstance);
            json.put(ref, newInstance);
            
            iEncodes.encode(newInstance);
            
            return new EncodedReference(newInstance);
            
        }
        
        else {
            
            try {
                // aClass needs a (JJJEncoder, String) constructor. The ones in EncodedArray and
                // EncodedObject are package-private, so setAccessible is called first.
                Constructor<? extends EncodedReferenceObject> constructor = aClass.getDeclaredConstructor(JJJEncoder.class, String.class);

                constructor.setAccessible(true);

                String ref = nextRef();

                r = constructor.newInstance(this, ref);
                
                objectMap.put(object, r);

                json.put(ref, r);

                r.encode(object);

                return new EncodedReference(r);
                
            } catch (NoSuchMethodException | SecurityException | InvocationTargetException | InstantiationException | IllegalAccessException | IllegalArgumentException  ex) {
                Logger.getLogger(JJJEncoder.class.getName()).log(Level.SEVERE, null, ex);
                throw new JJJEncodeException(ex);
            }
            
        }

    }

    private String nextRef() {
        return "@" + next++;
    }
}
