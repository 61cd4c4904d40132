package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

/**
 Represent an XPath result that is a node-set.
*/
public class XPathNodeSetResult extends AbstractXPathResult
{
  //~ Instance fields ----------------------------------------------------------------------------------------------------------------------------

  private final NodeSetImpl nodeSet;

  /**
   The text that converts to a number. Java forms such as "Infinity" or "1d" do not.
  */
  static final String NUMBER = "[\\x00-\\x20]*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?[\\x00-\\x20]*";

  //~ Constructors -------------------------------------------------------------------------------------------------------------------------------

  /**
   Create a representation of an XPath result that contains an XPath
   expression result of node-set.

   @param nodeSet the xpath node set result of the query
  */
  XPathNodeSetResult(NodeSetImpl nodeSet)
  {
    this.nodeSet = nodeSet;
  }

  //~ Methods ------------------------------------------------------------------------------------------------------------------------------------

  /**
   Return the boolean value of the query result.
  */
  @Override
  public boolean getBooleanValue()
  {
    return nodeSet.getBooleanValue();
  }

  @Override
  public NodeSetImpl getNodeSetValue()
  {
    return nodeSet;
  }

  /**
   Return the number value of the query result.
  */
  @Override
  public double getNumberValue()
  {
    return toNumber(nodeSet.getStringValue());
  }

  /**
   The number value of node text. Any text the pattern or Double.parseDouble rejects, including
   an empty string, "Infinity" and "1d", gives NaN instead of an exception.
  */
  static double toNumber(String value)
  {
    try
	{
		if (value.matches(NUMBER))
			return Double.parseDouble(value);
		return Double.NaN;
	}
	catch(NumberFormatException e)
	{
	       return Double.NaN;
	}
  }

  /**
   Return the string value of the query result.
  */
  @Override
  public String getStringValue()
  {
    return nodeSet.getStringValue();
  }

  /**
   Return the type of the query result.
  */
  @Override
  public short getType()
  {
    // Node-set type code. Strings use 3 and numbers use 4.
    return XPathResult.NODESET;
  }

// ------- Compare with other objects ------

  @Override
  public boolean isEqual(AbstractXPathResult res)
  {
    // Double dispatch: Java picks the argument's isReallyEqual overload from this object's static
    // type, so the other operand's class decides which comparison rule applies.
    return res.isReallyEqual(this);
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

  @Override
  public boolean isNotEqual(AbstractXPathResult res)
  {
    return res.isReallyNotEqual(this);
  }

    // ------- The real comparisons ------

  @Override
  public boolean isReallyEqual(XPathBooleanResult res)
  {
    return isEqual(res, this);
  }

  @Override
  public boolean isReallyEqual( XPathNodeSetResult res )
  {
    // The flag selects equality (true) or inequality (false). The not-equal overloads pass false
    // rather than negating this result.
    return isEqual(res, this, true);
  }

  @Override
  public boolean isReallyEqual( XPathNumberResult res )
  {
    // Against numbers and strings this node-set is passed first. Against node-sets and booleans
    // the argument comes first, so keep each helper's parameter order when editing.
    return isEqual(this, res, true);
  }

  @Override
  public boolean isReallyEqual( XPathStringResult res )
  {
    return isEqual(this, res, true);
  }

  @Override
  public boolean isReallyGreaterThan(XPathBooleanResult res)
  {
    return isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThan(XPathNodeSetResult res)
  {
    return isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThan(XPathNumberResult res)
  {
    return isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThan(XPathStringResult res)
  {
    return isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThanOrEqual(XPathBooleanResult res)
  {
    // For booleans, greater-or-equal is computed as the negation of the less-than helper.
    return !isLessThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThanOrEqual(XPathNodeSetResult res)
  {
    return isGreaterThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyGreaterThanOrEqual(XPathNumberResult res)
  {
    return isGreaterThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyGreaterThanOrEqual(XPathStringResult res)
  {
    return isGreaterThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyLessThan(XPathBooleanResult res)
  {
    return isLessThan(res, this);
  }

  @Override
  public boolean isReallyLessThan(XPathNodeSetResult res)
  {
    return isLessThan(res, this);
  }

  @Override
  public boolean isReallyLessThan(XPathNumberResult res)
  {
    return isLessThan(res, this);
  }

  @Override
  public boolean isReallyLessThan(XPathStringResult res)
  {
    return isLessThan(res, this);
  }

  @Override
  public boolean isReallyLessThanOrEqual(XPathBooleanResult res)
  {
    // For booleans, less-or-equal is computed as the negation of the greater-than helper.
    return !isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyLessThanOrEqual(XPathNodeSetResult res)
  {
    return isLessThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyLessThanOrEqual(XPathNumberResult res)
  {
    return isLessThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyLessThanOrEqual(XPathStringResult res)
  {
    return isLessThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyNotEqual(XPathBooleanResult res)
  {
    return !isEqual(res, this);
  }

  @Override
  public boolean isReallyNotEqual( XPathNodeSetResult res )
  {
    return isEqual(res, this, false);
  }

  @Override
  public boolean isReallyNotEqual( XPathNumberResult res )
  {
    return isEqual(this, res, false);
  }

  @Override
  public boolean isReallyNotEqual( XPathStringResult res )
  {
    return isEqual(this, res, false);
  }
}
