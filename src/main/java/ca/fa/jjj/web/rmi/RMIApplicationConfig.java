/*
 * Builds the WebSocket server configuration programmatically. Each endpoint class that extends
 * RMISocket gets a path and an RMIConfigurator, and non-RMISocket classes are ignored.
 */
package ca.fa.jjj.web.rmi;

import ca.fa.jjj.web.rmi.annotations.RMI;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.Endpoint;
import javax.websocket.server.ServerApplicationConfig;
import javax.websocket.server.ServerEndpointConfig;

public class RMIApplicationConfig implements ServerApplicationConfig {

	public Set<ServerEndpointConfig> getEndpointConfigs(
			Set<Class<? extends Endpoint>> endpointClasses) {
		HashSet<ServerEndpointConfig> configs = new HashSet<>();
		for (Class<?> aClass : endpointClasses) {
			if (!RMISocket.class.isAssignableFrom(aClass))
				continue;
			String endpointName = "/" + aClass.getSimpleName();
			RMI rmiAnnotation = aClass.getAnnotation(RMI.class);
			if (rmiAnnotation != null)
				endpointName = rmiAnnotation.name();
			ServerEndpointConfig.Builder builder = ServerEndpointConfig.Builder.create(
					(Class<? extends Endpoint>) aClass, endpointName);
			if (!RMISocket.class.isAssignableFrom(aClass)) {
				try {
					throw new InstantiationException();
				}
				catch (InstantiationException ex) {
					Logger.getLogger(RMIApplicationConfig.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			}
			builder.configurator(new RMIConfigurator(
					(Class<? extends RMISocket>) aClass));
			configs.add(builder.build());
		}
		return configs;
	}

	/**
	 * Returns an empty set, so no annotated endpoint classes are deployed through this config.
	 */
	public Set<Class<?>> getAnnotatedEndpointClasses(Set<Class<?>> annotatedClasses) {
		return new HashSet<>();
	}

}
