/*
 * Static entry points that run a fresh JJJEncoder on one root object. They return its flat,
 * ref-keyed JSON either as a JSONObject or as a string.
 */
package ca.fa.jjj.encoder;

import org.json.JSONObject;

public class JJJEncode {
    
    private JJJEncode() {}
    
    public synchronized static JSONObject encodeToJSON(Object object) throws JJJEncodeException{
        return new JJJEncoder(object).toJSON();
    }
    
    public static String encodeToString(Object object) throws JJJEncodeException {
        return new JJJEncoder(object).toString();
    }
}
