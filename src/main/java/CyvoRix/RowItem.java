package CyvoRix;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/** One column of a row spec: a string value or null. */
public class RowItem {
	public String value;

	public void readFrom(JsonReader r) throws IOException {
		if (r.peek() == JsonToken.NULL)
			r.nextNull();
		else
			value = r.nextString();
	}

	public void writeTo(JsonWriter w) throws IOException {
		w.value(value);
	}
}
