package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB factory methods for content classes of this package.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB calls these create methods to build ObjectId and RichText instances when reading this
	 * package's XML.
	 */
	public ObjectFactory() {
		super();
	}

	/**
	 * Create a new ObjectId object.
	 * 
	 * @return the new ObjectId
	 */
	public ObjectId createObjectId() {
		return new ObjectId();
	}

	/**
	 * Create a new RichText object.
	 * 
	 * @return the new RichText
	 */
	public RichText createRichText() {
		return new RichText();
	}

}
