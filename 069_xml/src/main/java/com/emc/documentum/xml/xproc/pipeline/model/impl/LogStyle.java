/*
 * Names the three log styles; toString yields the lowercase name, for example "wrapped".
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

public enum LogStyle {
	OFF("off"), PLAIN("plain"), WRAPPED("wrapped");

	private final String desc;

	LogStyle(String desc) {
		this.desc = desc;
	}

	public String toString() {
		return desc;
	}
}
