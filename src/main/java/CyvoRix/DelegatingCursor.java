/*
 * Forwards every RowCursor call to a wrapped cursor except getLimit, which reports the limit given
 * to the constructor without consulting the delegate or stopping iteration at it. A null delegate
 * is tolerated: queries return false, null, zero or an empty array, and reset and setFilter do
 * nothing.
 */
package CyvoRix;

/**
 * Wraps another cursor and reports a fixed limit.
 */
public class DelegatingCursor implements RowCursor
{
	private int limit = -1;
	private RowCursor delegate = null;
	/**
	 * Constructor
	 *
	 * @param limit the maximum number of rows
	 * @param delegate the wrapped cursor
	 */
	public DelegatingCursor(int limit, RowCursor delegate)
	{
		this.limit = limit;
		this.delegate = delegate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBeforeFirst() throws Exception
	{
		if(delegate == null)
			return false;
		
		return delegate.isBeforeFirst();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAfterLast() throws Exception
	{
		if(delegate == null)
			return false;
		
		return delegate.isAfterLast();
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean seekRow(int rowNumber) throws Exception
	{
		if(delegate == null)
			return false;
	
		return delegate.seekRow(rowNumber);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() throws Exception
	{
		if(delegate != null)
			delegate.reset();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ColumnDescriptor[] getMetaData() throws Exception
	{
		// An empty array rather than null, so callers can iterate the metadata without a null
		// check.
		if(delegate == null)
			return new ColumnDescriptor[0];

		return delegate.getMetaData();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValue(int index) throws Exception
	{
		if(delegate == null)
			return null;

		return delegate.getValue(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) throws Exception
	{
		if(delegate == null)
			return null;

		return delegate.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getColumnCount()
	{
		if(delegate == null)
			return 0;

		return delegate.getColumnCount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getLimit() throws Exception
	{
		// Returned as given, so a caller relying on the limit must enforce it itself; the
		// delegate's own limit is not consulted.
		return limit;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFilter(RowFilter filter)
    {
        if(delegate != null)
            delegate.setFilter(filter);
    }
}
