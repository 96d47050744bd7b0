/*
 * Pairs a cookie name with its value and prints them as name=value.
 */
package ca.fa.jjj.web;

public class JJJCookie {

	private final String name;
	private final String value;

	public JJJCookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}

}
