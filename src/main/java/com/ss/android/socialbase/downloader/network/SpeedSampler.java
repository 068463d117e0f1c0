/*
 * One sampler keeps one running average, and getAverage gives -1 until the first sample arrives.
 */
package com.ss.android.socialbase.downloader.network;

/**
 * 平滑后的网速：指数移动平均，每个新样本的权重为 factor。第一个样本直接作为平均值，之前平均值为负数。
 */
public class SpeedSampler {
    private final double factor;
    private double average = -1;

    public SpeedSampler(double factor) {
        this.factor = factor;
    }

    public void addSample(double sample) {
        // With factor 0.25, samples 100 and then 200 give 100 and then 100*0.75 + 200*0.25 = 125.
        average = average < 0 ? sample : average * (1 - factor) + sample * factor;
    }

    public double getAverage() {
        return average;
    }
}
