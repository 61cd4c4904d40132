// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.util.Date;

public interface IDfTime {
    String DF_TIME_PATTERN44 = "yyyy-mm-ddThh:mi:ss";

    String asString(String pattern);

    Date getDate();

    boolean isNullDate();
}
