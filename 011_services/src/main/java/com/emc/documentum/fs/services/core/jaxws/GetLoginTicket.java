/*
 * Request wrapper for getLoginTicket that pairs a RepositoryName object with LoginTicketOptions
 * instead of plain strings. JAXB binds both fields directly, in the order given below.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"repositoryName", "options"})
public class GetLoginTicket {

    // This is a typed element rather than a string, so its inner structure comes from
    // RepositoryName's own mapping. A null value means the element is left out.
    @XmlElement(name = "repositoryName", namespace = "")
    private RepositoryName repositoryName;
    // Unlike the options fields of Execute, Get and GetCurrent, this one is typed as
    // LoginTicketOptions, not OperationOptions.
    @XmlElement(name = "options", namespace = "")
    private LoginTicketOptions options;

    /**
     * 
     * @return
     *     returns RepositoryName
     */
    public RepositoryName getRepositoryName() {
        return this.repositoryName;
    }

    /**
     * 
     * @param repositoryName
     *     the value for the repositoryName property
     */
    public void setRepositoryName(RepositoryName repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * 
     * @return
     *     returns LoginTicketOptions
     */
    public LoginTicketOptions getOptions() {
        return this.options;
    }

    /**
     * 
     * @param options
     *     the value for the options property
     */
    public void setOptions(LoginTicketOptions options) {
        this.options = options;
    }

}
