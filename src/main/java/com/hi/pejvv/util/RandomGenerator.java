/*
 * Wraps one java.util.Random to draw ints and floats from [0, upper) or [lower, upper).
 */
package com.hi.pejvv.util;

import java.util.Random;

/**
 * 区间内的随机数
 */
public class RandomGenerator {

    private final Random random = new Random();

    public int getRandom(int upper) {
        return random.nextInt(upper);
    }

    public int getRandom(int lower, int upper) {
        // upper must be greater than lower; for example, (3, 7) yields 3 to 6.
        return lower + random.nextInt(upper - lower);
    }

    public float getRandom(float upper) {
        return random.nextFloat() * upper;
    }

    public float getRandom(float lower, float upper) {
        return lower + random.nextFloat() * (upper - lower);
    }
}
