/*
 * An empty interface; it declares no methods.
 */
package CyvoRix;

public interface ScriptSource {
}
