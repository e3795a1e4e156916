/* Stand-in for one of the user's speakers (a device, not rebuilt here): it announces itself over
   mDNS on the loopback address as "_beo_settings._tcp" with the TXT keys "name" and "DEVICE_TYPE",
   serves its settings page over HTTP on the port it announces, answers GET /version with its
   firmware line (404 for firmware version 0, which has no version page), and withdraws the
   announcement when closed. */
package speaker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class SpeakerStandIn implements Closeable {

	public static final String SERVICE_TYPE = "_beo_settings._tcp.local.";

	private final HttpServer server;
	private final JmDNS responder;

	/** port 0 takes any free port. */
	public SpeakerStandIn(final String name, String deviceType, int port, final int firmwareVersion) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean versionPage = exchange.getRequestURI().getPath().equals("/version");
				if (versionPage && firmwareVersion == 0) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				String body = versionPage
						? "product " + name + " software version : " + firmwareVersion
						: "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
		});
		server.start();
		responder = JmDNS.create(loopback, "speaker-" + name.replaceAll("[^A-Za-z0-9]", ""));
		Map<String, String> txt = new HashMap<String, String>();
		txt.put("name", name);
		txt.put("DEVICE_TYPE", deviceType);
		responder.registerService(ServiceInfo.create(SERVICE_TYPE, name, getPort(), 0, 0, txt));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	@Override
	public void close() throws IOException {
		responder.unregisterAllServices();
		responder.close();
		server.stop(0);
	}
}
