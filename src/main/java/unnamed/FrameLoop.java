/*
 * A daemonless thread that repaints the scene in PointerRouter.canvas forever, sleeping out
 * whatever remains of FrameTimer's frame duration after each repaint. It is created inside the
 * package through the byte constructor.
 */
package unnamed;

import java.util.Random;

final class FrameLoop extends Thread {
    private FrameLoop() {
    }

    public final void run() {
        long frameStart;
        long frameTime;
        Random random = new Random();
        while (true) {
            frameStart = System.currentTimeMillis();
            GameCanvas.repaintScene(PointerRouter.canvas);
            frameTime = System.currentTimeMillis() - frameStart;
            try {
                // With a 50 ms frame and a 20 ms repaint it sleeps 30 ms, and at 49 ms or more it
                // sleeps 1 ms. An interrupt is swallowed and the loop continues.
                if (FrameTimer.getFrameDuration() - frameTime > 1) {
                    Thread.sleep(FrameTimer.getFrameDuration() - frameTime);
                } else {
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
            }

            if (random.nextInt(60) != 0) {
            }
        }
    }

    // package-level entry to the private constructor
    FrameLoop(byte unused) {
        this();
    }
}
