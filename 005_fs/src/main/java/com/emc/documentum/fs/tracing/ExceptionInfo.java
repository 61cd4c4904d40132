/*
 * Holds one exception event recorded at a given nesting depth and prints it as an indented debug
 * line. It reports itself complete, so the tracer's cache never treats it as an open method and
 * prints it whenever the cache is flushed or trimmed.
 */
package com.emc.documentum.fs.tracing;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

public class ExceptionInfo implements ITraceInfo
{
    private int m_accMode;
    private Class m_methodClass;
    private Object m_called;
    private Throwable m_exception;
    private String m_exceptionType;
    private int m_level;


    public ExceptionInfo(Class methodClass, Object called, int accType, int level, Throwable e,
                         String exceptionType)
    {
        m_accMode = accType;
        m_methodClass = methodClass;
        m_called = called;
        m_exception = e;
        m_exceptionType = exceptionType;
        m_level = level;
    }


    public boolean isComplete()
    {
        return true;
    }


    public int getLevel()
    {
        return m_level;
    }


    private String getTraceCategory()
    {
        String cat;

        if (getCalled() != null)
        {
            cat = getCalled().getClass().getName();
        }
        else
        {
            cat = getMethodClass().getName();
        }

        return cat;
    }


    /**
     * Joins the indent, the exception message and the type with no separator; for example, level 2
     * with message "bad id" and type "Caught" logs ..bad idCaught. m_exception must not be null.
     */
    public void print(ThreadContext context)
    {
        StringBuilder buffer = new StringBuilder(1024);

        buffer.append(DFSTracer.getIndent(m_level));

        buffer.append(m_exception.getMessage());
        buffer.append(m_exceptionType);

        LOG.debug(buffer.toString(), null);
    }


    public Object getCalled()
    {
        return m_called;
    }


    public Class getMethodClass()
    {
        return m_methodClass;
    }


    private static final IDfsLogger LOG = DfsLogger.getLogger(ExceptionInfo.class);
}
