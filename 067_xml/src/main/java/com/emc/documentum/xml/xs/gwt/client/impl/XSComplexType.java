/*
 * Represents a named complex type defined in a schema document. It stores the owning schema and
 * the unqualified "name" attribute of the defining element, and registers itself with that schema
 * as soon as it is constructed.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XSComplexType extends XSAnyType<Object> implements XSComponent {

  private static final String ATTR_NAME = "name";

  private final XMLSchema schema;
  private final String name;

  public XSComplexType( XMLSchema schema, Element element ) {
    this.schema = schema;
    this.name = element.getAttributeNS( null, ATTR_NAME );
    // Registration comes last, so the schema receives an object whose name and schema are already
    // set.
    this.schema.register( this );
  }

  @Override
  public Object getValue( String lexicalValue ) {
    // TODO

    return null;
  }

  @Override
  public Object getValue( Node node ) {
    //TODO

    return null;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public XMLSchema getSchema() {
    return schema;
  }

}
