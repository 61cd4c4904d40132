package com.emc.documentum.fs.datamodel.transformation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data object containing target file-specific information required to
 * create Target entities in EMC Documentum. 
 */
@XmlType(namespace="http://transformation.datamodel.fs.documentum.emc.com", name = "RepositoryTargetInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryTargetInfo {
	/**
	 * Every scalar field is written as an XML attribute; only contentProperties is an element,
	 * named "ContentProperties".
	 */
	@XmlAttribute
	private String targetId = null;
	@XmlAttribute
	private String dfType = null;
	/**
	 * page and targetFileSize are primitives, so they default to 0 and are always written, even
	 * when never set.
	 */
	@XmlAttribute
	private int page = 0;
	@XmlAttribute
	private String targetPageModifier = null;
	@XmlAttribute
	private String targetFormat = null;
	@XmlAttribute
	private String profileName = null;
	@XmlAttribute
	private long targetFileSize = 0;
	/**
	 * With field access, the attribute name comes from the field, "isOutputZipped", not from the
	 * accessors, so renaming the field changes the XML.
	 */
	@XmlAttribute
	private boolean isOutputZipped = false;
	/**
	 * Stays null unless set; there is no lazy creation here, unlike the generated request classes.
	 */
	@XmlElement(name = "ContentProperties")
	private List<ContentProperty> contentProperties = null;
	
	/**
	 * Gets the unique Target object ID.
	 * 
	 * @return a String containing the unique Target object ID.
	 */
	public String getTargetId() {
		return targetId;
	}
	
	/**
	 * Sets the unique Target object ID.
	 * 
	 * @param theTargetId is a String containing the unique Target object ID.
	 */
	public void setTargetId(String theTargetId) {
		this.targetId = theTargetId;
	}


	/**
	 * Gets the name of the output Documentum object type.
	 * 
	 * @return a String containing the type name assigned to the resulting Target object.
	 */
	public String getDfType() {
		return dfType;
	}

	/**
	 * Sets the name of the Documentum object type.
	 * 
	 * @param theDfType is a String containing the target Documentum object type.
	 */
	public void setDfType(String theDfType) {
		this.dfType = theDfType;
	}
	
	/**
	 * Gets the page number of the target file.
	 * 
	 * @return an int containing the page number of the target file.
	 */
	public int getPage() {
		return page;
	}

	/**
	 * Sets the page number of the target file.
	 * 
	 * @param thePage is the page number of target file.
	 */
	public void setPage(int thePage) {
		// Any int is stored as given, including zero and negative values.
		this.page = thePage;
	}
	
	/**
	 * Gets the page number and/or the number of slides in a slide 
	 * range as they apply to the target file. 
	 * 
	 * @return a String containing the page number and/or slide 
	 * information.
	 */
	public String getTargetPageModifier() {
		return targetPageModifier;
	}

	/**
	 * Sets the page number and/or number of slides that apply to the target
	 * file.
	 * 
	 * @param theTargetPageModifier is a String 
	 * containing the page modifier value.
	 */
	public void setTargetPageModifier(String theTargetPageModifier) {
		this.targetPageModifier = theTargetPageModifier;
	}

	/**
	 * Gets the target file format.
	 * 
	 * @return a String containing the format of the target file.
	 */
	public String getTargetFormat() {
		return targetFormat;
	}

	/**
	 * Sets the target file format. 
	 * 
	 * @param theTargetFormat is a String containing the name of the 
	 * target file format.
	 */
	public void setTargetFormat(String theTargetFormat) {
		this.targetFormat = theTargetFormat;
	}

	/**
	 * Gets the name of the transformation profile to be used.
	 * 
	 * @return a String containing the name of the profile to 
	 * be used.
	 */
	public String getProfileName() {
		return profileName;
	}

	/**
	 * Sets the name of the transformation profile to be used.
	 * 
	 * @param theProfileName is a String containing the name of the 
	 * profile to be used.
	 */
	public void setProfileName(String theProfileName) {
		this.profileName = theProfileName;
	}

	/**
	 * Gets the size of the target file.
	 * 
	 * @return a long containing the size of the target file.
	 */
	public long getTargetFileSize() {
		return targetFileSize;
	}

	/**
	 * Sets the size of the target file.
	 * 
	 * @param theTargetFileSize is a long containing the 
	 * size of the target file.
	 */	
	public void setTargetFileSize(long theTargetFileSize) {
		this.targetFileSize = theTargetFileSize;
	}

	/**
	 * Gets the target file properties.
	 * 
	 * @return a List of ContentProperty objects associated with
	 * the target file.
	 */
	public List<ContentProperty> getContentProperties() {
		return contentProperties;
	}

	/**
	 * Sets the target file properties.
	 * 
	 * @param theContentProperties is a List of 
	 * ContentProperty objects associated with the target file.
	 */
	public void setContentProperties(List<ContentProperty> theContentProperties) {
		// The caller's list is kept by reference, so later changes to it show up here.
		this.contentProperties = theContentProperties;
	}

	/**
	 * Gets if the target file is zipped or not.
	 * 
	 * @return a boolean representing if the target is zipped / unzipped.
	 */
	public boolean isOutputZipped() {
		return isOutputZipped;
	}

	/**
	 * Sets if the target file is zipped or not.
	 * 
	 * @param outputZipped a boolean value - true if target
	 * file is zipped or false if it is not zipped.
	 */
	public void setOutputZipped(boolean outputZipped) {
		this.isOutputZipped = outputZipped;
	}

}
