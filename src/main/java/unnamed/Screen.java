package unnamed;

/**
 * Abstract class representing a screen in the UI, extending ScrollList with optional manager and
 * completion listener functionality.
 */
public abstract class Screen extends ScrollList implements ItemHandler, CompletionListener {

    protected ScreenManager manager; 

    /**
     * Sized to the full screen reported by PointerRouter.
     */
    public Screen() {
        super(PointerRouter.getScreenWidth(), PointerRouter.getScreenHeight());
    }

    public final void setManager(ScreenManager manager) {
        this.manager = manager;
    }

    public void handle(Element source, int action, Object data, int dir) {
    }

    /**
     * Reports 2 if the screen finished away from x 0 and 1 otherwise. ScreenManager.handle clears
     * and exits the screen on 2.
     */
    public final void onComplete() {
        if (posX != 0) {
            if (listener != null) {
                listener.handle(this, 2, null, 0);
            }
        } else {
            if (listener != null) {
                listener.handle(this, 1, null, 0);
            }
        }
    }
}
