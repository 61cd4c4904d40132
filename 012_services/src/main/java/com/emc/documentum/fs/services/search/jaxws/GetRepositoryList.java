/*
 * Binds the getRepositoryList element, whose only child is the OperationOptions. No query is sent,
 * and the reply, getRepositoryListResponse, holds a list of Repository objects.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With a single field, no propOrder is needed. FIELD access binds options directly rather than
 * through the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryList", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryList", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetRepositoryList {

    /**
     * When this is null, the options element is omitted and the root element is written empty.
     */
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     *
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     *
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
