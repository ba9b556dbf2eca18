/*
 * Reads and writes a JSON array whose first element is an array of RowItem objects and whose
 * optional second element is an array of Extra values. extras stays null unless the second array
 * is present on read, and writeTo emits it only when non-null, so its presence survives a round
 * trip.
 */
package CyvoRix;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Vector;

/*
 * A list of row items, followed by optional extras, each wrapped in an array.
 */
class RowColumnSpec 
{
  public Vector<RowItem> items;
  public Vector<Extra> extras;

  RowColumnSpec()
  {
    items = new Vector<RowItem>();
    extras = null;
  }
  
  public void readFrom(JsonReader r) throws IOException
  {
    r.beginArray();
    r.beginArray();
    while(r.hasNext())
    {
      RowItem item = new RowItem();
      item.readFrom(r);
      items.add(item);
    }
    r.endArray();
    if(r.hasNext())
    {
       extras = new Vector<Extra>();
       r.beginArray();
       Extra.readAll(r, extras);
       r.endArray();
    }
    r.endArray();
  }

  public void writeTo(JsonWriter w) throws IOException
  {
    w.beginArray();
    w.beginArray();
    for (int i = 0; i < items.size(); i++)
    {
      items.get(i).writeTo(w);
    }
    w.endArray();
    if(extras != null)
    {
       w.beginArray();
       Extra.writeAll(extras, w);
       w.endArray();
    }
    w.endArray();
  }

}
