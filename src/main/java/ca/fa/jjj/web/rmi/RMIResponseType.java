/*
 * Message tags: LOCAL replies, REMOTE client calls, METHOD method announcements.
 */
package ca.fa.jjj.web.rmi;

enum RMIResponseType {

	LOCAL,
	REMOTE,
	METHOD

}
