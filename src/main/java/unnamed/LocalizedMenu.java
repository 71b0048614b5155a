/*
 * Builds a bar of four image buttons, as wide as the screen, over a bordered background image
 * whose height sets the bar's height. Every button reports clicks to the same handler with action
 * ids 1 to 4. The caption fields are still null when the constructor runs, so buttons show no
 * caption until setLanguage loads the images and pushes them into the buttons. refreshTitle swaps
 * the background, and createDecoration stores a slide-up motion in the inherited animation field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Localized menu with four image buttons.
 * Button captions are switched at runtime by language code.
 */
public final class LocalizedMenu extends ScrollList {

    /** Background image */
    private Image titleImage;

    /** Focus frame border image */
    private Image focusFrameImage;

    // Button icons

    private Image firstIcon;
    private Image secondIcon;
    private Image thirdIcon;
    private Image fourthIcon;

    // Button captions

    private Image firstLabel;
    private Image secondLabel;
    private Image thirdLabel;
    private Image fourthLabel;

    // Buttons

    private MenuButton firstButton;
    private MenuButton secondButton;
    private MenuButton thirdButton;
    private MenuButton fourthButton;

    /**
     * Constructs the menu.
     *
     * Params:
     *  handler - item handler (scene)
     */
    public LocalizedMenu(ItemHandler handler) {
        // The height starts at zero because it is only known once the title image loads; setSize
        // below fixes it.
        super(PointerRouter.getScreenWidth(), 0);

        this.listener = handler;
        this.titleImage = ResourceManager.getInstance().getImage(3);
        this.firstIcon = ResourceManager.getInstance().getImage(4);
        this.secondIcon = ResourceManager.getInstance().getImage(5);
        this.thirdIcon = ResourceManager.getInstance().getImage(6);
        this.fourthIcon = ResourceManager.getInstance().getImage(7);
        this.focusFrameImage = ResourceManager.getInstance().getImage(18);
        PaddedBox rootStyle = getOrCreateStyle(true);

        // Background decoration

        rootStyle.addChild(new BorderImage(titleImage, 0, 5, 0, 5));
        // This must run before the button sizes are computed. For example, a 240-pixel width and a
        // 50-pixel image give buttons 60 wide and 50 * 90 / 100 = 45 tall.
        setSize(width, titleImage.getHeight());
        setLayoutListener(new Divider(64, 0));

        // Buttons

        int buttonWidth = width / 4;
        int buttonHeight = height * 90 / 100;

        // firstLabel and its siblings are null here, and MenuButton skips drawing a null caption.
        addChild(firstButton = new MenuButton(firstIcon, 1, buttonWidth, buttonHeight, firstLabel));
        // The listener was assigned from the handler just above, so every button forwards to that
        // same handler.
        firstButton.setListener(listener);
        firstButton.setFocusFrame(focusFrameImage);

        addChild(secondButton = new MenuButton(secondIcon, 2, buttonWidth, buttonHeight, secondLabel));
        secondButton.setListener(listener);
        secondButton.setFocusFrame(focusFrameImage);

        addChild(thirdButton = new MenuButton(thirdIcon, 3, buttonWidth, buttonHeight, thirdLabel));
        thirdButton.setListener(listener);
        thirdButton.setFocusFrame(focusFrameImage);

        addChild(fourthButton = new MenuButton(fourthIcon, 4, buttonWidth, buttonHeight, fourthLabel));
        fourthButton.setListener(listener);
        fourthButton.setFocusFrame(focusFrameImage);

        setScrollEnabled(false);
    }

    /**
     * Loads captions for the given language.
     *
     * Params:
     *  language - locale code
     */
    public final void setLanguage(String language) {

        // Map language to resource IDs

        int firstId = -1;
        int secondId = -1;
        int thirdId = -1;
        int fourthId = -1;

        // Each locale's ids are offset the same way inside four blocks of five, one block per
        // button; fr-FR, for example, takes 49, 54, 59 and 64.
        if (language.equals("en-GB")) {
            firstId = 48;
            secondId = 53;
            thirdId = 58;
            fourthId = 63;
        } else if (language.equals("fr-FR")) {
            firstId = 49;
            secondId = 54;
            thirdId = 59;
            fourthId = 64;
        } else if (language.equals("es-ES")) {
            firstId = 50;
            secondId = 55;
            thirdId = 60;
            fourthId = 65;
        } else if (language.equals("de-DE")) {
            firstId = 51;
            secondId = 56;
            thirdId = 61;
            fourthId = 66;
        } else if (language.equals("it-IT")) {
            firstId = 52;
            secondId = 57;
            thirdId = 62;
            fourthId = 67;
        }

        // Load images

        firstLabel = ResourceManager.getInstance().getImage(firstId);
        secondLabel = ResourceManager.getInstance().getImage(secondId);
        thirdLabel = ResourceManager.getInstance().getImage(thirdId);
        fourthLabel = ResourceManager.getInstance().getImage(fourthId);

        // Update button captions

        firstButton.setCaption(firstLabel);
        // setCaption only stores the image; the new caption appears on the button's next paint.
        secondButton.setCaption(secondLabel);
        thirdButton.setCaption(thirdLabel);
        fourthButton.setCaption(fourthLabel);
    }

    /**
     * Reloads the title image from ResourceManager
     * and applies it as the background border.
     */
    public final void refreshTitle() {
        titleImage = ResourceManager.getInstance().getImage(3);

        // Clearing first means repeated calls leave exactly one background border instead of
        // stacking them.
        getStyle().clearChildren();
        getStyle().addChild(new BorderImage(titleImage, 0, 5, 0, 5));
    }

    /**
     * Creates the exit animation.
     * Slides the menu up off-screen.
     */
    public final void createDecoration() {
        MotionAnimation slideAnim = new MotionAnimation(1, 2);
        // The target y of -height places the menu's bottom edge at the top of the screen, while x
        // stays unchanged.
        slideAnim.start(posX, posY, posX, -height, 10, 0.0F, 0.0F);
        animation = slideAnim;
    }
}
