/*
 * Facet requiring the lexical string to be at least as long as the facet's "value" attribute,
 * counted in chars. The parsed instance value is ignored.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSMinLength implements XSConstrainingFacet {

  private final XSRestriction restriction;
  private final int           minLength;

  XSMinLength( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    this.minLength = Integer.parseInt( element.getAttribute( "value" ) );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    // Inclusive limit: a string exactly minLength long passes. lexicalValue must not be null.
    return lexicalValue.length() >= minLength;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
