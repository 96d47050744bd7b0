package ca.fa.jjj.restorer;

import org.json.JSONObject;

/**
 * No classpath is consulted here. The value is returned as stored.
 */
class RestoredString extends RestoredJSON {

	public RestoredString(JJJRestorer restorer, JSONObject source) throws JJJRestoreException {
		super(restorer, source);
	}

	@Override
	Object restore() throws JJJRestoreException {
		/* Throws if "value" is missing or not a string. */
		return this.json.getString("value");
	}

}
