/*
 * Represents a simple type defined in a schema document, optionally built by restricting a base
 * type. The restriction is parsed at construction, and getValue delegates to it. Without a
 * restriction, the lexical text is returned unchanged as the value.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.XMLSchema;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

import org.w3c.dom.Element;

public class XSSimpleType extends XSAnySimpleType<Object> implements XSComponent {

  private static final String ATTR_NAME  = "name";

  private static final String RESTRICTION_ELEMENT = "restriction";

  private final XMLSchema schema;
  private final String name;
  private final XSRestriction restriction;

  public XSSimpleType( XMLSchema schema, Element element ) {
    // The schema must be assigned before the restriction is built, because that constructor
    // reaches getSchema() through this object when it resolves the base type.
    this.schema = schema;

    Element e = DomUtils.getFirstChildElementNS( element, "http://www.w3.org/2001/XMLSchema", RESTRICTION_ELEMENT );

    if( e == null ) {
      this.restriction = null;
    } else {
      this.restriction = new XSRestriction( this, e );
    }

    this.name = element.getAttributeNS( null, ATTR_NAME );
    // This type registers itself only after its restriction is fully built, so an error while
    // parsing facets leaves it unregistered.
    this.schema.register( this );
  }

  @Override
  public Object getValue( String lexicalValue ) {
    if( this.restriction != null ) {
      return this.restriction.getValue( lexicalValue );
    } else {
      // With no restriction child, every lexical value is accepted as-is, including the empty
      // string.
      return lexicalValue;
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isBuiltIn() {
    return false;
  }

  @Override
  public XMLSchema getSchema() {
    return schema;
  }

}
