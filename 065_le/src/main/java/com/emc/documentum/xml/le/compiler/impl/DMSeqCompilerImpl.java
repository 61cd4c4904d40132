package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AbstractStepImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds the step graph for dm-seq blocks. Children are compiled last to first, so each step is
 * created after its successor, and every chain is given the step it must continue with.
 */
public final class DMSeqCompilerImpl extends AbstractSubCompilerImpl implements DMSeqCompiler {
    private static final Logger LOGGER = Logger.getLogger(DMSeqCompilerImpl.class);

    /**
     * Instances are made only through newInstance.
     */
    private DMSeqCompilerImpl(TopCompiler topCompiler) {
        super(topCompiler);
    }

    public static DMSeqCompiler newInstance(TopCompiler topCompiler) {
        return new DMSeqCompilerImpl(topCompiler);
    }

    /**
     * Compiles a <b>process</b> IPF model object to an executable process.
     *
     * @param processElt process model object
     * @return initial step
     * @throws ProcessException if this object cannot be compiled
     */
    public Step compileDMSeq(Element processElt) throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processBodyCompileStart"));
        XmlUtil.getRequiredChildElementByName(processElt, SchemaDictionary.S1000D.ELT_DM_SEQ);

        //Initial step. It is the single entry point of the process execution.
        AbstractStepImpl initStep = getStepCompiler().newInitStep();

        //Terminal step. It is the artificial ending step of the process.
        Step terminalStep = getStepCompiler().newTerminalStep();

        //The compiled dm-seq chain is linked directly to the initStep.
        Step nextStep = terminalStep;
        // The last dm-seq is compiled first and ends at terminalStep, and each earlier one is linked
        // in front of the one after it. With dm-seq elements A then B, the run order is init, A, B, terminal.
        Step lastStep = terminalStep;

        //Collect dm-seq elements
        List<Element> dmSeqElts = XmlUtil.getChildElementsByName(processElt, SchemaDictionary.S1000D.ELT_DM_SEQ);

        // With no dm-seq children, nextStep stays terminalStep, so initStep leads straight to the
        // end.
        if (dmSeqElts != null && !dmSeqElts.isEmpty()) {
            for (int i = dmSeqElts.size() - 1; i >= 0; i--) {
                nextStep = compileDMSeq(dmSeqElts.get(i), lastStep);
                lastStep = nextStep;
            }
        }
        initStep.setNextStep(nextStep);

        LOGGER.debug("Root dm-seq compiled, initStep: " + initStep + ", terminalStep: " + terminalStep);
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processBodyCompileEnd"));
        return initStep;
    }

    /**
     * Compiles a <b>dm-seq</b> IPF model object to an executable process.
     *
     * @param dmSeqElt            data module sequence object
     * @param parentBlockNextStep step the compiled sequence continues with
     * @return first step
     * @throws ProcessException if this object cannot be compiled
     */
    public Step compileDMSeq(Element dmSeqElt, Step parentBlockNextStep) throws ProcessException {
        // A block-end step always closes the sequence before parentBlockNextStep. Example:
        // children X, Y, Z are visited as Z, Y, X. Z links to the block end, Y to Z and X to Y,
        // and X is returned.
        LOGGER.debug("Compiling dm-seq, parentBlockNextStep: " + parentBlockNextStep);

        //The children are compiled from last to first, so each step can be linked to the one following it.
        AbstractStepImpl first = null;

        //Create the block end step, which is linked to parentBlockNextStep.
        AbstractStepImpl previous = getStepCompiler().newBlockEndStep(parentBlockNextStep);

        LOGGER.debug("Traversing dm-seq children (in reversed order)");
        //Get the last child first
        List<Element> chElts = XmlUtil.getChildElementsReversed(dmSeqElt);

        // A null or empty child list leaves first null, so error 420 is thrown and the block-end
        // step is dropped.
        if (chElts != null) {
            for (Element chElt : chElts) {
                //In case the element is dm-if do dm-if processing
                if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_DM_IF)) {
                    first = compileIf(chElt, previous);
                }
                //Do dm-loop handling
                else if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_DM_LOOP)) {
                    first = compileLoop(chElt, previous);
                }
                //Do dm handling
                else if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_DM_NODE)) {
                    first = compileNode(chElt, previous);
                }
                //Or do dm-node-alt (which is a collection of dm-nodes, which are alternatives to each other)
                else if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_DM_NODE_ALT)) {
                    first = compileNodeAlt(chElt, previous);
                }
                //In case nothing of the above, its an error in process definition.
                else {
                    // Any child other than dm-if, dm-loop, dm-node or dm-node-alt stops
                    // compilation. The message names both the child and the enclosing sequence.
                    LOGGER.error(MessageUtil.getMessage("le.errors.xml.unsupportedElement", XmlUtil.getQName(chElt)));
                    throw new ProcessException(ProcessException.ELEMENT_NOT_ALLOWED,
                            new Object[]{XmlUtil.getQName(chElt), XmlUtil.getQName(dmSeqElt)});
                }
                //No step was returned for the child, something went wrong
                if (first == null) {
                    //Throw.
                    throw new ProcessException(ProcessException.UNEXPECTED_COMPILATION_ERROR);
                }
                //The previous is the current one, so shifting
                previous = first;
            }
        }

        //No first step for the sequence.
        if (first == null) {
            //Throw.
            throw new ProcessException(ProcessException.EMPTY_DM_SEQ_ELEMENT);
        }
        LOGGER.debug("Seq compiled firstStep: " + first);
        return first;
    }

    /**
     * Both branches are compiled as sequences that end at followingStep through their own
     * block-end steps. Without an else element, elseStep stays null.
     */
    private AbstractStepImpl compileIf(Element dmIfElt, Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dm-if, followingStep: " + followingStep);

        //Get the expression element, compile it, and get an expression.
        Element exprElt = XmlUtil.getRequiredChildElementByName(dmIfElt, SchemaDictionary.S1000D.ELT_EXPRESSION);
        Expression condition = getExpressionCompiler().compileExpression(exprElt);

        //We will have a then step
        LOGGER.debug("Compiling then-branch");
        Element thenElt = XmlUtil.getRequiredChildElementByName(dmIfElt, SchemaDictionary.S1000D.ELT_DM_THEN_SEQ);

        //Compile it, as a dm-seq.
        //This is where the compiled step will connect to.
        Step thenStep = compileDMSeq(thenElt, followingStep);

        LOGGER.debug("Then-branch compiled, thenStep: " + thenStep);

        LOGGER.debug("Compiling else-branch");

        Element elseElt = XmlUtil.getChildElementByName(dmIfElt, SchemaDictionary.S1000D.ELT_DM_ELSE_SEQ);
        Step elseStep = null;

        if (elseElt == null) {
            LOGGER.debug("No else-branch found");
        } else {
            elseStep = compileDMSeq(elseElt, followingStep);
            LOGGER.debug("Else-branch compiled, elseStep: " + elseStep);
        }

        //Create an if-then-else step where the ifStep -> thenStep/elseStep -> followingStep
        AbstractStepImpl ifStep = getStepCompiler().newIfThenElseStep(condition, thenStep, elseStep);
        // The if step also has followingStep as its own successor, the same step both branches
        // reach.
        ifStep.setNextStep(followingStep);

        LOGGER.debug("If compiled, ifStep: " + ifStep);
        return ifStep;
    }

    /**
     * Shape of the compiled loop: the preset step comes first, then the if. The if's then-branch
     * is the body, which ends at the assertion step, and that step returns to the if. The
     * else-branch is followingStep. Presets therefore run once on entry, and assertions run after
     * every pass.
     */
    private AbstractStepImpl compileLoop(Element dmLoopElt, Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dm-loop, followingStep: " + followingStep);

        //Compile the loop main condition expression.
        Element exprElt = XmlUtil.getRequiredChildElementByName(dmLoopElt, SchemaDictionary.S1000D.ELT_EXPRESSION);
        Expression condition = getExpressionCompiler().compileExpression(exprElt);

        //Get the loop body.
        Element bodyElt = XmlUtil.getRequiredChildElementByName(dmLoopElt, SchemaDictionary.S1000D.ELT_DM_SEQ);

        //Preset list is compiled just like assertions.
        List<Assertion> loopPresets = null;
        // The preset element is optional. Without it, the preset step carries a null list.
        Element presetElt = XmlUtil.getChildElementByName(dmLoopElt, SchemaDictionary.S1000D.ELT_PRESET);
        //Try to get preset assertion list
        if (presetElt != null) {
            loopPresets = getAssertionCompiler().compileAssertions(presetElt, SchemaDictionary.S1000D.ELT_ASSERTION);
        }
        LOGGER.debug("Loop presets: " + loopPresets);

        //Get the "assertion" elements of the loop itself.
        List<Assertion> loopAssertions = getAssertionCompiler().compileAssertions(dmLoopElt, SchemaDictionary.S1000D.ELT_ASSERTION);
        LOGGER.debug("Loop assertions: " + loopAssertions);

        //First we create the transient step which will be the last executed step within the body.
        //It carries the loop assertions and always points to the if.
        AbstractStepImpl endLoopTransientStep = getStepCompiler().newTransientStep(null, loopAssertions, null);

        LOGGER.debug("Compiling loop body");
        //Compile the sequence, the resulting last step will point to the transient step.
        Step bodyStep = compileDMSeq(bodyElt, endLoopTransientStep);

        LOGGER.debug("Loop body compiled, bodyStep: " + bodyStep);

        //Create a 2nd transient step, "preIfTransientStep", whose next step will be the if.
        //This will have the preset assertions in it.
        AbstractStepImpl preIfTransientStep = getStepCompiler().newTransientStep(null, loopPresets, null);

        //Create the if
        AbstractStepImpl ifStep = getStepCompiler().newIfThenElseStep(condition, bodyStep, followingStep);

        preIfTransientStep.setNextStep(ifStep);

        ifStep.setNextStep(followingStep);

        //The endLoopTransientStep points to the ifStep, so the loop condition is re-evaluated.
        endLoopTransientStep.setNextStep(ifStep);

        LOGGER.debug("Loop compiled, preIfTransientStep: " + preIfTransientStep);
        // The preset step is returned instead of the if, so presets belong to loop entry only. The
        // loop-back goes to ifStep.
        return preIfTransientStep;
    }

    private AbstractStepImpl compileNode(Element dmNodeElt, Step followingStep) throws ProcessException {
        // The cast requires the node compiler to return an AbstractStepImpl; anything else fails
        // with ClassCastException.
        return (AbstractStepImpl) getDMNodeCompiler().compileNode(dmNodeElt, followingStep);
    }

    /**
     * Each dm-node child becomes one alternative, and all alternatives as well as the alt step
     * itself continue at followingStep. Only dm-node children are collected.
     */
    private AbstractStepImpl compileNodeAlt(Element dmNodeAltElt, Step followingStep) throws ProcessException {
        LOGGER.debug("Compiling dm-node-alt, followingStep: " + followingStep);

        List<Element> dmNodeElts = XmlUtil.getChildElementsByName(dmNodeAltElt, SchemaDictionary.S1000D.ELT_DM_NODE);
        List<Step> steps = null;

        //Loop on dm-nodes. Compile all these items,
        // these are alternative executions of which only 1 runs.
        if (dmNodeElts != null && !dmNodeElts.isEmpty()) {
            // The list is created only when at least one dm-node was found, which the following
            // check relies on.
            steps = CollectionUtil.list();
            for (Element dmNodeElt : dmNodeElts) {
                //Compile the node. These will connect to the following one
                Step nodeStep = compileNode(dmNodeElt, followingStep);
                //Collect it, this is one of the processing possibilities
                steps.add(nodeStep);
            }
        }

        //If there are no dm-node, the process definition is bad.
        if (steps == null || steps.isEmpty()) {
            LOGGER.error(MessageUtil.getMessage("le.errors.xml.requiredElementMissing", XmlUtil.getQName(dmNodeAltElt),
                    SchemaDictionary.S1000D.ELT_DM_NODE));
            //Throw.
            throw new ProcessException(ProcessException.EMPTY_DM_NODE_ALT_ELEMENT);
        }

        //Create the "node alt step", passing to this the list of compiled dm-nodes.
        getStaticAnalyzer().checkNodeAlts(steps);
        // The static analyzer sees the full list of alternatives before the alt step is built from
        // it.
        AbstractStepImpl altStep = getStepCompiler().newAltStep(steps);
        altStep.setNextStep(followingStep);

        return altStep;
    }

}
