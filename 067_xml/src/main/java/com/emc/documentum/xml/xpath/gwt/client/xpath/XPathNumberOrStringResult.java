/*
 * Comparison overrides shared by number and string results, reached by double dispatch. For
 * instance, a node-set's isGreaterThan(number) calls number.isReallyGreaterThan(nodeSet), so the
 * node-set argument is passed first to keep the original operand order.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

/**
 Base class for number or string XPath results.
*/
abstract class XPathNumberOrStringResult extends XPathAtomicResult
{
  //~ Methods ------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public boolean isReallyEqual(XPathNumberResult res)
  {
    return isEqual( res, this );
  }

  @Override
  public boolean isReallyNotEqual( XPathNumberResult res )
  {
    // Not-equal against a number is simply the negated two-argument equality.
    return !isEqual( res, this );
  }

  @Override
  public boolean isReallyGreaterThan(XPathNodeSetResult res)
  {
    return isGreaterThan(res, this);
  }

  @Override
  public boolean isReallyGreaterThanOrEqual(XPathNodeSetResult res)
  {
    return isGreaterThanOrEqual(res, this);
  }

  @Override
  public boolean isReallyLessThan(XPathNodeSetResult res)
  {
    return isLessThan(res, this);
  }

  @Override
  public boolean isReallyLessThanOrEqual(XPathNodeSetResult res)
  {
    return isLessThanOrEqual(res, this);
  }
}
