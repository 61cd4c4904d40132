/*
 * Pairs a token name in the local profile with a token name in an inner profile, plus a literal
 * flag. JAXB writes all three as XML attributes of one element. The no-arg constructor gives null
 * tokens and a false flag.
 */
package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileInnerTokenMapping", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileInnerTokenMapping {
	@XmlAttribute
	protected String localProfileToken;
	@XmlAttribute
	protected String innerProfileToken;
	@XmlAttribute
	protected boolean literal;
	
	public ProfileInnerTokenMapping() {
		this(null, null, false);
	}
	
	/**
	 * Stores the arguments as given. No null or empty checks are made, so either token may be
	 * null.
	 */
	public ProfileInnerTokenMapping(String pLocalProfileToken, String pInnerProfileToken, boolean pLiteral) {
		localProfileToken = pLocalProfileToken;
		innerProfileToken = pInnerProfileToken;
		literal = pLiteral;
	}

	public String getLocalProfileToken() {
		return localProfileToken;
	}
	
	public void setLocalProfileToken(String theLocalProfileToken) {
		localProfileToken = theLocalProfileToken;
	}

	public String getInnerProfileToken() {
		return innerProfileToken;
	}
	
	public void setInnerProfileToken(String theInnerProfileToken) {
		innerProfileToken = theInnerProfileToken;
	}

	public boolean getLiteral() {
		return literal;
	}
	
	public void setLiteral(boolean theLiteral) {
		literal = theLiteral;
	}

}
