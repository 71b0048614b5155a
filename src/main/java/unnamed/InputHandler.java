/*
 * Combines pausing, pointer and key callbacks with an activity switch.
 */
package unnamed;

public interface InputHandler
        extends Pausable, KeyHandler, KeyEventListener {


    void setActive(boolean isY);
}
