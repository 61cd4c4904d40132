/*
 * Abstract base for a search query: target repositories and types, an expression set, result
 * columns, sort keys and location scopes. Each collection getter, and getExpressionSet, creates
 * and stores an empty value when the field is null, so callers can add to the returned object
 * without calling a setter first. Subclasses supply copy(). equals requires the same runtime class
 * and compares all six fields. toString prints without a class name so that a subclass can embed
 * it in its own output.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.model.expression.ExpressionSet;
import com.emc.documentum.rest.model.locations.LocationScope;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

@SerializableType(value = "query",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public abstract class Query {

    @SerializableField(xmlListItemName = "repository")
    private List<String> repositories;

    @SerializableField(xmlListItemName = "type")
    private List<String> types;

    @SerializableField(value = "expression-set")
    private ExpressionSet expressionSet;

    @SerializableField(xmlListItemName = "column")
    private List<Column> columns;

    @SerializableField(xmlListItemName = "sorts")
    private List<Sort> sorts;

    @SerializableField(xmlListItemName = "item")
    private List<LocationScope> locations;

    /**
     * Each subclass returns a new instance of its own type; SearchQuery narrows the return type to
     * SearchQuery.
     */
    public abstract Query copy();

    public List<String> getRepositories() {
        if (null == repositories) {
            repositories = new ArrayList<String>();
        }
        return repositories;
    }

    public void setRepositories(List<String> repositories) {
        this.repositories = repositories;
    }

    public List<String> getTypes() {
        if (null == this.types) {
            this.types = new ArrayList<String>();
        }
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Follows the same lazy rule as the list getters: a null expression set is replaced by a new
     * ExpressionSet, which is stored in the field.
     */
    public ExpressionSet getExpressionSet() {
        if (null == this.expressionSet) {
            this.expressionSet = new ExpressionSet();
        }
        return expressionSet;
    }

    public void setExpressionSet(ExpressionSet expressionSet) {
        this.expressionSet = expressionSet;
    }

    public List<Column> getColumns() {
        if (null == this.columns) {
            this.columns = new ArrayList<Column>();
        }
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public List<Sort> getSorts() {
        if (null == this.sorts) {
            this.sorts = new ArrayList<Sort>();
        }
        return sorts;
    }

    /**
     * Goes through getSorts, so the first addSort on a fresh query creates the list instead of
     * dereferencing null.
     */
    public void addSort(Sort sort) {
        this.getSorts().add(sort);
    }

    public List<LocationScope> getLocations() {
        if (null == this.locations) {
            this.locations = new ArrayList<LocationScope>();
        }
        return locations;
    }

    public void setLocations(List<LocationScope> locations) {
        this.locations = locations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a Query can equal only an object of the same concrete subclass.
        if (o == null || getClass() != o.getClass()) return false;

        Query query = (Query) o;

        // Reads the fields directly, so a list that was never accessed (still null) differs from
        // one that is present but empty.
        return Objects.equal(types, query.types)
                && Objects.equal(repositories, query.repositories)
                && Objects.equal(columns, query.columns)
                && Objects.equal(expressionSet, query.expressionSet)
                && Objects.equal(sorts, query.sorts)
                && Objects.equal(locations, query.locations);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(types, repositories, columns, expressionSet, sorts, locations);
    }

    @Override
    public String toString() {
        // toStringHelper("") yields output shaped like {repositories=[...], types=[...], ...} with
        // no class name in front.
        return Objects.toStringHelper("")
                .add("repositories", repositories)
                .add("types", types)
                .add("expressionSet", expressionSet)
                .add("columns", columns)
                .add("sorts", sorts)
                .add("locations", locations)
                .toString();
    }
}
