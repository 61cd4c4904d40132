/*
 * Compares two derived documents against a common source with the XhiveThreeWayDiff library. The
 * diff is configured through setDiffParameters, inherited from DiffStepImpl, by way of a wrapper
 * that forwards each typed setter to the diff object. It then computes the matchings, builds the
 * marked-up documents with the step context's DOM implementation, and writes three outputs. These
 * are each derived document with diff markup relative to the other, and "equal", which holds
 * "true" only when the diff finds no changes between the two derived documents.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.xhive.xhivediff.XhiveThreeWayDiff;
import com.xhive.xhivediff.XhiveThreeWayDiffFactory;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class ThreeWayDiffStepImpl extends DiffStepImpl {
  public void run(Environment p) {
    Source source = getPrimaryInputPortSource(p);
    Source derivedOne = getInputPortSource("derived1", p);
    Source derivedTwo = getInputPortSource("derived2", p);
        
    // All three inputs are taken as DOM nodes, because the diff factory works on nodes.
    Source domSource = getSourceAsDOMSource(source, false);
    Source domDerivedOne = getSourceAsDOMSource(derivedOne, false);
    Source domDerivedTwo = getSourceAsDOMSource(derivedTwo, false);
    
    Node sourceNode = domSource.getNode();
    Node derivedNodeOne = domDerivedOne.getNode();
    Node derivedNodeTwo = domDerivedTwo.getNode();
        
    StepContext stepContext = getStepContext();
    DOMImplementation domImpl = StepContextUtil.getDOMImplementation(stepContext);

    final XhiveThreeWayDiff diff = XhiveThreeWayDiffFactory.getXhiveThreeWayDiff(sourceNode, derivedNodeOne, derivedNodeTwo);

    // This adapter lets the shared parameter code in DiffStepImpl configure this diff through the
    // same typed setters it uses elsewhere.
    setDiffParameters(new XhiveDiffParamWrapper() {
      public void setString(String param, String value) {
        diff.setString(param,value);
      }
      
      public void setInt(String param, int value) {
        diff.setInt(param,value);
      }
      
      public void setDouble(String param, double value) {
        diff.setDouble(param,value);
      }
  
      public void setBoolean(String param, boolean value) {
        diff.setBoolean(param,value);
      }
    }, p);
        
    // Matchings are computed first, then the marked-up documents are built; the getters below are
    // called only after both steps.
    diff.makeMatchings();

    diff.makeDocumentsWithMatchingsAndChanges(domImpl);

    // Changes between each derived document and the source do not count here, only changes between
    // the two derived documents.
    boolean equal = !diff.hasChangesBetweenDerivedNode1AndDerivedNode2();
    Document derivedOneToDerivedTwoDoc = diff.getDerivedDocument1WhenMatchedToDerivedDocument2();
    Document derivedTwoToDerivedOneDoc = diff.getDerivedDocument2WhenMatchedToDerivedDocument1();

    setOutputPortBinding("derived1-with-diff-markup", new InlineBinding(new Source(derivedOneToDerivedTwoDoc)), p);
    setOutputPortBinding("derived2-with-diff-markup", new InlineBinding(new Source(derivedTwoToDerivedOneDoc)), p);

    Document equalDoc = StepVocabularyUtil.singleResult(String.valueOf(equal), getXMLBuilder());
    setOutputPortBinding("equal", new InlineBinding(new Source(equalDoc)), p);
  }
}
