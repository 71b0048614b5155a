/*
 * Reports whether it is enabled, and can be paused and resumed.
 */
package unnamed;

public interface Pausable {

    boolean isEnabled();

    void pause();

    void resume();
}
