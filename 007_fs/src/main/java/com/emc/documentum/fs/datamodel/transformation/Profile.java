package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.services.transformation.impl.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for Profile complex type.
 * 
 */
@XmlType(namespace = "http://transformation.datamodel.fs.documentum.emc.com", name = "Profile")
@XmlAccessorType(XmlAccessType.FIELD)
public class Profile {
	/**
	 * Profiles may be placed in categories, to appear in different views
	 * specified as optional attribute
	 */
	public static final String CATEGORY_PUBLIC = "Public";
	public static final String CATEGORY_SYSTEM = "System";
	public static final String CATEGORY_MTS = "MTS";
	public static final String CATEGORY_ADTS = "ADTS";
	public static final String CATEGORY_COLLECTION = "Collection";
	public static final String CATEGORY_VIRTUAL_DOCUMENT = "VirtualDocOnly";
	/*******************************************************************
	 * Standard optional ProfileFilter constants
	 ******************************************************************/
	public static final String FILTER_CTS_PRODUCT = "CTSProduct";
	public static final String FILTER_APP_PRODUCT = "AppProduct";
	public static final String FILTER_VISIBILITY = "Visibility";
	public static final String FILTER_XML_APP = "XMLApp";
	public static final String FILTER_OBJECT_TYPE = "ObjectType";
	/**
	 * These two filter names use the same strings as CATEGORY_VIRTUAL_DOCUMENT and
	 * CATEGORY_COLLECTION.
	 */
	public static final String FILTER_VIRTUAL_DOCUMENT = "VirtualDocOnly";
	public static final String FILTER_COLLECTION = "Collection";
	/******************************************************************************
	 * Standard TranscodeName used in many profile formatPairs; the default
	 * value of transcodeName.
	 *****************************************************************************/
	public static final String DEFAULT_TRANSCODE_NAME = "Transcode";

	/*******************************************************************************************
	 * Profile XML elements are defined here. POJO instance variables are
	 * protected and accessor methods (getters and setters) are public.
	 *******************************************************************************************/

	/*******************************************************************************************
	 * Identity of the profile object in the repository.
	 *******************************************************************************************/
	@XmlElement(name = "ProfileId")
	protected ObjectIdentity profileId = null;

	/*******************************************************************************************
	 * name is required for the profile and has to be unique.
	 *******************************************************************************************/
	@XmlAttribute
	protected String name = null;
	/*******************************************************************************************
	 * label is optional. The label is displayed on the main page when the
	 * profile is listed. If empty, <tt>name</tt> will be dispalyed.
	 *******************************************************************************************/
	@XmlAttribute
	protected String label = null;

	/*******************************************************************************************
	 * Specifies whether the Profile operates only on objects that are related
	 * to the object being operated on. Default is False which means the
	 * profile will operate on any content format that matches its
	 * formatPairs.
	 *******************************************************************************************/
	@XmlAttribute
	protected boolean relatedObjectsOnly = false;

	/*******************************************************************************************
	 * Optional Attribute. If it is not present, or if it not true, the
	 * directive is False.
	 *******************************************************************************************/
	@XmlAttribute
	protected boolean notifyResult = false;

	/**
	 * Under field access JAXB binds this unannotated field too, as an element named after the
	 * field. It defaults to TRANSFORM.
	 */
	protected ProfileOperation myOperation = ProfileOperation.TRANSFORM;

	@XmlAttribute
	protected String description = null;

	/************************************
	 * XML Attributes : taskImpl versionLabels repositoryFolder
	 ************************************/
	@XmlAttribute
	protected String taskImpl = null;
	/**
	 * versionLabels and folder start null. The XML attribute is named folder, although the
	 * accessors are getRepositoryFolder and setRepositoryFolder.
	 */
	@XmlAttribute
	protected String versionLabels;
	@XmlAttribute
	protected String folder;

	/*******************************************************************************************
	 * 'Profile' Elements
	 *******************************************************************************************/
	@XmlElement(name = "ProfileFilters")
	protected List<ProfileFilter> profileFilters = null;
	/**
	 * formatPairs and parameters start as empty lists, so their add methods need no null check.
	 * profileFilters and cmdFilePaths start null and are created on first add.
	 */
	@XmlElement(name = "FormatPairs")
	protected List<ProfileFormatPair> formatPairs = new ArrayList<ProfileFormatPair>();
	/**
	 * Stays "Transcode" unless a non-empty value is set, because setTranscodeName ignores null and
	 * empty input.
	 */
	@XmlAttribute
	protected String transcodeName = DEFAULT_TRANSCODE_NAME;
	@XmlAttribute
	protected String transcodeLabel = null;
	@XmlElement(name = "Parameters")
	protected List<ProfileParameter> parameters = new ArrayList<ProfileParameter>();
	/**
	 * cmdFilePaths and outerProfileEntry are kept exclusive by their setters: making one non-null
	 * clears the other.
	 */
	@XmlElement(name = "CMDFilePaths")
	protected List<ProfileCommandFilePath> cmdFilePaths = null;
	@XmlElement(name = "OuterProfileEntry")
	protected ProfileOuterProfileEntry outerProfileEntry = null;

	/**
	 * ObjectID in the repository to Profile object where the profile is
	 * created.
	 * 
	 * @return profileId object.
	 */
	public ObjectIdentity getProfileId() {
		return this.profileId;
	}

	/**
	 * Set profile id to the value of the parameter
	 * 
	 * @param profileId
	 *            a value
	 */
	public void setProfileId(ObjectIdentity profileId) {
		this.profileId = profileId;
	}

	/**
	 * Gets the value of the name property for the profile.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set profile name to the value of the parameter
	 * 
	 * @param name
	 *            a value
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the value of the label property for the profile. Label is optional.
	 * If it is empty, the name is displayed.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Set profile label to the value of the parameter
	 * 
	 * @param label
	 *            a label value
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Gets the value of the relatedObjectsOnly property for the file.
	 * If true, this profile is only applied to content which is related
	 * to the target object. If false, then the profile is applied to all
	 * content which matches the formatPairs, regardless of relation. default
	 * is false.
	 * 
	 * @return the relatedObjectsOnly flag
	 * 
	 */
	public boolean getRelatedObjectsOnly() {
		return this.relatedObjectsOnly;
	}

	/**
	 * Set profile relatedObjectsOnly to the value of the parameter
	 *
	 * @param relatedObjectsOnly
	 *            a value
	 */
	public void setRelatedObjectsOnly(boolean relatedObjectsOnly) {
		this.relatedObjectsOnly = relatedObjectsOnly;
	}

	/**
	 * Gets the value of the notifyResult property for the file.
	 * If true, then the user is notified of the result of this profile.
	 * Default is false.
	 * 
	 * @return the notifyResult flag
	 * 
	 */
	public boolean getNotifyResult() {
		return this.notifyResult;
	}

	/**
	 * Set profile notifyResult to the value of the parameter
	 * 
	 * @param notifyResult
	 *            a value
	 */
	public void setNotifyResult(boolean notifyResult) {
		this.notifyResult = notifyResult;
	}

	/**
	 * Gets the value of the operation property for the file. The user operation
	 * to invoke to transform the content. Default is transform, the normal
	 * homogeneous content transformation operation.
	 * 
	 * @return possible object is {@link ProfileOperation }
	 * 
	 */
	public ProfileOperation getOperation() {
		return this.myOperation;
	}

	/**
	 * Set profile operation to the value of the parameter
	 * 
	 * @param theOperation
	 *            a value
	 */
	public void setOperation(ProfileOperation theOperation) {
		// Accepts null, unlike setOperationWithString.
		myOperation = theOperation;
	}

	/**
	 * Set profile operation to the value set by the operation String argument,
	 * only if it matches one of the ProfileOperation enum values.
	 * 
	 * @param operation
	 *            a string value of the profile Operation which should match the
	 *            enum value
	 * @see ProfileOperation
	 */
	public void setOperationWithString(String operation) {
		// A string that ProfileUtils.valueOf does not map leaves the operation unchanged.
		ProfileOperation theEOperation = ProfileUtils.valueOf(ProfileOperation.class, operation);
		if (theEOperation != null) {
			myOperation = theEOperation;
		}
	}

	/**
	 * Gets the value of the description property for the profile. Optional. This
	 * is free-form text, typically defining the value of the profile.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Set profile description to the value of the parameter
	 * 
	 * @param description
	 *            a value
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the value of the taskImpl property for the profile. Optional.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTaskImpl() {
		return this.taskImpl;
	}

	/**
	 * Set profile taskImpl to the value of the parameter
	 * 
	 * @param taskImpl
	 *            a value
	 */
	public void setTaskImpl(String taskImpl) {
		this.taskImpl = taskImpl;
	}

	/**
	 * Gets the value of the versionLabels property for the profile. Optional.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersionLabels() {
		return this.versionLabels;
	}

	/**
	 * Set profile versionLabels to the value of the parameter
	 * 
	 * @param versionLabels
	 *            a value
	 */
	public void setVersionLabels(String versionLabels) {
		this.versionLabels = versionLabels;
	}

	/**
	 * Gets the value of the folder property for the profile. Optional. The path
	 * of the repository folder for the profile.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRepositoryFolder() {
		return this.folder;
	}

	/**
	 * Set profile repositoryFolder to the value of the parameter
	 * 
	 * @param folder
	 *            a value
	 */
	public void setRepositoryFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Gets the value of the profileFilters property.
	 *
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. It is null while no filter has been added.
	 *
	 * @return the Profile Filters, or null
	 */
	public List<ProfileFilter> getProfileFilters() {
		return this.profileFilters;
	}

	/**
	 * Adds every name and value of the given filters to the profile filters.
	 * A null argument clears the profile filters.
	 * 
	 * @param theProfileFilters
	 *            the filters to add, or null
	 */
	public void setProfileFilters(List<ProfileFilter> theProfileFilters) {
		// The given list is never stored. Its values are merged into the existing filters through
		// addProfileFilter, so entries with the same name combine and null or empty names and
		// values are dropped. Filters whose value list is null add nothing.
		if (theProfileFilters == null) {
			profileFilters = null;
		} else {
			for (ProfileFilter theProfileFilter : theProfileFilters) {
				List<String> filterValues = theProfileFilter.getFilterValues();
				if (filterValues != null) {
					String filterName = theProfileFilter.getFilterName();
					for (String filterValue : filterValues) {
						addProfileFilter(filterName, filterValue);
					}
				}
			}
		}
	}

	/**
	 * Get the ProfileFilter that is specified/defined/set in the profileFilters
	 * list for the profile
	 * 
	 * @param filterName
	 *            the specified filter for this profile.
	 * @return the corresponding profile filter object, or null if nothing
	 *         matches
	 * 
	 */
	public ProfileFilter getProfileFilter(String filterName) {
		ProfileFilter theFilter = null;
		if (profileFilters != null && filterName != null) {
			// The search stops at the first match, so if two filters share a name only the first
			// is returned. addProfileFilter never creates such a duplicate, but unmarshalled XML
			// or edits to the live list can.
			for (int i = 0; i < profileFilters.size() && theFilter == null; i++) {
				if (filterName.equals(profileFilters.get(i).getFilterName())) {
					theFilter = profileFilters.get(i);
				}
			}
		}
		return theFilter;
	}

	/**
	 * Adds a new filter with the indicated name and value to the current filter
	 * list. Creates a new filter list if none already exists. Null or empty
	 * names and values are ignored.
	 * 
	 * @param filterName
	 *            an existing filterName value. If it doesn't exist in the list,
	 *            a new one is created.
	 * @param filterValue
	 *            the filterValue to be set for this filter.
	 */
	public void addProfileFilter(String filterName, String filterValue) {
		// For example, adding ("ObjectType", "a") and then ("ObjectType", "b") gives one filter
		// whose values are a and b, not two filters.
		if (filterName != null && filterName.length() > 0 && filterValue != null && filterValue.length() > 0) {
			ProfileFilter theFilter = getProfileFilter(filterName);
			if (theFilter == null) {
				theFilter = new ProfileFilter(filterName, filterValue);
				if (profileFilters == null) {
					profileFilters = new ArrayList<ProfileFilter>();
				}
				profileFilters.add(theFilter);
			} else {
				theFilter.addFilterValue(filterValue);
			}
		}
	}

	/**
	 * Gets the value of the formatPairs property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the Profile object.
	 * <p>
	 * For example, to add a new Format Pair, do as follows:
	 * <pre>
	 * getFormatPairs().add(newItem);
	 * </pre>
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ProfileFormatPair }
	 *
	 *
	 */
	public List<ProfileFormatPair> getFormatPairs() {
		return this.formatPairs;
	}

	public void setFormatPairs(List<ProfileFormatPair> theFormats) {
		this.formatPairs = theFormats;
	}

	/**
	 * Adds or appends either a new target format or creates a new format-pair
	 * to the list of existing format pairs. If the source format is the same as
	 * the profile formatPair source format, it simply adds the target to the
	 * list of targets without checking for duplicates.
	 *
	 * @param source
	 *            source format, one of the allowed content types.
	 * @param target
	 *            one of the allowed content types.
	 */
	public void addFormatPair(String source, String target) {

		// A null source or target is ignored. Source matching ignores case, so "PDF" joins an
		// existing pair whose source is "pdf".
		if (source != null && target != null) {
			boolean bDone = false;
			for (int i = 0; i < formatPairs.size() && !bDone; i++) {
				ProfileFormatPair theCfp = formatPairs.get(i);
				if (source.equalsIgnoreCase(theCfp.getSourceFormat())) {
					theCfp.addTarget(target);
					bDone = true;
				}
			}

			if (!bDone) {
				formatPairs.add(new ProfileFormatPair(source, target));
			}
		}
	}

	/**
	 * Adds or appends either a new ProfileFormatpair OR a new Target Format
	 * object to the current list of format Pairs. If the source format already
	 * is in one of the formatPairs, this just adds the targets of the
	 * ProfileFormatPair argument, and add to the existing set of targets. If
	 * not, it will just add a new profileFormatPair instance.
	 * 
	 * @param theFormatPair
	 *            a new Profile Format Pair object to be added to the list of
	 *            formatPairs for this profile.
	 */
	public void addFormatPair(ProfileFormatPair theFormatPair) {

		// Pairs with a null source never match. When a match is found, only the argument's targets
		// are copied and the argument object itself is not kept, so later changes to it do not
		// reach this profile.
		boolean bDone = false;
		for (int i = 0; i < formatPairs.size() && !bDone; i++) {
			ProfileFormatPair theCfp = formatPairs.get(i);
			if (theCfp.getSourceFormat() != null && theCfp.getSourceFormat().equalsIgnoreCase(theFormatPair.getSourceFormat())) {
				theCfp.addTarget(theFormatPair.getTargetFormats());
				bDone = true;
			}
		}

		if (!bDone) {
			formatPairs.add(theFormatPair);
		}
	}

	/**
	 * Gets the value of the types property which is saved in the profile xml as
	 * 'profileFilters' from which the types list is extracted. The value is
	 * specified for the "ObjectType" filter.
	 * 
	 * @return the list of 'type' values for this profiles type filters, or
	 *         null if there is no type filter.
	 * 
	 * @see #getProfileFilters()
	 */
	public List<String> getTypes() {
		List<String> types = null;
		ProfileFilter theTypeFilter = getProfileFilter(Profile.FILTER_OBJECT_TYPE);
		if (theTypeFilter != null) {
			types = theTypeFilter.getFilterValues();
		}

		return types;
	}

	/**
	 * Adds the given values to the 'ObjectType' filter. A null list removes
	 * the existing type filter.
	 * 
	 * @param types
	 *            the type values to add, or null
	 */
	public void setTypes(List<String> types) {
		// This adds values and does not replace them. A null list removes the ObjectType filter,
		// and an empty list changes nothing. When the filter already exists, values go straight to
		// addFilterValue without the null or empty check that addProfileFilter applies.
		ProfileFilter theTypeFilter = getProfileFilter(Profile.FILTER_OBJECT_TYPE);
		if (theTypeFilter != null) {
			if (types == null) {
				profileFilters.remove(theTypeFilter);
			} else {
				for (String type : types) {
					theTypeFilter.addFilterValue(type);
				}
			}
		} else if (types != null) {
			for (String type : types) {
				addProfileFilter(FILTER_OBJECT_TYPE, type);
			}
		}
	}

	/**
	 * Just adds 'type' value to the list of types for this profile.
	 * 
	 * @param type
	 *            the new 'type' filter for this profile.
	 * 
	 */
	public void addType(String type) {
		addProfileFilter(FILTER_OBJECT_TYPE, type);
	}

	public String getTranscodeName() {
		return this.transcodeName;
	}

	/**
	 * Sets the transcodeName. Null or empty values are ignored.
	 *
	 * @param transcodeName
	 *            the value of the transcodeName.
	 * @see #transcodeName
	 */
	public void setTranscodeName(String transcodeName) {
		// Null or empty input keeps the current value, so this setter never clears the name.
		if (transcodeName != null && transcodeName.length() > 0) {
			this.transcodeName = transcodeName;
		}
	}

	/**
	 * Gets the value of the transcodeLabel property.
	 *
	 * @return the transcodeLabel property.
	 *
	 */
	public String getTranscodeLabel() {
		return transcodeLabel;
	}

	/**
	 * Sets the transcodeLabel
	 *
	 * @param transcodeLabel
	 *            the value of the transcodeLabel.
	 * @see #transcodeName
	 */
	public void setTranscodeLabel(String transcodeLabel) {
		this.transcodeLabel = transcodeLabel;
	}

	/**
	 * Gets the list of parameters for the profile as a value of the parameters
	 * property.
	 *
	 *
	 * @return the Profile Parameters
	 *
	 */
	public List<ProfileParameter> getParameters() {
		return this.parameters;
	}

	/**
	 * After a null is passed here, addParameter throws NullPointerException. setFormatPairs(null)
	 * has the same effect on both addFormatPair methods.
	 */
	public void setParameters(List<ProfileParameter> theParameters) {
		this.parameters = theParameters;
	}

	/**
	 * Adds the parameter to the list of parameters for the profile.
	 *
	 * @param theParameter
	 *            the parameters object
	 * @see #getParameters()
	 */
	public void addParameter(ProfileParameter theParameter) {
		// Appends without checking for an existing parameter of the same name.
		this.parameters.add(theParameter);
	}

	/**
	 * Gets the list of command file paths as a value of the CMDFilePaths
	 * property. Each is an instance of ProfileCommandFilePath for each MTS
	 * type (or application)
	 *
	 *
	 * @return the list of Profile Command File Paths, or null.
	 *
	 */
	public List<ProfileCommandFilePath> getCommandFilePaths() {
		return this.cmdFilePaths;
	}

	/**
	 * Set the profile CommandFilePaths list of instances. If the list is not
	 * null, the outerProfileEntry for the profile is set to null.
	 * 
	 * @param theCmdFilePaths
	 *            new instance of the list of profile command file paths.
	 * @see #setOuterProfileEntry(ProfileOuterProfileEntry)
	 */
	public void setCommandFilePaths(List<ProfileCommandFilePath> theCmdFilePaths) {
		// A null argument clears only the paths and leaves outerProfileEntry as it was.
		if (theCmdFilePaths != null) {
			this.cmdFilePaths = theCmdFilePaths;
			outerProfileEntry = null;
		} else {
			this.cmdFilePaths = null;
		}
	}

	/**
	 * Append another ProfileCommandFilePath object to the current list of
	 * CMDFileaths in the profile. The profile's outerProfileEntry is set to
	 * null/nil....Ensure caller does not attempt to append command file path to
	 * outer profile entry.
	 *
	 * @param theCmdFilePath
	 * @see ProfileCommandFilePath
	 */
	public void appendCommandFilePath(ProfileCommandFilePath theCmdFilePath) {
		if (cmdFilePaths == null) {
			cmdFilePaths = new ArrayList<ProfileCommandFilePath>();
		}

		cmdFilePaths.add(theCmdFilePath);
		// Any append clears the outer entry, so the profile holds either command file paths or an
		// outer profile entry, never both.
		outerProfileEntry = null;
	}

	/**
	 * Add an entry of the profile, a Command File path to the list of
	 * CMDFilePaths
	 *
	 * @param theCommandFile
	 * @param index
	 *            the index in the command file paths list of where the object
	 *            should be inserted.
	 * @see ProfileCommandFilePath
	 */
	public void insertCommandFilePath(ProfileCommandFilePath theCommandFile, int index) {
		if (cmdFilePaths == null) {
			cmdFilePaths = new ArrayList<ProfileCommandFilePath>();
		}
		// The index must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException. On a
		// freshly created list only 0 is valid.
		cmdFilePaths.add(index, theCommandFile);
		outerProfileEntry = null;
	}

	/**
	 * Gets the value of the outerProfileEntry property. There can only be one
	 * value for outer Profile.
	 *
	 *
	 * @return possible object is {@link ProfileOuterProfileEntry }
	 *
	 */
	public ProfileOuterProfileEntry getOuterProfileEntry() {
		return this.outerProfileEntry;
	}

	/**
	 * Set the Profile's outerProfileEntry to the supplied argument. If it is
	 * not null, this also sets the cmdFilePaths entry to null.
	 * 
	 * @param theOuterProfileEntry
	 *            new outer profile Entry
	 */
	public void setOuterProfileEntry(ProfileOuterProfileEntry theOuterProfileEntry) {
		// Setting null clears only the outer entry and keeps any command file paths.
		this.outerProfileEntry = theOuterProfileEntry;
		if (theOuterProfileEntry != null) {
			this.cmdFilePaths = null;
		}
	}
}
