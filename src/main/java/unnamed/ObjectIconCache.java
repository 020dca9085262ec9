/*
 * Keeps static tables of client, char and tree sprites keyed by Short id and draws them onto a
 * Canvas2. A miss goes through requestIcon, which stores the 1x1 blankSprite under the id and,
 * unless filtered out, queues a download with GameUiRenderer. Later lookups find that placeholder,
 * so they do not queue again, and drawByCategory treats it as nothing to draw. Most draw methods
 * return the image's raw pixel width and height, or 0, 0 when nothing was drawn or an exception
 * was caught. The save methods wait until GameClient reports its data loaded before writing
 * binaries and disposing pixmaps.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

// Caches client, char and tree sprites by id and draws them.
public class ObjectIconCache {

    // Client sprite data, saved as client_<id>.bin
    public static Hashtable clientFiles = new Hashtable();
    // Tree sprite data
    public static Hashtable treeFiles = new Hashtable();
    // Char sprite data, saved as char_<id>.bin
    public static Hashtable charFiles = new Hashtable();

    // Cleared together with the char caches
    public static Vector charList;

    // Loaded client sprites by id
    public static Hashtable clientSprites;
    // Loaded tree sprites by id
    public static Hashtable treeSprites;
    // Loaded char sprites by id
    public static Hashtable charSprites;
    // Icons loaded from client_icon_<id>
    public static Hashtable iconCache;

    // Placeholder stored for an id while its icon is requested
    public static Image blankSprite = ImageLoader.createImage(1, 1);
    /**
     * Decoded once, on the first icon miss in getIconSprite, and shared by every later miss.
     */
    public static Image iconPlaceholder;
    /**
     * Shared animation state for sprite 713, so every call that draws it advances one common
     * cycle.
     */
    public static boolean animatingDown;
    public static int animOffset;

    static {
        new Vector<>();
        new Vector<>();
        charList = new Vector();
        clientSprites = new Hashtable();
        treeSprites = new Hashtable();
        charSprites = new Hashtable();
        iconCache = new Hashtable();
    }

    /**
     * Always draws with the second fill colour of drawFrame.
     */
    public static void drawBox(Canvas2 g, int x, int y, int w, int h) {
        drawFrame(g, x, y, w, h, false);
    }

    /**
     * Insets the box by one pixel on each side, fills the body, then draws corners from sprite 15
     * and 6 px edges stretched from sprite 16; b selects the alternate fill colour.
     */
    public static void drawFrame(Canvas2 g, int x, int y, int w, int h, boolean b) {
        int b2 = x + 1;
        int b3 = y + 1;
        int w2 = w - 2;
        int h2 = h - 2;
        int n = -2186179;
        int n2 = -82356;
        if (b) {
            n2 = n;
        }
        g.setColor(n2);
        g.fillRect(b2 + 2, b3 + h2 - 3, w2 - 4, 2);
        g.fillRect(b2 + 1, b3 + 2, w2 - 2, h2 - 4);
        g.setColor(n2);
        // Repaints the upper two thirds of the body; with h = 50, h2 is 48 and the band is (48 -
        // 4) / 3 * 2 = 28 px tall.
        g.fillRect(b2 + 1, b3 + 2, w2 - 2, (h2 - 4) / 3 * 2);
        g.fillRect(b2 + 2, b3 + 1, w2 - 4, 2);
        g.resetPaint();
        // On a miss this returns the 1x1 blankSprite, which selects the plain-border fallback
        // below.
        Image clientSprite = getClientSprite(15);
        // Plain border while the corner sprite is still the placeholder
        if (clientSprite.width <= 1 || clientSprite.height <= 1) {
            g.setColor(-6196140);
            g.drawRect(b2, b3, w2 - 2, h2 - 2);
            return;
        }
        blitSprite(g, 15, 0, b2, b3, 20);
        blitSprite(g, 15, -360, b2 + w2, b3, 24);
        blitSprite(g, 15, 270, b2, b3 + h2, 36);
        blitSprite(g, 15, -270, b2 + w2, b3 + h2, 40);
        // Edges span between the 6 px corners: with w = 100, w2 is 98 and the top edge starts at
        // b2 + 6 and is 86 wide.
        PixmapUtils.drawScaled(g, 16, 0, b2 + 6, b3, w2 - 12, 6);
        PixmapUtils.drawScaled(g, 16, 180, b2 + 6, b3 + h2 - 6, w2 - 12, 6);
        PixmapUtils.drawScaled(g, 16, 270, b2, b3 + 6, 6, h2 - 12);
        PixmapUtils.drawScaled(g, 16, -270, b2 + w2 - 6, b3 + 6, 6, h2 - 12);
    }

    /**
     * Looks up sprite n, which queues it on a miss, then stretches sprite n2 over the whole n5 x
     * n6 area.
     */
    public static void drawPlain(Canvas2 g, int n, int n2, int n3, int n4, int n5, int n6) {
        int n7 = 0;
        Image clientSprite = getClientSprite(n);
        if (clientSprite != null) {
            n7 = clientSprite.width / GameClient.getInstance().scale;
        }
        PixmapUtils.drawScaled(g, n2, 0, n3, n4, n5, n6);
    }

    /**
     * Stretches n2 between end caps of sprite n. n7 is the cap width in unscaled units: a 12 px
     * cap at scale 2 gives 6, so the middle starts at n3 + 6 and is n5 - 12 wide. Caps are skipped
     * when n equals n2. Sprite 55 has its caps stretched to 6 px, and other sprites are blitted.
     */
    public static void drawFramed(Canvas2 g, int n, int n2, int n3, int n4, int n5, int n6) {
        Image clientSprite = getClientSprite(n);
        int n7 = 0;
        if (clientSprite != null) {
            n7 = clientSprite.width / GameClient.getInstance().scale;
        }
        PixmapUtils.drawScaled(g, n2, 0, n3 + n7, n4, n5 - n7 * 2, n6);
        if (n != n2) {
            if (n == 55) {
                PixmapUtils.drawScaled(g, n, 0, n3, n4, 6, n6);
                PixmapUtils.drawScaled(g, n, -360, n3 + n5 - 6, n4, 6, n6);
            } else {
                blitSprite(g, n, 0, n3, n4, 20);
                blitSprite(g, n, -360, n3 + n5, n4, 24);
            }
        }
    }

    /**
     * Leading cap only: the middle starts after the cap and is n5 - n7 wide.
     */
    public static void drawWithLeading(Canvas2 g, int n, int n2, int n3, int n4, int n5, int n6) {
        Image clientSprite = getClientSprite(n);
        int n7 = 0;
        if (clientSprite != null) {
            n7 = clientSprite.width / GameClient.getInstance().scale;
        }
        PixmapUtils.drawScaled(g, n2, 0, n3 + n7, n4, n5 - n7, n6);
        blitSprite(g, n, 0, n3, n4, 20);
    }

    /**
     * Trailing cap only: the middle ends n7 short of the right edge, and the cap is anchored at n3
     * + n5.
     */
    public static void drawWithTrailing(Canvas2 g, int n, int n2, int n3, int n4, int n5, int n6) {
        Image clientSprite = getClientSprite(n);
        int n7 = 0;
        if (clientSprite != null) {
            n7 = clientSprite.width / GameClient.getInstance().scale;
        }
        PixmapUtils.drawScaled(g, n2, 0, n3, n4, n5 - n7, n6);
        blitSprite(g, n, -360, n3 + n5, n4, 24);
    }

    /**
     * Never returns null: a miss queues the sprite and hands back blankSprite.
     */
    public static Image getClientSprite(int n2) {
        short n3 = toShort(n2);
        Object value = clientSprites.get(new Short(n3));
        if (value != null) {
            return (Image) value;
        }
        requestIcon(n3, "client", clientSprites);
        return blankSprite;
    }

    /**
     * Loads from local storage. A missing icon gives the placeholder (the asset client_icon.png, a
     * plain square) and is not cached, so it is retried on every call.
     */
    public static Image getIconSprite(int n2) {
        // n3 is autoboxed to Short for both get and put, so keys match the Short keys used
        // elsewhere.
        short n3 = toShort(n2);
        Image img = (Image) iconCache.get(n3);
        if (img == null) {
            img = ImageLoader.loadImage("client_icon_" + n3);
            if (img != null) {
                iconCache.put(n3, img);
            } else {
                if (iconPlaceholder == null) {
                    iconPlaceholder = ImageLoader.decode(CommonUtils.getInternalFile("client_icon.png").readBytes());
                }
                img = iconPlaceholder;
            }
        }
        return img;
    }

    // Ids that the canvas draws itself instead of from a sprite
    public static boolean isSpecialId(int n) {
        return n == 3 || n == 4 || n == 24 || n == 80 || n <= -2;
    }

    /**
     * Draws a client sprite with the canvas flipped, scaled by pct: a 64 px wide image at pct 50
     * is drawn 32 wide. The return value is the unscaled image size, or 0, 0 on a miss or an
     * exception.
     */
    public static short[] drawClient(Canvas2 g, int n4, int n5, int n6, int n7, int pct, int n9) {
        Hashtable clientSprites = ObjectIconCache.clientSprites;
        Hashtable itemTable = GameClient.getInstance().itemTable;
        short[] array;
        try {
            Object value = clientSprites.get(new Short((short) n4));
            if (value == null) {
                requestIcon(n4, "client", clientSprites);
                array = new short[]{0, 0};
            } else {
                Image img = (Image) value;
                g.flipped = true;
                PixmapUtils.drawScaledSprite(g, img, 0, 0, img.width / GameClient.getInstance().scale, 
                    img.height / GameClient.getInstance().scale, 0, 0, n5, n6, n7, 
                    img.width * pct / 100, img.height * pct / 100, n9);
                g.flipped = false;
                array = new short[]{(short) img.width, (short) img.height};
            }
        } catch (Exception ex) {
            array = new short[]{0, 0};
        }
        return array;
    }

    public static short[] drawChar(Canvas2 g, int n4, int n5, int n6, int n7, int n8, int n9, int n10) {
        // Draws the char sprite, sizing it from monsterTable and cropping it by n8 x n9 as
        // drawByCategory describes.
        return drawByCategory(g, n4, n5, n6, n7, n8, n9, n10, "char", charSprites, GameClient.getInstance().monsterTable);
    }

    public static short[] blitSprite(Canvas2 g, int n4, int n5, int n6, int n7, int n8) {
        short n = toShort(n4);
        // Opacity is 100 - offset / 2 and the size percentage is 100 - offset, so they range from
        // 100 to 80 and from 100 to 60. At offset 20 the sprite is drawn at 90 opacity and 80
        // percent, shifted 4 px right and down. A full climb to 40 takes 10 steps, or 70 frames.
        if (n == 713) {
            // Pulsing sprite: the offset moves between 0 and 40 in steps of 4 every 7 ticks
            int animSpeed = 7;
            int animStep = 4;
            int animMaxOffset = 40;
            if (GameClient.getInstance().frameCounter % animSpeed == 0) {
                if (!animatingDown) {
                    animOffset += animStep;
                } else {
                    animOffset -= animStep;
                }
                if (animOffset == 0) {
                    animatingDown = false;
                } else if (animOffset == animMaxOffset) {
                    animatingDown = true;
                }
            }
            int xOffset = 4;
            
            
            int opacityVal = 100 - animOffset / 2;
            g.setOpacity(opacityVal);
            PixmapUtils.drawSpriteSized(g, n, n5, n6 + xOffset, n7 + xOffset, 100 - animOffset, (byte) 0x3);
            // Restores full alpha so the opacity set above does not carry into later draws.
            g.alpha = 1.0f;
            return new short[] { 0x0, 0x0 };
        }
        // Ids the canvas draws itself get a fixed 20 x 20 box times the scale and report 20, 20.
        if (isSpecialId(n)) {
            int a = GameClient.getInstance().scale * 0x14;
            g.drawSpecialIcon(g, n, n6, n7, a, GameClient.getInstance().scale * 0x14);
            return new short[] { 0x14, 0x14 };
        }
        // All other ids go through drawByCategory with no cropping (c and d are 0).
        return drawByCategory(g, n, n5, n6, n7, 0x0, 0x0, n8, "client", clientSprites, GameClient.getInstance().itemTable);
    }

    /**
     * Draws a tree sprite n8 x n9 units scaled, centred on n6 with its bottom at n7. On a miss img
     * is null, so reading its width throws and the catch returns 0, 0.
     */
    public static short[] drawTree(Canvas2 g, int n4, int n5, int n6, int n7, int n8, int n9) {
        try {
            Short key = new Short((short) n4);
            Image img = (Image) treeSprites.get(key);
            if (img != null) {
                g.drawImageRegion(img, 0x0, 0x0, img.width, img.height, n5, (n6 - (n8 / 2)), (n7 - n9),
                        (n8 * GameClient.getInstance().scale), (n9 * GameClient.getInstance().scale), 0x14);
            } else {
                requestIcon(n4, "tree", treeSprites);
            }
            return new short[] { (short) img.width, (short) img.height };
        } catch (Exception e) {
            return new short[] { 0x0, 0x0 };
        }
    }

    /**
     * Always stores blankSprite first, so even a skipped download stops later lookups from
     * retrying. Only when setting 18 is on, the screen is GameScreen3 and the type names char or
     * tree is the request dropped.
     */
    public static void requestIcon(int n2, String s, Hashtable clientSprites) {
        short n = (short) n2;
        Image sprite;
        
        sprite = blankSprite;
        
        clientSprites.put(new Short(n), sprite);
        // Char and tree icons are not requested on GameScreen3 while setting 18 is on
        if (!Settings.getInstance().isEnabled(18)
                || !(GameClient.getInstance().currentScreen instanceof GameScreen3)
                || !(s.toLowerCase().contains("char") || s.toLowerCase().contains("tree"))) {
            DownloadEntry downloadEntry = new DownloadEntry();
            downloadEntry.imageMap = clientSprites;
            downloadEntry.key = n;
            // Capitalises the type for the path: "client" with id 42 gives iconClient/42.png and
            // file name client_icon_42, while "tree" gives tree_42.
            String sub = s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
            downloadEntry.path = TextHelpers.startBuilderWith("icon").append(sub).append("/").append(n2).append(".png").toString();
            downloadEntry.fileName = TextHelpers.startBuilderWith(s)
                    .append(s.toLowerCase().contains("tree") ? "_" : "_icon_").append(n2).toString();
            // The entry carries the target map and key; the queue is processed straight after each
            // add.
            GameUiRenderer.pendingQueue.add(downloadEntry);
            GameUiRenderer.processQueues();
        }
    }

    /**
     * Collects every non-null tree sprite, placeholders included; an entry that throws is skipped
     * and the rest still collected.
     */
    public static Vector getAllSprites() {
        Vector v = new Vector();
        try {
            Iterator keys = treeSprites.keySet().iterator();
            while (keys.hasNext()) {
                try {
                    Image img = (Image) treeSprites.get(keys.next());
                    if (img != null) {
                        v.add(img);
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
        return v;
    }

    /**
     * Ids outside the short range wrap, so 40000 becomes 40000 - 65536 = -25536.
     */
    public static short toShort(int n) {
        CommonUtils.checkState();
        return (short) n;
    }

    /**
     * Blocks the calling thread, polling every 100 ms, until data is loaded. It then writes one
     * client_<key>.bin per clientFiles key, disposes both client tables and sets assetsReady. An
     * exception skips every remaining step, including the flag.
     */
    public static void saveClientCache() {
        try {
            while (!GameClient.getInstance().dataLoaded) {
                Thread.sleep(100L);
            }
            Iterator<Object> iter = clientFiles.keySet().iterator();
            while (iter.hasNext()) {
                ImageLoader.saveBinary("client_" + iter.next() + ".bin");
            }
            PixmapUtils.disposeAllPixmaps(clientFiles);
            PixmapUtils.disposeAllPixmaps(clientSprites);
            GameClient.getInstance().assetsReady = true;
        } catch (Exception e) {
        }
    }

    /**
     * Same wait-then-write steps as saveClientCache for char data, also clearing charList; it sets
     * no ready flag.
     */
    public static void saveCharCache() {
        try {
            while (!GameClient.getInstance().dataLoaded) {
                Thread.sleep(100L);
            }
            Iterator iter = charFiles.keySet().iterator();
            while (iter.hasNext()) {
                ImageLoader.saveBinary("char_" + iter.next() + ".bin");
            }
            PixmapUtils.disposeAllPixmaps(charFiles);
            charList.clear();
            PixmapUtils.disposeAllPixmaps(charSprites);
            PixmapUtils.disposeAllPixmaps(charFiles);
        } catch (Exception e) {
        }
    }

    /**
     * Disposes the icon pixmaps only; nothing is written.
     */
    public static void saveIconCache() {
        PixmapUtils.disposeAllPixmaps(iconCache);
    }

    /**
     * Disposes all six client, char and tree tables without writing anything; iconCache and
     * charList are left as they are.
     */
    public static void saveCaches() {
        PixmapUtils.disposeAllPixmaps(clientFiles);
        PixmapUtils.disposeAllPixmaps(clientSprites);
        PixmapUtils.disposeAllPixmaps(charFiles);
        PixmapUtils.disposeAllPixmaps(charSprites);
        PixmapUtils.disposeAllPixmaps(treeFiles);
        PixmapUtils.disposeAllPixmaps(treeSprites);
    }

    /**
     * Size in unscaled units; null gives 0.
     */
    public static int getScaledHeight(Image img) {
        return img == null ? 0 : img.height / GameClient.getInstance().scale;
    }

    public static int getScaledWidth(Image img) {
        return img == null ? 0 : img.width / GameClient.getInstance().scale;
    }

    /**
     * Whole char sprite: c and d of 0 disable cropping.
     */
    public static short[] drawCharSprite(Canvas2 g, int n4, int n5, int n6, int n7, int pct) {
        return drawByCategory(g, n4, n5, n6, n7, 0x0, 0x0, pct, "char", charSprites, GameClient.getInstance().monsterTable);
    }

    /**
     * Special ids go to the canvas at the caller's n8 x n9 size. n12 and n13 of 0 fall back to the
     * image's unscaled size. Ids 101 and 102 pass n12 and n13 through even when they are 0.
     */
    public static short[] drawSprite(Canvas2 g, int n4, int n5, int n6, int n7, int n8, int n9, int n10, int n11, int n12, int n13, int pct) {
        if (isSpecialId(n4)) {
            g.drawSpecialIcon(g, n4, n6, n7, n8, n9);
            return new short[] { 0x14, 0x14 };
        }
        Hashtable clientSprites = ObjectIconCache.clientSprites;
        Hashtable itemTable = GameClient.getInstance().itemTable;
        try {
            Object clientSprite = clientSprites.get(new Short((short) n4));
            if (clientSprite != null) {
                Image img = (Image) clientSprite;
                int n14 = (n12 == 0) ? (img.width / GameClient.getInstance().scale) : n12;
                int n15 = (n13 == 0) ? (img.height / GameClient.getInstance().scale) : n13;
                // Ids 101 and 102 use the given source size as is
                if (n4 == 0x65 || n4 == 0x66) {
                    PixmapUtils.drawScaledSprite(g, img, n10, n11, n12, n13, 0x0, 0x0, n5, n6, n7, n8, n9, pct);
                } else {
                    PixmapUtils.drawScaledSprite(g, img, n10, n11, n14, n15, 0x0, 0x0, n5, n6, n7, n8, n9, pct);
                }
                return new short[] { (short) img.width, (short) img.height };
            }
            // Reached only when the id has no entry yet; any entry, the placeholder included, was
            // drawn and returned above.
            requestIcon(n4, "client", clientSprites);
        } catch (Exception ex) {}
        return new short[] { 0x0, 0x0 };
    }

    /**
     * Shared drawing path. It returns 0, 0 when g is null, on a miss (after queueing), for a 1x1
     * placeholder, or when anything throws. Otherwise it draws by type and returns the raw image
     * size.
     */
    public static short[] drawByCategory(Canvas2 g, int id, int tint, int a, int b, int c, int d, int opacity, String type, Hashtable sprites, Hashtable lookup) {
        try {
            Short key = new Short((short) id);
            Image img = (Image) sprites.get(key);
            if (img == null) {
                requestIcon(id, type, sprites);
            }
            if (g == null || img == null || (img.width <= 1 && img.height <= 1)) {
                return new short[] { 0x0, 0x0 };
            }
            switch (type) {
                case "char": {
                    // Char size comes from the given table, else from flagTable; if both miss,
                    // data is null and the catch returns 0, 0.
                    ShortTriple data = (ShortTriple) lookup.get(key);
                    if (data == null) {
                        data = (ShortTriple) GameClient.getInstance().flagTable.get(key);
                    }
                    int realW = data.posY * GameClient.getInstance().scale;
                    int realH = data.posZ * GameClient.getInstance().scale;
                    // Mirrors only when the canvas is flipped and tint is negative.
                    boolean flip = g.flipped && tint < 0;
                    // Draw only the lower c x d part when it fits inside the char's size
                    if (c <= 0 && d <= 0 || c > data.posY || d > data.posZ) {
                        if (flip) {
                            g.drawImageRegionFlipped(img, 0x0, 0x0, img.width, img.height, tint, a, b, realW, realH, opacity);
                        } else {
                            g.drawImageRegion(img, 0x0, 0x0, img.width, img.height, tint, a, b, realW, realH, opacity);
                        }
                    } else {
                        // The source starts d units above the bottom: with posZ 40 and d 10 at
                        // scale 2, it starts at row 30 and is 20 tall.
                        int regionW = c * GameClient.getInstance().scale;
                        int regionH = d * GameClient.getInstance().scale;
                        if (flip) {
                            g.drawImageRegionFlipped(img, 0x0, data.posZ - d, img.width, regionH, tint, a, b, regionW, regionH, opacity);
                        } else {
                            g.drawImageRegion(img, 0x0, data.posZ - d, img.width, regionH, tint, a, b, regionW, regionH, opacity);
                        }
                    }
                    break;
                }
                case "tree":
                    // Passes a fixed 20 where the other types pass opacity.
                    g.drawImageAt(img, 0x0, 0x0, img.width, img.height, tint, a, b, 0x14);
                    break;
                case "client":
                    // The shadowed flag is on only for this one draw.
                    g.shadowed = true;
                    g.drawImageAt(img, 0x0, 0x0, img.width, img.height, tint, a, b, opacity);
                    g.shadowed = false;
                    break;
            }
            return new short[] { (short) img.width, (short) img.height };
        } catch (Exception ex) {
            return new short[] { 0x0, 0x0 };
        }
    }
}
