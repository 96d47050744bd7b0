/*
 * Base for array, object and enum nodes; getObject exposes the instance before restore fills it.
 */
package ca.fa.jjj.restorer;

import org.json.JSONObject;

abstract class RestoredReferenceObject extends RestoredJSON {

	RestoredReferenceObject(JJJRestorer restorer, JSONObject json) throws JJJRestoreException {
		super(restorer, json);
	}
	
	abstract Object getObject();
}
