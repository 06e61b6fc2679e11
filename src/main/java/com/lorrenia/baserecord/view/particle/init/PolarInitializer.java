/*
 * Turns a random radius and angle into a particle's x and y vector components and sets its
 * rotation perpendicular to that direction. The constructor normalises the angle range so that
 * apply can draw from it directly.
 */
package com.lorrenia.baserecord.view.particle.init;

import com.lorrenia.baserecord.view.particle.Particle;

import java.util.Random;

/**
 * 根据距离和角度范围，随机设置粒子的 x、y 分量和旋转角度
 */
public class PolarInitializer implements ParticleInitializer {

    private int minAngle, maxAngle;

    private float minRadius;
    private float maxRadius;

    public PolarInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;

        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        // 负角度加 360 转为非负，并保证 minAngle 不大于 maxAngle
        while (minAngle < 0) {
            minAngle += 360;
            this.minAngle = minAngle;
        }
        while (this.maxAngle < 0) {
            this.maxAngle += 360;
        }
        // Example: angles -90 and 45 become 270 and 45, then swap to 45 and 270.
        if (this.minAngle > this.maxAngle) {
            this.minAngle = this.maxAngle;
            this.maxAngle = minAngle;
        }
    }

    @Override
    public void apply(Particle particle, Random random) {
        float radius = minRadius + (maxRadius - minRadius) * random.nextFloat();
        int angle;
        if (maxAngle == minAngle) {
            angle = minAngle;
        } else {
            // nextInt excludes its bound, so angles run from minAngle to maxAngle minus one, for
            // example 30 to 89 for 30 and 90. The equal case is handled separately because
            // nextInt(0) throws.
            angle = random.nextInt(maxAngle - minAngle) + minAngle;
        }
        double rad = Math.toRadians(angle);
        particle.vectorX = (float) (radius * Math.cos(rad));
        particle.vectorY = (float) (radius * Math.sin(rad));
        // Adding 90 turns the rotation a quarter turn from the direction of travel; angle 0 gives
        // vector (radius, 0) and rotation 90.
        particle.rotation = angle + 90;
    }
}
