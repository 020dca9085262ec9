/*
 * Gives each calling thread its own Random, taken from a thread-local holder.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomSource
extends RandomNumberSource
{
    public final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public Random random()
    {
        return (Random) this.threadLocal.get();
    }
}
