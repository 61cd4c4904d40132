package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.QueryStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stopSearchResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="stopSearchResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}return"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopSearchResponse", propOrder = { "_return"
})
public class StopSearchResponse {

    // "return" is a Java keyword, so the field is _return and this annotation restores the element
    // name that the port's default @WebResult reads.
    @XmlElement(name = "return")
    protected QueryStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link QueryStatus }
     *
     */
    public QueryStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link QueryStatus }
     *
     */
    public void setReturn(QueryStatus value) {
        this._return = value;
    }

}
