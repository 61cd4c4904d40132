package com.emc.documentum.fs.services.ci;

import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for analyzeResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="analyzeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://ci.datamodel.fs.documentum.emc.com/}AnalyticsResult" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "analyzeResponse", propOrder = {
    "_return"
})
public class AnalyzeResponse {

    // The XML element is "return"; the underscore only avoids the Java keyword.
    @XmlElement(name = "return")
    protected List<AnalyticsResult> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AnalyticsResult }
     * 
     * 
     */
    public List<AnalyticsResult> getReturn() {
        // Creates the list lazily, so callers never get null. A response with no return elements
        // yields an empty list here.
        if (_return == null) {
            _return = new ArrayList<AnalyticsResult>();
        }
        return this._return;
    }

}
