package CyvoRix;

import java.util.Properties;

/** Runs input bytes through a FilterOptions filter into the output, which a run replaces or appends to. */
public class HeaderProcessor {
	private final Properties options = new Properties();
	private boolean validate = true;
	private FilterOptions filter;
	private byte[] input = new byte[0];
	private boolean append = true;
	private ByteBuilder output = new ByteBuilder();

	public HeaderProcessor(Object creator, Object peer) {
	}

	/** When set, a run without input is an error. */
	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	/** An option as "name=value". */
	public void setOption(String option) {
		int eq = option.indexOf('=');
		options.setProperty(option.substring(0, eq).trim(), option.substring(eq + 1).trim());
	}

	public void setFilter(FilterOptions filter) {
		this.filter = filter;
	}

	public void setInput(byte[] input) {
		this.input = input;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public void process() {
		if (validate && input.length == 0)
			throw new IllegalStateException("No input to process.");
		if (!append)
			output.clear();
		for (byte b : input)
			if (filter == null || filter.keeps(b))
				output.append(b);
	}

	public byte[] getOutput() {
		return output.toByteArray();
	}
}
