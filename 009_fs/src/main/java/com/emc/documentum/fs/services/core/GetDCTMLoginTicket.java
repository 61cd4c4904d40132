/*
 * JAXB request bean for getDCTMLoginTicket: field access binds repositoryName and loginUser as
 * child elements, written in propOrder order.
 */
package com.emc.documentum.fs.services.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDCTMLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "repositoryName",
    "loginUser"
})
@SuppressWarnings("all")
public class GetDCTMLoginTicket {

    // Either field stays null when its element is absent, and a null field is left out when
    // marshalling.
    protected String repositoryName;
    protected String loginUser;

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String value) {
        this.loginUser = value;
    }

}
