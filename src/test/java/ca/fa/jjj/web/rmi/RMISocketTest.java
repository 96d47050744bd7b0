/*
 * Starts the example Tomcat on a free port serving ExampleSocket, Room and Overloaded, and drives
 * them with real WebSocket clients. A Client sends a Cookie header and records Set-Cookie. It
 * queues the root entry of every incoming message and sends MethodRequests encoded with JJJEncode,
 * waiting up to ten seconds per reply. The tests cover path mapping in RMIApplicationConfig,
 * return values and exceptions of remote calls, calls from server to client, closing from either
 * side, and refusal of overloaded remote methods.
 */
package ca.fa.jjj.web.rmi;

import static java.util.concurrent.TimeUnit.SECONDS;
import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.fa.jjj.CODE;
import ca.fa.jjj.encoder.JJJEncode;
import ca.fa.jjj.example.ExampleServer;
import ca.fa.jjj.example.ExampleSocket;
import ca.fa.jjj.web.rmi.annotations.RMI;
import ca.fa.jjj.web.rmi.annotations.Remote;

import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.CloseReason;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.HandshakeResponse;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpointConfig;

import org.apache.catalina.startup.Tomcat;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class RMISocketTest {

	/**
	 * fail checks exception replies, and leave checks a call back to the client followed by a
	 * disconnect; the static latch lets the test see onClose run on the server.
	 */
	@RMI(name = "/room")
	public static class Room extends RMISocket {
		static final CountDownLatch closed = new CountDownLatch(1);

		@Remote
		public void fail() {
			throw new IllegalStateException("no entry");
		}

		@Remote
		public void leave() {
			// The Door is set up under the name door, and the client receives the call as
			// door.open.
			new Door(this).invokeRemoteMethod("open", 1);
			disconnect();
		}

		@Override
		public void onClose() {
			closed.countDown();
		}
	}

	/**
	 * An RMIObject registered under the name door on the given socket.
	 */
	public static class Door extends RMIObject {
		Door(RMISocket socket) {
			setupRMI("door", socket);
		}
	}

	public static class Overloaded extends RMISocket {
		@Remote
		public int twice(int a) {
			return 2 * a;
		}

		@Remote
		public String twice(String a) {
			return a + a;
		}
	}

	/**
	 * An Endpoint but not an RMISocket, so getEndpointConfigs must leave it out.
	 */
	public static class Plain extends Endpoint {
		@Override
		public void onOpen(Session session, EndpointConfig config) {
		}
	}

	/* A client as a user's would be: it sends a Cookie header and JJJ-encoded MethodRequests. */
	static class Client extends Endpoint {
		final BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<>();
		final CountDownLatch closed = new CountDownLatch(1);
		final Session session;
		/**
		 * The Set-Cookie values of the handshake reply, filled in by afterResponse.
		 */
		List<String> setCookie;

		Client(String path, String cookie) throws Exception {
			ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(new ClientEndpointConfig.Configurator() {
				@Override
				public void beforeRequest(Map<String, List<String>> headers) {
					headers.put("Cookie", List.of(cookie));
				}

				@Override
				public void afterResponse(HandshakeResponse response) {
					setCookie = response.getHeaders().get("Set-Cookie");
				}
			}).build();
			// connectToServer returns once the handshake is done, so setCookie is already set when
			// the constructor ends.
			session = ContainerProvider.getWebSocketContainer().connectToServer(this, config, URI.create("ws://localhost:" + port + path));
		}

		@Override
		public void onOpen(Session session, EndpointConfig config) {
			// Keeps only each message's root entry "@0", which holds the fields that field()
			// reads.
			session.addMessageHandler(String.class, message -> messages.add(new JSONObject(message).getJSONObject("@0")));
		}

		@Override
		public void onClose(Session session, CloseReason reason) {
			closed.countDown();
		}

		JSONObject next() throws InterruptedException {
			// poll returns null after ten seconds, which fails the test instead of letting it
			// hang.
			JSONObject message = messages.poll(10, SECONDS);
			assertNotNull(message);
			return message;
		}

		/**
		 * The reply is taken to be the next queued message, so earlier messages must be drained
		 * first; its uid field echoes the request's.
		 */
		JSONObject call(String uid, String methodName, Object... args) throws Exception {
			MethodRequest request = new MethodRequest();
			request.uid = uid;
			request.methodName = methodName;
			request.methodArguments = args;
			session.getBasicRemote().sendText(JJJEncode.encodeToString(request));
			return next();
		}
	}

	private static Tomcat tomcat;
	private static int port;

	/**
	 * Reads one field's inline value from a root entry.
	 */
	private static Object field(JSONObject object, String name) {
		return object.getJSONObject("fields").getJSONObject(name).get("value");
	}

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the connector.
		tomcat = ExampleServer.start(0, ExampleSocket.class, Room.class, Overloaded.class);
		port = tomcat.getConnector().getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	@Test
	void servesEachRMISocketAtItsPath() {
		Set<ServerEndpointConfig> configs = new RMIApplicationConfig().getEndpointConfigs(Set.of(ExampleSocket.class, Overloaded.class, Plain.class));
		// Plain is dropped, ExampleSocket takes its @RMI name, and Overloaded gets "/" plus its
		// simple name.
		assertEquals(Map.of("/example", ExampleSocket.class, "/Overloaded", Overloaded.class),
				configs.stream().collect(toMap(ServerEndpointConfig::getPath, ServerEndpointConfig::getEndpointClass)));
		configs.forEach(config -> assertTrue(config.getConfigurator() instanceof RMIConfigurator));
	}

	@Test
	void exampleAnswersTheClientsCalls() throws Exception {
		Client ada = new Client("/example", "visitor=Ada; theme=dark");
		assertEquals(List.of("seen=yes"), ada.setCookie);
		Set<Object> described = new HashSet<>();
		// On open, the server first sends one message per remote method, three here in no fixed
		// order, then invokes welcome.
		for (int i = 0; i < 3; i++)
			described.add(field(ada.next(), "name"));
		assertEquals(Set.of("add", "greet", "visitor"), described);
		JSONObject welcome = ada.next();
		assertEquals(RemoteInvocation.class.getName(), welcome.getString("classpath"));
		assertEquals("welcome", field(welcome, "methodName"));

		// A second client with its own cookie; its socket must keep a separate visitor.
		Client bob = new Client("/example", "visitor=Bob");
		JSONObject sum = ada.call("1", "add", 2, 3);
		assertEquals("1", field(sum, "uid"));
		assertEquals(5, field(sum, "rvalue"));
		assertEquals("Hello, Cy", field(ada.call("2", "greet", "Cy"), "rvalue"));
		assertEquals("Ada", field(ada.call("3", "visitor"), "rvalue"));
		// An unknown method name comes back as an EXCEPTION entry with a message field.
		JSONObject unknown = ada.call("4", "nope");
		assertEquals(CODE.TYPE.EXCEPTION, unknown.getInt("type"));
		assertEquals("Remote Method nope not found.", field(unknown, "message"));
		// Drains the second client's three method messages and its welcome before it calls.
		for (int i = 0; i < 4; i++)
			bob.next();
		assertEquals("Bob", field(bob.call("5", "visitor"), "rvalue"));
	}

	@Test
	void callsTheClientBackAndCloses() throws Exception {
		Client client = new Client("/room", "none");
		// Room has two remote methods and no @OnLoad, so there are exactly two opening messages to
		// drain.
		client.next();
		client.next();
		JSONObject failed = client.call("1", "fail");
		assertEquals(CODE.TYPE.EXCEPTION, failed.getInt("type"));
		// leave sends the Door's call before it disconnects, so that call is the reply read here.
		JSONObject invocation = client.call("2", "leave");
		assertEquals(RemoteInvocation.class.getName(), invocation.getString("classpath"));
		assertEquals("door.open", field(invocation, "methodName"));
		// Both the client and the server's onClose must see the close.
		assertTrue(client.closed.await(10, SECONDS));
		assertTrue(Room.closed.await(10, SECONDS));
	}

	@Test
	void overloadedRemoteMethodsAreRefused() throws Exception {
		Client client = new Client("/Overloaded", "none");
		// The server sends one message and then closes, so twice can never be called.
		assertTrue(client.closed.await(10, SECONDS));
		assertEquals(1, client.messages.size());
	}
}
