package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import java.math.BigDecimal;

/**
 A utility for representing XPath results that are a number.
*/
class XPathNumberResult extends XPathNumberOrStringResult
{
  //~ Instance fields ----------------------------------------------------------------------------------------------------------------------------

  private final double number;

  //~ Constructors -------------------------------------------------------------------------------------------------------------------------------

  /**
   Create a representation of an XPath Expression that evaluates to a
   Number

   @param number double number returned from the XPath query
  */
  XPathNumberResult(double number)
  {
    this.number = number;
  }

  //~ Methods ------------------------------------------------------------------------------------------------------------------------------------

  /**
   Return the boolean value of the query result.
  */
  @Override
  public boolean getBooleanValue()
  {
    // Number is true if it specifies a non-zero number (excluding NaN)
    return !Double.isNaN( number ) && ( number != 0 );
  }

  /** * @see AbstractXPathResult#getNodeSetValue() */
  @Override
  public NodeSetImpl getNodeSetValue()
  {
    // A number never converts to a node-set, so callers get NON_NODESET_ARG.
    throw new XPathException(XPathException.NON_NODESET_ARG, XPathException.NON_NODESET_ARG_MSG_1 );
  }

  /**
   Return the number value of the query result.
  */
  @Override
  public double getNumberValue()
  {
    return number;
  }

  /**
   Return the string value of the query result.
  */
  @Override
  public String getStringValue()
  {
    // NaN and the infinities are spelled out before the integer check so they get the XPath forms
    // "NaN", "Infinity" and "-Infinity".
    if ( Double.isNaN( number ) )
    {
      return "NaN";
    }
    else if ( Double.isInfinite( number ) )
    {
      return (number < 0) ? "-Infinity" : "Infinity";
    }

	// Whole numbers are written without a decimal part
	if (number == (int)number)
		return Integer.toString((int) number);

    // Whole values within int range returned earlier, e.g. 3.0 gives "3" and -0.0 gives "0".
    // Values such as 2.5 give "2.5", and 1e10, beyond int range, gives "10000000000".
    return BigDecimal.valueOf( number ).stripTrailingZeros().toPlainString();
  }

  /**
   Return the type of the query result.
  */
  @Override
  public short getType()
  {
    // Number type code.
    return XPathResult.NUMBER;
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
    return isEqual( res, this );
  }

  @Override
    public boolean isReallyEqual( XPathNodeSetResult res )
  {
    // As for node-sets, true asks for equality and false for inequality.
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
