/*
 * Serves one WebSocket connection as an RMI endpoint. On open it registers a text handler, scans
 * the subclass's public @Remote methods, sends the client one MethodDescription per method, and
 * then runs an @OnLoad method if present. Each incoming text is restored to a MethodRequest and
 * dispatched by method name, and the result goes back as a MethodResponse carrying the request's
 * uid. Failures are logged and encoded back to the client. A running flag gates both incoming
 * processing and outgoing sends.
 */
package ca.fa.jjj.web.rmi;

import ca.fa.jjj.encoder.JJJEncode;
import ca.fa.jjj.encoder.JJJEncodeException;
import ca.fa.jjj.restorer.JJJRestore;
import ca.fa.jjj.web.rmi.annotations.OnLoad;
import ca.fa.jjj.web.rmi.annotations.Remote;
import ca.fa.utility.Console;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.CloseReason;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

public abstract class RMISocket extends Endpoint {

	/**
	 * Set true in onOpen and false only in disconnect.
	 */
	private boolean running = false;
	private Session wsSession = null;
	/**
	 * Keyed by plain method name, which is why overloaded remote methods are rejected.
	 */
	private final HashMap<String, Method> methods = new HashMap<>();

	private void processRequest(String message) {
		if (!running)
			return;
		try {
			// Locking on this runs requests on one socket one at a time. A message that restores
			// to a non-MethodRequest fails the cast and is reported like any other failure.
			synchronized (this) {
				MethodRequest methodRequest = (MethodRequest) JJJRestore.restore(message);
				onMethodRequest(methodRequest);
			}
		}
		catch (Exception ex) {
			handleException(ex);
		}
	}

	@Override
	public void onOpen(Session wsSession, EndpointConfig ec) {
		setWsSession(wsSession);
		// Must precede setupMethods, because sendObject drops everything while running is false,
		// including the method announcements.
		running = true;
		wsSession.addMessageHandler(new MessageHandler.Whole<String>() {
			public void onMessage(String message) {
				processRequest(message);
			}
		});
		try {
			// Cleared so that a repeat setup on the same instance does not see its own earlier
			// names as overloads.
			methods.clear();
			setupMethods(getClass());
		}
		catch (InvocationTargetException | IllegalAccessException ex) {
			Logger.getLogger(RMISocket.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}

	private void setupMethods(Class<?> aClass) throws InvocationTargetException, IllegalAccessException {
		Method onLoad = null;
		// getMethods covers public methods only, inherited ones included. If several carry
		// @OnLoad, the last one seen wins, and that order is not defined.
		for (Method method : aClass.getMethods()) {
			if (method.getAnnotation(OnLoad.class) != null)
				onLoad = method;
			if (method.getAnnotation(Remote.class) == null)
				continue;
			// This RuntimeException is not caught by onOpen's catch, so it leaves onOpen.
			if (methods.containsKey(method.getName()))
				throw new RuntimeException(
						"JJJ RMISocket class can not have overloaded remote methods : " + method.getName());
			methods.put(method.getName(), method);
			sendObject(new MethodDescription(method.getName()));
		}
		// Invoked with no arguments, after all descriptions have been sent.
		if (onLoad != null)
			onLoad.invoke(this);
	}

	/**
	 * Silently does nothing when not running. An IllegalStateException from encoding or sending is
	 * ignored, while encode and IO failures are reported through handleException.
	 */
	public final void sendObject(Object obj) {
		if (!running)
			return;
		try {
			String objAsString = JJJEncode.encodeToString(obj);
			getWsSession().getBasicRemote().sendText(objAsString);
		}
		catch (IllegalStateException e) {

		}
		catch (JJJEncodeException | IOException ex) {
			handleException(ex);
		}
	}

	public final void invokeRemoteMethod(String name, Object... args) {
		sendObject(new RemoteInvocation(name, args));
	}

	/**
	 * Unlike sendObject, this does not check running. Failures while reporting are only logged, so
	 * reporting never recurses.
	 */
	public final void handleException(Exception ex) {
		try {
			Logger.getLogger(RMISocket.class.getName()).log(Level.SEVERE, null,
					ex);
			String exAsString = JJJEncode.encodeToString(ex);
			getWsSession().getBasicRemote().sendText(exAsString);
		}
		catch (IOException | JJJEncodeException | IllegalArgumentException ex1) {
			Logger.getLogger(RMISocket.class.getName()).log(Level.SEVERE, null,
					ex1);
		}
	}

	private void onMethodRequest(MethodRequest request)
			throws SecurityException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException,
			NoSuchFieldException {
		// The thrown exception reaches processRequest, which sends it to the client.
		if (!methods.containsKey(request.methodName)) {
			throw new IllegalAccessException("Remote Method "
					+ request.methodName + " not found.");
		}
		Method method = methods.get(request.methodName);
		method.setAccessible(true);
		try {
			// methodArguments must match the method's parameters, since the array is passed
			// straight to invoke.
			Object returnedFromInvoke = method.invoke(this,
					request.methodArguments);
			sendObject(new MethodResponse(request.uid, request.methodName,
					returnedFromInvoke));
		}
		catch (IllegalArgumentException ex) {
			Logger.getLogger(RMISocket.class.getName()).log(Level.SEVERE, null,
					ex);
			Console.log(request);
		}
		catch (InvocationTargetException ex) {
			Console.log(request);
			// The wrapper is rethrown, so handleException encodes the InvocationTargetException
			// rather than its cause.
			throw ex;
		}
	}

	public final void disconnect() {
		try {
			// Cleared before closing, so no further requests are processed or objects sent.
			running = false;
			getWsSession().close();
		}
		catch (IOException ex) {
			Logger.getLogger(RMISocket.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}

	Session getWsSession() {
		return wsSession;
	}

	void setWsSession(Session wsSession) {
		this.wsSession = wsSession;
	}

	@Override
	public void onClose(Session sn, CloseReason cr) {
		// Forwards to the no-argument hook, which subclasses can override.
		onClose();
	}

	public void onClose() {
	}

	/**
	 * Empty hook that subclasses can override to read request cookies or add response cookies.
	 */
	protected void handShake(RMIHandshakeRequest request,
			RMIHandshakeResponse response) {
	}

}
