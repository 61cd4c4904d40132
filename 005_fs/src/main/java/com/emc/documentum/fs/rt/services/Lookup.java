/*
 * Holds the token string of the lookup XML type, which JAXB binds straight from the field.
 * getToken and setToken each wrap their single read or write in calls to the Tracing aspect. The
 * aspect is called before the access, after a normal return, or after a throwable, which is then
 * rethrown. The join point descriptions they pass are static and are built once in the class
 * initializer, so they exist before any instance is used.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.aspects.Tracing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Java class for lookup complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookup", propOrder = {
    "token"
})
public class Lookup {

    // With FIELD access, JAXB reads and writes this field itself, bypassing the traced accessors.
    protected String token;
    // One static part per accessor, indexed 0 for getToken and 1 for setToken, set by
    // ajc$preClinit.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Class initialization fills ajc$tjp_0 and ajc$tjp_1 before any instance method can use
        // them.
        ajc$preClinit();
    }

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToken() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_0, point);
            String result = token;
            // The token read, possibly null, is handed to the afterReturning advice before being
            // returned.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_0, point);
            return result;
        } catch (Throwable e) {
            // The advice runs on any throwable, including one raised by the before advice, and the
            // same throwable is rethrown to the caller.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_0, point);
            throw e;
        }
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToken(String value) {
        // The new token is included in the join point so the advice can log the value being set.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_1, point);
            this.token = value;
            // setToken returns nothing, so afterReturning gets null as its result.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, ajc$tjp_1, point);
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_1, point);
            throw e;
        }
    }

    // Registers the join points reported to the tracing aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("Lookup.java", Lookup.class);
        // Each signature lists the declaring type, parameter types and names, and return type of
        // the traced method.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getToken", "com.emc.documentum.fs.rt.services.Lookup", "", "", "",
                "java.lang.String"), 44);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setToken", "com.emc.documentum.fs.rt.services.Lookup", "java.lang.String",
                "value", "", "void"), 56);
    }

}
