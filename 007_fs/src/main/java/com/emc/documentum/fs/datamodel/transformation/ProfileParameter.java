/*
 * Describes one user-facing profile parameter. It holds a name, label and control type; an
 * optional description and data type; default and current values; a required flag; and a DQL
 * string. It also carries a range, an option list, content objects, a dependency and a link to a
 * related parameter. JAXB binds every field through field access, so the unannotated controlType
 * and dataType become child elements rather than attributes. The two list fields start null and
 * are created by their add methods on first use. The string-based enum setters change their field
 * only when ProfileUtils.valueOf returns non-null.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.services.transformation.impl.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileParameter", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileParameter {
	// required fields:
	//	name: name of the parameter
	//	label: name to be displayed
	//  controltype: type of the control rendered for the parameter 
	@XmlAttribute
	protected String name = null;
	@XmlAttribute
	protected String label = null;
	protected ParameterControlType controlType = null;
	
	// optional fields
	@XmlAttribute
	protected String description = null;
	protected ParameterDataType dataType = null;
	@XmlAttribute
	protected String defaultValue = null;
	/**
	 * Unlike the other fields, which start null, a parameter counts as required unless this is set
	 * to false.
	 */
	@XmlAttribute
	protected boolean isRequired = true;
	@XmlAttribute
	protected String value = null;

	@XmlAttribute
	protected String dql = null;

	// additional fields
	@XmlElement(name = "Range")
	protected ParameterRange range = null;
	@XmlElement(name = "Options")
	protected List<ParameterListValue> options = null;
	@XmlElement(name = "ContentObjects")
	protected List<ParameterContent> contentObjects = null;
	
	// specifies a dependent control based on the selected value
	@XmlElement(name = "ParameterDependency")
	protected ParameterDependency parameterDependency = null;
	
	// for a dependent profile parameter, should have a field for its related profile parameter. 
	@XmlElement(name = "RelatedProfileParameter")
	protected ProfileParameter relatedProfileParameter = null;

	public String getName() {
		return name;
	}
	
	public void setName(String pName) {
		name = pName;
	}

	public String getLabel() {
		return label;
	}
	
	public void setLabel(String pLabel) {
		label = pLabel;
	}

	public ParameterControlType getControlType() {
		return controlType;
	}
	
	public void setControlType(ParameterControlType theControlType) {
		controlType = theControlType;
	}
	
	public void setControlTypeWithString(String pControlType) {
		// ProfileUtils.valueOf is given the enum class and the text. When it returns null, the
		// previous control type is kept rather than cleared.
		ParameterControlType theEControlType = ProfileUtils.valueOf(ParameterControlType.class, pControlType);
		if(theEControlType != null) controlType = theEControlType;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String pDescription) {
		description = pDescription;
	}
	
	public ParameterDataType getDataType() {
		return dataType;
	}
	
	public void setDataType(ParameterDataType theDataType) {
		dataType = theDataType;
	}
	
	public void setDataTypeWithString(String pDataType) {
		// Same rule as setControlTypeWithString: a null lookup result keeps the current data type.
		ParameterDataType theEDataType = ProfileUtils.valueOf(ParameterDataType.class, pDataType);
		if(theEDataType != null) dataType = theEDataType;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public void setDefaultValue(String pDefaultValue) {
		defaultValue = pDefaultValue;
	}
	
	public boolean getIsRequired() {
		return isRequired;
	}
	
	public void setIsRequired(boolean pIsRequired) {
		isRequired = pIsRequired;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String theValue) {
		value = theValue;
	}
	
	public String getDQL() {
		return dql;
	}
	
	public void setDQL(String theDQL) {
		dql = theDQL;
	}

	public ParameterRange getRange() {
		return range;
	}
	
	public void setRange(ParameterRange theRange) {
		range = theRange;
	}

	/**
	 * getList and setList read and replace the options field, which JAXB writes as Options
	 * elements. The method names differ from the field name, but they refer to the same data.
	 */
	public List<ParameterListValue> getList() {
		return options;
	}
	
	public void setList(List<ParameterListValue> theOptions) {
		options = theOptions;
	}

	// method that adds an element to the options
	public void addListEntry(ParameterListValue theOption) {
		// The list is created lazily, so getList returns null until the first entry is added or a
		// list is set. Entries are appended without any duplicate check.
		if(options == null)
			options = new ArrayList<ParameterListValue>();
		
		options.add(theOption);
	}
	
	public List<ParameterContent> getContentObjects() {
		return contentObjects;
	}
	
	public void setContentObjects(List<ParameterContent> theContentObjects) {
		contentObjects = theContentObjects;
	}

	// method that adds an element to the contentObjects
	public void addContentObject(ParameterContent theContentObject) {
		// Uses the same lazy creation as addListEntry, so getContentObjects stays null until then.
		// A repeated object is appended again.
		if(contentObjects == null)
			contentObjects = new ArrayList<ParameterContent>();
		
		contentObjects.add(theContentObject);
	}
	
	public ParameterDependency getParameterDependency() {
		return parameterDependency;
	}
	
	public void setParameterDependency(ParameterDependency theParameterDependency) {
		parameterDependency = theParameterDependency;
	}
	
	public ProfileParameter getRelatedProfileParameter() {
		return relatedProfileParameter;
	}
	
	public void setRelatedProfileParameter(ProfileParameter theRelatedProfileParameter) {
		relatedProfileParameter = theRelatedProfileParameter;
	}
	
}
