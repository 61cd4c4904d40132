/*
 * Caches FormulaXPathQuery objects by expression text. Taking a query removes it from the map, so
 * a pooled instance goes to only one caller, and a new query is built whenever none is pooled. A
 * query comes back when its result iteration ends, and at most one is kept per expression.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.Map;

public class FormulaXPathQueryPool
{
    private final Map<String, FormulaXPathQuery> queryPool;

    public FormulaXPathQueryPool()
    {
        queryPool = CollectionUtil.map();
    }

    public synchronized FormulaXPathQuery getCreateXPathQuery(String expression)
    {
        FormulaXPathQuery xpathQuery = queryPool.remove(expression);

        if (xpathQuery == null)
        {
            xpathQuery = new FormulaXPathQuery(expression, this);
        }

        return xpathQuery;
    }

    public synchronized void returnXPathQuery(FormulaXPathQuery xpathQuery)
    {
        String key = xpathQuery.getExpression();

        // A query is stored only when none is pooled under this expression, so a second return of
        // the same expression is ignored.
        if (!queryPool.containsKey(key))
        {
            queryPool.put(key, xpathQuery);
        }
    }

    public synchronized void clear()
    {
        queryPool.clear();
    }
}
