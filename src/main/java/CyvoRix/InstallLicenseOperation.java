package CyvoRix;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * coreInstallLicense (SYS_ACTIVATELICENSE, SYS_INSTALLTRIALLICENSE): sends the inputs to the
 * licence server (the system property licenseServer, by default the stand-in of stubs/ on
 * http://127.0.0.1:8491/activate) and stores the licence it answers in FileLocation; a refusal
 * fails with the server's reason.
 */
public class InstallLicenseOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		String server = System.getProperty("licenseServer", "http://127.0.0.1:8491/activate");
		StringBuilder form = new StringBuilder();
		for (String k : ctx.getParameters().getKeys())
			if (!k.equalsIgnoreCase("FileLocation") && ctx.getValue(k) != null)
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(ctx.getValue(k), StandardCharsets.UTF_8));
		HttpResponse<String> answer;
		try {
			answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
		} catch (Exception e) {
			throw Errors.error(ErrorCategory.CORE, "The licence server [{0}] could not be reached: {1}", server, SettingsUtil.getMessage(e));
		}
		if (answer.statusCode() / 100 != 2)
			throw Errors.error(ErrorCategory.CORE, "The licence server refused the licence: {0}", answer.body());
		try {
			Files.writeString(new File(ctx.getValue("FileLocation")).toPath(), answer.body());
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
		ctx.set("Result", "Success");
		ctx.writeRow();
	}
}
