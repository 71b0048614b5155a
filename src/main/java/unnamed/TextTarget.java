/*
 * Callbacks a TextInput uses to read, replace and finish editing text.
 */
package unnamed;

public interface TextTarget {
	public void onConfirm();
	public String getText();
	public void setText(String value);
	public void onClose();
}
