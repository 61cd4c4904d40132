/*
 * Holds the ServiceContext value of the lookupResponse XML type, which JAXB binds by field under
 * the element name "return". getReturn and setReturn surround their field access with Tracing
 * aspect calls. The before advice runs first, then the access, then either the afterReturning
 * advice or the afterThrowing advice followed by a rethrow. Both use join point descriptions that
 * the static initializer builds once for the class, so those must exist before any accessor call.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Java class for lookupResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookupResponse", propOrder = {
    "_return"
})
public class LookupResponse {

    // The XmlElement name restores "return" in the XML, since a Java field cannot use that keyword
    // as its name.
    @XmlElement(name = "return")
    protected ServiceContext _return;
    // Shared static parts describing the two accessor executions; they stay null only until the
    // class initializer has run.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Filling the static parts here guarantees that Factory.makeJP never receives an unset
        // description.
        ajc$preClinit();
    }

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceContext }
     *     
     */
    public ServiceContext getReturn() {
        // Builds a fresh join point per call, using this instance as both the current object and
        // the target.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_0, point);
            ServiceContext result = _return;
            // The ServiceContext read is passed to the advice as the result, null if none was set.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_0, point);
            return result;
        } catch (Throwable e) {
            // Because Throwable is caught, errors in the before advice also reach afterThrowing
            // before being rethrown unchanged.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_0, point);
            throw e;
        }
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceContext }
     *     
     */
    public void setReturn(ServiceContext value) {
        // The join point carries the incoming ServiceContext so the advice can see the argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_1, point);
            this._return = value;
            // No return value exists for this void setter, so null is reported.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, ajc$tjp_1, point);
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_1, point);
            throw e;
        }
    }

    // Registers the join points reported to the tracing aspect.
    private static void ajc$preClinit() {
        // The factory ties each signature to this file name and class.
        Factory factory = new Factory("LookupResponse.java", LookupResponse.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getReturn", "com.emc.documentum.fs.rt.services.LookupResponse", "", "", "",
                "com.emc.documentum.fs.datamodel.core.context.ServiceContext"), 47);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setReturn", "com.emc.documentum.fs.rt.services.LookupResponse",
                "com.emc.documentum.fs.datamodel.core.context.ServiceContext", "value", "", "void"), 59);
    }

}
