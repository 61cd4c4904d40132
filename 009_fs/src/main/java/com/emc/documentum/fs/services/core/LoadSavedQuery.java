package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loadSavedQuery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="loadSavedQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="savedQueryId" type="ObjectIdentity" minOccurs="0"/>
 *         &lt;element name="pagingInfo" type="PagingInfo" minOccurs="0"/>
 *         &lt;element name="options" type="OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loadSavedQuery", propOrder = {
    "savedQueryId",
    "pagingInfo",
    "options"
})
@SuppressWarnings("all") 
public class LoadSavedQuery {

    // Field access binds each field to the element of the same name, in propOrder order, so
    // renaming a field renames the element. All three are optional, and a null field is omitted
    // from the XML instead of being sent empty.
    protected ObjectIdentity savedQueryId;
    // Paging info is optional. When it is null, no pagingInfo element is written at all.
    protected PagingInfo pagingInfo;
    protected OperationOptions options;

    /**
     * Gets the value of the savedQueryId property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getSavedQueryId() {
        return savedQueryId;
    }

    /**
     * Sets the value of the savedQueryId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setSavedQueryId(ObjectIdentity value) {
        this.savedQueryId = value;
    }

    /**
     * Gets the value of the pagingInfo property.
     * 
     * @return
     *     possible object is
     *     {@link PagingInfo }
     *     
     */
    public PagingInfo getPagingInfo() {
        return pagingInfo;
    }

    /**
     * Sets the value of the pagingInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link PagingInfo }
     *     
     */
    public void setPagingInfo(PagingInfo value) {
        this.pagingInfo = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link OperationOptions }
     *     
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationOptions }
     *     
     */
    public void setOptions(OperationOptions value) {
        this.options = value;
    }

}
