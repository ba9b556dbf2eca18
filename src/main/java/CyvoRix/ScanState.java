package CyvoRix;

/**
 * Holds the state of a row scan.
 */
public class ScanState implements Cloneable {

    /**
     * The position at which the current block begins. 
     */
    private long lastOffset;
    
    /**
     * The position at which the next block begins.
     */
    private long offset;

    /**
     * The number of scanned rows.
     */
    private long rowCount;
    
    /**
     * The number of processed blocks.
     */
    private long total;
    
    /**
     * The number of rows to skip.
     */
    private long skipCount;
    
    /**
     * The maximum number of rows fetched; -1 if no limit is set.
     */
    private long limit;

    /**
     * The current block.
     */
    private BlockData buffer;
    
    /**
     * The current index in the block.
     */
    private int index;

    /**
     * The window state.
     */
    private WindowState window;

    /**
     * The sort state.
     */
    private BlockData sortState;

    /**
     * Constructs new ScanState object.
     */
    public ScanState() {
        buffer = new BlockData();
        window = new WindowState();
        sortState = new BlockData();
        reset();
    }
    
    /**
     * Resets the scan state.
     */
    public void reset() {
        offset        = 0;
        rowCount       = 0;
        lastOffset    = -1;
        skipCount      = 0;
        limit          = -1;
        total         = 0;
        index         = -1;
        window.reset();
        buffer.clear();
        sortState.clear();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ScanState copy = (ScanState) super.clone();
        copy.buffer = (BlockData) buffer.clone();
        copy.sortState = (BlockData) sortState.clone();
        copy.window = new WindowState();
        copy.window.first = window.first;
        copy.window.last = window.last;
        return copy;
    }

}
