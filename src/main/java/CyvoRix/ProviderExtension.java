/*
 * Declares no members of its own beyond those inherited from PacketHandler.
 */
package CyvoRix;

public interface ProviderExtension extends PacketHandler {

}
