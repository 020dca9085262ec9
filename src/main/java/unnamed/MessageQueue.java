/*
 * Shows queued text messages one at a time in a box near the bottom of the screen, through a
 * shared instance from getInstance. enqueue adds an ItemSlot to the end, or folds the text into a
 * matching queued entry instead. tick makes the head of the queue current via showCurrent, counts
 * how long it has shown and removes it when the count reaches its maxValue. draw paints the
 * current entry's box and wrapped lines, using the width and lines that showCurrent computed.
 */
package unnamed;

import java.util.Vector;

public class MessageQueue extends GameUiRenderer {
    /**
     * Shared instance, created on first getInstance call.
     */
    public static MessageQueue instance;
    /**
     * Ticks the current entry has been shown; reset whenever it is re-laid out.
     */
    public int ticks;
    /**
     * When true, the next tick empties the queue instead of advancing it.
     */
    public boolean clearPending = false;
    /**
     * Entry being shown, always the queue's first element; null between messages.
     */
    public ItemSlot current;
    public String[] lines;
    /**
     * Pending ItemSlot entries in display order, at most 16.
     */
    public Vector queue = new Vector();

    /**
     * Saves the current translation, moves the origin to the box position, draws, then restores
     * the saved translation; any exception is passed to CommonUtils.handleException.
     */
    public void draw(Canvas2 g2d) {
        try{
        int tx = g2d.translateX;
        int ty = g2d.translateY;

        // On a BaseScreen2 screen the box is anchored from the bottom edge, posY plus 12 above it.
        if(GameScreen3.getInstance().currentScreen instanceof BaseScreen2){
        	 translateBack(g2d, x, ((GameClient.getInstance().screenHeight - y) - 12));
         }else{
        	 GameScreen3 app = GameScreen3.getInstance();
        	 if ( app==null) { throw null; }
                 int freeWidth;
           // freeWidth is the room left of clientSettings.width after camera.x plus camera.y plus
           // 10; on any other screen or on an exception it is 0, which falls back to the plain x,
           // y position.
           try {
         if ((GameClient.getInstance().currentScreen instanceof GameScreen3)) {
             int cameraX = GameScreen3.getInstance().camera.x;
             int cameraY = GameScreen3.getInstance().camera.y;
             freeWidth = app.clientSettings.width - (cameraX + cameraY + 10);
               }
         else {
         	   freeWidth = 0;
         }
         } catch (Exception e) {
              freeWidth = 0;
         }
           // A box narrower than that room is centred in it, e.g. camera.x + camera.y = 100,
           // freeWidth 400 and width 200 put the left edge at 100 + 5 + 100 = 205.
           if (freeWidth > width) {
            translateBack(g2d, GameScreen3.getInstance().camera.x + GameScreen3.getInstance().camera.y + 5 + (freeWidth - width) / 2,
            		y + 30);
        }
          else {
            translateBack(g2d, x, y);
        }
        }
        String line;
        ItemSlot item;
        if (current != null) {
            //bg
            g2d.color = -617335756;
            g2d.fillRect(-10, -8, width+20, y+16);
            // border
            g2d.setColor(14015192);
            g2d.drawRect(-10 + 2, -8 + 2, width + 20 - 5, y + 16 - 5);
            for (int i = 0; i < lines.length; i++) {
                line = lines[i];
                item = current;
                // Lines are spaced by the line height h and centred as a block on y/2: with h = 20
                // and two lines, y is 40 and the lines sit at 9 and 29, each centred at width/2.
                TextRenderer.drawLine(item.style,g2d, line, width / 2, y / 2 - 1 + TextRenderer.getMaxCells(current.style) / 2 + TextRenderer.getMaxCells(current.style) * i - lines.length * TextRenderer.getMaxCells(current.style) / 2,2,current.count);
            	
            }
        }
        translateBack(g2d, tx, ty);
        }catch(Exception e){
            CommonUtils.handleException();
        }
    }

    public static MessageQueue getInstance() {
        if (instance == null) {
            instance = new MessageQueue();
        }
        return instance;
    }

    /**
     * Needs a non-empty queue, since firstElement throws otherwise. Width is the measured label
     * capped at screenWidth - 200, e.g. 1000 on an 800-wide screen becomes 600. Lifetime is 50
     * ticks per wrapped line with a floor of 80, so one line lasts 80 ticks and three last 150.
     */
    public final void showCurrent() {
        ticks = 0;
        current = (ItemSlot) queue.firstElement();
        width = (short) TextRenderer.measureCells(current.style, current.label);
        if (width > GameClient.getInstance().screenWidth - 200) {
            width = (short) (GameClient.getInstance().screenWidth - 200);
        }
        lines = TextRenderer.splitLines(current.style, current.label, width);
        current.maxValue = lines.length * 50;
        if (current.maxValue < 80) {
            current.maxValue = 80;
        }
        y = (short) (TextRenderer.getMaxCells(current.style) * lines.length);
        // Centres the box horizontally and places it 37 above the bottom edge plus the text
        // height.
        setPosition(GameClient.getInstance().screenWidth / 2 - width / 2, GameClient.getInstance().screenHeight - y - 37);
    }

    /**
     * Any exception is swallowed, leaving the state as it was when it was thrown.
     */
    public void tick() {
       try {
            if (clearPending) {
                clearPending = false;
                clearQueue();
                current = null;
                return;
            }
            // A new entry becomes current only after the previous one was removed at index 0, so
            // entries show in arrival order.
            if (((current == null) && (queue.size() > 0))) {
                showCurrent();
            }
            if (current == null) {
                clearQueue();
                return;
            }
            ticks++;
            // ticks starts at 0 and rises by one per call, so the entry leaves on the tick it
            // reaches maxValue.
            if (ticks == current.maxValue) {
                current = null;
                queue.removeElementAt(0);
            }
        } catch (Exception e) {
        }
    }
    public void clearQueue(){
        current = null;
        queue.clear();
    }

    /**
     * Replaces every literal occurrence of target, left to right and without regular expressions;
     * used here to strip dots from counts, e.g. "1.000" becomes "1000".
     */
    public final String replaceAll(String str, String target, String replacement) {
        StringBuffer buffer = new StringBuffer();
        while (true) {
            int index = str.indexOf(target);
            if (index == -1) {
                break;
            } else {
                buffer.append(str.substring(0, index) + replacement);
                str = str.substring(target.length() + index);
            }
        }
        return buffer.append(str).toString();
    }

    /**
     * Before queuing, tries to merge label into an entry with the same style and a count equal to
     * slotNumber; a null style becomes TextRenderer.slotZero.
     */
    public void enqueue(String label, TextRenderer style, int slotNumber) {
        ItemSlot newItem;
        int addCount = 1;
        if (label.contains(PlatformStringTable.VISIBLE_TRIGGER)) {
            GameScreen3.getInstance().cooldowns.enabled = true;
            GameScreen3.getInstance().cooldowns.visible = true;
        }
        if (style == null) {
            style = TextRenderer.slotZero;
        }
        int newCount = 0;
        // While a targetLabel message is current, a new one replaces its text in place and
        // restarts its timer instead of queuing, placed 68 above the bottom instead of 37.
        if (label.toLowerCase().contains(PlatformStringTable.targetLabel.toLowerCase())) {
            if (current != null && current.label.toLowerCase().contains(PlatformStringTable.targetLabel.toLowerCase())) {
                current.label = label;
                ticks = 0;
                width = (short) TextRenderer.measureCells(current.style, label);
                if (width > GameClient.getInstance().screenWidth - 200) {
                    width = (short) (GameClient.getInstance().screenWidth - 200);
                }
                lines = TextRenderer.splitLines(current.style, current.label, width);
                current.maxValue = lines.length * 50;
                if (current.maxValue<80) {
                    current.maxValue = 80;
                }
                y = (short) (TextRenderer.getMaxCells(current.style) * lines.length);
                setPosition(GameClient.getInstance().screenWidth / 2 - width / 2, GameClient.getInstance().screenHeight - y - 68);
                return;
            }
        }
        for (int i = 0; i < queue.size(); i++) {
            newItem = (ItemSlot) queue.elementAt(i);
            if (newItem.style.equals(style) && newItem.count == slotNumber && newItem.label != null && newItem.label.length() < 80 && newItem.label.startsWith(PlatformStringTable.receivedLabel) && label.startsWith(PlatformStringTable.receivedLabel)) {
                // the count follows the prefix and a separator character
                int start = PlatformStringTable.receivedLabel.length() + 1;
                String listMessage1 = TextHelpers.appendTwoStrings(new StringBuilder(), newItem.label, " ");
                String listMessage2 = TextHelpers.concatStrings(label, " ");
                int oldCount = 0;
                int end1;
                // Parses each growing span from start up to the first space with dots removed, and
                // the last successful parse wins, e.g. with prefix P, "P 1.200 arrows" gives 1200
                // and the text "arrows".
                for (end1 = start; end1 < listMessage1.length(); end1++) {
                    try {
                        oldCount = Integer.parseInt(replaceAll(listMessage1.substring(start, end1), ".", "").trim());
                    } catch (Exception e) {
                    }
                    if (listMessage1.charAt(end1) == ' ') {
                        break;
                    }
                }
                // A missing or zero count counts as one item.
                if (oldCount <= 0) {
                    oldCount = 1;
                }
                String oldText = listMessage1.substring(end1).trim();
                int end2;
                for (end2 = start; end2 < listMessage2.length(); end2++) {
                    try {
                        newCount = Integer.parseInt(replaceAll(listMessage2.substring(start, end2), ".", "").trim());
                    } catch (Exception e) {
                    }
                    if (listMessage2.charAt(end2) == ' ') {
                        break;
                    }
                }
                if (newCount > 0) {
                    addCount = newCount;
                }
                String newText = listMessage2.substring(end2).trim();
                StringBuilder newListMessageStringbuilder;
                String newListMessageString;
                // When the item text matches, counts are summed into a rebuilt label, e.g. "P 2
                // arrows" plus "P 3 arrows" gives P, 5 and arrows; otherwise the new count and
                // text are appended after a comma.
                if (newText.equals(oldText)) {
                	newListMessageStringbuilder = new StringBuilder();
                	newListMessageStringbuilder.append(PlatformStringTable.receivedLabel).append(" ");
                	newListMessageString = CommonUtils.formatInt(oldCount + addCount);
                } else {
                	newListMessageStringbuilder = new StringBuilder();
                	newListMessageStringbuilder.append(newItem.label).append(", ");
                	newListMessageString = CommonUtils.formatInt(addCount);
                }
                newItem.label = TextHelpers.appendThreeStrings(newListMessageStringbuilder,newListMessageString, " ", newText);
                // Index 0 is the entry shown or about to be shown, so showCurrent re-wraps it and
                // restarts its timer.
                if (i == 0) {
                    showCurrent();
                }
                return;
            }
            if (newItem.style.equals(style) && newItem.count == slotNumber && newItem.label != null && newItem.label.length() < 80) {
                // A label already contained in a queued entry is dropped as a duplicate.
                if (newItem.label.equals(label) || newItem.label.indexOf(label) >= 0) {
                    if (i == 0) {
                        showCurrent();
                    }
                    return;
                }
                if (newItem.label.length() >= 8 && label.length() >= 8 && label.substring(0, 8).equals(newItem.label.substring(0, 8))) {
                    // skip the shared beginning and append only the differing tail
                    int pos;
                    // pos starts at 7 because the first 8 characters match; e.g. "Picked up axe"
                    // and "Picked up bow" diverge at 10, giving "Picked up axe, bow".
                    for (pos = 7; pos < label.length() && pos < newItem.label.length() && label.charAt(pos) == newItem.label.charAt(pos); pos++) {
                    }
                    String tail = label.substring(pos, label.length());
                    newItem.label = TextHelpers.appendThreeStrings(new StringBuilder(), newItem.label, ", ", tail);
                    if (i == 0) {
                        showCurrent();
                    }
                    return;
                }
            }
        }
        // The oldest entry not on screen is dropped, so the queue holds at most 16.
        if (queue.size() > 15) {
            queue.removeElementAt(current != null ? 1 : 0);
        }
        queue.addElement(new ItemSlot(this,label, style, slotNumber));
    }

}
