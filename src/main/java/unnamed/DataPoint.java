package unnamed;

/**
 * One chart value: the day of the month and the value on it.
 */
public final class DataPoint {
    private int x;

    private float value;

    public DataPoint(int x, float value) {
        this.x = x;
        this.value = value;
    }

    public final int getX() {
        return x;
    }

    public final float getValue() {
        return value;
    }
}
