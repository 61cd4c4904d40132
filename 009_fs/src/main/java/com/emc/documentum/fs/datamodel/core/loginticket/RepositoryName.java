/*
 * Wraps a single repository name so it can be marshalled as its own XML type, with the field bound
 * directly by JAXB.
 */
package com.emc.documentum.fs.datamodel.core.loginticket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The repository a login ticket request opens its session on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepositoryName", propOrder = {
    "repository"
})
public class RepositoryName {

    // Null until set; JAXB reads and writes the field directly, not through the setter.
    protected String repository;

    public String getRepository() {
        return repository;
    }

    public void setRepository(String value) {
        this.repository = value;
    }

}
