/*
 * Holds the name and version of the calling client product as two plain string fields, which JAXB
 * writes as XML attributes of the ProductInfo element. Either may be null. The no-argument
 * constructor is there for the unmarshaller, and the setters let a client fill the object after
 * building it.
 */
package com.emc.documentum.fs.datamodel.core.context;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The client product calling the services, for end-user tracking.
 */
@XmlType(name = "ProductInfo", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProductInfo implements Serializable {
	/**
	 * Marshalled as the productName attribute, named after the field. JAXB leaves the attribute
	 * out while the field is null.
	 */
	@XmlAttribute
	private String productName;

	@XmlAttribute
	private String productVersion;

	public ProductInfo() {
	}

	public ProductInfo(String productName, String productVersion) {
		this.productName = productName;
		this.productVersion = productVersion;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
}
