package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class OAuthAwsTest {
	static final List<Process> stubs = new ArrayList<Process>();

	/** Starts a stand-in of stubs/ on a free port and returns the URL it prints. */
	static String start(String stub, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/" + stub + ".java", "0"));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		stubs.add(p);
		String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		return line.substring(line.indexOf("http"));
	}

	@AfterAll
	static void stop() {
		stubs.forEach(Process::destroy);
	}

	static OperationParams run(Connection2 connection, String... inputs) throws ConnectorException {
		OperationParams in = new OperationParams();
		for (int i = 0; i < inputs.length; i += 2)
			in.set(inputs[i], inputs[i + 1]);
		Hashtable<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", connection);
		Context ctx = new Context(objects, in);
		new OAuthAuthenticator().execute(ctx);
		return ctx.getRows().get(0);
	}

	@Test
	void sigV4MatchesTheGetVanillaVector() throws Exception {
		// AWS Signature Version 4 test suite, case get-vanilla
		Document date = new Document(java.time.Instant.parse("2015-08-30T12:36:00Z").toEpochMilli());
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("x-amz-date", date.format("yyyyMMdd'T'HHmmssZ"));
		assertEquals("20150830T123600Z", headers.get("x-amz-date"));
		assertEquals("AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/20150830/us-east-1/service/aws4_request, SignedHeaders=host;x-amz-date, "
				+ "Signature=5fa00fa31553b73ebf1942676e86291e8372ff2a2260956d9b8aae1d763fbf31",
				AwsSigV4Utils.buildAuthorizationHeader("service", "AKIDEXAMPLE", "wJalrXUtnFEMI/K7MDENG+bPxRfiCYEXAMPLEKEY", date, "us-east-1", "GET",
						"https://example.amazonaws.com/", "", headers));
	}

	@Test
	void regionLookupsBothWays() throws Exception {
		assertEquals("us-west-2", AwsSigV4Utils.getEndpoint("OREGON"));
		assertEquals("IRELAND", AwsSigV4Utils.getRegionFromEndpoint("eu-west-1"));
		assertEquals("us-east-2.amazonaws.com", AwsSigV4Utils.getRegionName("OHIO"));
		assertTrue(assertThrows(ConnectorException.class, () -> AwsSigV4Utils.getEndpoint("ATLANTIS")).getMessage().startsWith("Unknown region [ATLANTIS]"));
	}

	@Test
	void oauthCodeTokenAndRefreshFlow() throws Exception {
		String base = start("OAuthTokenServer", "myclient", "mysecret");
		Connection2 c = Connection2.open("OAuthClientId=myclient;OAuthClientSecret=mysecret;OAuthAuthorizationURL=" + base + "/authorize;OAuthAccessTokenURL=" + base
				+ "/token;OAuthRefreshTokenURL=" + base + "/token;CallbackURL=http://localhost:33333/cb;InitiateOAuth=GETANDREFRESH");
		String url = run(c, "Operation", "GetOAuthAuthorizationURL", "response_type", "CODE", "OAuthParam:scope", "files.read", "State", "s1").get("URL");
		assertTrue(url.startsWith(base + "/authorize?client_id=myclient&response_type=code&redirect_uri=http%3A%2F%2Flocalhost%3A33333%2Fcb"), url);
		assertTrue(url.contains("&scope=files.read") && url.contains("&state=s1"), url);
		// the user signs in: the stand-in redirects to the callback with a code
		String location = HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(URI.create(url)).build(), java.net.http.HttpResponse.BodyHandlers.discarding())
				.headers().firstValue("Location").get();
		String code = location.substring(location.indexOf("code=") + 5, location.indexOf("&state"));

		OperationParams token = run(c, "Operation", "GetOAuthAccessToken", "Verifier", code);
		assertEquals("3600", token.get("ExpiresIn"));
		assertNotNull(token.get("OAuthAccessToken"));
		OperationParams refreshed = run(c, "grant_type", "REFRESH", "authmode", "WEB", "Operation", "GetOAuthAccessToken", "OAuthRefreshToken", token.get("OAuthRefreshToken"));
		assertNotEquals(token.get("OAuthAccessToken"), refreshed.get("OAuthAccessToken"));
		assertNotNull(refreshed.get("OAuthRefreshToken"));
		// a used code is refused
		assertThrows(ConnectorException.class, () -> run(c, "Operation", "GetOAuthAccessToken", "Verifier", code));
	}

	@Test
	void oauthRefusesAWrongSecret() throws Exception {
		String base = start("OAuthTokenServer", "myclient", "mysecret");
		Connection2 c = Connection2.open("OAuthClientId=myclient;OAuthClientSecret=wrong;OAuthAccessTokenURL=" + base + "/token");
		ConnectorException e = assertThrows(ConnectorException.class, () -> run(c, "Operation", "GetOAuthAccessToken", "GrantType", "CLIENT"));
		assertEquals("Client authentication failed.", e.getMessage());
		assertEquals(ErrorCategory.OAUTH, e.getCategory());
		assertEquals(196612, e.getNumber());
	}

	@Test
	void stsAssumeRoleCredentialsAndErrorReply() throws Exception {
		String sts = start("StsServer", "AKIDTEST");
		OperationParams config = new OperationParams();
		config.set("Region", "OREGON");
		config.set("STSEndpointOverride", sts);
		String props = ";AWSSecretKey=secret;AWSRoleARN=arn:aws:iam::123456789012:role/demo";
		AssumeRoleLoader loader = new AssumeRoleLoader();
		loader.execute(Connection2.open("AWSAccessKey=AKIDTEST" + props), config);
		assertTrue(loader.getAccessKeyId().startsWith("ASIA"));
		assertFalse(loader.getSecretAccessKey().isEmpty() || loader.getSessionToken().isEmpty());
		assertTrue(java.time.Instant.parse(loader.getExpiration()).isAfter(java.time.Instant.now()));

		ConnectorException e = assertThrows(ConnectorException.class, () -> new AssumeRoleLoader().execute(Connection2.open("AWSAccessKey=OTHER" + props), config));
		assertTrue(e.getMessage().startsWith("HTTP 403:") && e.getMessage().contains("InvalidClientTokenId"), e.getMessage());
	}
}
