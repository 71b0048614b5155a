/*
 * A fixed 2×2 grid of four MenuItem cells. Each cell has its own swatch colour and text from
 * ResourceManager, and addItem gives all of them one bitmap font and inset. Colours are stored as
 * decimal asset text and read with Integer.parseInt, which throws NumberFormatException if an
 * entry is not a number.
 */
package unnamed;

public final class MenuPanel extends ComponentGroup {
   private int margin;
   private int itemWidth;
   private int itemHeight;
   private TextRenderer font;
   private int textColor;
   private int inset;

   public MenuPanel(int w, int h) {
      // The height is fixed at 40 and the h argument is not used, so each of the two rows is 20
      // pixels tall.
      super(w, 40);
      this.font = new BitmapFont(ResourceManager.getInstance().getImage(21), " !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~¡£©«®°´»¿ÀÁÂÃÄÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝßàáâãäçèéêëìíîïñòóôõöùúûüýÿ™€", 0, 8, 0);
      this.margin = 6 * PointerRouter.getScreenWidth() / 100;
      // With a 240-pixel screen and width, margin is 14, each column is (240 - 28) / 2 = 106 wide,
      // and inset is 4.
      this.itemWidth = (this.width - (this.margin << 1)) / 2;
      this.itemHeight = this.height / 2;
      this.inset = 2 * PointerRouter.getScreenWidth() / 100;
      this.textColor = Integer.parseInt(ResourceManager.getInstance().getAssetText(17));
      this.setLayoutListener(new GridLayout(2, 2, this.itemWidth, this.itemHeight, 3));
      this.getOrCreateStyle(true).setEdges(this.margin / 4, this.margin, this.margin / 2, this.margin);
      MenuItem firstItem = new MenuItem(this, this.itemWidth, this.itemHeight, Integer.parseInt(ResourceManager.getInstance().getAssetText(13)), this.textColor, ResourceManager.getInstance().getText(42));
      // addItem only sets font and inset. addChild is the call that puts the item into the grid.
      this.addItem(firstItem);
      this.addChild(firstItem);
      MenuItem secondItem = new MenuItem(this, this.itemWidth, this.itemHeight, Integer.parseInt(ResourceManager.getInstance().getAssetText(14)), this.textColor, ResourceManager.getInstance().getText(43));
      this.addItem(secondItem);
      this.addChild(secondItem);
      MenuItem thirdItem = new MenuItem(this, this.itemWidth, this.itemHeight, Integer.parseInt(ResourceManager.getInstance().getAssetText(15)), this.textColor, ResourceManager.getInstance().getText(44));
      this.addItem(thirdItem);
      this.addChild(thirdItem);
      MenuItem fourthItem = new MenuItem(this, this.itemWidth, this.itemHeight, Integer.parseInt(ResourceManager.getInstance().getAssetText(16)), this.textColor, ResourceManager.getInstance().getText(45));
      this.addItem(fourthItem);
      this.addChild(fourthItem);
   }

   private void addItem(MenuItem item) {
      item.setFont(this.font);
      item.setInset(this.inset);
   }
}
