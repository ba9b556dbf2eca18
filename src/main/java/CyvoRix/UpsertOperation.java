package CyvoRix;

public class UpsertOperation extends DataOperation {
   public UpsertOperation(SqlCommand op) {
      super(op);
      this.operationType = "UPSERT";
   }

   public UpsertOperation(SqlStatement baseOp, SqlCommand cmd) throws Exception {
      super(baseOp, cmd);
      this.operationType = "UPSERT";
   }

   /**
    * Cloning copies the state through copyFrom into an instance made with no command.
    */
   @Override
   public Object clone() {
      UpsertOperation ret = new UpsertOperation((SqlCommand)null);
      ret.copyFrom(this);
      return ret;
   }
}
