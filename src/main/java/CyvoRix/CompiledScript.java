package CyvoRix;

/** A script compiled to a class, loaded by name (kind 5). */
public interface CompiledScript {
}
