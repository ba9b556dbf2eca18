/*
 * Builds a semicolon-separated key=value connection string. A table of defaults keyed by lowercase
 * property name is overlaid with the properties ConfigParser reads from args, then every entry
 * with a non-empty value is written out. Keys are compared and emitted in lowercase, so an
 * argument spelled User replaces the user default. Values containing a semicolon, equals sign or
 * either quote character are wrapped in double quotes by quoteValue. Entries appear in Hashtable
 * enumeration order, not in the order they were added.
 */
package CyvoRix;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionStringBuilder
{
  /**
   * The raw argument string is handed unchanged to ConfigParser.parse, and any exception from
   * parsing propagates. When parsing yields no entries, the result holds just the non-empty
   * defaults below, such as authscheme=NONE and pagesize=5000.
   */
  public static String buildConnectionString(String args) throws Exception {
    // Collects the output; a separator is added only before the second and later pairs.
    StringBuilder sb = new StringBuilder();
    // Keys are stored lowercased so defaults and overrides meet on one spelling; as a Hashtable it
    // accepts no null key or value.
    Hashtable<String, String> properties = new Hashtable<String, String>();
    // Each default is a string; an empty string means the property is left out of the output
    // unless an argument gives it a value.
    properties.put("AccessKey".toLowerCase(), "");
    properties.put("AggregateFiles".toLowerCase(), "False");
    properties.put("ApiKey".toLowerCase(), "");
    properties.put("AuthKey".toLowerCase(), "");
    // Non-empty defaults such as NONE are emitted whenever no argument replaces them with an empty
    // value.
    properties.put("AuthScheme".toLowerCase(), "NONE");
    properties.put("AuthToken".toLowerCase(), "");
    properties.put("AutoCache".toLowerCase(), "False");
    properties.put("AWSAccessKey".toLowerCase(), "");
    properties.put("AWSCertificate".toLowerCase(), "");
    properties.put("AWSCertificatePassword".toLowerCase(), "");
    properties.put("AWSCertificateType".toLowerCase(), "PEM_FILE");
    properties.put("AWSContainerAuthorizationTokenFile".toLowerCase(), "");
    properties.put("AWSContainerCredentialsFullURI".toLowerCase(), "");
    properties.put("AWSCredentialsFile".toLowerCase(), "");
    properties.put("AWSCredentialsFileProfile".toLowerCase(), "default");
    properties.put("AWSExternalId".toLowerCase(), "");
    properties.put("AWSPrincipalARN".toLowerCase(), "");
    properties.put("AWSPrivateKey".toLowerCase(), "");
    properties.put("AWSPrivateKeyPassword".toLowerCase(), "");
    properties.put("AWSPrivateKeyType".toLowerCase(), "PEM_FILE");
    properties.put("AWSProfileARN".toLowerCase(), "");
    properties.put("AWSRegion".toLowerCase(), "NORTHERNVIRGINIA");
    properties.put("AWSRoleARN".toLowerCase(), "");
    properties.put("AWSSecretKey".toLowerCase(), "");
    // Numbers are kept as text and passed through as written; no range check happens here, so 3600
    // is emitted as awssessionduration=3600.
    properties.put("AWSSessionDuration".toLowerCase(), "3600");
    properties.put("AWSSessionToken".toLowerCase(), "");
    properties.put("AWSTrustAnchorARN".toLowerCase(), "");
    properties.put("AWSWebIdentityToken".toLowerCase(), "");
    properties.put("AzureAccessKey".toLowerCase(), "");
    properties.put("AzureEnvironment".toLowerCase(), "GLOBAL");
    properties.put("AzureSharedAccessSignature".toLowerCase(), "");
    properties.put("AzureStorageAccount".toLowerCase(), "");
    properties.put("AzureTenant".toLowerCase(), "");
    properties.put("BatchSize".toLowerCase(), "0");
    properties.put("BrowsableSchemas".toLowerCase(), "");
    properties.put("CacheConnection".toLowerCase(), "");
    properties.put("CacheDriver".toLowerCase(), "");
    // The %APPDATA% token is kept as literal text and is not expanded; its backslashes need no
    // quoting, so the value is written unquoted.
    properties.put("CacheLocation".toLowerCase(), "%APPDATA%\\SampleVendor\\Avro Data Provider");
    properties.put("CacheMetadata".toLowerCase(), "False");
    properties.put("CacheTolerance".toLowerCase(), "600");
    properties.put("CallbackURL".toLowerCase(), "");
    properties.put("Charset".toLowerCase(), "UTF-8");
    properties.put("ConnectionLifeTime".toLowerCase(), "0");
    properties.put("ConnectionType".toLowerCase(), "Local");
    properties.put("ConnectOnOpen".toLowerCase(), "False");
    properties.put("CredentialsLocation".toLowerCase(), "%APPDATA%\\SampleVendor\\Avro Data Provider\\CredentialsFile.txt");
    properties.put("DataModel".toLowerCase(), "Document");
    // Negative values like -1 are ordinary text to this method and appear in the output as
    // directoryretrievaldepth=-1.
    properties.put("DirectoryRetrievalDepth".toLowerCase(), "-1");
    properties.put("ExcludeFiles".toLowerCase(), "");
    properties.put("ExcludeStorageClasses".toLowerCase(), "");
    properties.put("FirewallPassword".toLowerCase(), "");
    properties.put("FirewallPort".toLowerCase(), "0");
    properties.put("FirewallServer".toLowerCase(), "");
    properties.put("FirewallType".toLowerCase(), "NONE");
    properties.put("FirewallUser".toLowerCase(), "");
    properties.put("FlattenArrays".toLowerCase(), "");
    // Boolean flags keep whatever case they are written in, true or False alike, and are emitted
    // unchanged.
    properties.put("FlattenObjects".toLowerCase(), "true");
    properties.put("FolderId".toLowerCase(), "");
    properties.put("ImpersonateUserMode".toLowerCase(), "User");
    properties.put("IncludeDropboxTeamResources".toLowerCase(), "False");
    properties.put("IncludeFiles".toLowerCase(), "avro");
    properties.put("IncludeItemsFromAllDrives".toLowerCase(), "False");
    properties.put("IncludeSubdirectories".toLowerCase(), "false");
    properties.put("InitiateOAuth".toLowerCase(), "OFF");
    properties.put("InsertMode".toLowerCase(), "create");
    properties.put("KerberosKDC".toLowerCase(), "");
    properties.put("KerberosKeytabFile".toLowerCase(), "");
    properties.put("KerberosRealm".toLowerCase(), "");
    properties.put("KerberosServiceKDC".toLowerCase(), "");
    properties.put("KerberosServiceRealm".toLowerCase(), "");
    properties.put("KerberosSPN".toLowerCase(), "");
    properties.put("KerberosTicketCache".toLowerCase(), "");
    properties.put("KerberosUser".toLowerCase(), "");
    properties.put("KeycloakRealmURL".toLowerCase(), "");
    properties.put("Location".toLowerCase(), "%APPDATA%\\SampleVendor\\Avro Data Provider\\Schema");
    properties.put("Logfile".toLowerCase(), "");
    properties.put("LogModules".toLowerCase(), "");
    properties.put("MaxLogFileCount".toLowerCase(), "-1");
    // The unit suffix stays part of the string, giving maxlogfilesize=100MB.
    properties.put("MaxLogFileSize".toLowerCase(), "100MB");
    properties.put("MaxRows".toLowerCase(), "-1");
    properties.put("MetadataDiscoveryURI".toLowerCase(), "");
    properties.put("MFASerialNumber".toLowerCase(), "");
    properties.put("MFAToken".toLowerCase(), "");
    properties.put("OAuthAccessToken".toLowerCase(), "");
    properties.put("OAuthAccessTokenSecret".toLowerCase(), "");
    properties.put("OAuthAccessTokenURL".toLowerCase(), "");
    properties.put("OAuthAuthorizationURL".toLowerCase(), "");
    properties.put("OAuthClientId".toLowerCase(), "");
    properties.put("OAuthClientSecret".toLowerCase(), "");
    properties.put("OAuthExpiresIn".toLowerCase(), "");
    properties.put("OAuthIncludeCallbackURL".toLowerCase(), "true");
    properties.put("OAuthJWTCert".toLowerCase(), "");
    properties.put("OAuthJWTCertPassword".toLowerCase(), "");
    // An asterisk is not one of the characters quoteValue reacts to, so it is emitted bare.
    properties.put("OAuthJWTCertSubject".toLowerCase(), "*");
    properties.put("OAuthJWTCertType".toLowerCase(), "USER");
    properties.put("OAuthJWTPublicKeyId".toLowerCase(), "");
    properties.put("OAuthJWTSubject".toLowerCase(), "");
    properties.put("OAuthJWTSubjectType".toLowerCase(), "enterprise");
    properties.put("OAuthParams".toLowerCase(), "");
    properties.put("OAuthPasswordGrantMode".toLowerCase(), "Post");
    properties.put("OAuthRefreshToken".toLowerCase(), "");
    properties.put("OAuthRefreshTokenURL".toLowerCase(), "");
    properties.put("OAuthRequestTokenURL".toLowerCase(), "");
    properties.put("OAuthSettingsLocation".toLowerCase(), "%APPDATA%\\SampleVendor\\Avro Data Provider\\OAuthSettings.txt");
    properties.put("OAuthTokenTimestamp".toLowerCase(), "");
    properties.put("OAuthVerifier".toLowerCase(), "");
    properties.put("OAuthVersion".toLowerCase(), "2.0");
    properties.put("Offline".toLowerCase(), "False");
    properties.put("OracleNamespace".toLowerCase(), "");
    properties.put("Other".toLowerCase(), "");
    properties.put("PageSize".toLowerCase(), "5000");
    properties.put("Password".toLowerCase(), "");
    properties.put("PathSeparator".toLowerCase(), "_");
    properties.put("PKCEVerifier".toLowerCase(), "");
    properties.put("PoolIdleTimeout".toLowerCase(), "60");
    properties.put("PoolMaxSize".toLowerCase(), "100");
    properties.put("PoolMinSize".toLowerCase(), "1");
    properties.put("PoolWaitTime".toLowerCase(), "60");
    properties.put("ProxyAuthScheme".toLowerCase(), "BASIC");
    properties.put("ProxyAutoDetect".toLowerCase(), "False");
    properties.put("ProxyExceptions".toLowerCase(), "");
    properties.put("ProxyPassword".toLowerCase(), "");
    properties.put("ProxyPort".toLowerCase(), "80");
    properties.put("ProxyServer".toLowerCase(), "");
    properties.put("ProxySSLType".toLowerCase(), "AUTO");
    properties.put("ProxyUser".toLowerCase(), "");
    properties.put("PseudoColumns".toLowerCase(), "");
    properties.put("Readonly".toLowerCase(), "false");
    properties.put("Region".toLowerCase(), "");
    properties.put("RTK".toLowerCase(), "");
    properties.put("Scope".toLowerCase(), "");
    properties.put("SecretKey".toLowerCase(), "");
    properties.put("ServerSideEncryption".toLowerCase(), "OFF");
    properties.put("SharePointEdition".toLowerCase(), "SharePointOnline");
    properties.put("SSEContext".toLowerCase(), "");
    properties.put("SSEEnableS3BucketKeys".toLowerCase(), "false");
    properties.put("SSEKey".toLowerCase(), "");
    properties.put("SSHAuthMode".toLowerCase(), "Password");
    properties.put("SSHClientCert".toLowerCase(), "");
    properties.put("SSHClientCertPassword".toLowerCase(), "");
    properties.put("SSHClientCertSubject".toLowerCase(), "*");
    properties.put("SSHClientCertType".toLowerCase(), "PEMKEY_FILE");
    properties.put("SSHPassword".toLowerCase(), "");
    properties.put("SSHUser".toLowerCase(), "");
    properties.put("SSLClientCert".toLowerCase(), "");
    properties.put("SSLClientCertPassword".toLowerCase(), "");
    properties.put("SSLClientCertSubject".toLowerCase(), "*");
    properties.put("SSLClientCertType".toLowerCase(), "USER");
    properties.put("SSLMode".toLowerCase(), "AUTOMATIC");
    properties.put("SSLServerCert".toLowerCase(), "");
    properties.put("SSOExchangeURL".toLowerCase(), "");
    properties.put("SSOLoginURL".toLowerCase(), "");
    properties.put("SSOProperties".toLowerCase(), "");
    properties.put("StorageBaseURL".toLowerCase(), "");
    properties.put("SubjectId".toLowerCase(), "");
    properties.put("SubjectType".toLowerCase(), "enterprise");
    properties.put("Tables".toLowerCase(), "");
    properties.put("TemporaryTokenDuration".toLowerCase(), "3600");
    properties.put("TestConnectionBehavior".toLowerCase(), "AUTHENTICATE");
    properties.put("Timeout".toLowerCase(), "60");
    properties.put("URI".toLowerCase(), "");
    properties.put("UseConnectionPooling".toLowerCase(), "False");
    properties.put("UseLakeFormation".toLowerCase(), "false");
    properties.put("User".toLowerCase(), "");
    properties.put("UserDefinedViews".toLowerCase(), "");
    properties.put("UseVirtualHosting".toLowerCase(), "true");
    properties.put("Verbosity".toLowerCase(), "1");
    properties.put("Views".toLowerCase(), "");

    // Parsed arguments go into their own table; the loop below lowercases their keys, whatever
    // case they arrive in.
    Hashtable props = ConfigParser.parse(args);
    // Overlays every parsed entry on the defaults. Two argument keys that differ only in case map
    // to one entry, and which one wins depends on enumeration order.
    for (Enumeration<String> en = props.keys(); en.hasMoreElements(); ) {
      String key = en.nextElement();
      String newval = (String)props.get(key);
      // Setting a property to an empty string here removes a default from the output, because
      // empty values are skipped when writing.
      properties.put(key.toLowerCase(), newval);
    }

    // Hashtable enumeration order is unspecified, so callers must not rely on the position of any
    // pair.
    for (Enumeration<String> varEnum = properties.keys(); varEnum.hasMoreElements(); ) {
      String key = varEnum.nextElement();
      String value = properties.get(key);
      // Drops unset properties; a Hashtable holds no null values, so the length test does the
      // filtering.
      if (null != value && 0 != value.length()) {
        if (sb.length() > 0) sb.append(";");
        // Only the value is passed through quoteValue; keys are written lowercased and unquoted,
        // as in timeout=60.
        sb.append(key).append("=").append(quoteValue(value));
      }
    }

    // An empty string results only if every entry ended up empty.
    return sb.toString();
  }

  /**
   * Quotes a value only when it contains a separator or quote character, so plain values come back
   * unchanged.
   */
  private static String quoteValue(String value) {
    // Four characters trigger quoting: a semicolon or equals sign would otherwise split the pair,
    // and either quote kind would be read as quoting.
    if (value.indexOf(';') < 0 && value.indexOf('=') < 0 && value.indexOf('"') < 0 && value.indexOf('\'') < 0) {
      return value;
    }
    // Embedded double quotes are doubled inside the wrapper: a;b becomes "a;b", say"hi becomes
    // "say""hi", and it's becomes "it's".
    return "\"" + value.replace("\"", "\"\"") + "\"";
  }
}
