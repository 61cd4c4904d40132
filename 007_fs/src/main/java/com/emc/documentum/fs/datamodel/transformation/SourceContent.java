package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.content.Content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data object containing source content information required to update 
 * source objects in EMC Documentum.
 */
@XmlType(namespace="http://transformation.datamodel.fs.documentum.emc.com", name = "SourceContent")
@XmlAccessorType(XmlAccessType.FIELD)
public class SourceContent {
	/**
	 * The content goes out as the "SourceFileContent" element, while the file name and token name
	 * are attributes.
	 */
	@XmlElement(name = "SourceFileContent")
	private Content sourceFileContent;
	@XmlAttribute
	private String sourceFileName;
	@XmlAttribute
	private String sourceTokenName;
		
	/**
	 * Constructor. Instantiates a SourceContent object.
	 */
	public SourceContent() {
		// All fields already start null. Going through the setters means an overriding setter in a
		// subclass also runs during construction.
		this.setSourceFileContent(null);
		this.setSourceFileName(null);
		this.setSourceTokenName(null);
	}
	
	/**
	 * Gets the source file content.
	 * 
	 * @return a Content object containing the source file content.
	 */
	public Content getSourceFileContent() {
		return sourceFileContent;
	}
	
	/**
	 * Sets the source file content.
	 * 
	 * @param theSourceFileContent is a Content object containing the 
	 * source file content.
	 */
	public void setSourceFileContent(Content theSourceFileContent) {
		this.sourceFileContent = theSourceFileContent;
	}

	/**
	 * Gets the source file name.
	 * 
	 * @return a String containing the source file name.
	 */
	public String getSourceFileName() {
		return sourceFileName;
	}

	/**
	 * Sets the source file name.
	 * 
	 * @param theSourceFileName is a String containing the source file name.
	 */
	public void setSourceFileName(String theSourceFileName) {
		this.sourceFileName = theSourceFileName;
	}

	/**
	 * Gets the unique token name of the source content.
	 * 
	 * @return a String containing the source file token name.
	 */
	public String getSourceTokenName() {
		return sourceTokenName;
	}

	/**
	 * Sets the unique token name of the source content.
	 * 
	 * @param theSourceTokenName is a String containing the source file token name.
	 */
	public void setSourceTokenName(String theSourceTokenName) {
		this.sourceTokenName = theSourceTokenName;
	}
}
