/*
 * Draws a small marker whose text comes from the client's name table, indexed by posY. configure
 * stores the box and anchor, then builds the text lines that draw needs. draw follows the player
 * tile found at the label's position, blinks on alternate frames, and puts the text to the right
 * of the icon when tileX is below 300.
 */
package unnamed;

public class MessageLabel extends Entity {
    public int style;
    public int delay;
    public short posX;
    public short posY;
    public short boxWidth;
    public short boxHeight;
    public int blinkCount;
    public String[] lines;
    
    /**
     * Stores style and delay and also reuses them as the first tile coordinates; lines stays null
     * until buildLines runs.
     */
    public MessageLabel(int style, int delay) {
        this.lines = null;
        this.style = style;
        this.delay = delay;
        this.tileX = (short)style;
        this.tileY = (short)delay;
    }
    
    public void setBounds(final short posX, final short posY, final short left, final short top, final short boxWidth, final short boxHeight) {
        this.posX = posX;
        this.posY = posY;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        // The vertical anchor is the middle of top..boxHeight: top 10 and boxHeight 50 give (50 −
        // 10) / 2 + 10 = 30.
        this.setPosition(TextHelpers.subtractDivideAdd(boxWidth, left, 2, left), (boxHeight - top) / 2 + top);
    }
    
    public void configure(final short posX, final short posY, final short left, final short top, final short right, final short bottom, final short style, final short delay) {
        this.posX = posX;
        this.posY = posY;
        this.boxWidth = (short)(right + 5);
        this.boxHeight = (short)(bottom + 5);
        // Anchors at the midpoint of left and right, on bottom. posY must already be stored here,
        // because buildLines indexes the name table with it.
        this.setPosition((right - left) / 2 + left, bottom);
        this.buildLines();
        this.style = style;
        this.delay = delay;
    }
    
    @Override
    public int getBottom() {
        // The hit box spans tileY − 61 to tileY − 40 vertically and tileX ± 28 horizontally, a
        // 56-wide strip above the anchor.
        return this.tileY - 40;
    }
    
    @Override
    public int getTop() {
        return this.tileY - 61;
    }
    
    @Override
    public int getLayer() {
        return 4;
    }
    
    @Override
    public int getLeft() {
        return this.tileX - 28;
    }
    
    @Override
    public int getRight() {
        return this.tileX + 28;
    }
    
    @Override
    public String getMpText() {
        return null;
    }
    
    @Override
    public String getHpText() {
        return null;
    }
    
    @Override
    public String getTitle() {
        return null;
    }
    
    @Override
    public void draw(final Canvas2 canvas2) {
        final TilePosition playerTileAtScreen = Player.tileAt(this.tileX, this.tileY);
        if (playerTileAtScreen != null) {
            this.tileY = playerTileAtScreen.tileY;
        }
        int textX = this.tileX - 5;
        // blinkCount drops by one on each draw, and the squashed scale applies only on even
        // counts, so the shape alternates frame by frame until the count reaches 0.
        if (this.blinkCount > 0) {
            if (this.blinkCount % 2 == 0) {
                canvas2.scale(1.2f, 0.5f);
            }
            --this.blinkCount;
        }
        int sign = 0;
        if (this.tileX < 300) {
            sign = -360;
            textX = this.tileX + 5;
        }
        ObjectIconCache.blitSprite(canvas2, 29, sign, this.tileX, this.tileY, 33);
        // Two lines sit 9 pixels apart at tileY − 55 and − 46; a single line is centred between
        // them at − 51.
        if (this.lines.length > 1) {
            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas2, this.lines[0], textX, this.tileY - 55, 2, -2560, -11184811);
            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas2, this.lines[1], textX, this.tileY - 46, 2, -2560, -11184811);
        }
        else {
            TextRenderer.drawCellAt(TextRenderer.slotFive, canvas2, this.lines[0], textX, this.tileY - 51, 2, -2560, -11184811);
        }
        canvas2.restore();
    }
    
    @Override
    public void drawOverlay(final Canvas2 canvas2) {
    }
    
    public void buildLines() {
        final String text = GameClient.getInstance().nameTable[this.posY].text;
        // Text of 13 characters or fewer stays on one line; longer text is split into two columns
        // by TextRenderer.
        if (text.length() <= 13) {
            this.lines = new String[] { text };
        }
        else {
            this.lines = TextRenderer.splitIntoColumns(text, 2);
        }
    }
}
