package CyvoRix;

/**
 * A filter that rejects every path.
 */
class RejectingFilter extends BaseEntry {

    @Override
    public boolean isAccepted(String relativePath) {
        return false;
    }
}
