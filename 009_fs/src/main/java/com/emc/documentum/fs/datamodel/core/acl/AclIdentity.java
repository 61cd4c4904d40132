/*
 * JAXB bean holding the three strings that identify an ACL, bound by field in the order name,
 * domain, repositoryName. It neither checks nor normalizes anything, so any of the three may be
 * null or empty.
 */
package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Names an ACL: its name, its domain (owner) and its repository.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AclIdentity", propOrder = {
    "name",
    "domain",
    "repositoryName"
})
public class AclIdentity {

    protected String name;
    protected String domain;
    protected String repositoryName;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

}
