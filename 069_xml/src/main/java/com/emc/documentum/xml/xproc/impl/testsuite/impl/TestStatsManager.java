/*
 * Collects per-test timings in one shared instance, keyed by each test's base URI. Registering a
 * compile or run time creates the entry on first use and overwrites any earlier value for that
 * URI. As a result, a test run twice keeps only its latest times. getTestStats iterates over the
 * map's live values.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.Map;

public final class TestStatsManager {
    public static final class TestStats {
        private final String baseURI;
        private long compileTime;
        private long runTime;

        private TestStats(String baseURI) {
            this.baseURI = baseURI;
        }

        public String getBaseURI() {
            return baseURI;
        }

        public long getCompileTime() {
            return compileTime;
        }

        public void setCompileTime(long compileTime) {
            this.compileTime = compileTime;
        }

        public long getRunTime() {
            return runTime;
        }

        public void setRunTime(long runTime) {
            this.runTime = runTime;
        }
    }

    /**
     * One entry per base URI; tests that share a URI also share, and overwrite, one entry.
     */
    private final Map<String, TestStats> testStats = CollectionUtil.map();

    private static TestStatsManager instance;
    public synchronized static TestStatsManager getInstance() {
        if (instance == null) {
            instance = new TestStatsManager();
        }
        return instance;
    }

    private TestStatsManager() {
    }

    public void registerTestCompileTime(String baseURI, long time) {
        TestStats info = getCreateTestStats(baseURI);
        info.setCompileTime(time);
    }

    public void registerTestRunTime(String baseURI, long time) {
        TestStats info = getCreateTestStats(baseURI);
        info.setRunTime(time);
    }

    public Iterator<TestStats> getTestStats() {
        return testStats.values().iterator();
    }

    /**
     * Looks up the entry or inserts a new one. A new entry starts with both times 0, so a test
     * whose run never started reports a run time of 0.
     */
    private TestStats getCreateTestStats(String baseURI) {
        TestStats info = testStats.get(baseURI);
        if (info == null) {
            info = new TestStats(baseURI);
            testStats.put(baseURI, info);
        }
        return info;
    }
}
