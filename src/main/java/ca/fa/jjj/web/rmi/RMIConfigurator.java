package ca.fa.jjj.web.rmi;

import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

/* Creates the socket of each connection and lets it take part in the handshake.
 * The container calls modifyHandshake and getEndpointInstance of one connection on one thread.
 */
public class RMIConfigurator extends ServerEndpointConfig.Configurator {

	private final Class<? extends RMISocket> socketClass;
	/**
	 * Carries the socket built in modifyHandshake over to getEndpointInstance. This works only
	 * because the container runs both on one thread per connection.
	 */
	private final ThreadLocal<RMISocket> socket = new ThreadLocal<>();

	public RMIConfigurator(Class<? extends RMISocket> socketClass) {
		this.socketClass = socketClass;
	}

	@Override
	public void modifyHandshake(ServerEndpointConfig sec, HandshakeRequest request, HandshakeResponse response) {
		try {
			// Needs an accessible no-argument constructor. Reflective failures come out as
			// IllegalStateException and fail the handshake.
			RMISocket newSocket = socketClass.getDeclaredConstructor().newInstance();
			newSocket.handShake(new RMIHandshakeRequest(request), new RMIHandshakeResponse(response.getHeaders()));
			socket.set(newSocket);
		}
		catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public <T> T getEndpointInstance(Class<T> endpointClass) throws InstantiationException {
		RMISocket rmiSocket = socket.get();
		// Cleared so that a pooled thread cannot hand this socket to a later connection.
		socket.remove();
		// If modifyHandshake did not run on this thread, rmiSocket is null and so is the endpoint.
		return endpointClass.cast(rmiSocket);
	}

}
