/*
 * Stand-in for the remote storages that BoxStorageSource, GoogleDriveStorageSource and
 * SharePointStorage call: Box API 2.0 (folder items, search, file content, delete), Google Drive v3
 * (file listing by query, download, delete) and SharePoint REST (list items, file $value, delete,
 * contextinfo). It serves a local folder over HTTPS with a self-signed certificate made at its start
 * with keytool, and answers only requests that carry "Authorization: Bearer <token>".
 *
 *   java stubs/StorageStandIn.java <folder> <token> [address=127.0.0.1] [port=443]
 *
 * It prints "truststore=<file>" (password "changeit") and then "ready". Map api.box.com,
 * www.googleapis.com and <tenant>.sharepoint.com to the address with -Djdk.net.hosts.file and trust
 * the certificate with -Djavax.net.ssl.trustStore. SharePoint libraries are the folder's subfolders.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StorageStandIn {
  static File root;
  static String token;
  static final Map<String, String> idToPath = new HashMap<>();
  static final Map<String, String> pathToId = new HashMap<>();
  static final Set<String> digests = new HashSet<>();

  public static void main(String[] args) throws Exception {
    root = new File(args[0]).getCanonicalFile();
    token = args[1];
    String address = args.length > 2 ? args[2] : "127.0.0.1";
    int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
    File dir = Files.createTempDirectory("standin").toFile();
    String keytool = System.getProperty("java.home") + "/bin/keytool";
    File ks = new File(dir, "server.p12"), pem = new File(dir, "server.pem"), ts = new File(dir, "truststore.p12");
    run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=standin",
        "-ext", "SAN=dns:api.box.com,dns:www.googleapis.com,dns:*.sharepoint.com,dns:localhost,ip:127.0.0.1,ip:" + address,
        "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
    run(keytool, "-exportcert", "-rfc", "-alias", "standin", "-file", pem.getPath(), "-keystore", ks.getPath(), "-storepass", "changeit");
    run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", pem.getPath(), "-keystore", ts.getPath(),
        "-storetype", "PKCS12", "-storepass", "changeit");
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(ks)) {
      store.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(store, "changeit".toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, new SecureRandom());
    HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 50);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", StorageStandIn::handle);
    server.start();
    System.out.println("truststore=" + ts.getPath());
    System.out.println("ready");
    System.out.flush();
  }

  static void run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    byte[] out = p.getInputStream().readAllBytes();
    if (p.waitFor() != 0)
      throw new IOException("keytool failed: " + new String(out));
  }

  static class Reply extends Exception {
    final int status;
    final String body;

    Reply(int status, String body) {
      this.status = status;
      this.body = body;
    }
  }

  static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    String method = ex.getRequestMethod();
    try {
      String auth = ex.getRequestHeaders().getFirst("Authorization");
      boolean authorized = ("Bearer " + token).equals(auth);
      if (path.startsWith("/2.0/")) {
        if (!authorized)
          throw new Reply(401, box(401, "unauthorized", "Unauthorized: the access token is missing or not valid"));
        box(ex, method, path.substring(4), q);
      } else if (path.startsWith("/drive/v3/")) {
        if (!authorized)
          throw new Reply(401, drive(401, "Request had invalid authentication credentials."));
        drive(ex, method, path.substring(9), q);
      } else if (path.contains("/_api/")) {
        if (!authorized)
          throw new Reply(401, sp("-2147024891, System.UnauthorizedAccessException",
              "Access denied. You do not have permission to perform this action or access this resource."));
        sharePoint(ex, method, path, q);
      } else
        throw new Reply(404, "{}");
    } catch (Reply r) {
      send(ex, r.status, "application/json", r.body.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  // ---- Box API 2.0

  static String box(int status, String code, String message) {
    return "{\"type\":\"error\",\"status\":" + status + ",\"code\":" + js(code) + ",\"message\":" + js(message) + "}";
  }

  static File boxItem(String id, boolean folder) throws Reply {
    String rel = "0".equals(id) ? "" : idToPath.get(id);
    File f = rel == null ? null : new File(root, rel);
    if (f == null || !f.exists() || f.isDirectory() != folder)
      throw new Reply(404, box(404, "not_found", "Not Found"));
    return f;
  }

  static String boxEntry(File f, boolean withPath) throws IOException {
    StringBuilder sb = new StringBuilder("{\"type\":\"").append(f.isDirectory() ? "folder" : "file").append("\",\"id\":")
        .append(js(id(f, "0"))).append(",\"name\":").append(js(f.getName())).append(",\"created_at\":")
        .append(js(created(f))).append(",\"modified_at\":").append(js(modified(f)));
    if (withPath) {
      List<File> chain = new ArrayList<>();
      for (File p = f.getParentFile(); !p.equals(root); p = p.getParentFile())
        chain.add(0, p);
      sb.append(",\"path_collection\":{\"total_count\":").append(chain.size() + 1)
          .append(",\"entries\":[{\"type\":\"folder\",\"id\":\"0\",\"name\":\"All Files\"}");
      for (File p : chain)
        sb.append(",{\"type\":\"folder\",\"id\":").append(js(id(p, "0"))).append(",\"name\":").append(js(p.getName())).append('}');
      sb.append("]}");
    }
    return sb.append('}').toString();
  }

  static void box(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
    String[] seg = path.substring(1).split("/");
    if (method.equals("GET") && seg.length == 3 && seg[0].equals("folders") && seg[2].equals("items")) {
      File[] kids = sorted(boxItem(seg[1], true));
      int from = q.containsKey("marker") ? Integer.parseInt(q.get("marker")) : Integer.parseInt(q.getOrDefault("offset", "0"));
      int limit = Integer.parseInt(q.getOrDefault("limit", "100"));
      StringBuilder sb = new StringBuilder("{\"entries\":[");
      for (int i = from; i < Math.min(kids.length, from + limit); i++)
        sb.append(i > from ? "," : "").append(boxEntry(kids[i], false));
      sb.append("],\"limit\":").append(limit);
      if (from + limit < kids.length)
        sb.append(",\"next_marker\":\"").append(from + limit).append('"');
      json(ex, 200, sb.append('}').toString());
    } else if (method.equals("GET") && seg.length == 1 && seg[0].equals("search")) {
      String name = q.getOrDefault("query", "").replace("\"", "");
      String type = q.get("type");
      String ancestor = q.getOrDefault("ancestor_folder_ids", "0");
      List<File> hits = new ArrayList<>();
      walk(boxItem(ancestor, true), f -> f.getName().equalsIgnoreCase(name) && (type == null || type.equals(f.isDirectory() ? "folder" : "file")), hits);
      int offset = Integer.parseInt(q.getOrDefault("offset", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "30"));
      StringBuilder sb = new StringBuilder("{\"total_count\":").append(hits.size()).append(",\"entries\":[");
      for (int i = offset; i < Math.min(hits.size(), offset + limit); i++)
        sb.append(i > offset ? "," : "").append(boxEntry(hits.get(i), true));
      json(ex, 200, sb.append("],\"limit\":").append(limit).append(",\"offset\":").append(offset).append('}').toString());
    } else if (method.equals("GET") && seg.length == 3 && seg[0].equals("files") && seg[2].equals("content")) {
      send(ex, 200, "application/octet-stream", Files.readAllBytes(boxItem(seg[1], false).toPath()));
    } else if (method.equals("DELETE") && seg.length == 2 && (seg[0].equals("files") || seg[0].equals("folders"))) {
      File f = boxItem(seg[1], seg[0].equals("folders"));
      if (f.isDirectory() && f.list().length > 0 && !"true".equals(q.get("recursive")))
        throw new Reply(400, box(400, "folder_not_empty", "Cannot delete - folder not empty"));
      delete(f);
      send(ex, 204, null, null);
    } else
      throw new Reply(404, box(404, "not_found", "Not Found"));
  }

  // ---- Google Drive v3

  static String drive(int status, String message) {
    return "{\"error\":{\"code\":" + status + ",\"message\":" + js(message) + ",\"errors\":[{\"domain\":\"global\",\"message\":"
        + js(message) + "}]}}";
  }

  static File driveItem(String id) throws Reply {
    String rel = "root".equals(id) ? "" : idToPath.get(id);
    File f = rel == null ? null : new File(root, rel);
    if (f == null || !f.exists())
      throw new Reply(404, drive(404, "File not found: " + id + "."));
    return f;
  }

  static String driveEntry(File f) throws IOException {
    return "{\"kind\":\"drive#file\",\"id\":" + js(id(f, "root")) + ",\"name\":" + js(f.getName()) + ",\"mimeType\":"
        + js(f.isDirectory() ? "application/vnd.google-apps.folder" : "application/octet-stream") + ",\"modifiedTime\":"
        + js(modified(f)) + ",\"createdTime\":" + js(created(f)) + (f.isDirectory() ? "" : ",\"size\":\"" + f.length() + "\"") + "}";
  }

  static void drive(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
    String[] seg = path.substring(1).split("/");
    if (method.equals("GET") && seg.length == 1 && seg[0].equals("files")) {
      // Understands the query terms "'<id>' in parents", "name = '<name>'" and "trashed = false".
      String query = q.getOrDefault("q", "");
      Matcher parent = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)' in parents").matcher(query);
      Matcher name = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(query);
      File dir = driveItem(parent.find() ? unescape(parent.group(1)) : "root");
      String wanted = name.find() ? unescape(name.group(1)) : null;
      List<File> kids = new ArrayList<>();
      for (File f : sorted(dir))
        if (wanted == null || wanted.equals(f.getName()))
          kids.add(f);
      int from = Integer.parseInt(q.getOrDefault("pageToken", "0")), size = Integer.parseInt(q.getOrDefault("pageSize", "100"));
      StringBuilder sb = new StringBuilder("{\"kind\":\"drive#fileList\",");
      if (from + size < kids.size())
        sb.append("\"nextPageToken\":\"").append(from + size).append("\",");
      sb.append("\"files\":[");
      for (int i = from; i < Math.min(kids.size(), from + size); i++)
        sb.append(i > from ? "," : "").append(driveEntry(kids.get(i)));
      json(ex, 200, sb.append("]}").toString());
    } else if (method.equals("GET") && seg.length == 2 && seg[0].equals("files")) {
      File f = driveItem(seg[1]);
      if ("media".equals(q.get("alt"))) {
        if (f.isDirectory())
          throw new Reply(403, drive(403, "Only files with binary content can be downloaded."));
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
      } else
        json(ex, 200, driveEntry(f));
    } else if (method.equals("DELETE") && seg.length == 2 && seg[0].equals("files")) {
      delete(driveItem(seg[1]));
      send(ex, 204, null, null);
    } else
      throw new Reply(404, drive(404, "Not Found"));
  }

  // ---- SharePoint REST

  static String sp(String code, String message) {
    return "{\"error\":{\"code\":" + js(code) + ",\"message\":{\"lang\":\"en-US\",\"value\":" + js(message) + "}}}";
  }

  static final Pattern SP_CALL = Pattern.compile("(.*?)/_api/web/(GetList|GetFileByServerRelativeUrl|GetFolderByServerRelativeUrl)\\('(.*)'\\)(/items|/\\$value)?");

  /** The local file of a server-relative URL under the site: site path, then library, then the rest. */
  static File spFile(String site, String serverRelative) throws Reply {
    String p = serverRelative.replaceAll("/+$", "");
    if (!(p + "/").startsWith(site + "/"))
      throw new Reply(400, sp("-2147024809, System.ArgumentException", "Server relative urls must start with SPWeb.ServerRelativeUrl"));
    return new File(root, p.substring(site.length()));
  }

  static void sharePoint(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
    if (method.equals("POST") && path.endsWith("/_api/contextinfo")) {
      String digest = "0x" + Long.toHexString(new SecureRandom().nextLong()).toUpperCase() + "," + Instant.now();
      synchronized (digests) {
        digests.add(digest);
      }
      json(ex, 200, "{\"d\":{\"GetContextWebInformation\":{\"FormDigestTimeoutSeconds\":1800,\"FormDigestValue\":" + js(digest)
          + ",\"WebFullUrl\":" + js("https://" + ex.getRequestHeaders().getFirst("Host") + path.replace("/_api/contextinfo", "")) + "}}}");
      return;
    }
    Matcher m = SP_CALL.matcher(path);
    if (!m.matches())
      throw new Reply(404, sp("-1, Microsoft.SharePoint.Client.InvalidClientQueryException", "The expression is not valid."));
    String site = m.group(1), call = m.group(2), arg = m.group(3).replace("''", "'"), tail = m.group(4);
    if (call.equals("GetList") && "/items".equals(tail) && method.equals("GET")) {
      File list = spFile(site, arg);
      if (!list.isDirectory() || list.getParentFile().equals(root) == false)
        throw new Reply(404, sp("-2147024894, System.IO.FileNotFoundException", "List '" + arg + "' does not exist at site with URL '" + site + "'."));
      Matcher filter = Pattern.compile("(FileDirRef|FileRef) eq '((?:[^']|'')*)'").matcher(q.getOrDefault("$filter", ""));
      List<File> items = new ArrayList<>();
      if (filter.find()) {
        File f = spFile(site, filter.group(2).replace("''", "'"));
        boolean inList = f.getPath().startsWith(list.getPath() + File.separator);
        if (filter.group(1).equals("FileRef") && inList && f.exists())
          items.add(f);
        if (filter.group(1).equals("FileDirRef") && (inList || f.equals(list)) && f.isDirectory())
          items.addAll(Arrays.asList(sorted(f)));
      }
      int from = Integer.parseInt(q.getOrDefault("$skiptoken", "0")), top = Integer.parseInt(q.getOrDefault("$top", "100"));
      StringBuilder sb = new StringBuilder("{\"d\":{\"results\":[");
      for (int i = from; i < Math.min(items.size(), from + top); i++) {
        File f = items.get(i);
        sb.append(i > from ? "," : "").append("{\"FileLeafRef\":").append(js(f.getName())).append(",\"FSObjType\":")
            .append(f.isDirectory() ? 1 : 0).append(",\"Modified\":").append(js(modified(f))).append(",\"Created\":")
            .append(js(created(f))).append('}');
      }
      sb.append(']');
      if (from + top < items.size()) {
        Map<String, String> next = new LinkedHashMap<>(q);
        next.put("$skiptoken", String.valueOf(from + top));
        StringBuilder url = new StringBuilder("https://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath());
        char sep = '?';
        for (Map.Entry<String, String> e : next.entrySet()) {
          url.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
          sep = '&';
        }
        sb.append(",\"__next\":").append(js(url.toString()));
      }
      json(ex, 200, sb.append("}}").toString());
      return;
    }
    boolean wantFile = call.equals("GetFileByServerRelativeUrl");
    File f = spFile(site, arg);
    if (!f.exists() || f.isDirectory() == wantFile)
      throw new Reply(404, wantFile ? sp("-2130575338, Microsoft.SharePoint.SPException", "The file " + arg + " does not exist.")
          : sp("-2147024894, System.IO.FileNotFoundException", "File Not Found."));
    if (method.equals("GET") && wantFile && "/$value".equals(tail)) {
      send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    } else if (method.equals("DELETE") && tail == null) {
      synchronized (digests) {
        if (!digests.contains(ex.getRequestHeaders().getFirst("X-RequestDigest")))
          throw new Reply(403, sp("-2130575251, Microsoft.SharePoint.SPException",
              "The security validation for this page is invalid and might be corrupted. Please use your web browser's Back button to try your operation again."));
      }
      delete(f);
      send(ex, 200, null, null);
    } else
      throw new Reply(405, sp("-1, System.NotSupportedException", "The method " + method + " is not supported here."));
  }

  // ---- helpers

  static synchronized String id(File f, String rootId) {
    String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    if (rel.isEmpty())
      return rootId;
    return pathToId.computeIfAbsent(rel, r -> {
      String id = String.valueOf(1000 + pathToId.size());
      idToPath.put(id, r);
      return id;
    });
  }

  static File[] sorted(File dir) {
    File[] kids = dir.listFiles();
    if (kids == null)
      return new File[0];
    Arrays.sort(kids, Comparator.comparing(File::getName));
    return kids;
  }

  static void walk(File dir, java.util.function.Predicate<File> test, List<File> hits) {
    for (File f : sorted(dir)) {
      if (test.test(f))
        hits.add(f);
      if (f.isDirectory())
        walk(f, test, hits);
    }
  }

  static void delete(File f) throws IOException {
    for (File k : sorted(f))
      delete(k);
    Files.delete(f.toPath());
  }

  static String modified(File f) {
    return Instant.ofEpochMilli(f.lastModified()).toString();
  }

  static String created(File f) throws IOException {
    return Files.readAttributes(f.toPath(), BasicFileAttributes.class).creationTime().toInstant().toString();
  }

  static String unescape(String s) {
    return s.replaceAll("\\\\(.)", "$1");
  }

  static String enc(String s) {
    return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
  }

  static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw != null)
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0)
          q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    return q;
  }

  static String js(String s) {
    StringBuilder sb = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\')
        sb.append('\\').append(c);
      else if (c < 0x20)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.append('"').toString();
  }

  static void json(HttpExchange ex, int status, String body) throws IOException {
    send(ex, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
  }

  static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    if (type != null)
      ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
    if (body != null && body.length > 0)
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    ex.close();
  }
}
