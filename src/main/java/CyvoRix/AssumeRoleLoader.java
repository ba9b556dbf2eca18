package CyvoRix;

import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * Temporary credentials from AWS STS AssumeRole for the connection's AWSRoleARN, the request
 * signed with AWSAccessKey and AWSSecretKey.
 */
public class AssumeRoleLoader extends StsCredentialsLoader {

	@Override
	public void execute(Connection2 connection, OperationParams config) throws ConnectorException {
		setRoleName("AssumeRole");
		loadCredentials(connection, config);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("Action", "AssumeRole");
		params.put("Version", "2011-06-15");
		params.put("RoleArn", SettingsUtil.defaultIfNull(connection.getProperty("AWSRoleARN"), ""));
		params.put("RoleSessionName", getRoleSessionName(config));
		params.put("DurationSeconds", SettingsUtil.ifEmpty(connection.getProperty("AWSSessionDuration"), "3600"));
		if (!SettingsUtil.isNullOrEmpty(connection.getProperty("AWSExternalId")))
			params.put("ExternalId", connection.getProperty("AWSExternalId"));
		String body = HttpConnection.formEncode(params);
		Hashtable headers = new Hashtable();
		headers.put("x-amz-date", requestDate.format("yyyyMMdd'T'HHmmssZ"));
		request.setAuthorization(AwsSigV4Utils.buildAuthorizationHeader("sts", connection.getProperty("AWSAccessKey"), connection.getProperty("AWSSecretKey"), requestDate,
				SettingsUtil.ifEmpty(region, AwsSigV4Utils.DEFAULT_REGION.getId()), "POST", request.url, body, headers));
		sendQuery(request, "POST", body, null, true);
	}
}
