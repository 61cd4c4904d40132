/*
 * Asks XPression for its document package names and emits each name as a separate single-result
 * document on the "result" port.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.XPressionClient;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Implementation of the list-document-packages step.
 *
 */
public class ListDocumentPackagesStep extends AbstractXPressionStepBody {

  /**
   * {@inheritDoc}
   */
  public void run(Environment environment) {
    XPressionClient client = getXPressionClient(getStepContext());
    String[] packages = client.xprsListDocumentPackages();
    List<Binding> result = CollectionUtil.list();
    // When the server returns a null array, the loop is skipped and the port gets an empty
    // sequence instead of an error.
    if (packages != null) {
      for (String pkg : packages) {
        // Names keep the server's order and are not deduplicated, so three names give three
        // documents in that order.
        Node pkgResultNode = StepVocabularyUtil.singleResult(pkg, getXMLBuilder());
        Source pkgResultSource = new Source(pkgResultNode);
        result.add(new InlineBinding(pkgResultSource));
      }
    }
    setOutputPortBindings("result", result, environment);
  }

}
