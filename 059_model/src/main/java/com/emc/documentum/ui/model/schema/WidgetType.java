package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for widgetType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="widgetType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://documentum.emc.com/2010/UI-Model}moduleType">
 *       &lt;sequence>
 *         &lt;element name="displayConfig" type="{http://documentum.emc.com/2010/UI-Model}displayConfigType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="xtype"/>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "widgetType", propOrder = {
        "displayConfig"
})
@XmlSeeAlso({
        // Registers the subclass with the JAXB context so that WidgetContainerType instances
        // marshal and unmarshal under their own type.
        WidgetContainerType.class
})
public class WidgetType extends ModuleType {

    // Optional child element; null means it is left out on marshal. It is written after any
    // elements inherited from ModuleType.
    protected DisplayConfigType displayConfig;
    // Untyped attribute, kept as the raw string.
    @XmlAttribute protected String xtype;

    /**
     * Gets the value of the displayConfig property.
     *
     * @return possible object is {@link DisplayConfigType }
     */
    public DisplayConfigType getDisplayConfig() {
        return displayConfig;
    }

    /**
     * Sets the value of the displayConfig property.
     *
     * @param value allowed object is {@link DisplayConfigType }
     *
     */
    public void setDisplayConfig(DisplayConfigType value) {
        this.displayConfig = value;
    }

    /**
     * Gets the value of the xtype property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getXtype() {
        return xtype;
    }

    /**
     * Sets the value of the xtype property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setXtype(String value) {
        this.xtype = value;
    }
}
