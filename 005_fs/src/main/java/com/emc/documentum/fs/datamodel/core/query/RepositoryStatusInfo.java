/*
 * Carries the per-source outcome of a query as a JAXB bean. Scalars and enums marshal as XML
 * attributes, while the error text, the trace and the event list are child elements. Apart from
 * plain accessors, the event-list getter creates its list on first use and toString formats one
 * indented log line.
 */
package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The status of one search source in a query: how far it got, how many hits and results, what it
 * reported, and the error if it failed.
 */
@XmlType(name = "RepositoryStatusInfo", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryStatusInfo
{
    @XmlAttribute
    private String name;

    /**
     * Two separate status fields are kept, status of type Status and detailedStatus from
     * RepositoryStatus. Nothing in this class ties one to the other, so a producer sets each on
     * its own.
     */
    @XmlAttribute
    private Status status;

    @XmlAttribute
    private RepositoryStatus detailedStatus;

    /**
     * Both counts default to 0 and are stored exactly as given; no range or ordering between them
     * is enforced here.
     */
    @XmlAttribute
    private int hitCount;

    @XmlAttribute
    private int resultsCount;

    /**
     * The boolean flags default to false, so an unmarshalled status that lacks one of these
     * attributes reads as false.
     */
    @XmlAttribute
    private boolean hasMoreResults;

    @XmlAttribute
    private boolean facetRetrieved;

    @XmlAttribute
    private boolean facetResultsTruncated;

    /**
     * These are elements rather than attributes because XML attribute-value normalization turns
     * line breaks into spaces, which would flatten multi-line text such as a stack trace.
     */
    @XmlElement
    private String errorMessage;

    @XmlElement
    private String errorTrace;

    /**
     * Stays null until read through the getter or set. With field access, JAXB writes no element
     * while the list is null or empty.
     */
    @XmlElement
    private List<RepositoryEvent> repositoryEvents;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public RepositoryStatus getDetailedStatus()
    {
        return detailedStatus;
    }

    public void setDetailedStatus(RepositoryStatus detailedStatus)
    {
        this.detailedStatus = detailedStatus;
    }

    public int getHitCount()
    {
        return hitCount;
    }

    public void setHitCount(int hitCount)
    {
        this.hitCount = hitCount;
    }

    public int getResultsCount()
    {
        return resultsCount;
    }

    public void setResultsCount(int resultsCount)
    {
        this.resultsCount = resultsCount;
    }

    public boolean isHasMoreResults()
    {
        return hasMoreResults;
    }

    public void setHasMoreResults(boolean hasMoreResults)
    {
        this.hasMoreResults = hasMoreResults;
    }

    public boolean isFacetRetrieved()
    {
        return facetRetrieved;
    }

    public void setFacetRetrieved(boolean facetRetrieved)
    {
        this.facetRetrieved = facetRetrieved;
    }

    public boolean isFacetResultsTruncated()
    {
        return facetResultsTruncated;
    }

    public void setFacetResultsTruncated(boolean facetResultsTruncated)
    {
        this.facetResultsTruncated = facetResultsTruncated;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorTrace()
    {
        return errorTrace;
    }

    public void setErrorTrace(String errorTrace)
    {
        this.errorTrace = errorTrace;
    }

    public List<RepositoryEvent> getRepositoryEvents()
    {
        // Creates and stores an empty ArrayList on first call, so callers can add events to the
        // returned live list. After setRepositoryEvents(null), the next call creates a fresh list.
        if (repositoryEvents == null)
        {
            repositoryEvents = new ArrayList<RepositoryEvent>();
        }
        return repositoryEvents;
    }

    public void setRepositoryEvents(List<RepositoryEvent> repositoryEvents)
    {
        this.repositoryEvents = repositoryEvents;
    }

    @Override
    public String toString()
    {
        // With name r1, hits 3 and results 2, this prints a tab, then "Repository: r1 status=null
        // (null) hits=3 results=2 hasMore=false". The error suffix appears only when errorMessage
        // is non-null, and events and trace are never included.
        return "\tRepository: " + name + " status=" + status + " (" + detailedStatus + ") hits=" + hitCount
                + " results=" + resultsCount + " hasMore=" + hasMoreResults
                + (errorMessage != null ? " error=" + errorMessage : "");
    }
}
