/*
 * Moves a point along a curve set by ExpCalculator.exp, one step per tick. The share of the
 * distance covered is 1 − 1/exp(progress), where progress runs from 4/totalSteps up to 4.
 */
package unnamed;

/**
 * Animation class that applies an easing curve to smooth out motion.
 */
public final class EasingAnimation extends Animation {

    private int divisions;   
    private double deltaX;   
    private int deltaY;      
    private double progress; 
    private ExpCalculator easing;    

    public EasingAnimation(int rate, int ticksPerStep) {
        super(1);
        divisions = 4;
        easing = new ExpCalculator();
    }

    public final void start(int startX, int startY, int endX, int endY, int steps) {
        super.start(startX, startY, endX, endY, steps);
        deltaX = endX - startX;
        deltaY = endY - startY;
    }

    protected final void updatePosition() {
        // With 8 steps, step 1 gives progress 2 × 4 / 8 = 1.0, and the last drawn step, 7, gives
        // 4.0; after that the base class snaps the point to the end.
        progress = (float) (currentStep + 1) * divisions / totalSteps;
        currentX = (int) (startX + ((divisions - divisions / easing.exp(progress)) / divisions) * deltaX);
        currentY = (int) (startY + ((divisions - divisions / easing.exp(progress)) / divisions) * deltaY);
    }
}
