package CyvoRix;

/**
 * An interface for event writer object.
 */
interface EventWriter extends EventChannel {

    /**
     * Sets the property for a future event.
     * 
     * @param name  the property name
     * @param value the property value
     */
    void setProperty(String name, String value);
    
    /**
     * Writes an event.
     */
    void writeEvent(String catalog, String source, String type, long id, String message, String data, String level, 
        String msgId, String ident, boolean detailed, boolean manualClose);
    
    /**
     * Writes a counter.
     */
    void writeCounter(String name, String unit);
    
    /**
     * Writes a start event.
     */
    void writeStartEvent(int count, String catalog, String source, long type, String id, String level, String note);
    
};
