package CyvoRix;

/** An AWS region: its id (such as "us-east-1"), the name the Region property uses, and its domain. */
public class RegionInfo {
	private final String id;
	private final String name;
	private final String domain;

	public RegionInfo(String id, String name, String domain) {
		this.id = id;
		this.name = name;
		this.domain = domain;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDomain() {
		return domain;
	}

	/** The region's host suffix, such as "us-east-1.amazonaws.com". */
	public String getDisplayName() {
		return id + "." + domain;
	}
}
