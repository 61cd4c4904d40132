/*
 * Compares two XML inputs with the XhiveDiff library inside a pipeline step and publishes the
 * differences as three outputs. run takes the primary input and the "alternate" input, turns both
 * into DOM nodes, and builds an XhiveDiff over them. Before matching starts, setDiffParameters
 * reads the step's primary parameter port. It checks each parameter name against the PARAMS table,
 * converts the value to the declared type and hands it to the diff through the
 * XhiveDiffParamWrapper adapter. run then computes the matching, builds one annotated copy of each
 * input, and writes those two documents plus a true/false equality flag to the output ports.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;
import com.xhive.xhivediff.XhiveDiff;
import com.xhive.xhivediff.XhiveDiffFactory;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Atomic step body whose work is all in run; the only state it holds of its own is the shared,
 * static PARAMS table.
 */
public class DiffStepImpl extends AbstractAtomicStepBody {
  /**
   * Narrow setter interface that setDiffParameters writes through, so the parameter loop depends
   * on these four typed setters rather than on the XhiveDiff type; run supplies an anonymous
   * implementation that forwards each call to the live diff.
   */
  protected interface XhiveDiffParamWrapper {
    /**
     * Each setter receives the parameter's local name unchanged as it appears in PARAMS, plus a
     * value already converted to the matching Java type.
     */
    void setInt(String name, int value);

    void setDouble(String name, double value);

    void setBoolean(String name, boolean value);

    void setString(String name, String value);
  }

  /**
   * Tells setDiffParameters how to treat a parameter's string value: BOOLEAN, DOUBLE and INT go
   * through the matching XProcSchemaUtil converter, and STRING is passed on raw.
   */
  private enum ParamType {
    DOUBLE, INT, STRING, BOOLEAN
  }

  /**
   * Whitelist of accepted parameter local names mapped to their value type; a name missing from
   * this table is reported as XD0030. Keys are forwarded verbatim to XhiveDiff, so each spelling
   * here is exactly the name the diff receives.
   */
  private static final Map<String, ParamType> PARAMS = CollectionUtil.map();

  static {
    // Boolean switches come first; their values are parsed by XProcSchemaUtil.asBoolean and
    // applied only when that parse yields a non-null result.
    PARAMS.put("xhivediff.same.parent.same.name", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.same.parent.different.name", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.different.parent.same.name", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.different.parent.different.name", ParamType.BOOLEAN);
    PARAMS.put(
        "xhivediff.different.parent.different.name.full.throttle", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.accept.moves.with.changes.inside", ParamType.BOOLEAN);
    // From here through the document-type entries, every parameter is a DOUBLE weight or score,
    // parsed with asDecimal. The groups repeat one pattern per node kind: weights, then minimal
    // scores, then good-enough scores.
    PARAMS.put("xhivediff.minimal.text.matching", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.node.matching", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.node.matching", ParamType.DOUBLE);
    PARAMS.put("xhivediff.document.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.document.children.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.document.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.document.children.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.document.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.document.children.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.element.name.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.element.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.element.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.element.children.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.element.attributes.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.element.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.element.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.element.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.element.children.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.element.attributes.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.element.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.element.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.element.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.element.children.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.element.attributes.score", ParamType.DOUBLE);
    // Attribute name/value weights and scores; like all DOUBLE entries they are skipped silently
    // when asDecimal returns null for the supplied text.
    PARAMS.put("xhivediff.attribute.name.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.attribute.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.attribute.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.attribute.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.attribute.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.attribute.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.text.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.text.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.text.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.text.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.text.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.text.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.text.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.text.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.text.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.cdata.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.cdata.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.cdata.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.cdata.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.cdata.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.cdata.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.cdata.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.cdata.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.cdata.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.comment.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.comment.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.comment.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.comment.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.comment.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.comment.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.comment.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.comment.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.comment.value.score", ParamType.DOUBLE);
    // Processing-instruction and entity-reference groups carry four facets each (name, parent,
    // position, value), unlike text, cdata and comment, which have three.
    PARAMS.put("xhivediff.processing.instruction.name.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.processing.instruction.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.processing.instruction.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.processing.instruction.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.processing.instruction.name.score", ParamType.DOUBLE);
    PARAMS
        .put("xhivediff.minimal.processing.instruction.parent.score", ParamType.DOUBLE);
    PARAMS.put(
        "xhivediff.minimal.processing.instruction.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.processing.instruction.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.processing.instruction.name.score",
        ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.processing.instruction.parent.score",
        ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.processing.instruction.position.score",
        ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.processing.instruction.value.score",
        ParamType.DOUBLE);
    PARAMS.put("xhivediff.entity.reference.name.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.entity.reference.parent.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.entity.reference.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.entity.reference.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.entity.reference.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.entity.reference.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.entity.reference.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.entity.reference.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.entity.reference.name.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.entity.reference.parent.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.entity.reference.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.entity.reference.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.document.type.item.position.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.document.type.item.value.weight", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.document.type.item.position.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.minimal.document.type.item.value.score", ParamType.DOUBLE);
    PARAMS.put("xhivediff.good.enough.document.type.item.position.score",
        ParamType.DOUBLE);
    PARAMS.put(
        "xhivediff.good.enough.document.type.item.value.score", ParamType.DOUBLE);
    // Further boolean switches, covering whitespace handling, whether comments and processing
    // instructions count, and debug output.
    PARAMS.put("xhivediff.newline.is.whitespace", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.normalize.whitespace", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.remove.whitespace.nodes", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.processing.instructions.count", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.comments.count", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.debug", ParamType.BOOLEAN);
    // STRING parameters are forwarded as given, with no parsing, so whatever text the pipeline
    // supplies reaches the diff unchanged.
    PARAMS.put("xhivediff.negative.discriminators", ParamType.STRING);
    PARAMS.put("xhivediff.positive.discriminators", ParamType.STRING);
    // The only INT parameter; its value goes through asInteger and then setInt.
    PARAMS.put("xhivediff.lcs.algorhtm.threshold", ParamType.INT);
    // The remaining STRING entries are names, markers, colors and labels; they are handed to the
    // diff as plain text.
    PARAMS.put("xhivediff.outer.name", ParamType.STRING);
    PARAMS.put("xhivediff.document.name", ParamType.STRING);
    PARAMS.put("xhivediff.text.name", ParamType.STRING);
    PARAMS.put("xhivediff.cdata.section.name", ParamType.STRING);
    PARAMS.put("xhivediff.entity.reference.name", ParamType.STRING);
    PARAMS.put("xhivediff.processing.instruction.name", ParamType.STRING);
    PARAMS.put("xhivediff.comment.name", ParamType.STRING);
    PARAMS.put("xhivediff.document.type.name", ParamType.STRING);
    PARAMS.put("xhivediff.subtext.name", ParamType.STRING);
    PARAMS.put("xhivediff.attr.txt.name", ParamType.STRING);
    PARAMS.put("xhivediff.attr.indicator.name", ParamType.STRING);
    PARAMS.put("xhivediff.prefix.attr.name", ParamType.STRING);
    PARAMS.put("xhivediff.namespace.attr.name", ParamType.STRING);
    PARAMS.put("xhivediff.namespace.indicator.name", ParamType.STRING);
    PARAMS.put("xhivediff.namespace.attr.name.name", ParamType.STRING);
    PARAMS.put("xhivediff.id.name", ParamType.STRING);
    PARAMS.put("xhivediff.matched.name", ParamType.STRING);
    PARAMS.put("xhivediff.match.attr.name", ParamType.STRING);
    PARAMS.put("xhivediff.change.elt.name", ParamType.STRING);
    PARAMS.put("xhivediff.change.id.name", ParamType.STRING);
    PARAMS.put("xhivediff.change.type.name", ParamType.STRING);
    PARAMS.put("xhivediff.changed.node.id", ParamType.STRING);
    PARAMS.put("xhivediff.matched.node.id", ParamType.STRING);
    PARAMS.put("xhivediff.my.value.name", ParamType.STRING);
    PARAMS.put("xhivediff.matched.value.name", ParamType.STRING);
    PARAMS.put("xhivediff.change.accepted.name", ParamType.STRING);
    PARAMS.put("xhivediff.doc.type.name", ParamType.STRING);
    PARAMS.put("xhivediff.merge.name", ParamType.STRING);
    PARAMS.put("xhivediff.threeway.name", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.source.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.target.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.moved.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.accepted.change.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.rejected.change.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.accepted.old.change.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.rejected.old.change.color.name", ParamType.STRING);
    PARAMS.put("xhivediff.node.show.name", ParamType.STRING);
    PARAMS.put("xhivediff.source.document.indicator", ParamType.STRING);
    PARAMS.put("xhivediff.target.document.indicator", ParamType.STRING);
    PARAMS.put("xhivediff.lcs.matched.value", ParamType.STRING);
    PARAMS.put("xhivediff.matched.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.source.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.target.value", ParamType.STRING);
    PARAMS.put("xhivediff.source.id.prefix.value", ParamType.STRING);
    PARAMS.put("xhivediff.target.id.prefix.value", ParamType.STRING);
    PARAMS.put("xhivediff.node.show.on.value", ParamType.STRING);
    PARAMS.put("xhivediff.node.show.off.value", ParamType.STRING);
    // merge.value and threeway.value are declared BOOLEAN even though the surrounding .value keys
    // are STRING, so their text must pass asBoolean to take effect.
    PARAMS.put("xhivediff.merge.value", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.threeway.value", ParamType.BOOLEAN);
    PARAMS.put("xhivediff.unmatched.source.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.target.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.moved.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.accepted.change.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.rejected.change.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.accepted.old.change.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.rejected.old.change.color.value", ParamType.STRING);
    PARAMS.put("xhivediff.element.name.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.attribute.name.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.text.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.cdata.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.comment.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.pi.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.er.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.doctype.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.doctype.item.change.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.element.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.attribute.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.text.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.cdata.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.comment.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.pi.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.er.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.doctype.value", ParamType.STRING);
    PARAMS.put("xhivediff.unmatched.doctype.item.value", ParamType.STRING);
    PARAMS.put("xhivediff.element.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.attribute.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.text.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.cdata.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.comment.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.pi.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.er.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.doctype.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.doctype.item.move.value", ParamType.STRING);
    PARAMS.put("xhivediff.change.accepted.value", ParamType.STRING);
    PARAMS.put("xhivediff.change.rejected.value", ParamType.STRING);
    PARAMS.put("xhivediff.change.old.accepted.value", ParamType.STRING);
    PARAMS.put("xhivediff.change.old.rejected.value", ParamType.STRING);
    PARAMS.put("xhivediff.source.node.marker.name", ParamType.STRING);
  }

  @Override
  public void run(Environment environment) {
    // The first document comes from the primary input port; the second is read from the port named
    // "alternate".
    Source sourceOne = getPrimaryInputPortSource(environment);
    Source sourceTwo = getInputPortSource("alternate", environment);
    // Both sources are brought into DOM form because XhiveDiffFactory works on org.w3c.dom.Node
    // objects.
    Source domSourceOne = getSourceAsDOMSource(sourceOne, false);
    Source domSourceTwo = getSourceAsDOMSource(sourceTwo, false);
    Node nodeOne = domSourceOne.getNode();
    Node nodeTwo = domSourceTwo.getNode();
    StepContext stepContext = getStepContext();
    // DOMImplementation from the step context, used later to create the two annotated result
    // documents.
    DOMImplementation domImpl = StepContextUtil.getDOMImplementation(stepContext);
    // Declared final so the anonymous wrapper below can capture it and forward the setter calls to
    // this instance.
    final XhiveDiff diff = XhiveDiffFactory.getXhiveDiff(nodeOne, nodeTwo);
    // Each adapter method forwards its arguments unchanged to the same-named XhiveDiff setter, so
    // setDiffParameters configures this diff without referring to the XhiveDiff type.
    setDiffParameters(new XhiveDiffParamWrapper() {
      public void setString(String param, String value) {
        diff.setString(param, value);
      }

      public void setInt(String param, int value) {
        diff.setInt(param, value);
      }

      public void setDouble(String param, double value) {
        diff.setDouble(param, value);
      }

      public void setBoolean(String param, boolean value) {
        diff.setBoolean(param, value);
      }
    }, environment);
    // Matching runs after all parameters have been applied, so the weights, scores and switches
    // supplied on the parameter port are already set when it starts.
    diff.makeMatching();
    // Builds a document for each side, first the source and then the target, created through the
    // step's DOMImplementation.
    diff.makeSourceDocumentWithMatchingsAndChanges(domImpl);
    diff.makeTargetDocumentWithMatchingsAndChanges(domImpl);
    // The equality flag is the negation of hasChanges, so it is true only when the diff reports no
    // changes between the two inputs.
    boolean equal = !diff.hasChanges();
    // Each getter is called after the make call for the same side, reading the annotated documents
    // built above.
    Document sourceToTargetDoc = diff.getSourceDocumentWithMatchingsAndChanges();
    Document targetToSourceDoc = diff.getTargetDocumentWithMatchingsAndChanges();
    // The annotated first input goes to "source-with-diff-markup" and the annotated second input
    // to "alternate-with-diff-markup", each wrapped as an inline binding.
    setOutputPortBinding("source-with-diff-markup",
        new InlineBinding(new Source(sourceToTargetDoc)), environment);
    setOutputPortBinding("alternate-with-diff-markup",
        new InlineBinding(new Source(targetToSourceDoc)), environment);
    // The boolean is turned into the text "true" or "false" and wrapped by singleResult into a
    // small document; for example, a diff that reports no changes yields "true" on the "equal"
    // port.
    Document equalDoc = StepVocabularyUtil.singleResult(String.valueOf(equal),
        getXMLBuilder());
    setOutputPortBinding("equal", new InlineBinding(new Source(equalDoc)), environment);
  }

  /**
   * Walks every parameter from the primary parameter port, validates its name, converts its value
   * by the declared ParamType and calls the matching typed setter on the wrapper. An empty
   * parameter map leaves every diff setting untouched.
   */
  protected void setDiffParameters(XhiveDiffParamWrapper diff, Environment environment) {
    // Keys are qualified names and values are the raw strings supplied to the step.
    Map<QName, String> params = getPrimaryParameterInputPortParameters(environment);
    for (Map.Entry<QName, String> entry : params.entrySet()) {
      QName name = entry.getKey();
      String value = entry.getValue();
      // A parameter in any namespace is reported as unrecognized; only names with an empty
      // namespace URI are looked up.
      if (!Util.isEmpty(name.getNamespaceURI())) {
        dynamicError(XProcException.ERR_XD0030, "Unrecognized parameter: " + name);
      }
      String localName = name.getLocalPart();
      // The lookup uses only the local part, which is also the name later passed to the setter.
      // For example, xhivediff.comments.count with no namespace finds BOOLEAN and goes to
      // setBoolean under that same name.
      ParamType type = PARAMS.get(localName);
      if (type == null) {
        dynamicError(XProcException.ERR_XD0030, "Unrecognized parameter: " + name);
      }
      // For the three parsed types, a null result from the converter means nothing is set, so a
      // value that fails to parse silently leaves that diff setting as it was.
      if (type == ParamType.BOOLEAN) {
        Boolean bool = XProcSchemaUtil.asBoolean(value);
        if (bool != null) {
          diff.setBoolean(localName, bool);
        }
      } else if (type == ParamType.DOUBLE) {
        // DOUBLE values go through asDecimal, and the Double result is unboxed into setDouble.
        Double decimal = XProcSchemaUtil.asDecimal(value);
        if (decimal != null) {
          diff.setDouble(localName, decimal);
        }
      } else if (type == ParamType.INT) {
        // For the single INT parameter, a non-null Integer from asInteger is unboxed into setInt.
        Integer integer = XProcSchemaUtil.asInteger(value);
        if (integer != null) {
          diff.setInt(localName, integer);
        }
      } else {
        // The remaining branch covers STRING, the only other ParamType; the raw value is passed
        // without conversion or a null check.
        diff.setString(localName, value);
      }
    }
  }
}
