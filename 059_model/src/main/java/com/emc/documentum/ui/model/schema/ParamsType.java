package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for paramsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="paramsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://documentum.emc.com/2010/UI-Model}param" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paramsType", propOrder = { "param" })
public class ParamsType {

    // The schema allows one or more param elements. The list may still be empty here, since
    // nothing in this class checks the count.
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
    protected List<ParamType> param;

    // Never returns null. The list is returned live and keeps the document order of the param
    // elements.
    public List<ParamType> getParam() {
        if (param == null) {
            param = new ArrayList<>();
        }
        return param;
    }

}
