package unnamed;

/**
 * Paces the one FrameLoop thread that repaints the scene; it starts that thread on first use.
 */
final class FrameTimer {
    private static int frameDuration = 1000 / 30;

    private static FrameLoop loop;

    private FrameTimer() {
    }

    static void setFrameRate(int fps) {
        frameDuration = 1000 / fps;
    }

    /**
     * Starts the loop if it is not running yet.
     */
    static synchronized void reset() {
        if (loop == null) {
            loop = new FrameLoop((byte) 0);
            loop.start();
        }
    }

    static int getFrameDuration() {
        return frameDuration;
    }
}
