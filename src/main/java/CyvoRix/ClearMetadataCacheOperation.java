package CyvoRix;

/**
 * coreClearMetadataCache (SYS_CLEARMETADATACACHE): drops the table named by Name, or every table,
 * from the connection's metadata cache; the cache holds no procedures, so CacheType Procedures
 * and ProcedureParameters find nothing to drop.
 */
public class ClearMetadataCacheOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		String type = SettingsUtil.coalesce(ctx.getValue("CacheType"), "All");
		if (!type.matches("(?i)All|Tables|Views|TableColumns|Procedures|ProcedureParameters"))
			throw Errors.error(ErrorCategory.METADATA, "The cache type [{0}] is not one of All, Tables, Views, TableColumns, Procedures, ProcedureParameters.", type);
		if (!type.toLowerCase().startsWith("procedure"))
			((Connection2) ctx.getObject("connection")).getMetadataCache().clear(ctx.getValue("Name"));
	}
}
