package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Where a dynamic error occurred: the step's name and type, and where the step stands in
 * the pipeline document.
 */
public final class RuntimeLocation extends BaseRuntimeLocation {

    public RuntimeLocation(Location staticLocation) {
        super(staticLocation);
    }

    public void format(PrintWriter writer) {
        if (writer == null) {
            throw new NullPointerException("<null> writer");
        }
        writer.println("Step   : " + (getStepName() == null ? "<unnamed>" : getStepName()));
        writer.println("Type   : " + (getStepType() == null ? "---" : getStepType()));
        if (getStaticLocation() != null) {
            getStaticLocation().format(writer);
        }
    }

    @Override
    public String toString() {
        StringWriter result = new StringWriter();
        format(new PrintWriter(result));
        return result.toString();
    }
}
