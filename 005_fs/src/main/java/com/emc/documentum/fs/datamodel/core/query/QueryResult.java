package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Wraps together a data package and a query status, associated with a query ID.
 */
@XmlType(name = "QueryResult", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryResult
{

    /** Unique id for this query and its status. */
    @XmlAttribute
    private String queryId;

    /**
     * The package contains the data objects for a query result request.
     * 
     * This will lazily initialize.
     */
    @XmlElement
    private DataPackage dataPackage;

    /** The status for the query. */
    @XmlElement
    private QueryStatus queryStatus;

    /**
     * JAXB needs this no-argument constructor. All three fields start null, and the package is
     * created on first access through getDataPackage().
     */
    public QueryResult()
    {
    }

    /**
     * The first argument is stored as the query ID, not as query text.
     */
    public QueryResult(String query, DataPackage dataPackage)
    {
        this.queryId = query;
        this.dataPackage = dataPackage;
    }

    public QueryResult(DataPackage dataPackage)
    {
        this.dataPackage = dataPackage;
    }

    public QueryResult(String query)
    {
        this.queryId = query;
    }

    /**
     * 
     * @return The unique query Id
     */
    public String getQueryId()
    {
        return queryId;
    }

    /**
     * Set the unique query Id
     * 
     * @param query
     */
    public void setQueryId(String query)
    {
        this.queryId = query;
    }

    /**
     * Add a data object to those already existing
     * 
     * @param dataObject
     */
    public void addDataObject(DataObject dataObject)
    {
        // Goes through getDataPackage(), so adding to a result that has no package creates an
        // empty one first instead of failing.
        getDataPackage().addDataObject(dataObject);
    }

    /**
     * Get the list of data objects in the query's data package
     * 
     * @return {@link DataPackage#getDataObjects()}
     */
    public List<DataObject> getDataObjects()
    {
        return getDataPackage().getDataObjects();
    }

    /**
     * Set the list of data object, into the data package for the query
     * 
     * @param dataObjects
     */
    public void setDataObjects(List<DataObject> dataObjects)
    {
        getDataPackage().setDataObjects(dataObjects);
    }

    /**
     * Get the data package for the query, creating an empty one if none is set
     * 
     * @return the data package, never null
     */
    public DataPackage getDataPackage()
    {
        // Creates the package once and keeps it, so the field stays non-null after the first call
        // unless setDataPackage(null) is called later.
        if (dataPackage == null)
        {
            dataPackage = new DataPackage();
        }
        return dataPackage;
    }

    /**
     * Set the data package for the query
     * 
     * @param dataPackage
     */
    public void setDataPackage(DataPackage dataPackage)
    {
        this.dataPackage = dataPackage;
    }

    /**
     * Returns a custom status for the query. This object can hold the
     * status of the query when there may be no results, but the query
     * status needs to be conveyed.
     * 
     * @return query status
     * @see QueryStatus
     */
    public QueryStatus getQueryStatus()
    {
        return queryStatus;
    }

    public void setQueryStatus(QueryStatus queryStatus)
    {
        this.queryStatus = queryStatus;
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder(200);
        // Reads the fields, not the getters, so printing never creates a package and an unset one
        // prints as "null". The prefix from super.toString() uses the overridden hashCode, so
        // equal results print the same prefix.
        buffer.append(super.toString()).append("[").append("queryId=").append(
                queryId).append("|\n").append("Results=").append(dataPackage)
                .append("|\n").append("QueryStatus=").append(queryStatus).append(
                        "]");
        return buffer.toString();
    }

    @Override
    public int hashCode()
    {
        // Hashes only the ID and the status. Equal results always share both, so leaving the
        // package out stays consistent with equals.
        return new HashCodeBuilder(17, 31).append(queryId)
                .append(queryStatus).hashCode();

    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof QueryResult)
        {
            QueryResult query = (QueryResult)obj;
            // Compares the package field directly. A result whose package was never accessed is
            // not equal to one whose getter has already created an empty package.
            return new EqualsBuilder().append(queryId, query.queryId).append(
                    dataPackage, query.dataPackage).append(queryStatus,
                    query.queryStatus).isEquals();
        }
        return false;
    }
}
