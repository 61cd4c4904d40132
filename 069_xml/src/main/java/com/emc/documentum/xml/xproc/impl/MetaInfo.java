package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProc;

/**
 * The meta information about the XProc processor for the Java language.
 */
public final class MetaInfo extends BaseMetaInfo {

	private MetaInfo() {

	}

	/**
	 * The version comes from the package manifest; without one, "unknown" is returned.
	 */
	public static String getProductVersion() {
		Package pkg = Package.getPackage(XProc.class.getPackage().getName());
		return pkg.getImplementationVersion() == null ? "unknown" : pkg.getImplementationVersion();
	}

}
