/*
 * Encodes an exception as a node whose fields hold its runtime class name, its message and its
 * stack trace as an array of strings. The class path is always java.lang.Exception, so the real
 * class survives only in the realpath field.
 */
package ca.fa.jjj.encoder;

import ca.fa.jjj.CODE;

import org.json.JSONObject;

public class EncodedException extends EncodedJSON {
    private final JJJEncoder encoder;
    public EncodedException(JJJEncoder encoder, Exception ex) throws JJJEncodeException {
        this.encoder = encoder;
        
        put(CODE.CATEGORY.TYPE, CODE.TYPE.EXCEPTION);
        put(CODE.CATEGORY.FIELDS, new JSONObject());
        encode(ex);
    }
    
    final void encode(Object object) throws JJJEncodeException {
        
        Exception ex = (Exception)object;
        
        String message = ex.getMessage();
        
        setClassPath(Exception.class.getTypeName());
        
        // A missing message becomes an empty string, so the message field is always written.
        if (message == null) message = "";
        
        setField(CODE.EXCAT.REALPATH, new EncodedString(object.getClass().getCanonicalName()));
        setField(CODE.EXCAT.MESSAGE, new EncodedString(message));
        
        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        
        String[] stackTraceStrings = new String[stackTraceElements.length];
        
        for (int i = 0; i < stackTraceStrings.length; i++) {
            stackTraceStrings[i] = stackTraceElements[i].toString();
        }
        
        // This call goes through the encoder's build, so the String[] becomes its own top-level
        // array entry under a new ref, and the field holds a reference to it.
        setField(CODE.EXCAT.STACKTRACE, stackTraceStrings);
    }
    
    public final void setField(String name, Object object) throws JJJEncodeException {
        EncodedJSON j = encoder.build(object);
        
        setField(name, j);
    }
    
    final void setField(String name, EncodedJSON object) {
        getJSONObject(CODE.CATEGORY.FIELDS).put(name, object);
    }
}
