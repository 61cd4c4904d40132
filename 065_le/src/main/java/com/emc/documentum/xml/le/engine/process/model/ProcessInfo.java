package com.emc.documentum.xml.le.engine.process.model;

import org.w3c.dom.Element;

/**
 * The ProcessInfo interface represents
 * a PLEX &lt;procinfo&gt; element.
 */
public interface ProcessInfo {
	
	/**
	 * Retrieves the &lt;idstatus&gt; element contained
	 * within the &lt;procinfo&gt; element.
	 * 
	 * @return &lt;idstatus&gt; element
	 */
	public Element getIdstatus();
	
	/**
	 * Year, month and day are separate strings. ProcessInfoImpl returns them exactly as passed in,
	 * without parsing.
	 */
	public String getDay();
	
	public String getIssno();
	
	public String getMonth();
	
	public String getTechname();

	public String getInfoname();
	
	public String getYear();

}
