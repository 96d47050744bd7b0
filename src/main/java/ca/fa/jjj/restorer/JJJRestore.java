/*
 * Static entry points that build a fresh JJJRestorer for each call and return the restored root,
 * parsing a string into a JSONObject when needed; the expectedClass overloads first write that
 * class's name into the root entry's classpath.
 */
package ca.fa.jjj.restorer;

import org.json.JSONObject;

public class JJJRestore {

	private JJJRestore() {}
	
	public static Object restore(JSONObject json, Class<?> expectedClass) throws JJJRestoreException {
		return new JJJRestorer(json, expectedClass).getObject();
	}
	
	public static Object restore(String string, Class<?> expectedClass) throws JJJRestoreException {
		return new JJJRestorer(new JSONObject(string), expectedClass).getObject();
	}

	public static Object restore(JSONObject json) throws JJJRestoreException {
		return new JJJRestorer(json).getObject();
	}
	
	public static Object restore(String string) throws JJJRestoreException {
		return new JJJRestorer(new JSONObject(string)).getObject();
	}
	
}
