/*
 * Builds a standalone, applicability-filtered copy of a StepX content tree. getAssembledContent
 * creates a fresh container document and walks the content with a TreeWalker, copying each
 * applicable node while skipping applic elements and stripping refapplic attributes. It then
 * replaces variable reference elements with the text of their evaluated values. Last, it appends
 * the assembled content of the first applicable child step from each alternative group, recursing
 * through the same method. Applicability is read from DOM user data under APPLICABILITY_KEY and
 * passed to the evaluator through one reused wrapper field.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.S1000DHelper;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * A StepX node whose content is assembled with applicability filtering and variable
 * binding.
 * 
 * @see #getAssembledContent(Evaluator, StateContext)
 * 
 */
public class StepXImpl implements StepX {

  /**
   * User-data key under which an Applicability object is attached to a DOM node; a node with
   * nothing stored under it yields null applicability.
   */
  public static final String APPLICABILITY_KEY = "__le_applic__";

  // the root of the content
  private final Element content;

  // the child StepX alternative groups
  private final List<StepXAltGroup> childStepXGroups;

  /**
   * Shared mutable holder that is set just before each evaluator.isApplicable call during the tree
   * walk, so no new Applicable object is created per element.
   */
  private final ApplicabilityWrapper applicabilityWrapper = new ApplicabilityWrapper();

  public StepXImpl(Element content, List<StepXAltGroup> childStepXGroups) {
    this.content = content;
    this.childStepXGroups = childStepXGroups;
  }

  public List<StepXAltGroup> getChildStepXGroups() {
    return childStepXGroups;
  }

  public Element getContent() {
    return content;
  }

  /**
   * Reads the applicability attached to the content root itself, or null if none was attached.
   */
  public Applicability getApplicability() {
    return getNodeApplicability(content);
  }

  public Element getAssembledContent(Evaluator evaluator, StateContext context)
      throws ProcessException {
    Document tmpDoc = null;
    try {
      // A new document per call keeps assembly from changing the owner document of content; any
      // creation failure is wrapped as CONTENT_ASSEMBLY_ERROR.
      tmpDoc = XmlUtil.createDocument(SchemaDictionary.Util.ELT_CONTAINER_ROOT);
    } catch (Exception e) {
      throw new ProcessException(ProcessException.CONTENT_ASSEMBLY_ERROR, e);
    }
    Element tmpContainerElt = tmpDoc.getDocumentElement();
    // The container element serves as the parent for the copied content root, which the inner
    // assembly then returns as its first child element.
    return assembleContent(evaluator, context, tmpContainerElt);
  }

  private Element assembleContent(Evaluator evaluator, StateContext context,
      Element tmpContainerElt) throws ProcessException {
    Document contentDoc = content.getOwnerDocument();
    DocumentTraversal traversable = (DocumentTraversal) contentDoc;
    // SHOW_ALL with no filter visits every node type, and rooting the walker at content keeps the
    // traversal inside that subtree.
    TreeWalker walker = traversable.createTreeWalker(content,
        NodeFilter.SHOW_ALL, null, true);
    assembleContent(evaluator, context, tmpContainerElt, walker);
    // If the content root itself is not applicable, nothing is appended under the container and
    // there is no first child element to pick up.
    Element assembledStepElt = XmlUtil
        .getFirstChildElement(tmpContainerElt);

    // Bind variable references within the content
    bindVariables(evaluator, context, assembledStepElt);

    // Append the first applicable child step of each group
    if (childStepXGroups != null) {
      // Groups are handled in list order, and within a group only the first applicable step is
      // assembled because of the break; a group with no applicable step adds nothing.
      for (StepXAltGroup stepXGroup : childStepXGroups) {
        for (StepX childStep : stepXGroup) {
          if (evaluator.isApplicable(context, childStep)) {
            Element assembledChildStepElt = childStep
                .getAssembledContent(evaluator, context);
            // Deep import is needed because each child step assembles into its own separate
            // document.
            XmlUtil.appendChildWithImport(assembledStepElt,
                assembledChildStepElt, true);
            break;
          }
        }
      }
    }
    return assembledStepElt;
  }

  /**
   * Recursively copies the walker's current node and its applicable descendants under
   * the target parent node, skipping applic elements and dropping the refapplic
   * attribute from the copies.
   */
  private void assembleContent(Evaluator evaluator, StateContext context,
      Node targetParentNode, TreeWalker walker) throws ProcessException {
    Node currentNode = walker.getCurrentNode();

    boolean applicable = true;
    // Only element nodes are tested for applicability; text, comments and other nodes are copied
    // whenever their parent was copied.
    if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
      if (XmlUtil.matches((Element) currentNode, 
              SchemaDictionary.S1000D.ELT_APPLIC)) {
        // Returning before moving the walker skips the whole applic subtree.
        return; // applic elements are not copied
      } else {
        Applicability applicability = getNodeApplicability(currentNode);
        applicabilityWrapper.setApplicability(applicability);
        applicable = evaluator.isApplicable(context, applicabilityWrapper);
      }

    }

    if (applicable) {
      // Shallow import: children are added only through the recursion below, so inapplicable
      // descendants are never copied.
      Node copyCurrentNode = XmlUtil.appendChildWithImport(targetParentNode, currentNode, false);
      if (copyCurrentNode.getNodeType() == Node.ELEMENT_NODE &&
              XmlUtil.hasAttribute((Element)copyCurrentNode, 
                      SchemaDictionary.S1000D.ATTR_REFAPPLIC)) {
        XmlUtil.removeAttribute((Element)copyCurrentNode, 
                SchemaDictionary.S1000D.ATTR_REFAPPLIC);
      }

      // The recursion can leave the walker deep inside the child's subtree, so it is reset to
      // childNode before nextSibling. For element A with children B and C: firstChild gives B,
      // recursion walks B's descendants, the reset returns to B, and nextSibling gives C.
      for (Node childNode = walker.firstChild(); childNode != null; childNode = walker
          .nextSibling()) {
        assembleContent(evaluator, context, copyCurrentNode, walker);
        walker.setCurrentNode(childNode);
      }
    }
  }

  /**
   * Each variable reference element is replaced in place by a text node holding its value's static
   * string, created in the assembled element's own document.
   */
  protected void bindVariables(Evaluator evaluator, StateContext context,
      Element element) throws ProcessException {
    Document ownerDoc = element.getOwnerDocument();
    S1000DHelper s1000DHelper = S1000DHelper.getInstance();
    List<Element> refElts = s1000DHelper.getVariableRefElts(element);
    if (refElts != null) {
      for (Element refElt : refElts) {
        Node parentNode = refElt.getParentNode();
        VariableRef varRef = s1000DHelper.getVariableRef(refElt);
        Value val = evaluator.getVariableValue(context, varRef);
        String valStr = val.toStaticString();
        Node valNode = ownerDoc.createTextNode(valStr);
        parentNode.replaceChild(valNode, refElt);
      }
    }

  }

  private static Applicability getNodeApplicability(Node node) {
    // Casts whatever is stored under APPLICABILITY_KEY; returns null when the node carries no such
    // data.
    return (Applicability) node.getUserData(APPLICABILITY_KEY);
  }

  /**
   * Wraps a single {@code Applicability} object so that one instance can be reused by
   * setting the concrete object.
   */
  private static class ApplicabilityWrapper implements Applicable {
    private Applicability applicability;

    public Applicability getApplicability() {
      return applicability;
    }

    public void setApplicability(Applicability applicability) {
      this.applicability = applicability;
    }
  }
}
