package CyvoRix;

/** The settings that every kind shares: field, key and reference definitions, reader and writer, templates, profiles and the container. */
public class SettingsBase implements SettingsNode, Value {
	private ItemList<FieldDefinition> fieldDefinitions;
	private Handler reader;
	private Handler writer;
	private ItemList<KeyDefinition> keyDefinitions;
	private ItemList<Reference> references;
	private boolean primaryFlag;
	private ItemList<Template> templates;
	private ItemList<Profile> profiles;
	private boolean secondaryFlag;
	private Reference firstReference;
	private Reference secondReference;
	private boolean tertiaryFlag;
	private Container container;

	public SettingsBase(Container container) {
		this.container = container;
	}

	public SettingsBase(ItemList<FieldDefinition> fieldDefinitions, Handler reader, Handler writer, ItemList<KeyDefinition> keyDefinitions,
			ItemList<Reference> references, boolean primaryFlag, ItemList<Template> templates, ItemList<Profile> profiles, boolean secondaryFlag,
			Reference firstReference, Reference secondReference, boolean tertiaryFlag, Container container) {
		this.fieldDefinitions = fieldDefinitions;
		this.reader = reader;
		this.writer = writer;
		this.keyDefinitions = keyDefinitions;
		this.references = references;
		this.primaryFlag = primaryFlag;
		this.templates = templates;
		this.profiles = profiles;
		this.secondaryFlag = secondaryFlag;
		this.firstReference = firstReference;
		this.secondReference = secondReference;
		this.tertiaryFlag = tertiaryFlag;
		this.container = container;
	}

	@Override
	public Object clone() {
		SettingsBase settings = new SettingsBase(null);
		settings.copyFrom(this);
		return settings;
	}

	protected void copyFrom(SettingsNode source) {
		SettingsBase other = (SettingsBase) source;
		fieldDefinitions = other.fieldDefinitions;
		reader = other.reader;
		writer = other.writer;
		keyDefinitions = other.keyDefinitions;
		references = other.references;
		primaryFlag = other.primaryFlag;
		templates = other.templates;
		profiles = other.profiles;
		secondaryFlag = other.secondaryFlag;
		firstReference = other.firstReference;
		secondReference = other.secondReference;
		tertiaryFlag = other.tertiaryFlag;
		container = other.container;
	}
}
