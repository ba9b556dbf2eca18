/*
 * Signs HTTP requests with the AWS Signature Version 4 scheme, and maps between region ids, names
 * and display names using a fixed region table. signRequest is the entry point: it checks the URL
 * shape, finds the region and service from the host, then calls buildAuthorizationHeader. That
 * method builds the credential scope and signed-header list, then the signature. The signature
 * path runs from canonical request to its hash, into the string to sign, and is then HMAC-signed
 * with a key derived from the secret, date, region and service. signRequest passes one date value
 * to every step, so the x-amz-date header, scope, timestamp and signing key all agree.
 */
package CyvoRix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class AwsSigV4Utils {
  /**
   * Fallback for empty input in getRegionFromEndpoint and getRegionName; it is also added to
   * REGIONS as the second entry, so lookups find it like any other region.
   */
  public static final RegionInfo DEFAULT_REGION = new RegionInfo("us-east-1", "NORTHERNVIRGINIA", "amazonaws.com");

  /**
   * Every lookup scans this list in insertion order and returns the first match, so entry order
   * decides ties, such as the two entries sharing ap-northeast-3, where the earlier one wins.
   */
  public static final ArrayList<RegionInfo> REGIONS = new ArrayList<RegionInfo>();
  static {
    REGIONS.add(new RegionInfo("us-east-2", "OHIO", "amazonaws.com"));
    REGIONS.add(DEFAULT_REGION);
    REGIONS.add(new RegionInfo("external-1", "NORTHERNVIRGINIA", "amazonaws.com"));
    REGIONS.add(new RegionInfo("us-west-1", "NORTHERNCALIFORNIA", "amazonaws.com"));
    REGIONS.add(new RegionInfo("us-west-2", "OREGON", "amazonaws.com"));
    REGIONS.add(new RegionInfo("af-south-1", "CAPETOWN", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-east-1", "HONGKONG", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-east-2", "TAIPEI", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-south-2", "HYDERABAD", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-3", "JAKARTA", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-5", "MALAYSIA", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-4", "MELBOURNE", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-south-1", "MUMBAI", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-northeast-3", "OSAKA-LOCAL", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-northeast-3", "OSAKA", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-northeast-2", "SEOUL", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-1", "SINGAPORE", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-2", "SYDNEY", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-southeast-7", "THAILAND", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ap-northeast-1", "TOKYO", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ca-central-1", "CENTRAL", "amazonaws.com"));
    REGIONS.add(new RegionInfo("ca-west-1", "CALGARY", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-central-1", "FRANKFURT", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-west-1", "IRELAND", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-west-2", "LONDON", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-south-1", "MILAN", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-west-3", "PARIS", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-south-2", "SPAIN", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-north-1", "STOCKHOLM", "amazonaws.com"));
    REGIONS.add(new RegionInfo("eu-central-2", "ZURICH", "amazonaws.com"));
    REGIONS.add(new RegionInfo("il-central-1", "TELAVIV", "amazonaws.com"));
    REGIONS.add(new RegionInfo("mx-central-1", "MEXICOCENTRAL", "amazonaws.com"));
    REGIONS.add(new RegionInfo("me-south-1", "BAHRAIN", "amazonaws.com"));
    REGIONS.add(new RegionInfo("me-central-1", "UAE", "amazonaws.com"));
    REGIONS.add(new RegionInfo("sa-east-1", "SAOPAULO", "amazonaws.com"));
    REGIONS.add(new RegionInfo("us-gov-east-1", "GOVCLOUDEAST", "amazonaws.com"));
    REGIONS.add(new RegionInfo("us-gov-west-1", "GOVCLOUDWEST", "amazonaws.com"));
    REGIONS.add(new RegionInfo("cn-north-1", "BEIJING", "amazonaws.com.cn"));
    REGIONS.add(new RegionInfo("cn-northwest-1", "NINGXIA", "amazonaws.com.cn"));
    REGIONS.add(new RegionInfo("us-iso-east-1", "ISOLATEDUSEAST", "c2s.ic.gov"));
    REGIONS.add(new RegionInfo("us-isob-east-1", "ISOLATEDUSEASTB", "sc2s.sgov.gov"));
    REGIONS.add(new RegionInfo("us-isof-east-1", "ISOLATEDUSEASTF", "csp.hci.ic.gov"));
    REGIONS.add(new RegionInfo("us-isof-south-1", "ISOLATEDUSSOUTHF", "csp.hci.ic.gov"));
    REGIONS.add(new RegionInfo("us-iso-west-1", "ISOLATEDUSWEST", "c2s.ic.gov"));
    REGIONS.add(new RegionInfo("eu-isoe-west-1", "ISOLATEDEUWEST", "cloud.adc-e.uk"));
  }

  /**
   * Builds the AWS4-HMAC-SHA256 Authorization header value.
   *
   * @param service  AWS service name
   * @param key      access key
   * @param secret   secret key
   * @param currDate request date
   * @param region   region id
   * @param method   HTTP Method (Ex - GET/POST/PUT)
   * @param uri      calling URI
   * @param body     request payload
   * @param headers  Headers (to sign)
   * @return Authorization Header text
   * @throws ConnectorException If there are any errors processing the request for the URI.
   */
  public static String buildAuthorizationHeader(String service, String key, String secret, Document currDate, String region, String method, String uri, String body, Hashtable headers) throws ConnectorException {
    StringBuilder authHeader = new StringBuilder();

    String algorithm = "AWS4-HMAC-SHA256";

    authHeader.append(algorithm);
    authHeader.append(" Credential=");
    authHeader.append(key).append("/");
    authHeader.append(buildCredentialScope(service, currDate, region)).append(",");
    // SignedHeaders is computed from a prepared copy of the headers with host added, built the
    // same way buildCanonicalRequest builds it, so both list the same names; the caller's table
    // itself is not changed.
    authHeader.append(" SignedHeaders=").append(buildSignedHeaderNames(prepareHeaders(headers, uri, sha256Hex(body))));

    // The value returned here is already the hex SHA-256 of the canonical request, which
    // buildStringToSign appends as its last line.
    String canonicalRequest = buildCanonicalRequestWithoutBody(method, uri, body, headers);
    String stringToSign = buildStringToSign(service, currDate, region, canonicalRequest);
    String sigHex = computeSignature(service, secret, currDate, region, stringToSign);
    authHeader.append(", Signature=").append(sigHex);

    return authHeader.toString();
  }

  /**
   * Passes a null digest, so buildCanonicalRequest hashes the body itself.
   */
  public static String buildCanonicalRequestWithoutBody(String method, String uri, String body, Hashtable headers) throws ConnectorException {
    return buildCanonicalRequest(method, uri, body, null, headers);
  }

  /**
   * Joins method, path, query, header lines, a blank line, signed header names and payload hash
   * with newlines, and returns the hex SHA-256 of that text rather than the text itself.
   */
  public static String buildCanonicalRequest(String method, String uri, String body, String digest, Hashtable headers) throws ConnectorException {
    StringBuilder canonicalRequest = new StringBuilder();
    canonicalRequest.append(method.toUpperCase()).append("\n");

    UrlInfo parser = new UrlInfo();
    parser.parse(uri);
    String canonicalURI = parser.getPathAndQuery();
    String queryParams = "";
    // Query text is split off only when '?' is followed by at least one character; a trailing lone
    // '?' stays in the path string.
    if (canonicalURI.indexOf('?') != -1 && canonicalURI.indexOf('?') + 1 < canonicalURI.length()) {
      queryParams = canonicalQueryString(canonicalURI.substring(canonicalURI.indexOf('?') + 1));
      canonicalURI = canonicalURI.substring(0, canonicalURI.indexOf('?'));
    }

    // Removing a leading slash here and prefixing one below leaves exactly one; an empty path
    // becomes "/".
    if (canonicalURI.indexOf('/') == 0) {
      canonicalURI = canonicalURI.substring(1);
    }

    canonicalRequest.append("/").append(canonicalURI).append("\n");
    canonicalRequest.append(queryParams).append("\n");

    StringBuilder canonicalHeaders = new StringBuilder();
    // A supplied digest is used as is; only a null or empty one makes the body get hashed.
    if (SettingsUtil.isNullOrEmpty(digest)) {
      digest = sha256Hex(body);
    }
    Hashtable preparedHeaders = prepareHeaders(headers, uri, digest);

    // Header lines follow the key order from sortedKeys, names are lowercased and values are
    // trimmed at both ends.
    for (String header : SettingsUtil.sortedKeys(preparedHeaders)) {
      header = uriEncode(header, true);
      String value = ((String) preparedHeaders.get(header)).trim();
      canonicalHeaders.append(header.toLowerCase()).append(":").append(value).append("\n");
    }

    // Each header line already ends in a newline, so this extra newline leaves the blank line that
    // separates headers from the signed-header list.
    canonicalRequest.append(canonicalHeaders).append("\n");
    //
    // Signed Headers
    //
    String signedHeaders = buildSignedHeaderNames(preparedHeaders);
    canonicalRequest.append(signedHeaders).append("\n");

    // Hash of the request payload
    canonicalRequest.append(digest);
    return sha256Hex(canonicalRequest.toString());
  }

  /**
   * Each HMAC takes the previous result as its key, and only the final output is hex-encoded; the
   * date uses yyyyMMdd as in buildCredentialScope, so the key matches the scope the header
   * announces.
   */
  public static String computeSignature(String service, String secret, Document currDate, String region, String stringToSign) throws ConnectorException {
    // Derive the signing key from date, region, service and terminator, then sign the string
    return SettingsUtil.asString(Encoding.encode(SettingsUtil.toByteArray(CryptoUtil.hmac(CryptoUtil.hmac(CryptoUtil.hmac(CryptoUtil.hmac(CryptoUtil.hmac("AWS4" + secret, currDate.format("yyyyMMdd"), "SHA256"), region,
        "SHA256"), service, "SHA256"), "aws4_request", "SHA256"), stringToSign, "SHA256")), Encoding.HEX));
  }

  /**
   * Yields date/region/service/aws4_request, for example <yyyyMMdd>/eu-west-1/s3/aws4_request.
   */
  public static String buildCredentialScope(String service, Document currDate, String region) {
    return (currDate.format("yyyyMMdd") + "/" + region + "/" + service + "/aws4_request");
  }

  /**
   * Four lines: algorithm, timestamp in the same format as x-amz-date in signRequest, scope, and
   * the hash passed in as canonicalRequest, with no newline after the last.
   */
  public static String buildStringToSign(String service, Document currDate, String region, String canonicalRequest) {
    StringBuilder stringToSign = new StringBuilder();

    stringToSign.append("AWS4-HMAC-SHA256").append("\n");
    stringToSign.append(currDate.format("yyyyMMdd'T'HHmmssZ")).append("\n");
    stringToSign.append(buildCredentialScope(service, currDate, region)).append("\n");
    stringToSign.append(canonicalRequest);

    return stringToSign.toString();
  }

  /**
   * Names are sorted, lowercased and joined with ';', so host and x-amz-date give host;x-amz-date.
   */
  public static String buildSignedHeaderNames(Hashtable headers) {
    StringBuilder retVal = new StringBuilder();
    String[] sortedKeys = SettingsUtil.sortedKeys(headers);
    for (String header : sortedKeys) {
      if (retVal.length() > 0) {
        retVal.append(";");
      }
      retVal.append(header.toLowerCase());
    }
    return retVal.toString();
  }

  /**
   * Letters, digits and _ - ~ . pass through; '/' becomes %2F only when encodeForwardSlash is
   * true; every other char goes to SettingsUtil.encodeChar.
   */
  public static String uriEncode(String value, boolean encodeForwardSlash) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      char aChar = value.charAt(i);
      if (('A' <= aChar && aChar <= 'Z') || ('a' <= aChar && aChar <= 'z') || ('0' <= aChar && aChar <= '9') || aChar == '_' || aChar == '-' || aChar == '~' || aChar == '.') {
        result.append(aChar);
      } else if (aChar == '/') {
        result.append(encodeForwardSlash ? "%2F" : aChar + "");
      } else {
        result.append(SettingsUtil.encodeChar(aChar, 1, false));
      }
    }
    return result.toString();
  }

  /**
   * Any failure yields an empty string instead of an exception, so callers then get "" as the
   * digest.
   */
  public static String sha256Hex(String s) {
    try {
      return SettingsUtil.asString(Encoding.encode(CryptoUtil.digest(SettingsUtil.getBytes(s)), Encoding.HEX));
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Each name and value is decoded and re-encoded, so differently escaped inputs compare equal;
   * names sort by String.compareTo, and a name's values are sorted only when it has more than one.
   * Example: b=2&a&b=1 gives a=&b=1&b=2.
   */
  public static String canonicalQueryString(String parameters) throws ConnectorException {
    StringBuilder result = new StringBuilder();

    //
    // Pull out all query parameters, sort them and
    // make them available to iterate over.
    //
    String[] vars = SettingsUtil.split(parameters, true, '&');
    ArrayList sortedVariables = new ArrayList();
    HashMap variables = new HashMap();
    String varName = null;
    String varValue = null;
    for (String aVar : vars) {
      if (aVar.indexOf('=') == -1) {
        varName = aVar;
        varValue = "";
      } else {
        varName = aVar.substring(0, aVar.indexOf('='));
        varValue = aVar.substring(aVar.indexOf('=') + 1);
      }
      varName = SettingsUtil.urlDecode(varName);
      varValue = SettingsUtil.urlDecode(varValue);
      varName = SettingsUtil.urlEncode(varName, true);
      varValue = SettingsUtil.urlEncode(varValue, true);
      // A repeated name keeps its first place in sortedVariables; later values are appended to its
      // list.
      if (variables.containsKey(varName)) {
        ((ArrayList) variables.get(varName)).add(varValue);
      } else {
        sortedVariables.add(varName);
        ArrayList values = new ArrayList();
        values.add(varValue);
        variables.put(varName, values);
      }
    }

    SettingsUtil.sort(sortedVariables, new AwsSigV4Utils.StringComparator());
    // True once a pair has been written, so the next pair needs an "&" before it.
    boolean wroteAny = false;
    for (int i = 0; i < sortedVariables.size(); i++) {
      varName = (String) sortedVariables.get(i);
      ArrayList values = (ArrayList) variables.get(varName);
      if (values.size() > 1) {
        SettingsUtil.sort(values, new AwsSigV4Utils.StringComparator());
      }

      for (Object value : values) {
        varValue = (String) value;
        result.append(wroteAny ? "&" : "").append(varName).append("=").append(varValue);
        wroteAny = true;
      }
    }

    return result.toString();
  }

  /**
   * Works on a clone, so the caller's table never gains host; x-amz-content-sha256 is overwritten
   * with the digest only if the caller already set it.
   */
  private static Hashtable prepareHeaders(Hashtable h, String uri, String digest) throws ConnectorException {
    Hashtable ht = (Hashtable) h.clone();
    ht.put("host", extractHost(uri));
    if (h.containsKey("x-amz-content-sha256")) {
      ht.put("x-amz-content-sha256", digest);
    }
    return ht;
  }

  /**
   * With a host, a non-default port is appended, so host h on port 8443 gives h:8443; without a
   * host, the authority is used with a default port stripped. Any failure is wrapped as a
   * DATA_SOURCE error.
   */
  public static String extractHost(String url) throws ConnectorException {
    try {
      UrlInfo uri = new UrlInfo(url);
      String host = uri.getHost();
      if (SettingsUtil.isNullOrEmpty(host)) {
        host = uri.getAuthority();
        if (uri.isDefaultPort()) {
          host = SettingsUtil.replace(host, ":" + uri.getPort(), "");
        }
      } else if (!uri.isDefaultPort()) {
        host += ":" + uri.getPort();
      }
      return host;
    } catch (Exception e) {
      throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
    }
  }

  public static void signRequest(RequestBuilder request, String key, String secret, String uri, String httpVerb, String body) throws ConnectorException {
    if (SettingsUtil.isNullOrEmpty(key) || SettingsUtil.isNullOrEmpty(secret)) {
      return;
    }

    Document currDate = Document.now();
    Hashtable headers = new Hashtable();
    headers.put("x-amz-date", currDate.format("yyyyMMdd'T'HHmmssZ"));
    String[] parts = null;
    String domain = null;
    int idx = 0;

    if (uri.startsWith("https://")) {
      idx = 8;
    } else if (uri.startsWith("http://")) {
      idx = 7;
    } else {
      throw Errors.create((new ErrorDetails.Builder()).setMessage("If access key and secret key are set, you must set URI to a valid AWS Service Endpoint. http(s)://<service name>.<region name>.amazonaws.com(/<endpoint>)").setCode(327683).build());
    }

    // For sqs.us-east-2.amazonaws.com/q the tokens are sqs, us-east-2, amazonaws and com/q; when
    // the region found is us-east-2, the token before it, sqs, becomes the service.
    parts = SettingsUtil.tokenize(uri.substring(idx), ".");
    if (parts.length < 4) {
      throw Errors.create((new ErrorDetails.Builder()).setMessage("If access key and secret key are set, you must set URI to a valid AWS Service Endpoint. http(s)://<service name>.<region name>.amazonaws.com(/<endpoint>)").setCode(327683).build());
    }

    // The region comes from the first REGIONS entry whose id and domain both occur in the URL, not
    // from a token position.
    domain = getDomainFromUrl(uri);
    if (domain == null) {
      throw Errors.create((new ErrorDetails.Builder()).setMessage("Could not discover AWS region from the URL domain. Must end in either amazonaws.com or amazonaws.com.cn.").setCode(327683).build());
    }

    // The service name is the host part just before the region
    String authHdrVal = buildAuthorizationHeader(parts[SettingsUtil.indexOf(parts, domain) - 1], key, secret, currDate, domain, httpVerb, uri, body, headers);
    // Only the headers built here are copied to the request, which is x-amz-date; the host used in
    // signing stays in the prepared copy.
    request.setAuthorization(authHdrVal);
    for (Enumeration headerNames = headers.keys(); headerNames.hasMoreElements(); ) {
      String aKey = (String) headerNames.nextElement();
      String aValue = (String) headers.get(aKey);
      request.setHeader(aKey, aValue);
    }
  }

  /**
   * Strict lookup: an unknown region throws rather than returning null.
   */
  public static String getEndpoint(String region) throws ConnectorException {
    return findEndpoint(region, true);
  }

  /**
   * Matches the given value against each entry's name and returns its id; if none matches, strict
   * mode throws with the list of known names and non-strict mode returns null.
   */
  public static String findEndpoint(String region, boolean strict) throws ConnectorException {
    for (int i = 0; i < REGIONS.size(); i++) {
      RegionInfo ri = REGIONS.get(i);
      if (SettingsUtil.areEqual(ri.getName(), region)) {
        return ri.getId();
      }
    }

    if (strict) {
      throw ErrorMessages.errorWithCode("Unknown region [{0}], please select one of the following: [{1}].", SettingsUtil.defaultIfNull(region, ""), joinRegionIds());
    }
    return null;
  }

  /**
   * Reverse of findEndpoint: matches by id and returns the name; empty input gives the default
   * region's name and an unknown id gives an empty string.
   */
  public static String getRegionFromEndpoint(String endpoint) {
    if (SettingsUtil.isNullOrEmpty(endpoint)) {
      return DEFAULT_REGION.getName();
    }
    for (int i = 0; i < REGIONS.size(); i++) {
      RegionInfo ri = REGIONS.get(i);
      if (SettingsUtil.areEqual(ri.getId(), endpoint)) {
        return ri.getName();
      }
    }
    return "";
  }

  /**
   * Both checks are substring tests on the whole URL, so the first entry in list order whose id
   * and domain both appear wins.
   */
  public static String getDomainFromUrl(String uri) {
    if (SettingsUtil.isNullOrEmpty(uri)) {
      return null;
    }

    for (int i = 0; i < REGIONS.size(); i++) {
      RegionInfo ri = REGIONS.get(i);
      if (SettingsUtil.contains(uri, ri.getId(), true) && SettingsUtil.contains(uri, ri.getDomain(), true)) {
        return ri.getId();
      }
    }
    return null;
  }

  /**
   * Accepts either an id or a name; empty input gives the default display name and no match
   * throws.
   */
  public static String getRegionName(String region) throws ConnectorException {

    if (SettingsUtil.isNullOrEmpty(region)) {
      return DEFAULT_REGION.getDisplayName();
    }

    for (int i = 0; i < REGIONS.size(); i++) {
      RegionInfo ri = REGIONS.get(i);
      if (SettingsUtil.areEqual(ri.getId(), region) || SettingsUtil.areEqual(ri.getName(), region)) {
        return ri.getDisplayName();
      }
    }

    throw ErrorMessages.errorWithCode("Unknown region [{0}], please select one of the following: [{1}].", region, joinRegionIds());
  }

  /**
   * Orders strings by String.compareTo, so it is case-sensitive with uppercase before lowercase;
   * non-string items fail the cast.
   */
  static class StringComparator implements Comparator {

    private StringComparator() {
    }

    public int compareStrings(String s1, String s2) {
      return s1.compareTo(s2);
    }

    public int compare(Object v1, Object v2) {
      return compareStrings((String) v1, (String) v2);
    }
  }

  /**
   * Joins each entry's getName value in list order with ", " for the unknown-region error
   * messages.
   */
  private static String joinRegionIds() {
    StringBuilder joined = new StringBuilder();
    for (int i = 0; i < REGIONS.size(); i++) {
      if (joined.length() > 0) {
        joined.append(", ");
      }
      joined.append(REGIONS.get(i).getName());
    }
    return joined.toString();
  }
}
