package AppServer;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the application server in Jetty: the web application (WEB-INF/web.xml maps the
 * Dispatcher to /dispatch) on 127.0.0.1. Arguments: port (default 8080), web application folder
 * (default src/main/webapp).
 */
public class ServerMain {

  public static Server start(int port, String webappDir) throws Exception {
    Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    WebAppContext context = new WebAppContext();
    context.setResourceBase(webappDir);
    context.setContextPath("/");
    // The web application looks classes up in the server's class path first, so it shares the
    // classes already loaded there.
    context.setParentLoaderPriority(true);
    server.setHandler(context);
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception {
    // A port argument that is not a number ends the start with NumberFormatException.
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    Server server = start(port, args.length > 1 ? args[1] : "src/main/webapp");
    System.out.println("Application server on " + server.getURI() + "dispatch");
    server.join();
  }
}
