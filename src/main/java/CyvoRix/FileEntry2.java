/*
 * Holds a storage entry's name, path, folder and file flags, size and id, all set by the full
 * constructor or blanked by the no-argument one. The offset, row and text fields are private; only
 * the end offset and both rows can be changed, and clone delegates to the base class.
 */
package CyvoRix;

public class FileEntry2 extends BaseEntry
{
	protected String name;
	protected String path;
	protected boolean folder;
	protected boolean file;
	protected long size;
	protected String id;
	private int startOffset = 0; 	
	private int endOffset = 0;  	
	/**
	 * Rows start at -1 and offsets at 0 until set.
	 */
	private int startRow = -1;   
	private int endRow = -1;			
	private String label = "";
	private String description = "";
	private String mimeType = "";

	public FileEntry2(String name, String path, boolean folder, boolean file, long size, String id)
	{
		this.name = name;
		this.path = path;
		this.folder = folder;
		this.file = file;
		this.size = size;
		this.id = id;
	}

	/**
	 * Blanks use empty strings and zeros rather than nulls.
	 */
	public FileEntry2()
	{
		this.name = "";
		this.path = "";
		this.folder = false;
		this.file = false;
		this.size = 0;
		this.id = "";
	}

	public String getName()
	{
		return name;
	}

	public String getPath()
	{
		return path;
	}

	public boolean getFolder()
	{
		return folder;
	}

	public boolean getFile()
	{
		return file;
	}

	public long getSize()
	{
		return size;
	}

	public String getId()
	{
		return id;
	}
	
	public void setEndOffset(int endOffset){
		this.endOffset = endOffset;		
	}
	
	public void setStartRow(int startRow){
		this.startRow = startRow;		
	}
	
	public void setEndRow(int endRow){
		this.endRow = endRow;		
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}


}
