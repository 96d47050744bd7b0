/*
 * Asks the client to run a named method with the given arguments, tagged REMOTE.
 */
package ca.fa.jjj.web.rmi;

public class RemoteInvocation extends RMIResponse {

	private String methodName;
	private Object[] args;

	private RemoteInvocation() {
	}

	public RemoteInvocation(String methodName, Object[] args) {
		super(RMIResponseType.REMOTE);
		this.methodName = methodName;
		this.args = args;
	}
}
