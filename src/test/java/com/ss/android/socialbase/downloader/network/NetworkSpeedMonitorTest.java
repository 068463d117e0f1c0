/*
 * Checks NetworkSpeedMonitor's level reports. Each recordTransfer call adds a speed sample, and
 * evaluateLevel gives the level that the samples now point to. Listeners hear of a level only
 * after it has held over several samples, and when moving away from a reported level, only once
 * the speed is far enough past that level's bound. Most tests build a private monitor through the
 * private constructor, so no state carries over between them; the first test uses the shared
 * instance.
 */
package com.ss.android.socialbase.downloader.network;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NetworkSpeedMonitorTest {
    /**
     * JUnit creates a new test object for each test, so this list starts empty in every test.
     */
    private final List<NetworkLevel> told = new ArrayList<>();

    /** A monitor of its own, so that no test depends on what another left in the singleton. */
    private NetworkSpeedMonitor newMonitor() throws Exception {
        Constructor<NetworkSpeedMonitor> constructor = NetworkSpeedMonitor.class.getDeclaredConstructor();
        // The constructor is private, so it has to be opened through reflection before newInstance
        // can call it.
        constructor.setAccessible(true);
        return listenedTo(constructor.newInstance());
    }

    private NetworkSpeedMonitor listenedTo(NetworkSpeedMonitor monitor) {
        monitor.addListener(new NetworkSpeedMonitor.SpeedListener() {
            @Override
            public void onLevelChanged(NetworkLevel level) {
                told.add(level);
            }
        });
        return monitor;
    }

    /** count transfers at speed: speed bytes in 8 ms. */
    private static void transfer(NetworkSpeedMonitor monitor, long speed, int count) {
        for (int i = 0; i < count; i++) {
            // Every sample covers the same 8 ms, so the tests vary only the byte count to change
            // the speed.
            monitor.recordTransfer(speed, 8);
        }
    }

    @Test
    public void aNewLevelIsTakenOnlyAfterItPersists() {
        NetworkSpeedMonitor monitor = listenedTo(NetworkSpeedMonitor.getInstance());
        // Five samples at a GOOD speed already make evaluateLevel give GOOD, but nothing is
        // reported yet; the sixth sample reports it.
        transfer(monitor, 800, 5);
        assertEquals(NetworkLevel.GOOD, monitor.evaluateLevel());
        assertEquals(Collections.emptyList(), told);
        transfer(monitor, 800, 1);
        assertEquals(Collections.singletonList(NetworkLevel.GOOD), told);
    }

    @Test
    public void theLevelChangesOnlyPastTheHysteresisBounds() throws Exception {
        NetworkSpeedMonitor monitor = newMonitor();
        transfer(monitor, 800, 6);
        // Sixty samples at 2200 make the evaluated level EXCELLENT while the reported level stays
        // GOOD; only the one sample at 20000 lifts the average far enough past the bound.
        transfer(monitor, 2200, 60);
        assertEquals(NetworkLevel.EXCELLENT, monitor.evaluateLevel());
        assertEquals(Collections.singletonList(NetworkLevel.GOOD), told);
        transfer(monitor, 20000, 1);
        assertEquals(Arrays.asList(NetworkLevel.GOOD, NetworkLevel.EXCELLENT), told);

        told.clear();
        monitor = newMonitor();
        transfer(monitor, 800, 6);
        // The same holds on the way down: the evaluated level reaches MODERATE at 500, yet the
        // reported level only falls after thirty more samples at 400.
        transfer(monitor, 500, 60);
        assertEquals(NetworkLevel.MODERATE, monitor.evaluateLevel());
        assertEquals(Collections.singletonList(NetworkLevel.GOOD), told);
        transfer(monitor, 400, 30);
        assertEquals(Arrays.asList(NetworkLevel.GOOD, NetworkLevel.MODERATE), told);
    }

    @Test
    public void aDifferingSampleAbandonsTheCandidate() throws Exception {
        NetworkSpeedMonitor monitor = newMonitor();
        transfer(monitor, 560, 1);
        // The 560 sample starts a candidate and this 300 sample, at another level, drops it and
        // starts a MODERATE candidate in its place. The five samples at 547 then make six at
        // MODERATE, which is reported.
        transfer(monitor, 300, 1);
        assertEquals(NetworkLevel.MODERATE, monitor.evaluateLevel());
        transfer(monitor, 547, 5);
        assertEquals(Collections.singletonList(NetworkLevel.MODERATE), told);
    }

    @Test
    public void zeroSpansAndSpeedsUnder3AreIgnored() throws Exception {
        NetworkSpeedMonitor monitor = newMonitor();
        // A zero span adds no sample, and a speed of 2 adds none either, so the level stays
        // UNKNOWN.
        monitor.recordTransfer(1000, 0);
        monitor.recordTransfer(2, 8);
        assertEquals(NetworkLevel.UNKNOWN, monitor.evaluateLevel());
        // 3 bytes in 8 ms is the lowest speed that counts, and it counts as POOR.
        transfer(monitor, 3, 1);
        assertEquals(NetworkLevel.POOR, monitor.evaluateLevel());
    }
}
