/*
 * Holds one free-text trace message with its nesting depth, tagged either by class and instance or
 * by a category string, and prints it as an indented debug line. It is always complete, so the
 * tracer prints it as soon as it flushes or trims its cache.
 */
package com.emc.documentum.fs.tracing;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

public class MessageInfo implements ITraceInfo
{
    private Class m_methodClass;
    private Object m_called;
    private int m_level;
    private String m_trCategory;
    private String m_message;

    private static final int BUFFER_SIZE = 1024;


    /**
     * Class-based form; the category stays null.
     */
    public MessageInfo(Class methodClass, Object called, int level, String message)
    {
        m_called = called;
        m_level = level;
        m_methodClass = methodClass;
        m_trCategory = null;
        m_message = message;
    }


    /**
     * Category-based form; the class and instance stay null.
     */
    public MessageInfo(String category, int level, String message)
    {
        m_called = null;
        m_level = level;
        m_methodClass = null;
        m_trCategory = category;
        m_message = message;
    }


    /**
     * Logs only the indent and the message, without the class, instance or category; for example,
     * level 1 with "start" logs .start.
     */
    public void print(ThreadContext context)
    {
        StringBuilder buffer = new StringBuilder(BUFFER_SIZE);

        buffer.append(DFSTracer.getIndent(m_level));
        buffer.append(m_message);

        LOG.debug(buffer.toString(), null);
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
        else if (getMethodClass() != null)
        {
            cat = getMethodClass().getName();
        }
        else
        {
            cat = getCategory();
        }

        return cat;
    }


    public Object getCalled()
    {
        return m_called;
    }


    public Class getMethodClass()
    {
        return m_methodClass;
    }


    public String getCategory()
    {
        return m_trCategory;
    }


    private static final IDfsLogger LOG = DfsLogger.getLogger(MessageInfo.class);
}
