/*
 * Maps the loadSavedQuery element to fields that JAXB binds directly: the ObjectIdentity of a
 * saved query, PagingInfo and OperationOptions. LoadSavedQueryResponse carries the SavedQuery that
 * results.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access and this propOrder list, the XML children appear as savedQueryId, pagingInfo,
 * options, matching the field order below; renaming a field without updating propOrder makes JAXB
 * reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loadSavedQuery", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "savedQueryId",
        "pagingInfo",
        "options"
})
@XmlRootElement(name = "loadSavedQuery", namespace = "http://core.services.fs.documentum.emc.com/")
public class LoadSavedQuery {

    // Each child uses an empty namespace, so it is written unqualified even though the root
    // element is in the service namespace.
    @XmlElement(name = "savedQueryId", namespace = "")
    private ObjectIdentity savedQueryId;
    // A message without a pagingInfo element leaves this field null, and the getter returns that
    // null unchanged.
    @XmlElement(name = "pagingInfo", namespace = "")
    private PagingInfo pagingInfo;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns ObjectIdentity
     */
    public ObjectIdentity getSavedQueryId() {
        return this.savedQueryId;
    }

    /**
     * 
     * @param savedQueryId
     *     the value for the savedQueryId property
     */
    public void setSavedQueryId(ObjectIdentity savedQueryId) {
        this.savedQueryId = savedQueryId;
    }

    /**
     * 
     * @return
     *     returns PagingInfo
     */
    public PagingInfo getPagingInfo() {
        return this.pagingInfo;
    }

    /**
     * 
     * @param pagingInfo
     *     the value for the pagingInfo property
     */
    public void setPagingInfo(PagingInfo pagingInfo) {
        this.pagingInfo = pagingInfo;
    }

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
