/*
 * Converts a primitive entry's "value" to the Java type named by its classpath, taking that
 * classpath from the expected type when the entry has none.
 */
package ca.fa.jjj.restorer;

import ca.fa.utility.Console;

import org.json.JSONObject;

class RestoredPrimitive extends RestoredJSON {
	
	RestoredPrimitive(JJJRestorer restorer, JSONObject source) throws JJJRestoreException {
		super(restorer, source);
	}
	
	RestoredPrimitive(JJJRestorer restorer, JSONObject source, Class<?> type) throws JJJRestoreException {
		super(restorer, source);

		Console.log(json);
		if (!json.has("classpath") && type != null) {
			// Writes into the source JSON itself, so a later restore of the same entry sees this
			// classpath.
			json.put("classpath", type.getTypeName());
		}
	}
	
	Object restore() throws JJJRestoreException {
		
		if (this.hasClassPath()) {
			switch(this.getClassPath()) {
				case "int":
				case "java.lang.Integer":
					return this.json.getInt("value");
				case "double":
				case "java.lang.Double":
					return this.json.getDouble("value");
				case "float":
				case "java.lang.Float":
					return (float) this.json.getDouble("value");
				case "long":
				case "java.lang.Long":
					return this.json.getLong("value");
				case "short":
				case "java.lang.Short":
					return (short) this.json.getInt("value");
				case "byte":
				case "java.lang.Byte":
					// Casting truncates: a byte entry with value 300 is read as int 300 and
					// becomes 44.
					return (byte) this.json.getInt("value");
				case "char":
				case "java.lang.Character":
					// Only the first character is kept; an empty string throws.
					return this.json.getString("value").charAt(0);
				case "boolean":
				case "java.lang.Boolean":
					return this.json.getBoolean("value");
			}
		}
		/* This line is for String primitives. */
		return this.json.get("value");
	}
	
}
