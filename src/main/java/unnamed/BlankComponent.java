/*
 * One-pixel-high spacer that ignores its height argument, is always enabled and ignores pause and
 * resume.
 */
package unnamed;

public final class BlankComponent extends Element implements Pausable {
    public BlankComponent(int width, int height) {
        super(width, 1);
    }

    public final boolean isEnabled() {
        return true;
    }

    public final void pause() {
    }

    public final void resume() {
    }
}
