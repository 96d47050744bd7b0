/*
 * Server object that calls client methods under a path, through a socket.
 */
package ca.fa.jjj.web.rmi;

public class RMIObject {

	private String path = null;
	private RMISocket socket = null;

	/**
	 * Must run before invokeRemoteMethod, which dereferences socket.
	 */
	protected final void setupRMI(String path, RMISocket socket) {
		this.path = path;
		this.socket = socket;
	}

	/**
	 * With path "chat.room", name "post" is sent as "chat.room.post".
	 */
	public final void invokeRemoteMethod(String name, Object... args) {
		socket.sendObject(new RemoteInvocation(path + "." + name, args));
	}
}
