package CyvoRix;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Vector;

/** A named extra of a row spec, written as the pair [name, value]. */
public class Extra {
	public String name;
	public String value;

	public static void readAll(JsonReader r, Vector<Extra> extras) throws IOException {
		while (r.hasNext()) {
			Extra e = new Extra();
			r.beginArray();
			RowItem name = new RowItem(), value = new RowItem();
			name.readFrom(r);
			value.readFrom(r);
			r.endArray();
			e.name = name.value;
			e.value = value.value;
			extras.add(e);
		}
	}

	public static void writeAll(Vector<Extra> extras, JsonWriter w) throws IOException {
		for (Extra e : extras)
			w.beginArray().value(e.name).value(e.value).endArray();
	}
}
