/*
 * Each overload ends in a new XProcImpl; a null configuration source or URI means no configuration
 * file is read.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;

/**
 * The implementation of an XProc factory.
 */
public final class XProcFactoryImpl extends XProcFactory {

	/**
	 * @see XProcFactory#newXProc()
	 */
	public XProc newXProc() {
		// The cast picks the Source overload, since a bare null would match both the String and
		// the Source versions.
		return newXProc((Source) (null));
	}

	/**
	 * @see XProcFactory#newXProc(String)
	 */
	public XProc newXProc(String configURI) {
		Source configSource = configURI == null ? null : new Source(configURI);
		return newXProc(configSource);
	}

	/**
	 * @see XProcFactory#newXProc(Source)
	 */
	public XProc newXProc(Source configSource) {
		return new XProcImpl(configSource);
	}
}
