/*
 * Produces a PDF preview from the primary input document. The input is serialized to text and sent
 * as variable data, together with the package and profile options. The returned bytes are written
 * to the resolved href, and the location actually written is emitted as a single-result document
 * on the "result" port.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.XPressionClient;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Implementation of the preview-pdf step.
 *
 */
public class PreviewPDFStep extends AbstractXPressionStepBody {

  /**
   * Option names have no namespace and must match the option names declared for the step.
   */
  private static final QName OPT_DOCUMENT_PACKAGE = new QName("document-package");
  private static final QName OPT_PUBLISH_PROFILE = new QName("publish-profile");
  private static final QName OPT_HREF = new QName("href");


  /**
   * {@inheritDoc}
   */
  public void run(Environment environment) {
    String documentPackage = getOptionValue(OPT_DOCUMENT_PACKAGE, environment);
    String publishProfile = getOptionValue(OPT_PUBLISH_PROFILE, environment);
    Option hrefOption = getOption(OPT_HREF);
    String href = getOptionValue(hrefOption, environment);
    // A relative href is resolved against the option's own base URI when the pipeline specifies
    // it, and against the step's base URI otherwise.
    String hrefResolved = URIUtil.resolve(href,
                                          hrefOption.isSpecified() ? hrefOption.getBaseURI()
                                                                   :
                                                                     getStep().getBaseURI());

    Source source = getPrimaryInputPortSource(environment);
    // The whole input document becomes the variable data string.
    String variableData = getVariableData(source);

    XPressionClient client = getXPressionClient(getStepContext());
    byte[] data = client.xprsPreviewPDF(documentPackage, publishProfile, variableData);

    // The result reports the system ID of the target that was written, which comes from the writer
    // and is not necessarily the resolved href string.
    String targetURI = StepUtil.storeBinaryData(getWriter(),
                                                data,
                                                hrefResolved,
                                                getExtensionContext());

    Node resultNode = StepVocabularyUtil.singleResult(targetURI, getXMLBuilder());
    Source result = new Source(resultNode);
    setOutputPortBinding("result", new InlineBinding(result), environment);
  }


  /**
   * Serializes with the serializer's fresh default options into an in-memory StringWriter and
   * returns the collected text.
   */
  private String getVariableData(Source source) {
    Serializer serializer = getSerializer();
    SerializationOptions options = serializer.newSerializationOptions();
    StringWriter sw = new StringWriter();
    serialize(source, serializer, options, sw);
    return sw.toString();
  }

}
