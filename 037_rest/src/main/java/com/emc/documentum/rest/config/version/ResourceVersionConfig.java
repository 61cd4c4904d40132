package com.emc.documentum.rest.config.version;

import com.emc.documentum.rest.config.AppEnvironment;

/**
 * The compatibility version the service runs as (rest.api.compatibility.version; empty or
 * CURRENT for the current version, which is later than every compatible version).
 */
public enum ResourceVersionConfig {
    INSTANCE;

    public static final String CURRENT = "CURRENT";

    public String getRuntimeVersion() {
        String version = AppEnvironment.INSTANCE.get("rest.api.compatibility.version", String.class, CURRENT);
        return version == null || version.trim().isEmpty() ? CURRENT : version.trim();
    }

    /**
     * Whether the runtime version is the given version or an earlier one.
     */
    public boolean noLaterThan(String version) {
        return compare(getRuntimeVersion(), version) <= 0;
    }

    /**
     * Compares dotted versions number by number ("7.1" &lt; "7.2" &lt; "7.10"); CURRENT is later than
     * any number.
     */
    static int compare(String left, String right) {
        boolean leftCurrent = CURRENT.equalsIgnoreCase(left);
        boolean rightCurrent = CURRENT.equalsIgnoreCase(right);
        if (leftCurrent || rightCurrent) {
            return leftCurrent == rightCurrent ? 0 : (leftCurrent ? 1 : -1);
        }
        String[] l = left.split("\\.");
        String[] r = right.split("\\.");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int a = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            int b = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
