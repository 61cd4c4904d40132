/*
 * Declares a leveled logging contract from fatal down to trace, each taking an Object message,
 * every level except trace also accepting a Throwable; info, debug and trace expose enablement
 * checks.
 */
package com.emc.documentum.fs.rt.impl;

public interface IDfsLogger
{

    void fatal(Object message);

    void fatal(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);


    void warn(Object message);

    void warn(Object message, Throwable t);


    void info(Object message);

    void info(Object message, Throwable t);

    boolean isInfoEnabled();


    void debug(Object message);

    void debug(Object message, Throwable t);

    void trace(Object message);

    boolean isDebugEnabled();

    boolean isTraceEnabled();

}
