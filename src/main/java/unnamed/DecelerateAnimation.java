/*
 * Eases a point toward its target with a quadratic ease-out, one step per tick: each step places
 * it at start + delta × (2t − t²), where t = step / totalSteps.
 */
package unnamed;

/**
 * Animation class that implements a deceleration effect using a quadratic formula.
 */
public final class DecelerateAnimation extends Animation {

    private int deltaX; 
    private int deltaY; 

    public DecelerateAnimation() {
        super(1);
        deltaX = deltaY = 0;
    }

    public final void start(int startX, int startY, int endX, int endY, int steps) {
        super.start(startX, startY, endX, endY, steps);
        deltaX = endX - startX;
        deltaY = endY - startY;
    }

    protected final void updatePosition() {
        float t = (float) currentStep / totalSteps;
        // For example, delta 100 at t = 0.5 gives 100 × 0.5 × 1.5 = 75 past the start; the cast
        // truncates toward zero.
        currentX = (int) (-deltaX * t * (t - 2) + startX);
        currentY = (int) (-deltaY * t * (t - 2) + startY);
    }
}
