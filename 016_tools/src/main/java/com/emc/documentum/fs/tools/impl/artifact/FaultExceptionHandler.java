/*
 * Keeps a set of already renamed generated classes across calls, so one handler must be reused for
 * every fault of a run; createFaultHandler hands back this same instance for that reason.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.sun.codemodel.JDefinedClass;
import com.sun.tools.ws.processor.model.Fault;
import com.sun.tools.ws.processor.model.Model;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Renames the generated class of each fault by appending a "_Bean" suffix,
 * once per class.
 */
public class FaultExceptionHandler
{

    Set<JDefinedClass> m_handledClasses;

    IDfsLogger LOG = DfsLogger.getLogger(FaultExceptionHandler.class);

    public FaultExceptionHandler()
    {
        m_handledClasses = new HashSet<JDefinedClass>();
    }

    public FaultExceptionHandler createFaultHandler()
    {
        return this;
    }


    public void handleFault(final Fault fault, final Model model)
    {
        try
        {
            // Walks from the fault's block to the code-model class generated for it; a type that
            // is not a JDefinedClass throws ClassCastException, which is caught below.
            JDefinedClass type = (JDefinedClass) fault.getBlock().getType().getJavaType().getType().getType();
            if (!m_handledClasses.contains(type))
            {
                // The class is recorded before renaming, so a second fault sharing it is skipped
                // rather than becoming "_Bean_Bean", and a class whose rename fails is not
                // retried.
                m_handledClasses.add(type);
                Field field = type.getClass().getDeclaredField("name");                 // setter does not exist
                // The name field is not public, so access must be opened before set can write it.
                field.setAccessible(true);
                field.set(type, type.name() + "_Bean");
            }
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, so generation goes on: the warning carries only
            // the message and the stack trace goes to debug.
            LOG.warn("handleFault: " + e.getMessage());
            LOG.debug("handleFault: EXCEPTION", e);
        }
    }

}
