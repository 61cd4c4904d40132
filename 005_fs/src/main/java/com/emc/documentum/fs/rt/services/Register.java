/*
 * Carries the two fields of the register request, a ServiceContext and a host string, as a
 * JAXB-bound bean. Each getter and setter runs inside the Tracing aspect. It builds a JoinPoint
 * from a static part set in the static initializer, runs before advice, reads or writes the field,
 * then runs after-returning advice, or after-throwing advice followed by a rethrow.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * With FIELD access, JAXB reads and writes context and host directly and skips the traced
 * accessors, so marshalling produces no trace entries. propOrder places context before host in the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "register", propOrder = {"context","host"} )
public class Register
{
    // Both fields stay null until they are set, and neither setter checks its argument.
    protected ServiceContext context;
    protected String host;

    public Register()
    {
    }

    // Returns the stored context, which may be null, and hands the same reference to
    // after-returning advice.
    public ServiceContext getContext()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this);
        ServiceContext result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_0, tjp);
            result = context;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_0, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_0, tjp);
            throw t;
        }
        return result;
    }

    // The join point records the new value as its argument. After-returning advice receives null
    // because the method returns nothing.
    public void setContext(ServiceContext value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_1, this, this, value);

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_1, tjp);
            context = value;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, ajc$tjp_1, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_1, tjp);
            throw t;
        }
    }

    public String getHost()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_2, this, this);
        String result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_2, tjp);
            result = host;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_2, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_2, tjp);
            throw t;
        }
        return result;
    }

    // Stores the host exactly as given, with no trimming or validation, and reports it to tracing
    // through ajc$tjp_3.
    public void setHost(String value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_3, this, this, value);

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_3, tjp);
            host = value;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, ajc$tjp_3, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_3, tjp);
            throw t;
        }
    }

    // One static part per accessor: 0 for getContext, 1 for setContext, 2 for getHost and 3 for
    // setHost.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    static
    {
        // Each signature built here names the accessor, its parameter type and name where it has
        // one, and its return type. These must be updated if an accessor changes, since tracing
        // reports what is recorded here.
        Factory factory = new Factory("Register.java", Register.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContext", "com.emc.documentum.fs.rt.services.Register", "", "", "", "com.emc.documentum.fs.datamodel.core.context.ServiceContext"), 48);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContext", "com.emc.documentum.fs.rt.services.Register", "com.emc.documentum.fs.datamodel.core.context.ServiceContext", "value", "", "void"), 60);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getHost", "com.emc.documentum.fs.rt.services.Register", "", "", "", "java.lang.String"), 72);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setHost", "com.emc.documentum.fs.rt.services.Register", "java.lang.String", "value", "", "void"), 84);
    }
}
