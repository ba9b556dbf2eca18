package CyvoRix;

import java.util.Vector;

/**
 * Row writer for unique filter loops.
 */
public class UniqueFilterRowWriter extends IterationTag {
    
    private final String filterName;
    
    /**
     * Constructor.
     * 
     * @param context     buffering context
     * @param depth       current depth
     * @param recursive   recursive loop creation flag
     * @param name        source field name
     * @param filterName  filter field name
     */
    public UniqueFilterRowWriter(BufferContext context, int depth, boolean recursive, String name, String filterName) {
        super(context, depth, recursive, name);
        
        this.filterName = filterName;
    }

    /**
     * Creates a row context for a matching value and assigns its id fields.
     * 
     * @param rowWriter  original row writer
     * @param field      field name
     * @param value      field value
     * @param offset     start offset
     * @param length     length
     *
     * @throws ConnectorException
     */
    @Override
    public void handleItem(TreeNode rowWriter, String field, String value, int offset, int length) throws ConnectorException {
        // Values that do not match filterName produce no row.
        if (!SettingsUtil.matches(filterName, value))
            return;
        
        Vector ids = buffer.createRow();
        
        // first column - current index
        int currentIndex = getCount(depth, value);
        buffer.setValue("_id", Integer.valueOf(currentIndex).toString(), ids);
        
        // second column - outer identifier
        if (pathStack.size() > 0) {
            // When nested, an extra column links to the enclosing value's count at depth - 1,
            // under "<outer value>:_id".
            String outerValue = pathStack.peek();
            int outerIndex = getCount(depth - 1, outerValue);
            
            buffer.setValue(join(outerValue, ":_id"), Integer.valueOf(outerIndex).toString(), ids);
        }
        
        RowContext context = new RowContext(buffer, index, recursive, ids);
        context.setTracked(false);
        context.write(rowWriter);
        
        buffer.addRow(ids);
    }
    
    /**
     * @return always true
     */
    @Override
    public boolean isRecursive() {
        // This reports recursive regardless of the flag given to the constructor.
        return true;
    }

}
