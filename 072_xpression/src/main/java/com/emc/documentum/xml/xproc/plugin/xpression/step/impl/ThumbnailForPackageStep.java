/*
 * Fetches the thumbnail bytes for the named document package and writes them to the location given
 * by the href option. It then emits the system ID of the written target as a single-result
 * document on the "result" port. Unlike the PDF preview, it reads no input document.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.XPressionClient;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Implementation of the thumbnail-for-package step.
 *
 */
public class ThumbnailForPackageStep extends AbstractXPressionStepBody {

  private static final QName OPT_DOCUMENT_PACKAGE = new QName("document-package");
  private static final QName OPT_HREF = new QName("href");


  /**
   * {@inheritDoc}
   */
  public void run(Environment environment) {
    String documentPackage = getOptionValue(OPT_DOCUMENT_PACKAGE, environment);
    Option hrefOption = getOption(OPT_HREF);
    String href = getOptionValue(hrefOption, environment);
    // The option's base URI is used only when the href option is specified in the pipeline;
    // otherwise a relative href resolves against the step's base URI.
    String hrefResolved = URIUtil.resolve(href,
                                          hrefOption.isSpecified() ? hrefOption.getBaseURI()
                                                                   :
                                                                     getStep().getBaseURI());

    XPressionClient client = getXPressionClient(getStepContext());
    byte[] data = client.xprsThumbnailForPackage(documentPackage);

    // The bytes are written as they are, and the writer picks the target for the resolved URI.
    // Failures are rethrown as XProcException.
    String targetURI = StepUtil.storeBinaryData(getWriter(),
                                                data,
                                                hrefResolved,
                                                getExtensionContext());

    Node resultNode = StepVocabularyUtil.singleResult(targetURI, getXMLBuilder());
    Source result = new Source(resultNode);
    setOutputPortBinding("result", new InlineBinding(result), environment);
  }

}
