/*
 * Validates a document against a RELAX NG schema with Jing's ValidationDriver. Two property maps
 * are built, one for loading the schema and one for validating the instance. Both get XML readers
 * from the given XMLBuilder and resolve entities through the given Resolver, but only the schema
 * map gets the error handler that writes into a StringWriter. The result exposes the validity flag
 * and the collected text, with no document or stream.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.thaiopensource.util.PropertyMap;
import com.thaiopensource.util.PropertyMapBuilder;
import com.thaiopensource.validate.SchemaReader;
import com.thaiopensource.validate.ValidateProperty;
import com.thaiopensource.validate.ValidationDriver;
import com.thaiopensource.validate.prop.rng.RngProperty;
import com.thaiopensource.validate.rng.CompactSchemaReader;
import com.thaiopensource.validate.rng.SAXSchemaReader;
import com.thaiopensource.xml.sax.ErrorHandlerImpl;
import com.thaiopensource.xml.sax.XMLReaderCreator;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class JingRelaxNGValidator implements RelaxNGValidator {

  public JingRelaxNGValidator() {
  }

  public ValidationResult validate(InputSource docSource, InputSource schemaSource, boolean compactSyntax,
                                   boolean dtdIDIDRefWarnings, boolean dtdAttributeValues, final XMLBuilder xmlBuilder,
                                   final Resolver resolver) {
    final PropertyMapBuilder schemaPropertyMapBuilder = new PropertyMapBuilder();
    // XML readers are obtained from the XMLBuilder
    schemaPropertyMapBuilder.put(ValidateProperty.XML_READER_CREATOR, new ApacheXercesXMLReaderCreator(xmlBuilder,
            resolver));
    schemaPropertyMapBuilder.put(ValidateProperty.ENTITY_RESOLVER, new EntityResolverAdapter(resolver));
    // Collects reported errors as text; the returned result reads it back through getMessage.
    final StringWriter errors = new StringWriter();
    schemaPropertyMapBuilder.put(ValidateProperty.ERROR_HANDLER, new ErrorHandlerImpl(errors));
    if (dtdIDIDRefWarnings) {
      // ID/IDREF checking is turned on only when requested, and only in the schema properties.
      RngProperty.CHECK_ID_IDREF.add(schemaPropertyMapBuilder);
    }
    final PropertyMap schemaProperties = schemaPropertyMapBuilder.toPropertyMap();
    final PropertyMapBuilder instancePropertyMapBuilder = new PropertyMapBuilder();
    instancePropertyMapBuilder.put(ValidateProperty.XML_READER_CREATOR, new ApacheXercesXMLReaderCreator(xmlBuilder,
            resolver));
    instancePropertyMapBuilder.put(ValidateProperty.ENTITY_RESOLVER, new EntityResolverAdapter(resolver));
    final PropertyMap instanceProperties = instancePropertyMapBuilder.toPropertyMap();
    // compactSyntax selects the compact-syntax reader; otherwise the schema is read as XML through
    // SAX.
    SchemaReader schemaReader =
            compactSyntax ? CompactSchemaReader.getInstance() : SAXSchemaReader.getInstance();
    ValidationDriver validationDriver = new ValidationDriver(schemaProperties, instanceProperties, schemaReader);
    try {
      // A false return means the grammar could not be loaded; it is reported as ERR_XD0030 with
      // the schema source in the message.
      if (!validationDriver.loadSchema(schemaSource)) {
        ErrorUtil.error(XProcException.ERR_XD0030, "Invalid Relax NG grammar: " + schemaSource);
      }
      final boolean valid = validationDriver.validate(docSource);
      return new ValidationResult() {
        // Reads the writer on each call, so it returns everything written to errors up to that
        // moment.
        public String getMessage() {
          return errors.toString();
        }

        public boolean isValid() {
          return valid;
        }

        public Document getDocument() {
          return null;
        }

        public InputStream getInputStream() {
          return null;
        }
      };
    } catch (IOException ioe) {
      ErrorUtil.error(XProcException.IO_ERROR, ioe);
      // Each catch block needs a throw or return to complete the method; the AssertionError
      // supplies it after the error is reported.
      throw new AssertionError();
    } catch (SAXException se) {
      ErrorUtil.error(XProcException.XPROC_ERROR, se);
      throw new AssertionError();
    }
  }

  /**
   * Delegates each reader request to xmlBuilder.getXMLReader with the resolver given at
   * construction.
   */
  private static final class ApacheXercesXMLReaderCreator implements XMLReaderCreator {
    private final XMLBuilder xmlBuilder;
    private final Resolver resolver;

    public ApacheXercesXMLReaderCreator(XMLBuilder xmlBuilder, Resolver resolver) {
      this.xmlBuilder = xmlBuilder;
      this.resolver = resolver;
    }

    public XMLReader createXMLReader() throws SAXException {
      return xmlBuilder.getXMLReader(resolver);
    }
  }
}
