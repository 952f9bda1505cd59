package com.hi.pejvv.widget.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.hi.pejvv.util.RandomGenerator;

/**
 * One falling flake with a random position, speed, size and a slowly wandering direction; it moves
 * one step per draw.
 */
public class Snowflake {

    /** Minimum/maximum speed at which the flakes are falling: */
    private static final float MIN_SPEED = 2;
    private static final float MAX_SPEED = 4;

    private static final float HALF_PI = (float) Math.PI / 2;

    /**
     * Per step the angle drifts by at most 25 / 10000 = 0.0025 radians, so the path curves gently.
     */
    private static final float ANGLE_SCALE = 10000;
    private static final float ANGLE_RANGE = 25f;

    private static final float MIN_RADIUS = 7f;
    private static final float MAX_RADIUS = 20f;

    private static final float ANGLE_JITTER = 0.1f;
    private static final float ANGLE_OFFSET = 0.05f;

    private final RandomGenerator generator;

    /** Current position (in pixels): */
    private final Point position;

    /** Current speed (per movement): */
    private final float speed;

    /** Radius of this flake, in pixel: */
    private final float radius;

    /** Paint which is used to draw the flake: */
    private final Paint paint;

    /** Current direction of movement, in radians: */
    private float angle;

    /** Sub-pixel part of the position that the integer point cannot hold: */
    private double xFraction;
    private double yFraction;

    private Snowflake(
            final RandomGenerator generator,
            final Point position,
            final float angle,
            final float speed,
            final float radius,
            final Paint paint) {

        this.generator = generator;
        this.position = position;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
        this.angle = angle;
    }

    public static Snowflake create(final int xRange, final int yRange, final Paint paint) {
        final RandomGenerator generator = new RandomGenerator();

        final int xPos = generator.getRandom(xRange);
        final int yPos = generator.getRandom(yRange);
        final Point position = new Point(xPos, yPos);

        final float angleRandom = generator.getRandom(ANGLE_RANGE);
        // Starting angle lies between pi/2 - 0.05 and pi/2 + 0.05, so the flake falls almost
        // straight down, drifting a little sideways.
        final float angle = (HALF_PI + ((angleRandom / ANGLE_RANGE) * ANGLE_JITTER)) - ANGLE_OFFSET;
        final float speed = generator.getRandom(MIN_SPEED, MAX_SPEED);
        final float radius = generator.getRandom(MIN_RADIUS, MAX_RADIUS);

        return new Snowflake(generator, position, angle, speed, radius, paint);
    }

    public void draw(final Canvas canvas) {
        // Moving before drawing makes the flake advance once per frame; its speed is in pixels per
        // frame, not per second.
        advance(canvas.getWidth(), canvas.getHeight());
        canvas.drawCircle(position.x, position.y, radius, paint);
    }

    /**
     * Moves this snow flake on step forward.
     *
     * @param containerWidth Width of the container (view) that shows the flake, in pixels.
     * @param containerHeight Height of the container (view) that shows the flake, in pixels.
     */
    private void advance(final int containerWidth, final int containerHeight) {
        double x = position.x + xFraction;
        x += speed * Math.cos(angle);

        double y = position.y + yFraction;
        y += speed * Math.sin(angle);

        angle += generator.getRandom(-ANGLE_RANGE, ANGLE_RANGE) / ANGLE_SCALE;

        // The pixel position is floored and the remaining fraction is carried to the next step,
        // so steps under one pixel in x accumulate instead of being lost.
        position.set((int) Math.floor(x), (int) Math.floor(y));
        xFraction = x - position.x;
        yFraction = y - position.y;

        // A flake that leaves the area comes back at the top instead of being removed, so the
        // count stays fixed.
        if (!isVisible(containerWidth, containerHeight)) {
            respawnAtTop(containerWidth);
        }
    }

    /**
     * @param containerWidth Width of the container (view) that shows the flake, in pixels.
     * @param containerHeight Height of the container (view) that shows the flake, in pixels.
     * @return true when this flake is still visible within the specified container area; false if not.
     */
    private boolean isVisible(final int containerWidth, final int containerHeight) {
        final int x = position.x;
        final int y = position.y;

        // Horizontally visible while x is above radius - 5 and the right edge stays inside the
        // width.
        if ((x > radius - 5) && ((x + radius) <= containerWidth)) {
            // The lower limit -radius - 1 matches the respawn height, so a flake just respawned
            // counts as visible.
            if ((y >= -radius - 1) && ((y - radius) < containerHeight)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Respawns this flake at a random location at the top of the specified area.
     *
     * @param containerWidth Width of the container (view) that shows the flake, in pixels.
     */
    private void respawnAtTop(final int containerWidth) {
        position.x = generator.getRandom(containerWidth);
        // Starts just above the top edge so the flake slides into view instead of appearing
        // suddenly.
        position.y = (int) (-radius - 1);

        final float angleRandom = generator.getRandom(ANGLE_RANGE);
        angle = (HALF_PI + ((angleRandom / ANGLE_RANGE) * ANGLE_JITTER)) - ANGLE_OFFSET;
    }
}
