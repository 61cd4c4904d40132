/*
 * Holds mutable per-thread tracing state: a call-depth counter, an enable counter, a constructor
 * nesting count, a stack of monitor objects, a stack of scope elements, and a cache list. No
 * method synchronizes, so each instance must stay confined to one thread.
 */
package com.emc.documentum.fs.tracing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Thread-specific information used for tracing.
 * Contains Monitor stack, Constructor Meter, and according methods.
 * @see DFSTracer
 *
 */
public class ThreadContext
{
    public ThreadContext(final int stackSize)
    {
        // Capacity is one more than the requested size, e.g. 50 gives room for 51 entries before
        // growing.
        m_methodTraceCache = new ArrayList(stackSize+1);
        m_enabledThreadTrace = 0;
    }

    public int increment()
    {
        return ++m_depthMeter;
    }

    /**
     * Returns the depth before decrementing: at depth 3 the meter becomes 2 and 3 is returned; at
     * depth 0 it stays 0 and 1 is returned.
     */
    public int decrement()
    {
        if (m_depthMeter > 0)
            m_depthMeter--;
        else
            m_depthMeter = 0;
        return m_depthMeter + 1;
    }

    public int getDepth()
    {
        if (m_depthMeter < 0)
            m_depthMeter = 0;
        return m_depthMeter;
    }

    public List getMethodTraceCache()
    {
        return m_methodTraceCache;
    }

    public int getEnabledThreadTrace()
    {
        return m_enabledThreadTrace;
    }

    /**
     * Passing true lowers the counter and false raises it; it starts at 0 and may go negative.
     */
    public void enableThreadTrace(boolean inc)
    {
        if (inc)
            m_enabledThreadTrace--;
        else
            m_enabledThreadTrace++;
    }

    /**
     * A count rather than a flag, so nested constructors need matching leave calls before this
     * reports false.
     */
    public boolean isInConstructor()
    {
        return m_inConstructorCount != 0;
    }

    public void enterConstructor()
    {
        m_inConstructorCount++;
    }

    public void leaveConstructor()
    {
        m_inConstructorCount--;
    }

    public void pushMonitor(Object monitor)
    {
        m_monitors.push(monitor);
    }

    /**
     * java.util.Stack throws EmptyStackException when popping with no monitor pushed.
     */
    public void popMonitor()
    {
        m_monitors.pop();
    }

    public Object getCurrentMonitor()
    {
        if (m_monitors.empty())
            return null;
        else
            return m_monitors.peek();
    }
 
    public void pushScopeElement(ScopeStackElement scope)
    {
        m_scopeStack.push(scope);
        // Level is the stack size after the push, so the first scope gets level 1.
        scope.setLevel(m_scopeStack.size());
    }
    
    public void popScopeElement()
    {
        if (!m_scopeStack.empty()) {
            m_scopeStack.pop();
        }
    }    

    public ScopeStackElement getCurrentScopeElement()
    {
        if (m_scopeStack.empty())
            return null;
        else
            return (ScopeStackElement) m_scopeStack.peek();
    }
    
    public int getCurrentScopeLevel()
    {
        return m_scopeStack.size();
    }

    /**
     * Compares by identity, not equals, scanning every pushed monitor; an empty stack returns
     * false.
     */
    public boolean isMonitorSet(Object monitor)
    {
        Iterator iterator = m_monitors.iterator();
        Object o;
        do
        {
            if (!iterator.hasNext())
                return false;
            o = iterator.next();
        } while (monitor != o);
        return true;
    }

    private int m_depthMeter = 0;
    private int m_enabledThreadTrace = 0;
    private int m_inConstructorCount = 0;
    private List m_methodTraceCache;
    private Stack m_monitors = new Stack();
    private Stack m_scopeStack = new Stack();
}
