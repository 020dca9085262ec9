/*
 * Animator evaluator that morphs one path node array into another by blending each node's
 * parameters linearly. Results go into one output array kept in pathPoints, so each frame returns
 * and overwrites the same object. The output is replaced by a deep copy of the start nodes only
 * when it cannot morph with them.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class PathDataEvaluator implements TypeEvaluator {

    public PathNode[] pathPoints;

    @Override
    public Object evaluate(float fraction, Object points1, Object points2) {
        PathNode[] paths1 = (PathNode[]) points1;
        PathNode[] paths2 = (PathNode[]) points2;

        if (!PathDataUtils.canMorph(paths1, paths2)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        PathNode[] currentNodes = this.pathPoints;

        // Reusing the existing output avoids allocating on every frame; a fresh copy is made only
        // when the node structure differs.
        if (!PathDataUtils.canMorph(currentNodes, paths1)) {
            this.pathPoints = PathDataUtils.deepCopyNodes(paths1);
        }
        for (int i = 0; i < paths1.length; i++) {
            PathNode target = this.pathPoints[i];
            PathNode from = paths1[i];
            PathNode to = paths2[i];
            if (target == null) {
                throw null;
            }
            // The command type comes from the start nodes, since only the parameters are blended.
            target.type = from.type;
            for (int j = 0; j < from.params.length; j++) {
                float f = from.params[j];
                float f2 = to.params[j];
                float[] targetParams = target.params;
                float f3 = 1.0f - fraction;
                // Linear blend, e.g. fraction 0.25, from 4, to 8 gives 4 × 0.75 + 8 × 0.25 = 5.
                targetParams[j] = (f * f3) + (f2 * fraction);
            }
        }
        return this.pathPoints;
    }
}
