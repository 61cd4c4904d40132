/*
 * Handles all four range facets (min/max, inclusive/exclusive) with one class. The bound is parsed
 * with the restriction's base type at construction, so the base must already resolve in the
 * schema. Instance values are then compared with it through Comparable.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.xs.gwt.client.XMLSchema;

import org.w3c.dom.Element;

class XSMinMax implements XSConstrainingFacet {

  private final Object             bound;
  private final boolean            isMin;
  private final boolean            inclusive;
  private final XSRestriction      restriction;

  XSMinMax( XSRestriction restriction, Element element, boolean isMin, boolean inclusive ) {
    this.restriction = restriction;

    this.bound = restriction.getBase().getValue( element.getAttribute( "value" ) );
    this.isMin = isMin;
    this.inclusive = inclusive;
  }

  @Override
  @SuppressWarnings( { "rawtypes", "unchecked" } )
  public boolean matches( String lexicalValue, Object instanceValue ) {
    if ( instanceValue instanceof Comparable<?> ) {
      int compare = ( ( Comparable ) instanceValue ).compareTo( bound );

      if ( compare == 0 ) {
        return inclusive;
      } else {
        // When the values are not equal, a min facet passes only for greater values and a max
        // facet only for smaller ones. For example, with minExclusive 5, the value 7 passes and 3
        // fails, and 5 fails because inclusive is false.
        return isMin == compare > 0 ? true : false;
      }
    }

    // A value that is not Comparable fails every range facet.
    return false;
  }

  @Override
  public XMLSchema getSchema() {
    return restriction.getSchema();
  }

}
