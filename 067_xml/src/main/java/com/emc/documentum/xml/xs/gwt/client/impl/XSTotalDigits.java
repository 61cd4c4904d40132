/*
 * Facet limiting the total number of digits in a numeric value. It counts the characters of the
 * value's toString() text, discounting a leading minus sign and a decimal point. Non-numeric
 * values fail.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSTotalDigits implements XSConstrainingFacet {

  private final XSRestriction restriction;

  private final int            totalDigits;

  XSTotalDigits( XSRestriction restriction, Element element ) {
    this.restriction = restriction;
    this.totalDigits = Integer.parseInt( element.getAttribute( "value" ) );
  }

  @Override
  public boolean matches( String lexicalValue, Object instanceValue ) {
    if ( instanceValue instanceof Number ) {
      // Exclude the sign and the decimal point from the calculation.
      String s = ( ( Number ) instanceValue ).toString();
      // For example, "-12.5" has 5 characters; removing the sign and the point leaves 3 digits.
      int actualNumberOfDigits = s.length();

      if ( s.startsWith( "-" ) ) {
        actualNumberOfDigits--;
      }

      if ( s.indexOf( '.' ) != -1 ) {
        actualNumberOfDigits--;
      }

      // Inclusive limit: a value with exactly totalDigits digits passes.
      return actualNumberOfDigits <= totalDigits;
    }

    return false;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
