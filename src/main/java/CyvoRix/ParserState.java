package CyvoRix;

/**
 * States of the container parser: header magic, metadata and sync, then blocks each followed by a
 * sync marker, and finally the end.
 */
public enum ParserState {
    S_START(),
    S_HEADER_MAGIC(),
    S_HEADER_META(),
    S_HEADER_SYNC(),
    S_BLOCK(),
    S_SYNC_MARKER(),
    S_END();
}
