package unnamed;

/**
 * Entity that keeps only its position. It ignores z and entity, paints nothing, reports kind 4 and
 * returns null or 0 otherwise.
 */
public class NullSubWidget extends Entity {
    public NullSubWidget(boolean z, int i, int i2, Entity entity) {
        // The casts to short keep only the low 16 bits of the coordinates.
        this.x = (short) i;
        this.y = (short) i2;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getIconId() {
        return 0;
    }

    @Override
    public int getKind() {
        return 4;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getHealth() {
        return 0;
    }

    @Override
    public int getMaxHealth() {
        return 0;
    }

    @Override
    public void paintOverlay(Canvas2 canvas2) {
    }

    @Override
    public void paint(Canvas2 canvas2) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
