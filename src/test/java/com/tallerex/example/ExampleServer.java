/*
 * Starts an embedded Jetty server bound to localhost that routes /user to UserController, either
 * from tests through start or standalone through main.
 */
package com.tallerex.example;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * 示例服务器：嵌入式 Jetty，在 localhost 上把 UserController 挂在 /user
 */
public class ExampleServer {
	/**
	 * Port 0 lets the system choose a free port; start returns once the server is running so the
	 * caller can read the actual port.
	 */
	public static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("localhost", port));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(UserController.class, "/user");
		server.setHandler(context);
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws Exception {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8080;
		// join blocks until the server stops.
		start(port).join();
	}
}
