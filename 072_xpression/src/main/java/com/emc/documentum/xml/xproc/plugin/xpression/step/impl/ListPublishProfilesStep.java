/*
 * Asks XPression for its publish profile names and emits each one as a separate single-result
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
 * Implementation of the list-publish-profiles step.
 *
 */
public class ListPublishProfilesStep extends AbstractXPressionStepBody {

  /**
   * {@inheritDoc}
   */
  public void run(Environment environment) {
    XPressionClient client = getXPressionClient(getStepContext());
    String[] profiles = client.xprsListPublishProfiles();
    List<Binding> result = CollectionUtil.list();
    // A null array gives an empty result sequence rather than an error.
    if (profiles != null) {
      for (String profile : profiles) {
        // Each profile becomes its own document, in the order the server returned them, and
        // repeated names are emitted once per occurrence.
        Node profileResultNode = StepVocabularyUtil.singleResult(profile, getXMLBuilder());
        Source profileResultSource = new Source(profileResultNode);
        result.add(new InlineBinding(profileResultSource));
      }
    }
    // The list is bound even when it is empty, so the port always gets a sequence, possibly with
    // no documents.
    setOutputPortBindings("result", result, environment);
  }

}
