/*
 * Contract for updaters that write a particle property as a function of a time in milliseconds.
 */
package com.lorrenia.baserecord.view.particle.animation;

import com.lorrenia.baserecord.view.particle.Particle;

/**
 * 粒子属性随时间更新的接口
 */
public interface TimedUpdater {
    void update(Particle particle, long milliseconds);
}
