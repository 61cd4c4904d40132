/*
 * Creates XPath queries for the processor and accepts only the XPath version strings "1.0" and
 * "1". newXPathQuery rejects any other version with err:XD0027, which wraps a not-implemented
 * cause. For an accepted version it then takes a pooled query for the expression from its
 * FormulaXPathQueryPool or builds a new one, and clearCache empties that pool.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQuery;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;

public final class FormulaXPathQueryFactory
    implements XPathQueryFactory, HasCache
{
    private final FormulaXPathQueryPool queryPool;

    public FormulaXPathQueryFactory()
    {
        this.queryPool = new FormulaXPathQueryPool();
    }

    public synchronized XPathQuery newXPathQuery(String expression, String version)
    {
        if (!isXPath10(version))
        {
            throw new XProcException(XProcException.ERR_XD0027,
                                     new XProcException(XProcException.NOT_IMPLEMENTED,
                                                        "Only XPath 1.0 supported"),
                                     new Object[0]);
        }

        FormulaXPathQuery query = queryPool.getCreateXPathQuery(expression);

        return query;
    }

    public void clearCache()
    {
        queryPool.clear();
    }

    public boolean supportsXPathVersion(String version)
    {
        return isXPath10(version);
    }

    private boolean isXPath10(String version)
    {
         // Exact string match: "1.0" and "1" pass, while "1.00", "2.0" and null do not.
         return "1.0".equals(version) || "1".equals(version);
    }
}
