/*
 * Implements the XSL formatter step. The primary input is rendered through an XSLFormatter into
 * the resource named by the href option, in the format given by content-type. After the file is
 * written, the result port receives a single result document built from the resolved URI. format
 * gets the formatter factory from the step context. It routes URI resolution through the step
 * resolver for the duration of the call and restores the factory's own resolver afterwards.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatter;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.TraxURIResolverAdapter;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.io.OutputStream;

import javax.xml.namespace.QName;
import javax.xml.transform.URIResolver;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XSL Formatter step
 */

public final class XSLFormatterStepImpl extends AbstractAtomicStepBody {

	private static final QName OPTION_HREF = new QName("href");
	private static final QName OPTION_CONTENT_TYPE = new QName("content-type");

	public XSLFormatterStepImpl() {
	}

	public void run(Environment environment) {
		Source source = getPrimaryInputPortSource(environment);

		Option hrefOption = getOption(OPTION_HREF);
		String href = getOptionValue(hrefOption, environment);
		// A relative href is resolved against the option's own base URI when the option was given
		// explicitly; otherwise the step's base URI is used.
		String uriResolved = URIUtil.resolve(href, hrefOption.isSpecified() ? hrefOption.getBaseURI() : getStep().getBaseURI());
		String contentType = getOptionValue(OPTION_CONTENT_TYPE, environment);
		String outputContentType = getOutputContentType(contentType);
		// Formatting finishes and its target is closed before the result document referring to the
		// URI is created.
		format(source, uriResolved, outputContentType);

		Node resultNode = StepVocabularyUtil.singleResult(uriResolved, getXMLBuilder());
		Source result = new com.emc.documentum.xml.xproc.io.Source(resultNode);
		setOutputPortBinding("result", new InlineBinding(result), environment);
	}

	// defaults to PDF when no content type is given
	private String getOutputContentType(String contentType) {
		if(Util.isEmpty(contentType))
			return "application/pdf";

		return contentType;
	}

	private void format(Source source, String targetSystemID, String outputContentType) {
		XSLFormatterFactory xslFormatterFactory = StepContextUtil.getXSLFormatterFactory(getStepContext());
		if(xslFormatterFactory == null)
			dynamicError(XProcException.ERR_XD0030, "No XSL Formatter factory available");
		
		try {
			Target target = null;
			XSLFormatter xslFormatter = null;
			TraxURIResolverAdapter xslFormatterURIResolver = new TraxURIResolverAdapter(getResolver());
			// The factory's current resolver is saved so the finally block can put it back even
			// when creating the formatter or formatting fails.
			URIResolver factoryResolver = xslFormatterFactory.getURIResolver();
			xslFormatterFactory.setURIResolver(xslFormatterURIResolver);
			try {
				xslFormatter = xslFormatterFactory.newXSLFormatter(outputContentType);
				xslFormatter.setURIResolver(xslFormatterURIResolver);
				target = getWriter().getTarget(null, targetSystemID, getExtensionContext());

				OutputStream os = target.getOutputStream();
				Node node = source.getNode();
				// A DOM node is preferred; its system ID is passed along for resolving relative
				// references.
				if(node != null)
					xslFormatter.format(node, source.getSystemID(), os);
				else {
					InputSource inputSource;
					// Without a node, a byte stream is preferred over a character reader, and the
					// public and system IDs are copied onto the SAX input source.
					if (source.getInputStream() != null)
						inputSource = new InputSource(source.getInputStream());
					else
						if (source.getReader() != null)
							inputSource = new InputSource(source.getReader());
					else
						throw new AssertionError("no node, stream nor reader: " + source);
					inputSource.setPublicId(source.getPublicID());
					inputSource.setSystemId(source.getSystemID());

					xslFormatter.format(inputSource, os);
				}
			} finally {
				// Cleanup runs in every case: the resolver is restored first, then the target is
				// closed, then the formatter is released. Each of the last two runs only if it was
				// created.
				xslFormatterFactory.setURIResolver(factoryResolver);
				if(target != null)
					target.close();
				if (xslFormatter != null) 
					xslFormatter.release();
			}
		} catch (Exception e) {
			// XProcExceptions, including those raised by dynamicError inside the try, are rethrown
			// unchanged; any other failure, such as an I/O error, is reported as XD0030.
			if(e instanceof XProcException)
				throw (XProcException)e;
			dynamicError(XProcException.ERR_XD0030, e);
		}
	}

}
