/*
 * Reply to one client call, carrying the request uid, method name and returned value, tagged
 * LOCAL.
 */
package ca.fa.jjj.web.rmi;

public class MethodResponse extends RMIResponse {

	private final String uid;
	private final String methodName;
	private final Object rvalue;

	public MethodResponse(String uid, String methodName, Object rvalue) {
		super(RMIResponseType.LOCAL);
		this.uid = uid;
		this.methodName = methodName;
		this.rvalue = rvalue;
	}

}
