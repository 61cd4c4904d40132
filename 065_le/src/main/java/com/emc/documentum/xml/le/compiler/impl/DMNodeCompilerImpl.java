/*
 * Compiles an S1000D dm-node element into an executable step and links it to the step that follows
 * it. compileNode first gathers what every node kind shares, namely the node's applicability and
 * its preset and postset assertions, then inspects the node's children to pick one builder: a
 * data-module reference, a single dialog or message, alternative dialogs or messages, an external
 * application, a nested dm-seq, or stepX content. Each builder asks the shared step compiler for
 * the matching step type and sets its next step to the supplied following step. Because every step
 * needs its successor when built, callers must compile nodes from the last to the first.
 */
package com.emc.documentum.xml.le.compiler.impl;

import static com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary.S1000D;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AbstractStepImpl;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.impl.DataModuleRefImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public final class DMNodeCompilerImpl extends AbstractSubCompilerImpl
        implements DMNodeCompiler {
    private static final Logger LOGGER = Logger.getLogger(DMNodeCompilerImpl.class);

    private DMNodeCompilerImpl(
            TopCompiler topCompiler) {
        super(topCompiler);
    }

    public static DMNodeCompiler newInstance(
            TopCompiler topCompiler) {
        return new DMNodeCompilerImpl(topCompiler);
    }

    /**
     * The kind checks run in a fixed order and the first matching child decides, so the order of
     * the else-if chain defines which kind wins when several children are present.
     */
    @Override
    public Step compileNode(
            Element dmNodeElt,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dm-node, followingStep: " + followingStep);
        // Applicability
        Applicability applicability = getApplicabilityCompiler()
                .compileNodeApplicability(dmNodeElt);

        // Presets
        List<Element> presetElts = XmlUtil.getChildElementsByName(dmNodeElt, S1000D.ELT_PRESET);
        // Stays null when the node has no preset children, so the step compiler receives null
        // rather than an empty list; postsets below follow the same rule.
        List<Assertion> presets = null;
        if (presetElts != null && !presetElts.isEmpty()) {
            presets = CollectionUtil.list();
            for (Element presetElt : presetElts) {
                // Each preset wraps exactly one assertion, fetched through the required-child
                // lookup; only the first matching assertion child of each preset is compiled.
                Element assElt = XmlUtil.getRequiredChildElementByName(presetElt, S1000D.ELT_ASSERTION);
                Assertion ass = getAssertionCompiler().compileAssertion(assElt);
                presets.add(ass);
            }
        }

        // Postsets
        List<Element> postsetElts = XmlUtil.getChildElementsByName(dmNodeElt, S1000D.ELT_POSTSET);
        List<Assertion> postsets = null;
        if (postsetElts != null && !postsetElts.isEmpty()) {
            postsets = CollectionUtil.list();
            for (Element postsetElt : postsetElts) {
                // Postsets are built exactly like presets but from postset children; the two lists
                // are kept apart so the step compiler receives them as separate arguments.
                Element assElt = XmlUtil.getRequiredChildElementByName(postsetElt, S1000D.ELT_ASSERTION);
                Assertion ass = getAssertionCompiler().compileAssertion(assElt);
                postsets.add(ass);
            }
        }

        // refdm
        if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_REFDM)) {
            // A data-module reference is checked first, so a node that also contains a dialog or
            // extapp is still compiled as a reference.
            return compileDMRefNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // dialog
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_DIALOG)) {
            // Dialog and message nodes share one builder; it looks for a dialog child before a
            // message child, matching the order of these two checks.
            return compileDialogNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // dialog alt
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_DIALOG_ALT)) {
            // Dialog-alt and message-alt likewise share one builder, which prefers the dialog-alt
            // child when both are present.
            return compileDialogsNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // message
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_MESSAGE)) {
            return compileDialogNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // message alt
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_MESSAGE_ALT)) {
            return compileDialogsNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // extapp
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_EXTAPP)) {
            return compileExtAppNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // dm-seq
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_DM_SEQ)) {
            return compileDMSeqNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // step
        else if (XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_STEP1)
                || XmlUtil.containsChildElement(dmNodeElt, S1000D.ELT_STEP1_ALT)) {
            // Either the step1 element or its alternative form selects the stepX builder, which
            // reads its groups from the dm-node itself.
            return compileStepNode(dmNodeElt, applicability, presets, postsets, followingStep);
        }

        // Reached only when the node has none of the recognised content children.
        throw new ProcessException(ProcessException.INVALID_DM_NODE_CONTENT);
    }

    /**
     * Builds the step model for a <code>dm-node</code> that references a
     * data module.
     *
     * @param dmNodeElt
     *            {@link Element} object representing the dm-node to be
     *            compiled.
     * @param applicability
     *            {@link Applicability} object for this
     * @param presets
     *            List of {@link Assertion} representing the <code>preset</code>
     *            elements for this
     * @param postsets
     *            List of {@link Assertion} representing the <code>postset</code>
     *            elements for this
     * @param followingStep
     *            {@link Step} representing the step object to follow this
     *            @throws ProcessException if there is a problem compiling
     *            this <dm-node>.
     */
    private AbstractStepImpl compileDMRefNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling data module reference dm-node, followingStep: " + followingStep);

        // The required lookup matches the containment check in compileNode, which only routes here
        // when a refdm child exists.
        Element refdmElt = XmlUtil.getRequiredChildElementByName(dmNodeElt,
                S1000D.ELT_REFDM);
        // The refdm element carries its own applicability, compiled separately from the node's
        // applicability passed in here.
        DataModuleRef dmRef = compileDataModuleRef(refdmElt);

        AbstractStepImpl result = getStepCompiler().newDataModuleRefStep(dmRef, applicability,
                presets, postsets);
        // The step compiler builds the step unlinked; linking here keeps the chain order set by
        // the caller.
        result.setNextStep(followingStep);
        LOGGER.debug("Data module reference dm-node compiled");
        return result;
    }

    /**
     * Builds a chain around the nested sequence: transientStep1 holds the node's applicability and
     * presets, then the compiled sequence, then transientStep2 holding the postsets, then
     * followingStep. For example, with a sequence of steps A and B the chain is transientStep1 ->
     * A -> B -> transientStep2 -> followingStep. If the node has applicability, the chain is
     * wrapped in a one-option alt step whose own next step is followingStep.
     */
    private AbstractStepImpl compileDMSeqNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling sequence dm-node, followingStep: " + followingStep);

        // transient steps carry the presets before and the postsets after the sequence
        AbstractStepImpl transientStep1 = getStepCompiler()
                .newTransientStep(applicability, presets, null);
        // The second transient step gets a null applicability, so only the first step in the chain
        // carries the node's applicability.
        AbstractStepImpl transientStep2 = getStepCompiler()
                .newTransientStep(null, postsets, null);
        // Linked before the sequence is compiled because compileDMSeq takes transientStep2 as the
        // step its last member should lead to.
        transientStep2.setNextStep(followingStep);
        Element dmSeqElt = XmlUtil.getRequiredChildElementByName(dmNodeElt, S1000D.ELT_DM_SEQ);
        Step dmSeqStep = getDMSeqCompiler().compileDMSeq(dmSeqElt, transientStep2);
        // Done after compiling the sequence because the sequence's first step only exists once
        // compileDMSeq returns.
        transientStep1.setNextStep(dmSeqStep);
        LOGGER.debug("Sequence dm-node compiled");
        // Without applicability the first transient step itself starts the chain and no alt
        // wrapper is created.
        if (applicability == null) {
            return transientStep1;
        } else {
            // A single-option alt holds the whole chain; the alt's own next step is followingStep,
            // which is also where transientStep2 leads.
            List<Step> steps = CollectionUtil.immutableList(transientStep1);
            AbstractStepImpl altStep = getStepCompiler().newAltStep(steps);
            altStep.setNextStep(followingStep);
            return altStep;
        }
    }

    private AbstractStepImpl compileExtAppNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling extapp dm-node, followingStep: " + followingStep);
        Element extAppElt = XmlUtil.getRequiredChildElementByName(dmNodeElt,
                S1000D.ELT_EXTAPP);
        // The external-application element is compiled into its interface model by the extapp
        // compiler before the step is built.
        ExtAppInterface extAppModel = getExtAppCompiler().compileExtApp(extAppElt);
        AbstractStepImpl result = getStepCompiler().newExtAppStep(extAppModel,
                applicability, presets, postsets);
        result.setNextStep(followingStep);
        LOGGER.debug("Extapp dm-node compiled");
        return result;
    }

    /**
     * Tries a dialog-alt child first and falls back to a message-alt child, raising a
     * missing-element error when neither is present.
     */
    private AbstractStepImpl compileDialogsNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dialog-alt dm-node, followingStep: " + followingStep);
        Element dialogsElt = XmlUtil.getChildElementByName(dmNodeElt, S1000D.ELT_DIALOG_ALT);
        // A QName naming the inner element to collect, not an element; it switches to the message
        // name together with the container.
        QName dialogElt = S1000D.ELT_DIALOG;
        if (dialogsElt == null) {
            dialogsElt = XmlUtil.getChildElementByName(dmNodeElt, S1000D.ELT_MESSAGE_ALT);
            dialogElt = S1000D.ELT_MESSAGE;
        }
        if (dialogsElt == null) {
            throw new ProcessException(ProcessException.MISSING_REQUIRED_ELEMENT, new Object[]{dmNodeElt,
                    S1000D.ELT_DIALOG_ALT + " or " + S1000D.ELT_MESSAGE_ALT});
        }
        // The dialog compiler gathers every child of the chosen inner name, so a message-alt is
        // read for message children and a dialog-alt for dialog children.
        List<DialogDefinition> dialogDefinitions = getDialogCompiler()
                .compileDialogs(dialogsElt, dialogElt);
        AbstractStepImpl result = getStepCompiler().newDialogStep(dialogDefinitions,
                applicability, presets, postsets);
        result.setNextStep(followingStep);
        LOGGER.debug("Dialog-alt dm-node compiled");
        return result;
    }

    /**
     * Compiles one dialog or message and wraps it in a one-element immutable list so it goes
     * through the same dialog-step factory as the alternative form.
     */
    private AbstractStepImpl compileDialogNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets, Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dialog dm-node, followingStep: " + followingStep);
        Element dialogElt = XmlUtil
                .getChildElementByName(dmNodeElt, S1000D.ELT_DIALOG);
        // A message child is used only when no dialog child exists.
        if (dialogElt == null) {
            dialogElt = XmlUtil.getChildElementByName(dmNodeElt, S1000D.ELT_MESSAGE);
        }
        if (dialogElt == null) {
            throw new ProcessException(ProcessException.MISSING_REQUIRED_ELEMENT, new Object[]{dmNodeElt,
                    S1000D.ELT_DIALOG + " or " + S1000D.ELT_MESSAGE});
        }
        DialogDefinition dialogDefinition = getDialogCompiler().compileDialog(dialogElt);
        List<DialogDefinition> dialogs = CollectionUtil.immutableList(dialogDefinition);
        AbstractStepImpl result = getStepCompiler().newDialogStep(dialogs, applicability, presets,
                postsets);
        result.setNextStep(followingStep);
        LOGGER.debug("Dialog dm-node compiled");
        return result;
    }

    /*
     * Node contains <step1>. <step1> is a repeating sequence of <stepXGroup>
     * elements Each <stepXGroup> is an <alt> of <stepX> steps Each <stepX> is a
     * sequence of <stepX> and <block> elements
     */
    private AbstractStepImpl compileStepNode(
            Element dmNodeElt,
            Applicability applicability,
            List<Assertion> presets,
            List<Assertion> postsets,
            Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling stepX dm-node, followingStep: " + followingStep);

        // Fetched through the top compiler; this returns the same instance as the inherited
        // getStepXContentCompiler getter.
        StepXContentCompiler stepxContentCompiler = getTopCompiler().getStepXContentCompiler();
        // The groups are read from the dm-node element itself, which contains the step1 content.
        List<StepXAltGroup> stepXGroups = stepxContentCompiler.compileStepXGroups(dmNodeElt);
        AbstractStepImpl result = getStepCompiler().newStepXStep(stepXGroups, applicability,
                presets, postsets);
        result.setNextStep(followingStep);
        LOGGER.debug("Compiling stepX dm-node");
        return result;
    }

    /**
     * Wraps the refdm element with its own applicability, which may be null when the refdm carries
     * neither a reference attribute nor an applic child.
     */
    private DataModuleRef compileDataModuleRef(
            Element refdmElt) throws ProcessException {
        LOGGER.debug("Compiling data module ref");

        ApplicabilityCompiler applicabilityCompiler = getTopCompiler().getApplicabilityCompiler();
        Applicability applicability = applicabilityCompiler.compileNodeApplicability(refdmElt);
        DataModuleRef ref = new DataModuleRefImpl(refdmElt, applicability);
        LOGGER.debug("Data module ref compiled");
        return ref;
    }
}
