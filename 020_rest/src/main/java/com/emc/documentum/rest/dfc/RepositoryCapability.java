/*
 * Decides whether the current context's repository has the return-range feature. Its version must
 * be at least 6.6, and an unknown version means no.
 */
package com.emc.documentum.rest.dfc;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.util.RepositoryVersionHolder;

public final class RepositoryCapability {

    public final static boolean hasReturnRangeFeature() {
        boolean hasReturnRangeFeature = false;
        String repository = RepositoryContextHolder.getRepositoryName();
        String version = RepositoryVersionHolder.getVersion(repository);

        if (version != null) {
            hasReturnRangeFeature = isAtLeast(version, 6, 6);
        }

        return hasReturnRangeFeature;
    }

    private static boolean isAtLeast(String version, int major, int minor) {
        // Reads the leading digits of the first two dot-separated parts. So "7.2.0" gives 7 and 2,
        // and "6" alone gives minor 0.
        String[] parts = version.trim().split("\\.", -1);
        int vMajor = leadingNumber(parts[0]);
        int vMinor = parts.length > 1 ? leadingNumber(parts[1]) : 0;
        return vMajor > major || (vMajor == major && vMinor >= minor);
    }

    private static int leadingNumber(String s) {
        int i = 0;
        // Reads at most nine digits, so parseInt cannot overflow. A part with no leading digit
        // gives 0.
        while (i < s.length() && i < 9 && Character.isDigit(s.charAt(i))) {
            i++;
        }
        return i == 0 ? 0 : Integer.parseInt(s.substring(0, i));
    }
}
