/*
 * Copies the fields shared by all queries from one Query into another. The expression tree goes
 * through ExpressionCloner, and each list is rebuilt as a new ArrayList so later edits to either
 * list do not affect the other. Strings are reused as they are, while LocationScope, Sort and
 * Column elements go through their copy constructors. Fields not named here are left untouched on
 * the target.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.model.Column;
import com.emc.documentum.rest.model.Query;
import com.emc.documentum.rest.model.Sort;
import com.emc.documentum.rest.model.locations.LocationScope;

import java.util.ArrayList;
import java.util.List;

public class QueryCloner {

    private QueryCloner() {
    }

    /**
     * Replaces the target's values for these six fields rather than merging them; a null
     * expression set is copied as null.
     */
    public static void copyCommonFields(Query query, Query newQuery) {
        newQuery.setExpressionSet(ExpressionCloner.copy(query.getExpressionSet()));
        copyColumns(query, newQuery);
        copySorts(query, newQuery);
        copyLocations(query, newQuery);
        copyRepositories(query, newQuery);
        copyTypes(query, newQuery);
    }

    private static void copyTypes(Query query, Query newQuery) {
        List<String> types = new ArrayList<String>();
        for (String type : query.getTypes()) {
            types.add(type);
        }
        newQuery.setTypes(types);
    }

    private static void copyRepositories(Query query, Query newQuery) {
        List<String> repositories = new ArrayList<String>();
        for (String repo : query.getRepositories()) {
            repositories.add(repo);
        }
        newQuery.setRepositories(repositories);
    }

    private static void copyLocations(Query query, Query newQuery) {
        List<LocationScope> scopes = new ArrayList<LocationScope>();
        for (LocationScope location : query.getLocations()) {
            // Each scope is a new object, so changing a copied scope's repository or descend flag
            // leaves the source query unchanged.
            scopes.add(new LocationScope(location));
        }
        newQuery.setLocations(scopes);
    }

    private static void copySorts(Query query, Query newQuery) {
        List<Sort> sorts = new ArrayList<Sort>();
        for (Sort sort : query.getSorts()) {
            sorts.add(new Sort(sort));
        }
        newQuery.setSorts(sorts);
    }

    private static void copyColumns(Query query, Query newQuery) {
        List<Column> columns = new ArrayList<Column>();
        for (Column column : query.getColumns()) {
            columns.add(new Column(column));
        }
        newQuery.setColumns(columns);
    }

}
