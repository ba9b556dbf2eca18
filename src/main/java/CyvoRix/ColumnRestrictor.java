package CyvoRix;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Restricts the columns returned to the client.
 */
abstract class ColumnRestrictor implements ColumnFilter
{
	/** Hash of table column information */
	protected Hashtable columnInfo = new Hashtable();

	/** List of column names */
	protected Vector columnNames = new Vector();

	/** If true, only selected columns will be returned to the client */
	protected boolean restrictColumns = true;

	/** Request context */
	protected Record context = null;

	/** If true, all columns will be returned to the client */
	protected boolean selectAll = false;

	/** List of columns to be included in the result */
	protected Hashtable selectedColumns = new Hashtable();

	/** Current operation context */
	protected OperationDef operation = null;

	/**
	 * Loads column information and the selected columns from the context.
	 */
	@Override
	public void applyRestrictions(Response context) throws ConnectorException
	{
		// Get reference to the operation context
		//
		if (this.context == null)
		{
			// The record is taken from the first response only; later calls keep using the cached
			// one.
			this.context = context.getRecord();
		}

		// Only restrict columns if necessary
		//
		restrictColumns = true;
		// Restriction is opt-in. A missing or unparsable odata:restrictcolumns counts as false,
		// and then no column info is loaded and no select list is read.
		if (SettingsUtil.parseBoolean(this.context.getRaw("odata:restrictcolumns"), false))
		{
			// Load column information
			//
			loadColumnInfo(context);
		}
		else
		{
			restrictColumns = false;
		}
		if (restrictColumns)
		{
			// Load selected columns from the context
			//
			String select = this.context.getString("odata:select", true);
			if (!SettingsUtil.isNullOrEmpty(select))
			{
				String[] cols = CommonUtils.splitList(select, true);
				for (int i = 0; i < cols.length; i++)
				{
					// Lookups use the lowercased name because columnInfo keys are stored
					// lowercased. A name with no known alias is kept as written.
					String alias = getColumnAlias(cols[i].toLowerCase());
					if (SettingsUtil.isNullOrEmpty(alias))
					{
						alias = cols[i];
					}
					// The key is the lowercased alias and the value is the select-list spelling.
					// For example, "Name" with alias "FullName" is stored as "fullname" -> "Name".
					// A repeated column overwrites the earlier entry.
					selectedColumns.put(alias.toLowerCase(), cols[i]);
				}
			}
			// Everything is selected only when the select list is empty and the operation declares
			// a "*" column. If the column info came from priv:columninfo, the operation is null
			// and this is false.
			selectAll = selectedColumns.size() <= 0 && hasWildcardColumn(operation);
		}
	}

	private void loadColumnInfo(Response context)
	{
		// First check to see if the column info is loaded through the priv:columninfo
		// virtual header
		//
		String columnInfoStr = this.context.getString("priv:columninfo", true);
		if (!SettingsUtil.isNullOrEmpty(columnInfoStr))
		{
			// Parse out the column information. Each column will be separated by a comma
			// and will have a name, an alias and a type.
			//
			String[] columns = SettingsUtil.split(columnInfoStr, false, ',');
			for (int i = 0; i < columns.length; i++)
			{
				// Parse out each column's alias and type
				//
				String[] colInfo = SettingsUtil.split(columns[i], false, '@');
				// Names are lowercased here, so callers of getColumnAlias and getColumnType must
				// pass lowercased names to get a match.
				columnNames.add(colInfo[0].toLowerCase());
				// Each entry needs three '@'-separated parts.
				columnInfo.put(colInfo[0].toLowerCase(), new ColumnInfo(colInfo[1], colInfo[2]));
			}
		}
		else
		{
			if (context.scope.executors.size() > 0)
			{
				// Use the last executing script
				//
				ScriptRoot script = (ScriptRoot) context.scope.executors.peek();
				if (script != null)
				{
					operation = script.getOperation();
				}
			}
			else
			{
				// Look up the operation by the name of the executing
				// sp or view. If nothing is found no column info is added.
				//
				String opName = this.context.getString("_opname", false);
				if (opName != null)
				{
					operation = (OperationDef) context.scope.operations.get(opName);
				}
			}
			// The operation stays null when no executor or named operation is found, which leaves
			// the column info empty.
			if (operation != null && operation.attributes.size() > 0)
			{
				for (int i = 0; i < operation.attributes.size(); i++)
				{
					AttributeDef arg = (AttributeDef) operation.attributes.get(i);
					String colName = arg.name;
					String colAlias = arg.alias;
					if (SettingsUtil.isNullOrEmpty(colAlias))
					{
						// An attribute without an alias is exposed under its own name.
						colAlias = colName;
					}
					String colType = arg.type;

					columnNames.add(colName.toLowerCase());
					columnInfo.put(colName.toLowerCase(), new ColumnInfo(colAlias, colType));
				}
			}
		}
	}

	/**
	 * Returns the list of column names
	 *
	 * @return list of column names
	 */
	protected Vector getColumnNames()
	{
		return(columnNames);
	}

	/**
	 * Returns the column alias for specified column
	 *
	 * @return the column alias
	 */
	protected String getColumnAlias(String colName)
	{
		// The check is case-sensitive. An empty or unknown name yields "" rather than null.
		if (SettingsUtil.isNullOrEmpty(colName) || !columnInfo.containsKey(colName))
		{
			return("");
		}
		return(((ColumnInfo) columnInfo.get(colName)).alias);
	}

	/**
	 * Returns the column type for specified column
	 *
	 * @return the column type
	 */
	protected String getColumnType(String colName)
	{

		if (SettingsUtil.isNullOrEmpty(colName) || !columnInfo.containsKey(colName))
		{
			return("");
		}
		return(((ColumnInfo) columnInfo.get(colName)).type);
	}

	/**
	 * Formats the value depending on the specified type
	 *
	 * @param value value to be formatted
	 * @param colType column type
	 * @return formatted value
	 */
	public static String formatValue(String value, String colType) throws ConnectorException
	{
		return(formatValueWithPattern(value, colType, "yyyy-MM-dd'T'HH:mm:ss.ffffzzz"));
	}

	/**
	 * Formats the value depending on the specified type and format
	 *
	 * @param value value to be formatted
	 * @param colType column type
	 * @param pattern pattern to be used while formatting datetime values
	 * @return formatted value
	 */
	public static String formatValueWithPattern(String value, String colType, String pattern) throws ConnectorException
	{
		// Type names match case-insensitively. Any type other than a date or Boolean type returns
		// the value unchanged.
		if (SettingsUtil.equalsIgnoreCase(colType, "Date") || SettingsUtil.equalsIgnoreCase(colType, "datetime"))
		{
			value = Document.parse(value).format(pattern);
		}
		else if (SettingsUtil.equalsIgnoreCase(colType, "Boolean"))
		{
			// Any value that does not parse as true becomes "false".
			value = (SettingsUtil.parseBoolean(value, false)) ? "true" : "false";
		}
		return(value);
	}

	/**
	 * Checks whether the select list contains wildcard column
	 */
	public static boolean hasWildcardColumn(OperationDef operation)
	{
		if (operation == null)
		{
			return(false);
		}
		for (int i = 0; i < operation.columns.size(); i++)
		{
			// Only an attribute named exactly "*" counts as a wildcard.
			if (((AttributeDef) operation.columns.get(i)).name.equals("*"))
			{
				return(true);
			}
		}
		return(false);
	}

	/**
	 * Information about single column
	 */
	public class ColumnInfo
	{
		public String alias;
		public String type;

		public ColumnInfo(String columnAlias, String columnType)
		{
			alias = columnAlias;
			type = columnType;
		}
	}
}
