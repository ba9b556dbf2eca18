package CyvoRix;

/**
 * Settings adds a template and a profile to the shared settings of its base.
 */
public class Settings extends SettingsBase {
    private Template template;
    private Profile profile;

    public Settings(Container parent) {
        super(parent);
    }

    public Settings(Template template,
                    Profile profile,
                    ItemList<FieldDefinition> fieldDefinitions,
                    Handler reader,
                    Handler writer,
                    ItemList<KeyDefinition> keyDefinitions,
                    ItemList<Reference> references,
                    boolean primaryFlag,
                    ItemList<Template> templates,
                    ItemList<Profile> profiles,
                    boolean secondaryFlag,
                    Reference firstReference,
                    Reference secondReference,
                    boolean tertiaryFlag,
                    Container container) {
        super(fieldDefinitions, reader, writer, keyDefinitions, references, primaryFlag, templates, profiles, secondaryFlag, firstReference, secondReference, tertiaryFlag, container);
        this.template = template;
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    public Template getTemplate() {
        return template;
    }

    /**
     * Creates an empty instance and fills it through copyFrom, so the template and profile are
     * cloned and not shared.
     */
    @Override
    public Object clone() {
        Settings settings = new Settings(null);
        settings.copyFrom(this);
        return settings;
    }

    @Override
    protected void copyFrom(SettingsNode source) {
        super.copyFrom(source);
        // The cast requires the source to be a Settings; any other SettingsNode throws
        // ClassCastException.
        Settings settings = (Settings) source;
        this.template = settings.template == null ? null : (Template) settings.template.clone();
        this.profile = settings.profile == null ? null : (Profile) settings.profile.clone();
    }
}
