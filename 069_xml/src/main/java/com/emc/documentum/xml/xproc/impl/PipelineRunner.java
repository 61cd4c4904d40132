/*
 * Supplies the concrete pieces of pipeline execution: fresh episode identifiers, rebuilding an
 * external source under resolved IDs, and clearing caches held by the configuration's XPath, XSLT,
 * XQuery, formatter and DOM components.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.impl.HasCache;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;

import java.rmi.server.UID;

/**
 * A pipeline runner.
 */
public final class PipelineRunner extends BasePipelineRunner {
	/**
	 * A java.rmi.server.UID is unique with respect to the host that generated it, so each call
	 * yields a distinct episode string there.
	 */
	String newEpisode() {
		return new UID().toString();
	}

	/**
	 * Keeps the source's content but swaps in the given public and system IDs. A node takes
	 * precedence over a reader, and a reader over an input stream.
	 */
	protected Source getExtSourceResolved(Source extSource, String extPublicID, String extSystemIDResolved) {
		Source extSourceResolved;
		if (extSource.getNode() != null) {
			extSourceResolved = new Source(extSource.getNode(), extPublicID, extSystemIDResolved);
		} else if (extSource.getReader() != null) {
			extSourceResolved = new Source(extSource.getReader(), extPublicID, extSystemIDResolved);
		} else {
			extSourceResolved = new Source(extSource.getInputStream(), extPublicID, extSystemIDResolved);
		}
		return extSourceResolved;
	}

	void release(XProcConfiguration xprocConfiguration) {
		releaseCache(XProcConfigUtil.getXPathQueryFactory(xprocConfiguration));
		releaseCache(XProcConfigUtil.getXSLTPatternMatcherFactory(xprocConfiguration));
		releaseCache(XProcConfigUtil.getXQueryFactory(xprocConfiguration));
		releaseCache(XProcConfigUtil.getXSLFormatterFactory(xprocConfiguration));
		releaseCache(XProcConfigUtil.getXSLTTransformerFactory(xprocConfiguration));
		releaseCache(XProcConfigUtil.getDOMImplementation(xprocConfiguration));
	}

	/**
	 * Components that do not implement HasCache are skipped, and so are null ones, since
	 * instanceof is false for null.
	 */
	private void releaseCache(Object obj) {
		if (obj instanceof HasCache) {
			((HasCache) obj).clearCache();
		}
	}
}
