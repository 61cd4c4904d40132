package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDCTMLoginTicket", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "repositoryName",
    "options"
})
@SuppressWarnings("all")
public class GetDCTMLoginTicket {

    protected RepositoryName repositoryName;
    protected LoginTicketOptions options;

    public RepositoryName getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(RepositoryName value) {
        this.repositoryName = value;
    }

    public LoginTicketOptions getOptions() {
        return options;
    }

    public void setOptions(LoginTicketOptions value) {
        this.options = value;
    }

}
