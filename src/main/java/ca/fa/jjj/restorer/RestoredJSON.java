/*
 * Base for every restored node, holding the shared restorer and the node's JSON entry; each
 * subclass turns the entry into a value through restore.
 */
package ca.fa.jjj.restorer;

import org.json.JSONObject;

abstract class RestoredJSON {

	/* Shared restorer, passed to the restored classes instead of copying parameters. */
	protected final JJJRestorer restorer;

	protected final JSONObject json;
	
	RestoredJSON(JJJRestorer restorer, JSONObject json) throws JJJRestoreException {
		this.restorer = restorer;
		this.json = json;
	}
	
	public final boolean hasClassPath() {
		return json.has("classpath");
	}
	
	public final String getClassPath() {
		// Throws a JSONException when the key is absent, so check hasClassPath first.
		return this.json.getString("classpath");
	}
	
	abstract Object restore() throws JJJRestoreException;
	
	public String toString(int indentFactor) {
		return this.json.toString(indentFactor);
	}
	
	public JSONObject getJSON() {
		return this.json;
	}
}
