/*
 * Moves a point to its target in 10 steps, one per tick, following one of four profiles chosen by
 * the mode field. The profiles are constant velocity (0), constant acceleration (1), a cubic curve
 * that starts and ends at rest (2), and two constant-velocity phases (3). start precomputes the
 * velocities and accelerations for the profile, and updatePosition evaluates them at each step,
 * rounding to the nearest whole pixel.
 */
package unnamed;

/**
 * Advanced animation with multiple motion types (linear, accelerated, quadratic, decelerated).
 */
public final class MotionAnimation extends Animation {

    private int mode;         
    private float velocityX;  
    private float velocityY;  
    private float[] accelX;   
    private float[] accelY;   
    private float decayFactor;    
    private float overshootFactor;
    private int steps;        
    private boolean decelerating; 

    public MotionAnimation(int rate, int ticksPerStep) {
        super(1);
        mode = 2;
        accelX = new float[2];
        accelY = new float[2];
        decayFactor = 0.7F;
        overshootFactor = 0.3F;
        steps = 0;
    }

    public final void start(int srcX, int srcY, int dstX, int dstY, int mode, float p1, float p2) {
        super.start(srcX, srcY, dstX, dstY, 10);

        // The switch reads the field set by the constructor, not the mode argument; p1 and p2 are
        // not read.
        switch (this.mode) {
            case 0:
                // Velocity is a tenth of the distance per step, so step 10 reaches the target.
                velocityX = 1.0F * (dstX - srcX) / 10;
                velocityY = 1.0F * (dstY - srcY) / 10;
                accelX[0] = accelX[1] = 0;
                accelY[0] = accelY[1] = 0;
                break;

            case 1:
                velocityX = velocityY = 0;
                // With acceleration 2d/100, the position 0.5 × a × n² reaches d at n = 10.
                accelX[0] = 2.0F * (dstX - srcX) / 100;
                accelX[1] = 0;
                accelY[0] = 2.0F * (dstY - srcY) / 100;
                accelY[1] = 0;
                break;

            case 2:
                velocityX = velocityY = 0;
                // Position is 0.5 × a0 × n² + a1 × n³ / 6. At n = 10 that is 3d − 2d = d, and the
                // velocity a0 × n + a1 × n² / 2 is 0.6d − 0.6d = 0 there.
                accelX[0] = 6.0F * (dstX - srcX) / 100;
                accelX[1] = 0 - 12.0F * (dstX - srcX) / 1000;
                accelY[0] = 6.0F * (dstY - srcY) / 100;
                accelY[1] = 0 - 12.0F * (dstY - srcY) / 1000;
                break;

            case 3:
                // With decayFactor 0.7 this gives 7; steps must lie strictly between 0 and 10 so
                // that both phases get at least one step. The first 3 steps then cover 70% of the
                // distance, 0.7d / 3 each.
                steps = (int) (10 * decayFactor);
                if (steps <= 0 || steps >= 10) {
                    throw new IllegalArgumentException();
                }
                velocityX = (dstX - srcX) * (1 - overshootFactor) / (10 - steps);
                velocityY = (dstY - srcY) * (1 - overshootFactor) / (10 - steps);
                accelX[0] = accelX[1] = 0;
                accelY[0] = accelY[1] = 0;
                decelerating = false;
                break;

            default:
                break;
        }
    }

    protected final void updatePosition() {
        if (mode == 3) {
            // In the second phase, the step count is measured from where that phase began.
            double x = startX + velocityX * (currentStep - (decelerating ? (totalSteps - steps) : 0));
            double y = startY + velocityY * (currentStep - (decelerating ? (totalSteps - steps) : 0));
            // This rounds half away from zero, so 2.5 gives 3 and −2.5 gives −3.
            currentX = (int) (x >= 0 ? x + 0.5 : x - 0.5);
            currentY = (int) (y >= 0 ? y + 0.5 : y - 0.5);

            // On reaching step totalSteps − steps, the remaining distance is spread over steps
            // steps and the current point becomes the new start. For example, at step 3 of 10 the
            // last 30% is covered at one seventh per step.
            if (currentStep >= totalSteps - steps && !decelerating) {
                decelerating = true;
                velocityX = 1.0F * (endX - currentX) / steps;
                velocityY = 1.0F * (endY - currentY) / steps;
                startX = currentX;
                startY = currentY;
            }
        } else {
            double x = startX + velocityX * currentStep + 0.5F * accelX[0] * currentStep * currentStep +
                        0.1666667 * accelX[1] * currentStep * currentStep * currentStep;
            double y = startY + velocityY * currentStep + 0.5F * accelY[0] * currentStep * currentStep +
                        0.1666667 * accelY[1] * currentStep * currentStep * currentStep;
            currentX = (int) (x >= 0 ? x + 0.5 : x - 0.5);
            currentY = (int) (y >= 0 ? y + 0.5 : y - 0.5);
        }
    }
}
