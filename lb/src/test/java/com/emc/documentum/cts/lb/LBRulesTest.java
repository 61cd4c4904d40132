/*
 * Checks two parts of the load balancer's bookkeeping without a server. One is how successive
 * occupancy readings of one instance are combined into a single level. The other is how capability
 * strings of the form profile~source~target~flag are cached per instance and then looked up for a
 * request.
 */
package com.emc.documentum.cts.lb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBRepositoryInfo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

/** The bookkeeping the balancing rests on: occupancy smoothing and the capability cache. */
public class LBRulesTest {

    /**
     * Feeds the readings in order to one new instance and returns the level it keeps.
     * OccupancyInfo is an inner class, so each reading is built through the instance it belongs
     * to.
     */
    private static float occupancyAfter(float... readings) {
        LBCTSInstanceInfo instance = new LBCTSInstanceInfo("host", "http://host/cts/", 1, 0, "0b");
        for (float reading : readings) {
            instance.setOccupancyInfo(instance.new OccupancyInfo(reading, 1L, false));
        }
        return instance.getOccupancyInfo().occupancyLevel;
    }

    @Test
    public void occupancyIsAveragedAfterTheFirstReadingAndIgnoresFailedPolls() {
        assertEquals(0.4f, occupancyAfter(0.4f), 0.0001f);
        assertEquals(0.3f, occupancyAfter(0.4f, 0.2f), 0.0001f);
        // The -1 reading, the failed poll of the test name, is expected to leave the level at 0.3,
        // which is (0.4 + 0.2) / 2.
        assertEquals(0.3f, occupancyAfter(0.4f, 0.2f, -1f), 0.0001f);
        // a level below 0.002 drops to 0 instead of halving forever
        assertEquals(0f, occupancyAfter(0.001f, 0f), 0f);
        // After the level has gone to 0, a new 0.001 is averaged with it: (0 + 0.001) / 2 =
        // 0.0005, so the zeroing does not stick.
        assertEquals(0.0005f, occupancyAfter(0.001f, 0f, 0.001f), 0.00001f);
    }

    @Test
    public void capabilitiesAreCachedPerProfileAndFormatsAndNeverOverwritten() {
        ConcurrentHashMap<String, HashMap<String, Boolean>> capabilities = new ConcurrentHashMap<String, HashMap<String, Boolean>>();
        LBCTSInstanceInfo.addToCache("upper~text~text~true", "a", capabilities);
        LBCTSInstanceInfo.addToCache("upper~text~text~false", "b", capabilities);
        // A second flag for the same instance and key must not replace the first, so a keeps true.
        LBCTSInstanceInfo.addToCache("upper~text~text~false", "a", capabilities);
        assertEquals(Boolean.TRUE, capabilities.get("upper~text~text").get("a"));
        assertEquals(Boolean.FALSE, capabilities.get("upper~text~text").get("b"));

        LBRepositoryInfo repository = new LBRepositoryInfo("demo");
        repository.getCapabilites().putAll(capabilities);
        RealTimeRequest request = new RealTimeRequest();
        request.setProfileName("upper");
        request.setSourceFormat("text");
        // With the target format still unset, the lookup is expected to return null rather than
        // the upper~text~text entry.
        assertNull(repository.getCachedCanExecuteCTS(request));
        request.setTargetFormat("text");
        assertEquals(2, repository.getCachedCanExecuteCTS(request).size());
        request.setTargetFormat("pdf");
        // Adds c under the pdf key, which the copied capabilities lack, and expects c recorded as
        // able to run.
        repository.addCanExecuteInCache(request, new LBCTSInstanceInfo("c", "http://c/", 1, 0, "0b"));
        assertTrue(repository.getCachedCanExecuteCTS(request).get("c"));
    }
}
