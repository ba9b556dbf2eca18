/*
 * Supplies a fixed catalogue of connection-property descriptors through the
 * ConnectionPropertySource interface, as one flat array of strings that is built on the first
 * request and then reused. A single shared instance is created when the class loads, and
 * getProperties() fills the private cache only when it is still null. Every later call hands back
 * that same array object. Each descriptor takes up a run of consecutive strings rather than a
 * nested structure, so any code reading the array has to walk it by position to stay aligned.
 */
package CyvoRix;

/**
 * Keeps no state apart from the cached array. Because it has a default constructor, any extra
 * instance made beside INSTANCE builds and holds its own separate copy of the catalogue the first
 * time getProperties() is called on it.
 */
class AvroConnectionProperties2 implements ConnectionPropertySource {
  /**
   * Created during class initialisation, so it exists before any caller reaches it. Its catalogue
   * is still unbuilt at that point and is filled on the first getProperties() call. The field is
   * neither final nor private, so other code can reassign it, and later reads of INSTANCE would
   * then reach a different object with its own cache.
   */
  public static AvroConnectionProperties2 INSTANCE = new AvroConnectionProperties2();

  /**
   * Stays null until the first getProperties() call and holds the full descriptor array after
   * that. No other code in the class reads or writes it. Once set, it is never cleared or rebuilt,
   * so the catalogue is fixed for the life of the instance.
   */
  private String[] properties;

  /**
   * Gets its result in two steps: a null check on the cache, then a one-time build of the literal
   * array. Every call after the first returns the same array reference and allocates nothing. The
   * array is handed out directly, not copied, so a caller that writes to an element changes what
   * every later caller sees.
   */
  @Override
  public String[] getProperties() {
    // A non-null cache means an earlier call already built the catalogue, and returning it here
    // keeps the literal from being built again on every request. The check and the later
    // assignment are not synchronized. If two threads make the first call at the same moment, each
    // can build its own array, and the last one assigned is the one kept.
    if (this.properties != null) {
      // Returns the existing reference as it is, so repeated calls give identical objects and
      // callers may compare them with ==.
      return this.properties;
    }

    // Each descriptor is a run of 19 strings: key, spaced display label, type name (String,
    // boolean or int), default text, comma-separated allowed values, description, a true/false
    // flag, category label, a second true/false flag, SENSITIVE or PASSWORD or empty, a sort
    // number, a group number, a condition such as Key=v1,v2, a true/empty flag, space-separated
    // tags, the key again, RequiredBasic or UnrequiredBasic or empty, example text, and a final
    // true/empty flag. Entry k therefore begins at index 19*k. Adding or removing a single string
    // shifts every descriptor that follows it.
    this.properties = new String[] {

      "AccessKey", "Access Key", "String", "", "", "The access key used to authenticate to Avro. This value is accessible from your security credentials page.", "false", "Authentication", "true", "SENSITIVE", "2", "1", "AuthScheme=IAMSecretKey", "", "", "AccessKey", "RequiredBasic", "", "",

      "AggregateFiles", "Aggregate Files", "boolean", "False", "", "When set to true, the provider will aggregate all the files in URI directory into a single result.", "false", "", "true", "", "", "99", "", "", "", "AggregateFiles", "UnrequiredBasic", "", "",

      "ApiKey", "Api Key", "String", "", "", "The API Key used to identify the user to IBM Cloud.", "false", "Authentication", "true", "SENSITIVE", "4", "1", "ConnectionType=IBM Object Storage Source", "", "", "ApiKey", "RequiredBasic", "", "",

      "AuthKey", "Auth Key", "String", "", "", "The authentication secret used to request and obtain the OAuth Access Token.", "false", "OAuth", "true", "SENSITIVE", "33", "10", "OAuthVersion=1.0", "", "OAUTHFIELD CISAUTHCAT", "AuthKey", "", "", "",

      "AuthScheme", "Auth Scheme", "String", "NONE", "AwsRootKeys,AwsEC2Roles,AwsIAMRoles,ADFS,Okta,PingFederate,AwsTempCredentials,AwsCredentialsFile,AzureAD,Keycloak,EKSPodIdentity,AzureMSI,AzureServicePrincipal,AzureServicePrincipalCert,AccessKey,AzureStorageSAS,IAMSecretKey,OAuth,Basic,OneLogin,NTLM,SFTP,None,Negotiate,OAuthClient,OAuthJWT,OAuthPKCE,GCPInstanceAccount,Digest,OAuthPassword,NONE", "The type of authentication to use when connecting to remote services.", "false", "Authentication", "true", "", "1", "1", "ConnectionType=Local,Amazon S3,Azure Blob Storage,Azure Data Lake Storage Gen1,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL,Azure Files,Box,Dropbox,FTP,FTPS,Google Cloud Storage,Google Drive,HDFS,HDFS Secure,HTTP,HTTPS,IBM Object Storage Source,OneDrive,OneLake,Oracle Cloud Storage,SFTP,SharePoint GRAPH,SharePoint SOAP,SharePoint REST V1,Wasabi", "", "", "AuthScheme", "RequiredBasic", "", "",

      "AuthToken", "Auth Token", "String", "", "", "The authentication token used to request and obtain the OAuth Access Token.", "false", "OAuth", "true", "SENSITIVE", "32", "10", "OAuthVersion=1.0", "", "OAUTHFIELD", "AuthToken", "", "", "",

      "AWSAccessKey", "AWS Access Key", "String", "", "", "Specifies your AWS account access key. This value is accessible from your AWS security credentials page.", "true", "AWS Authentication", "true", "SENSITIVE", "5", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles,AwsTempCredentials", "", "CISAUTHCAT", "AWSAccessKey", "RequiredBasic", "", "true",

      "AWSCertificate", "AWS Certificate", "String", "", "", "The absolute path to the certificate file or the certificate content in PEM format encoded in base64.", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSCertificate", "RequiredBasic", "", "",

      "AWSCertificatePassword", "AWS Certificate Password", "String", "", "", "The password for the certificate if applicable, otherwise leave blank.", "false", "", "true", "PASSWORD", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSCertificatePassword", "UnrequiredBasic", "", "",

      "AWSCertificateType", "AWS Certificate Type", "String", "PEM_FILE", "PEM_FILE,PEM_BLOB", "The type of AWSCertificate .", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSCertificateType", "RequiredBasic", "", "",

      "AWSContainerAuthorizationTokenFile", "AWS Container Authorization Token File", "String", "", "", "The path to a file containing the authorization token for the EKS Pod Identity credential provider.", "false", "AWS Authentication", "true", "", "71", "3", "AuthScheme=EKSPodIdentity", "", "", "AWSContainerAuthorizationTokenFile", "UnrequiredBasic", "", "",

      "AWSContainerCredentialsFullURI", "AWS Container Credentials Full URI", "String", "", "", "The full URI of the container credential provider endpoint used by EKS Pod Identity.", "false", "AWS Authentication", "true", "", "70", "3", "AuthScheme=EKSPodIdentity", "", "", "AWSContainerCredentialsFullURI", "UnrequiredBasic", "", "",

      "AWSCredentialsFile", "AWS Credentials File", "String", "", "", "The path to the AWS Credentials File to be used for authentication.", "false", "AWS Authentication", "true", "", "30", "3", "AuthScheme=AwsCredentialsFile", "", "FILESELECTOR CISAUTHCAT", "AWSCredentialsFile", "RequiredBasic", "", "",

      "AWSCredentialsFileProfile", "AWS Credentials File Profile", "String", "default", "", "The name of the profile to be used from the supplied AWSCredentialsFile.", "false", "AWS Authentication", "true", "", "31", "3", "AuthScheme=AwsCredentialsFile", "", "CISAUTHCAT", "AWSCredentialsFileProfile", "UnrequiredBasic", "", "",

      "AWSExternalId", "AWS External Id", "String", "", "", "A unique identifier that might be required when you assume a role in another account.", "true", "AWS Authentication", "true", "", "45", "3", "AuthScheme=AwsIAMRoles", "", "CISAUTHCAT", "AWSExternalId", "UnrequiredBasic", "", "",

      "AWSPrincipalARN", "AWS Principal ARN", "String", "", "", "The ARN of the SAML Identity provider in your AWS account.", "false", "AWS Authentication", "true", "", "15", "3", "AuthScheme=PingFederate", "", "CISAUTHCAT", "AWSPrincipalARN", "UnrequiredBasic", "", "",

      "AWSPrivateKey", "AWS Private Key", "String", "", "", "The absolute path to the private key file or the private key content in PEM format encoded in base64.", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSPrivateKey", "RequiredBasic", "", "",

      "AWSPrivateKeyPassword", "AWS Private Key Password", "String", "", "", "The password for the private key if it is encrypted, otherwise leave blank.", "false", "", "true", "PASSWORD", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSPrivateKeyPassword", "UnrequiredBasic", "", "",

      "AWSPrivateKeyType", "AWS Private Key Type", "String", "PEM_FILE", "PEM_FILE,PEM_BLOB", "The type of AWSPrivateKey .", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSPrivateKeyType", "RequiredBasic", "", "",

      "AWSProfileARN", "AWS Profile ARN", "String", "", "", "Profile to pull policies from.", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSProfileARN", "RequiredBasic", "", "",

      "AWSRegion", "AWS Region", "String", "NORTHERNVIRGINIA", "OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,TAIPEI,HYDERABAD,JAKARTA,MALAYSIA,MELBOURNE,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,THAILAND,TOKYO,CENTRAL,CALGARY,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,SPAIN,STOCKHOLM,ZURICH,TELAVIV,MEXICOCENTRAL,BAHRAIN,UAE,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST,ISOLATEDUSEAST,ISOLATEDUSEASTB,ISOLATEDUSEASTF,ISOLATEDUSSOUTHF,ISOLATEDUSWEST,ISOLATEDEUWEST", "The hosting region for your Amazon Web Services.", "true", "AWS Authentication", "true", "", "20", "3", "ConnectionType=Amazon S3", "", "CISAUTHCAT", "AWSRegion", "RequiredBasic", "", "",

      "AWSRoleARN", "AWS Role ARN", "String", "", "", "The Amazon Resource Name of the role to use when authenticating. Multiple roles can be specified separated by semicolons for role chaining.", "true", "AWS Authentication", "true", "", "10", "3", "AuthScheme=AwsIAMRoles,AwsIAMRolesAnywhere", "", "CISAUTHCAT", "AWSRoleARN", "RequiredBasic", "arn:aws:iam::accountid:role/role-name", "",

      "AWSSecretKey", "AWS Secret Key", "String", "", "", "Your AWS account secret key. This value is accessible from your AWS security credentials page.", "true", "AWS Authentication", "true", "SENSITIVE", "6", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles,AwsTempCredentials", "", "CISAUTHCAT", "AWSSecretKey", "RequiredBasic", "", "true",

      "AWSSessionDuration", "AWS Session Duration", "int", "3600", "", "Duration, in seconds, for the resulting session.", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSSessionDuration", "UnrequiredBasic", "", "",

      "AWSSessionToken", "AWS Session Token", "String", "", "", "Your AWS session token.", "false", "AWS Authentication", "true", "SENSITIVE", "35", "3", "AuthScheme=AwsTempCredentials", "", "CISAUTHCAT", "AWSSessionToken", "RequiredBasic", "", "true",

      "AWSTrustAnchorARN", "AWS Trust Anchor ARN", "String", "", "", "Trust anchor to use for authentication.", "false", "", "true", "", "", "", "AuthScheme=AwsIAMRolesAnywhere", "", "", "AWSTrustAnchorARN", "RequiredBasic", "", "",

      "AWSWebIdentityToken", "AWS Web Identity Token", "String", "", "", "The OAuth 2.0 access token or OpenID Connect ID token that is provided by an identity provider.", "false", "AWS Authentication", "true", "SENSITIVE", "64", "3", "AuthScheme=AwsWebIdentity", "", "", "AWSWebIdentityToken", "UnrequiredBasic", "", "",

      "AzureAccessKey", "Azure Access Key", "String", "", "", "The storage key associated with your Azure account.", "true", "Azure Authentication", "true", "SENSITIVE", "10", "4", "AuthScheme=AccessKey,Azure", "", "", "AzureAccessKey", "RequiredBasic", "", "true",

      "AzureEnvironment", "Azure Environment", "String", "GLOBAL", "GLOBAL,CHINA,USGOVT,USGOVTDOD", "Specifies the Azure network environment to which you will connect. Must be the same network to which your Azure account was added.", "false", "Azure Authentication", "true", "", "30", "4", "", "", "CISAUTHCAT", "AzureEnvironment", "", "", "",

      "AzureSharedAccessSignature", "Azure Shared Access Signature", "String", "", "", "A shared access key signature that may be used for authentication.", "true", "Azure Authentication", "true", "SENSITIVE", "15", "4", "AuthScheme=Azure,AzureStorageSAS", "", "", "AzureSharedAccessSignature", "RequiredBasic", "", "true",

      "AzureStorageAccount", "Azure Storage Account", "String", "", "", "The name of your Azure storage account.", "true", "Azure Authentication", "true", "", "5", "4", "ConnectionType=Azure Files,Azure Blob Storage,Azure Data Lake Storage Gen1,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL", "", "", "AzureStorageAccount", "RequiredBasic", "", "",

      "AzureTenant", "Azure Tenant", "String", "", "", "Identifies the Avro tenant being used to access data. Accepts either the tenant's domain name (for example, contoso.onmicrosoft.com ) or its directory (tenant) ID.", "true", "Azure Authentication", "true", "", "20", "4", "AuthScheme=AzureServicePrincipal,AzureServicePrincipalCert,AzurePassword", "", "CISAUTHCAT", "AzureTenant", "RequiredBasic", "", "",

      "BatchSize", "Batch Size", "int", "0", "", "Specifies the maximum number of rows included in each batch submitted during batch operations.", "false", "", "true", "", "", "99", "", "", "", "BatchSize", "", "", "",

      "BrowsableSchemas", "Browsable Schemas", "String", "", "", "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .", "false", "Schema", "true", "", "2", "35", "", "", "", "BrowsableSchemas", "", "", "",

      "CallbackURL", "Callback URL", "String", "", "", "Identifies the URL users return to after authenticating to Avro via OAuth (Custom OAuth applications only).", "false", "OAuth", "true", "", "15", "10", "AuthScheme=OAuth,OAuth2,AzureAD,Keycloak", "", "", "CallbackURL", "UnrequiredBasic", "", "",

      "Charset", "Charset", "String", "UTF-8", "", "Specifies the session character set for encoding and decoding character data transferred to and from the Avro file. The default value is UTF-8.", "false", "", "true", "", "", "99", "", "", "", "Charset", "", "", "",

      "ConnectionLifeTime", "Connection Life Time", "int", "0", "", "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.", "false", "", "true", "", "", "99", "", "", "", "ConnectionLifeTime", "", "", "",

      "ConnectionType", "Connection Type", "String", "Local", "Local,Amazon S3,Azure Blob Storage,Azure Data Lake Storage Gen2,Azure Data Lake Storage Gen2 SSL,Azure Files,Box,Dropbox,FTP,FTPS,Google Cloud Storage,Google Drive,HDFS,HDFS Secure,HTTP,HTTPS,IBM Object Storage Source,OneDrive,OneLake,Oracle Cloud Storage,SFTP,SharePoint GRAPH,SharePoint SOAP,SharePoint REST V1", "Specifies the file storage service, server, or file access protocol through which your Avro files are stored and retreived.", "false", "Connection", "true", "", "1", "2", "", "", "", "ConnectionType", "RequiredBasic", "", "",

      "DataModel", "Data Model", "String", "Document", "None,Document,FlattenedDocuments,Relational", "Specifies the data model to use when parsing Avro documents and generating the database metadata.", "false", "Connection", "true", "", "3", "2", "", "", "", "DataModel", "UnrequiredBasic", "", "",

      "DirectoryRetrievalDepth", "Directory Retrieval Depth", "String", "-1", "", "Limit the subfolders recursively scanned when IncludeSubdirectories is enabled.", "false", "", "true", "", "", "99", "", "", "", "DirectoryRetrievalDepth", "", "", "",

      "ExcludeFiles", "Exclude Files", "String", "", "", "Comma-separated list of file extensions to exclude from the set of the files modeled as tables.", "false", "", "true", "", "", "99", "", "", "", "ExcludeFiles", "", "", "",

      "ExcludeStorageClasses", "Exclude Storage Classes", "String", "", "", "A comma seperated list of storage classes to ignore.", "false", "Miscellaneous", "true", "", "", "99", "ConnectionType=Amazon S3", "", "", "ExcludeStorageClasses", "", "", "",

      "FirewallPassword", "Firewall Password", "String", "", "", "Specifies the password of the user account authenticating to a proxy-based firewall.", "false", "Firewall", "true", "PASSWORD", "5", "25", "", "", "", "FirewallPassword", "", "", "",

      "FirewallPort", "Firewall Port", "int", "0", "", "Specifies the TCP port to be used for a proxy-based firewall.", "false", "Firewall", "true", "", "3", "25", "", "", "", "FirewallPort", "", "", "",

      "FirewallServer", "Firewall Server", "String", "", "", "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.", "false", "Firewall", "true", "", "2", "25", "", "", "", "FirewallServer", "", "", "",

      "FirewallType", "Firewall Type", "String", "NONE", "NONE,TUNNEL,SOCKS4,SOCKS5", "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.", "false", "Firewall", "true", "", "1", "25", "", "", "", "FirewallType", "", "", "",

      "FirewallUser", "Firewall User", "String", "", "", "Identifies the user ID of the account authenticating to a proxy-based firewall.", "false", "Firewall", "true", "", "4", "25", "", "", "", "FirewallUser", "", "", "",

      "FlattenArrays", "Flatten Arrays", "String", "", "", "By default, nested arrays are returned as strings. The FlattenArrays property can be used to flatten the elements of nested arrays into columns of their own. Set FlattenArrays to the number of elements you want to return from nested arrays.", "false", "Schema", "true", "", "7", "35", "", "", "", "FlattenArrays", "", "", "",

      "FlattenObjects", "Flatten Objects", "boolean", "true", "", "Set FlattenObjects to true to flatten object properties into columns of their own. Otherwise, objects nested in arrays are returned as strings of JSON.", "false", "Schema", "true", "", "6", "35", "", "", "", "FlattenObjects", "", "", "",

      "FolderId", "Folder Id", "String", "", "", "The ID of a folder in Google Drive. If set, the resource location specified by the URI is relative to the Folder ID for all operations.", "false", "", "true", "", "", "99", "", "", "", "FolderId", "", "", "",

      "ImpersonateUserMode", "Impersonate User Mode", "String", "User", "User,Admin", "Specify the type of the user impersonation. It should be whether the User mode or the Admin mode.", "false", "Authentication", "true", "", "8", "1", "", "", "", "ImpersonateUserMode", "", "", "",

      "IncludeDropboxTeamResources", "Include Dropbox Team Resources", "boolean", "False", "", "Indicates if you want to include Dropbox team files and folders.", "false", "", "true", "", "", "99", "", "", "", "IncludeDropboxTeamResources", "", "", "",

      "IncludeFiles", "Include Files", "String", "avro", "", "Comma-separated list of file extensions to include into the set of the files modeled as tables.", "false", "", "true", "", "", "99", "", "", "", "IncludeFiles", "", "", "",

      "IncludeItemsFromAllDrives", "Include Items From All Drives", "boolean", "False", "", "Whether Google Drive shared drive items should be included in results. If not present or set to false, then shared drive items are not returned.", "false", "", "true", "", "", "99", "", "", "", "IncludeItemsFromAllDrives", "", "", "",

      "IncludeSubdirectories", "Include Subdirectories", "boolean", "false", "", "Whether to read files from nested folders. In the case of a name collision, table names are prefixed by the underscore-separated folder names.", "false", "", "true", "", "", "99", "", "", "", "IncludeSubdirectories", "", "", "",

      "InitiateOAuth", "Initiate OAuth", "String", "REFRESH", "OFF,REFRESH,GETANDREFRESH", "Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.", "false", "OAuth", "true", "", "1", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "InitiateOAuth", "", "", "",

      "InsertMode", "Insert Mode", "String", "create", "create,overwrite,batch", "The behavior when using bulk INSERTs to create Avro files.", "false", "", "true", "", "", "99", "", "", "", "InsertMode", "", "", "",

      "KerberosKDC", "Kerberos KDC", "String", "", "", "Identifies the Kerberos Key Distribution Center (KDC) service used to authenticate the user. (SPNEGO or Windows authentication only).", "false", "Kerberos", "true", "", "5", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosKDC", "RequiredBasic", "", "",

      "KerberosKeytabFile", "Kerberos Keytab File", "String", "", "", "Identifies the Keytab file containing your pairs of Kerberos principals and encrypted keys.", "false", "Kerberos", "true", "", "20", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosKeytabFile", "UnrequiredBasic", "", "",

      "KerberosRealm", "Kerberos Realm", "String", "", "", "Identifies the Kerberos Realm used to authenticate the user.", "false", "Kerberos", "true", "", "10", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosRealm", "RequiredBasic", "", "",

      "KerberosServiceKDC", "Kerberos Service KDC", "String", "", "", "Identifies the service's Kerberos Key Distribution Center (KDC).", "false", "Kerberos", "true", "", "30", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosServiceKDC", "UnrequiredBasic", "", "",

      "KerberosServiceRealm", "Kerberos Service Realm", "String", "", "", "Identifies the service's Kerberos realm. (Cross-realm authentication only).", "false", "Kerberos", "true", "", "25", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosServiceRealm", "UnrequiredBasic", "", "",

      "KerberosSPN", "Kerberos SPN", "String", "", "", "Identifies the service principal name (SPN) for the Kerberos Domain Controller.", "false", "Kerberos", "true", "", "15", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosSPN", "RequiredBasic", "", "",

      "KerberosTicketCache", "Kerberos Ticket Cache", "String", "", "", "Specifies the full file path to an MIT Kerberos credential cache file.", "false", "Kerberos", "true", "", "35", "15", "AuthScheme=Negotiate", "", "CISAUTHCAT", "KerberosTicketCache", "UnrequiredBasic", "", "",

      "KerberosUser", "Kerberos User", "String", "", "", "Confirms the principal name for the Kerberos Domain Controller, which uses the format host/user@realm.", "false", "Kerberos", "true", "", "16", "15", "AuthScheme=Negotiate", "", "", "KerberosUser", "RequiredBasic", "", "",

      "KeycloakRealmURL", "Keycloak Realm URL", "String", "", "", "Specifies the full URL to the Keycloak server including the specific realm used for authentication and authorization.", "true", "Keycloak Authentication", "true", "", "20", "4", "AuthScheme=Keycloak", "", "", "KeycloakRealmURL", "RequiredBasic", "", "",

      "LogModules", "Log Modules", "String", "", "", "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.", "false", "Logging", "true", "", "6", "30", "", "", "", "LogModules", "", "", "",

      "MaxLogFileCount", "Max Log File Count", "int", "-1", "", "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.", "false", "Logging", "true", "", "11", "30", "", "", "", "MaxLogFileCount", "", "", "",

      "MaxRows", "Max Rows", "int", "-1", "", "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.", "false", "", "true", "", "", "99", "", "", "", "MaxRows", "", "", "",

      "MetadataDiscoveryURI", "Metadata Discovery URI", "String", "", "", "Identifies a file to read when aggregating multiple files into a single table, to specify the schema of the aggregated table.", "false", "", "true", "", "", "99", "", "", "", "MetadataDiscoveryURI", "", "", "",

      "MFASerialNumber", "MFA Serial Number", "String", "", "", "The serial number of the MFA device if one is being used.", "false", "AWS Authentication", "true", "", "50", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles", "", "CISAUTHCAT", "MFASerialNumber", "UnrequiredBasic", "", "",

      "MFAToken", "MFA Token", "String", "", "", "The temporary token available from your MFA device.", "false", "AWS Authentication", "true", "SENSITIVE", "51", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles", "", "CISAUTHCAT", "MFAToken", "UnrequiredBasic", "", "true",

      "OAuthAccessToken", "OAuth Access Token", "String", "", "", "Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.", "false", "OAuth", "true", "SENSITIVE", "5", "10", "InitiateOAuth=REFRESH,OFF", "true", "OAUTHREQ UNREQUIREDJITTERBIT   CISAUTHCAT", "OAuthAccessToken", "", "", "true",

      "OAuthAccessTokenSecret", "OAuth Access Token Secret", "String", "", "", "The OAuth access token secret for connecting using OAuth.", "false", "OAuth", "true", "SENSITIVE", "6", "10", "InitiateOAuth=REFRESH,OFF", "true", "OAUTHREQ UNREQUIREDJITTERBIT   CISAUTHCAT", "OAuthAccessTokenSecret", "", "", "true",

      "OAuthAccessTokenURL", "OAuth Access Token URL", "String", "", "", "The URL from which the OAuth access token is retrieved.", "false", "OAuth", "true", "", "26", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthAccessTokenURL", "UnrequiredBasic", "", "",

      "OAuthAuthorizationURL", "OAuth Authorization URL", "String", "", "", "The authorization URL for the OAuth service.", "false", "OAuth", "true", "", "25", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthAuthorizationURL", "UnrequiredBasic", "", "",

      "OAuthClientId", "OAuth Client Id", "String", "", "", "Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.", "false", "OAuth", "true", "", "3", "10", "AuthScheme=OAuth,OAuth2,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,AzureAD,OAuthPKCE,OAuthJWT,AzurePassword,Keycloak", "", "OAUTHFIELD UNREQUIREDJITTERBIT  CISAUTHCAT", "OAuthClientId", "UnrequiredBasic", "", "",

      "OAuthClientSecret", "OAuth Client Secret", "String", "", "", "Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).", "false", "OAuth", "true", "SENSITIVE", "4", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,OAuthClient,OAuthPassword,Keycloak", "", "OAUTHFIELD UNREQUIREDJITTERBIT  CISAUTHCAT", "OAuthClientSecret", "UnrequiredBasic", "", "",

      "OAuthExpiresIn", "OAuth Expires In", "String", "", "", "Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.", "false", "OAuth", "true", "", "37", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "true", "UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthExpiresIn", "", "", "true",

      "OAuthIncludeCallbackURL", "OAuth Include Callback URL", "boolean", "true", "", "Whether to include the callback URL in an access token request.", "false", "OAuth", "true", "", "24", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthIncludeCallbackURL", "", "", "",

      "OAuthJWTCert", "OAuth JWT Cert", "String", "", "", "Supplies the name of the client certificate's JWT Certificate store.", "false", "JWT OAuth", "true", "SENSITIVE", "1", "11", "AuthScheme=OAuthJWT,AzureServicePrincipalCert", "", "MULTILINE UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthJWTCert", "RequiredBasic", "", "true",

      "OAuthJWTCertPassword", "OAuth JWT Cert Password", "String", "", "", "Provides the password for the OAuth JWT certificate used to access a password-protected certificate store. If the certificate store does not require a password, leave this property blank.", "false", "JWT OAuth", "true", "PASSWORD", "3", "11", "AuthScheme=OAuthJWT,AzureServicePrincipalCert", "", "CISAUTHCAT", "OAuthJWTCertPassword", "UnrequiredBasic", "", "true",

      "OAuthJWTCertSubject", "OAuth JWT Cert Subject", "String", "*", "", "Identifies the subject of the OAuth JWT certificate used to locate a matching certificate in the store. Supports partial matches and the wildcard '*' to select the first certificate.", "false", "JWT OAuth", "true", "", "4", "11", "AuthScheme=OAuthJWT,AzureServicePrincipalCert", "", "CISAUTHCAT", "OAuthJWTCertSubject", "UnrequiredBasic", "", "true",

      "OAuthJWTCertType", "OAuth JWT Cert Type", "String", "USER", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB,GOOGLEJSON,GOOGLEJSONBLOB,BOXJSON,BOXJSONBLOB", "Identifies the type of key store containing the JWT Certificate.", "false", "JWT OAuth", "true", "", "2", "11", "AuthScheme=OAuthJWT,AzureServicePrincipalCert", "", "UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthJWTCertType", "RequiredBasic", "", "",

      "OAuthJWTPublicKeyId", "OAuth JWT Public Key Id", "String", "", "", "The Id of the public key for JWT.", "false", "JWT OAuth", "true", "SENSITIVE", "9", "11", "AuthScheme=OAuthJWT", "", "", "OAuthJWTPublicKeyId", "UnrequiredBasic", "", "",

      "OAuthJWTSubject", "OAuth JWT Subject", "String", "", "", "The user subject for which the application is requesting delegated access.", "false", "JWT OAuth", "true", "", "6", "11", "AuthScheme=OAuthJWT", "", "CISAUTHCAT", "OAuthJWTSubject", "UnrequiredBasic", "", "",

      "OAuthJWTSubjectType", "OAuth JWT Subject Type", "String", "enterprise", "enterprise,user", "The SubType for the JWT authentication.", "false", "JWT OAuth", "true", "", "8", "11", "AuthScheme=OAuthJWT", "", "", "OAuthJWTSubjectType", "UnrequiredBasic", "", "",

      "OAuthParams", "OAuth Params", "String", "", "", "A comma-separated list of other parameters to submit in the request for the OAuth access token in the format paramname=value.", "false", "OAuth", "true", "", "35", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthParams", "", "", "",

      "OAuthPasswordGrantMode", "OAuth Password Grant Mode", "String", "Post", "Post,Basic", "Specifies how the OAuth Client ID and Client Secret are sent to the authorization server.", "false", "OAuth", "true", "", "21", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthPasswordGrantMode", "", "", "",

      "OAuthRefreshToken", "OAuth Refresh Token", "String", "", "", "Specifies the OAuth refresh token used to request a new access token after the original has expired.", "false", "OAuth", "true", "SENSITIVE", "36", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "true", "UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthRefreshToken", "", "", "true",

      "OAuthRefreshTokenURL", "OAuth Refresh Token URL", "String", "", "", "The URL to refresh the OAuth token from.", "false", "OAuth", "true", "", "27", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthRefreshTokenURL", "UnrequiredBasic", "", "",

      "OAuthRequestTokenURL", "OAuth Request Token URL", "String", "", "", "The URL the service provides to retrieve request tokens from. This is required in OAuth 1.0.", "false", "OAuth", "true", "", "28", "10", "OAuthVersion=1.0", "", "CISAUTHCAT", "OAuthRequestTokenURL", "UnrequiredBasic", "", "",

      "OAuthTokenTimestamp", "OAuth Token Timestamp", "String", "", "", "Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.", "false", "OAuth", "true", "", "40", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "true", "UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthTokenTimestamp", "", "", "",

      "OAuthVerifier", "OAuth Verifier", "String", "", "", "Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.", "false", "OAuth", "true", "SENSITIVE", "30", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT", "OAuthVerifier", "", "", "true",

      "OAuthVersion", "OAuth Version", "String", "2.0", "1.0,2.0", "Identifies the version of OAuth being used.", "false", "OAuth", "true", "", "2", "10", "AuthScheme=OAuth,OAuthPassword", "", "CISAUTHCAT", "OAuthVersion", "UnrequiredBasic", "", "",

      "OracleNamespace", "Oracle Namespace", "String", "", "", "The Oracle Cloud Object Storage namespace to use.", "false", "Connection", "true", "", "20", "2", "ConnectionType=Oracle Cloud Storage", "", "", "OracleNamespace", "RequiredBasic", "", "",

      "Other", "Other", "String", "", "", "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.", "false", "", "true", "", "", "99", "", "", "", "Other", "", "", "",

      "PageSize", "Page Size", "String", "5000", "", "(Optional) PageSize value.", "false", "", "true", "", "", "99", "", "", "", "PageSize", "", "", "",

      "Password", "Password", "String", "", "", "The password used to authenticate the user.", "true", "Authentication", "true", "PASSWORD", "6", "1", "AuthScheme=Basic,Digest,NTLM,Negotiate,FTP,ADFS,Okta,PingFederate,OneLogin,OAuthPassword", "", "", "Password", "RequiredBasic", "", "true",

      "PathSeparator", "Path Separator", "String", "_", "", "Determines the character which will be used to replace the file separator.", "false", "", "true", "", "", "99", "", "", "", "PathSeparator", "", "", "",

      "PKCEVerifier", "PKCE Verifier", "String", "", "", "The PKCE code verifier generated from executing the GetOAuthAuthorizationUrl stored procedure for PKCE authentication schemes.", "false", "OAuth", "true", "SENSITIVE", "31", "10", "AuthScheme=OAuthPKCE,AzureADPKCE", "", "", "PKCEVerifier", "", "", "true",

      "PoolIdleTimeout", "Pool Idle Timeout", "int", "60", "", "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.", "false", "", "true", "", "", "99", "", "", "", "PoolIdleTimeout", "", "", "",

      "PoolMaxSize", "Pool Max Size", "int", "100", "", "Specifies the maximum number of connections allowed in the connection pool.", "false", "", "true", "", "", "99", "", "", "", "PoolMaxSize", "", "", "",

      "PoolMinSize", "Pool Min Size", "int", "1", "", "Specifies the minimum number of connections to be maintained in the connection pool at all times.", "false", "", "true", "", "", "99", "", "", "", "PoolMinSize", "", "", "",

      "PoolWaitTime", "Pool Wait Time", "int", "60", "", "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.", "false", "", "true", "", "", "99", "", "", "", "PoolWaitTime", "", "", "",

      "ProxyAuthScheme", "Proxy Auth Scheme", "String", "BASIC", "BASIC,DIGEST,NONE,NEGOTIATE,NTLM", "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.", "false", "Proxy", "true", "", "4", "26", "", "", "", "ProxyAuthScheme", "", "", "",

      "ProxyAutoDetect", "Proxy Auto Detect", "boolean", "True", "", "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.", "false", "Proxy", "true", "", "1", "26", "", "", "", "ProxyAutoDetect", "", "", "",

      "ProxyExceptions", "Proxy Exceptions", "String", "", "", "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.", "false", "Proxy", "true", "", "10", "26", "", "", "", "ProxyExceptions", "", "", "",

      "ProxyPassword", "Proxy Password", "String", "", "", "Specifies the password of the user specified in the ProxyUser connection property.", "false", "Proxy", "true", "PASSWORD", "6", "26", "", "", "", "ProxyPassword", "", "", "",

      "ProxyPort", "Proxy Port", "int", "80", "", "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.", "false", "Proxy", "true", "", "3", "26", "", "", "", "ProxyPort", "", "", "",

      "ProxyServer", "Proxy Server", "String", "", "", "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.", "false", "Proxy", "true", "", "2", "26", "", "", "", "ProxyServer", "", "", "",

      "ProxySSLType", "Proxy SSL Type", "String", "AUTO", "AUTO,ALWAYS,NEVER,TUNNEL", "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.", "false", "Proxy", "true", "", "7", "26", "", "", "", "ProxySSLType", "", "", "",

      "ProxyUser", "Proxy User", "String", "", "", "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.", "false", "Proxy", "true", "", "5", "26", "", "", "", "ProxyUser", "", "", "",

      "PseudoColumns", "Pseudo Columns", "String", "", "", "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.", "false", "", "true", "", "", "99", "", "", "", "PseudoColumns", "", "", "",

      "Readonly", "Readonly", "boolean", "false", "", "Toggles read-only access to Avro from the provider.", "false", "", "true", "", "", "99", "", "", "", "Readonly", "", "", "",

      "Region", "Region", "String", "", "", "The hosting region for your S3-like Web Services.", "false", "Connection", "true", "", "10", "2", "ConnectionType=IBM Object Storage Source,Oracle Cloud Storage,Wasabi", "", "", "Region", "RequiredBasic", "", "",

      "Scope", "Scope", "String", "", "", "Specifies the scope of the authenticating user's access to the application, to ensure they get appropriate access to data.  If a custom OAuth application is needed, this is generally specified at the time the application is created.", "false", "OAuth", "true", "", "16", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "", "Scope", "UnrequiredBasic", "", "",

      "SecretKey", "Secret Key", "String", "", "", "Your account secret key. This value is accessible from your security credentials page.", "false", "Authentication", "true", "SENSITIVE", "3", "1", "AuthScheme=IAMSecretKey", "", "", "SecretKey", "RequiredBasic", "", "",

      "ServerSideEncryption", "Server Side Encryption", "String", "OFF", "OFF,S3-Managed Keys,Key Management Service Keys", "When activated, file uploads into Amazon S3 buckets will be server-side encrypted.", "false", "AWS Authentication", "true", "", "69", "3", "", "", "", "ServerSideEncryption", "", "", "",

      "SharePointEdition", "Share Point Edition", "String", "SharePointOnline", "SharePointOnline,SharePointOnPremise", "The edition of SharePoint being used. Set either SharePointOnline or SharePointOnPremise.", "true", "Authentication", "true", "", "7", "1", "", "", "", "SharePointEdition", "", "", "",

      "SSEContext", "SSE Context", "String", "", "", "A BASE64-encoded UTF-8 string holding JSON which represents a string-string (key-value) map.", "false", "AWS Authentication", "true", "", "99", "3", "", "", "", "SSEContext", "", "", "",

      "SSEEnableS3BucketKeys", "SSE Enable S3 Bucket Keys", "boolean", "false", "", "Configuration to use an S3 Bucket Key at the object level when encrypting data with AWS KMS. Enabling this will reduce the cost of server-side encryption by lowering calls to AWS KMS.", "false", "AWS Authentication", "true", "", "99", "3", "", "", "", "SSEEnableS3BucketKeys", "", "", "",

      "SSEKey", "SSE Key", "String", "", "", "A symmetric encryption KeyManagementService key, that is used to protect the data when using ServerSideEncryption.", "false", "AWS Authentication", "true", "", "99", "3", "", "", "", "SSEKey", "", "", "",

      "SSHAuthMode", "SSH Auth Mode", "String", "Password", "None,Password,Public_Key", "The authentication method used when establishing an SSH Tunnel to the service.", "false", "SSH", "true", "", "1", "21", "AuthScheme=SFTP", "", "CISAUTHCAT", "SSHAuthMode", "RequiredBasic", "", "",

      "SSHClientCert", "SSH Client Cert", "String", "", "", "A certificate to be used for authenticating the SSHUser.", "false", "SSH", "true", "SENSITIVE", "2", "21", "SSHAuthMode=Public_Key", "", "MULTILINE CISAUTHCAT", "SSHClientCert", "RequiredBasic", "", "",

      "SSHClientCertPassword", "SSH Client Cert Password", "String", "", "", "The password of the SSHClientCert key if it has one.", "false", "SSH", "true", "PASSWORD", "3", "21", "SSHAuthMode=Public_Key", "", "CISAUTHCAT", "SSHClientCertPassword", "UnrequiredBasic", "", "",

      "SSHClientCertSubject", "SSH Client Cert Subject", "String", "*", "", "The subject of the SSH client certificate.", "false", "SSH", "true", "", "4", "21", "SSHAuthMode=Public_Key", "", "CISAUTHCAT", "SSHClientCertSubject", "UnrequiredBasic", "", "",

      "SSHClientCertType", "SSH Client Cert Type", "String", "PEMKEY_FILE", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB", "The type of SSHClientCert private key.", "false", "SSH", "true", "", "5", "21", "SSHAuthMode=Public_Key", "", "CISAUTHCAT", "SSHClientCertType", "RequiredBasic", "", "",

      "SSHPassword", "SSH Password", "String", "", "", "The SSH password.", "false", "SSH", "true", "PASSWORD", "9", "21", "SSHAuthMode=Password", "", "CISAUTHCAT", "SSHPassword", "UnrequiredBasic", "", "",

      "SSHUser", "SSH User", "String", "", "", "The SSH user.", "false", "SSH", "true", "", "8", "21", "SSHAuthMode=Password", "", "CISAUTHCAT", "SSHUser", "RequiredBasic", "", "",

      "SSLClientCert", "SSL Client Cert", "String", "", "", "Specifies the TLS/SSL client certificate store for SSL Client Authentication (2-way SSL). This property works in conjunction with other SSL-related properties to establish a secure connection.", "false", "SSL", "true", "SENSITIVE", "1", "20", "ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure", "", "MULTILINE", "SSLClientCert", "", "", "",

      "SSLClientCertPassword", "SSL Client Cert Password", "String", "", "", "Specifes the password required to access the TLS/SSL client certificate store. Use this property if the selected certificate store type requires a password for access.", "false", "SSL", "true", "PASSWORD", "3", "20", "ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure", "", "", "SSLClientCertPassword", "", "", "",

      "SSLClientCertSubject", "SSL Client Cert Subject", "String", "*", "", "Specifes the subject of the TLS/SSL client certificate to locate it in the certificate store.  Use a comma-separated list of distinguished name fields, such as CN=www.server.com, C=US. The wildcard * selects the first certificate in the store.", "false", "SSL", "true", "", "4", "20", "ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure", "", "", "SSLClientCertSubject", "", "", "",

      "SSLClientCertType", "SSL Client Cert Type", "String", "PEMKEY_FILE", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB", "Specifies the type of key store containing the TLS/SSL client certificate for SSL Client Authentication. Choose from a variety of key store formats depending on your platform and certificate source.", "false", "SSL", "true", "", "2", "20", "ConnectionType=FTPS,HTTPS,Azure Data Lake Storage Gen2 SSL,HDFS Secure", "", "", "SSLClientCertType", "", "", "",

      "SSLMode", "SSL Mode", "String", "AUTOMATIC", "AUTOMATIC,NONE,IMPLICIT,EXPLICIT", "The authentication mechanism to be used when connecting to the FTP or FTPS server.", "true", "SSL", "true", "", "5", "20", "", "", "", "SSLMode", "", "", "",

      "SSLServerCert", "SSL Server Cert", "String", "", "", "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL", "true", "SENSITIVE", "11", "20", "", "", "MULTILINE", "SSLServerCert", "", "", "",

      "SSOExchangeURL", "SSO Exchange URL", "String", "", "", "The URL used for consuming the SAML response and exchanging it for service specific credentials.", "false", "SSO", "true", "", "11", "5", "AuthScheme=PingFederate", "", "CISAUTHCAT", "SSOExchangeURL", "RequiredBasic", "", "",

      "SSOLoginURL", "SSO Login URL", "String", "", "", "The identity provider's login URL.", "false", "SSO", "true", "", "8", "5", "AuthScheme=ADFS,OKTA,PingFederate,Crowd,CyberArk", "", "CISAUTHCAT", "SSOLoginURL", "RequiredBasic", "", "",

      "SSOProperties", "SSO Properties", "String", "", "", "Additional properties required to connect to the identity provider, formatted as a semicolon-separated list.", "false", "SSO", "true", "", "10", "5", "AuthScheme=ADFS,OKTA,OneLogin,PingFederate", "", "CISAUTHCAT", "SSOProperties", "UnrequiredBasic", "e.g. SSOProperty1=value1;SSOProperty2=value2;", "",

      "StorageBaseURL", "Storage Base URL", "String", "", "", "Specifies the URL of a cloud storage service provider.", "false", "Connection", "true", "", "25", "2", "ConnectionType=Amazon S3,SharePoint GRAPH,SharePoint SOAP,SharePoint REST V1", "", "", "StorageBaseURL", "UnrequiredBasic", "", "",

      "SubjectId", "Subject Id", "String", "", "", "The user subject for which the application is requesting delegated access.", "false", "OAuth", "true", "", "8", "14", "AuthScheme=OAuthClient", "", "", "SubjectId", "UnrequiredBasic", "", "",

      "SubjectType", "Subject Type", "String", "enterprise", "enterprise,user", "The Subject Type for the Client Credentials authentication.", "false", "OAuth", "true", "", "9", "15", "AuthScheme=OAuthClient", "", "", "SubjectType", "UnrequiredBasic", "", "",

      "Tables", "Tables", "String", "", "", "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .", "false", "Schema", "true", "", "3", "35", "", "", "", "Tables", "", "", "",

      "TemporaryTokenDuration", "Temporary Token Duration", "String", "3600", "", "The amount of time (in seconds) a temporary token will last.", "true", "AWS Authentication", "true", "", "55", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles", "", "", "TemporaryTokenDuration", "UnrequiredBasic", "", "",

      "TestConnectionBehavior", "Test Connection Behavior", "String", "AUTHENTICATE", "READ_FILE,LIST_FILES,NO_OPERATION,AUTHENTICATE,LIST_OR_READ_FILES", "Specifies the behavior of the test connection operation.", "false", "Connection", "true", "", "", "99", "", "", "", "TestConnectionBehavior", "", "", "",

      "Timeout", "Timeout", "int", "60", "", "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.", "false", "", "true", "", "", "99", "", "", "ASTERIABASIC", "Timeout", "", "", "",

      "URI", "URI", "String", "", "", "The Uniform Resource Identifier (URI) for the Avro resource location.", "false", "Connection", "true", "", "2", "2", "", "", "KERBEROSSPN FILESELECTOR", "URI", "RequiredBasic", "", "",

      "UseConnectionPooling", "Use Connection Pooling", "boolean", "False", "", "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.", "false", "", "true", "", "", "99", "", "", "ASTERIABASIC", "UseConnectionPooling", "", "", "",

      "UseLakeFormation", "Use Lake Formation", "boolean", "false", "", "When this property is set to true, AWSLakeFormation service will be used to retrieve temporary credentials, which enforce access policies against the user based on the configured IAM role. The service can be used when authenticating through OKTA, ADFS, AzureAD, PingFederate, while providing a SAML assertion.", "false", "Connection", "true", "", "", "2", "AuthScheme=OKTA,ADFS,AzureAD,PingFederate", "", "", "UseLakeFormation", "UnrequiredBasic", "", "",

      "User", "User", "String", "", "", "The user account used to authenticate.", "true", "Authentication", "true", "", "5", "1", "AuthScheme=Basic,Digest,NTLM,Negotiate,FTP,ADFS,Okta,PingFederate,OneLogin,OAuthPassword", "", "", "User", "RequiredBasic", "", "true",

      "UserDefinedViews", "User Defined Views", "String", "", "", "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.", "false", "", "true", "", "", "", "", "", "", "UserDefinedViews", "", "", "",

      "UseVirtualHosting", "Use Virtual Hosting", "boolean", "true", "", "If true (default), buckets will be referenced in the request using the hosted-style request: http://yourbucket.s3.amazonaws.com/yourobject. If set to false, the bean will use the path-style request: http://s3.amazonaws.com/yourbucket/yourobject. Note that this property will be set to false, in case of an S3 based custom service when the CustomURL is specified.", "false", "Connection", "true", "", "35", "2", "", "", "", "UseVirtualHosting", "", "", "",

      "Verbosity", "Verbosity", "String", "1", "", "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.", "false", "Logging", "true", "", "5", "30", "", "", "", "Verbosity", "", "", "",

      "Views", "Views", "String", "", "", "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .", "false", "Schema", "true", "", "4", "35", "", "", "", "Views", "", "", "",

      "AutoCache", "Auto Cache", "boolean", "False", "", "", "false", "Caching", "false", "", "1", "40", "", "", "", "AutoCache", "", "", "",

      "CacheConnection", "Cache Connection", "String", "", "", "", "false", "Caching", "false", "", "5", "40", "", "", "", "CacheConnection", "", "", "",

      "CacheDriver", "Cache Driver", "String", "", "", "", "false", "Caching", "false", "", "3", "40", "", "", "", "CacheDriver", "", "", "",

      "CacheLocation", "Cache Location", "String", "%APPDATA%\\ExampleSoft\\Avro Data Provider", "", "", "false", "Caching", "false", "", "10", "40", "", "", "FOLDERSELECTOR", "CacheLocation", "", "", "",

      "CacheMetadata", "Cache Metadata", "boolean", "False", "", "", "false", "Caching", "false", "", "20", "40", "", "", "", "CacheMetadata", "", "", "",

      "CacheTolerance", "Cache Tolerance", "int", "600", "", "", "false", "Caching", "false", "", "15", "40", "", "", "", "CacheTolerance", "", "", "",

      "ConnectOnOpen", "Connect On Open", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "ConnectOnOpen", "", "", "",

      "CredentialsLocation", "Credentials Location", "String", "%APPDATA%\\ExampleSoft\\Avro Data Provider\\CredentialsFile.txt", "", "", "false", "AWS Authentication", "false", "", "53", "3", "AuthScheme=AwsRootKeys,AwsIAMRoles", "", "FILESELECTOR", "CredentialsLocation", "", "", "",

      "Location", "Location", "String", "%APPDATA%\\ExampleSoft\\Avro Data Provider\\Schema", "", "", "false", "Schema", "false", "", "1", "35", "", "", "DEFAULT FOLDERSELECTOR", "Location", "", "", "",

      "Logfile", "Logfile", "String", "", "", "", "false", "Logging", "false", "", "1", "30", "", "", "FILESELECTOR", "Logfile", "", "", "",

      "MaxLogFileSize", "Max Log File Size", "String", "100MB", "", "", "false", "Logging", "false", "", "10", "30", "", "", "", "MaxLogFileSize", "", "", "",

      "OAuthSettingsLocation", "OAuth Settings Location", "String", "%APPDATA%\\ExampleSoft\\Avro Data Provider\\OAuthSettings.txt", "", "", "false", "OAuth", "false", "", "10", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureServicePrincipal,AzureServicePrincipalCert,OAuthClient,OAuthPassword,Keycloak", "", "CISAUTHCAT FILESELECTOR", "OAuthSettingsLocation", "", "", "",

      "Offline", "Offline", "boolean", "False", "", "", "false", "Caching", "false", "", "16", "40", "", "", "", "Offline", "", "", "",

      "RTK", "RTK", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "RTK", "", "", "",

      "Accept", "Accept", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "Accept", "", "", "",

      "AcceptContentType", "Accept Content Type", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "AcceptContentType", "", "", "",

      "AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowNormalizeBitAsBool", "", "", "",

      "AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "",

      "AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "AppendZeroSuffixToDecimal", "", "", "",

      "AzureAccount", "Azure Account", "String", "", "", "", "true", "Azure Authentication", "false", "", "5", "4", "URI=azureblob://*,azuredatalakestore://*,abfs://*,abfss://*", "", "", "AzureAccount", "", "", "",

      "BooleanAsBit", "Boolean As Bit", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanAsBit", "", "", "",

      "BooleanColumnSize", "Boolean Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanColumnSize", "", "", "",

      "CacheCommandTimeout", "Cache Command Timeout", "String", "300", "", "", "false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "",

      "CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "",

      "CacheOptions", "Cache Options", "String", "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "",

      "CacheSchema", "Cache Schema", "String", "", "", "", "false", "Caching", "false", "", "25", "40", "", "", "", "CacheSchema", "", "", "",

      "CacheStatusConnection", "Cache Status Connection", "String", "", "", "", "false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "",

      "CacheStatusProvider", "Cache Status Provider", "String", "", "", "", "false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "",

      "CacheTransactionSize", "Cache Transaction Size", "String", "", "", "", "false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "",

      "CheckPromptMode", "Check Prompt Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "",

      "Class", "Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Class", "", "", "",

      "ClientCulture", "Client Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ClientCulture", "", "", "",

      "ConnectTimeout", "Connect Timeout", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "",

      "ContentBidiFormatStr", "Content Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "",

      "ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "",

      "Culture", "Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Culture", "", "", "",

      "CustomizedDefaultCatalogName", "Customized Default Catalog Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultCatalogName", "", "", "",

      "CustomizedDefaultSchemaName", "Customized Default Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultSchemaName", "", "", "",

      "CustomizedLog", "Customized Log", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedLog", "", "", "",

      "Database", "Database", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Database", "", "", "",

      "DateStringFormat", "Date String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "",

      "DateTimeStringFormat", "Date Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "",

      "DbTable", "Db Table", "String", "", "", "", "false", "Spark", "false", "", "1", "51", "", "", "", "DbTable", "", "", "",

      "DecimalRoundingMode", "Decimal Rounding Mode", "String", "HalfEven", "HalfEven,HalfUp", "", "false", "", "false", "", "", "", "", "", "", "DecimalRoundingMode", "", "", "",

      "DefaultBinarySize", "Default Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultBinarySize", "", "", "",

      "DefaultColumnSize", "Default Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "",

      "DefaultDecimalPrecision", "Default Decimal Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "",

      "DefaultDecimalScale", "Default Decimal Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "",

      "DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "",

      "DefaultTimestampScale", "Default Timestamp Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "",

      "DisableTelemetry", "Disable Telemetry", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DisableTelemetry", "", "", "",

      "Driver", "Driver", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Driver", "", "", "",

      "DriverConfigOnly", "Driver Config Only", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "",

      "EmptyDateValue", "Empty Date Value", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "",

      "EnabledScriptTypes", "Enabled Script Types", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "EnabledScriptTypes", "", "", "",

      "EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "",

      "EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "",

      "EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableMultipeSyncs", "", "", "",

      "EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnablePowerBICriteriaModifier", "", "", "",

      "EncAlgo", "Enc Algo", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "",

      "EncIV", "Enc IV", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "",

      "EncKey", "Enc Key", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "",

      "EncKeyLen", "Enc Key Len", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "",

      "EncodePostData", "Encode Post Data", "boolean", "true", "", "", "false", "", "false", "", "", "99", "", "", "", "EncodePostData", "", "", "",

      "ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ExcludeEmbeddedSchemas", "", "", "",

      "ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "",

      "FetchSize", "Fetch Size", "int", "", "", "", "false", "Spark", "false", "", "3", "51", "", "", "", "FetchSize", "", "", "",

      "FileMimeType", "File Mime Type", "String", "", "", "", "false", "", "false", "", "99", "99", "", "", "", "FileMimeType", "", "", "",

      "HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "",

      "HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "",

      "HideProperties", "Hide Properties", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "HideProperties", "", "", "",

      "HTTPVersion", "HTTP Version", "String", "1.1", "", "", "false", "", "false", "", "", "99", "", "", "", "HTTPVersion", "", "", "",

      "IdentifierQuoteString", "Identifier Quote String", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "",

      "IgnoreTypeErrors", "Ignore Type Errors", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "",

      "IgnoreTypes", "Ignore Types", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "",

      "IncludeResourceColumns", "Include Resource Columns", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "IncludeResourceColumns", "", "", "",

      "IncludeSpResultColumns", "Include Sp Result Columns", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSpResultColumns", "", "", "",

      "IncludeSynonyms", "Include Synonyms", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSynonyms", "", "", "",

      "InvariantDecimalString", "Invariant Decimal String", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "InvariantDecimalString", "", "", "",

      "Jar", "Jar", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Jar", "", "", "",

      "JavaTrustStorePassword", "Java Trust Store Password", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePassword", "", "", "",

      "JavaTrustStorePath", "Java Trust Store Path", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePath", "", "", "",

      "JavaTrustStoreProvider", "Java Trust Store Provider", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreProvider", "", "", "",

      "JavaTrustStoreType", "Java Trust Store Type", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreType", "", "", "",

      "JdbcDriverClassName", "Jdbc Driver Class Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "",

      "JdbcURL", "Jdbc URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "",

      "LogPrefix", "Log Prefix", "String", "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "",

      "MaxBinarySize", "Max Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxBinarySize", "", "", "",

      "MaxKeyColumnSize", "Max Key Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "",

      "MaxPrecision", "Max Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "",

      "MaxThreads", "Max Threads", "String", "5", "", "", "false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "",

      "MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "",

      "MetadataSources", "Metadata Sources", "String", "ALL", "ALL,User", "", "false", "", "false", "", "", "", "", "", "", "MetadataSources", "", "", "",

      "MinimumDateTime", "Minimum Date Time", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "",

      "OAuthEncryptKey", "OAuth Encrypt Key", "String", "", "", "", "false", "OAuth", "false", "SENSITIVE", "60", "10", "", "", "", "OAuthEncryptKey", "", "", "",

      "OAuthGrantType", "OAuth Grant Type", "String", "CODE", "CODE,CLIENT,PASSWORD,IMPLICIT,SAML_1", "", "false", "OAuth", "false", "", "20", "10", "", "", "CISAUTHCAT", "OAuthGrantType", "", "", "",

      "OAuthRefreshContext", "OAuth Refresh Context", "String", "", "", "", "false", "OAuth", "false", "", "", "", "", "true", "", "OAuthRefreshContext", "", "", "",

      "OdaDriverClass", "Oda Driver Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "",

      "OdaJndiName", "Oda Jndi Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "",

      "OdaPassword", "Oda Password", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "",

      "OdaPropertyConfigId", "Oda Property Config Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "",

      "OdaURL", "Oda URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "",

      "OdaUser", "Oda User", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "",

      "OEMKey", "OEM Key", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "",

      "PlatformSSLValidatorMode", "Platform SSL Validator Mode", "String", "ChainAndHostname", "ChainAndHostname,ChainOnly,None", "", "false", "", "false", "", "", "", "", "", "", "PlatformSSLValidatorMode", "", "", "",

      "PLI", "PLI", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "",

      "PreferredDateFormats", "Preferred Date Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "",

      "PreferredTimeFormats", "Preferred Time Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredTimeFormats", "", "", "",

      "PreloadDataLocation", "Preload Data Location", "String", "", "", "", "false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "",

      "Prompt", "Prompt", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "",

      "ProviderPermissions", "Provider Permissions", "String", "All", "", "", "false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "",

      "PWD", "PWD", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "",

      "Query", "Query", "String", "", "", "", "false", "Spark", "false", "", "2", "51", "", "", "", "Query", "", "", "",

      "QueryCache", "Query Cache", "String", "", "", "", "false", "Caching", "false", "", "57", "40", "", "", "", "QueryCache", "", "", "",

      "QueryEngineMode", "Query Engine Mode", "String", "CaseInsensitive", "CaseInsensitive,CaseSensitive", "", "false", "", "false", "", "", "", "", "", "", "QueryEngineMode", "", "", "",

      "RefreshMetadataOnSchemaDiscovery", "Refresh Metadata On Schema Discovery", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "RefreshMetadataOnSchemaDiscovery", "", "", "",

      "RemarksReporting", "Remarks Reporting", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "",

      "ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "",

      "ReplaceInvalidValuesWithNull", "Replace Invalid Values With Null", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidValuesWithNull", "", "", "",

      "ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "False", "", "", "false", "Caching", "false", "", "58", "40", "", "", "", "ReplicateIgnoreDeletedErrors", "", "", "",

      "ReplicateInterval", "Replicate Interval", "String", "", "", "", "false", "Caching", "false", "", "59", "40", "", "", "", "ReplicateInterval", "", "", "",

      "ReplicateStartDate", "Replicate Start Date", "String", "", "", "", "false", "Caching", "false", "", "60", "40", "", "", "", "ReplicateStartDate", "", "", "",

      "ReportMetadataExceptions", "Report Metadata Exceptions", "String", "None", "None,Fatal,All", "", "false", "", "false", "", "", "", "", "", "", "ReportMetadataExceptions", "", "", "",

      "ReturnCatalog", "Return Catalog", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnCatalog", "", "", "",

      "ReturnSchema", "Return Schema", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "",

      "ReturnViewsAsTables", "Return Views As Tables", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "",

      "SchemaCacheDuration", "Schema Cache Duration", "String", "3600", "", "", "false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "",

      "SelectMethod", "Select Method", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "",

      "Serialization.Format", "Serialization.Format", "String", "", "", "", "false", "Spark", "false", "", "4", "51", "", "", "", "Serialization.Format", "", "", "",

      "SetBigStringTryClob", "Set Big String Try Clob", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "",

      "SharepointURL", "Sharepoint URL", "String", "", "", "", "false", "Connection", "false", "", "99", "2", "", "", "", "SharepointURL", "", "", "",

      "SQLDBMSName", "SQLDBMS Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "",

      "SSLCert", "SSL Cert", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "MULTILINE", "SSLCert", "", "", "",

      "SSOPassword", "SSO Password", "String", "", "", "", "false", "SSO", "false", "PASSWORD", "100", "5", "", "", "", "SSOPassword", "", "", "",

      "SSOProvider", "SSO Provider", "String", "OKTA", "OKTA,OneLogin,ADFS", "", "false", "SSO", "false", "", "101", "5", "", "", "", "SSOProvider", "", "", "",

      "SSOUser", "SSO User", "String", "", "", "", "false", "SSO", "false", "", "99", "5", "", "", "", "SSOUser", "", "", "",

      "SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "",

      "SupportEnhancedSQL", "Support Enhanced SQL", "boolean", "true", "", "", "false", "", "false", "", "", "99", "", "", "", "SupportEnhancedSQL", "", "", "",

      "SupportNativeDataType", "Support Native Data Type", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "",

      "SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "",

      "SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "",

      "TestPooledConnection", "Test Pooled Connection", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "TestPooledConnection", "", "", "",

      "ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "",

      "TimeStringFormat", "Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "",

      "TokenStoreContext", "Token Store Context", "String", "", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "TokenStoreContext", "", "", "",

      "TransactionAsBatch", "Transaction As Batch", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "",

      "UID", "UID", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UID", "", "", "",

      "URL", "URL", "String", "", "", "", "false", "Connection", "false", "", "100", "2", "", "", "", "URL", "", "", "",

      "UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "",

      "UseColumnLabelAsColumnName", "Use Column Label As Column Name", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "",

      "UseInternalSecurityAPI", "Use Internal Security API", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "",

      "UsePlatformSSLValidator", "Use Platform SSL Validator", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UsePlatformSSLValidator", "", "", "",

      "UserAgent", "User Agent", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UserAgent", "", "", "",

      "UserId", "User Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UserId", "", "", "",

      "Username", "Username", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Username", "", "", "",

      "UserViewsSchemaName", "User Views Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UserViewsSchemaName", "", "", "",

      "UseSSO", "Use SSO", "boolean", "false", "", "", "false", "SSO", "false", "", "102", "5", "", "", "", "UseSSO", "", "", "",

      "ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", "",

      "WebServerTimeout", "Web Server Timeout", "int", "120", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "WebServerTimeout", "", "", ""

    };

    // Worked example: AccessKey is entry 0, so its default is at index 3, which holds an empty
    // string. AggregateFiles is entry 1 and starts at index 19, so its type is at index 21
    // ("boolean") and its default at index 22 ("False"). Defaults and flags are stored as text,
    // such as "-1", "3600" or "True", and any conversion to numbers or booleans has to be done by
    // the reader. From AutoCache to the end, every entry has an empty description and "false" in
    // the ninth slot.
    return this.properties;
  }
}
