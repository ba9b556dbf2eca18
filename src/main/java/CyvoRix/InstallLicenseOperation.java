package CyvoRix;

import java.io.File;
import java.nio.file.Files;

/**
 * coreInstallLicense (SYS_ACTIVATELICENSE, SYS_INSTALLTRIALLICENSE): sends the inputs to the
 * licence server that the system property licenseServer names (none is set otherwise) and stores
 * the licence it answers in FileLocation; a refusal fails with the server's reason.
 */
public class InstallLicenseOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		String server = System.getProperty("licenseServer");
		if (SettingsUtil.isNullOrEmpty(server))
			throw Errors.error(ErrorCategory.CORE, "No licence server is set: the system property licenseServer names none.");
		RequestBuilder request = new RequestBuilder(ctx.getParameters(), this);
		request.setUrl(server);
		HttpConnection post = new HttpConnection(request);
		for (String k : ctx.getParameters().getKeys())
			if (!k.equalsIgnoreCase("FileLocation") && ctx.getValue(k) != null)
				post.addParameter(k, ctx.getValue(k));
		String answer;
		try {
			answer = post.send("POST");
		} catch (ConnectorException e) {
			if (post.getStatusCode() == 0)
				throw Errors.error(ErrorCategory.CORE, "The licence server [{0}] could not be reached: {1}", server, SettingsUtil.getMessage(e));
			throw Errors.error(ErrorCategory.CORE, "The licence server refused the licence: {0}", SettingsUtil.getMessage(e));
		}
		try {
			Files.writeString(new File(ctx.getValue("FileLocation")).toPath(), answer);
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
		ctx.set("Result", "Success");
		ctx.writeRow();
	}
}
