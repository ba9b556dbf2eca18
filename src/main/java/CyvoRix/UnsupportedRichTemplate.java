/*
 * Rejects rich templates: the constructor, render, open and load each throw a ConnectorException
 * coded rsb:rich_template, so no instance can be constructed, and getOutput returns null.
 */
package CyvoRix;

import java.io.InputStream;

class UnsupportedRichTemplate implements Renderable {

  /**
   * Throws regardless of name and content, before any state could be set.
   */
  public UnsupportedRichTemplate(String name,
                                 String content) throws ConnectorException {
    throw new ConnectorException("rsb:rich_template", "Not supported in this edition.");
  }

  @Override
  public ScriptRoot getOutput() {
    return null;
  }

  @Override
  public void render(Response response) throws ConnectorException {
    throw new ConnectorException("rsb:rich_template", "Not supported in this edition.");
  }

  public void open() throws ConnectorException {
    throw new ConnectorException("rsb:rich_template", "Not supported in this edition.");
  }

  public void load(InputStream stream) throws ConnectorException {
    throw new ConnectorException("rsb:rich_template", "Not supported in this edition.");
  }
}
