/*
 * Binds the getRepositoryListResponse element, which returns zero or more Repository objects. Each
 * one is written as a separate return element.
 */
package com.emc.documentum.fs.services.search.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryListResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryListResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetRepositoryListResponse {

    /**
     * Each Repository in the list becomes its own unqualified return element, repeated in list
     * order. A null or empty list writes no return elements, and reading fills the list through
     * the field.
     */
    @XmlElement(name = "return", namespace = "")
    private java.util.List<com.emc.documentum.fs.datamodel.core.query.Repository> _return;

    /**
     *
     * @return
     *     returns List<Repository>
     */
    public java.util.List<com.emc.documentum.fs.datamodel.core.query.Repository> getReturn() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(java.util.List<com.emc.documentum.fs.datamodel.core.query.Repository> _return) {
        // Stores the caller's list reference rather than a copy, so later changes to that list are
        // seen here.
        this._return = _return;
    }

}
