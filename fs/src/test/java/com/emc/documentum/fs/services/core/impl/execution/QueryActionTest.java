/*
 * Fills a QueryAction's data list and context by hand, then checks that a second call to
 * getActionResult still yields the row. The first call must not use up the rows the context holds.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The query action's result: the rows a run left in the action context, as data objects.
 */
public class QueryActionTest {

    @Test
    public void resultAskedForAgainStillHoldsTheRows() throws Exception {
        // All three constructor arguments are null; the test sets m_data and the context result
        // directly instead of running a query.
        QueryAction action = new QueryAction(null, null, null);
        DataObject stub = new DataObject(new ObjectIdentity("repo1"));
        DataObject row = new DataObject(new ObjectIdentity("repo1"));
        action.m_data = new ArrayList<IActionData>();
        action.m_data.add(new ActionDataAdapter(stub));
        // setResult pairs the stub that m_data wraps with the row that the result is expected to
        // contain.
        action.getContext().setResult(stub, row);

        // The first result is thrown away; only the second call's result is checked.
        action.getActionResult();
        QueryResult again = action.getActionResult();

        assertEquals(1, again.getDataObjects().size());
        assertSame(row, again.getDataObjects().get(0));
    }
}
