package ca.fa.jjj.example;

import ca.fa.jjj.web.rmi.RMIApplicationConfig;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.catalina.Context;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.websocket.server.WsSci;

/* Starts Apache Tomcat 9 embedded with the example socket: the port is the first argument, 8080 when none. */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		// await blocks until the server is shut down.
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, ExampleSocket.class).getServer().await();
	}

	/* Serves the given classes as Tomcat does the classes it finds in a web application. */
	public static Tomcat start(int port, Class<?>... classes) throws Exception {
		Tomcat tomcat = new Tomcat();
		// Each start gets a fresh temporary base directory, so runs don't share work files.
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		tomcat.setPort(port);
		Context context = tomcat.addContext("", null);
		// Lets the context load the test classes passed in.
		context.setParentClassLoader(ExampleServer.class.getClassLoader());
		Set<Class<?>> found = new HashSet<>(List.of(classes));
		// Always added so that WsSci finds the application config that registers the RMI sockets.
		found.add(RMIApplicationConfig.class);
		// WsSci gets these classes as if it had found them by scanning the application.
		context.addServletContainerInitializer(new WsSci(), found);
		Tomcat.addServlet(context, "default", new DefaultServlet());
		context.addServletMappingDecoded("/", "default");
		// In Tomcat 9 this creates the default connector, which must exist before start.
		tomcat.getConnector();
		tomcat.start();
		// Port 0 makes the system choose a free port; the bound port is read back here.
		System.out.println("Serving on port " + tomcat.getConnector().getLocalPort());
		return tomcat;
	}

}
