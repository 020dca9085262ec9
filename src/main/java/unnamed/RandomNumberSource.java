package unnamed;

import java.util.Random;

public abstract class RandomNumberSource extends SinkApi {
    public abstract Random random();

    // Keeps the top bitCount bits of a random int; yields 0 when bitCount is 0
    @Override
    public int nextBits(int bitCount) {
        // (-bitCount >> 31) is all ones for 1..32 and 0 for 0; the mask is needed because Java
        // shifts by 32 as a shift by 0, returning the whole int.
        return (-bitCount >> 31) & (random().nextInt() >>> (32 - bitCount));
    }

    @Override
    public int nextInt() {
        return random().nextInt();
    }

    @Override
    public int nextInt(int until) {
        // Random.nextInt throws IllegalArgumentException when until is not positive.
        return random().nextInt(until);
    }
}
