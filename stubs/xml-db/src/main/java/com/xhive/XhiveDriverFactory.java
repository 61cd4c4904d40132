// Stand-in for the XML database client API: the entry point that hands out the driver.
package com.xhive;

import com.xhive.core.impl.MemoryDatabase;
import com.xhive.core.interfaces.XhiveDriverIf;

public final class XhiveDriverFactory {

    private static final XhiveDriverIf DRIVER = new MemoryDatabase.Driver();

    private XhiveDriverFactory() {
    }

    public static XhiveDriverIf getDriver() {
        return DRIVER;
    }
}
