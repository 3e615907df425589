/*
 * Stand-in for the event report server: a small HTTP receiver on this machine's loopback, on a
 * free port, that prints each request it gets and keeps it.
 */
package adstub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {
    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            System.out.println("report server got: " + request);
            received.add(request);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/report";
    }

    /** The requests received so far, as "GET /report?…". */
    public List<String> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }
}
