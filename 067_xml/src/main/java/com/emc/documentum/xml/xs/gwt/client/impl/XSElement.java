/*
 * Models an element declaration: it reads the unqualified "name" attribute and an optional inline
 * simpleType child in the XML Schema namespace. Building that child as an XSSimpleType also
 * registers it with the schema. When no such child exists, getSimpleType returns null.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSElement implements XSComponent {

  private static final String ATTR_NAME         = "name";

  private static final String SIMPLE_TYPE_ELEMENT = "simpleType";

  private final XMLSchema     schema;
  private final String        name;
  private final XSSimpleType  simpleType;

  XSElement( XMLSchema schema, Element element ) {
    this.schema = schema;

    this.name = element.getAttributeNS( null, ATTR_NAME );
    // Only the first simpleType child in the XML Schema namespace is used.
    Element simpleTypeElement = DomUtils.getFirstChildElementNS( element, "http://www.w3.org/2001/XMLSchema", SIMPLE_TYPE_ELEMENT );
    if ( simpleTypeElement == null ) {
      this.simpleType = null;
    } else {
      this.simpleType = new XSSimpleType( this.schema, simpleTypeElement );
    }
  }

  @Override
  public XMLSchema getSchema() {
    return this.schema;
  }

  public String getName() {
    return this.name;
  }

  public XSSimpleType getSimpleType() {
    return this.simpleType;
  }
}
