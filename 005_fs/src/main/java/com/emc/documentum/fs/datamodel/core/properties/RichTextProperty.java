/*
 * Wraps a RichText value as a property that both constructors mark as transient. Its string form
 * is the rich text body, or an empty string when no value is set. The query form wraps that body
 * in single quotes and doubles any quote inside: a body of it's gives name='it''s'.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.datamodel.core.RichText;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * Property for rich text value.
 * 
 *
 */
@XmlType(name = "RichTextProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RichTextProperty extends Property {
	public RichTextProperty (){
		setTransient(true);
	}
	
	public RichTextProperty (String name, RichText value){
		super(name);
		this.value = value;
		setTransient(true);
	}
	
	public void setValue(RichText value){
		this.value = value;
	}

    @Override
    public void accept(IPropertyVisitor propertyVisitor)
    {
        propertyVisitor.visit(this);
    }
    
	@Override
	public String getValueAsString() {
		return value == null ? "" : value.getBodyAsString();
	}
	
	@Override
	public Object getValueAsObject(){
		return value;
	}
	
	@Override
	public Property clone(){
		// The copy shares the same RichText object and is marked transient by the constructor,
		// whatever this property's own flag is.
		return new RichTextProperty(getName(), value);
	}
	
    @Override
    public String getQueryFormattedProperty()
    {
        String query = getValueAsString();
        return getName() + "='" + StringUtils.replace(query, "'", "''") + "'";
    }

	@XmlElement(name="Value")
	private RichText value;
}
