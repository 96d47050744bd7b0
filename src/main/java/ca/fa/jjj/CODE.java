/*
 * Shared constants of the encoded format: the integer codes stored under the type key, the JSON
 * keys that encoded nodes use, and the field names an encoded exception writes. Because every node
 * class uses them, all nodes emit the same keys.
 */
package ca.fa.jjj;

public final class CODE {
    private CODE() {}
    
    /**
     * Codes put under CATEGORY.TYPE. They tell a reader whether to look at the value, fields or
     * entries of a node, or to follow a ref.
     */
    public static final class TYPE {
        private TYPE(){}
        
        public static final int NULL = 0;
        public static final int ARRAY = 1;
        public static final int OBJECT = 2;
        public static final int PRIMITIVE = 3;
        public static final int REFERENCE = 4;
        public static final int STRING = 5;
        public static final int ENUM = 6;
        public static final int EXCEPTION = 7;
    } 
        
    public static final class CATEGORY {
        private CATEGORY(){}
        
        public static final String TYPE = "type"; 
        public static final String VALUE = "value";
        public static final String CLASSPATH = "classpath";
        public static final String ENTRIES = "entries";
        public static final String FIELDS = "fields";
        public static final String COMPONENT_TYPE = "componentType";
    }

    public static final class EXCAT {
        private EXCAT(){}
        
        public static final String REALPATH = "realpath";
        public static final String MESSAGE = "message";
        public static final String STACKTRACE = "stacktrace";
    }
}
