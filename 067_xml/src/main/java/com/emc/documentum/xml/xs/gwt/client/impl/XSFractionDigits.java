/*
 * Facet that limits how many digits may follow the decimal point of a numeric value. It counts the
 * characters after the '.' in the value's toString() text and compares that count with the facet's
 * "value" attribute.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

/**
 * Number of digits after the decimal point for a decimal.
 */
class XSFractionDigits implements XSConstrainingFacet {

  private final XSRestriction restriction;
  private final int           fractionDigits;

  XSFractionDigits( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    // The attribute is parsed at construction, so a non-integer value throws NumberFormatException
    // here.
    this.fractionDigits = Integer.parseInt( element.getAttribute( "value" ) );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    if ( instanceValue instanceof Number ) {
      String s = ( ( Number ) instanceValue ).toString();
      int decimalPointPosition = s.indexOf( '.' );

      if ( decimalPointPosition == -1 ) {
        // the number does not contains any fractionnal part.
        return true;
      }

      // For example, "3.14" has its point at index 1, so 4 - 1 - 1 = 2 fraction digits. That
      // passes when the facet value is 2 or more.
      int actualFractionDigits = s.length() - decimalPointPosition - 1;
      return actualFractionDigits <= fractionDigits;
    }

    // Any non-numeric instance value fails this facet.
    return false;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
