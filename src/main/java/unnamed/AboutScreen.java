/*
 * Builds a fixed information screen: a banner image followed by four label and value rows, with
 * each string rendered once into an Image in the constructor. Labels use one bitmap font tinted
 * with a colour read from assets, and values use a second font. The first three values are the
 * MIDlet's Name, Version and Vendor properties, and the fourth comes from a text resource. The
 * base screen's layout listener must be a Divider, since its thickness is set through a cast.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AboutScreen extends BaseScreen
{
    private Image banner;
    private Image nameLabel;
    private Image nameValue;
    private Image versionLabel;
    private Image versionValue;
    private Image vendorLabel;
    private Image vendorValue;
    private Image extraLabel;
    private Image extraValue;
    private BitmapFont labelFont;
    private BitmapFont valueFont;
    private int labelColor;
    private int verticalMargin;
    private PaddedBox padding;

    public AboutScreen()
    {
        // Both fonts take the same character string and differ only in their source image and
        // their second numeric argument, which is 16 here and 0 for valueFont.
        labelFont = new BitmapFont(ResourceManager.getInstance().getImage(26),
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€",
                0, 16, 0);
        this.valueFont = new BitmapFont(ResourceManager.getInstance().getImage(22),
                " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€",
                0, 0, 0);
        // The colour asset must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and the screen is never built.
        this.labelColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(23));
        // The margins are percentages of the screen, truncated. On a 240×320 screen, margin is 9
        // px and verticalMargin is 3 px.
        this.margin = (4 * PointerRouter.getScreenWidth()) / 100;
        this.verticalMargin = PointerRouter.getScreenHeight() / 100;
        this.banner = ResourceManager.getInstance().getImage(46);
        String infoText = ResourceManager.getInstance().getText(124);
        // The tint is applied while rendering, so the colour is fixed into each label Image.
        this.nameLabel = labelFont.renderColored(infoText, this.labelColor);
        // getAppProperty returns null when the descriptor or manifest lacks the attribute, and
        // that value goes straight to renderText.
        String appName = PointerRouter.midlet.getAppProperty("MIDlet-Name");
        this.nameValue = valueFont.renderText(appName);
        String versionLabel = ResourceManager.getInstance().getText(125);
        this.versionLabel = labelFont.renderColored(versionLabel, this.labelColor);
        String appVersion = PointerRouter.midlet.getAppProperty("MIDlet-Version");
        this.versionValue = valueFont.renderText(appVersion);
        String vendorLabel = ResourceManager.getInstance().getText(126);
        this.vendorLabel = labelFont.renderColored(vendorLabel, this.labelColor);
        String appVendor = PointerRouter.midlet.getAppProperty("MIDlet-Vendor");
        this.vendorValue = valueFont.renderText(appVendor);
        String extraLabel = ResourceManager.getInstance().getText(127);
        this.extraLabel = labelFont.renderColored(extraLabel, this.labelColor);
        String extraValue = ResourceManager.getInstance().getText(128);
        this.extraValue = valueFont.renderText(extraValue);
        this.padding = new PaddedBox();
        // This one box is shared by all four label views, so changing it moves every label. Only
        // its first edge is set, to twice verticalMargin.
        padding.setEdges(verticalMargin * 2, 0, 0, 0);
        ((Divider)getLayoutListener()).setThickness(verticalMargin);
        ImageView bannerImage = new ImageView(banner);
        PaddedBox bannerBox = new PaddedBox();
        bannerBox.setAllEdges(margin);
        bannerImage.setStyle(bannerBox);
        // Children go in display order: the banner first, then each label followed by its value.
        // Only the label views carry the shared padding box, so only they get its extra edge.
        addChild(bannerImage);
        addChild(new ImageView(0, 0, nameLabel, this.padding));
        addChild(new ImageView(nameValue));
        addChild(new ImageView(0, 0, this.versionLabel, this.padding));
        addChild(new ImageView(versionValue));
        addChild(new ImageView(0, 0, this.vendorLabel, this.padding));
        addChild(new ImageView(vendorValue));
        addChild(new ImageView(0, 0, this.extraLabel, this.padding));
        addChild(new ImageView(this.extraValue));
        focusNearest();
        // The outer style gets margin on its second and fourth edges and bodyHeight on its third,
        // and it is set after focusNearest with all children in place.
        getOrCreateStyle(true).setEdges(0, this.margin, this.bodyHeight, this.margin);
    }
}
