/*
 * Prepares and sends a request to an STS endpoint and reads temporary credentials from the reply.
 * Subclasses implement execute. loadCredentials fills the shared request field with headers,
 * masking, region, URL and a timestamp header. sendQuery sends a given request and, when asked,
 * hands the reply to parseCredentials. parseCredentials fills the access key, secret, session
 * token and expiration fields that the getters return. The reply is read as JSON when no role name
 * is set, and as XML nested under the role name otherwise.
 */
package CyvoRix;

import java.util.ArrayList;

public abstract class StsCredentialsLoader {

    /**
     * Null or empty selects JSON parsing of the reply; any other value selects XML parsing with
     * paths built from it.
     */
    private String roleName = null;
    
    /**
     * These four are set only by parseCredentials and stay null until a parsed reply succeeds.
     */
    protected String accessKeyId;
    protected String secretAccessKey;
    protected String sessionToken;
    protected String expiration;

    protected RequestBuilder request;
    
    protected String region;
    
	protected Document requestDate;

    public abstract void execute(Connection2 connection, OperationParams config) throws ConnectorException;
    
    /**
     * The region is resolved before the URL because the default STS host is built from it. The
     * x-amz-date header is stamped last, from the current time.
     */
    public void loadCredentials(Connection2 connection, OperationParams config) throws ConnectorException {
        OperationParams nvRequestHeaders = ResultFactory.newEmptyResult();
        SettingsUtil.setValue(nvRequestHeaders, DefaultHeader.NAME, DefaultHeader.VALUE);
        
        request = new RequestBuilder(config, connection.getConnectionString());
        request.setAccept("application/xml");
        request.setContentType("application/x-www-form-urlencoded; charset=utf-8");
        request.setHeaders(nvRequestHeaders);
        
        configureRequest(request);

        // A null region from resolveRegion becomes an empty string before it is used to build the
        // endpoint.
        region = SettingsUtil.ifEmpty(resolveRegion(config), "");
        
        request.setUrl(getStsEndpoint(config, region));
        
        requestDate = Document.now();
        request.setHeader("x-amz-date", requestDate.format("yyyyMMdd'T'HHmmssZ"));
    }

    /**
     * Turns on request and response masking and marks the three credential field names as masked.
     * Subclasses may override it, since loadCredentials calls it on the new request.
     */
    public void configureRequest(RequestBuilder request) {
        request.setMaskRequest(true);
        request.setMaskResponse(true);

        request.getMaskedFields().add("AccessKeyId");
        request.getMaskedFields().add("SecretAccessKey");
        request.getMaskedFields().add("SessionToken");
    }

	public String sendQuery(RequestBuilder request, String httpMethod, String requestBody, ArrayList<String> requestParams, boolean parseResults) throws ConnectorException {
		HttpConnection post = null;
		try {
			post = new HttpConnection(request);

			if(!SettingsUtil.isNullOrEmpty(requestBody)) {
				post.setBody(requestBody);
			}
			
			if(null != requestParams) {
				// requestParams holds alternating key, value entries, so it must have even length.
				// A pair whose value is null or empty is left out. Example: [Action, X, Token, ""]
				// adds only Action=X.
				for(int i = 0; i < requestParams.size(); i+=2) {
					String key = requestParams.get(i);
					String val = requestParams.get(i+1);
					
					if(!SettingsUtil.isNullOrEmpty(val)) {
						post.addParameter(key, val);
					}
				}
			}
			
			// An empty httpMethod falls back to "POST". The post is always released, even when
			// sending or parsing throws.
			String response = post.send(SettingsUtil.ifEmpty(httpMethod, "POST"));
			if(parseResults) parseCredentials(response);
			return response;
		}
		finally {
			if(post != null)
				post.close();
		}
	}

	private void parseCredentials(String response) throws ConnectorException {
		
		// Without a role name the reply is parsed as JSON with the /json/ root.
		if(SettingsUtil.isNullOrEmpty(roleName)) {
			JsonNavigator json = new JsonNavigator();
			json.setLenient(true);
			json.load(response);
			json.parse();
			
			String root = "/json/";
			
			// check for error
			if(json.hasPath(root + "Code") && json.hasPath(root + "Message")) {
				String code = extractValue(json, root + "Code", null);
				String message = extractValue(json, root + "Message", null);
		        
		        throw Errors.create(
		        		new ErrorDetails.Builder()
		        			.setMessage(message)
		        			.setProperty("exception.code", code)
		        			.build());
			}
			
			// A missing path throws the given message. A present path returns its normalized value
			// without error, even when that value is empty.
			accessKeyId = extractValue(json, root + "AccessKeyId", "Unable to retrieve the AccessKeyID.");
			secretAccessKey = extractValue(json, root + "SecretAccessKey", "Unable to retrieve the SecretAccessKey.");
			expiration = extractValue(json, root + "Expiration", "Unable to retrieve the Expiration time.");
			// SessionToken is preferred and Token is the fallback; the error is raised only when
			// both are empty.
			sessionToken = SettingsUtil.ifEmpty(
	    			extractValue(json, root + "SessionToken", null),
	    			extractValue(json, root + "Token", null)
	    		);
			
	        if(SettingsUtil.isNullOrEmpty(sessionToken))
	        	throw Errors.create("Unable to retrieve the SessionToken.");
			
		} else {
	        XmlReader doc = new XmlReader();
	        doc.setLenient(true);
	        doc.load(response);

	        // Example: roleName AssumeRole gives
	        // /AssumeRoleResponse/AssumeRoleResult/Credentials/. All four values are required
	        // here.
	        String root = "/" + roleName + "Response/" + roleName + "Result/Credentials/";
	        
			accessKeyId = extractValue(doc, root + "AccessKeyId", "Unable to retrieve the AccessKeyID.");
			secretAccessKey = extractValue(doc, root + "SecretAccessKey", "Unable to retrieve the SecretAccessKey.");
			sessionToken = extractValue(doc, root + "SessionToken", "Unable to retrieve the SessionToken.");
			expiration = extractValue(doc, root + "Expiration", "Unable to retrieve the Expiration time.");
		}
		
	}

	/**
	 * Works on either reader type. For any other object, or a missing path, it throws the given
	 * error if one is provided and otherwise returns an empty string.
	 */
	private static String extractValue(Object doc, String xpath, String error) throws ConnectorException {
		if(doc instanceof XmlReader) {
			XmlReader xml = ((XmlReader) doc);
			
			if(xml.hasPath(xpath)) {
				xml.select(xpath);
				return SettingsUtil.normalize(xml.getValue(), true);
			}
		}
		else if(doc instanceof JsonNavigator) {
			JsonNavigator json = ((JsonNavigator) doc);
			
			if(json.hasPath(xpath)) {
				json.select(xpath);
				return SettingsUtil.normalize(json.getValue(), true);
			}
		}
		
		if(!SettingsUtil.isNullOrEmpty(error))
			throw Errors.create(
				new ErrorDetails.Builder()
				.setMessage(error)
				.build());

		return "";
	}

    public static String resolveRegion(OperationParams config) throws ConnectorException {
        String region = config.get("Region");

        // If the configured Region yields no region from getRegionFromEndpoint, it is replaced by
        // the result of getEndpoint; otherwise it is returned unchanged.
        if (SettingsUtil.isNullOrEmpty(AwsSigV4Utils.getRegionFromEndpoint(region))) {
            region = AwsSigV4Utils.getEndpoint(region);
        }

        return region;
    }
    
    public static String getStsEndpoint(OperationParams config, String region) throws ConnectorException {
        String stsEndpointOverride = config.get("STSEndpointOverride");
        String stsEndpoint = "https://sts." + AwsSigV4Utils.getRegionName(region) + "/";

        return SettingsUtil.ifEmpty(stsEndpointOverride, stsEndpoint);
    }

    public static String getRoleSessionName(OperationParams config) throws ConnectorException {
        // Uses _role_session_name when it is set; otherwise Connector_ plus a fresh unique id, so
        // repeated calls without it get different names.
        return SettingsUtil.ifEmpty(config.get("_role_session_name"), "Connector_" + SettingsUtil.uniqueId());
    }

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getExpiration() {
		return expiration;
	}
}
