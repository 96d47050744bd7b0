/*
 * Serves /example: the handshake takes the visitor from a cookie and sets the cookie seen=yes. On
 * load, the socket calls the client's welcome with a greeting, and add, greet and visitor can be
 * called remotely.
 */
package ca.fa.jjj.example;

import ca.fa.jjj.web.JJJCookie;
import ca.fa.jjj.web.rmi.RMIHandshakeRequest;
import ca.fa.jjj.web.rmi.RMIHandshakeResponse;
import ca.fa.jjj.web.rmi.RMISocket;
import ca.fa.jjj.web.rmi.annotations.OnLoad;
import ca.fa.jjj.web.rmi.annotations.RMI;
import ca.fa.jjj.web.rmi.annotations.Remote;

@RMI(name = "/example")
public class ExampleSocket extends RMISocket {

	/**
	 * Kept per connection, so each client reads back its own visitor.
	 */
	private String visitor = "stranger";

	@Override
	protected void handShake(RMIHandshakeRequest request, RMIHandshakeResponse response) {
		String name = request.getCookie("visitor");
		// Without the cookie, the default stranger stays.
		if (name != null)
			visitor = name;
		response.addCookie(new JJJCookie("seen", "yes"));
	}

	@OnLoad
	public void loaded() {
		invokeRemoteMethod("welcome", greet(visitor));
	}

	@Remote
	public int add(int a, int b) {
		return a + b;
	}

	@Remote
	public String greet(String name) {
		return "Hello, " + name;
	}

	@Remote
	public String visitor() {
		return visitor;
	}

}
