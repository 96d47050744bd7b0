/*
 * Base message carrying a type tag; the no-argument constructor leaves it null.
 */
package ca.fa.jjj.web.rmi;

class RMIResponse {

	RMIResponseType type;

	protected RMIResponse() {
	}

	RMIResponse(RMIResponseType type) {
		this.type = type;
	}

}
