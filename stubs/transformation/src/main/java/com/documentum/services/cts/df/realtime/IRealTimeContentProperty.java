// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.realtime;

public interface IRealTimeContentProperty {
    String getName();
    String getValue();
    int getType();
}
