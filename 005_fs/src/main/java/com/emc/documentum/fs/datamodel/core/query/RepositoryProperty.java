package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Properties of this specific repository
 */
@XmlType(name = "RepositoryProperty", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryProperty
{
    /** The URL that can be used to invoke the application */
    @XmlAttribute
    private String homeUrl;

    /** The description of the repository */
    @XmlAttribute
    private String description;

    /**
     * Logical Or Expression Set Capability for the repository. Whether this source
     * supports the logical expression capability.
     */
    @XmlAttribute
    private String logicalOrExpressionSetCapability;

    /**
     * Hidden Objects Capability for the repository.
     * 
     * The capability is on when the value is "TRUE", ignoring case.
     */
    @XmlAttribute
    private String hiddenObjectsCapability;

    /**
     * All Versions Capability. Indicates whether all versions of an object are to be
     * collected from the repository.
     */
    @XmlAttribute
    private String allVersionsCapability;

    /**
     * Indicates whether this repository service can perform a duplicate result removal.
     */
    @XmlAttribute
    private String duplicateRemovalCapabilities;

    /**
     * FTDQL content search Service Capability.
     */
    @XmlAttribute
    private String FTDQLCapability;

    /**
     * The Try FTDQL First Capability.
     */
    @XmlAttribute
    private String tryFTDQLFirstCapability;

    /**
     * The Repository for this service can login with its pre-configured
     * credentials.
     * 
     * @see #getDefaultLoginCapability()
     */
    @XmlAttribute
    private String loginCapability;

    /**
     * The Repository for this service can login with the user's provided
     * credentials, on a per-query basis.
     */
    @XmlAttribute
    private String userLoginCapability;

    /**
     * The Repository for this service can login with a default login.
     */
    @XmlAttribute
    private String defaultLoginCapability;

    /**
     * Whether this service supports facets or not.
     * 
     * The capability is on when the value is "TRUE", ignoring case.
     */
    @XmlAttribute
    private String facetsCapability;

    /**
     * Whether the participating source in this service/query is capable of handling
     * wildcard meta data queries.
     */
    @XmlAttribute
    private String metadataWildcardsCapability;

    /**
     * @return the homeUrl
     */
    public String getHomeUrl()
    {
        return homeUrl;
    }

    /**
     * @param homeUrl the homeUrl to set
     */
    public void setHomeUrl(String homeUrl)
    {
        this.homeUrl = homeUrl;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Returns true if this source supports the logical or expression set capability.
     * 
     * @return true if the value is "TRUE", ignoring case, false otherwise
     */
    public boolean hasLogicalOrExpressionSetCapability()
    {
        // The getter below returns the raw string as set. Callers that want the on/off reading
        // should use this method instead.
        return isTrue(logicalOrExpressionSetCapability);
    }

    /**
     * @see #hasLogicalOrExpressionSetCapability()
     * @return the value for the attribute
     */
    public String getLogicalOrExpressionSetCapability()
    {
        return logicalOrExpressionSetCapability;
    }

    /**
     * Set the capability for supporting Or Expression sets
     * 
     * @param logicalOrExpressionSetCapability
     */
    public void setLogicalOrExpressionSetCapability(
            String logicalOrExpressionSetCapability)
    {
        this.logicalOrExpressionSetCapability = logicalOrExpressionSetCapability;
    }

    /**
     * @return true if the source has the hidden objects capability
     * @see #getHiddenObjectsCapability()
     */
    public boolean hasHiddenObjectsCapability()
    {
        return isTrue(hiddenObjectsCapability);
    }

    /**
     * @return the hiddenObjectsCapability
     */
    public String getHiddenObjectsCapability()
    {
        return hiddenObjectsCapability;
    }

    /**
     * @param hiddenObjectsCapability the hiddenObjectsCapability to set
     */
    public void setHiddenObjectsCapability(String hiddenObjectsCapability)
    {
        this.hiddenObjectsCapability = hiddenObjectsCapability;
    }

    /**
     * @return true if the duplicate removal capability flag is turned on, false
     *         otherwise
     * @see #getDuplicateRemovalCapabilities()
     */
    public boolean hasDuplicateRemovalCapability()
    {
        // Reads duplicateRemovalCapabilities, the same field behind
        // getDuplicateRemovalCapabilities, despite the singular method name.
        return isTrue(duplicateRemovalCapabilities);
    }

    /**
     * @return the duplicateRemovalCapabilities flag value
     */
    public String getDuplicateRemovalCapabilities()
    {
        return duplicateRemovalCapabilities;
    }

    /**
     * @param duplicateRemovalCapabilities the duplicateRemovalCapabilities to set
     */
    public void setDuplicateRemovalCapabilities(
            String duplicateRemovalCapabilities)
    {
        this.duplicateRemovalCapabilities = duplicateRemovalCapabilities;
    }

    /**
     * @return true if the all versions capability is "TRUE", ignoring case
     * @see #getAllVersionsCapability()
     */
    public boolean hasAllVersionsCapability()
    {
        return isTrue(allVersionsCapability);
    }

    /**
     * @return the allVersionsCapability flag value
     */
    public String getAllVersionsCapability()
    {
        return allVersionsCapability;
    }

    /**
     * @param allVersionsCapability the allVersionsCapability to set
     */
    public void setAllVersionsCapability(String allVersionsCapability)
    {
        this.allVersionsCapability = allVersionsCapability;
    }

    /**
     * @param facetsCapability the facetsCapability to set
     */
    public void setFacetsCapability(String facetsCapability)
    {
        this.facetsCapability = facetsCapability;
    }

    /**
     * @return value indicating if the source's service has
     *         facets capabilities.
     * @see #hasFacetsCapability()
     */
    public String getFacetsCapability()
    {
        return facetsCapability;
    }

    /**
     * @return true if facets are supported by
     *         the source for this service.
     */
    public boolean hasFacetsCapability()
    {
        return isTrue(facetsCapability);
    }

    /**
     * See {@link #metadataWildcardsCapability}
     * 
     * @return
     */
    public String getMetadataWildcardsCapability()
    {
        return metadataWildcardsCapability;
    }

    /**
     * See {@link #metadataWildcardsCapability}
     * 
     * @param metadataWildcardsCapability
     */
    public void setMetadataWildcardsCapability(
            String metadataWildcardsCapability)
    {
        this.metadataWildcardsCapability = metadataWildcardsCapability;
    }

    /**
     * @return true if this source has the capability based on {@link #metadataWildcardsCapability}, false otherwise
     */
    public boolean hasMetadataWildcardCapability()
    {
        return isTrue(metadataWildcardsCapability);
    }

    /**
     * @return true if the FTDQLCapability is "TRUE", ignoring case
     */
    public boolean hasFTDQLCapability()
    {
        return isTrue(FTDQLCapability);
    }

    /**
     * @see #hasFTDQLCapability()
     * @return the FTDQLCapability
     */
    public String getFTDQLCapability()
    {
        return FTDQLCapability;
    }

    /**
     * @param ftdqlCapability the FTDQLCapability to set
     */
    public void setFTDQLCapability(String ftdqlCapability)
    {
        FTDQLCapability = ftdqlCapability;
    }

    /**
     * @return true if the try FTDQL first capability is "TRUE", ignoring case, false otherwise
     */
    public boolean hasTryFTDQLFirstCapability()
    {
        return isTrue(tryFTDQLFirstCapability);
    }

    /**
     * @see #hasTryFTDQLFirstCapability()
     * 
     * @return the tryFTDQLFirstCapability
     */
    public String getTryFTDQLFirstCapability()
    {
        return tryFTDQLFirstCapability;
    }

    /**
     * @param tryFTDQLFirstCapability the tryFTDQLFirstCapability to set
     */
    public void setTryFTDQLFirstCapability(String tryFTDQLFirstCapability)
    {
        this.tryFTDQLFirstCapability = tryFTDQLFirstCapability;
    }

    /**
     * @return true if the login capability is "TRUE", ignoring case, false otherwise
     */
    public boolean hasLoginCapability()
    {
        return isTrue(loginCapability);
    }

    /**
     * @return the value of allowing Service Login
     */
    public String getLoginCapability()
    {
        return loginCapability;
    }

    /**
     * @param loginCapability the loginCapability to set
     */
    public void setLoginCapability(String loginCapability)
    {
        this.loginCapability = loginCapability;
    }

    /**
     * @return true if the user login capability is on
     */
    public boolean hasUserLoginCapability()
    {
        // The three login flags are read independently. Nothing here stops more than one from
        // being on, or all of them from being off.
        return isTrue(userLoginCapability);
    }

    /**
     * @return the value of allowing user login
     */
    public String getUserLoginCapability()
    {
        return userLoginCapability;
    }

    /**
     * @param userLoginCapability the userLoginCapability to set
     */
    public void setUserLoginCapability(String userLoginCapability)
    {
        this.userLoginCapability = userLoginCapability;
    }

    /**
     * @return true if the default login capability is on
     */
    public boolean hasDefaultLoginCapability()
    {
        return isTrue(defaultLoginCapability);
    }

    /**
     * @return the default login capability value
     */
    public String getDefaultLoginCapability()
    {
        return defaultLoginCapability;
    }

    /**
     * @param defaultLoginCapability the defaultLoginCapability to set
     */
    public void setDefaultLoginCapability(String defaultLoginCapability)
    {
        this.defaultLoginCapability = defaultLoginCapability;
    }

    /**
     * Homeurl and Description can be null. The facets and metadata wildcards
     * capabilities are not part of the hash.
     */
    @Override
    public int hashCode()
    {
        // Equals compares all thirteen fields, so leaving two out of the hash still gives equal
        // objects the same hash. The strings are hashed as stored, so "TRUE" and "true" usually
        // hash differently.
        return new HashCodeBuilder(17, 37).append(homeUrl).append(description)
                .append(logicalOrExpressionSetCapability).append(
                        hiddenObjectsCapability).append(allVersionsCapability)
                .append(duplicateRemovalCapabilities).append(FTDQLCapability)
                .append(tryFTDQLFirstCapability).append(loginCapability).append(
                        userLoginCapability).append(defaultLoginCapability).
                        hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof RepositoryProperty)
        {
            RepositoryProperty repoProp = (RepositoryProperty)obj;
            // Compares the raw strings case-sensitively. "TRUE" and "true" make two properties
            // unequal, even though every has...Capability method treats them alike.
            return new EqualsBuilder().append(homeUrl, repoProp.homeUrl)
                    .append(description, repoProp.description).append(
                            logicalOrExpressionSetCapability,
                            repoProp.logicalOrExpressionSetCapability).append(
                            hiddenObjectsCapability,
                            repoProp.hiddenObjectsCapability).append(
                            allVersionsCapability,
                            repoProp.allVersionsCapability).append(
                            duplicateRemovalCapabilities,
                            repoProp.duplicateRemovalCapabilities).append(
                            FTDQLCapability, repoProp.FTDQLCapability).append(
                            tryFTDQLFirstCapability,
                            repoProp.tryFTDQLFirstCapability)
                    .append(loginCapability, repoProp.loginCapability)
                    .append(userLoginCapability, repoProp.userLoginCapability).
                    append(defaultLoginCapability,
                            repoProp.defaultLoginCapability).append(
                            facetsCapability, repoProp.facetsCapability).append(
                            metadataWildcardsCapability,
                            repoProp.metadataWildcardsCapability).isEquals();

        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(100);
        // Object's form uses the overridden hashCode, so equal properties print the same prefix.
        builder.append(super.toString());
        // Values print raw and in this order, not declaration order: facets and metadata wildcards
        // come between FTDQL and try-FTDQL-first.
        builder.append("[").append(homeUrl).append("|").append(description)
                .append("|").append(logicalOrExpressionSetCapability).append(
                        "|").append(hiddenObjectsCapability)
                .append("|").append(allVersionsCapability)
                .append("|").append(duplicateRemovalCapabilities)
                .append("|").append(FTDQLCapability)
                .append("|").append(facetsCapability)
                .append("|").append(metadataWildcardsCapability)
                    .append("|").append(tryFTDQLFirstCapability)
                .append("|").append(loginCapability)
                .append("|").append(userLoginCapability)
                .append("|").append(defaultLoginCapability).append("]");

        return builder.toString();
    }

    /**
     * Every has...Capability method reads its string through here, and only "TRUE" in any case
     * counts as on. For example, "true" and "True" give true, while "yes", "1" and null give
     * false. A capability that was never set therefore reads as off.
     */
    private boolean isTrue(String strBoolean)
    {
        // Calling equalsIgnoreCase on the literal keeps this null-safe. Calling it on strBoolean
        // would throw for an attribute that was never set.
        return "TRUE".equalsIgnoreCase(strBoolean);
    }
}
