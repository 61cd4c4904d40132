/*
 * Writes the documents that arrive on one port as a log. In PLAIN style each document is
 * surrounded by XML comments; in WRAPPED style each document sits in a log:document element inside
 * a log:log element; in OFF style no markup is written. doLog picks the style from the step
 * context and builds one serializer and one XML reader. It shares them across doLogStart, then
 * doLogSource once per document, then doLogEnd, in that order, all on a single output stream. IO
 * and serializer setup failures are reported through ErrorUtil.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.serialization.SerializerFactoryConfigurationError;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.xml.sax.XMLReader;

public final class LogImpl extends BaseLogImpl {
	public LogImpl(final String port, final String href, final String id,
			final String base, final ExtensionContext extensionContext,
			final ExtendedNamespaceContext namespaceContext,
			final Location location) {
		super(port, href, id, base, extensionContext, namespaceContext, location);
	}

	@Override
	/* package */void doLog(List<Source> sources, final Target target,
			Environment environment, final StepContext context) {
		// The style is looked up once per call, so the start, document and end phases always write
		// in the same style.
		final LogStyle style = getLogStyle(context);
		// With no target the log goes to standard output; the stream is flushed at the end but not
		// closed here.
		final OutputStream os = (target == null ? System.out : target
				.getOutputStream());
		try {
			final SerializerFactory serializerFactory = SerializerFactory
					.newInstance();
			final Serializer serializer = serializerFactory.newSerializer();
			final SerializationOptions serializationOptions = serializer
					.newSerializationOptions();
			// The XML declaration is left out because each document is written into the middle of
			// the log stream, where a second declaration would make the WRAPPED output ill-formed.
			serializationOptions.setOption(SerializationOptions.OMIT_XML_DECLARATION,
					"yes");
			final Resolver resolver = context.getResolver();
			final XMLBuilder xmlBuilder = StepContextUtil.getXMLBuilder(context);
			// The reader is built with the step's resolver and is reused to parse every source.
			final XMLReader xmlReader = xmlBuilder.getXMLReader(resolver);
			doLogStart(os, style);
			if (sources != null) {
				// Indexes start at 1, so three sources are logged as documents 1, 2 and 3.
				int i = 1;
				for (Source source : sources) {
					doLogSource(os, style, source, i++, serializer,
							serializationOptions, xmlReader);
				}
			}
			doLogEnd(os, style);
			// Flushing is needed for System.out and for buffered targets, since nothing here
			// closes the stream.
			os.flush();
		} catch (IOException ioe) {
			// Write failures map to IO_ERROR, while both serializer factory and serializer
			// configuration failures map to INSTANTIATION_ERROR.
			ErrorUtil.error(XProcException.IO_ERROR, ioe);
		} catch (SerializerFactoryConfigurationError sfce) {
			ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sfce);
		} catch (SerializerConfigurationException sce) {
			ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sce);
		}
	}

	/**
	 * For OFF neither branch matches and nothing is written; the same holds in doLogSource and
	 * doLogEnd.
	 */
	private void doLogStart(final OutputStream os, LogStyle style)
			throws IOException {
		if (style == LogStyle.PLAIN) {
			log(os, "<!-- Log start - port: " + getPort() + " -->\n");
		} else if (style == LogStyle.WRAPPED) {
			log(os,
					"<log:log xmlns:log=\""
							+ "http://vendor.example/xml/xproc/log"
							+ "\" port=\"" + getPort() + "\">\n");
		}
	}

	/**
	 * A null source, or one without IDs, is logged with empty public and system IDs. WRAPPED style
	 * escapes the IDs because they go into quoted attributes, while PLAIN writes them raw into the
	 * comments.
	 */
	private void doLogSource(final OutputStream os, final LogStyle style,
			final Source source, final int index, final Serializer serializer,
			final SerializationOptions serializationOptions,
			final XMLReader xmlReader) throws IOException {
		final String publicID = (source != null && source.getPublicID() != null) ? source
				.getPublicID() : "";
		final String systemID = (source != null && source.getSystemID() != null) ? source
				.getSystemID() : "";
		if (style == LogStyle.PLAIN) {
			log(os, "<!-- Source: " + index + " -->\n");
			log(os, "<!-- Public ID: " + publicID + " -->\n");
			log(os, "<!-- System ID: " + systemID + " -->\n");
			// The serializer writes straight to the same stream between the header and trailer
			// lines, so the order of these calls is the order of the log.
			XProcSerializationUtil.serialize(source, xmlReader, serializer,
					serializationOptions, os, null);
			log(os, "\n");
		} else if (style == LogStyle.WRAPPED) {
			log(os, "<log:document index=\"" + index + "\" public-id=\""
					+ escapeAttribute(publicID) + "\" system-id=\""
					+ escapeAttribute(systemID) + "\">\n");
			XProcSerializationUtil.serialize(source, xmlReader, serializer,
					serializationOptions, os, null);
			log(os, "</log:document>\n");
		}
	}

	private void doLogEnd(final OutputStream os, LogStyle style)
			throws IOException {
		if (style == LogStyle.PLAIN) {
			// The leading newline follows the newline that ends the start line or the last
			// document, so a blank line always comes before the end marker.
			log(os, "\n<!-- Log end - port: " + getPort() + " -->\n");
		} else if (style == LogStyle.WRAPPED) {
			log(os, "</log:log>\n");
		}
	}

	// Escapes characters that are not allowed verbatim in a quoted attribute value
	private static String escapeAttribute(final String value) {
		// '&' must be replaced first. Otherwise the '&' of entities added later gets escaped
		// again: "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace("\"", "&quot;");
	}

	/**
	 * Every string is encoded as UTF-8 and written directly to the shared stream; the serializer's
	 * options do not apply to these strings.
	 */
	private void log(final OutputStream os, final String str)
			throws IOException {
		final byte[] bytes = str.getBytes("UTF-8");
		os.write(bytes);
	}
}
