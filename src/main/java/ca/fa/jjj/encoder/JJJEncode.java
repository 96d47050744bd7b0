package ca.fa.jjj.encoder;

import org.json.JSONObject;

public class JJJEncode {
    
    private JJJEncode() {}
    
    public synchronized static JSONObject encodeToJSON(Object object) throws JJJEncodeException{
        JSONObject jsonObject = new JJJEncoder(object).toJSON();
        
        return jsonObject;
    }
    
    public static String encodeToString(Object object) throws JJJEncodeException {
        
        String string = new JJJEncoder(object).toString();
        
        return string;
    }
}
