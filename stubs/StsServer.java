// Stand-in for AWS STS, on loopback (HTTP). Start it with
//   java stubs/StsServer.java <port, 0 = any> <access key id>
// It prints its URL, which the driver reaches through STSEndpointOverride. POST / with
// Action=AssumeRole and a RoleArn, signed (AWS4-HMAC-SHA256) with the access key id it was
// started with, gets new temporary credentials in an AssumeRoleResponse; any other access key
// gets 403 InvalidClientTokenId and a missing RoleArn 400 ValidationError, as STS's ErrorResponse.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StsServer {
	static final String NS = "https://sts.amazonaws.com/doc/2011-06-15/";
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		String accessKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ex -> {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
				if (pair.contains("="))
					p.put(URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8), URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8));
			String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
			if (!auth.startsWith("AWS4-HMAC-SHA256 Credential=" + accessKey + "/"))
				error(ex, 403, "InvalidClientTokenId", "The security token included in the request is invalid.");
			else if (!"AssumeRole".equals(p.get("Action")))
				error(ex, 400, "InvalidAction", "Could not find operation " + p.get("Action") + " for version " + p.get("Version"));
			else if (p.get("RoleArn") == null || p.get("RoleArn").isEmpty())
				error(ex, 400, "ValidationError", "1 validation error detected: Value null at 'roleArn' failed to satisfy constraint: Member must not be null");
			else {
				long seconds = Long.parseLong(p.getOrDefault("DurationSeconds", "3600"));
				String session = p.getOrDefault("RoleSessionName", "session");
				reply(ex, 200, "<AssumeRoleResponse xmlns=\"" + NS + "\"><AssumeRoleResult><AssumedRoleUser><Arn>"
						+ p.get("RoleArn").replace(":role/", ":assumed-role/") + "/" + session + "</Arn><AssumedRoleId>AROA" + token(12) + ":" + session
						+ "</AssumedRoleId></AssumedRoleUser><Credentials><AccessKeyId>ASIA" + token(12) + "</AccessKeyId><SecretAccessKey>" + token(30)
						+ "</SecretAccessKey><SessionToken>" + token(120) + "</SessionToken><Expiration>" + Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS)
						+ "</Expiration></Credentials></AssumeRoleResult><ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></AssumeRoleResponse>");
			}
		});
		server.start();
		System.out.println("STS stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** A random token of the given number of letters and digits. */
	static String token(int length) {
		byte[] b = new byte[length];
		random.nextBytes(b);
		return Base64.getEncoder().encodeToString(b).substring(0, length).replace('/', 'a').replace('+', 'b');
	}

	static void error(HttpExchange ex, int status, String code, String message) throws java.io.IOException {
		reply(ex, status, "<ErrorResponse xmlns=\"" + NS + "\"><Error><Type>Sender</Type><Code>" + code + "</Code><Message>" + message
				+ "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
	}

	static void reply(HttpExchange ex, int status, String xml) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", "text/xml");
		ex.sendResponseHeaders(status, 0);
		ex.getResponseBody().write(xml.getBytes(StandardCharsets.UTF_8));
		ex.close();
	}
}
