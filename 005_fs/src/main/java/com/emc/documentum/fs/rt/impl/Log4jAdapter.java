/*
 * Implements the logging interface by forwarding every level call, with its message and optional
 * throwable, unchanged to one Log4j Logger held per instance. The constructor obtains that logger
 * from DfLogger for the given class, so construction must finish before any logging call. The
 * enabled checks let callers skip costly message building.
 */
package com.emc.documentum.fs.rt.impl;

import com.documentum.fc.common.DfLogger;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.status.StatusLogger;

class Log4jAdapter implements IDfsLogger {

    /**
     * Construction never throws. Any failure, including an Error, is printed to standard error and
     * standard output, and m_logger then falls back to the Log4j status logger.
     */
    public Log4jAdapter(Class clazz) {
        try {
            // Whatever DfLogger returns, null included, is stored as is.
            m_logger = DfLogger.getLogger(clazz);
        } catch (Exception e) {
        	e.printStackTrace();
        	System.out.println("Error while creating DfLogger " 
        			+ e.getCause() + e.getMessage() + e.toString());
        } catch (Throwable t) {
        	t.printStackTrace();
        	System.out.println("Error while creating DfLogger t " 
        			+ t.getCause() + t.getMessage() + t.toString());
        }
        // A null return from DfLogger also reaches this fallback, not only a caught failure, so
        // the methods below can call m_logger without a null check.
        if (m_logger == null) {
            m_logger = StatusLogger.getLogger();
        }
    
    }

    @Override
    public void fatal(Object message) {
        m_logger.fatal(message);
    }

    @Override
    public void fatal(Object message, Throwable t) {
        m_logger.fatal(message, t);
    }

    @Override
    public void error(Object message) {
        m_logger.error(message);
    }

    @Override
    public void error(Object message, Throwable t) {
        m_logger.error(message, t);
    }

    @Override
    public void warn(Object message) {
        m_logger.warn(message);
    }

    @Override
    public void warn(Object message, Throwable t) {
        m_logger.warn(message, t);
    }

    @Override
    public void info(Object message) {
        m_logger.info(message);
    }

    @Override
    public void info(Object message, Throwable t) {
        m_logger.info(message, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return m_logger.isInfoEnabled();
    }

    @Override
    public void debug(Object message) {
        m_logger.debug(message);
    }

    @Override
    public void debug(Object message, Throwable t) {
        m_logger.debug(message, t);
    }
    
    @Override
    public void trace(Object message) {
        m_logger.trace(message);        
    }
    
    /**
     * FileRegistry checks this before calling String.format, so disabled debug output costs no
     * formatting.
     */
    @Override
    public boolean isDebugEnabled() {
        return m_logger.isDebugEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return m_logger.isTraceEnabled();
    }

    /**
     * Set only in the constructor, and non-null once it returns.
     */
    private Logger m_logger = null;
}
