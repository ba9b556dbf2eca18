package CyvoRix;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Includes the contents of a file from file system.
 *
 * Following attribute formats are supported:
 *      <includec file="myfile.txt" />
 *      <includec document="myfile.txt" />
 */
public class IncludeTag implements ExecutableTag {

    static final TagNames INCLUDE_NAMES = new TagNames("includec", "rsb:includec", "api:includec", "arc:includec");

    /** the unique name that identifies this tag */
    private String name = null;

    /** the parsing context for this tag. */
    private ElementNode context;

    // attributes
    private ValueExpression fileAttribute;

    private String scriptPath = null;

    /**
     * Creates a new IncludeTag object.
     *
     * @param context the parsing context for this message tag.
     *
     * @throws LocatedException if an attribute is unknown
     */
    public IncludeTag(ElementNode context)
        throws LocatedException {
        this.context = context;
        // The tag name is one of the four prefixed forms accepted by INCLUDE_NAMES.
        name = INCLUDE_NAMES.nameOf(context);
        // The script's own path is kept and later used to resolve relative file paths.
        scriptPath = this.context.document.filePath;

        // parse attributes
        String attributeName;
        String attributeValue;
        for (Enumeration e = this.context.attributes.elements(); e.hasMoreElements();) {
            TagAttribute attribute = (TagAttribute) e.nextElement();
            attributeName = attribute.getName();
            attributeValue = attribute.getValue();

            // Matching is by prefix, so "filename" or "documents" also set the file, and the last
            // matching attribute wins. Any other attribute fails at parse time.
            if (attributeName.toLowerCase().startsWith("file") || attributeName.toLowerCase().startsWith("document")) {
                fileAttribute = new ValueExpression(attributeValue, this.context);
            } else {
                throw new LocatedException(getName(), "Unknown attribute " + attributeName + ".", this.context);
            }
        }
    }

    /**
     * Renders the contents of the given file.
     *
     * @param response the response to write the contents of the include file to.
     *
     * @throws ConnectorException
     */
    @Override
    public void execute(Response response) throws ConnectorException {
        // The position is set before entering the tag so that a failure is reported at this tag's
        // location.
        response.setPosition(context.position);
        response.enterTag(this);

        try {
            includeFile(this, response);
        } catch (ConnectorException e) {
            // The failure is reported and rethrown, and exitTag still runs in the finally block.
            response.tagFailed(this, e);
            throw e;
        } finally {
            response.exitTag(this);
        }
    }

    /**
     * Includes the given file into the response stream.
     */
    public static void includeFile(IncludeTag includeTag, Response response)
        throws ConnectorException {
        // Without an output stream nothing is written and the file expression is never evaluated.
        OutputStream out = response.getOutputStream();
        if (out == null) {
            return;
        }

        String file = includeTag.fileAttribute.evaluate(response);
        InputStream sin = null;

        try {
            // An empty or null file name is not an error; the tag renders nothing.
            if (file == null || file.equals("")) {
                return;
            }

            String scriptPath = includeTag.scriptPath;

            // A path with '~' is resolved against home, and only otherwise relative to the
            // document location.
            if (file.indexOf('~') != -1) {
                file = ScriptPaths.resolvePath(response, file);
            } else if (scriptPath != null) {
                file = ScriptPaths.resolveRelative(response, scriptPath, file);
            }

            file = ScriptPaths.resolve(response, file);

            try {
                sin = new java.io.FileInputStream(file);
                byte[] buf = new byte[10240];
                int bytesRead = 0;
                // Copies in 10240-byte chunks. The loop stops on the first read that returns 0 or
                // less, not only at -1.
                while ((bytesRead = sin.read(buf, 0, buf.length)) > 0) {
                    out.write(java.util.Arrays.copyOfRange(buf, 0, bytesRead));
                }
            } finally {
                try {
                    if (sin != null) {
                        sin.close();
                    }
                } catch (Exception ignore) {}
            }
        } catch (Exception ex) {
            // Every failure, including the path steps above, is wrapped with the file name and the
            // tag context.
            throw new LocatedException(includeTag.getName(), "Could not include file " + file + ". " + SettingsUtil.getMessage(ex), includeTag.context);
        }
    }

    /**
     * Gets the name of the <includec> tag
     * @return the name of the tag
     */
    public String getName() {
        return name;
    }
}
