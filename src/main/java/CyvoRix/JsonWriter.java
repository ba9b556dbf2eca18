/*
 * Streams query results to a response as JSON text, building each piece in jsonBuffer and writing
 * it out through flushJson. The caller is expected to call applyRestrictions first, then
 * writeRecord once per record, then finish. Outside JSONP mode, applyRestrictions opens a
 * top-level object holding one named array and finish closes it. Each record becomes one object
 * whose keys are column names or aliases and whose values are JSON strings, arrays of strings, or
 * null.
 */
package CyvoRix;

import java.util.Vector;

/**
 * Outputs a response in JSON format
 */
public class JsonWriter extends ColumnRestrictor {
	protected StringBuffer jsonBuffer = new StringBuffer();
	private boolean skipRssColumns = false;
	/**
	 * Starts empty so the first record has no separator; after the first record it holds ",\n" so
	 * later records are comma-separated.
	 */
	private String beginRecord = "";
	private Vector writtenColumnNames;

	@Override
	public void writeRecord(Response response, Record record) throws ConnectorException {
		jsonBuffer.append(beginRecord + "{");
		this.writeColumns(record);
		jsonBuffer.append("}");
		// Each record is flushed as soon as it is built, so output streams out instead of
		// collecting in memory.
		beginRecord = ",\n";

		this.flushJson(response);
	}

	private void writeColumns(Record record) throws ConnectorException {
		// With restrictColumns set, the restrictor's column list decides the order; otherwise the
		// record's own names are used.
		if (super.restrictColumns) {
			writtenColumnNames = this.getColumnNames();
		} else {
			writtenColumnNames = record.getNames((String) null, false);
		}

		boolean isFirst = true;

		for (int i = 0; i < writtenColumnNames.size(); i++) {
			String colName = (String) writtenColumnNames.elementAt(i);
			QualifiedName colMetaData = TextUtil.parseQualifiedName(colName);

			// Names that cannot be parsed as qualified names are dropped silently.
			if (colMetaData == null) {
				continue;
			}

			if ((colMetaData.prefix != null) && (colMetaData.prefix.equals("rss")) && skipRssColumns) {
				continue;
			}

			// A column is kept when no selection exists, when its lower-cased local name is
			// selected, or when "*" is selected.
			if ((super.selectedColumns.size() > 0) && !super.selectedColumns.containsKey(colMetaData.localName.toLowerCase())
					&& !super.selectedColumns.containsKey("*")) {
				continue;
			}

			if (!isFirst) {
				jsonBuffer.append(",");
			} else {
				isFirst = false;
			}

			// The key is the alias for the lower-cased local name when one exists, otherwise the
			// raw column name.
			colName = SettingsUtil.coalesce(super.getColumnAlias(colMetaData.localName.toLowerCase()), colName);
			colName = this.escapeJson(colName);

			jsonBuffer.append("\"" + colName + "\":");
			Vector colValues = record.getValues((String) writtenColumnNames.elementAt(i), true);

			// A null value list gives JSON null and one value gives a bare string. Any other size
			// gives an array, so an empty list gives "[]". Values are always quoted, even numeric
			// ones.
			if (colValues == null) {
				jsonBuffer.append("null");
				continue;
			} else if (colValues.size() == 1) {
				String jsonValue = (String) colValues.elementAt(0);
				jsonValue = this.escapeJson(jsonValue);
				jsonBuffer.append("\"" + jsonValue + "\"");
				continue;
			}

			jsonBuffer.append("[");

			for (int j = 0; j < colValues.size(); j++) {
				String jsonValue;

				if (j != 0) {
					jsonBuffer.append(",");
				}

				jsonValue = (String) colValues.elementAt(j);
				jsonValue = this.escapeJson(jsonValue);
				jsonBuffer.append("\"" + jsonValue + "\"");
			}

			jsonBuffer.append("]");
		}
	}

	protected void flushJson(Response response) throws ConnectorException {
		byte[] jsonBytes;

		try {
			jsonBytes = SettingsUtil.getBytes(jsonBuffer.toString());

			// Write the JSON data to the response stream.
			if (response.outputStream != null) {
				response.outputStream.write(jsonBytes);
				response.outputStream.flush();
			}

			// The buffer is cleared even when there is no output stream, so its text is then
			// discarded.
			jsonBuffer.setLength(0);
		} catch (Exception e) {
			// Every failure, including encoding and I/O errors, becomes one ConnectorException
			// with the original message appended.
			throw new ConnectorException("rsb:json_response", "Unable to write JSON to the response."
					+ "The write failed because of the following error." + SettingsUtil.getMessage(e));
		}
	}

	protected String escapeJson(String jsonValue) {
		String jsonOut;
		// Null and empty input both give "".
		if ((jsonValue == null) || (jsonValue.length() <= 0)) {
			jsonOut = "";
		} else {
			char ch = 0;
			char prevCh = 0;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < jsonValue.length(); i++) {
				prevCh = ch;
				ch = jsonValue.charAt(i);
				switch (ch) {
				case '\\':
				case '"':
					sb.append('\\').append(ch);
					break;

				case '\n':
					sb.append("\\n");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '/':
					// A slash that follows "<" is escaped, so "</" is written as "<\/".
					if (prevCh == '<') {
						sb.append('\\');
					}
					sb.append(ch);
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '\b':
					sb.append("\\b");
					break;
				default:
					if ((ch < ' ') || ((ch >= '\u0080') && (ch < '\u00a0')) || ((ch >= '\u2000') && (ch < '\u2100'))) {
						String tmp = "000" + ByteUtil.toHexString(ByteUtil.fromChar(ch, 4));
						sb.append("\\u" + tmp.substring(tmp.length() - 4));
					} else {
						sb.append(ch);
					}
					break;
				}
			}
			jsonOut = sb.toString();
		}
		return jsonOut;
	}

	private String stripControlChars(String value) {
		// Drops every character below space and DEL, so a title such as "a\tb" gives the filename
		// "ab.json".
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch >= ' ' && ch != '\u007f') {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	@Override
	public void applyRestrictions(Response response) throws ConnectorException {
		// In JSONP mode only the base restrictions apply: no header is written and no download
		// filename is set.
		if (SettingsUtil.parseBoolean(response.getInput().get("jsonp"), false)) {
			super.applyRestrictions(response);
		} else {
			super.applyRestrictions(response);

			if (TextUtil.hasFlag("ex_non_rss", response.options)) {
				skipRssColumns = true;
			}

			String filename = "output.json";
			String title = response.getInput().get("rss:title");
			if (title != null) {
				filename = this.stripControlChars(title) + ".json";
			}
			// The download name defaults to output.json; the title is used only after control
			// characters are removed.
			if (response.getMap("_httpheaders") != null) {
				response.getMap("_httpheaders").set("Content-Disposition",
						"attachment; filename=" + filename);
			}

			// write the JSON header
			String arrayName = response.getInput().get("odata:jsonarrayname");
			// The array name defaults to "items" and is escaped because it is written as a JSON
			// key.
			if (SettingsUtil.isNullOrEmpty(arrayName)) {
				arrayName = "items";
			}
			arrayName = this.escapeJson(arrayName);
			if (TextUtil.hasFlag("addparen", response.options)) {
				jsonBuffer.append("({\"" + arrayName + "\":[");
			} else {
				jsonBuffer.append("{\"" + arrayName + "\":[");
			}
		}
	}

	/** Ends the output: closes the array that the header opened and writes what is left. */
	public void finish(Response response) throws ConnectorException {
		// Appends the closing text for the header chosen in applyRestrictions, including ")" when
		// addparen is set. In JSONP mode it only flushes.
		if (!SettingsUtil.parseBoolean(response.getInput().get("jsonp"), false))
			jsonBuffer.append(TextUtil.hasFlag("addparen", response.options) ? "]})\n" : "]}\n");
		flushJson(response);
	}
}
