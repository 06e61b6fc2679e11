/*
 * Gives a particle's floatValue a random start value between minValue and maxValue.
 */
package com.lorrenia.baserecord.view.particle.init;

import com.lorrenia.baserecord.view.particle.Particle;

import java.util.Random;

/**
 * 在指定范围内随机设置粒子的浮点值
 *
 */
public class FloatRangeInitializer implements ParticleInitializer {

    private float minValue;
    private float maxValue;

    public FloatRangeInitializer(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void apply(Particle particle, Random random) {
        // nextFloat returns a value in [0, 1), so the result runs from minValue up to but not
        // including maxValue; for example, 2 to 4 with 0.5 gives 3.
        particle.floatValue = minValue + (maxValue - minValue) * random.nextFloat();
    }

}
