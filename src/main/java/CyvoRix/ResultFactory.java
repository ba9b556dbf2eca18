/*
 * Builds record results marked ready, either empty or holding a copy of another result's values in
 * a fresh Record.
 */
package CyvoRix;

public class ResultFactory {
  public static OperationParams newEmptyResult() {
    Record rec = new Record();
    RecordResult rs = new RecordResult(rec);
    rs.setReady(true);
    return rs;
  }

  public static OperationParams copyResult(OperationParams source) throws ConnectorException {
    Record dest = new Record();
    dest.putAll(((RecordResult) source).getValues(), true);
    RecordResult rs = new RecordResult(dest);
    rs.setReady(true);
    return rs;
  }
}
