/*
 * Base of every encoded node: a JSONObject that can also carry a class path naming the Java type
 * the node came from. It also gives a default reflective way to recreate an instance of that type.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;
import ca.fa.jjj.restorer.JJJRestoreException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public abstract class EncodedJSON extends JSONObject {
    EncodedJSON(){}
    
    public final boolean hasClassPath() {
        return has(CODE.CATEGORY.CLASSPATH);
    }
    
    public final void setClassPath(String path) {
        put(CODE.CATEGORY.CLASSPATH, path);
    }
    
    public final String getClassPath() {
        // org.json's getString throws a JSONException when the key is absent, so check
        // hasClassPath first for nodes that never set a class path.
        return getString(CODE.CATEGORY.CLASSPATH);
    }

    /**
     * Needs a no-argument constructor, and private ones are allowed. Any reflective failure is
     * logged and becomes a JJJRestoreException with no cause.
     */
    Object getInstance() throws JJJRestoreException {
        try {
            Class<?> type = Class.forName(getClassPath());
            Constructor<?> constructor = type.getDeclaredConstructor();
            
            constructor.setAccessible(true);
            
            return constructor.newInstance();
            
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException | SecurityException ex) {
            Logger.getLogger(EncodedJSON.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        throw new JJJRestoreException();
    }
}
