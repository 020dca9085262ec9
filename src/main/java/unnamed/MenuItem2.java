/*
 * Per-item record whose fields callers fill in and whose methods gate its use on a timer and a
 * threshold. updateDeadline stamps deadline from the adjusted clock and height, and checkWarning
 * later compares that deadline and the player's level against threshold, returning whether the
 * check passes and otherwise posting a not-enough-MP message. getStyle resolves styleIndex into
 * GameClient's shared itemInfos table, which isMenu and the messages read. parseSpecs turns the
 * spec string into Item3 objects.
 */
package unnamed;

import java.util.Comparator;

public class MenuItem2 implements Cloneable {
    public static final Comparator priorityOrder = new PositionComparator();
    public static final Comparator nameOrder = new ItemOrderComparator();
    public short rank;
    public short styleIndex;
    public String spec;
    public int height;
    public boolean hasFocus;
    public short pivot;
    public byte level;
    public short threshold;
    public byte type;
    public short baseValue;
    public long lastTime;
    public short timeout;
    public long deadline;
    /**
     * Alternates 0, 1, 0, 1 on failed checks, since reaching 2 wraps it to 0; a passing check
     * clears it.
     */
    public int counter = 0;
    public boolean forced;
    /** Silver (in hundredths) the next level of this skill costs (PlayerStatsScreen). */
    public int coinCost;
    // Reach of the skill on each axis; a target must lie strictly inside it.
    public short rangeX;
    public short rangeY;

    /**
     * Passes only when the deadline has gone by and the player's level reaches threshold; every
     * other case returns false, and the same threshold is compared with the player's MP to choose
     * the message.
     */
    public boolean checkWarning(Player player) {
        if (this.deadline < CommonUtils.getAdjustedTime() && player.getLevel() >= this.threshold) {
            this.counter = 0;
            return true;
        } else {
            ++this.counter;
            if (this.counter >= 2) {
                this.counter = 0;
            }

            if (player.mp < this.threshold && player.isLocalPlayer()) {
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + this.getStyle().name, -65536);
            } else if (SettingsScreen.inLevel && player.getLevel() < this.threshold && player.isLocalPlayer()) {
                // Clearing inLevel means the level-too-low message shows once, until something
                // sets the flag again.
                SettingsScreen.inLevel = false;
                GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.notEnoughMpMsg + " " + this.getStyle().name, -65536);
            }

            return false;
        }
    }

    public void setTimeout(short timeout) {
        this.timeout = timeout;
    }

    /**
     * The deadline is now plus height, halved while the player has effect 30. Integer division
     * turns a height of 5 into 2.
     */
    public void updateDeadline() {
        long now;
        if (Player.getPlayer().findEffectById(30) != null) {
            now = CommonUtils.getAdjustedTime();
            int delay = this.height / 2;
            this.deadline = now + delay;
        } else {
            now = CommonUtils.getAdjustedTime();
            this.deadline = now + this.height;
        }

    }

    /**
     * Shallow copy through Object.clone, so spec and other references are shared with the
     * original; returns null if cloning throws.
     */
    @Override
    public MenuItem2 clone() {
        try {
            return (MenuItem2) super.clone();
        } catch (Exception e) {
            CommonUtils.noOp();
            return null;
        }
    }

    /**
     * The sum is cut to 16 bits, so baseValue 32767 with offset 1 gives -32768.
     */
    public short getOffsetValue(int offset) {
        return (short) (this.baseValue + offset);
    }

    /**
     * Returns null for a null or empty spec; otherwise one Item3 for each piece
     * CommonUtils.splitString returns for the ";" separator.
     */
    public Item3[] parseSpecs() {
        if (this.spec != null && this.spec.length() > 0) {
            String[] parts = CommonUtils.splitString(this.spec, ";");
            Item3[] items = new Item3[parts.length];

            for (int i = 0; i < parts.length; i++) {
                items[i] = new Item3(parts[i]);
            }
            return items;
        } else {
            return null;
        }
    }

    /**
     * styleIndex must be a valid index into GameClient's itemInfos array or this throws; isMenu
     * and the messages in checkWarning depend on it.
     */
    public ItemInfo getStyle() {
        return GameClient.getInstance().itemInfos[this.styleIndex];
    }

    public boolean isMenu() {
        return this.getStyle().kind == 1;
    }

    public void setBaseValue(short baseValue) {
        this.baseValue = baseValue;
    }
}
