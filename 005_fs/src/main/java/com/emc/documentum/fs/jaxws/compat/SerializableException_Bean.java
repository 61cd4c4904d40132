package com.emc.documentum.fs.jaxws.compat;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.DfsExceptionHolder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Java class for SerializableException complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SerializableException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="exceptionBean" type="{http://rt.fs.documentum.emc.com/}exceptionBean" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SerializableException", propOrder = {
    "exceptionBean",
    "message"
})
public class SerializableException_Bean {

    // Entries may be null and are written as nil elements. JAXB fills this field directly because
    // access is by field, so it stays null when no element is read.
    @XmlElement(nillable = true)
    protected List<DfsExceptionHolder> exceptionBean;
    // Optional in the schema, so null means absent.
    protected String message;

    /**
     * Gets the value of the exceptionBean property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exceptionBean property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExceptionBean().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DfsExceptionHolder }
     * 
     * 
     */
    public List<DfsExceptionHolder> getExceptionBean() {
        // Every accessor follows the same order: build the join point, call the Tracing
        // before-advice, do the work, then report the result or the failure. If the before-advice
        // throws, the afterThrowing advice still runs, because the call is inside the try.
        JoinPoint point = Factory.makeJP(jpGetExceptionBean, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetExceptionBean, point);
            // The list is created on first call, so this getter never returns null. Callers add to
            // the live list; no setter exists.
            if (exceptionBean == null) {
                exceptionBean = new ArrayList<DfsExceptionHolder>();
            }
            List<DfsExceptionHolder> result = this.exceptionBean;
            // The same list that is returned is handed to the advice, so advice that changes it
            // changes the bean.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetExceptionBean, point);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetExceptionBean, point);
            // Rethrowing a caught Throwable compiles only because the try body throws no checked
            // exception. Adding a call that does would force a throws clause.
            throw e;
        }
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        JoinPoint point = Factory.makeJP(jpGetMessage, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetMessage, point);
            String result = message;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetMessage, point);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetMessage, point);
            throw e;
        }
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        JoinPoint point = Factory.makeJP(jpSetMessage, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpSetMessage, point);
            this.message = value;
            // Null stands for the void result.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, jpSetMessage, point);
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpSetMessage, point);
            throw e;
        }
    }
    // These static parts are built once when the class loads and shared by every call. They must
    // be assigned before any traced method runs.
    private static final JoinPoint.StaticPart jpGetExceptionBean;
    private static final JoinPoint.StaticPart jpGetMessage;
    private static final JoinPoint.StaticPart jpSetMessage;

    static {
        // The numbers passed to makeSJP are kept as given and must match their method signatures
        // one for one.
        Factory factory = new Factory("SerializableException_Bean.java", SerializableException_Bean.class);
        jpGetExceptionBean = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionBean", "com.emc.documentum.fs.jaxws.compat.SerializableException_Bean", "", "", "", "java.util.List"), 65);
        jpGetMessage = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMessage", "com.emc.documentum.fs.jaxws.compat.SerializableException_Bean", "", "", "", "java.lang.String"), 80);
        jpSetMessage = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMessage", "com.emc.documentum.fs.jaxws.compat.SerializableException_Bean", "java.lang.String:", "value:", "", "void"), 92);
    }
}
