/*
 * Pairs a port name with a Serialization in final fields set only by the constructor; neither
 * value is checked for null, and the getters return them unchanged.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Serialization;

public final class PortSerialization {
	
	private final String port;
	private final Serialization serialization;
	
	public PortSerialization(final String port, final Serialization serialization) {
		this.port = port;
		this.serialization = serialization;
	}
	
	public String getPort() {
		return port;
	}
	
	public Serialization getSerialization() {
		return serialization;
	}

}
