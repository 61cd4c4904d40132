/*
 * Holds content transfer options: the transfer mode, three boolean switches, strings for
 * geolocation, destination directory and XML application name, the content registry option, and an
 * ActivityInfo. Every field except activityInfo is an XML attribute; activityInfo travels as a
 * child element. clone uses Profile's shallow copy, so original and copy share one ActivityInfo
 * object.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * How content travels between client and server: the transfer mode and, for the content-transfer
 * (UCF) mode, the activity the client runs and what the client does with the files.
 */
@XmlType(name = "ContentTransferProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentTransferProfile extends Profile {
	@XmlAttribute
	// BASE64 unless set: a call without a transfer profile gets its content inline (ContentTransferModeUtil).
	private ContentTransferMode transferMode = ContentTransferMode.BASE64;

	@XmlAttribute
	private String geolocation;

	/**
	 * The boolean fields start false, so a new profile asks for none of OLE link processing,
	 * asynchronous transfer or cached transfer.
	 */
	@XmlAttribute
	private boolean isProcessOLELinks;

	/**
	 * The getter for this flag is isAsyncContentTransferAllowed. With field access, JAXB names the
	 * attribute after the field, allowAsyncContentTransfer.
	 */
	@XmlAttribute
	private boolean allowAsyncContentTransfer;

	@XmlAttribute
	private boolean allowCachedContentTransfer;

	@XmlAttribute
	private String destinationDirectory;

	@XmlAttribute
	private ContentRegistryOption contentRegistryOption;

	@XmlAttribute
	private String xmlApplicationName;

	@XmlElement(name = "ActivityInfo")
	private ActivityInfo activityInfo;

	public ContentTransferProfile() {
	}

	public ContentTransferMode getTransferMode() {
		return transferMode;
	}

	/**
	 * Null may be passed here, and it then overrides the BASE64 default.
	 */
	public void setTransferMode(ContentTransferMode transferMode) {
		this.transferMode = transferMode;
	}

	public String getGeolocation() {
		return geolocation;
	}

	public void setGeolocation(String geolocation) {
		this.geolocation = geolocation;
	}

	public boolean isProcessOLELinks() {
		return isProcessOLELinks;
	}

	public void setProcessOLELinks(boolean processOLELinks) {
		this.isProcessOLELinks = processOLELinks;
	}

	public boolean isAsyncContentTransferAllowed() {
		return allowAsyncContentTransfer;
	}

	public void setAllowAsyncContentTransfer(boolean allowAsyncContentTransfer) {
		this.allowAsyncContentTransfer = allowAsyncContentTransfer;
	}

	public boolean isCachedContentTransferAllowed() {
		return allowCachedContentTransfer;
	}

	public void setAllowCachedContentTransfer(boolean allowCachedContentTransfer) {
		this.allowCachedContentTransfer = allowCachedContentTransfer;
	}

	public String getDestinationDirectory() {
		return destinationDirectory;
	}

	public void setDestinationDirectory(String destinationDirectory) {
		this.destinationDirectory = destinationDirectory;
	}

	public ContentRegistryOption getContentRegistryOption() {
		return contentRegistryOption;
	}

	public void setContentRegistryOption(ContentRegistryOption contentRegistryOption) {
		this.contentRegistryOption = contentRegistryOption;
	}

	/**
	 * The accessors spell XML in capitals, but JAXB names the attribute after the field,
	 * xmlApplicationName.
	 */
	public String getXMLApplicationName() {
		return xmlApplicationName;
	}

	public void setXMLApplicationName(String xmlApplicationName) {
		this.xmlApplicationName = xmlApplicationName;
	}

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(ActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}

	@Override
	public ContentTransferProfile clone() {
		// Original and copy point at one ActivityInfo, so changing that object through either one
		// changes both. To keep them apart, give the copy its own object with setActivityInfo.
		return (ContentTransferProfile) super.clone();
	}
}
