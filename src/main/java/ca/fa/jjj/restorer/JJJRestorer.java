/*
 * Rebuilds an object graph from a JSON document whose top-level keys name entries, with "@0" as
 * the root. Each entry has a type code: nulls, primitives, strings and enums can restore inline,
 * while arrays and objects are built by RestoredReferenceObject subclasses and registered in
 * objectMap under their key. REFERENCE entries name another top-level key and resolve to the
 * registered instance when there is one, so shared and cyclic references restore to a single
 * object.
 */
package ca.fa.jjj.restorer;

import ca.fa.jjj.CODE;

import java.util.HashMap;

import org.json.JSONObject;

/* This class will map all the references in the file. */
public final class JJJRestorer {
	private final JSONObject json;
	private final Object object;

	private final HashMap<String, Object> objectMap = new HashMap<>();

	public JJJRestorer(JSONObject json, Class<?> expectedClass) throws JJJRestoreException {
		this(loadPrimitiveRoot(json,expectedClass));
	}
	
	private static JSONObject loadPrimitiveRoot(JSONObject json, Class<?> expectedClass) {
		// Writes into the caller's JSONObject, so the root's classpath is replaced before the
		// other constructor reads it.
		JSONObject root = json.getJSONObject("@0"); /* Inserts the expected class as the classpath of the root entry @0. */
		root.put("classpath", expectedClass.getTypeName());
		return json;
	}
	
	public JJJRestorer(JSONObject json) throws JJJRestoreException {
		this.json =	json;

		JSONObject jsonRoot =  json.getJSONObject("@0");
		switch(jsonRoot.getInt("type")) {
			case CODE.TYPE.NULL:
			case CODE.TYPE.PRIMITIVE:
			case CODE.TYPE.REFERENCE:
			case CODE.TYPE.STRING:
				object = restore(jsonRoot, null);
				break;
				
			case CODE.TYPE.ARRAY:
			case CODE.TYPE.OBJECT:
			case CODE.TYPE.ENUM:
				object = restoreFromReference(jsonRoot, "@0", null);
				break;

			default:
				throw new JJJRestoreException("Unsupported type: " + jsonRoot.get("type"));
		}
	}

	public Object getObject() {
		return object;
	}

	Object restoreFromReference(JSONObject source, String reference, Object initialValue) throws JJJRestoreException {
		if (!source.has("type")) {
			throw new JJJRestoreException("Type not found.", source);
		}

		RestoredReferenceObject restoredObject;
		switch(source.getInt("type")) {
			case CODE.TYPE.ARRAY:
				restoredObject = new RestoredArray(this, source);
				break;
			case CODE.TYPE.OBJECT:
				restoredObject =  new RestoredObject(this, source, initialValue);
				break;
			case CODE.TYPE.ENUM:
				restoredObject = new RestoredEnum(this, source);
				break;
			default:
				throw new JJJRestoreException("Unsupported type: " + source.get("type"));
		}

		// Registering the instance before its contents are restored lets an entry that refers back
		// to this key, even through a cycle, get this same instance.
		this.objectMap.put(reference, restoredObject.getObject());
		return restoredObject.restore();
	}

	Object restore(JSONObject source, Class<?> type) throws JJJRestoreException {
		
		return restore(source, null, type);
	}
	Object restore(JSONObject source, Object initialValue, Class<?> type) throws JJJRestoreException {

		if (!source.has("type")) {
			throw new JJJRestoreException("Type not found.", source);
		}
		switch(source.getInt("type")) {
			case CODE.TYPE.NULL:
				return null;
			case CODE.TYPE.PRIMITIVE:
				return new RestoredPrimitive(this, source, type).restore();
			case CODE.TYPE.REFERENCE:
				String reference = source.getString("value");
				if (this.objectMap.containsKey(reference)) {
					return this.objectMap.get(reference);
				}
				// initialValue is passed on so that an object field's existing value is filled in
				// rather than replaced.
				return restoreFromReference(this.json.getJSONObject(reference), reference, initialValue);
			case CODE.TYPE.STRING:
				return new RestoredString(this, source).restore();
			case CODE.TYPE.ENUM:
				return new RestoredEnum(this, source).restore();
		}
		// ARRAY and OBJECT are handled only through REFERENCE, so an entry of either type met
		// inline reaches this exception.
		throw new JJJRestoreException("Unknown type: " + source.get("type"));
	}
}
