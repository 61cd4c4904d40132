package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pluginType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pluginType">
 *   &lt;complexContent>
 *     &lt;extension base="{}moduleType">
 *       &lt;attribute name="ptype" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginType")
public class PluginType extends ModuleType {

    /**
     * An optional attribute added on top of ModuleType. It is null when absent. Everything else,
     * including the required id, is inherited.
     */
    @XmlAttribute
    protected String ptype;

    /**
     * @return the ptype
     */
    public String getPtype() {
        return ptype;
    }

    /**
     * @param value
     *            the ptype to set
     */
    public void setPtype(String value) {
        this.ptype = value;
    }

}
