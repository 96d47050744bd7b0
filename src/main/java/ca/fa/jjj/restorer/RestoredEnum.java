/*
 * Restores an enum constant by loading the class named in "classpath" and looking up the constant
 * named by "value"; restore and getObject return the same constant.
 */
package ca.fa.jjj.restorer;

import org.json.JSONObject;

public class RestoredEnum extends RestoredReferenceObject {
	private final Class<?> type;
	
	RestoredEnum(JJJRestorer restorer, JSONObject source) throws JJJRestoreException {
		super(restorer, source);
		try {
			type = Class.forName(source.getString("classpath"));
		} catch (ClassNotFoundException ex) {
			throw new JJJRestoreException(ex);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	Object restore() throws JJJRestoreException {
		// valueOf throws IllegalArgumentException when no constant has that name.
		return Enum.valueOf((Class<Enum>) this.type, this.json.getString("value"));
	}

	@SuppressWarnings("unchecked")
	@Override
	Object getObject() {
		return Enum.valueOf((Class<Enum>) this.type, this.json.getString("value"));
	}

}
