/*
 * Checks how SortSpec parses the sort parameter into an ordered list of SortOrder keys. Each key
 * is an attribute with an optional asc or desc, followed by an optional no-case.
 */
package com.emc.documentum.rest.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The sort= parameter.
 */
public class SortSpecTest {

    @Test
    public void parsesKeysInOrderWithDirectionAndCase() {
        // Spaces around keys and commas are ignored, and a key without a direction is ascending.
        List<SortOrder> orders = new SortSpec(" object_name desc, r_modify_date, title asc no-case ").get();
        assertEquals(3, orders.size());
        assertEquals("object_name", orders.get(0).getAttribute());
        assertFalse(orders.get(0).isAscending());
        assertEquals("r_modify_date", orders.get(1).getAttribute());
        assertTrue(orders.get(1).isAscending());
        assertTrue(orders.get(2).isForceCaseInsensitive());
    }

    @Test
    public void emptySortHasNoKeys() {
        // The cast selects the String constructor; null and the empty string both give no keys.
        assertTrue(new SortSpec((String) null).get().isEmpty());
        assertTrue(new SortSpec("").get().isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNoCaseBeforeDirection() {
        // no-case must come after the direction, not before it.
        new SortSpec("name no-case desc");
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsInjectedText() {
        // A semicolon is outside the accepted grammar, so the whole value is rejected.
        new SortSpec("name; drop");
    }
}
