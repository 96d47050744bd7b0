/*
 * Wraps a handshake request, delegating every HandshakeRequest method to it, and parses its Cookie
 * headers into a name-to-value map once, in the constructor.
 */
package ca.fa.jjj.web.rmi;

import java.net.URI;
import java.security.Principal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.websocket.server.HandshakeRequest;

public class RMIHandshakeRequest implements HandshakeRequest {

	private final HandshakeRequest request;
	/**
	 * Filled only by the constructor; getCookie reads from it afterwards.
	 */
	private final Map<String, String> cookies = new HashMap<>();

	public RMIHandshakeRequest(HandshakeRequest request) {
		this.request = request;
		List<String> cookieHeaders = request.getHeaders().get("Cookie");
		// With no Cookie header the map stays empty, so getCookie returns null for every name.
		if (cookieHeaders == null)
			return;
		for (String cookie : cookieHeaders) {
			// Each header may hold several pairs separated by ';'. Pairs without '=' are skipped.
			String[] pairs = cookie.split(";");
			for (String pair : pairs) {
				// Splitting at the first '=' keeps later '=' in the value: " b=x=y" gives key "b",
				// value "x=y" after trimming.
				int equalsAt = pair.indexOf('=');
				if (equalsAt < 0)
					continue;
				String key = pair.substring(0, equalsAt);
				String value = pair.substring(equalsAt + 1);
				// A name repeated in later pairs or headers overwrites the earlier value.
				cookies.put(key.trim(), value.trim());
			}
		}
	}

	public String getCookie(String name) {
		return cookies.get(name);
	}

	public Map<String, List<String>> getHeaders() {
		return request.getHeaders();
	}

	public Principal getUserPrincipal() {
		return request.getUserPrincipal();
	}

	public URI getRequestURI() {
		return request.getRequestURI();
	}

	public boolean isUserInRole(String role) {
		return request.isUserInRole(role);
	}

	public Object getHttpSession() {
		return request.getHttpSession();
	}

	public Map<String, List<String>> getParameterMap() {
		return request.getParameterMap();
	}

	public String getQueryString() {
		return request.getQueryString();
	}

}
