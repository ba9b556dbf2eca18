package CyvoRix;

/** The definition of one field of a settings set. */
public class FieldDefinition {
}
