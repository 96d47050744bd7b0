/*
 * Restores an object entry by creating an instance, or reusing a given one, and then setting each
 * field listed under "fields" by reflection. Each field value is restored through the shared
 * restorer with the field's declared type and current value, so primitives convert to the field's
 * type and a nested referenced object can fill the instance the field already holds. Fields are
 * looked up across the class and its superclasses, private ones included.
 */
package ca.fa.jjj.restorer;

import ca.fa.utility.Console;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class RestoredObject extends RestoredReferenceObject {
	private final Object object;
	private final Class<?> aClass;
	
	RestoredObject(JJJRestorer restorer, JSONObject json) throws JJJRestoreException {
		super(restorer, json);
		Console.logMethod(json);
		try {
			if (!json.has("classpath")) {
				throw new JJJRestoreException("JSON must have parameter 'classpath'");
			}
			aClass = Class.forName(json.getString("classpath"));
			Console.log(aClass);
			// The class needs a no-argument constructor; setAccessible lets a private one be used.
			Constructor<?> constructor = aClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			this.object = constructor.newInstance();
		} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			Logger.getLogger(RestoredObject.class.getName()).log(Level.SEVERE, null, ex);
			throw new JJJRestoreException(ex);
		}
		
	}
	
	/* When initialValue is given, that existing object is reused and filled in
	 * instead of creating a new instance from the classpath.
	 */
	RestoredObject(JJJRestorer restorer, JSONObject json, Object initialValue) throws JJJRestoreException {
		super(restorer, json);
		try {
			// JJJRestorer passes in the current value of the field being restored, so an object
			// that a constructor already built is filled in instead of replaced.
			if (initialValue != null) {
				this.object = initialValue;
				this.aClass = initialValue.getClass();
			}
			else {
				if (!json.has("classpath")) {
					Console.log(json);
					throw new JJJRestoreException("JSON must have parameter 'classpath'");
				}
				this.aClass = Class.forName(json.getString("classpath"));
				Constructor<?> constructor = this.aClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				this.object = constructor.newInstance();
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException ex) {
			Logger.getLogger(RestoredObject.class.getName()).log(Level.SEVERE, null, ex);
			throw new JJJRestoreException(ex);
		}
		
	}

	@Override
	Object restore() throws JJJRestoreException {
		JSONObject jsonFields =  this.json.getJSONObject("fields");
		HashMap<String, Field> classFields = this.getAllFields(this.aClass);
		for (String fieldName : jsonFields.keySet()) {
			try {
				Field classField = classFields.get(fieldName);
				if (classField == null) {
					// An unknown field name aborts the whole restore with this exception, since
					// the catch below handles only argument and access errors.
					throw new NullPointerException("Class field " + fieldName + " not found.");
				}
				classField.setAccessible(true);

				// The existing value becomes initialValue; for a nested object reference it is the
				// instance that gets filled.
				Object initialValue = classField.get(this.object);

				Object restored = this.getField(fieldName, initialValue, classField.getType());
				classField.set(this.object, restored);
			} catch (IllegalArgumentException | IllegalAccessException ex) {
				// An argument or access error is logged and the loop moves on to the next field,
				// leaving this one unchanged.
				Logger.getLogger(RestoredObject.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
		return this.object;
	}

	public Object getField(String fieldName, Object initialValue, Class<?> asType) throws JJJRestoreException {
		JSONObject jsonFields =  this.json.getJSONObject("fields");
		JSONObject jsonField = jsonFields.getJSONObject(fieldName);
		return this.restorer.restore(jsonField, initialValue, asType);
	}
	
	public RestoredArray getRestoredArray(String fieldName) throws JJJRestoreException {
		JSONObject jsonFields =  this.json.getJSONObject("fields");
		// Wraps the field's inline JSON as an array without registering it in the restorer's
		// reference map.
		return new RestoredArray(this.restorer , jsonFields.getJSONObject(fieldName));
	}
	
	@Override
	Object getObject() {
		return this.object;
	}

	private HashMap<String, Field> getAllFields(Class<?> aClass) {
        HashMap<String, Field> rvalue = new HashMap<>();
        
        while (aClass != Object.class) {
            Field[] fields = aClass.getDeclaredFields();
			for (Field field : fields) {
				// Superclasses are visited after subclasses, so when both declare the same name
				// the superclass field is the one kept in the map.
				rvalue.put(field.getName(), field);
			}

			aClass = aClass.getSuperclass();
        }
        return rvalue;
    }

}
