/*
 * Announces one remote-callable method name to the client, tagged METHOD.
 */
package ca.fa.jjj.web.rmi;

public class MethodDescription extends RMIResponse {

	String name;

	public MethodDescription(String name) {
		super(RMIResponseType.METHOD);
		this.name = name;
	}

}
