package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for anonymous complex type "attach"
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="attach">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lifecycleInfos" type="{http://lifecycle.core.services.fs.documentum.emc.com/types/core/lifecycle}AttachLifecycleInfo" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="options" type="{http://core.fs.documentum.emc.com/types/core}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "attach", propOrder = { "lifecycleInfos", "options" } )
public class Attach {

    // The field order matches propOrder, so lifecycleInfos is written before options. Because
    // access type is FIELD, JAXB reads and writes these fields directly rather than going through
    // the accessors.
    protected List<AttachLifecycleInfo> lifecycleInfos;
    protected OperationOptions          options;

    /**
     * Gets the value of the lifecycleInfos property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * This is why there is not a <CODE>set</CODE> method for the lifecycleInfos property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLifecycleInfos().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link AttachLifecycleInfo}
     */
    public List<AttachLifecycleInfo> getLifecycleInfos() {
        // The list is created on first access, so callers never get null and can add items in
        // place. Items are marshalled in list order. The field stays null until something asks for
        // it.
        if ( lifecycleInfos == null ) {
            lifecycleInfos = new ArrayList<AttachLifecycleInfo>();
        }
        return this.lifecycleInfos;
    }

    /**
     * Gets the value of the options property.
     *
     * @return possible object is
     * {@link com.emc.documentum.fs.datamodel.core.OperationOptions}
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is
     *              {@link com.emc.documentum.fs.datamodel.core.OperationOptions}
     */
    public void setOptions( OperationOptions value ) {
        // Passing null leaves options out of the marshalled request, which the schema allows
        // because options has minOccurs 0.
        this.options = value;
    }

}
