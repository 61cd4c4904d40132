/*
 * Copies a timezone request parameter onto every facet, and onto each facet nested under it, as
 * the timezone property. It first checks that the id names a known zone, and throws
 * IllegalArgumentException if it does not. A null params map or a missing or blank timezone
 * parameter does nothing.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.Facet;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FacetTimezoneLoader {
    private static final Logger LOGGER = Logger.getLogger(FacetTimezoneLoader.class);
    /**
     * Cached id of GMT, which TimeZone also returns for ids it does not recognise.
     */
    private static final String GMT_ID = TimeZone.getTimeZone("GMT").getID();
    public static final String TIMEZONE = "timezone";
    private final List<Facet> facets;
    private final Map<String, String> params;

    public FacetTimezoneLoader(final List<Facet> facets, final Map<String, String> params) {
        this.facets = facets;
        this.params = params;
    }

    public void load() {
        if (null != params) {
            String timezoneId = params.get(TIMEZONE);
            if (StringUtils.isNotBlank(timezoneId)) {
                checkTimeZone(timezoneId);
                LOGGER.info("Facets are computed using TimeZone: " + timezoneId);
                // The facets list is only read when a timezone is given, so it must not be null in
                // that case.
                for (Facet facet : facets) {
                    setProperty(timezoneId, facet);
                }
            }
        }
    }

    private void setProperty(String timezoneId, Facet facet) {
        if (null != facet) {
            facet.getProperties().put(TIMEZONE, timezoneId);
            // Walks down the nested chain until getNestedFacet returns null. A null entry in the
            // list is skipped.
            setProperty(timezoneId, facet.getNestedFacet());
        }
    }

    public static void checkTimeZone(String timezoneId) {
        String id = TimeZone.getTimeZone(timezoneId).getID();
        // An id that resolves to GMT without being "GMT" itself was not recognised. "Europe/Paris"
        // and "GMT" pass, while "Foo/Bar" resolves to GMT and throws.
        if (StringUtils.equals(GMT_ID, id) && !StringUtils.equals(id, timezoneId)) {
            throw new IllegalArgumentException("TimeZone " + timezoneId + " is invalid");
        }
    }

}
