/*
 * Facet requiring the lexical string to be no longer than the facet's "value" attribute, counted
 * in chars. The parsed instance value is ignored.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSMaxLength implements XSConstrainingFacet {

  private final XSRestriction restriction;
  private final int           maxLength;

  XSMaxLength( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    this.maxLength = Integer.parseInt( element.getAttribute( "value" ) );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    // Inclusive limit: a string exactly maxLength long passes. lexicalValue must not be null.
    return lexicalValue.length() <= maxLength;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
