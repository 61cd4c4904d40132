/*
 * Holds the single ProgressInfo value of the getStatusResponse XML type, which JAXB binds by field
 * under the element name "return". Both accessors report their run to the Tracing aspect: each
 * builds a join point from a static part prepared once when the class loads, calls the before
 * advice, then reads or writes the field. On success it calls the afterReturning advice; on any
 * throwable it calls the afterThrowing advice and rethrows. The static block must fill the static
 * parts before any accessor runs.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Java class for getStatusResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatusResponse", propOrder = {
    "_return"
})
public class GetStatusResponse {

    // JAXB maps this field directly because access type is FIELD; `return` is a Java keyword, so
    // the field carries an underscore while the XML element keeps the plain name.
    @XmlElement(name = "return")
    protected ProgressInfo _return;
    // Static descriptions of the getReturn and setReturn executions, shared by every instance and
    // filled only by ajc$preClinit.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Runs at class initialization, so both static parts are set before any accessor passes
        // them to Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ProgressInfo }
     *     
     */
    public ProgressInfo getReturn() {
        // The join point uses this instance as both the executing object and the target, with no
        // arguments for a getter.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_0, point);
            ProgressInfo result = _return;
            // The advice receives the value actually returned, which is null until setReturn has
            // stored something.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, ajc$tjp_0, point);
            return result;
        } catch (Throwable e) {
            // Catching Throwable lets the advice see failures from the before advice too;
            // rethrowing the same object leaves the caller's exception unchanged.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_0, point);
            throw e;
        }
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProgressInfo }
     *     
     */
    public void setReturn(ProgressInfo value) {
        // Passing value into the join point lets the advice see what is about to be stored.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(ajc$tjp_1, point);
            this._return = value;
            // A void method has no result, so null stands for the returned value.
            Tracing.aspectOf()
                    .ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, ajc$tjp_1, point);
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, ajc$tjp_1, point);
            throw e;
        }
    }

    // Registers the join points reported to the tracing aspect.
    private static void ajc$preClinit() {
        // The factory records the file name and owning class that each signature built below is
        // tied to.
        Factory factory = new Factory("GetStatusResponse.java", GetStatusResponse.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getReturn", "com.emc.documentum.fs.rt.services.GetStatusResponse", "", "",
                "", "com.emc.documentum.fs.datamodel.core.content.ProgressInfo"), 47);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setReturn", "com.emc.documentum.fs.rt.services.GetStatusResponse",
                "com.emc.documentum.fs.datamodel.core.content.ProgressInfo", "value", "", "void"), 59);
    }

}
