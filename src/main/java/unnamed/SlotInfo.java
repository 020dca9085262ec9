package unnamed;

public class SlotInfo {

    //<editor-fold desc="Public field declarations">
    public int id;
    public int index;
    public int priority;
    public int maxCount;
    public int count;
    public int value;

    public int width;
    public int height;
    public int minCount = 1;
    // Quest slots: the tracked unit id (position) and a further value the server sends (offset).
    public int position;
    public int offset;


    public String  label;

    public int bonusValue;
    public boolean expired;
    public boolean active;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public SlotInfo(int id){
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public boolean isFull() {
        // A slot is full once count reaches minCount (default 1), not maxCount. A new slot with
        // count 0 is not full.
        return this.count >= this.minCount;
    }
    //</editor-fold>

}
