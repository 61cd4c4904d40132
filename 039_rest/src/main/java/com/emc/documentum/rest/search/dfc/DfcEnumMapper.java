/*
 * Translates REST search model operators and facet sort options into the values the DFC search API
 * expects. Two static tables are filled once when the class loads, and the two getters are plain
 * lookups into them. DfcSearchQueryAdapter calls getDfcOperator whenever it adds an attribute or
 * relative-date expression to a DFC expression set.
 */
package com.emc.documentum.rest.search.dfc;

import com.documentum.fc.client.search.DfFacetDefinition;
import com.emc.documentum.rest.model.FacetSort;
import com.emc.documentum.rest.model.expression.IOperator;
import com.emc.documentum.rest.model.expression.ListOperator;
import com.emc.documentum.rest.model.expression.RangeOperator;
import com.emc.documentum.rest.model.expression.RelativeDateOperator;
import com.emc.documentum.rest.model.expression.SimpleValueOperator;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class DfcEnumMapper {

    /**
     * Keyed by the IOperator interface because the keys come from four operator types. Equal hash
     * keys in a HashMap would overwrite one another, so each operator constant needs its own
     * entry.
     */
    private static final Map<IOperator, Integer> MAPOPERATOR = new HashMap<IOperator, Integer>();
    private static final Map<FacetSort, DfFacetDefinition.ORDER> MAPFACETSORT;

    // Values are the DFC search operator codes
    static {
        MAPOPERATOR.put(SimpleValueOperator.EQUAL, 1);
        MAPOPERATOR.put(SimpleValueOperator.BEGINS_WITH, 7);
        MAPOPERATOR.put(RangeOperator.BETWEEN, 13);
        MAPOPERATOR.put(SimpleValueOperator.CONTAINS, 8);
        MAPOPERATOR.put(SimpleValueOperator.DOES_NOT_CONTAIN, 9);
        MAPOPERATOR.put(SimpleValueOperator.ENDS_WITH, 10);
        MAPOPERATOR.put(SimpleValueOperator.GREATER_EQUAL, 5);
        MAPOPERATOR.put(SimpleValueOperator.GREATER_THAN, 3);
        MAPOPERATOR.put(ListOperator.IN, 11);
        MAPOPERATOR.put(SimpleValueOperator.IS_NOT_NULL, 15);
        MAPOPERATOR.put(SimpleValueOperator.IS_NULL, 14);
        MAPOPERATOR.put(SimpleValueOperator.LESS_EQUAL, 6);
        MAPOPERATOR.put(SimpleValueOperator.LESS_THAN, 4);
        MAPOPERATOR.put(SimpleValueOperator.NOT_EQUAL, 2);
        MAPOPERATOR.put(ListOperator.NOT_IN, 12);
        MAPOPERATOR.put(SimpleValueOperator.UNDEFINED, 0);
        // Relative-date comparisons reuse the codes of the matching simple-value comparisons, so
        // both GREATER_EQUAL constants map to 5 and both EQUAL constants map to 1.
        MAPOPERATOR.put(RelativeDateOperator.GREATER_EQUAL, 5);
        MAPOPERATOR.put(RelativeDateOperator.GREATER_THAN, 3);
        MAPOPERATOR.put(RelativeDateOperator.LESS_EQUAL, 6);
        MAPOPERATOR.put(RelativeDateOperator.LESS_THAN, 4);
        MAPOPERATOR.put(RelativeDateOperator.EQUAL, 1);
    }

    static {
        // An EnumMap is used because every key is a FacetSort. Each entry maps to the DFC order
        // constant of the same name.
        MAPFACETSORT = new EnumMap<FacetSort, DfFacetDefinition.ORDER>(FacetSort.class);
        MAPFACETSORT.put(FacetSort.NONE, DfFacetDefinition.ORDER.NONE);
        MAPFACETSORT.put(FacetSort.FREQUENCY, DfFacetDefinition.ORDER.FREQUENCY);
        MAPFACETSORT.put(FacetSort.VALUE_ASCENDING, DfFacetDefinition.ORDER.VALUE_ASCENDING);
        MAPFACETSORT.put(FacetSort.VALUE_DESCENDING, DfFacetDefinition.ORDER.VALUE_DESCENDING);
    }

    public static int getDfcOperator(IOperator operator) {
        // The map value is unboxed to int, so an operator with no entry (null from the map) throws
        // NullPointerException here rather than returning a code.
        return MAPOPERATOR.get(operator);
    }

    public static DfFacetDefinition.ORDER getFacetOrder(FacetSort sort) {
        // A sort value with no entry, or a null argument, returns null.
        return MAPFACETSORT.get(sort);
    }
}
