/*
 * Maps a driver name to a connection handle in two steps: createConnection finds the name's
 * position in names and reads the provider key at the same position in providerKeys, then
 * resolveDriver turns that key into one shared provider instance, which is wrapped in a new
 * ConnectionHandle. Both arrays must keep the same length and order, because only the index links
 * a name to its key.
 */
package CyvoRix;

public class DriverRegistry 
{
  /**
   * Names are matched case-insensitively, and the first entry serves as the default name.
   */
  public static final String names[] = { "jdbc", "cloudhub", "apiserver", "enterprisehub", "sync", "arcesb", "tableau", "odbc", 
	      "alation", "asteria", "py", "synccloud", "mcp", "trino", "jitterbit" };
  
  // Provider keys, index-aligned with names
  private static final String[] providerKeys = { "jdbc", "datahubh", "odatah", "enthubh", "synch", "connector", "tableau", "odbc", 
	      "alation", "asteria", "py", "datahubh", "mcp", "trino", "jitterbit" };

  /**
   * Returns null when the name is unknown or when its key has no provider; a null name matches
   * nothing, because equalsIgnoreCase returns false for null. For example, "ODBC" matches index 7,
   * which gives the key "odbc" and a handle over ConnectionProperties2.INSTANCE.
   */
  public static ConnectionHandle createConnection(String driverName) 
  {
    int index = -1;
    for (int i = 0; i < names.length; i++) {
      if (names[i].equalsIgnoreCase(driverName)) {
	index = i;
	break;
      }
    }
    
    if (index == -1) {
      return null;
    }
    
    ConnectionPropertyProvider provider = resolveDriver(providerKeys[index]);
    
    if (provider == null) {
      return null;
    } 
    else {
      return new ConnectionHandle(provider);
    }
  }  
  
  /**
   * Keys are compared case-insensitively, and the first matching branch wins.
   */
  private static ConnectionPropertyProvider resolveDriver(String driverKey) 
  {
    if ("jdbc".equalsIgnoreCase(driverKey)) {
      return AvroConnectionProperties.INSTANCE;
    } 
    else if ("datahubh".equalsIgnoreCase(driverKey)) {
      return AvroConnectorMetadata.INSTANCE;
    }
    else if ("odatah".equalsIgnoreCase(driverKey)) {
      return AvroConnectionProperties7.instance;
    }
    else if ("enthubh".equalsIgnoreCase(driverKey)) {
      return AvroConnectionProperties4.INSTANCE;
    }
    else if ("synch".equalsIgnoreCase(driverKey)) {
	return AvroConnectionProperties6.instance;
    }
    else if ("connector".equalsIgnoreCase(driverKey)) {
      return ConnectionPropertyMetadata.INSTANCE;
    }
    else if ("tableau".equalsIgnoreCase(driverKey)) {
      return AvroProperties.instance;
    }
    else if ("odbc".equalsIgnoreCase(driverKey)) {
      return ConnectionProperties2.INSTANCE;
    }
    else if ("alation".equalsIgnoreCase(driverKey)) {
	return AvroConnectionProperties2.INSTANCE;
    }
    else if ("asteria".equalsIgnoreCase(driverKey)) {
	return AvroConnectionProperties3.INSTANCE;
    }
    else if ("py".equalsIgnoreCase(driverKey)) {
      return ConnectionPropertyMetadata2.INSTANCE;
    }
    else if ("datahubh".equalsIgnoreCase(driverKey)) {
      return AvroConnectorMetadata.INSTANCE;
    }
    else if ("mcp".equalsIgnoreCase(driverKey)) {
	return AvroConnectionProperties5.INSTANCE;
    }
    else if ("trino".equalsIgnoreCase(driverKey)) {
      return AvroConnectionProperties8.INSTANCE;
    }
    else if ("jitterbit".equalsIgnoreCase(driverKey)) {
      return ConnectionProperties.INSTANCE;
    }
        
    return null;
  }

  public static String getDefaultName() {
    return names[0];
  }
  
}
