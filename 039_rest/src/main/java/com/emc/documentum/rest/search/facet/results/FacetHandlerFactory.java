/*
 * Maps a group-by name to the shared IFacetHandler for it. A blank name is treated as "string",
 * and an unknown name raises IllegalArgumentException. Every date grouping maps to a date handler,
 * and both range groupings map to the plain range handler.
 */
package com.emc.documentum.rest.search.facet.results;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FacetHandlerFactory {

    public IFacetHandler getHandler(String groupBy) {
        String strGroupBy = groupBy;
        if (StringUtils.isBlank(strGroupBy))
            strGroupBy = "string";
        IFacetHandler handler = HANDLERS.get(strGroupBy);
        if (null == handler)
            throw new IllegalArgumentException(strGroupBy
                    + " grouping strategy is not supported");
        return handler;
    }

    /**
     * Handlers are created once in the static block and shared by every caller, so they must hold
     * no per-request state; the ones shown keep only static loggers.
     */
    private static final Map<String, IFacetHandler> HANDLERS = new HashMap<String, IFacetHandler>(
            5);
    static {
        HANDLERS.put("string", new SimpleFacetValueHandler());
        HANDLERS.put("day", new DateFacetValueHandler());
        HANDLERS.put("week", new DateFacetValueHandler());
        HANDLERS.put("month", new DateFacetValueHandler());
        HANDLERS.put("quarter", new DateFacetValueHandler());
        HANDLERS.put("year", new DateFacetValueHandler());
        HANDLERS.put("relativeDate", new DateFacetValueHandler());
        HANDLERS.put("range", new RangeFacetValueHandler());
        HANDLERS.put("alpharange", new RangeFacetValueHandler());
    }

}
