/*
 * Query parameter names used to filter group listings by user or group name.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.http.parameter.QueryParamNames;

public class AdminQueryParam extends QueryParamNames {
    public static final String USER_NAME = "user-name";
    public static final String GROUP_NAME = "group-name";
}
