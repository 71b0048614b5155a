package unnamed;

/**
 * Interface for receiving completion callbacks from animations or tasks.
 */
public interface CompletionListener {

    /**
     * Called from Animation.tick one step after the end position is reached.
     */
    void onComplete();
}
