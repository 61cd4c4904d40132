package com.emc.documentum.fs.tools.impl;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An Ant Task base class that unwraps exception causes and prints only the exception chain to console output.
 * Can append full stack trace with a verbose flag to the Ant run.
 */
public abstract class ChainedExceptionReportingTask extends Task {

    @Override
    public final void execute() {
        try {
            executeTask();
        } catch (RuntimeException e) {
            printException(e);
            // RuntimeExceptions, including BuildException, are rethrown unchanged after printing.
            throw e;
        } catch (Throwable e) {
            printException(e);
            BuildException buildException = new BuildException(e.getMessage(), e);
            // The stack trace is copied so the new BuildException points at the original throw
            // site.
            buildException.setStackTrace(e.getStackTrace());
            throw buildException;
        }
    }

    public abstract void executeTask() throws Exception;

    // CHECKSTYLE:OFF
    private void printException(Throwable t) {
        System.out.println("");
        System.out.println("|| Task execution failed. Please add \"-verbose\" to your Ant command line for additional details");

        Throwable exceptionOrCause = t;
        String message = "|| Message: ";

        // The top-level message is always printed, followed by one "Caused by" line per cause.
        do {
            System.out.println(message + exceptionOrCause.getMessage());
            exceptionOrCause = exceptionOrCause.getCause();
            message = "|| Caused by: ";
        } while (exceptionOrCause != null);

        // A missing "verbose" property gives false.
        boolean verbose = Boolean.parseBoolean(getProject().getProperty("verbose"));

        if (verbose) {
            t.printStackTrace();
        }
    }
    // CHECKSTYLE:ON
}
