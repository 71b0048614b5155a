package unnamed;

public final class InputDialog extends Dialog {
    private Label titleLabel2;

    private TableView inputField;

    private int selectedIndex;

    /**
     * button1, button2 and titleAlign are not read here.
     */
    public InputDialog(int posX, int posY, int width, int height, boolean button1, boolean button2, String title, int titleAlign) {
        super(posX, posY, width, height);
        titleLabel2 = new Label((9 * body.getWidth()) / 10, title);
        body.addChild(titleLabel2);
        ((Label)titleLabel2).posX = (body.getWidth() - titleLabel2.getWidth()) / 2;
        // The field is 90% of the body width, like the title, and its height is the title's
        // height plus 5 pixels.
        inputField = new TableView(
                (9 * body.getWidth()) / 10,
                titleLabel2.getHeight() + 5,
                new TextBoxInput(title, 1024, 0),
                false, false);
        body.addChild(inputField);
        ((TableView)inputField).posX = (body.getWidth() - inputField.getWidth()) / 2;
        TextStyle titleStyle;
        titleStyle = new TextStyle();
        titleStyle.setAlignment(4);
        // Key 800 targets the title label and 784 the input field; applyStyle ignores any other
        // key.
        applyStyle(800, titleStyle);
        applyStyle(784, new PaddedBox());
        layoutComponents();
    }

    public final void setSelectedIndex(int selectedIndex2) {
        selectedIndex = selectedIndex2;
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
                titleLabel2.applyProperty(style);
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
        int height2 = body.getHeight();
        ((Label)titleLabel2).posY = height2 / 4;
        ((TableView)inputField).posY = ((Label)titleLabel2).posY + titleLabel2.getHeight() + 3;
    }

    public final TableView getInputField() {
        return inputField;
    }
}
