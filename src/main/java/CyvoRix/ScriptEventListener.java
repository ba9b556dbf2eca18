package CyvoRix;

/** Receives the events of a script's XML parse, in the order the parser meets them. */
public interface ScriptEventListener {
	void onCharacters(String data);

	void onComment(String commentContent);

	void onEndElement(String elementName, String elementNamespace, String uri, boolean emptyElement);

	void onProcessingNoise(String noiseData);

	void onWarning(int warningCode, String warningMessage);

	void onAttributes(String elementName, String[] attributeData);

	void appendText(String uri);

	void printComment(String commentText);

	void printProcessingInstruction(String instructionText);

	void onPrefix(String prefix, String jsonArray);

	void onStartElement(String elementName, String elementNamespace, String uri, boolean emptyElement);

	void onSkip(String chars, String whitespace);
}
