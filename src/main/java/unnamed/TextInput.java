/*
 * Key listener that edits a TextTarget; show opens the editor directly.
 */
package unnamed;

public interface TextInput extends KeyEventListener {
	public void setTarget(TextTarget target);
	public void show();
}
