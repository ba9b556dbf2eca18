/*
 * Builds a compiled script tree from script text by feeding it to a ParseContext and reacting to
 * its element and text events, then runs that tree in render. parseInput can wrap the input in an
 * rsb:script root. The callbacks turn character data between tags into rsb:print nodes under the
 * current node, and element ends compile that node. Compile errors collect in errorLog and are
 * thrown together once the whole input is parsed. parseFile reads the named file and takes the
 * same path.
 */
package CyvoRix;

import java.util.Vector;

public class RsbScriptParser implements Renderable, ScriptEventListener {
    private PrintOutput printOutput;
    private String errorLog;
    /**
     * Together with printOutput, lets text arriving under the same node append to one print node
     * instead of adding a new one each time.
     */
    private ElementNode lastPrintNode;
    public ElementNode root = null;
    public ScriptRoot rootScript = null;
    private String fileName;
    private String sourceName = null;
    /**
     * When true, the input is parsed inside a synthetic rsb:script element that becomes the root.
     */
    public boolean wrapScript = true;
    private ParseContext context;
    private StringBuffer textBuffer = new StringBuffer();
    private boolean hasBufferedText = false;
    private String pendingText = "";
    private boolean useNamespaces = false;
    private String encoding = null;
    private String unusedOne = null;
    private String unusedTwo = null;
    /**
     * False inside raw-text elements, so their character data is dropped until the next end
     * element turns it back on.
     */
    private boolean emitText = true;

    public RsbScriptParser(String path) {
        if (path != null) {
            this.fileName = ScriptPaths.resolvePath((Response)null, path);
            this.sourceName = ScriptPaths.getSourceName(this.fileName);
        }

        this.lastPrintNode = null;
        this.printOutput = null;
    }

    public RsbScriptParser(String namePath, String sourcePath) {
        this.fileName = namePath;
        this.sourceName = sourcePath;
        this.lastPrintNode = null;
        this.printOutput = null;
    }

    @Override
    public ScriptRoot getOutput() {
        return this.rootScript;
    }

    @Override
    public void render(Response output) throws ConnectorException {
        // Tracks whether a push happened so the pop in finally matches it even if execution
        // throws.
        boolean pushed = false;

        try {
            if (this.sourceName != null) {
                output.sourceStack.push(this.sourceName);
                pushed = true;
            }

            if (this.rootScript != null) {
                this.rootScript.execute(output);
            }
        } finally {
            if (pushed) {
                output.sourceStack.pop();
            }

        }

    }

    private void runText(String path) throws ConnectorException {
        String text = null;
        if (SettingsUtil.isNullOrEmpty(this.encoding)) {
            text = ScriptPaths.readFile(null, path, TextEncoding.defaultEncoding);
        } else {
            text = ScriptPaths.readFile((Context)null, path, this.encoding);
        }

        // The file path becomes the context's source path, and the existing sourceName is kept as
        // the name.
        this.parseInput(this.sourceName, path, text, (String)null, (String)null);
    }

    private void flushBuffer() {
        // Print the buffered text without its last line break
        int newlineIndex = this.textBuffer.lastIndexOf("\n");
        String bufferedString = null;
        if (newlineIndex != -1) {
            if (newlineIndex > 0 && this.textBuffer.charAt(newlineIndex - 1) == '\r') {
                --newlineIndex;
            }

            bufferedString = this.textBuffer.substring(0, newlineIndex);
        } else {
            bufferedString = this.textBuffer.toString();
        }

        this.printText(bufferedString);
    }

    private void printText(String text) {
        try {
            ElementNode contextNode = this.context.currentNode;
            // With no current node the text is dropped silently.
            if (contextNode == null) {
                return;
            }

            // Text goes into the existing print operation only if the last print node was created
            // under this same node and nothing has cleared printOutput since.
            if (this.lastPrintNode == contextNode && this.printOutput != null) {
                this.printOutput.append(text);
                return;
            }

            // The print node is compiled before it is attached, and its compiled operation is kept
            // so later text can append to it.
            ElementNode printNode = new ElementNode(contextNode, "http://www.rssbus.com/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, this.context, this.context.line);
            printNode.text.append(text);
            NodeCompiler.compile(printNode);
            contextNode.addChild(printNode);
            this.lastPrintNode = contextNode;
            this.printOutput = (PrintOutput)printNode.operation;
        } catch (ConnectorException ex) {
            // Errors are recorded rather than thrown, so parsing carries on and all errors are
            // reported at the end.
            this.errorLog = this.errorLog + "Code: " + ex.getCode() + "\nMessage: " + SettingsUtil.getMessage(ex) + "\n";
        }

    }

    @Override
    public void onCharacters(String data) {
        if (this.emitText && data != null && data.length() != 0) {
            this.textBuffer.append(data);
            this.hasBufferedText = true;
        }
    }

    @Override
    public void onComment(String commentContent) {
    }

    @Override
    public void onEndElement(String elementName, String elementNamespace, String uri, boolean emptyElement) {
        // Text before the end tag is flushed into the current node before that node is compiled.
        if (this.hasBufferedText && this.emitText) {
            this.flushBuffer();
        }

        this.emitText = true;
        this.textBuffer.setLength(0);
        this.hasBufferedText = false;
        ElementNode currentNode = this.context.currentNode;

        try {
            // Once the element is compiled, printOutput is cleared so text after it starts a new
            // print node.
            NodeCompiler.compile(currentNode);
            if (this.printOutput != null) {
                this.printOutput = null;
            }
        } catch (ConnectorException ex) {
            this.errorLog = this.errorLog + ex.getCode() + " -- " + ex.getDetails() + " -- " + SettingsUtil.getMessage(ex) + "\n";
        }

    }

    @Override
    public void onProcessingNoise(String noiseData) {
    }

    @Override
    public void onWarning(int warningCode, String warningMessage) {
    }

    @Override
    public void onAttributes(String elementName, String[] attributeData) {
    }

    @Override
    public void appendText(String uri) {
        this.textBuffer.append(uri);
    }

    @Override
    public void printComment(String commentText) {
        if (commentText != null && commentText.length() != 0) {
            ElementNode contextNode = this.context.currentNode;
            if (contextNode == null) {
                return;
            }

            try {
                ElementNode printNode = new ElementNode(contextNode, "http://www.rssbus.com/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, this.context, this.context.line);
                // The comment is emitted back as literal text wrapped in <! and >.
                printNode.text.append("<!" + commentText + ">");
                NodeCompiler.compile(printNode);
                contextNode.addChild(printNode);
                // Clearing printOutput makes any following text go into a new print node after
                // this one, keeping output order.
                this.printOutput = null;
            } catch (ConnectorException ex) {
                this.errorLog = this.errorLog + "Code: " + ex.getCode() + "\nMessage: " + SettingsUtil.getMessage(ex) + "\n";
            }

            this.hasBufferedText = true;
        }
    }

    @Override
    public void printProcessingInstruction(String instructionText) {
        if (instructionText != null && instructionText.length() != 0) {
            ElementNode contextNode = this.context.currentNode;
            if (contextNode == null) {
                return;
            }

            try {
                ElementNode printNode = new ElementNode(contextNode, "http://www.rssbus.com/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, this.context, this.context.line);
                printNode.text.append("<?" + instructionText + "?>");
                NodeCompiler.compile(printNode);
                contextNode.addChild(printNode);
                this.printOutput = null;
            } catch (ConnectorException ex) {
                this.errorLog = this.errorLog + "Code: " + ex.getCode() + "\nMessage: " + SettingsUtil.getMessage(ex) + "\n";
            }

            this.hasBufferedText = true;
        }
    }

    @Override
    public void onPrefix(String prefix, String jsonArray) {
    }

    @Override
    public void onStartElement(String elementName, String elementNamespace, String uri, boolean emptyElement) {
        if (this.hasBufferedText && this.emitText) {
            this.flushBuffer();
        }

        // Elements in a raw-text namespace switch off text capture until their end tag.
        if (TextModes.rawTextElements.matches(elementNamespace)) {
            this.emitText = false;
        }

        // The buffer is cleared even when nothing was flushed, so text never carries across a
        // start tag.
        this.textBuffer.setLength(0);
        this.hasBufferedText = false;
    }

    @Override
    public void onSkip(String chars, String whitespace) {
    }

    public boolean fileExists() {
        if (this.fileName != null && !this.fileName.equals("")) {
            FileStore fh = new LocalFileStore(null);
            boolean found = false;

            try {
                // Any exception from the check is taken to mean the file is not there.
                found = fh.exists(this.fileName, "");
            } catch (Exception ex) {
                found = false;
            }

            return found;
        } else {
            return false;
        }
    }

    public void parseFile() throws ConnectorException {
        if (this.fileName != null && !this.fileName.equals("")) {
            if (!this.fileExists()) {
                throw new ConnectorException("rsb:parse", "The file '" + this.fileName + "' does not exist.");
            } else {
                this.runText(this.fileName);
            }
        } else {
            throw new ConnectorException("rsb:parse", "The script filename should be specified.");
        }
    }

    public void parseInput(String namePath, String sourcePath, String input, String prefix, String suffix) throws ConnectorException {
        try {
            this.sourceName = namePath;
            // Each call starts from a fresh context with this object as listener, and errorLog is
            // reset below.
            this.context = new ParseContext(this, this);
            this.context.setNamespaceAware(this.useNamespaces);
            this.context.setStrictMode(true);
            if (sourcePath == null) {
                sourcePath = "";
            }
            this.context.filePath = sourcePath;
            this.context.sourceName = namePath;
            TagNames.registerAll(this.context);
            this.errorLog = "";
            this.pendingText = input;
            if (this.wrapScript) {
                this.context.parse("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns?RsbOps/v2/\" xmlns:RSB=\"http://www.rssbus.com/ns?RsbOps/v2/\">");
            }

            if (prefix != null) {
                this.context.parse(prefix);
            }

            // Positions in the script are counted from here, after the wrapper and prefix
            this.context.lineOffset = this.context.line - 1;
            this.context.positionOffset = this.context.position;
            this.emitText = true;
            this.context.parse(input);
            if (suffix != null) {
                this.context.parse(suffix);
            }

            if (this.wrapScript) {
                this.context.parse("</rsb:script>");
            }

            // Collected compile errors are thrown before the tree is read, so finishParse only
            // runs on an error-free parse.
            if (!this.errorLog.equals("")) {
                throw new ConnectorException("rsb:parse", "\n" + this.errorLog);
            } else {
                this.finishParse();
                if (this.rootScript == null) {
                    throw new ConnectorException("rsb:parse", "The RSBScript being parsed is not a well structured XML document.");
                }
            }
        } catch (Exception ex) {
            // Every failure, including the ConnectorExceptions thrown above, is rethrown as an
            // rsb:parse error with the error log in front.
            throw new ConnectorException("rsb:parse", "\n" + this.errorLog + "\n " + SettingsUtil.getMessage(ex));
        }
    }

    private void finishParse() throws Exception {
        // The root node's compiled operation is expected to be a ScriptRoot.
        this.context.navigate("/");
        this.root = this.context.currentNode;
        this.rootScript = (ScriptRoot)this.root.operation;
    }
}
