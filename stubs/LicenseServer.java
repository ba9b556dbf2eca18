// Stand-in for the licence server that coreInstallLicense (EXEC SYS_ACTIVATELICENSE,
// SYS_INSTALLTRIALLICENSE) calls: it always refuses, so no licence is ever made.
// Start: java stubs/LicenseServer.java [port]   (default 8491, on 127.0.0.1; the driver's
// system property licenseServer names it, e.g. http://127.0.0.1:8491/activate)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8491;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = "This licence server stand-in activates no licence.".getBytes(StandardCharsets.UTF_8);
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(403, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("Licence server stand-in refusing on http://127.0.0.1:" + port + "/");
	}
}
