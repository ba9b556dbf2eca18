/*
 * Holds built-in script text keyed by uppercase file name, grouped under an uppercase catalog
 * name, and hands out instances that read one group. The static initializer runs once when the
 * class loads: it first builds the row lists through initRowLists, then fills the "AVRO" script
 * table. open, and getDefault through it, creates an instance and points its scripts and rows at
 * the shared static tables for a known name. An unknown name leaves an empty script table and an
 * empty row list. getScript and hasScript uppercase their argument, so callers may use any case.
 */
package CyvoRix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Instances differ only in which script table and row list they point at; no method here writes to
 * either after open.
 */
public class ScriptCatalog {
  /**
   * Static map from uppercase catalog name to that catalog's table of file name to script text; it
   * is filled only in the static initializer.
   */
  private static Hashtable<String,Hashtable<String,String>> catalogsByName;
  /**
   * Static map from uppercase catalog name to its row list, built by initRowLists before
   * catalogsByName is created.
   */
  private static Hashtable<String,List<String[]>> rowsByName;
  /**
   * Per-instance script table; open replaces it with the shared static table for a known catalog,
   * so every instance opened on the same name reads the same Hashtable.
   */
  private Hashtable<String,String> scripts;
  
  static {
    // Row lists are built first; initRowLists uses only rowsByName, so it does not depend on
    // catalogsByName existing yet.
    ScriptCatalog.initRowLists();
    ScriptCatalog.catalogsByName = new Hashtable<String,Hashtable<String,String>>();
    // The catalog key is the uppercase form of this name, "AVRO", which is what open and
    // containsCatalog look up after uppercasing their argument.
    String productName = "Avro";
    
    Hashtable<String,String> currentCatalog = null;
    String header = null;
    
    header = productName;
    currentCatalog = new Hashtable<String,String>();
    // The table is registered before its entries are added; because the map holds the same
    // Hashtable reference, the puts below land in the registered catalog.
    ScriptCatalog.catalogsByName.put(
      header.toUpperCase(), 
      currentCatalog);
    

    // Keys are uppercase file names ending in .RSD or .RSB, matching the uppercasing in getScript.
    // This script sets operationName to CallProcedure and pushes the file-based operation caller,
    // the same pattern SYS_SPPARAMS and SYS_SPS follow with other operation names.
    currentCatalog.put(
      "SYS_CALL.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_call\" description=\"This is a system table which allows you call a stored procedure. Normally you do not use this table directly.\"><input name=\"*\" description=\"The query we want to execute.\" /><output name=\"*\" description=\"The query result.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"CallProcedure\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>");
    // Pushes the test-connection operation and declares no inputs.
    currentCatalog.put(
      "SYS_CONNECT.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"></rsb:info><rsb:push op=\"avroadoTestConnection\" /></rsb:script>");
    // Dispatches on the request method: GET lists data and POST inserts, and both write to the
    // toout item.
    currentCatalog.put(
      "SYS_DATA.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_data\" description=\"This is a system table that provides data from Avro files. Normally you do not use this table directly.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"avroadoListData\" out=\"toout\" /></rsb:script><rsb:script method=\"POST\"><rsb:push op=\"avroadoInsert\" out=\"toout\" /></rsb:script></rsb:script>");
    // Declares the index columns it returns and takes TableName as input; the work is done by the
    // list-indexes operation.
    currentCatalog.put(
      "SYS_INDEXES.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");
    // Sets operationName to ListProcedureParams for the same file-based caller that SYS_CALL uses.
    currentCatalog.put(
      "SYS_SPPARAMS.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_ProcedureParameters\" description=\"This is a system table that provides a list of available parameters for a specified procedure.\"></rsb:info><rsb:set attr=\"operationName\" value=\"ListProcedureParams\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>");
    // Uses the same caller with ListProcedures, and declares procedureName as its input.
    currentCatalog.put(
      "SYS_SPS.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_sps\" description=\"This lists the available procedures.\"><input name=\"procedureName\" description=\"The name of procedures\" /><output name=\"*\" description=\"The parameter of procedures.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"ListProcedures\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>");
    // Defines only a GET branch, which passes _input to the list-columns operation.
    currentCatalog.put(
      "SYS_TABLECOLUMNS.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tablecolumns\" description=\"This is a system table that provides data from Avro files. Normally you do not use this table directly.\"><input name=\"*\" desc=\"sys_tablecolumns.\" /><input name=\"TableName\" desc=\"The name of the table.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"avroadoListColumns\" input=\"_input\" /></rsb:script></rsb:script>");
    // GET lists tables, POST creates one and DELETE drops one; GET and POST pass _input.
    currentCatalog.put(
      "SYS_TABLES.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tables\" description=\"This is a system table that provides data from Avro files. Normally you do not use this table directly.\"><input name=\"*\" desc=\"sys_tables\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"avroadoListTables\" input=\"_input\" /></rsb:script><rsb:script method=\"POST\"><rsb:push op=\"avroadoCreateTable\" input=\"_input\" /></rsb:script><rsb:script method=\"DELETE\"><rsb:push op=\"avroadoDropTable\" /></rsb:script></rsb:script>");
    // Sets _input.getop and _input.postop to the list-data and insert operations before pushing
    // create-schema; TableName is the only required input.
    currentCatalog.put(
      "CREATESCHEMA.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the resource.\"><input name=\"TableName\" desc=\"The name of the collection and also the name of the schema (.rsd) file.\" required=\"True\" /><input name=\"URI\" desc=\"The Uniform Resource Identifier (URI) of the Avro resource. Note: This input is deprecated. The URI is automatically resolved based on the TableName.\" /><input name=\"FileName\" desc=\"The file name of the generated schema file (.rsd file). Use the Location connection property to specify the path to the schema file.\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"An instance of an output stream where file data is written to. Only used if LocalFolderPath is not set.\" streamoutput=\"true\" /><output name=\"Result\" desc=\"Returns Success or Failure.\" /><output name=\"FileData\" desc=\"If the FileName input is empty.\" /></rsb:info><rsb:set attr=\"_input.getop\" value=\"avroadoListData\" /><rsb:set attr=\"_input.postop\" value=\"avroadoInsert\" /><rsb:push op=\"avroadoCreateSchema\" /></rsb:script>");
    // Copies AccessType, Scope and AccessToken into OAuthParam attributes only when each input is
    // present, through rsb:check. It then sets the operation to GetOAuthAccessToken, calls the
    // cloud OAuth operation and pushes its toout output.
    currentCatalog.put(
      "GETOAUTHACCESSTOKEN.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with data sources using OAuth.\"><input name=\"Other_Options\" description=\"Other options to control behavior of OAuth.\" /><input name=\"Cert\" description=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" /><input name=\"Cert_Password\" description=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"AuthToken\" description=\"The request token returned by GetOAuthAuthorizationUrl. Available only for OAuth 1.0.\" /><input name=\"AuthKey\" description=\"The request secret key returned by GetOAuthAuthorizationUrl. Available only for OAuth 1.0.\" /><input name=\"AuthSecret\" description=\"TThe legacy name for AuthKey, included for compatibility.\" /><input name=\"Sign_Method\" description=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"GrantType\" description=\"Authorization grant type. Only available for OAuth 2.0.\" values=\"CODE,PASSWORD,CLIENT,REFRESH\" /><input name=\"Post_Data\" description=\"The post data to submit, if any.\" /><input name=\"AuthMode\" desc=\"The type of authentication mode to use.\" values=\"APP, WEB\" default=\"WEB\" /><input name=\"Verifier\" desc=\"The verifier code returned by the data source after permission for the app to connect has been granted.  WEB AuthMode only.\" /><input name=\"Scope\" desc=\"The scope of access to the APIs.  By default, access to all APIs used by this data provider will be specified.\" /><input name=\"CallbackURL\" desc=\"This field determines where the response is sent. \" /><input name=\"Prompt\" desc=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\" default=\"SELECT_ACCOUNT\" /><input name=\"AccessType\" desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" /><input name=\"State\" desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to Google authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" desc=\"The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"OAuthAccessTokenSecret\" description=\"The OAuth access token secret.\" /><output name=\"OAuthRefreshToken\" desc=\"A token that may be used to obtain a new access token.\" /><output name=\"ExpiresIn\" desc=\"The remaining lifetime on the access token.\" /><output name=\"*\" description=\"Other outputs that may be returned by the data source.\" /></rsb:info><rsb:check attr=\"_input.AccessType\"><rsb:set attr=\"OAuthParam:access_type\" value=\"[_input.AccessType]\" /></rsb:check><rsb:check attr=\"_input.Scope\"><rsb:set attr=\"OAuthParam:scope\" value=\"[_input.Scope]\" /></rsb:check><rsb:check attr=\"_input.AccessToken\"><rsb:set attr=\"OAuthParam:access_token\" value=\"[_input.AccessToken]\" /></rsb:check><rsb:set attr=\"operation\" value=\"GetOAuthAccessToken\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>");
    // Applies the same check-and-copy for AccessType and Scope as the access-token script, but
    // fixes response_type to CODE and the operation to GetOAuthAuthorizationURL.
    currentCatalog.put(
      "GETOAUTHAUTHORIZATIONURL.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Obtains the OAuth authorization URL used for authentication with data sources using OAuth.\"><input name=\"Cert\" desc=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" /><input name=\"Cert_Password\" desc=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"Sign_Method\" desc=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"Scope\" desc=\"The scope of access to the APIs.  By default, access to all APIs used by this data provider will be specified.\" /><input name=\"CallbackURL\" desc=\"The URL the user will be redirected to after authorizing your application.\" /><input name=\"Prompt\" desc=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\" default=\"SELECT_ACCOUNT\" /><input name=\"AccessType\" desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" /><input name=\"State\" desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the Google authorization server and back. Possible uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" /><input name=\"Other_Options\" desc=\"Other options to control the behavior of OAuth.\" /><input name=\"*\" /><output name=\"AuthToken\" desc=\"The authorization token, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"AuthKey\" desc=\"The authorization secret token, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"AuthSecret\" desc=\"A legacy name used for AuthKey, accepted for compatibility.\" /><output name=\"URL\" desc=\"The URL to complete user authentication.\" /></rsb:info><rsb:check attr=\"_input.AccessType\"><rsb:set attr=\"OAuthParam:access_type\" value=\"[_input.AccessType]\" /></rsb:check><rsb:check attr=\"_input.Scope\"><rsb:set attr=\"OAuthParam:scope\" value=\"[_input.Scope]\" /></rsb:check><rsb:set attr=\"response_type\" value=\"CODE\" /><rsb:set attr=\"Operation\" value=\"GetOAuthAuthorizationURL\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>");
    // Takes an optional Mask and Path and pushes the list-files operation.
    currentCatalog.put(
      "LISTFILES.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"ListFiles\" desc=\"List all Avro files stored in a local or cloud-based directory.\"><input name=\"Mask\" xs:type=\"string\" desc=\"Filter mask value. Ex: '*.avro'\" /><input name=\"Path\" xs:type=\"string\" desc=\"The path to list files from. Relative to the URI provided in the connection.\" /><output name=\"FileName\" xs:type=\"string\" desc=\"Returns the file name.\" /><output name=\"TableName\" xs:type=\"string\" desc=\"Returns the table name for the specified file.\" /><output name=\"LastModified\" xs:type=\"long\" desc=\"Returns the unix timestamp when this file was last modified.\" /><output name=\"CreatedAt\" xs:type=\"long\" desc=\"Returns the unix timestamp when this file was created. Returns -1 when the storage does not support this field.\" /><output name=\"URI\" xs:type=\"string\" desc=\"Returns the URI.\" /></rsb:info><rsb:push op=\"avroadoListFiles\" /></rsb:script>");
    // Reuses the GetOAuthAccessToken operation with grant_type REFRESH and authmode WEB;
    // OAuthRefreshToken is the only required input.
    currentCatalog.put(
      "REFRESHOAUTHACCESSTOKEN.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RefreshOAuthAccessToken\" description=\"Exchanges a refresh token for a new access token.\"><input name=\"OAuthRefreshToken\" desc=\"The refresh token returned from the original authorization code exchange.\" required=\"true\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" desc=\"The authentication token returned from the data source. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"OAuthRefreshToken\" desc=\"The authentication token returned from the data source. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"ExpiresIn\" desc=\"The remaining lifetime on the access token.\" /></rsb:info><rsb:set attr=\"grant_type\" value=\"REFRESH\" /><rsb:set attr=\"authmode\" value=\"WEB\" /><rsb:set attr=\"Operation\" value=\"GetOAuthAccessToken\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>");
    // Marked hidden; ProductKey and FileLocation are required, and the install-license operation
    // is pushed.
    currentCatalog.put(
      "SYS_ACTIVATELICENSE.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
    // Marked hidden; CacheType accepts All or one metadata kind, and Name is optional.
    currentCatalog.put(
      "SYS_CLEARMETADATACACHE.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");
    // Marked hidden; it shares the install-license operation with SYS_ACTIVATELICENSE but takes
    // Name, Email and FileLocation instead of a product key.
    currentCatalog.put(
      "SYS_INSTALLTRIALLICENSE.RSB",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
    // Marked internal; it declares one extension column and pushes no operation.
    currentCatalog.put(
      "SYS_EXTENSIONCOLUMNS.RSD",
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
  }
  
  /**
   * The constructor is private, so instances come only from open or getDefault. The empty table
   * here and the rows field initializer give an unknown catalog name empty results rather than
   * nulls.
   */
  private ScriptCatalog() {
    this.scripts = new Hashtable<String,String>();
  }
  
  /**
   * A null or empty name returns null before any uppercasing. Otherwise the key is uppercased, so
   * "sys_data.rsd" finds "SYS_DATA.RSD", and a missing key also yields null.
   */
  public String getScript(String fileName) {
    String res = null;
    
    if (fileName == null || fileName.length() <= 0) {
      return null;
    }
    
    String key = fileName.toUpperCase();
    if (scripts.containsKey(key)) {
      res = scripts.get(key);
    }
    
    return res;
  }
  
  /**
   * Returns the list itself, not a copy. For a known catalog it is the shared list from
   * rowsByName; for an unknown one it is the instance's own empty list.
   */
  public List<String[]> getRows() {
	return rows;
  }
  
  /**
   * True only for a non-null, non-empty name whose uppercase form is a key; a key mapped to null
   * cannot occur, because Hashtable rejects null values.
   */
  public boolean hasScript(String fileName) {
    return getScript(fileName) != null;
  }
  
  /**
   * The array is sized from size() and filled in the Hashtable's enumeration order, which is not
   * insertion order; names come back uppercase, as stored.
   */
  public String[] getScriptNames() {
    Enumeration<String> keys = scripts.keys();
    
    String[] res = new String[scripts.size()];
    int i = 0;
    while (keys.hasMoreElements()) {
      res[i++] = keys.nextElement();
    }
    
    return res;
  }
  
  /**
   * Same as open("Avro"), which uppercases to the "AVRO" key built in the static initializer.
   */
  public static ScriptCatalog getDefault() throws ConnectorException {
    return ScriptCatalog.open("Avro");
  }
  
  /**
   * Uppercases the name first, so "avro" and "Avro" both return true; a null name throws
   * NullPointerException from toUpperCase.
   */
  public static boolean containsCatalog(String name) {
    return ScriptCatalog.catalogsByName.containsKey(name.toUpperCase());
  }

  /**
   * Never returns null: an unknown name yields a fresh instance with an empty script table and an
   * empty row list. A null name throws NullPointerException, and this body does not throw the
   * declared ConnectorException.
   */
  public static ScriptCatalog open(String name) throws ConnectorException
  {
    String productName = name.toUpperCase();
    ScriptCatalog runtimeCatalog = new ScriptCatalog();
    
    if (ScriptCatalog.catalogsByName.containsKey(productName)) {
      // Assigns the shared static table, not a copy, so every instance opened on this name sees
      // the same entries.
      runtimeCatalog.scripts = ScriptCatalog.catalogsByName.get(productName);
      // Overwrites the initializer's empty list with the shared one; both static maps must hold
      // the same names, or a catalog with scripts but no row list would leave rows null.
      runtimeCatalog.rows = ScriptCatalog.rowsByName.get(productName);
    }
    
    return runtimeCatalog;
  }

  /**
   * The field initializer runs before the constructor body, so every instance starts with its own
   * empty list; open replaces it only for known names.
   */
  private List<String[]> rows = new ArrayList<String[]>();
  
  /**
   * Registers one list under "AVRO" and then passes it to populate; because the map holds the same
   * reference, any entries populate adds are visible through rowsByName.
   */
  private static void initRowLists() {
    List<String[]> currentRows = null;
    ScriptCatalog.rowsByName = new Hashtable<String,List<String[]>>();
    
    String productName = "Avro";
    currentRows = new ArrayList<String[]>();
    ScriptCatalog.rowsByName.put(productName.toUpperCase(), currentRows);
    
    populate(currentRows);
  }

  /**
   * Receives the list already registered in rowsByName, so any rows added here reach getRows
   * without being registered again. The body adds no rows, so getRows on the Avro catalog returns
   * an empty list.
   */
  private static void populate(List<String[]> rows) {
  }
}
