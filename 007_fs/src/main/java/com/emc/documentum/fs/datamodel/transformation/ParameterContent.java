package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParameterContent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 *                 &lt;element name="ParameterContentAttributes" type="{http://transformation.datamodel.fs.documentum.emc.com}ParameterContentAttribute" maxOccurs="unbounded" minOccurs="0"/&gt;
 * </pre>
 * 
 */

@XmlType(name = "ParameterContent", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParameterContent
{
    /**
     * Equals the number of ParameterContentAttrName constants and is fixed when the class is
     * initialized; adding or removing a constant changes it.
     */
    public static final int CONTENT_ATTRIBUTE_LENGTH = ParameterContentAttrName.values().length;

    @XmlElement(name = "ParameterContentAttributes")
    protected List<ParameterContentAttribute> parameterContentAttributes;
    
    //Whether the parameter content is a special parameter which is built into the transformation service.
    @XmlAttribute
    private boolean isInternal;

    /**
     * JAXB uses this constructor, so the list is empty, not null, when no attribute elements are
     * present, and additions work at once.
     */
    public ParameterContent()
    {
        this.parameterContentAttributes = new ArrayList<ParameterContentAttribute>();
    }

    /**
     * Keeps the given list itself; passing null makes addParameterContentAttribute throw
     * NullPointerException.
     */
    public ParameterContent(List<ParameterContentAttribute> theParameterContentAttributes)
    {
        this.parameterContentAttributes = theParameterContentAttributes;
    }

    public List<ParameterContentAttribute> getParameterContentAttributes()
    {
        return this.parameterContentAttributes;
    }

    public void setParameterContentAttributes(
            List<ParameterContentAttribute> theParameterContentAttributes)
    {
        this.parameterContentAttributes = theParameterContentAttributes;
    }

    public void addParameterContentAttribute(ParameterContentAttribute theParameterContentAttribute)
    {
        this.parameterContentAttributes.add(theParameterContentAttribute);
    }
}
