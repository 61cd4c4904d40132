package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for propertyInfoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="propertyInfoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="helptext" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://documentum.emc.com/2010/UI-Model}type"/>
 *         &lt;element ref="{http://documentum.emc.com/2010/UI-Model}constraint" minOccurs="0"/>
 *         &lt;element name="defaultvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://documentum.emc.com/2010/UI-Model}valueassist" minOccurs="0"/>
 *         &lt;element name="containment" type="{}containmentType" minOccurs="0"/>
 *         &lt;element name="displayConfig" type="{}displayConfigType" minOccurs="0"/>
 *         &lt;element name="expression" type="{}expressionType" minOccurs="0"/>
 *         &lt;element name="valueTypeMapping" type="{}valueTypeMapping" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="array" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hidden" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="localizable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="readonly" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyInfoType", propOrder = { "label", "description", "helptext", "type", "constraint", "defaultvalue",
        "valueassist", "containment", "displayConfig", "expression", "valueTypeMapping" })
public class PropertyInfoType {

    // Every child element here is qualified with the UI-Model namespace. Their XML order follows
    // propOrder, from label through valueTypeMapping.
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected String label;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected String description;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected String helptext;
    // Read and written by the exact upper-case constant name, for example STRING or DATE.
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected PropertyDataType type;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected ConstraintType constraint;
    // Kept as raw text and never converted to the declared type. A DATE property's default
    // therefore stays the string as written.
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected String defaultvalue;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected ValueAssistType valueassist;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected ContainmentType containment;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected DisplayConfigType displayConfig;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected ExpressionType expression;
    @XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model")
    protected ValueTypeMapping valueTypeMapping;
    // The five flags are Boolean wrappers, so null means the attribute was absent, which is
    // distinct from false. Unboxing a null from isArray, isHidden, isReadonly or isRequired into a
    // boolean throws NullPointerException.
    @XmlAttribute
    protected Boolean array;
    @XmlAttribute
    protected Boolean hidden;
    @XmlAttribute
    protected Boolean localizable;
    // name is the only required attribute. Its setter still accepts null.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected Boolean readonly;
    @XmlAttribute
    protected Boolean required;

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param value
     *            the label to set
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param value
     *            the description to set
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * @return the helptext
     */
    public String getHelptext() {
        return helptext;
    }

    /**
     * @param value
     *            the helptext to set
     */
    public void setHelptext(String value) {
        this.helptext = value;
    }

    /**
     * @return the type
     */
    public PropertyDataType getType() {
        return type;
    }

    /**
     * @param value
     *            the type to set
     */
    public void setType(PropertyDataType value) {
        this.type = value;
    }

    /**
     * @return the constraint
     */
    public ConstraintType getConstraint() {
        return constraint;
    }

    /**
     * @param value
     *            the constraint to set
     */
    public void setConstraint(ConstraintType value) {
        this.constraint = value;
    }

    /**
     * @return the defaultvalue
     */
    public String getDefaultvalue() {
        return defaultvalue;
    }

    /**
     * @param value
     *            the defaultvalue to set
     */
    public void setDefaultvalue(String value) {
        this.defaultvalue = value;
    }

    /**
     * @return the valueassist
     */
    public ValueAssistType getValueassist() {
        return valueassist;
    }

    /**
     * @param value
     *            the valueassist to set
     */
    public void setValueassist(ValueAssistType value) {
        this.valueassist = value;
    }

    /**
     * @return the containment
     */
    public ContainmentType getContainment() {
        return containment;
    }

    /**
     * @param value
     *            the containment to set
     */
    public void setContainment(ContainmentType value) {
        this.containment = value;
    }

    // Returns null when the element is absent, as do the other single-valued children of this
    // class.
    public DisplayConfigType getDisplayConfig() {
        return displayConfig;
    }

    /**
     * Sets the value of the displayConfig property.
     * 
     * @param value
     *            allowed object is {@link DisplayConfigType }
     * 
     */
    public void setDisplayConfig(DisplayConfigType value) {
        this.displayConfig = value;
    }

    public ExpressionType getExpression() {
        return expression;
    }

    /**
     * Sets the value of the expression property.
     * 
     * @param value
     *            allowed object is {@link ExpressionType }
     * 
     */
    public void setExpression(ExpressionType value) {
        this.expression = value;
    }

    /**
     * Gets the value of the valueTypeMapping property.
     * 
     * @return possible object is {@link ValueTypeMapping }
     * 
     */
    public ValueTypeMapping getValueTypeMapping() {
        return valueTypeMapping;
    }

    /**
     * Sets the value of the valueTypeMapping property.
     * 
     * @param value
     *            allowed object is {@link ValueTypeMapping }
     * 
     */
    public void setValueTypeMapping(ValueTypeMapping value) {
        this.valueTypeMapping = value;
    }

    /**
     * Gets the value of the array property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isArray() {
        // May return null when the attribute is absent. Boolean.TRUE.equals(isArray()) avoids
        // unboxing null.
        return array;
    }

    /**
     * Sets the value of the array property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setArray(Boolean value) {
        this.array = value;
    }

    /**
     * Gets the value of the hidden property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isHidden() {
        return hidden;
    }

    /**
     * Sets the value of the hidden property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setHidden(Boolean value) {
        this.hidden = value;
    }

    /**
     * Gets the value of the localizable property.
     * 
     * @return the localizable flag, {@code false} when unset
     * 
     */
    public boolean isLocalizable() {
        // Only this flag collapses null to false. With no localizable attribute, isLocalizable()
        // is false while isHidden() is null.
        if (localizable == null) {
            return false;
        } else {
            return localizable;
        }
    }

    /**
     * Sets the value of the localizable property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setLocalizable(Boolean value) {
        // Passing null restores the unset state, and isLocalizable then reports false.
        this.localizable = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the readonly property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isReadonly() {
        return readonly;
    }

    /**
     * Sets the value of the readonly property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setReadonly(Boolean value) {
        this.readonly = value;
    }

    /**
     * Gets the value of the required property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isRequired() {
        // May return null when the attribute is absent, unlike ParamType.isRequired, which returns
        // a primitive boolean.
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setRequired(Boolean value) {
        this.required = value;
    }

}
