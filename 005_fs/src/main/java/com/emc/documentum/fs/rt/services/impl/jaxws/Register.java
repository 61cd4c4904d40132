package com.emc.documentum.fs.rt.services.impl.jaxws;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper object for method register, mapping between
 * Java methods and XML web service messages payload.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "register", namespace = "http://services.rt.fs.documentum.emc.com/", propOrder = { "context", "host" })
@XmlRootElement(name = "register", namespace = "http://services.rt.fs.documentum.emc.com/")
public class Register {

    // Empty namespace leaves this child unqualified even though the root element is in the service
    // namespace. propOrder lists field names, so renaming this field requires updating propOrder.
    @XmlElement(name = "context", namespace = "")
    private ServiceContext context;
    // Serialized after context, since propOrder fixes the element sequence.
    @XmlElement(name = "host", namespace = "")
    private String host;

    /**
     * 
     * @return
     *     returns ServiceContext
     */
    public ServiceContext getContext() {
        return this.context;
    }

    /**
     * 
     * @param context
     *     the value for the context property
     */
    public void setContext(ServiceContext context) {
        this.context = context;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getHost() {
        return this.host;
    }

    /**
     * 
     * @param host
     *     the value for the host property
     */
    public void setHost(String host) {
        this.host = host;
    }

}
