package CyvoRix;

/** Where an operation that pages asks for its next page: the value the next call gets as rows@next. */
public class PageProvider {
	private String nextPage;

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	/** The next page asked for since the last call, or null; asking clears it. */
	public String takeNextPage() {
		String p = nextPage;
		nextPage = null;
		return p;
	}
}
