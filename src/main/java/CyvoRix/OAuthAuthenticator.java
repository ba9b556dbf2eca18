/*
 * Wraps the base OAuth flow. Authentication failures are rethrown as OAuth errors with code
 * 196612, and outgoing requests get a JSON body, plus token_access_type=offline when AuthMode is
 * APP.
 */
package CyvoRix;

public class OAuthAuthenticator extends OAuthBase {

  @Override
  public void authenticate(Context context) throws ConnectorException {
    try {
      super.authenticate(context);
    } catch (Exception e) {
      String errorMessage = SettingsUtil.getMessage(e);
      // An unbalanced head tag in the error text gets a hint about the verifier; other failures
      // pass null as the message.
      if (errorMessage.contains("Unbalanced element tag: head")) {
        throw Errors.create(e, ErrorCategory.OAUTH, 196612,
            "Unsuccessful authentication. Check the verifier.");
      }

      throw Errors.create(e, ErrorCategory.OAUTH, 196612, null);
    }
  }

  @Override
  public void configureRequest(Context context, RequestBuilder request) throws ConnectorException {
    // APP auth mode asks for an offline token
    boolean isAppAuthMode = SettingsUtil.equalsIgnoreCase(context.getProperty("AuthMode"), "APP");
    if (isAppAuthMode) {
      request.getParameters().put("token_access_type", "offline");
    }

    // The body comes from the context content, encoded with the charset ConfigParser reads from
    // the context.
    RequestContent body = new RequestContent(context.getContent(), ConfigParser.getEncoding(context));
    body.setContentType("application/json");
    request.setContent(body);
  }
}
