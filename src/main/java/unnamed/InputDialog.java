package unnamed;

public final class InputDialog extends Dialog {
    private Label promptLabel;

    private TableView inputField;

    private int selectedIndex;

    /**
     * button1, button2 and titleAlign are not read here.
     */
    public InputDialog(int posX, int posY, int width, int height, boolean button1, boolean button2, String title, int titleAlign) {
        super(posX, posY, width, height);
        promptLabel = new Label((9 * body.getWidth()) / 10, title);
        body.addChild(promptLabel);
        promptLabel.posX = (body.getWidth() - promptLabel.getWidth()) / 2;
        // The field is 90% of the body width, like the title, and its height is the title's
        // height plus 5 pixels.
        inputField = new TableView(
                (9 * body.getWidth()) / 10,
                promptLabel.getHeight() + 5,
                new TextBoxInput(title, 1024, 0),
                false, false);
        body.addChild(inputField);
        inputField.posX = (body.getWidth() - inputField.getWidth()) / 2;
        TextStyle titleStyle;
        titleStyle = new TextStyle();
        titleStyle.setAlignment(4);
        // Key 800 targets the title label and 784 the input field; applyStyle ignores any other
        // key.
        applyStyle(800, titleStyle);
        applyStyle(784, new PaddedBox());
        layoutComponents();
    }

    public final void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    private void applyStyle(final int element, final Observable style) {
        if (style == null) {
            return;
        }
        switch (element) {
            case 784: {
                inputField.applyProperty(style);
                layoutComponents();
                break;
            }
            case 800: {
                promptLabel.applyProperty(style);
                layoutComponents();
                break;
            }
        }
    }

    public final String getInputText() {
        return inputField.getText();
    }

    private void layoutComponents() {
        // The title sits at a quarter of the body height and the field 3 pixels below it; a
        // 100-pixel body puts the title at 25.
        int bodyHeight = body.getHeight();
        promptLabel.posY = bodyHeight / 4;
        inputField.posY = promptLabel.posY + promptLabel.getHeight() + 3;
    }

    public final TableView getInputField() {
        return inputField;
    }
}
