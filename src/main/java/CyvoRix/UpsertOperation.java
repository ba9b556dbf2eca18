/*
 * A BlockTag named "UPSERT" by both constructors. clone creates a blank instance and copies this
 * one's state into it with copyFrom.
 */
package CyvoRix;

public class UpsertOperation extends BlockTag {
   public UpsertOperation(TagNode op) {
      super(op);
      this.name = "UPSERT";
   }

   public UpsertOperation(BaseTag baseOp, TagNode cmd) throws Exception {
      super(baseOp, cmd);
      this.name = "UPSERT";
   }

   @Override
   public Object clone() {
      // The null TagNode is acceptable here because copyFrom fills in the state on the next line.
      UpsertOperation ret = new UpsertOperation((TagNode)null);
      ret.copyFrom(this);
      return ret;
   }
}
