/*
 * Pairs a category with the score it got for one document, with the score as an XML attribute and
 * the category as a child element. In AnalyticsResultFactory the score equals the category's
 * candidate threshold, since both come from the relevance.
 */
package com.emc.documentum.fs.datamodel.ci;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CategoryAssign", namespace = "http://ci.datamodel.fs.documentum.emc.com/")
public class CategoryAssign {
	
	@XmlElement
	private Category category;
	
	/**
	 * Because this is an int, a score that was never set is written as 0.
	 */
	@XmlAttribute
	private int score;
	
	public CategoryAssign(){
		
	}

	public CategoryAssign(Category category, int score) {
		this.category = category;
		this.score = score;
	}

	public Category getCategory() {
		return category;
	}

	public int getScore() {
		return score;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
}
