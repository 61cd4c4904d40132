/*
 * Fetches the XML schema text for the named document package, parses it into a DOM document, and
 * emits that document on the "result" port.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.XPressionClient;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.io.StringReader;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * Implementation of the schema-for-package step.
 *
 */
public class SchemaForPackageStep extends AbstractXPressionStepBody {

  private static final QName OPT_DOCUMENT_PACKAGE = new QName("document-package");


  /**
   * {@inheritDoc}
   */
  public void run(Environment environment) {
    String documentPackage = getOptionValue(OPT_DOCUMENT_PACKAGE, environment);
    XPressionClient client = getXPressionClient(getStepContext());
    String schema = client.xprsSchemaForPackage(documentPackage);

    XMLBuilder xmlBuilder = getXMLBuilder();
    // The returned text is parsed from memory and the step's resolver is handed to the parser. The
    // three null arguments supply no extra parser settings.
    Document schemaDoc = xmlBuilder.parseDocument(new StringReader(schema),
                                                  null, null, null, getResolver());
    Source resultSource = new Source(schemaDoc);
    setOutputPortBinding("result", new InlineBinding(resultSource), environment);
  }

}
