package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The information pertaining to a Saved Query.
 */
@XmlType(name = "SavedQuery", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedQuery {
    /**
     * With field access, JAXB reads and writes these fields directly and never calls the setters.
     * Each XML attribute takes its field's name, so renaming a field changes the wire format.
     */
    @XmlAttribute
    String name;
    @XmlAttribute
    String description;
    @XmlAttribute
    QueryType queryType;
    // when true, the query result is stored along with the query
    @XmlAttribute
    boolean savedWithResults;
    /**
     * Nothing here ties this count to queryResult or to savedWithResults. Each field is set and
     * kept on its own, so they can disagree.
     */
    @XmlAttribute
    int resultCount;

    /**
     * Gets the description of the SavedQuery.
     * @return the description of a SavedQuery
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets a description for the SavedQuery.
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the queryType for the SavedQuery.
     * @return the queryType for the SavedQuery
     */
    public QueryType getQueryType() {
        return queryType;
    }

    /**
     * Sets the queryType for a SavedQuery.
     * @param queryType
     *            the queryType to set
     */
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    /**
     * Return true if the results are saved with the query.
     * @return true if the results are saved with the query, false otherwise
     */
    public boolean isSavedWithResults() {
        return savedWithResults;
    }

    /**
     * Sets the property that results will be saved with the query.
     * This is false by default.
     * 
     * @param areResultsSaved
     *            whether to save the query results
     */
    public void setSavedWithResults(boolean areResultsSaved) {
        this.savedWithResults = areResultsSaved;
    }

    /**
     * Gets the number of results for the Saved Query,
     * if they are saved with the query.
     * 
     * @return the number of results
     */
    public int getResultCount() {
        return resultCount;
    }

    /**
     * Sets the number of results for the SavedQuery.
     * @param resultCount
     *            the number of results for the SavedQuery
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    /**
     * Gets the results of a SavedQuery, if any.
     * @return the results of a SavedQuery, if any
     */
    public QueryResult getQueryResult() {
        return queryResult;
    }

    /**
     * Sets the results for the SavedQuery if they are saved.
     * @param queryResult
     *            the results of the SavedQuery
     */
    public void setQueryResult(QueryResult queryResult) {
        this.queryResult = queryResult;
    }

    /**
     * Gets the RichQuery.
     * 
     * @return the RichQuery for this SavedQuery
     */
    public RichQuery getRichQuery() {
        return richQuery;
    }

    /**
     * Sets the RichQuery.
     * @param query
     *            the RichQuery to set
     */
    public void setRichQuery(RichQuery query) {
        this.richQuery = query;
    }

    /**
     * Gets the name of the saved query.
     * @return the name of the SavedQuery
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the SavedQuery
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and returns false.
        if (obj instanceof SavedQuery) {
            final SavedQuery query = (SavedQuery) obj;
            // All seven fields take part. The rich query is compared through RichQuery.equals,
            // which includes its displayed attributes and property set.
            return new EqualsBuilder()
                .append(name, query.name)
                .append(description, query.description)
                .append(queryType, query.queryType)
                .append(richQuery, query.richQuery)
                .append(savedWithResults, query.savedWithResults)
                .append(resultCount, query.resultCount)
                .append(queryResult, query.queryResult)
                .isEquals();
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only name, richQuery and queryResult are hashed. Equal objects share these, so the hash
        // agrees with equals. Changing any of them while the object sits in a hash-based
        // collection makes it unreachable there.
        return new HashCodeBuilder(17, 31).append(name).append(richQuery)
            .append(queryResult).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(200);

        // Embeds the full toString of the rich query and the result, so the output grows with the
        // result size.
        buffer.append(super.toString())
            .append("[").append(name).append("|").append(description)
            .append("|").append(queryType).append("|")
            .append(savedWithResults).append("|").append(resultCount)
            .append("|").append(richQuery).append("|").append(queryResult)
            .append("]");
        return buffer.toString();
    }

    @XmlElement
    private RichQuery richQuery;
    @XmlElement
    private QueryResult queryResult;
}
