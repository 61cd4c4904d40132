/*
 * Describes where a profile comes from: either an in-memory Profile object (PT_PROFILE) or a text
 * file with its own object name, content type and document type (PT_COMMAND_LINE_FILE).
 * profileType decides what the getters report. Under PT_PROFILE, content type and document type
 * are fixed constants and the object name comes from the Profile. Under any other type, the stored
 * fields are returned. JAXB uses field access, so every instance field is bound, including the
 * unannotated profile.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

// Profile can be specified in one of 2 ways:
//	(a) a Profile object in the repository, 
//	(b) a local profile text file in the local file system. 

@XmlType(name = "ProfileParamFile", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileParamFile {
	/**
	 * Values for profileType. Any other int makes the getters behave as for PT_COMMAND_LINE_FILE,
	 * since they only test for PT_PROFILE.
	 */
	public static final int PT_COMMAND_LINE_FILE = 0;
	public static final int PT_PROFILE = 1;
	protected static final String PROFILE_CONTENT_TYPE = "xml";
	@XmlAttribute
	protected int profileType;
	@XmlAttribute
	protected String repositoryFolder;
	@XmlAttribute
	protected String objectName;
	@XmlAttribute
	protected String contentType;
	@XmlAttribute
	protected String documentType;
	@XmlElement(name = "LocalFile")
	protected LocalTextFile localFile;
	/**
	 * Has no annotation, so under FIELD access JAXB binds it as a child element named after the
	 * field.
	 */
	protected Profile profile;
	
	public ProfileParamFile() {
		profileType = PT_PROFILE;
		localFile = null;
		profile = null;
		repositoryFolder = null;
		objectName = null;
		contentType = null;
		documentType = null;
	}
	
	// constructor for a local command profile file or repository command profile file or a chain profile 
	public ProfileParamFile(int pProfileType, String pLocalFilePath, String pRepositoryFolder, String pObjectName, String pContentType, String pDocumentType) throws Exception {
		profileType = pProfileType;
		if(pLocalFilePath != null) {
			// Any exception from building the LocalTextFile passes to the caller through the
			// throws clause. A null path leaves localFile null.
			localFile = new LocalTextFile(pLocalFilePath);
		}
		profile = null;
		repositoryFolder = pRepositoryFolder;
		// Object name, content type and document type are kept only for PT_COMMAND_LINE_FILE and
		// stay null for other types. Under PT_PROFILE the getters ignore them anyway.
		if(pProfileType == PT_COMMAND_LINE_FILE) {
			objectName = pObjectName;
			contentType = pContentType;
			documentType = pDocumentType;
		}
	}
	
	// constructor for a repository command profile
	public ProfileParamFile(Profile pProfile, String pRepositoryFolder) {
		profileType = PT_PROFILE;
		localFile = null;
		profile = pProfile;
		repositoryFolder = pRepositoryFolder;
	}

	public int getProfileType() {
		return profileType;
	}

	public void setProfileType(int theProfileType) {
		profileType = theProfileType;
	}
	
	public String getRepositoryFolder() {
		return repositoryFolder;
	}

	public void setRepositoryFolder(String theRepositoryFolder) {
		repositoryFolder = theRepositoryFolder;
	}

	public String getObjectName() {
		String theObjectName = null;
		// The name is taken in this order: the Profile's name under PT_PROFILE when a Profile is
		// set, then objectName, then the last segment of the local path. For example, with
		// separator '/' and path "/tmp/profiles/ocr.xml", lastIndexOf gives 13 and the result is
		// "ocr.xml". A path with no separator is used whole.
		if(profileType == PT_PROFILE && profile != null) {
			theObjectName = profile.getName();
		}
		else {
			if(objectName != null)
				theObjectName = objectName;
			else if(localFile != null) {
				String localFilePath  =  localFile.getLocalFilePath();
				if(localFilePath != null) {
					int index = localFilePath.lastIndexOf(File.separatorChar);
					if(index >= 0) theObjectName = localFilePath.substring(index + 1);
					else theObjectName = localFilePath;
				}
			}
		}
		return theObjectName;
	}
	
	public void setObjectName(String theObjectName) {
		objectName = theObjectName;
	}
	
	public String getContentType() {
		return (profileType == PT_PROFILE) ? PROFILE_CONTENT_TYPE : contentType;
	}

	public void setContentType(String theContentType) {
		contentType = theContentType;
	}

	public String getDocumentType() {
		return (profileType == PT_PROFILE) ? "dm_media_profile" : documentType;
	}

	public void setDocumentType(String theDocumentType) {
		documentType = theDocumentType;
	}

	public LocalTextFile getLocalFile() {
		return localFile;
	}
	
	public void setLocalFile(LocalTextFile theLocalFile) {
		localFile = theLocalFile;
	}

	public Profile getProfile() {
		// Returns null for any type other than PT_PROFILE, even when a Profile was set through
		// setProfile.
		return (profileType == PT_PROFILE) ? profile : null;
	}
	
	public void setProfile(Profile theProfile) {
		profile = theProfile;
	}
		
}
