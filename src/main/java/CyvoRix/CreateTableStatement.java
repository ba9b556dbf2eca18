package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.statement.create.table.CreateTable;
import net.sf.jsqlparser.statement.create.table.Index;

/** A CREATE TABLE as the operations read it: IF NOT EXISTS, the table type and the columns. */
public class CreateTableStatement {
	private final CreateTable create;

	public CreateTableStatement(CreateTable create) {
		this.create = create;
	}

	public boolean ifNotExists() {
		return create.isIfNotExists();
	}

	/** The words between CREATE and TABLE (such as TEMPORARY), or null. */
	public String getTableType() {
		List<String> o = create.getCreateOptionsStrings();
		return o == null || o.isEmpty() ? null : String.join(" ", o);
	}

	public ColumnDefinitionList getColumnDefinitions() {
		List<String> keys = new ArrayList<String>();
		for (Index i : create.getIndexes() == null ? new ArrayList<Index>() : create.getIndexes())
			if ("PRIMARY KEY".equalsIgnoreCase(i.getType()))
				for (String c : i.getColumnsNames())
					keys.add(c.toLowerCase());
		ColumnDefinitionList list = new ColumnDefinitionList();
		for (net.sf.jsqlparser.statement.create.table.ColumnDefinition c : create.getColumnDefinitions())
			list.add(new ColumnDefinition(c, keys));
		return list;
	}
}
