/*
 * Checked exception that JAX-WS maps to a SOAP fault through WebFault, carrying a
 * SerializableException_Bean as its fault detail alongside the message and optional cause. The
 * bean is fixed at construction and read back through getFaultInfo, whose body reports entry, the
 * returned value and any throwable to the shared Tracing aspect.
 */
package com.emc.documentum.fs.jaxws.compat;

import com.emc.documentum.fs.aspects.Tracing;

import javax.xml.ws.WebFault;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@WebFault(name = "SerializableException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class SerializableException_Exception extends Exception {
    
    /**
     * Set only by the constructors with no null check, so getFaultInfo can return null.
     */
    private SerializableException_Bean faultInfo;

    public SerializableException_Exception(String message, SerializableException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SerializableException_Exception(String message, SerializableException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SerializableException_Bean getFaultInfo() {
        JoinPoint point = Factory.makeJP(jpGetFaultInfo, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetFaultInfo, point);
            SerializableException_Bean result = this.faultInfo;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetFaultInfo, point);
            return result;
        } catch (Throwable e) {
            // The aspect is told of the throwable first; the rethrow is legal without a throws
            // clause because the try body can only raise unchecked throwables.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetFaultInfo, point);
            throw e;
        }
    }
    /**
     * Built once by the static block and shared by every instance; each getFaultInfo call pairs it
     * with this object in a fresh JoinPoint.
     */
    private static final JoinPoint.StaticPart jpGetFaultInfo;

    static {
        Factory factory = new Factory("SerializableException_Exception.java", SerializableException_Exception.class);
        jpGetFaultInfo = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFaultInfo", "com.emc.documentum.fs.jaxws.compat.SerializableException_Exception", "", "", "", "com.emc.documentum.fs.jaxws.compat.SerializableException_Bean"), 49);
    }
}
