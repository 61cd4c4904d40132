package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Represents a given query's scope: a location path in a repository,
 * optionally descending into subfolders and optionally excluded.
 * {@link #isDescend()}, {@link #isExcluded()}
 */
@XmlType(name = "RepositoryScope", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryScope
{

    /** A repository name */
    @XmlAttribute
    private String repositoryName;

    /**
     * A Location path in a repository folder.
     */
    @XmlAttribute
    private String locationPath;

    /**
     * If, for the associated {@link #locationPath}, include folders below this
     * location. Default is true.
     */
    @XmlAttribute
    private boolean isDescend = true;

    /**
     * The constraint associated with {@link #locationPath} is an exclusion location. Default is false.
     */
    @XmlAttribute
    private boolean isExcluded = false;

    /**
     * The field initializers still run, so a scope built this way, or unmarshalled without those
     * attributes, descends and is not excluded.
     */
    public RepositoryScope()
    {

    }

    public String getRepositoryName()
    {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName)
    {
        this.repositoryName = repositoryName;
    }

    public String getLocationPath()
    {
        return locationPath;
    }

    public void setLocationPath(String locationPath)
    {
        this.locationPath = locationPath;
    }

    public boolean isDescend()
    {
        return isDescend;
    }

    public void setDescend(boolean descend)
    {
        this.isDescend = descend;
    }

    public boolean isExcluded()
    {
        return isExcluded;
    }

    public void setExcluded(boolean excluded)
    {
        this.isExcluded = excluded;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(500);
        // Uses the simple class name rather than Object's identity form, so equal scopes print
        // identically.
        builder.append(getClass().getSimpleName());
        builder.append(" repo=").append(getRepositoryName());
        builder.append(" locationPath=  ").append(getLocationPath());
        builder.append(" isDescend=  ").append(isDescend());
        builder.append(" isExcluded=  ").append(isExcluded());

        return builder.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof RepositoryScope)
        {
            RepositoryScope val = (RepositoryScope)obj;
            // All four fields must match. The same repository and path with descend on and with
            // descend off are different scopes.
            return new EqualsBuilder().append(repositoryName, val.repositoryName).append(
                    locationPath, val.locationPath).append(isDescend,
                    val.isDescend).append(isExcluded, val.isExcluded).isEquals();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes only the repository and path, so scopes that differ only in the two flags share a
        // hash but remain unequal, which equals permits.
        return new HashCodeBuilder(17, 31).append(repositoryName).append(
                locationPath).toHashCode();
    }
}
