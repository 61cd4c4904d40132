/*
 * Supplies JAXB with new, empty request and response beans for the getDeploymentId,
 * getHttpSessionId and getStatus operations. It also supplies JAXBElement wrappers that bind each
 * bean to its qualified element name in the services namespace, so a bean can be marshalled as a
 * root element. @XmlRegistry marks the class as a registry whose factory methods a JAXB context
 * uses, and each @XmlElementDecl maps one element name to one class. Every method wraps a single
 * step of work in calls to the Tracing aspect. It builds a JoinPoint from a static part, runs
 * before advice, then runs after-returning advice with the result, or after-throwing advice before
 * rethrowing.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.aspects.Tracing;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlRegistry
public class ObjectFactory
{
    private final static QName _GetDeploymentId_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getDeploymentId");
    private final static QName _GetDeploymentIdResponse_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getDeploymentIdResponse");
    private final static QName _GetHttpSessionId_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getHttpSessionId");
    private final static QName _GetHttpSessionIdResponse_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getHttpSessionIdResponse");
    private final static QName _GetStatus_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getStatus");
    private final static QName _GetStatusResponse_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "getStatusResponse");

    /**
     * The registry keeps no per-instance state. JAXB creates it reflectively through this public
     * no-argument constructor, so removing the constructor or adding required parameters would
     * stop that.
     */
    public ObjectFactory()
    {
    }

    /**
     * Returns a new, empty GetDeploymentId bean with no fields set. The JoinPoint names this
     * factory as both this and target and carries no arguments, so the tracing advice sees a
     * zero-argument call.
     */
    public GetDeploymentId createGetDeploymentId()
    {
        // ajc$tjp_0 is assigned in the static initializer. Java runs that initializer before any
        // instance method, so the static part is never null here.
        JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this);
        GetDeploymentId result = null;

        try
        {
            // Before advice runs ahead of construction, so a trace entry exists even if the bean's
            // constructor throws.
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_0, tjp);
            result = new GetDeploymentId();
            // After-returning advice receives the new object. Because this call sits inside the
            // try, an exception thrown by the advice itself also ends up in the after-throwing
            // branch.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_0, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_0, tjp);
            // The catch block only observes the failure and passes the original Throwable on,
            // unless the after-throwing advice throws first and replaces it.
            throw t;
        }
        return result;
    }

    /**
     * Same traced pattern as createGetDeploymentId, but it uses static part ajc$tjp_1 and returns
     * an empty GetDeploymentIdResponse.
     */
    public GetDeploymentIdResponse createGetDeploymentIdResponse()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_1, this, this);
        GetDeploymentIdResponse result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_1, tjp);
            result = new GetDeploymentIdResponse();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_1, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_1, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Same traced pattern, using ajc$tjp_2, and returns an empty GetHttpSessionId request bean.
     */
    public GetHttpSessionId createGetHttpSessionId()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_2, this, this);
        GetHttpSessionId result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_2, tjp);
            result = new GetHttpSessionId();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_2, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_2, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Same traced pattern, using ajc$tjp_3, and returns an empty GetHttpSessionIdResponse.
     */
    public GetHttpSessionIdResponse createGetHttpSessionIdResponse()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_3, this, this);
        GetHttpSessionIdResponse result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_3, tjp);
            result = new GetHttpSessionIdResponse();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_3, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_3, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Same traced pattern, using ajc$tjp_4, and returns an empty GetStatus request bean.
     */
    public GetStatus createGetStatus()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_4, this, this);
        GetStatus result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_4, tjp);
            result = new GetStatus();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_4, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_4, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Same traced pattern, using ajc$tjp_5, and returns an empty GetStatusResponse.
     */
    public GetStatusResponse createGetStatusResponse()
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_5, this, this);
        GetStatusResponse result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_5, tjp);
            result = new GetStatusResponse();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_5, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_5, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetDeploymentId bean in a JAXBElement named getDeploymentId. This overloads the
     * no-argument factory of the same name, and the two are told apart only by the parameter, with
     * each one reporting through its own static part.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getDeploymentId")
    public JAXBElement<GetDeploymentId> createGetDeploymentId(GetDeploymentId value)
    {
        // The bean is passed to makeJP as the only argument, so the tracing advice can see the
        // value being wrapped.
        JoinPoint tjp = Factory.makeJP(ajc$tjp_6, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_6, tjp);
            // A null scope marks a global element declaration rather than one local to an
            // enclosing class. The value is stored as given, and this method makes no null check
            // on it.
            result = new JAXBElement(_GetDeploymentId_QNAME, GetDeploymentId.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_6, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_6, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetDeploymentIdResponse under the getDeploymentIdResponse name, with the same global
     * scope and the same tracing through ajc$tjp_7.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getDeploymentIdResponse")
    public JAXBElement<GetDeploymentIdResponse> createGetDeploymentIdResponse(GetDeploymentIdResponse value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_7, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_7, tjp);
            result = new JAXBElement(_GetDeploymentIdResponse_QNAME, GetDeploymentIdResponse.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_7, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_7, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetHttpSessionId bean under the getHttpSessionId name and traces through ajc$tjp_8.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getHttpSessionId")
    public JAXBElement<GetHttpSessionId> createGetHttpSessionId(GetHttpSessionId value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_8, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_8, tjp);
            result = new JAXBElement(_GetHttpSessionId_QNAME, GetHttpSessionId.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_8, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_8, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetHttpSessionIdResponse under the getHttpSessionIdResponse name and traces through
     * ajc$tjp_9.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getHttpSessionIdResponse")
    public JAXBElement<GetHttpSessionIdResponse> createGetHttpSessionIdResponse(GetHttpSessionIdResponse value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_9, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_9, tjp);
            result = new JAXBElement(_GetHttpSessionIdResponse_QNAME, GetHttpSessionIdResponse.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_9, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_9, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetStatus bean under the getStatus name and traces through ajc$tjp_10.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getStatus")
    public JAXBElement<GetStatus> createGetStatus(GetStatus value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_10, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_10, tjp);
            result = new JAXBElement(_GetStatus_QNAME, GetStatus.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_10, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_10, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Wraps a GetStatusResponse under the getStatusResponse name and traces through ajc$tjp_11.
     */
    @XmlElementDecl(namespace = "http://services.rt.fs.documentum.emc.com/", name = "getStatusResponse")
    public JAXBElement<GetStatusResponse> createGetStatusResponse(GetStatusResponse value)
    {
        JoinPoint tjp = Factory.makeJP(ajc$tjp_11, this, this, value);
        JAXBElement result = null;

        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_11, tjp);
            result = new JAXBElement(_GetStatusResponse_QNAME, GetStatusResponse.class, null, value);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_11, tjp);
        }
        catch (Throwable t)
        {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(t, ajc$tjp_11, tjp);
            throw t;
        }
        return result;
    }

    /**
     * Holds one static part per factory method, in declaration order: entries 0 to 5 cover the
     * no-argument factories and entries 6 to 11 cover the wrappers. Each is filled once in the
     * static initializer and shared by every instance and thread.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;

    static
    {
        // The Factory is keyed by the source file name and this class. Each makeSJP call records a
        // method-execution join point that carries the method name, declaring type, parameter type
        // and name, and return type.
        Factory factory = new Factory("ObjectFactory.java", com.emc.documentum.fs.rt.services.ObjectFactory.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetDeploymentId", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetDeploymentId"), 45);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetDeploymentIdResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetDeploymentIdResponse"), 53);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetHttpSessionId", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetHttpSessionId"), 61);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetHttpSessionIdResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetHttpSessionIdResponse"), 69);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetStatus", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetStatus"), 77);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetStatusResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.services.GetStatusResponse"), 85);
        // The wrapper overloads share their names with the no-argument factories, so these
        // signatures differ only in the parameter entries and the JAXBElement return type. When a
        // method is renamed or its parameters change, these strings must be updated too, because
        // the signature reported through the join point is built from them.
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetDeploymentId", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetDeploymentId", "value", "", "javax.xml.bind.JAXBElement"), 98);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetDeploymentIdResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetDeploymentIdResponse", "value", "", "javax.xml.bind.JAXBElement"), 111);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetHttpSessionId", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetHttpSessionId", "value", "", "javax.xml.bind.JAXBElement"), 124);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetHttpSessionIdResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetHttpSessionIdResponse", "value", "", "javax.xml.bind.JAXBElement"), 137);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetStatus", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetStatus", "value", "", "javax.xml.bind.JAXBElement"), 150);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createGetStatusResponse", "com.emc.documentum.fs.rt.services.ObjectFactory", "com.emc.documentum.fs.rt.services.GetStatusResponse", "value", "", "javax.xml".concat(".bind.JAXBElement")), 163);
    }
}
