/*
 * Restores an array entry: the constructor resolves "componentType", defaulting to Object, and
 * allocates an array sized to "entries", then restore fills each slot through the shared restorer.
 */
package ca.fa.jjj.restorer;

import java.lang.reflect.Array;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.ClassUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RestoredArray extends RestoredReferenceObject {
	private final Object object;
	private Class<?> componentType;
	
	public RestoredArray(JJJRestorer restorer, JSONObject source) throws JJJRestoreException {
		super(restorer, source);
		try {
			this.componentType = extractComponentType();
			// Allocating here lets JJJRestorer register the array before any entries that refer
			// back to it are restored.
			this.object = Array.newInstance(this.componentType, getSize());
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(RestoredArray.class.getName()).log(Level.SEVERE, null, ex);
			throw new JJJRestoreException(ex, this.json);
		}
	}
	
	@Override
	Object restore() throws JJJRestoreException {
		for (int i = 0; i < this.getSize(); i++) {
			// The component type converts entries that lack a classpath: for an int array, a value
			// of 5 becomes an Integer that Array.set unboxes.
			Array.set(this.object, i, getEntry(i, null, componentType));
		}
		return this.object;
	}
	
	public Object getEntry(int index, Object initialValue, Class<?> asType) throws JJJRestoreException {
		JSONArray jsonArray = json.getJSONArray("entries");
		return restorer.restore(jsonArray.getJSONObject(index), this.componentType);
	}

	@Override
	Object getObject() {
		return this.object;
	}

	private Class<?> extractComponentType() throws ClassNotFoundException {
		if (!this.json.has("componentType")) {
			return Object.class;
		}
		String typeName = json.getString("componentType");
		// ClassUtils.getClass also accepts primitive names such as "int".
		return ClassUtils.getClass(typeName);
	}

	public int getSize() {
		return this.json.getJSONArray("entries").length();
	}
	
}
