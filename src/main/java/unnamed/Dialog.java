package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A Window whose body holds an icon near the top-left, a centred title level with the icon, and a
 * button row near the bottom.
 */
public class Dialog extends Window {
    private int itemWidth;

    private String text = null;

    private Label titleLabel = null;

    private ImageView iconView = null;

    private ComponentGroup bodyPanel = null;

    public Dialog(int posX, int posY, int width, int height) {
        super(posX, posY, width, height, false);
        body.setSize(width, height);
        itemWidth = width;
        // The constructor always installs a 22x22 tinted icon, so iconView is set before setTitle
        // reads its posY.
        setIcon(ImageUtils.createTintedImage(22, 22, (byte)100, 0));
    }

    public final void setTitle(String title) {
        if (title == null) {
            return;
        }
        text = title;

        if (titleLabel == null) {
            titleLabel = new Label((width * 90) / 100, text);
            body.addChild(titleLabel);
        } else {
            titleLabel.setText(this.text);
        }

        titleLabel.posX = (body.getWidth() - titleLabel.getWidth()) / 2;
        titleLabel.posY = iconView.posY;
    }

    public final void setIcon(final Image icon) {
        if (icon == null) {
            return;
        }
        if (iconView == null) {
            this.iconView = new ImageView(icon);
            body.addChild((Element)iconView);
        }

        // The icon is inset by a third of its width on both axes; a 22-pixel icon sits at (7, 7).
        iconView.setImage(icon);

        iconView.posX = iconView.getWidth() / 3;
        iconView.posY = iconView.posX;
    }

    public final void setTitleStyle(TextStyle style) {
        if (style == null) {
            return;
        }
        // A style given before any title goes to an empty title label that setTitle fills later.
        if (titleLabel == null) {
            setTitle("");
        }
        titleLabel.setStyle(style);
    }

    public final void setButton(Button button) {
        if (button == null) {
            return;
        }
        if (bodyPanel == null) {
            bodyPanel = new ComponentGroup(itemWidth, 0);
            // The panel is sized from the first button only: 5/4 of its height, so 50 for a
            // 40-pixel button.
            bodyPanel.setSize(itemWidth, (5 * button.getHeight()) / 4);
            
            FlowLayout layout;
            layout = new FlowLayout(64, 3, button.getWidth() / 10,
                    button.getHeight() / 10);
            bodyPanel.setLayoutListener(layout);
            bodyPanel.posY = (body.getHeight() - bodyPanel.getHeight()) - 10;
            body.addChild(bodyPanel);
        }
        // After each button is added, the panel is moved again so its bottom stays 10 pixels above
        // the body's bottom.
        bodyPanel.addChild(button);
        bodyPanel.posY = (body.getHeight() - bodyPanel.getHeight()) - 10;
    }
}
