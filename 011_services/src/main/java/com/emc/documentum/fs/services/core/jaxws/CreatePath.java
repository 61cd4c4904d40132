/*
 * Carries the inputs of a createPath XML element, an ObjectPath and a repository name, which JAXB
 * binds to the private fields directly. The accessors copy references only.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectPath;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes objectPath first and repositoryName second. Each entry must match a field name
 * exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createPath", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "objectPath", "repositoryName" })
@XmlRootElement(name = "createPath", namespace = "http://core.services.fs.documentum.emc.com/")
public class CreatePath {

    @XmlElement(name = "objectPath", namespace = "")
    private ObjectPath objectPath;
    // A plain string with no validation here. When null it is left out on writing, and when the
    // element is absent on reading it stays null.
    @XmlElement(name = "repositoryName", namespace = "")
    private String repositoryName;

    /**
     * 
     * @return
     *     returns ObjectPath
     */
    public ObjectPath getObjectPath() {
        return this.objectPath;
    }

    /**
     * 
     * @param objectPath
     *     the value for the objectPath property
     */
    public void setObjectPath(ObjectPath objectPath) {
        this.objectPath = objectPath;
    }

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

}
