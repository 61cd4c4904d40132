package com.emc.documentum.xml.le.util.xml.impl;

import com.emc.documentum.xml.le.error.ProcessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.util.DOMEntityResolverWrapper;
import org.apache.xerces.util.ErrorHandlerWrapper;
import org.apache.xerces.util.SAXInputSource;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.XMLDTDDescription;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Xerces-specific utility functions.
 */
@SuppressWarnings({ "deprecation", "nls" })
public final class XercesUtil {
	/** This is a pure utility class. */
	private XercesUtil() {
	}

	/** Parse and validate input stream, using specified schema.
	 * This method doesn't depend on JAXP.
	 * 
	 * @param stream input XML stream to parse and validate
	 * @param schemaSystemId optional schema system id
	 * @param schemaResolver optional schema resolver
	 * @param errorHandler optional error handler 
	 * @return parsed and validated document
	 * @throws ProcessException for all problems
	 */
	public static Document parseValidated(final InputStream stream,
			final String schemaSystemId,
			final LSResourceResolver schemaResolver,
			final ErrorHandler errorHandler) throws ProcessException {
		// Every failure, including parse and validation errors, is wrapped as ProcessException
		// 425.
		try {
			final XMLInputSource xmlInputSource = new SAXInputSource(
					new InputSource(stream));
			return parseValidated(xmlInputSource, schemaSystemId,
					schemaResolver, errorHandler);

		} catch (final Exception e) {
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}

	/** Parse and validate document, using specified schema.
	 * This method doesn't depend on JAXP.
	 * 
	 * @param document input document
	 * @param schemaSystemId optional schema system id
	 * @param schemaResolver optional schema resolver
	 * @param errorHandler optional error handler 
	 * @return parsed and validated document
	 * @throws ProcessException for all problems
	 */
	public static Document parseValidated(final Document document,
			final String schemaSystemId,
			final LSResourceResolver schemaResolver,
			final ErrorHandler errorHandler) throws ProcessException {
		try {
			// The document is written out as UTF-8 bytes and parsed again, so it is validated the
			// same way as a stream and gains the same schema augmentation.
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final OutputFormat outputFormat = new OutputFormat(document);
			outputFormat.setEncoding(ENCODING_UTF8);
			final XMLSerializer serializer = new XMLSerializer(baos,
					outputFormat);
			serializer.serialize(document);

			final ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());
			return parseValidated(bais, schemaSystemId, schemaResolver,
					errorHandler);

		} catch (final Exception e) {
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}

	/** Parse and validate XMLInputResource, using specified schema.
	 * This method doesn't depend on JAXP.
	 * 
	 * @param xmlInputSource XML input resource to parse
	 * @param schemaSystemId optional schema system id
	 * @param schemaResolver optional schema resolver
	 * @param errorHandler optional error handler 
	 * @return parsed and validated document
	 * @throws IOException for I/O problems
	 */
	public static Document parseValidated(
			final XMLInputSource xmlInputSource, final String schemaSystemId,
			final LSResourceResolver schemaResolver,
			final ErrorHandler errorHandler) throws IOException {
		final DOMParser parser = new DOMParser();
		final XMLParserConfiguration parserConfig = parser
				.getXMLParserConfiguration();

		// DTD validation alone is not enough. The schema feature turns on XML Schema validation.
		parserConfig.setFeature(
				"http://xml.org/sax/features/validation", true);
		parserConfig
				.setFeature(
						"http://apache.org/xml/features/validation/schema",
						true);
		// This keeps schema-derived information, such as defaults, in the resulting DOM.
		parserConfig
				.setFeature(
						"http://apache.org/xml/features/validation/schema/augment-psvi",
						true);
		// External general and parameter entities are not loaded, so parsing reads nothing beyond
		// the input and the resolved schemas.
		parserConfig.setFeature(FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
		parserConfig.setFeature(FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);

		parserConfig
				.setProperty(
						"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
						"http://www.w3.org/2001/XMLSchema");
		// A schema is forced only for unqualified elements, and only when an id is given.
		if (schemaSystemId != null) {
			parserConfig
					.setProperty(
							"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
							schemaSystemId);
		}

		if (errorHandler != null) {
			parserConfig.setErrorHandler(new ErrorHandlerWrapper(errorHandler));
		} else {
			parserConfig.setErrorHandler(new ErrorHandlerWrapper(
					new XmlUtil.SimpleErrorHandler()));
		}
		// Resolve schemas and entities through the given resolver. An external DTD it does not
		// supply is read as empty, since validation would fetch it despite load-external-dtd.
		final DOMEntityResolverWrapper entityResolver = new DOMEntityResolverWrapper(
				schemaResolver) {
			@Override
			public XMLInputSource resolveEntity(final XMLResourceIdentifier resourceIdentifier)
					throws XNIException, IOException {
				final XMLInputSource source = super.resolveEntity(resourceIdentifier);
				return source != null || !(resourceIdentifier instanceof XMLDTDDescription) ? source
						: new XMLInputSource(resourceIdentifier.getPublicId(), resourceIdentifier
								.getLiteralSystemId(), resourceIdentifier.getBaseSystemId(),
								new StringReader(""), null);
			}
		};
		parserConfig.setEntityResolver(entityResolver);
		parserConfig.setProperty(
				"http://apache.org/xml/properties/internal/entity-resolver",
				entityResolver);
		// Errors go to the wrapped handler when one is given. The result is null-free only if
		// parsing completes.
		parser.parse(xmlInputSource);
		return parser.getDocument();
	}

	/** Convenience method to convert DOM Node to text representation 
	 * 
	 * @param node DOM node to be serialised as text (XML without leading declaration)
	 * @return text representation
	 * @throws ProcessException for processing problems
	 */
	public static String getAsText(final Node node) throws ProcessException {
		try {
			final OutputFormat outputFormat = new OutputFormat();
			outputFormat.setMethod("xml");
			outputFormat.setEncoding(ENCODING_UTF8);
			outputFormat.setOmitXMLDeclaration(true);
			outputFormat.setIndenting(true);
			outputFormat.setIndent(DEFAULT_INDENT_WIDTH);

			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final XMLSerializer serializer = new XMLSerializer(baos,
					outputFormat);
			// Only element and document nodes are written. Any other node type yields an empty
			// string.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				serializer.serialize((Element) node);
			} else if (node.getNodeType() == Node.DOCUMENT_NODE) {
				serializer.serialize((Document) node);
			}
			// The text is decoded with the same UTF-8 encoding the serializer used.
			return baos.toString(ENCODING_UTF8);

		} catch (final Exception e) {
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, e);
		}
	}

	// This uses the Xerces factory directly rather than the JAXP lookup, so the features set below
	// are ones it is known to support.
	public static DocumentBuilderFactory newDocumentBuilderFactory() {
		final DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
		try {
			factory.setFeature(FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
			factory.setFeature(FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);
		} catch (final ParserConfigurationException e) {
			// A rejected feature is treated as a configuration error and rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return factory;
	}

	public static SAXParserFactory newSAXParserFactory() {
		// This uses the same Xerces-direct choice and entity settings as
		// newDocumentBuilderFactory.
		final SAXParserFactory factory = new SAXParserFactoryImpl();
		try {
			factory.setFeature(FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
			factory.setFeature(FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);
		} catch (final ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (final SAXNotRecognizedException e) {
			throw new IllegalStateException(e);
		} catch (final SAXNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		return factory;
	}

	private static final String FEATURE_EXTERNAL_GENERAL_ENTITIES = "http://xml.org/sax/features/external-general-entities";

	private static final String FEATURE_EXTERNAL_PARAMETER_ENTITIES = "http://xml.org/sax/features/external-parameter-entities";

	// This is the number of spaces per nesting level used by getAsText.
	private static final int DEFAULT_INDENT_WIDTH = 2;

	private static final String ENCODING_UTF8 = "UTF-8";
}
