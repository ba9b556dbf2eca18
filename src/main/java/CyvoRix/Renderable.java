package CyvoRix;

/**
 * Renderable is applied to tags that have the capability to process themselves and generate output.
 *
 */
public interface Renderable {
    ScriptRoot getOutput();

    /**
     * Writes this tag's output to the response.
     */
    void render(Response response) throws ConnectorException;
}
