// Stand-in for an OAuth 2.0 sign-in service, on loopback (HTTP). Start it with
//   java stubs/OAuthTokenServer.java <port, 0 = any> <client id> <client secret>
// It prints its base URL. GET /authorize signs the user in at once and redirects to redirect_uri
// with a new code; POST /token (parameters in the query or the form body) exchanges a code, a
// refresh token or the client credentials for new tokens, for the client id and secret it was
// started with only; other clients get 401 invalid_client.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthTokenServer {
	static final Set<String> codes = ConcurrentHashMap.newKeySet();
	static final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		String clientId = args[1], secret = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/authorize", ex -> {
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			if (!clientId.equals(p.get("client_id"))) {
				reply(ex, 400, "text/plain", "unknown client_id");
				return;
			}
			String code = UUID.randomUUID().toString();
			codes.add(code);
			String to = p.get("redirect_uri");
			if (to == null) {
				reply(ex, 200, "text/plain", code);
				return;
			}
			String state = p.containsKey("state") ? "&state=" + URLEncoder.encode(p.get("state"), StandardCharsets.UTF_8) : "";
			ex.getResponseHeaders().set("Location", to + (to.contains("?") ? "&" : "?") + "code=" + code + state);
			reply(ex, 302, "text/plain", "");
		});
		server.createContext("/token", ex -> {
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				p.putAll(params(body));
			String grant = String.valueOf(p.get("grant_type"));
			if (!clientId.equals(p.get("client_id")) || !secret.equals(p.get("client_secret")))
				error(ex, 401, "invalid_client", "Client authentication failed.");
			else if (grant.equals("authorization_code") && !codes.remove(String.valueOf(p.get("code"))))
				error(ex, 400, "invalid_grant", "The authorization code is invalid or was used already.");
			else if (grant.equals("refresh_token") && !refreshTokens.remove(String.valueOf(p.get("refresh_token"))))
				error(ex, 400, "invalid_grant", "The refresh token is invalid.");
			else if (!grant.matches("authorization_code|refresh_token|client_credentials"))
				error(ex, 400, "unsupported_grant_type", "Unsupported grant_type: " + grant);
			else {
				String refresh = grant.equals("client_credentials") ? "" : ",\"refresh_token\":\"" + newToken(refreshTokens) + "\"";
				reply(ex, 200, "application/json", "{\"access_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"Bearer\",\"expires_in\":3600" + refresh + "}");
			}
		});
		server.start();
		System.out.println("OAuth stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	static String newToken(Set<String> into) {
		String t = UUID.randomUUID().toString();
		into.add(t);
		return t;
	}

	static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<>();
		if (query != null)
			for (String pair : query.split("&"))
				if (!pair.isEmpty())
					p.put(URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8), pair.contains("=") ? URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8) : "");
		return p;
	}

	static void error(HttpExchange ex, int status, String error, String description) throws java.io.IOException {
		reply(ex, status, "application/json", "{\"error\":\"" + error + "\",\"error_description\":\"" + description + "\"}");
	}

	static void reply(HttpExchange ex, int status, String type, String text) throws java.io.IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
