/*
 * Facet requiring the lexical string to have exactly the char count given by the facet's "value"
 * attribute. The parsed instance value is ignored.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSLength implements XSConstrainingFacet {

  private final XSRestriction restriction;
  private final int           length;

  XSLength( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    this.length = Integer.parseInt( element.getAttribute( "value" ) );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    // lexicalValue must not be null, and length() counts UTF-16 chars.
    return lexicalValue.length() == length;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
