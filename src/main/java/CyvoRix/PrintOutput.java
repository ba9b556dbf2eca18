package CyvoRix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The rsb:print node that the parser makes of a script's text: writes the text (unless it is only white space) to the output stream. */
public class PrintOutput implements ExecutableTag {
	static final TagNames NAMES = new TagNames("print", "rsb:print", "api:print", "arc:print");
	private final ElementNode node;
	private final StringBuilder text = new StringBuilder();

	public PrintOutput(ElementNode node) {
		this.node = node;
		text.append(node.text);
	}

	public void append(String more) {
		text.append(more);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		if (response.getOutputStream() == null || text.toString().trim().isEmpty())
			return;
		try {
			response.getOutputStream().write(new ValueExpression(text.toString(), node).evaluate(response).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new LocatedException(node.getName(), "Unable to write the output: " + SettingsUtil.getMessage(e), node);
		}
	}
}
