/*
 * Node step whose content is assembled from ordered groups of StepX alternatives into one
 * container element. For each group, the first StepX the evaluator accepts contributes a deep copy
 * of its assembled element; a group with no accepted StepX adds nothing. Both getAssembledContent
 * and isContentEmpty run a full assembly into a new document on each call.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.VariableNotBoundException;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.step.StepXStep;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StepXStepImpl extends AbstractNodeStepImpl implements StepXStep {

    private final List<StepXAltGroup> stepXGroups;

    public StepXStepImpl(String id, List<StepXAltGroup> stepXGroups, Applicability applicability, 
            List<Assertion> presets, List<Assertion> postsets) {
        super(id, STEP_STEPX, applicability, presets, postsets);
        this.stepXGroups = CollectionUtil.immutableList(stepXGroups);
    }

    public List<StepXAltGroup> getStepXGroups() {
        return stepXGroups;
    }

    public Element getAssembledContent(Evaluator evaluator, StateContext context) throws ProcessException {
        return assembleSteps(evaluator, context);
    }

    /**
     * Example: group one [a rejected, b accepted, c accepted] adds only b, and group two with no
     * accepted step adds nothing, so the container ends up with one child.
     */
    private Element assembleSteps(Evaluator evaluator, StateContext context) throws ProcessException {
        try {
            Document containerDoc = XmlUtil.createDocument(SchemaDictionary.Util.ELT_CONTAINER_ROOT);
            Element containerElt = containerDoc.getDocumentElement();

            for (StepXAltGroup stepXGroup : stepXGroups) {
                for (StepX step : stepXGroup) {
                    if (evaluator.isApplicable(context, step)) {
                        Element stepAssembledElt = step.getAssembledContent(evaluator, context);
                        // importNode is needed because the step's element belongs to another
                        // document, and the DOM refuses to append a node owned by a different
                        // document.
                        Element stepAssembledEltCopy = (Element) containerDoc.importNode(stepAssembledElt, true);
                        containerElt.appendChild(stepAssembledEltCopy);
                        break; // only the first applicable step of a group is used
                    }
                }
            }

            return containerDoc.getDocumentElement();
        } catch (VariableNotBoundException vnbe) {
            // unbound variables are passed on unwrapped
            throw vnbe;
        } catch (Exception e) {
            // Any other failure, including a ProcessException thrown by a StepX, is wrapped as
            // CONTENT_ASSEMBLY_ERROR. Only VariableNotBoundException, caught first, escapes as it
            // is.
            throw new ProcessException(ProcessException.CONTENT_ASSEMBLY_ERROR, e);
        }
    }

    public boolean isContentEmpty(Evaluator evaluator, StateContext context)
            throws ProcessException {
        // Empty means the container got no child element, that is, no group had an accepted StepX.
        // The tree is assembled in full only to be counted.
        Element assembledContent = assembleSteps(evaluator, context);
        List<Element> chElts = XmlUtil.getChildElements(assembledContent);
        return (chElts == null || chElts.isEmpty());
    }

}
