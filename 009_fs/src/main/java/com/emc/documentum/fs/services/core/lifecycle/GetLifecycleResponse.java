package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for anonymous complex type "getLifecycleResponse"
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getLifecycleResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://lifecycle.core.services.fs.documentum.emc.com/types/core/lifecycle}LifecycleInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "getLifecycleResponse", propOrder = { "_return" } )
public class GetLifecycleResponse {

    // The field is named _return because return is a reserved word. @XmlElement maps it back to
    // the schema element name "return", while propOrder must use the field name "_return".
    @XmlElement( name = "return" )
    protected List<LifecycleInfo> _return;

    /**
     * Gets the value of the return property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LifecycleInfo}
     */
    public List<LifecycleInfo> getReturn() {
        // A response with no return elements gives an empty list here, never null.
        if ( _return == null ) {
            _return = new ArrayList<LifecycleInfo>();
        }
        return this._return;
    }

}
