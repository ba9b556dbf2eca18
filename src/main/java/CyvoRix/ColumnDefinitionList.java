package CyvoRix;

/** The column definitions of a CREATE TABLE, in order. */
public class ColumnDefinitionList extends java.util.ArrayList<ColumnDefinition> {
}
