package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the field directly, and "type" is a required XML attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Exception")
public class Exception implements VisitableModelEntity {
	@XmlAttribute(required = true)
	protected String type;

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getType() {
		return this.type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setType(String value) {
		this.type = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.emc.documentum.fs.rt.impl.servicemodel.VisitableModelEntity#accept
	 * (com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor)
	 */
	@Override
	public void accept(ModelEntryVisitor m_modelEntryVisitor) {
		// Double dispatch lets the visitor handle this type through its own method.
		m_modelEntryVisitor.visitException(this);

	}
}
