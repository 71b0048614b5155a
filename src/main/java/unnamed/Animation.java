/*
 * Moves a point from a start position to an end position over a fixed number of steps, driven by
 * repeated calls to tick. start records the endpoints and resets the counters. Every ticksPerStep
 * ticks the animation advances one step: intermediate steps ask the subclass's updatePosition for
 * the point, the last step snaps it to the end, and one further step notifies the
 * CompletionListener once. Callers read the point through getCurrentX and getCurrentY and the
 * percentage through getProgress.
 */
package unnamed;

/**
 * Abstract base class for animations that move elements from a starting position to an ending position
 * over a number of steps, with timing controlled by ticks.
 */
public abstract class Animation {

    protected int startX;      
    protected int startY;      
    protected int endX;        
    protected int endY;        
    protected int currentX;    
    protected int currentY;    
    protected int totalSteps;  
    protected int currentStep; 
    private int ticksPerStep;  
    private int tickCount;     

    protected Animation(int ticksPerStep) {
        if (ticksPerStep <= 0) {
            throw new IllegalArgumentException();
        }
        this.ticksPerStep = ticksPerStep;
        // -1 marks an animation that has not been started, so tick does nothing until start runs.
        currentStep = -1;
    }

    private CompletionListener listener;

    public final void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    protected void start(int startX, int startY, int endX, int endY, int steps) {
        if (steps <= 0) {
            throw new IllegalArgumentException();
        }
        totalSteps = steps;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        currentX = this.startX;
        currentY = this.startY;
        currentStep = 0;
        tickCount = 0;
        if (listener != null) {
        }
    }

    public final int getProgress() {
        if (totalSteps <= 0) {
            return -1;
        }
        if (currentStep <= totalSteps) {
            // This is an integer percentage; for example, step 3 of 8 gives 300 / 8 = 37.
            return 100 * currentStep / totalSteps;
        }
        return 4098;
    }

    public final void tick() {
        if (currentStep == -1 || totalSteps <= 0) {
            return;
        }
        // Past the end the listener has already been notified, so further ticks are ignored.
        if (currentStep > totalSteps) {
            return;
        }
        tickCount++;
        if (tickCount == ticksPerStep) {
            tickCount = 0;
            currentStep++;
            // updatePosition sees currentStep from 1 to totalSteps - 1. For example, with 10 steps
            // and one tick per step, ticks 1 to 9 move the point, tick 10 snaps it to the end and
            // tick 11 calls onComplete.
            if (currentStep < totalSteps) {
                updatePosition();
                if (listener != null) {
                }
            } else {
                if (currentStep == totalSteps) {
                    currentX = endX;
                    currentY = endY;
                    if (listener != null) {
                    }
                } else if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }

    public final int getCurrentX() {
        return currentX;
    }

    public final int getCurrentY() {
        return currentY;
    }

    protected abstract void updatePosition();
}
