package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Overall status of one query across every participating repository, with per-repository details
 * in a list. Flags that are never set read as false, and the count reads as 0.
 */
@XmlType(name = "QueryStatus", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryStatus
{
    /**
     * Container status info for all the sources participating in the query.
     */
    @XmlElement(name = "RepositoryStatusInfos")
    private List<RepositoryStatusInfo> repositoryStatusInfos;

    /**
     * If there are more results from any repository scheduled for this query.
     */
    @XmlAttribute
    private boolean hasMoreResults;

    /**
     * If the query is completed. this is defined as all participating
     * sources completing their query
     */
    @XmlAttribute
    private boolean isCompleted;

    /**
     * The total number of results collected by the query.
     */
    @XmlAttribute
    private int globalResultsCount;

    /**
     * JAXB needs this no-argument constructor. The list starts null and is created on first read.
     */
    public QueryStatus()
    {

    }

    /**
     * For use by custom {@link QueryService} implementations.
     * 
     * @param repositoryStatusInfos
     */
    public void setRepositoryStatusInfos(
            List<RepositoryStatusInfo> repositoryStatusInfos)
    {
        this.repositoryStatusInfos = repositoryStatusInfos;
    }

    /**
     * A list of {@link RepositoryStatusInfo} objects denoting the status for
     * each repository involved in the query.
     * 
     * @return The list, empty if none.
     */
    public List<RepositoryStatusInfo> getRepositoryStatusInfos()
    {
        if (repositoryStatusInfos == null)
        {
            // Created on first read and kept, so callers get the live list and may add to it. A
            // null passed to setRepositoryStatusInfos is replaced by an empty list on the next
            // read.
            repositoryStatusInfos = new ArrayList<RepositoryStatusInfo>(5);
        }
        return repositoryStatusInfos;
    }

    /**
     * If there are more results from any repository scheduled for this query
     * 
     * @return true if so, false otherwise
     */
    public boolean isHasMoreResults()
    {
        return hasMoreResults;
    }

    /**
     * For use by custom {@link QueryService} implementations.
     * 
     * @param hasMoreResults
     */
    public void setHasMoreResults(boolean hasMoreResults)
    {
        this.hasMoreResults = hasMoreResults;
    }

    /**
     * The total number of results collected by the query.
     * 
     * @return the global results count
     */
    public int getGlobalResultsCount()
    {
        return globalResultsCount;
    }

    /**
     * For use by custom {@link QueryService} implementations.
     * 
     * @param globalResultsCount
     */
    public void setGlobalResultsCount(int globalResultsCount)
    {
        this.globalResultsCount = globalResultsCount;
    }

    /**
     * Indicates that <b>all</b> participating sources in the {@link QueryRequest} have completed.
     * 
     * @return true if completed, false if still in progress
     */
    public boolean isCompleted()
    {
        return isCompleted;
    }

    /**
     * For use by custom {@link QueryService} implementations.
     * 
     * @param completed
     */
    public void setCompleted(boolean completed)
    {
        this.isCompleted = completed;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof QueryStatus)
        {
            QueryStatus status = (QueryStatus)obj;
            // Only the two flags and the result count take part. Two statuses whose per-repository
            // lists differ still compare equal.
            return new EqualsBuilder().append(hasMoreResults,
                    status.hasMoreResults).append(globalResultsCount,
                    status.globalResultsCount).append(isCompleted,
                    status.isCompleted).isEquals();
        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(300);
        builder.append(super.toString());
        builder.append("\n\tGlobal Res Cnt: ").append(getGlobalResultsCount());
        builder.append("\n\tHas More Res: ").append(isHasMoreResults());
        // Uses the getter, so printing a status that has no list stores an empty one as a side
        // effect.
        builder.append("\n\tNb Sources: ").append(
                getRepositoryStatusInfos().size());
        builder.append("\n\tIs Completed: ").append(isCompleted());
        // Each repository entry is printed on its own line after the summary lines.
        for (RepositoryStatusInfo info : getRepositoryStatusInfos())
        {
            builder.append("\n");
            builder.append(info.toString());
        }

        return builder.toString();
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so the per-repository list takes no part.
        return new HashCodeBuilder(17, 31).append(hasMoreResults)
                .append(globalResultsCount).append(isCompleted).toHashCode();
    }
}
