/*
 * Parses a restriction element into an ordered list of facet objects plus an optional list of
 * enumeration values, then validates lexical values against them. getValue first converts the text
 * with the base simple type. It then requires every facet to accept, and finally, if enumerations
 * exist, requires an equal enumeration value. The base type is looked up lazily in the owning
 * schema by its qualified name, but enumeration and range facets trigger that lookup during
 * construction. The base must therefore be registered before this restriction is built.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.XMLSchema;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

class XSRestriction implements XSComponent {

  private static final String ATTR_BASE  = "base";

  private final XSSimpleType simpleType;
  private final List<XSConstrainingFacet> facets = new ArrayList<XSConstrainingFacet>();
  private final String baseName;
  private final Element element;

  private XSAnySimpleType<?> base;
  private List<Object> enumerations;

  XSRestriction( XSSimpleType xsSimpleType, Element element ) {
    this.simpleType = xsSimpleType;
    this.element = element;
    this.baseName = element.getAttributeNS( null, ATTR_BASE );

    // Walks the child elements in document order. Children outside the XML Schema namespace, and
    // schema children with other local names, are skipped.
    Element e = DomUtils.getFirstChildElement( element );

    while ( e != null ) {
      if ( "http://www.w3.org/2001/XMLSchema".equals( e.getNamespaceURI() ) ) {
        String localName = e.getLocalName();

        if ( "pattern".equals( localName ) ) {
          facets.add( new XSPattern( this, e ) );
        } else if ( "length".equals( localName ) ) {
          facets.add( new XSLength( this, e ) );
        } else if ( "maxLength".equals( localName ) ) {
          facets.add( new XSMaxLength( this, e ) );
        } else if ( "minLength".equals( localName ) ) {
          facets.add( new XSMinLength( this, e ) );
        } else if ( "maxInclusive".equals( localName ) ) {
          // The two booleans are isMin and inclusive, so maxInclusive means not-min and inclusive.
          facets.add( new XSMinMax( this, e, false, true ) );
        } else if ( "minInclusive".equals( localName ) ) {
          facets.add( new XSMinMax( this, e, true, true ) );
        } else if ( "maxExclusive".equals( localName ) ) {
          facets.add( new XSMinMax( this, e, false, false ) );
        } else if ( "minExclusive".equals( localName ) ) {
          facets.add( new XSMinMax( this, e, true, false ) );
        } else if ( "totalDigits".equals( localName ) ) {
          facets.add( new XSTotalDigits( this, e ) );
        } else if ( "fractionDigits".equals( localName ) ) {
          facets.add( new XSFractionDigits( this, e ) );
        } else if ( "enumeration".equals( localName ) ) {
          String enumerationValue = e.getAttribute( "value" );

          if ( enumerations == null ) {
            enumerations = new ArrayList<Object>();
          }
          // Enumeration values are stored already parsed by the base type, so getValue compares
          // parsed values with equals rather than comparing text.
          enumerations.add( getBase().getValue( enumerationValue ) );
        }
      }
      e = DomUtils.getNextSiblingElement( e );
    }
  }

  public Object getValue( String lexicalValue ) {
    // Get the basic value from the base.
    Object instanceValue = getBase().getValue( lexicalValue );

    // A null from the base type means the text is not a valid lexical form of that type, and the
    // facets are not consulted.
    if ( instanceValue == null ) {
      // Does not match the typeexp.
      return null;
    }

    // Check against all facets.
    for ( XSConstrainingFacet f : facets ) {
      // Facets run in document order, and the first one that rejects ends the check.
      if ( f.matches( lexicalValue, instanceValue ) == false ) {
        return null;
      }
    }

    // With no enumeration children, any value that passes the facets is accepted.
    if ( enumerations == null ) {
      return instanceValue;
    }

    for ( Object o : enumerations ) {
      if ( instanceValue.equals( o ) ) {
        return instanceValue;
      }
    }

    return null;
  }

  /**
   * The result is cached once found. If the name resolves to nothing or to a non-simple type, base
   * stays null and the lookup repeats on the next call.
   */
  XSAnySimpleType<?> getBase() {
    if ( base == null ) {
      // Resolve the base type by its qualified name in the schema.
      String prefix = DomUtils.getPrefix( baseName );
      // The prefix is resolved against the namespace declarations in scope at the restriction
      // element, so the base attribute's QName follows the source document's prefixes.
      String namespaceUri = element.lookupNamespaceURI( prefix );
      XSAnyType<?> type = getSchema().get( namespaceUri, DomUtils.getLocalName( baseName ) );

      if ( type instanceof XSAnySimpleType<?> ) {
        base = ( XSAnySimpleType<?> ) type;
      }
    }

    return base;
  }

  @Override
  public XMLSchema getSchema() {
    return simpleType.getSchema();
  }

}
