/*
 * Defines a service fault mapped for JAX-WS and JAXB with field access, whose constructors all
 * pass their arguments unchanged to DfsException. Its only method of its own returns the full
 * stack trace as text and reports each call to the Tracing aspect with before, after-returning and
 * after-throwing hooks. The join point static part is built in a static initializer when the class
 * is initialised, before any instance can call that method.
 */
package com.emc.documentum.fs.rt;

import com.emc.documentum.fs.aspects.Tracing;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This is a serializable exception.
 */
@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/", faultBean = "com.emc.documentum.fs.rt.ServiceException_Bean")
@XmlType(name = "ServiceException", namespace = "http://rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceException extends DfsException {

    // join point reported to the Tracing aspect
    private static JoinPoint.StaticPart jpGetStackTraceAsString;

    static {
        // Placed before the constructors, but like any static block it runs once when the class is
        // initialised.
        initJoinPoints();
    }

	// ------------------------------- Constructors
    public ServiceException() {}

    /**
     * The errorCode becomes DfsException's first argument; new ServiceException("x") picks the
     * single-String constructor rather than this one, since fixed-arity overloads win over
     * varargs.
     */
    public ServiceException(String errorCode, Object... messageArgs)
    {
        super(errorCode, messageArgs);
    }

    public ServiceException(String errorCode, Throwable cause, Object... messageArgs)
    {
        super(errorCode, cause, messageArgs);
    }

    public ServiceException(String errorCode, Throwable cause)
    {
        super(errorCode, cause);
    }

    /**
     * Passes only the cause, so any error code comes from how DfsException handles a bare cause.
     */
    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String errorCode)
    {
        super(errorCode);
    }

    // ---------------------------------------------------
    @XmlTransient
    public String getStackTraceAsString() {
        JoinPoint jp = Factory.makeJP(jpGetStackTraceAsString, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(
                    jpGetStackTraceAsString, jp);
            // printStackTrace writes this exception's trace and its cause chain into the
            // StringWriter, and the flush ensures all of it is there before toString.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            this.printStackTrace(pw);
            pw.flush();
            String result = sw.toString();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(
                    result, jpGetStackTraceAsString, jp);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e,
                    jpGetStackTraceAsString, jp);
            // The caught Throwable can be rethrown without a throws clause because the try body
            // throws only unchecked exceptions.
            throw e;
        }
    }

    /**
     * Builds the single static part for getStackTraceAsString, described as a public method of
     * this class with no parameters returning String.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ServiceException.java", ServiceException.class);
        jpGetStackTraceAsString = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getStackTraceAsString", "com.emc.documentum.fs.rt.ServiceException", "", "",
                "", "java.lang.String"), 97);
    }

}
