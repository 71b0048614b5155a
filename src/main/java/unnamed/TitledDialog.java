/*
 * Shows a title in a label centered in the dialog's body, with a null title shown as an empty
 * string. The label gets a centered text style through setProperty, and setMessage swaps its text
 * and re-centers it vertically.
 */
package unnamed;

/**
 * Dialog with a configurable title displayed above the content area.
 */
public final class TitledDialog extends Dialog {
    private String title;
    private Label titleLabel;

    public TitledDialog(int x, int y, int width, int height, String title) {
        super(x, y, width, height);

        if (title != null) {
            this.title = title;
        } else {
            this.title = "";
        }

        // The label is 90% of the dialog width; for example, a width of 200 gives 180.
        titleLabel = new Label(width * 9 / 10, this.title);

        body.addChild(titleLabel);
        titleLabel.posX = (body.getWidth() - titleLabel.getWidth()) / 2;
        titleLabel.posY = (body.getHeight() - titleLabel.getHeight()) / 2;

        TextStyle titleStyle = new TextStyle();
        titleStyle.setAlignment(1);

        setProperty(513, titleStyle);
    }

    public final void setProperty(int i, Observable o) {
        //forward the text style to title label
        if (o != null) {
            // The index is ignored, and any non-null value is applied as the label's text style.
            titleLabel.setTextStyle((TextStyle) o);
        }
    }

    //Setters
    public final void setMessage(String t) {
        if (t != null) {
            title = t;

            titleLabel.setText(title);

            //center the label vertically
            titleLabel.posY = (body.getHeight() - titleLabel.getHeight()) / 2;
        }
    }
}
