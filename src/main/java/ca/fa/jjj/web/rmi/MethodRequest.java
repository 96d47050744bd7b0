/*
 * Carries one client call: a uid, a method name and its arguments.
 */
package ca.fa.jjj.web.rmi;

public class MethodRequest {

	String uid;
	String methodName;
	Object[] methodArguments;

	MethodRequest() {
	}

}
