package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

/**
 A utility for representing XPath results that are a string.
*/
class XPathStringResult extends XPathNumberOrStringResult
{
  //~ Instance fields ----------------------------------------------------------------------------------------------------------------------------

  private final String text;

  //~ Constructors -------------------------------------------------------------------------------------------------------------------------------

  /**
   Create a representation of an XPath Expression that evaluates to a
   String.

   @param text string returned from the XPath query
  */
  XPathStringResult(String text)
  {
	// Null is stored as "", so no other method needs a null check. A null string is therefore
	// false and has a NaN number value.
	if (text == null)
		this.text = "";
	else
		this.text = text;
  }

  //~ Methods ------------------------------------------------------------------------------------------------------------------------------------

  /**
   Return the boolean value of the query result.
  */
  @Override
  public boolean getBooleanValue()
  {
    // Only the empty string is false. Any other text, even "false" or "0", is true.
    return text.length() != 0;
  }

  /**
   * @see AbstractXPathResult#getNodeSetValue()
   * @throws XPathException NODESET can not represent a String
   */
  @Override
  public NodeSetImpl getNodeSetValue()
  {
    throw new XPathException(XPathException.NON_NODESET_ARG, XPathException.NON_NODESET_ARG_MSG_1 );
  }

  /**
   Return the number value of the query result.
  */
  @Override
  public double getNumberValue()
  {
    try
    {
      // parseDouble trims surrounding whitespace and accepts exponents, so " 12 " gives 12.0 and
      // "1e3" gives 1000.0.
      double returnValue = Double.parseDouble( text );

      // Infinite results, from "Infinity" or an overflow like "1e400", fall through to NaN.
      if ( !Double.isInfinite( returnValue ) )
      {
        return returnValue;
      }
    }
    catch (NumberFormatException e ) {}

    // If the string cannot be parsed as a finite number, NaN is returned.
    return Double.NaN;
  }

  /**
   Return the string value of the query result.
  */
  @Override
  public String getStringValue()
  {
    return text;
  }

  /**
   Return the type of the query result.
  */
  @Override
  public short getType()
  {
    // String type code.
    return XPathResult.STRING;
  }

// ------- Compare with other objects ------

  @Override
  public boolean isEqual(AbstractXPathResult res)
  {
    return res.isReallyEqual(this);
  }

  @Override
  public boolean isNotEqual(AbstractXPathResult res)
  {
    return res.isReallyNotEqual(this);
  }

  @Override
  public boolean isGreaterThan(AbstractXPathResult res)
  {
    return res.isReallyGreaterThan(this);
  }

  @Override
  public boolean isGreaterThanOrEqual(AbstractXPathResult res)
  {
    return res.isReallyGreaterThanOrEqual(this);
  }

  @Override
  public boolean isLessThan(AbstractXPathResult res)
  {
    return res.isReallyLessThan(this);
  }

  @Override
  public boolean isLessThanOrEqual(AbstractXPathResult res)
  {
    return res.isReallyLessThanOrEqual(this);
  }

// ------- The real comparisons ------

  @Override
  public boolean isReallyEqual( XPathStringResult res )
  {
    // Not-equal below is the negation of this same helper.
    return isEqual( res, this );
  }

  @Override
  public boolean isReallyEqual( XPathNodeSetResult res )
  {
    return isEqual( res, this, true );
  }

  @Override
  public boolean isReallyNotEqual( XPathStringResult res )
  {
    return !isEqual( res, this );
  }

  @Override
  public boolean isReallyNotEqual( XPathNodeSetResult res )
  {
    return isEqual( res, this, false );
  }
}
