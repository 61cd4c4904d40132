/*
 * Supplies the built-in library locations to BaseXProcMainCompiler: one standard library URI and
 * four further library URIs from getAutoBuiltInLibraryURIs. All of them use the calumet.builtin:
 * scheme with a path under resources/data.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.impl.XProcConfigurationImpl;

public final class XProcMainCompiler extends BaseXProcMainCompiler
{
	/**
	 * Location of the standard XProc 1.0 step library.
	 */
	private static final String STANDARD_LIBRARY_URI =
		"calumet.builtin:/resources/data/" +
		"www.w3.org/2008/xproc-1.0.xpl";

	private static final String EXTENSION_LIBRARY_URI =
		"calumet.builtin:/resources/data/" +
		"www.emc.com/documentum/xml/xproc/extension-library.xpl";

	private static final String EXPROC_POS_LIBRARY_URI =
		"calumet.builtin:/resources/data/" +
		"exproc.org/proposed/steps/os/extension-library.xpl";

	private static final String EXPROC_PFILE_LIBRARY_URI =
		"calumet.builtin:/resources/data/" +
		"exproc.org/proposed/steps/file/extension-library.xpl";

	private static final String EXPROC_P_LIBRARY_URI =
		"calumet.builtin:/resources/data/" +
		"exproc.org/proposed/steps/extension-library.xpl";

	public XProcMainCompiler(XProcConfigurationImpl xprocConfiguration)
	{
		super(xprocConfiguration);
	}

	String getStandardLibraryURI()
	{
		return STANDARD_LIBRARY_URI;
	}

	/**
	 * A new array is built on each call, so a caller can change its copy without affecting later
	 * calls.
	 */
	String[] getAutoBuiltInLibraryURIs()
	{
		return new String[]
		{
			EXTENSION_LIBRARY_URI,
			EXPROC_POS_LIBRARY_URI,
			EXPROC_PFILE_LIBRARY_URI,
			EXPROC_P_LIBRARY_URI
		};
	}
}
