package com.emc.documentum.xml.dds.internal.webservice;

import com.emc.documentum.fs.rt.DfsExceptionHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The faults of the web services. The JAX-WS runtime fills each fault's detail bean (the fs runtime's
 * fault details) from the getters of the same names: one DfsExceptionHolder per exception of the cause
 * chain (outermost first), and the stack trace as text.
 */
public abstract class FaultDetails extends Exception {

    private static final long serialVersionUID = 1L;

    protected FaultDetails(String message, Throwable cause) {
        super(message, cause);
    }

    public List<DfsExceptionHolder> getExceptionBean() {
        List<DfsExceptionHolder> holders = new ArrayList<DfsExceptionHolder>();
        for (Throwable t = this; t != null; t = t.getCause()) {
            DfsExceptionHolder holder = new DfsExceptionHolder();
            holder.setExceptionClass(t.getClass().getName());
            holder.setMessage(t.getMessage());
            holders.add(holder);
        }
        return holders;
    }

    /** The message is not built from a message id and arguments, so there are none. */
    public Object[] getMessageArgs() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public String getStackTraceAsString() {
        StringWriter trace = new StringWriter();
        printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
