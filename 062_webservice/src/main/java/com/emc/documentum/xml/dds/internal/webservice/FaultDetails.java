package com.emc.documentum.xml.dds.internal.webservice;

import com.emc.documentum.fs.rt.DfsExceptionHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * What the web services' faults carry about an exception, in the fs runtime's fault details: one
 * DfsExceptionHolder per exception of the cause chain (outermost first), and the stack trace as text.
 */
public final class FaultDetails {

    private FaultDetails() {
    }

    public static List<DfsExceptionHolder> exceptionBean(Throwable exception) {
        List<DfsExceptionHolder> holders = new ArrayList<DfsExceptionHolder>();
        for (Throwable t = exception; t != null; t = t.getCause()) {
            DfsExceptionHolder holder = new DfsExceptionHolder();
            holder.setExceptionClass(t.getClass().getName());
            holder.setMessage(t.getMessage());
            holders.add(holder);
        }
        return holders;
    }

    public static String stackTraceAsString(Throwable exception) {
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
