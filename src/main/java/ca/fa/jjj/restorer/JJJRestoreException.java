/*
 * Checked exception whose message or caught exception becomes its cause, with toString and the
 * stack trace delegated to that cause. It may also hold the source JSON, indented by 2, and
 * details that getMessage appends.
 */
package ca.fa.jjj.restorer;

import org.json.JSONObject;

public class JJJRestoreException extends Exception {
	
	private String jsonString;
	
	public JJJRestoreException(Exception ex) {
		super(ex);
		this.setStackTrace(ex.getStackTrace());
		
	}

	public JJJRestoreException(Exception ex, JSONObject src) {
		super(ex);
		this.setStackTrace(ex.getStackTrace());
		this.jsonString(src.toString(2));
	}
	
	public JJJRestoreException(String msg) {
		super(new Exception(msg));
	}
	
	public JJJRestoreException(String msg, JSONObject src) {
		super(new Exception(msg));
		this.jsonString(src.toString(2));
	}

	public JJJRestoreException() {
		
	}
	
	/* Delegates to the wrapped cause. */
	public String toString() {
		return this.getCause().toString();
	}
	
	public StackTraceElement[] getStackTrace() {
		return this.getCause().getStackTrace();
	}
	
	public void printStackTrace() {
		this.getCause().printStackTrace();
	}
	
	protected String details = "";
	
	public String getDetails() {
		return details;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}

	public String getMessage() {
		// For the message "Type not found." the cause's toString makes this "java.lang.Exception:
		// Type not found." followed by a newline and the details, which are empty by default.
		return super.getMessage() + "\n" + this.getDetails();
	}

	public String jsonString(String jsonString) {
		if (jsonString != null) {
			this.jsonString = jsonString;
		}
		return jsonString;
	}
	
	public String jsonString() {
		return this.jsonString;
	}
}
