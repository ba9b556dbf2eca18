package CyvoRix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The OAuth 2.0 operation (utiladoCloudOAuth): Operation GetOAuthAuthorizationURL gives the URL
 * where the user signs in; GetOAuthAccessToken exchanges a code for tokens, or refreshes them
 * (grant type REFRESH). Values come from the inputs, then the connection's OAuth properties.
 */
public class OAuthBase implements Procedure {

	public void execute(Context ctx) throws ConnectorException {
		authenticate(ctx);
	}

	public void authenticate(Context ctx) throws ConnectorException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("client_id", SettingsUtil.defaultIfNull(ctx.getProperty("OAuthClientId"), ""));
		if ("GetOAuthAuthorizationURL".equalsIgnoreCase(ctx.getValue("Operation"))) {
			p.put("response_type", SettingsUtil.ifEmpty(ctx.getProperty("response_type"), "code").toLowerCase());
			putIfSet(p, "redirect_uri", ctx.getProperty("CallbackURL"));
			putIfSet(p, "scope", ctx.getProperty("Scope"));
			putIfSet(p, "state", ctx.getProperty("State"));
			addOAuthParams(ctx, p);
			String url = SettingsUtil.defaultIfNull(ctx.getProperty("OAuthAuthorizationURL"), "");
			ctx.set("URL", url + (url.contains("?") ? "&" : "?") + HttpConnection.formEncode(p));
			ctx.writeRow();
			return;
		}
		String grant = SettingsUtil.ifEmpty(ctx.getProperty("GrantType"), SettingsUtil.ifEmpty(ctx.getProperty("grant_type"), ctx.getProperty("OAuthGrantType")));
		boolean refresh = "REFRESH".equalsIgnoreCase(grant);
		RequestBuilder req = new RequestBuilder(ctx.getParameters(), null);
		req.setUrl(refresh ? SettingsUtil.ifEmpty(ctx.getProperty("OAuthRefreshTokenURL"), ctx.getProperty("OAuthAccessTokenURL")) : ctx.getProperty("OAuthAccessTokenURL"));
		req.addErrorMessagePath("/json/error_description");
		req.addErrorMessagePath("/json/error");
		putIfSet(p, "client_secret", ctx.getProperty("OAuthClientSecret"));
		if (refresh) {
			p.put("grant_type", "refresh_token");
			putIfSet(p, "refresh_token", ctx.getProperty("OAuthRefreshToken"));
		} else if ("CLIENT".equalsIgnoreCase(grant)) {
			p.put("grant_type", "client_credentials");
		} else {
			p.put("grant_type", "authorization_code");
			putIfSet(p, "code", SettingsUtil.ifEmpty(ctx.getProperty("Verifier"), ctx.getProperty("OAuthVerifier")));
			if (!"false".equalsIgnoreCase(ctx.getProperty("OAuthIncludeCallbackURL")))
				putIfSet(p, "redirect_uri", ctx.getProperty("CallbackURL"));
		}
		addOAuthParams(ctx, p);
		req.getParameters().putAll(p);
		configureRequest(ctx, req);
		HttpConnection conn = new HttpConnection(req);
		String body = conn.send("POST");
		JsonElement reply;
		try {
			reply = JsonParser.parseString(body);
		} catch (RuntimeException e) {
			throw Errors.error(ErrorCategory.OAUTH, "The token reply is not JSON (HTTP {0}): {1}", conn.getStatusCode(), body);
		}
		JsonObject json = reply.isJsonObject() ? reply.getAsJsonObject() : new JsonObject();
		if (json.has("error"))
			throw Errors.error(ErrorCategory.OAUTH, "{0}", json.has("error_description") ? json.get("error_description").getAsString() : json.has("error") ? json.get("error").getAsString() : body);
		for (Map.Entry<String, JsonElement> e : json.entrySet()) {
			String name = "access_token".equals(e.getKey()) ? "OAuthAccessToken" : "refresh_token".equals(e.getKey()) ? "OAuthRefreshToken" : "expires_in".equals(e.getKey()) ? "ExpiresIn" : e.getKey();
			ctx.set(name, e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		}
		ctx.writeRow();
	}

	/** A hook to change the token request before it is sent. */
	public void configureRequest(Context ctx, RequestBuilder request) throws ConnectorException {
	}

	private static void putIfSet(Map<String, String> p, String name, String value) {
		if (!SettingsUtil.isNullOrEmpty(value))
			p.put(name, value);
	}

	/** Inputs named OAuthParam:name, and the OAuthParams property (name=value,...). */
	private static void addOAuthParams(Context ctx, Map<String, String> p) {
		for (String pair : SettingsUtil.split(SettingsUtil.defaultIfNull(ctx.getProperty("OAuthParams"), ""), true, ','))
			if (pair.indexOf('=') > 0)
				p.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
		for (String name : ctx.getParameters().getKeys())
			if (name.regionMatches(true, 0, "OAuthParam:", 0, 11))
				putIfSet(p, name.substring(11), ctx.getValue(name));
	}
}
