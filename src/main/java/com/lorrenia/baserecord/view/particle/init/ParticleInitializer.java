/*
 * Contract for setting a particle's starting properties once, drawing any randomness from the
 * supplied Random.
 */
package com.lorrenia.baserecord.view.particle.init;

import com.lorrenia.baserecord.view.particle.Particle;

import java.util.Random;

/**
 * 粒子初始化
 */
public interface ParticleInitializer {
    void apply(Particle particle, Random random);
}
