package ca.fa.utility;

import ca.fa.jjj.encoder.IsEncodedObject;
import ca.fa.jjj.encoder.JJJEncodeException;
import ca.fa.jjj.encoder.JJJEncodesObject;

import java.util.HashMap;

/**
 * Simple object representation of a SQL record
 * Using HashMap to back this object
 */
public class SQLRecord extends HashMap<String, String> implements JJJEncodesObject {
    /**
     * Does this record hold the values for column key field and value for field?
     *
     * @param columnkey Key to lookup
     * @param value     Value to be expected
     * @return true when value is found
     */
    public boolean has(String columnkey, String value) {
        String stored = this.get(columnkey);
        // A missing column and a column stored as null both give false, so has(key, null) is
        // always false.
        return stored != null && stored.equals(value);
    }

    // ---------------------- interface implementation

    @Override
    public void encode(IsEncodedObject obj) throws JJJEncodeException {
        // Fields are written in HashMap iteration order, which is unspecified.
        for (String key : this.keySet()) {
            obj.setField(key, this.get(key));
        }
    }
}
