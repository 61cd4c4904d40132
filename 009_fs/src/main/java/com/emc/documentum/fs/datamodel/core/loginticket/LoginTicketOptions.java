package com.emc.documentum.fs.datamodel.core.loginticket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * What a login ticket is asked for: user, scope, lifetime in minutes, single use, and the repository it is valid for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginTicketOptions", propOrder = {
    "userName",
    "scope",
    "timeOut",
    "singleUse",
    "repositoryName"
})
public class LoginTicketOptions {

    protected String userName;
    protected String scope;
    protected Integer timeOut;
    protected Boolean singleUse;
    protected String repositoryName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String value) {
        this.scope = value;
    }

    /** 0 when not given: the repository's default lifetime. */
    public Integer getTimeOut() {
        return timeOut == null ? 0 : timeOut;
    }

    public void setTimeOut(Integer value) {
        this.timeOut = value;
    }

    /** false when not given, the repository's default. */
    public Boolean getSingleUse() {
        return singleUse != null && singleUse;
    }

    public void setSingleUse(Boolean value) {
        this.singleUse = value;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

}
