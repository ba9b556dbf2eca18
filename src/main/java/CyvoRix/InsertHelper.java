package CyvoRix;

import java.sql.SQLException;

/** The column mapping and the transaction steps around an insert. */
public class InsertHelper {
	/** The names of the columns that the values of a row go to: columns[indexes[i]] for each i not -1. */
	public static String[] mapColumns(ColumnInfo[] columns, Integer[] indexes) {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		for (Integer i : indexes)
			if (i != -1)
				names.add(columns[i].getName());
		return names.toArray(new String[0]);
	}

	/** Starts a transaction when the insert is transactional (or force). */
	public static void begin(SqlProvider provider, boolean force, boolean transactional, ConnectionLog logger) throws SQLException {
		if (transactional || force)
			provider.getConnection().setAutoCommit(false);
	}

	public static void commit(SqlProvider provider, boolean force, boolean transactional, ConnectionLog logger) throws SQLException {
		if ((transactional || force) && !provider.getConnection().getAutoCommit())
			provider.getConnection().commit();
	}

	/** Rolls back an open transaction, logging the failure that caused it. */
	public static void rollback(SqlProvider provider, boolean force, boolean transactional, ConnectionLog logger, Exception cause) throws SQLException {
		if ((transactional || force) && !provider.getConnection().getAutoCommit()) {
			provider.getConnection().rollback();
			if (logger != null)
				logger.write(2, LogCategory.ERROR, "The insert was rolled back: " + SettingsUtil.getMessage(cause));
		}
	}

	public static void restoreAutoCommit(SqlProvider provider, boolean autoCommit) throws SQLException {
		provider.getConnection().setAutoCommit(autoCommit);
	}
}
