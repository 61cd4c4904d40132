/*
 * Turns DOM elements holding step content into StepX models and into groups of alternative steps.
 * compileStepXContent walks the subtree of a step element, compiling variable references and
 * attaching compiled applicability to elements as DOM user data, but stops at nested step
 * elements. It then compiles those nested steps into groups and detaches them, so each StepX wraps
 * its element without the nested step children. Children are classified by local name: one
 * containing "step" is a step, and if it also contains "alt" or "Alt" it is a group of
 * alternatives. Every member is compiled by recursing back into compileStepXContent.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.impl.StepXAltGroupImpl;
import com.emc.documentum.xml.le.engine.process.model.impl.StepXImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * Compiler for the content of the step elements.
 * 
 */
public final class StepXContentCompilerImpl extends AbstractSubCompilerImpl
    implements StepXContentCompiler {
  private static final Logger LOGGER =
      Logger.getLogger(StepXContentCompilerImpl.class);

  private StepXContentCompilerImpl(TopCompiler topCompiler) {
    super(topCompiler);
  }

  /**
   * Creates a new instance.
   * 
   * @param topCompiler the top compiler.
   * @return a newly created instance.
   */
  public static StepXContentCompiler newInstance(TopCompiler topCompiler) {
    return new StepXContentCompilerImpl(topCompiler);
  }

  public List<StepXAltGroup> compileStepXGroups(Element dmNodeElt)
      throws ProcessException {
    // Runs without removal, so the data module node keeps its step children. The result is null
    // when no child qualifies.
    List<StepXAltGroup> stepXAltGroups = compileStepXGroups(dmNodeElt, false);
    LOGGER.debug("StepX group list compiled");

    return stepXAltGroups;
  }

  private List<StepXAltGroup> compileStepXGroups(Element dmNodeElt,
      boolean removeMode) throws ProcessException {
    LOGGER.debug("Compiling stepX group list");

    List<StepXAltGroup> stepXAltGroups = null;
    // If the helper yields no child list, the method returns null.
    List<Element> chElts = XmlUtil.getChildElements(dmNodeElt);

    if (chElts != null) {
      for (Element chElt : chElts) {
        QName chEltName = XmlUtil.getQName(chElt);
        LOGGER.debug("Found element: " + chEltName);
        String chEltNameLocalPart = chEltName.getLocalPart();

        // This is a substring test, so names such as "step", "stepAlt" or "substep" all qualify,
        // and children without it are ignored.
        if (chEltNameLocalPart.indexOf("step") != -1) {
          // The list is created lazily, which is why callers get null, not an empty list, when
          // nothing matches.
          if (stepXAltGroups == null) {
            stepXAltGroups = CollectionUtil.list();
          }

          // For example, "step" is wrapped alone in a one-member group, while "stepAlt" is
          // compiled as a group of its own step children.
          if (chEltNameLocalPart.indexOf("alt") == -1
              && chEltNameLocalPart.indexOf("Alt") == -1) {
            LOGGER.debug("Compiling nested step");
            StepX nestedStepX = compileStepXContent(chElt);
            StepXAltGroup nestedStepXAltGroup =
                new StepXAltGroupImpl(nestedStepX);

            LOGGER.debug("Nested step compiled");
            stepXAltGroups.add(nestedStepXAltGroup);
          } else {
            LOGGER.debug("Compiling nested step group");
            StepXAltGroup nestedStepXGroup = compileStepXGroup(chElt);

            LOGGER.debug("Nested step group compiled");
            stepXAltGroups.add(nestedStepXGroup);
          }
          // Removal happens only after the child has been compiled, so its content is fully
          // processed before it is detached from the parent element.
          if (removeMode) {
            dmNodeElt.removeChild(chElt);
          }
        }
      }
    }
    return stepXAltGroups;
  }

  private StepXAltGroup compileStepXGroup(Element stepAltElt)
      throws ProcessException {
    LOGGER.debug("Compiling stepX group");

    List<StepX> steps = null;
    List<Element> chElts = XmlUtil.getChildElements(stepAltElt);
    // With no child elements, steps stays null and the group is built from null. Children whose
    // names lack "step" are skipped, which can leave the list empty.
    if (chElts != null && !chElts.isEmpty()) {
      steps = CollectionUtil.list();
      for (Element chElt : chElts) {
        QName chEltName = XmlUtil.getQName(chElt);
        LOGGER.debug("Found element: " + chEltName);
        String chEltNameLocalPart = chEltName.getLocalPart();

        if (chEltNameLocalPart.indexOf("step") != -1) {
          StepX step = compileStepXContent(chElt);
          LOGGER.debug("Compiled group step: " + step);
          steps.add(step);
        }
      }
    }
    StepXAltGroup result = new StepXAltGroupImpl(steps);
    LOGGER.debug("StepX group compiled");
    return result;
  }

  public StepX compileStepXContent(Element stepXElt) throws ProcessException {
    LOGGER.debug("Compiling StepX content");

    // The cast requires a DOM implementation whose documents support the traversal module;
    // otherwise it fails with ClassCastException.
    Document stepXEltDoc = stepXElt.getOwnerDocument();
    DocumentTraversal traversable = (DocumentTraversal) stepXEltDoc;
    // The walker shows every node type, has no filter and expands entity references, so their
    // content is processed too.
    TreeWalker walker =
        traversable.createTreeWalker(stepXElt, NodeFilter.SHOW_ALL, null, true);
    // Processing comes before the group compile. Nested step subtrees are skipped here and handled
    // by their own compileStepXContent calls, and then removed.
    processStepXContent(walker, true);
    List<StepXAltGroup> nestedSteps = compileStepXGroups(stepXElt, true);

    // The StepX keeps the element as it stands after its nested steps were detached. nestedSteps
    // may be null.
    StepX step = new StepXImpl(stepXElt, nestedSteps);

    LOGGER.debug("StepX content compiled");

    return step;
  }

  private void processStepXContent(TreeWalker walker, boolean root)
      throws ProcessException {
    // Works on the walker's current node and recurses into its children through the same walker.
    Node currentNode = walker.getCurrentNode();

    // The root flag lets the starting step element through even though its name contains "step".
    // Any descendant step element is skipped together with its whole subtree.
    if (!root && (currentNode.getNodeType() == Node.ELEMENT_NODE)) {
      QName chEltName = XmlUtil.getQName(currentNode);
      String chEltLocalPart = chEltName.getLocalPart();

      if (chEltLocalPart.indexOf("step") != -1) {
        return;
      }
    }

    if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
      Element elt = (Element) currentNode;

      if (XmlUtil.matches(elt, SchemaDictionary.S1000D.ELT_VARIABLE_REF)) {
        ExpressionCompiler expressionCompiler =
            getTopCompiler().getExpressionCompiler();
        // The compiled reference is not kept here; the call matters only for its effect inside the
        // expression compiler.
        expressionCompiler.compileVariableRef(elt);
      }

      if (XmlUtil.containsChildElement(elt, SchemaDictionary.S1000D.ELT_APPLIC)
          || XmlUtil.hasAttribute(elt, SchemaDictionary.S1000D.ATTR_REFAPPLIC)) {
        ApplicabilityCompiler applicabilityCompiler =
            getTopCompiler().getApplicabilityCompiler();
        Applicability applicability =
            applicabilityCompiler.compileNodeApplicability(elt);
        // The applicability is stored under a fixed key with no user-data handler, so nothing is
        // notified if the node is later cloned or imported.
        elt.setUserData("__le_applic__", applicability, null);
      }
    }

    for (Node childNode = walker.firstChild(); childNode != null; childNode =
        walker.nextSibling()) {
      processStepXContent(walker, false);
      // The recursion can leave the walker deep inside the child's subtree. Resetting it to the
      // child makes nextSibling move to the child's sibling, not a descendant's. When firstChild
      // returns null, the walker does not move and the loop is skipped.
      walker.setCurrentNode(childNode);
    }
  }
}
