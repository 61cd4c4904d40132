package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A representation of the search criteria used to find Profiles.
 */
@XmlType(namespace="http://transformation.datamodel.fs.documentum.emc.com", name = "ProfileRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileRequest {
	/**
	 * Allowed values for virtualDocOnlyMode. The filter methods below only ever set VDOM_VDMONLY,
	 * and the setter stores any int without a range check.
	 */
	public static final int VDOM_NONE = 0;
	public static final int VDOM_EXCLUDE_VDMONLY = 1;
	public static final int VDOM_VDMONLY = 2;
	
	@XmlAttribute
	protected String profileId = null;
	@XmlAttribute
	protected String profileName = null;
	@XmlAttribute
	protected String profileLabel = null;
	@XmlAttribute
	protected String sourceFormat = null;
	@XmlAttribute
	protected String targetFormat = null;
	@XmlAttribute
	protected String objectType = null;
	/**
	 * Both publicOnly and virtualDocOnlyMode are driven by the "Visibility" and "VirtualDocOnly"
	 * filters, which set these fields instead of being kept in the filter list.
	 */
	@XmlAttribute
	protected boolean publicOnly = false;
	@XmlAttribute
	protected int virtualDocOnlyMode = VDOM_NONE;
	@XmlElement(name = "Filters")
	protected List<ProfileQueryFilter> filters = null;
	
	public String getProfileId() {
		return profileId;
	}
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public String getProfileLabel() {
		return profileLabel;
	}

	public void setProfileLabel(String label) {
		this.profileLabel = label;
	}

	public String getSourceFormat() {
		return sourceFormat;
	}
	public void setSourceFormat(String sourceFormat) {
		this.sourceFormat = sourceFormat;
	}
	public String getTargetFormat() {
		return targetFormat;
	}
	public void setTargetFormat(String targetFormat) {
		this.targetFormat = targetFormat;
	}
	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public boolean getPublicOnly() {
		return publicOnly;
	}
	public void setPublicOnly(boolean publicOnly) {
		this.publicOnly = publicOnly;
	}
	public int getVirtualDocOnlyMode() {
		return virtualDocOnlyMode;
	}
	public void setVirtualDocOnlyMode(int virtualDocOnlyMode) {
		this.virtualDocOnlyMode = virtualDocOnlyMode;
	}
	/**
	 * Returns the live list, or null if no filter has been stored or unmarshalled yet.
	 */
	public List<ProfileQueryFilter> getFilters() {
		return filters;
	}
	
	
    protected static final String PS_IN_OPERATOR = "IN";
    protected static final String PS_EQUAL_OPERATOR = "=";
	
    /**
     * Adds a filter to list of existing filters.  A new filter
     * will be added if a filter with name @param{filterName} does not exist.  Otherwise, 
     * the @param{filterValue} is added to existing filter's values.
     * 
     * @param String filterName name of the filter.
     * 
     * @param String filterValue value to be added to filter.
     * 
     */
	public void addFilter(String filterName, String filterValue) {
		// Repeated calls with one name merge into one filter. For example, addFilter("x","a") then
		// addFilter("x","b") gives a single filter "x" holding both values.
		ProfileQueryFilter theFilter = getFilter(filterName);
		
		if (theFilter == null) {
			createFilter(filterName, filterValue);
		} else {
			theFilter.addQueryFilterValue(filterValue);
		}
	}
	
	/**
	 * Gets filter with the name @param{filterName} from list of filters.
	 * 
	 * @param String filterName name of filter.
	 * 
	 * @return ProfileQueryFilter filter with name @{filterName}.  If a filter with name @{filterName} does
	 * not exist, the method will return null.
	 */
	protected ProfileQueryFilter getFilter(String filterName) {
		ProfileQueryFilter theFilter = null;
		
		if (filters != null) {
			// Stops at the first match, so if two filters share a name, the earliest one in the
			// list is returned.
			for (int i=0;i<filters.size() && theFilter == null;i++) {
				ProfileQueryFilter thePf = filters.get(i);
		
				// Only filters whose type is 1 can match. A same-named filter of another type is
				// skipped, and a new filter is created beside it.
				if (thePf.getQueryFilterType() == ProfileQueryFilter.PQF_TYPE_SIMPLE) {
					// A null name matches only a filter whose name is also null.
					if (((filterName == null && thePf.getQueryFilterName() == null)) || (filterName != null && filterName.equals(thePf.getQueryFilterName()))) 
							theFilter = thePf;
				}
			}
		}
		
		return theFilter;
	}
	
	/**
	 * Creates new filter @param{filterName}:@param{filterValue} pair.
	 * 
	 * The filter is added to existing filters; the "VirtualDocOnly" and
	 * "Visibility" filters set the corresponding mode instead.
	 * 
	 * @param String filterName name of the filter.
	 * 
	 * @param String filterValue value of filter.
	 */
	public void createFilter(String filterName, String filterValue) {
		// The value is ignored here. The mode always becomes VDOM_VDMONLY and nothing is added to
		// the list.
		if ("VirtualDocOnly".equals(filterName)) {
			setVirtualDocOnlyMode(VDOM_VDMONLY);
		} else if ("Visibility".equals(filterName)) {
			// Any value other than exactly "Public", null included, sets publicOnly to false.
			setPublicOnly("Public".equals(filterValue));
		} else {	
			// Filters created from a name and value always use the "=" operator.
			addFilter(new ProfileQueryFilter(filterName, PS_EQUAL_OPERATOR, filterValue));
		}
	}
	
	/**
	 * Adds @param{theQueryFilter} to list of filters.
	 * 
	 * @param ProfileQueryFilter theQueryFilter the ProfileQueryFilter object to be added.
	 */
	public void addFilter(ProfileQueryFilter theQueryFilter) {
		// A null filter is silently ignored.
		if (theQueryFilter != null) {
			// The special names are caught here too, but only for type 1, so a filter added
			// directly under these names still updates the mode fields instead of the list.
			if ((theQueryFilter.getQueryFilterType() == ProfileQueryFilter.PQF_TYPE_SIMPLE) && "VirtualDocOnly".equals(theQueryFilter.getQueryFilterName())) {
				setVirtualDocOnlyMode(VDOM_VDMONLY);
			} else if ((theQueryFilter.getQueryFilterType() == ProfileQueryFilter.PQF_TYPE_SIMPLE) && "Visibility".equals(theQueryFilter.getQueryFilterName())) {
				setPublicOnly("Public".equals(theQueryFilter.getQueryFilterValue()));
			} else {
				// The list is created on the first stored filter, which is why getFilters can
				// return null.
				if (filters == null)
					filters = new ArrayList<ProfileQueryFilter>();
				
				filters.add(theQueryFilter);
			}
		}
	}
}
