/*
 * Holds the idstatus element together with the techname, infoname, issno, year, month and day
 * strings, all fixed in the constructor and returned as stored. The date is kept as three separate
 * strings with no parsing or validation.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;

import org.w3c.dom.Element;

public class ProcessInfoImpl implements ProcessInfo {
	
	private final Element idstatusElt;

	private final String techname;
	private final String infoname;
	private final String issno;
	private final String year;
	private final String month;
	private final String day;	
	
	/**
	 * Parameter order is techname, infoname, issno, year, month, day; since six of them are
	 * Strings, a swapped argument compiles silently and is only noticed through the getters.
	 */
	public ProcessInfoImpl(Element idstatusElt, String techname, String infoname, 
						   String issno, String year, String month, String day) {
		this.idstatusElt = idstatusElt;
		this.techname = techname;
		this.infoname = infoname;
		this.issno = issno;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public Element getIdstatus() {
		return this.idstatusElt;
	}

	@Override
	public String getDay() {
		return this.day;
	}

	@Override
	public String getIssno() {
		return this.issno;
	}

	@Override
	public String getMonth() {
		return this.month;
	}

	@Override
	public String getTechname() {
		return this.techname;
	}
	
	@Override
	public String getInfoname() {
		return this.infoname;
	}

	@Override
	public String getYear() {
		return this.year;
	}

}
