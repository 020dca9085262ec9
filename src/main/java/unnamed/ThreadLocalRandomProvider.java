/*
 * RandomNumberSource backed by the calling thread's ThreadLocalRandom, so threads do not share one
 * generator; nextInt draws from the half-open range from..until and throws if from is not below
 * until.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomNumberSource {
    public ThreadLocalRandomProvider() {
        super();
    }

    @Override
    public Random random() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullExpressionValue(current, "current()");
        return current;
    }

    @Override
    public int nextInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
