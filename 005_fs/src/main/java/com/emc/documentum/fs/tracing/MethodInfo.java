/*
 * Records one traced method call (name, modifier bits, parameters, receiver or declaring class,
 * nesting level) and later its result or exception, then renders it as a single debug line through
 * LOG. A caller builds an instance on entry, may call print to log the entry, then supplies
 * setResult or setException and logs again with print or printMethodExit. Indentation comes from
 * DFSTracer.getIndent, while DFSTracer.getRecordParameters and DFSTracer.getRecordReturnValue
 * decide whether parameters and return values appear at all. Results of methods whose names look
 * sensitive are masked before they are stored.
 */
package com.emc.documentum.fs.tracing;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.tracing.core.Parameter;

public class MethodInfo implements ITraceInfo
{
    /**
     * Receiver/class form: the category stays null, so a trace category can only come from the
     * called object or the method class.
     */
    public MethodInfo(ThreadContext ctx, String name, int type,
        Parameter[] parameters, Class methodClass, Object called, int level, String returnType)
    {
        m_name = name;
        m_type = type;
        m_parameters = parameters;
        m_methodClass = methodClass;
        m_called = called;
        m_level = level;
        m_returnType = returnType;
        m_trCategory = null;
        // Masking is fixed once, from the name, at construction; for "getPassword" or "decode"
        // every later setResult stores asterisks instead of the real value.
        m_isScrambled = shouldScrambleRet(name);
    }

    /**
     * Category form: with no class or receiver, the signature starts with "." and type 0 adds no
     * modifier tag.
     */
    public MethodInfo(ThreadContext ctx, String name,
        Parameter[] parameters, String category, int level, String returnType)
    {
        m_name = name;
        m_type = 0;
        m_parameters = parameters;
        m_methodClass = null;
        m_called = null;
        m_level = level;
        m_returnType = returnType;
        m_trCategory = category;
        m_isScrambled = shouldScrambleRet(name);

        DfsLogger.getLogger(MethodInfo.class);
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public Parameter[] getParameters()
    {
        return m_parameters;
    }

    public Class getMethodClass()
    {
        return m_methodClass;
    }

    public Object getCalled()
    {
        return m_called;
    }

    public int getLevel()
    {
        return m_level;
    }

    public Throwable getException()
    {
        return m_exception;
    }

    public void setException(Throwable throwable)
    {
        m_exception = throwable;
    }

    public String getResult()
    {
        return m_result;
    }

    /**
     * Marks the call complete even when result is null, so print then takes the result branch
     * instead of showing " [started]".
     */
    public void setResult(String result)
    {
        if (m_isScrambled) {
            m_result = "******";
        } else {
            m_result = result;
        }
        m_isComplete = true;
    }

    public boolean isPrintReturnValue()
    {
        return m_printReturnValue;
    }

    public void setPrintReturnValue(boolean v)
    {
        m_printReturnValue = v;
    }

    public boolean isComplete()
    {
        return m_isComplete;
    }

    public String getCategory()
    {
        return m_trCategory;
    }

    public void print(ThreadContext ctx)
    {
        StringBuilder buffer = new StringBuilder(BUFFER_SIZE);
        buffer.append(DFSTracer.getIndent(m_level));
        buffer.append(printFullMethodSig());
        if (isComplete()) {
          buffer.append(" ");
          buffer.append(printMethodResult(ctx));
        } else {
          buffer.append(" [started]");
        }
        LOG.debug(buffer.toString(), null);
    }

    /**
     * Uses the bare name without class or parameters and always appends the result text, whether
     * or not setResult was called.
     */
    public void printMethodExit(ThreadContext ctx)
    {
        StringBuilder buffer = new StringBuilder(BUFFER_SIZE);
        buffer.append(DFSTracer.getIndent(m_level));
        buffer.append(m_name);
        buffer.append(" [finished]");
        buffer.append(" ");
        buffer.append(printMethodResult(ctx));
        LOG.debug(buffer.toString(), null);
    }

    /**
     * Precedence is the receiver's runtime class, then the declared method class, then the
     * explicit category; a subclass receiver therefore wins over the class passed in.
     */
    private String getTraceCategory()
    {
        String cat = null;
        if (getCalled() != null)
            cat = getCalled().getClass().getName();
        else if (getMethodClass() != null)
            cat = getMethodClass().getName();
        else
            cat = getCategory();
        return cat;
    }


    private String printFullMethodSig()
    {
        StringBuilder buff = new StringBuilder(512);
        if (getMethodClass() != null)
        {
            buff.append(DFSTracer.getMethodClassName(getMethodClass()));
        }
        // The receiver is identified by its hashCode in hex, not by its contents.
        if (m_called != null)
        {
            buff.append("@");
            buff.append(Integer.toHexString(m_called.hashCode()));
        }
        buff.append(".");
        buff.append(m_name);
        // Only bits 8 and 16 are checked: type 24 gives " [S SYNCH]", 8 gives " [S]", 16 gives "
        // [SYNCH]"; other bits add nothing.
        if ((m_type & 8) != 0 && (m_type & 16) != 0)
            buff.append(" [S SYNCH]");
        else if ((m_type & 8) != 0)
            buff.append(" [S]");
        else if ((m_type & 16) != 0)
            buff.append(" [SYNCH]");
        if (DFSTracer.getRecordParameters())
            buff.append(printParamInfo());
        return buff.toString();
    }

    /**
     * Null or empty parameters yield "()"; otherwise the form is " ('a', 'b')", and a parameter's
     * combine text, when present, replaces its value.
     */
    private String printParamInfo()
    {
        StringBuilder buff = new StringBuilder(BUFFER_SIZE);
        if (m_parameters != null && m_parameters.length != 0)
        {
            int paramCount = m_parameters.length;
            if (paramCount != 0)
            {
                buff.append(" (");
                for (int i = 0; i < paramCount; i++)
                {
                    if (i > 0)
                        buff.append(", '");
                    else
                        buff.append("'");
                    Parameter param = m_parameters[i];
                    if (param.getCombine() != null)
                    {
                        buff.append(param.getCombine());
                    } else
                    {
                        Object value = param.getValue();
                        if (value == null)
                            buff.append("null");
                        else
                        if (param.isPrimitive())
                        {
                            buff.append(value);
                        } else
                        {
                            String type = param.getType();
                            // String, StringBuffer and types ending in DfId print their value; any
                            // other object prints as type@hex hash, e.g. "Map@1b6d3586", so its
                            // contents never appear.
                            if (type.equals("String")
                                || type.equals("StringBuffer")
                                || type.endsWith("DfId"))
                            {
                                buff.append(value);
                            } else
                            {
                                buff.append(param.getType());
                                buff.append("@");
                                buff.append(Integer.toHexString(value.hashCode()));
                            }
                        }
                        buff.append("'");
                    }
                }
                buff.append(")");
            }
            return buff.toString();
        } else
        {
            return "()";
        }
    }

    /**
     * Without an exception, the value appears only when both this call's flag and the global
     * DFSTracer flag are set, with null shown as " --> null". An exception always wins over the
     * result.
     */
    private String printMethodResult(ThreadContext ctx)
    {
        StringBuilder buff = new StringBuilder(BUFFER_SIZE);
        if (m_exception == null)
        {
            if (m_printReturnValue && DFSTracer.getRecordReturnValue())
            {
                if (m_result != null)
                    buff.append(m_result);
                else
                    buff.append(" --> null");
            }
        } else
        {
            String exceptionMsg = m_exception.getMessage();
            // An IOException with message " disk full " becomes "java.io.IOException --> disk
            // full"; a null message leaves just the class name.
            if (exceptionMsg != null)
                exceptionMsg = (new StringBuilder(String.valueOf(m_exception.getClass()
                    .getName()))).append(" --> ").append(exceptionMsg.trim())
                    .toString();
            else
                exceptionMsg = m_exception.getClass().getName();
            buff.append(" --> Exception occurred: ");
            buff.append(exceptionMsg);
        }
        return buff.toString();
    }

    private static boolean shouldScrambleRet(String methodName)
    {
        // The match is case-sensitive: "Password" anywhere in the name, or the name exactly
        // "decode".
        if (methodName.indexOf("Password") <= -1 && !methodName.equals("decode"))
            return false;
        return true;
    }

    private String m_name;
    private int m_type;
    private Parameter m_parameters[];
    private Class m_methodClass;
    private Object m_called;
    private int m_level;
    private String m_returnType;
    private Throwable m_exception;
    private String m_result;
    /**
     * Defaults to false, so return values stay hidden unless setPrintReturnValue(true) is called.
     */
    private boolean m_printReturnValue;
    private long m_startTime;
    /**
     * Set only by setResult; setException alone leaves the call incomplete for print.
     */
    private boolean m_isComplete = false;
    private String m_trCategory;
    private boolean m_isScrambled;
    private static final int BUFFER_SIZE = 1024;
    private static final IDfsLogger LOG = DfsLogger.getLogger(MethodInfo.class);

}
