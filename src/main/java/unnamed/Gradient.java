/*
 * Holds parallel color and stop-position arrays for a gradient: two or three colors spread evenly
 * from 0 to 1, or caller-given lists.
 */
package unnamed;

import java.util.List;

public final class Gradient {
    public final int[] colors;
    public final float[] positions;

    public Gradient(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.positions = new float[]{0.0f, 1.0f};
    }

    public Gradient(int startColor, int middleColor, int endColor) {
        this.colors = new int[]{startColor, middleColor, endColor};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Both arrays take colorList's size; positionList needs at least that many Float entries, and
     * null entries fail on unboxing.
     */
    public Gradient(List colorList, List positionList) {
        int c = colorList.size();
        this.colors = new int[c];
        this.positions = new float[c];
        for (int i = 0; i < c; i++) {
            this.colors[i] = (Integer) colorList.get(i);
            this.positions[i] = (Float) positionList.get(i);
        }
    }
}
