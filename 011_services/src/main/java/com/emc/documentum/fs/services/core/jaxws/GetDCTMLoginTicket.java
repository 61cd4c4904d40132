/*
 * Request wrapper for getDCTMLoginTicket that carries two plain strings, a repository name and a
 * login user, in that order.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getDCTMLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDCTMLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"repositoryName", "loginUser"})
public class GetDCTMLoginTicket {

    // Both strings are unqualified elements. Neither is checked here for null or empty, so
    // whatever the caller sets is sent unchanged, and an unset string is simply omitted.
    @XmlElement(name = "repositoryName", namespace = "")
    private String repositoryName;
    @XmlElement(name = "loginUser", namespace = "")
    private String loginUser;

    /**
     * 
     * @return
     *     returns String
     */
    public String getRepositoryName() {
        return this.repositoryName;
    }

    /**
     * 
     * @param repositoryName
     *     the value for the repositoryName property
     */
    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getLoginUser() {
        return this.loginUser;
    }

    /**
     * 
     * @param loginUser
     *     the value for the loginUser property
     */
    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

}
