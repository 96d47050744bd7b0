/*
 * Holds handshake response headers and appends cookies to the Set-Cookie list.
 */
package ca.fa.jjj.web.rmi;

import ca.fa.jjj.web.JJJCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.websocket.HandshakeResponse;

public class RMIHandshakeResponse implements HandshakeResponse {

	private final Map<String, List<String>> headers;

	public RMIHandshakeResponse() {
		headers = new HashMap<>();
	}

	/**
	 * Stores the given map itself, so addCookie writes into the caller's map.
	 */
	public RMIHandshakeResponse(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	/**
	 * Creates the Set-Cookie list on first use; each cookie adds one entry, formatted by its
	 * toString.
	 */
	public void addCookie(JJJCookie cookie) {
		if (!headers.containsKey("Set-Cookie"))
			headers.put("Set-Cookie", new ArrayList<String>());
		headers.get("Set-Cookie").add(cookie.toString());
	}

}
