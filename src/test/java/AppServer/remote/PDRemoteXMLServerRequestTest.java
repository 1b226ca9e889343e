/*
 * Starts a loopback HTTP server on a free port that records the Authorization header of each
 * request, then sends one remote XML request carrying proxy credentials. The single recorded value
 * must be the text null, which means the request reached the server without an Authorization
 * header.
 */
package AppServer.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** A request to a remote XML server through the proxy variant. */
class PDRemoteXMLServerRequestTest {

  @Test
  void theProxyCredentialsAreNotSentToTheServer() throws Exception {
    List<String> authorization = new CopyOnWriteArrayList<String>();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // String.valueOf turns an absent header into the text null, so the list can record its
      // absence as a value.
      authorization.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try {
      PDRemoteXMLServerRequest.sendRemoteServerXMLRequest("http://" + server.getAddress().getHostString() + ":"
          + server.getAddress().getPort() + "/", "", "", "", "proxyuser", "proxypassword");
    } finally {
      server.stop(0);
    }
    assertEquals(List.of("null"), authorization);
  }
}
