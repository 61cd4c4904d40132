package com.emc.documentum.fs.datamodel.ci;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.datamodel.ci package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	
	/**
	 * Create a new ObjectFactory that can be used 
	 * to create new instances of schema derived classes for package: com.emc.documentum.fs.datamodel.ci
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link AnalyticsResult }
	 * 
	 */
	public AnalyticsResult createAnalyticsResult() {
		// Both fields are null until set.
		return new AnalyticsResult();
	}

	/**
	 * Create an instance of {@link CategoryAssign }
	 * 
	 */
	public CategoryAssign createCategoryAssign() {
		// Category is null and score 0 until set.
		return new CategoryAssign();
	}

	/**
	 * Create an instance of {@link Category }
	 * 
	 */
	public Category createCategory() {
		// All references are null and both thresholds 0 until set.
		return new Category();
	}

}
