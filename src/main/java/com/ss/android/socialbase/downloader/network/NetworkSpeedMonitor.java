/*
 * Converts timed byte transfers into kbit/s samples, keeps their average in a SpeedSampler, and
 * sorts that average into a NetworkLevel tier. recordTransfer is the only entry point. It drops
 * unusable samples, adds the rest, and runs a small state machine over switching, pendingLevel and
 * stableCount. The published level changes only after the count reaches 5 and isOutOfRange
 * confirms a clear band exit; listeners are then called in registration order. Every mutation
 * happens under the instance lock.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 网络速度监测器（单例），用于监测当前网络状况并提供变化通知
 */
public class NetworkSpeedMonitor {
    private static final String logTag = NetworkSpeedMonitor.class.getSimpleName();
    /**
     * Only its average is read, by evaluateLevel and isOutOfRange; 0.05 is passed to its
     * constructor as is.
     */
    private final SpeedSampler speedSampler;

    /**
     * Class initialization runs once, on the first getInstance call, so exactly one monitor is
     * ever built.
     */
    private static class InstanceHolder {
        public static final NetworkSpeedMonitor INSTANCE = new NetworkSpeedMonitor();
    }

    /**
     * True while a candidate level waits to be confirmed; pendingLevel is only read while this is
     * set.
     */
    private volatile boolean switching = false;

    /**
     * Starts at 0, so the first switch needs five more samples; after a commit or abort it is 1,
     * so later switches need four.
     */
    private int stableCount;
    private AtomicReference<NetworkLevel> pendingLevel;
    /**
     * The published level, starting at UNKNOWN, which isOutOfRange treats as always out of range.
     */
    private final AtomicReference<NetworkLevel> currentLevel;

    private NetworkSpeedMonitor() {
        this.speedSampler = new SpeedSampler(0.05);
        this.currentLevel = new AtomicReference<>(NetworkLevel.UNKNOWN);
        this.listeners = new ArrayList<>();
    }

    public static NetworkSpeedMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 更新网络等级监听器接口
     */
    public interface SpeedListener {
        void onLevelChanged(NetworkLevel level);
    }

    private final ArrayList<SpeedListener> listeners;

    /**
     * 注册网络等级监听器
     */
    public synchronized void addListener(SpeedListener listener) {
        listeners.add(listener);
    }

    /**
     * 根据速度确定网络等级
     */
    private NetworkLevel classifySpeed(double speed) {
        // Thresholds in kbit/s, for example 800 gives GOOD and exactly 150 gives MODERATE; they
        // must match the bands in isOutOfRange.
        if (speed < 0) {
            return NetworkLevel.UNKNOWN;
        } else if (speed < 150) {
            return NetworkLevel.POOR;
        } else if (speed < 550) {
            return NetworkLevel.MODERATE;
        } else if (speed < 2000) {
            return NetworkLevel.GOOD;
        } else {
            return NetworkLevel.EXCELLENT;
        }
    }

    /**
     * 判断当前平均速度是否已明显超出当前等级的区间
     */
    private boolean isOutOfRange() {
        // 防护性判空
        if (speedSampler == null) return false;

        try {
            final double upperBound;
            final double lowerBound;
            switch (currentLevel.get()) {
                case POOR:
                    lowerBound = 0f;
                    upperBound = 150f;
                    break;
                case MODERATE:
                    lowerBound = 150;
                    upperBound = 550f;
                    break;
                case GOOD:
                    lowerBound = 550;
                    upperBound = 2000f;
                    break;
                case EXCELLENT:
                    lowerBound = 2000f;
                    upperBound = Float.MAX_VALUE;
                    break;
                default:
                    // UNKNOWN lands here, so leaving it needs only the stable count.
                    return true;
            }
            double speed = speedSampler.getAverage();
            // Hysteresis: for GOOD (550 to 2000) the average must exceed 2500 or drop below 440
            // before a switch is allowed.
            if (speed > upperBound) {
                return speed > upperBound * 1.25;
            } else if (speed < lowerBound * 0.8) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    private void notifyListeners() {
        try {
            // Runs under the lock held by recordTransfer, which addListener also takes, so the
            // list cannot change mid-loop. A throw from one listener ends the loop and skips later
            // ones.
            final int nListeners = listeners.size();
            for (int i = 0; i < nListeners; i++) {
                listeners.get(i).onLevelChanged(currentLevel.get());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录数据传输信息
     *
     * @param bytes        传输的字节数
     * @param timeSpanInMs 传输耗时
     */
    public void recordTransfer(long bytes, long timeSpanInMs) {
        synchronized (this) {
            // Bytes per ms times 8 gives bits per ms (kbit/s), so 1000 bytes in 10 ms gives 800. A zero
            // span yields Infinity or NaN here, and the next check discards it.
            double speedKbps = bytes * 1.0 / timeSpanInMs * 8.0;

            // Also drops slow trickles, for example 100 bytes in 500 ms is 1.6 kbit/s.
            if (timeSpanInMs == 0 || speedKbps < 3.0) {
                return;
            }
            try {
                speedSampler.addSample(speedKbps);

                // Reentrant call: the lock is already held, and the average now includes this
                // sample.
                NetworkLevel level = evaluateLevel();
                if (!switching) {
                    if (currentLevel.get() != level) {
                        switching = true;
                        pendingLevel = new AtomicReference<>(level);
                    }
                } else {
                    stableCount++;
                    // A different candidate aborts the switch without recording it; the next
                    // sample starts a new switch against currentLevel.
                    if (level != pendingLevel.get()) {
                        switching = false;
                        stableCount = 1;
                    }

                    // Still evaluated after an abort, but stableCount is then 1, so nothing
                    // commits.
                    if (stableCount >= 5 && isOutOfRange()) {
                        switching = false;
                        stableCount = 1;
                        currentLevel.set(pendingLevel.get());
                        notifyListeners();
                    }
                }
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * 评估当前网络等级
     */
    public synchronized NetworkLevel evaluateLevel() {
        // 防护性判空
        if (speedSampler == null) return NetworkLevel.UNKNOWN;

        try {
            return classifySpeed(speedSampler.getAverage());
        } catch (Throwable e) {
            e.printStackTrace();
            return NetworkLevel.UNKNOWN;
        }
    }
}
