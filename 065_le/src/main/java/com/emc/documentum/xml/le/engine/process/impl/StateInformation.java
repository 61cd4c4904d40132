/*
 * Keeps the state of a running process as an XMLBeans process-state document and offers push and
 * pop operations on it. A process state holds a reference to its data module and a state stack
 * whose first child is the top. Stack items are either states or nested process states, and
 * walking down through nested process items found on top reaches the innermost active process,
 * which the code calls topmost. Each state in turn holds a stack of contexts, first child on top,
 * with the baseline context at the bottom. Public methods first locate the topmost process or its
 * parent through getParentProcess, then read contexts through the state context readers or write
 * them back by binding each context's XML to the matching type.
 */
package com.emc.documentum.xml.le.engine.process.impl;

import com.emc.documentum.xml.le.binding.state.BaselineContextDocument;
import com.emc.documentum.xml.le.binding.state.BaselineContextType;
import com.emc.documentum.xml.le.binding.state.ContextType;
import com.emc.documentum.xml.le.binding.state.DialogContextDocument;
import com.emc.documentum.xml.le.binding.state.DialogContextType;
import com.emc.documentum.xml.le.binding.state.ExtAppContextDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppContextType;
import com.emc.documentum.xml.le.binding.state.ProcessStateDocument;
import com.emc.documentum.xml.le.binding.state.ProcessStateType;
import com.emc.documentum.xml.le.binding.state.RefDocument;
import com.emc.documentum.xml.le.binding.state.RefType;
import com.emc.documentum.xml.le.binding.state.StateDocument;
import com.emc.documentum.xml.le.binding.state.StateStackType;
import com.emc.documentum.xml.le.binding.state.StateType;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.engine.process.state.impl.BaselineStateContextImpl;
import com.emc.documentum.xml.le.engine.process.state.impl.BaselineStateContextReader;
import com.emc.documentum.xml.le.engine.process.state.impl.DialogStateContextReader;
import com.emc.documentum.xml.le.engine.process.state.impl.ExtAppStateContextReader;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.impl.DataModuleRefImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.io.InputStream;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds a single final document field, so every mutator changes that one document rather than
 * replacing it, and one instance carries one process tree's evolving state.
 */
public final class StateInformation {
    /**
     * Root of the state tree; its process state is the outermost process, and nested processes
     * hang off the state stacks below it.
     */
    private final ProcessStateDocument xmlStateInformation;

    /**
     * Restores state saved earlier, for example by getStateInformation, by binding the XML input
     * to a ProcessStateDocument.
     */
    public StateInformation(XmlInput stateInformation) throws ProcessException {
        this.xmlStateInformation = (ProcessStateDocument) XmlBeansUtil.getXmlObject(stateInformation,
                ProcessStateDocument.class);
    }

    /**
     * Starts a fresh top-level process: one state at the model's initial step, with variables
     * computed from the parameters, which may override declared defaults.
     */
    public StateInformation(
            DataModuleRef dataModuleRef,
            ProcessDefinition processDefinition,
            Map<String, Object> parameters,
            Evaluator evaluator
    ) throws ProcessException {
        this.xmlStateInformation = createInitialStateInformation(dataModuleRef,
                        processDefinition, parameters, true, evaluator);
    }

    /**
     * Returns the current state in both DOM and stream form, both built from the same document, in
     * the shape the XmlInput constructor accepts again.
     */
    public XmlInput getStateInformation() throws ProcessException {
        final Document stateInfoDoc = XmlUtil.copyDocument(
                XmlBeansUtil.getDocument(xmlStateInformation, false));
        final InputStream stateInfoStream = XmlBeansUtil.getInputStream(xmlStateInformation);
        return new XmlInput(stateInfoDoc, stateInfoStream);
    }

    /**
     * Builds a document with one process state: its ref comes from the data module reference
     * element, and its stack holds exactly one state whose only context is the baseline for the
     * initial step. overrideDefaults is true for a top-level process and false for a nested one,
     * where the parameters are variable values inherited from the calling process.
     */
    private static ProcessStateDocument createInitialStateInformation(
            DataModuleRef dataModuleRef,
            ProcessDefinition processDefinition,
            Map<String, Object> parameters,
            boolean overrideDefaults,
            Evaluator evaluator) throws ProcessException {
        final ProcessStateDocument xmlStateDocument = (ProcessStateDocument)
                XmlBeansUtil.newXmlObject(ProcessStateDocument.Factory.class, ProcessStateDocument.class);

        final ProcessStateType xmlProcessState = xmlStateDocument.addNewProcessState();
        final Element refdmElt = dataModuleRef.getDataModuleReference();
        final RefDocument xmlRefdmDoc = (RefDocument) XmlBeansUtil.getXmlObject(refdmElt, RefDocument.class);
        final RefType xmlRefdm = xmlRefdmDoc.getRef();
        xmlProcessState.setRef(xmlRefdm);
        final StateStackType xmlStateStack = xmlProcessState.addNewStateStack();
        final StateType xmlState = xmlStateStack.addNewState();
        final BaselineContextType xmlBaselineContext = xmlState.addNewBaselineContext();
        final BaselineStateContext initialStateContext = getInitialStateContext(processDefinition,
                parameters, overrideDefaults, evaluator);
        // The baseline element added above is filled in place rather than replaced, so it stays
        // inside the new state.
        writeBaselineContext(initialStateContext, xmlBaselineContext);
        return xmlStateDocument;
    }

    /**
     * The context is first created with uninitialized variables so the evaluator can be handed a
     * context while the real values are computed; those values then replace the placeholders.
     */
    private static BaselineStateContext getInitialStateContext(
            ProcessDefinition processDefinition, Map<String, Object> parameters,
            boolean overrideDefaults, Evaluator evaluator) throws ProcessException {
        final ProcessModel processModel = processDefinition.getModel();
        final Step initialStep = processModel.getInitialStep();
        final VariableDeclarations variableDeclarations = processModel.getVariableDeclarations();
        final Variables uninitializedVariables = variableDeclarations.getUninitializedVariables();
        final BaselineStateContext initialStateContext = new BaselineStateContextImpl(initialStep, uninitializedVariables);
        initialStateContext.setVariables(
                variableDeclarations.getVariables(evaluator, initialStateContext, parameters, overrideDefaults));
        return initialStateContext;
    }

    /**
     * Ref of the innermost active process, not of the outermost one stored at the document root.
     */
    public DataModuleRef getTopmostProcessRef() throws ProcessException {
        final ProcessStateType xmlProcessState = getTopmostProcess();
        return getDataModuleRef(xmlProcessState);
    }

    private ProcessStateType getTopmostProcess() throws ProcessException {
        return getParentProcess(null);
    }

    /**
     * Walks from the root process down through nested process items found on top of each stack.
     * With a child given, the walk stops on reaching it and returns the process visited just
     * before, or null when the child is the root. With null, the walk ends at the first process
     * whose top item is not a nested process. Example: root stack [P1, S0], P1 stack [S1];
     * getParentProcess(null) gives P1 and getParentProcess(P1) gives the root. An empty stack on
     * the way raises STACK_EMPTY.
     */
    private ProcessStateType getParentProcess(ProcessStateType xmlChildProcess) throws ProcessException {
        ProcessStateType xmlParentProcess = null;
        for (ProcessStateType xmlProcess = xmlStateInformation.getProcessState();
             xmlProcess != xmlChildProcess;
        ) {
            final StateStackType xmlStateStack = xmlProcess.getStateStack();
            final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
            final Object xmlTopItem = xmlStackItems[0];
            if (!(xmlTopItem instanceof ProcessStateType)) {
                // Found topmost process
                // Child Process not found
                return xmlProcess;    // Return topmost process
            }
            final ProcessStateType xmlNestedProcessState = (ProcessStateType) xmlTopItem;

            // Record parent process before going to the child.
            // Parent could be the topmost process.
            xmlParentProcess = xmlProcess;
            xmlProcess = xmlNestedProcessState;
        }
        // Child process found: return its parent, null if the child is the root process
        return xmlParentProcess;
    }

    /**
     * Any ProcessException, such as an empty stack, is reported as not nested.
     */
    public boolean isInsideNestedProcess() {
        try {
            final ProcessStateType xmlTopmostProcess = getTopmostProcess();
            return getParentProcess(xmlTopmostProcess) != null;
        }
        catch (ProcessException pe) {
        }
        return false;
    }

    /**
     * Only meaningful while isInsideNestedProcess is true, as getParentProcess returns null when
     * the topmost process is the root.
     */
    public DataModuleRef getParentProcessRef() throws ProcessException {
        final ProcessStateType xmlTopmostProcess = getTopmostProcess();
        final ProcessStateType xmlParentProcess = getParentProcess(xmlTopmostProcess);
        return getDataModuleRef(xmlParentProcess);
    }

    private DataModuleRef getDataModuleRef(ProcessStateType xmlProcess) throws ProcessException {
        final RefType xmlRef = xmlProcess.getRef();
        final RefDocument xmlRefDocument = (RefDocument) XmlBeansUtil.newXmlObject(
                RefDocument.Factory.class, RefDocument.class);
        xmlRefDocument.setRef(xmlRef);
        return new DataModuleRefImpl(xmlRefDocument);
    }

    /**
     * The nested process item sits on top of the parent's stack, so the first StateType below it
     * is the state the parent had on top when the nested process was pushed. Requires a nested
     * process to be active.
     */
    private StateType getCurrentParentProcessState() throws ProcessException {
        final ProcessStateType xmlTopmostProcess = getTopmostProcess();
        final ProcessStateType xmlParentProcess = getParentProcess(xmlTopmostProcess);
        final StateStackType xmlParentStateStack = xmlParentProcess.getStateStack();
        final Object[] xmlStackItems = getStateStackItems(xmlParentStateStack);
        StateType xmlState = null;
        for (int i = 0; i < xmlStackItems.length; i++) {
            final Object xmlStackItem = xmlStackItems[i];
            if (xmlStackItem instanceof StateType) {
                xmlState = (StateType) xmlStackItem;
                break;
            }
        }
        if (xmlState == null) {
            throw new ProcessException(ProcessException.INTERNAL_ERROR,
                    "Unable to find current parent process state: " + xmlParentStateStack);
        }
        return xmlState;
    }

    /**
     * Decodes the baseline context of that parent state, using the definition and evaluator the
     * caller supplies for the parent.
     */
    public BaselineStateContext getCurrentParentProcessBaselineStateContext(
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        final StateType xmlState = getCurrentParentProcessState();
        return getBaselineStateContext(xmlState, processDefinition, evaluator);
    }

    /**
     * Overwrites the context on top of the topmost state; the stored context must be of the same
     * kind as the given one, or writeStateContext throws.
     */
    public void updateTopmostStateContext(StateContext stateContext) throws ProcessException {
        final ContextType xmlTopmostStateContext = getTopmostXmlStateContext();
        writeStateContext(stateContext, xmlTopmostStateContext);
    }

    /**
     * Checks the root process only; false when its stack element is absent or has no items.
     */
    public boolean isInitialized() {
        final ProcessStateType xmlProcessState = xmlStateInformation.getProcessState();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        return isStateStackNonEmpty(xmlStateStack);
    }

    /**
     * Counts items in the topmost stack: a state counts when its step is persistent or it holds a
     * single context, and every nested process item counts. When nested, every item of the direct
     * parent's stack is added, but not items from stacks further up. More than two permits going
     * back. Example: a root stack of two persistent states gives 2, so false; a third such state
     * gives 3, so true. A state with pushed contexts on a non-persistent step adds nothing.
     */
    public boolean canPrevious(ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException {
        final ProcessStateType xmlProcessState = getTopmostProcess();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
        int cnt = 0;
        for (final Object xmlStackItem : xmlStackItems) {
            if (xmlStackItem instanceof StateType) {
                final StateType xmlState = (StateType) xmlStackItem;
                final BaselineStateContext baselineStateContext = getBaselineStateContext(
                        xmlState, processDefinition, evaluator);
                final BaselineStateContext.Locator locator = baselineStateContext.getLocator();
                final Step step = locator.getStep();
                if (step.isPersistent() || hasOnlyBaselineContext(xmlState)) cnt++;
            }
            else {
                cnt++;
            }
        }
        final ProcessStateType xmlParentProcessState = getParentProcess(xmlProcessState);
        if (xmlParentProcessState != null) {
            final StateStackType xmlParentStateStack = xmlParentProcessState.getStateStack();
            final Object[] xmlParentStackItems = getStateStackItems(xmlParentStateStack);
            cnt += xmlParentStackItems.length;
        }
        return cnt > 2;
    }

    /**
     * Items come back in stack order, top at index 0; a missing or empty list is raised as
     * STACK_EMPTY, so callers index 0 without a further check.
     */
    private static Object[] getStateStackItems(StateStackType xmlStateStack) throws ProcessException {
        final Object[] xmlStackItems = XmlBeansUtil.getChildren(xmlStateStack);
        if (xmlStackItems == null || xmlStackItems.length == 0) {
            throw new ProcessException(ProcessException.STACK_EMPTY);
        }
        return xmlStackItems;
    }

    /**
     * Turns the STACK_EMPTY exception of getStateStackItems into false.
     */
    private static boolean isStateStackNonEmpty(StateStackType xmlStateStack) {
        if (xmlStateStack == null) {
            return false;
        }
        try {
            final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
            return xmlStackItems != null && xmlStackItems.length > 0;
        }
        catch (ProcessException pe) {
        }
        return false;
    }

    /**
     * Contexts of one state, top first; a state with none is reported as NO_STATE_CONTEXT_FOUND.
     */
    private static Object[] getXmlStateContexts(StateType xmlState) throws ProcessException {
        final Object[] xmlStateContexts = XmlBeansUtil.getChildren(xmlState);
        if (xmlStateContexts == null || xmlStateContexts.length == 0) {
            throw new ProcessException(ProcessException.NO_STATE_CONTEXT_FOUND);
        }
        return xmlStateContexts;
    }

    /**
     * Reads the baseline context whatever context is on top, so it works while dialog or external
     * application contexts are pushed above it.
     */
    private static BaselineStateContext getBaselineStateContext(
            StateType xmlState,
            ProcessDefinition processDefinition, Evaluator evaluator)
    throws ProcessException {
        final BaselineContextType xmlBaselineContext = xmlState.getBaselineContext();
        if (xmlBaselineContext == null) {
            throw new ProcessException(ProcessException.INTERNAL_ERROR,
                    "Baseline state context of the current parent process not found");
        }
        return BaselineStateContextReader.readContext(
                xmlBaselineContext, processDefinition, evaluator);
    }

    /**
     * Chooses the reader by the bound type of the XML context; any other type is
     * UNSUPPORTED_STATE_CONTEXT.
     */
    private static StateContext getStateContext(ContextType xmlStateContext,
                ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        if (xmlStateContext instanceof BaselineContextType) {
            return BaselineStateContextReader.readContext(
                    (BaselineContextType) xmlStateContext, processDefinition, evaluator);
        }
        else if (xmlStateContext instanceof DialogContextType) {
            return DialogStateContextReader.readContext(
                    (DialogContextType) xmlStateContext, processDefinition, evaluator);
        }
        else if (xmlStateContext instanceof ExtAppContextType) {
            return ExtAppStateContextReader.readContext(
                    (ExtAppContextType) xmlStateContext, processDefinition, evaluator);
        }
        throw new ProcessException(ProcessException.UNSUPPORTED_STATE_CONTEXT, xmlStateContext);
    }

    public BaselineStateContext getTopmostBaselineStateContext(
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        final StateType xmlTopmostState = getTopmostXmlState();
        return getBaselineStateContext(xmlTopmostState, processDefinition, evaluator);
    }

    public StateContext getTopmostStateContext(
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        final ContextType xmlTopmostStateContext = getTopmostXmlStateContext();
        return getStateContext(xmlTopmostStateContext, processDefinition, evaluator);
    }

    /**
     * The context just below the top of the topmost state, such as the baseline under one pushed
     * dialog context; a state with a single context raises NO_STATE_CONTEXT_FOUND.
     */
    public StateContext getTopmostPreviousStateContext(
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        final ContextType xmlTopmostStateContext = getTopmostPreviousXmlStateContext();
        return getStateContext(xmlTopmostStateContext, processDefinition, evaluator);
    }

    private ContextType getTopmostXmlStateContext() throws ProcessException {
        final StateType xmlTopmostState = getTopmostXmlState();
        final Object[] xmlStateContexts = getXmlStateContexts(xmlTopmostState);
        return getXmlStateContext(xmlStateContexts, 0);
    }

    private ContextType getTopmostPreviousXmlStateContext() throws ProcessException {
        final StateType xmlTopmostState = getTopmostXmlState();
        final Object[] xmlStateContexts = getXmlStateContexts(xmlTopmostState);
        return getXmlStateContext(xmlStateContexts, 1);
    }

    /**
     * An index past the list gives NO_STATE_CONTEXT_FOUND; a child that is not a context type is
     * reported as an unmarshalling error.
     */
    private ContextType getXmlStateContext(Object[] xmlStateContexts, int index) throws ProcessException {
        if (index >= xmlStateContexts.length) {
            throw new ProcessException(ProcessException.NO_STATE_CONTEXT_FOUND);
        }
        final Object xmlStateContext = xmlStateContexts[index];
        if (!(xmlStateContext instanceof ContextType)) {
            throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR, "Unexpected XML object: " + xmlStateContext);
        }
        return (ContextType) xmlStateContext;
    }

    /**
     * getTopmostProcess stops at a process whose top item is not a nested process, so this check
     * fails only for some other item kind.
     */
    private StateType getTopmostXmlState() throws ProcessException {
        ProcessStateType xmlProcessState = getTopmostProcess();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
        final Object xmlTopItem = xmlStackItems[0];
        if (!(xmlTopItem instanceof StateType)) {
            throw new ProcessException(ProcessException.INTERNAL_ERROR,
                    "Unexpected item on top of the state stack of the topmost process: " + xmlTopItem.getClass());
        }
        return (StateType) xmlTopItem;
    }

    /**
     * currentProcessDefinition decides which states on top of the current stack are discarded, and
     * nestedProcessDefinition initialises the new process pushed above them.
     */
    public void pushNestedProcess(DataModuleRef nestedDataModuleRef,
                ProcessDefinition nestedProcessDefinition,
                ProcessDefinition currentProcessDefinition,
                Evaluator evaluator)
            throws ProcessException {
        final ProcessStateType xmlProcessState = getTopmostProcess();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        pushNestedProcessInternal(xmlStateStack, nestedDataModuleRef,
                nestedProcessDefinition, currentProcessDefinition, evaluator);
    }

    /**
     * Pushes a new state onto the parent's stack, above the nested process item. From then on
     * getParentProcess finds a state on top of the parent's stack and stops there, so the parent
     * becomes topmost while the nested process stays buried in its stack. eatNonPersistentStates
     * removes nothing here, because the parent's top item is the nested process.
     */
    public void pushParentProcessState(BaselineStateContext parentBaselineContext,
                ProcessDefinition parentProcessDefinition, Evaluator evaluator)
            throws ProcessException {
        final ProcessStateType xmlTopmostProcess = getTopmostProcess();
        final ProcessStateType xmlParentProcess = getParentProcess(xmlTopmostProcess);
        final StateStackType xmlParentStateStack = xmlParentProcess.getStateStack();
        pushStateInternal(xmlParentStateStack, parentBaselineContext,
                parentProcessDefinition, evaluator);
    }

    /**
     * Pushes onto the topmost process's stack after discarding non-persistent states on top of it.
     */
    public void pushState(BaselineStateContext baselineContext,
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        final ProcessStateType xmlProcessState = getTopmostProcess();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        pushStateInternal(xmlStateStack, baselineContext, processDefinition, evaluator);
    }

    /**
     * Discarding comes first, so a non-persistent state is replaced by the new one rather than
     * left beneath it. The new state gets only a baseline context, built from the given context's
     * XML.
     */
    private void pushStateInternal(StateStackType xmlStateStack,
            BaselineStateContext baselineContext, ProcessDefinition processDefinition,
            Evaluator evaluator) throws ProcessException {
        eatNonPersistentStates(xmlStateStack, processDefinition, evaluator);
        final StateType xmlState = createXmlState();
        final BaselineContextType xmlBaselineContext = createXmlBaselineStateContext(baselineContext);
        xmlState.setBaselineContext(xmlBaselineContext);

        final Element stateElt = XmlBeansUtil.getElement(xmlState, false);
        pushStateStackItem(xmlStateStack, stateElt);
    }

    /**
     * Inserting before the first child keeps index 0 as the top; an empty stack element gets the
     * item appended instead.
     */
    private void pushStateStackItem(StateStackType xmlStateStack, Element stateStackItem)
            throws ProcessException {
        final Element stateStackElt = XmlBeansUtil.getElement(
                xmlStateStack, true);
        if (stateStackElt.hasChildNodes()) {
            XmlUtil.insertChildBeforeWithImport(
                    stateStackElt, stateStackItem, stateStackElt.getFirstChild(), true);
        }
        else {
            XmlUtil.appendChildWithImport(stateStackElt, stateStackItem, true);
        }
    }

    private void pushNestedProcessInternal(StateStackType xmlStateStack,
            DataModuleRef nestedDataModuleRef, ProcessDefinition nestedProcessDefinition,
            ProcessDefinition currentProcessDefinition, Evaluator evaluator) throws ProcessException {
        // Eat non-persistent states
        eatNonPersistentStates(xmlStateStack, currentProcessDefinition, evaluator);
        // Because the discard above has already run, the inherited values come from the state now
        // on top, not from any removed non-persistent state.
        final ProcessStateType xmlNestedProcessState = getInitialNestedProcessState(
                nestedDataModuleRef, nestedProcessDefinition, evaluator);

        pushNestedProcess(xmlStateStack, xmlNestedProcessState);
    }

    private void pushNestedProcess(
            StateStackType xmlStateStack, ProcessStateType xmlProcessState)
        throws ProcessException {
        final Element processStateElt = XmlBeansUtil.getElement(xmlProcessState, false);
        pushStateStackItem(xmlStateStack, processStateElt);
    }

    /**
     * The values of the current top context's variables are passed as parameters with
     * overrideDefaults false; only the process state of the temporary document is used.
     */
    private ProcessStateType getInitialNestedProcessState(DataModuleRef nestedDataModuleRef,
                ProcessDefinition nestedProcessDefinition, Evaluator evaluator)
            throws ProcessException {
        final Map<String, Object> inheritedValueMapping = getCurrentVariableValueMapping();
        final ProcessStateDocument xmlNestedStateDoc = createInitialStateInformation(
                nestedDataModuleRef, nestedProcessDefinition, inheritedValueMapping, false, evaluator);
        return xmlNestedStateDoc.getProcessState();
    }

    /**
     * Repeatedly removes the top item while the stack has more than one item, the top is a state
     * with a single context, and that context's step is not persistent. It stops at a nested
     * process item, at a state with pushed contexts or at a persistent step, and never removes the
     * last item. Example: [N1, N2, P] with N1 and N2 non-persistent becomes [P]; [N1, N2] becomes
     * [N2]; [N1] stays.
     */
    private void eatNonPersistentStates(StateStackType xmlStateStack,
            ProcessDefinition processDefinition, Evaluator evaluator)
            throws ProcessException {
        for (boolean loop = true; loop; ) {
            loop = false;
            final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
            if (xmlStackItems.length > 1) {
                final Object xmlTopItem = xmlStackItems[0];
                if (xmlTopItem instanceof StateType) {
                    final StateType xmlState = (StateType) xmlTopItem;
                    if (hasOnlyBaselineContext(xmlState)) {
                        final BaselineStateContext baselineStateContext = getBaselineStateContext(
                                xmlState, processDefinition, evaluator);
                        final BaselineStateContext.Locator locator = baselineStateContext.getLocator();
                        final Step step = locator.getStep();
                        if (!step.isPersistent()) {
                            // removeState(0) drops the first State child, which is the top item,
                            // as checked above.
                            xmlStateStack.removeState(0);
                            loop = true;
                        }
                    }
                }
                else {
                    break;
                }
            }
        }
    }

    /**
     * Counts context children only; exactly one means nothing has been pushed on the state's first
     * context.
     */
    private static boolean hasOnlyBaselineContext(StateType xmlState) throws ProcessException {
        final Object[] children = XmlBeansUtil.getChildren(xmlState);
        return children != null && children.length == 1;
    }

    /**
     * Removes the top state of the topmost process but keeps a lone last state. When that stack
     * had at most two items and a nested process is active, the nested process item is removed
     * from its parent's stack and popState runs again, now on the parent, to drop the parent's top
     * state; this may cascade further up, and the result is then true. Example: nested stack [S2,
     * S1] loses S2, then the whole nested process goes and the parent's top state is popped; a
     * nested stack [S1] is dropped whole.
     */
    public boolean popState() throws ProcessException {
        boolean parentPopped = false;
        final ProcessStateType xmlProcessState = getTopmostProcess();
        final StateStackType xmlStateStack = xmlProcessState.getStateStack();
        final Object[] xmlStackItems = getStateStackItems(xmlStateStack);
        final Object xmlTopItem = xmlStackItems[0];

        if (!(xmlTopItem instanceof StateType)) {
            throw new ProcessException(ProcessException.INTERNAL_ERROR,
                    "Cannot pop " + xmlTopItem.getClass());
        }

        if (xmlStackItems.length > 1) {
            xmlStateStack.removeState(0);
        }

        // xmlStackItems was read before the removal, so this tests the old length: one or two
        // items leave at most one state in the nested process.
        if (xmlStackItems.length <= 2 && isInsideNestedProcess()) {
            // The nested process is still on top of its parent's stack here, so getParentProcess
            // finds it and returns the parent.
            final ProcessStateType xmlParentProcessState = getParentProcess(xmlProcessState);
            if (xmlParentProcessState == null) {
                throw new ProcessException(ProcessException.INTERNAL_ERROR, "No parent process exists");
            }
            else {
                final StateStackType xmlParentStateStack = xmlParentProcessState.getStateStack();
                xmlParentStateStack.removeProcessState(0);    // Remove the nested process
                popState();    // Eat Parent Process State
                parentPopped = true;
            }
        }
        return parentPopped;
    }

    /**
     * The state is built inside a separate StateDocument; its element is imported into the stack
     * when pushed.
     */
    private static StateType createXmlState() throws ProcessException {
        final StateDocument xmlStateDoc = (StateDocument) XmlBeansUtil.newXmlObject(
                StateDocument.Factory.class, StateDocument.class);
        return xmlStateDoc.addNewState();
    }

    private static BaselineContextType createXmlBaselineStateContext(
                BaselineStateContext baselineContext)
            throws ProcessException {
        final BaselineContextDocument xmlBaselineStateContextDoc =
            (BaselineContextDocument) XmlBeansUtil.newXmlObject(
                BaselineContextDocument.Factory.class, BaselineContextDocument.class);
        final BaselineContextType xmlBaselineStateContext = xmlBaselineStateContextDoc.addNewBaselineContext();
        writeBaselineContext(baselineContext, xmlBaselineStateContext);
        return xmlBaselineStateContext;
    }

    /**
     * Round-trips through the context's own XML: the element from asXml is bound again and its
     * content set into the existing target, so the target keeps its position in the tree.
     */
    private static void writeBaselineContext(
            BaselineStateContext baselineContext, BaselineContextType xmlBaselineContext)
            throws ProcessException {
        final Element baselineContextElt = baselineContext.asXml();
        final BaselineContextDocument xmlBaselineContextDoc = (BaselineContextDocument)
                XmlBeansUtil.getXmlObject(baselineContextElt, BaselineContextDocument.class);
        xmlBaselineContext.set(xmlBaselineContextDoc.getBaselineContext());
    }

    /**
     * Same round trip as writeBaselineContext, for dialog contexts.
     */
    private static void writeDialogContext(
            DialogStateContext dialogContext, DialogContextType xmlDialogContext)
            throws ProcessException {
        final Element dialogContextElt = dialogContext.asXml();
        final DialogContextDocument xmlDialogContextDoc = (DialogContextDocument)
                XmlBeansUtil.getXmlObject(dialogContextElt, DialogContextDocument.class);
        xmlDialogContext.set(xmlDialogContextDoc.getDialogContext());
    }

    /**
     * Same round trip as writeBaselineContext, for external application contexts.
     */
    private static void writeExtAppContext(
            ExtAppStateContext extAppContext, ExtAppContextType xmlExtAppContext)
            throws ProcessException {
        final Element extAppContextElt = extAppContext.asXml();
        final ExtAppContextDocument xmlExtAppContextDoc = (ExtAppContextDocument)
                XmlBeansUtil.getXmlObject(extAppContextElt, ExtAppContextDocument.class);
        xmlExtAppContext.set(xmlExtAppContextDoc.getExtAppContext());
    }

    /**
     * Dispatches on the context's own type and refuses to write into an XML context of another
     * kind, so a dialog context on top can only be overwritten by a dialog context.
     */
    private void writeStateContext(StateContext stateContext, ContextType xmlStateContext)
            throws ProcessException {
        final int type = stateContext.getType();
        switch (type) {
            case StateContext.CONTEXT_BASELINE:
                if (!(xmlStateContext instanceof BaselineContextType))
                    throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR,
                            "Incompatible state context: " + xmlStateContext);
                writeBaselineContext((BaselineStateContext) stateContext,
                        (BaselineContextType) xmlStateContext);
                break;
            case StateContext.CONTEXT_DIALOG:
                if (!(xmlStateContext instanceof DialogContextType))
                    throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR,
                            "Incompatible state context: " + xmlStateContext);
                writeDialogContext((DialogStateContext) stateContext,
                        (DialogContextType) xmlStateContext);
                break;
            case StateContext.CONTEXT_EXTAPP:
                if (!(xmlStateContext instanceof ExtAppContextType))
                    throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR,
                            "Incompatible state context: " + xmlStateContext);
                writeExtAppContext((ExtAppStateContext) stateContext,
                        (ExtAppContextType) xmlStateContext);
                break;
            default:
                throw new ProcessException(ProcessException.UNSUPPORTED_STATE_CONTEXT, stateContext);
        }
    }

    /**
     * Reads values straight from the XML of the topmost state's top context, whatever its kind,
     * without using the evaluator.
     */
    private Map<String, Object> getCurrentVariableValueMapping() throws ProcessException {
        final ContextType xmlTopmostStateContext = getTopmostXmlStateContext();
        return BaselineStateContextReader.getVariableValueMapping(
                xmlTopmostStateContext.getVariables());
    }

    /**
     * The new context becomes the first child of the topmost state and so its top context; earlier
     * contexts stay below it.
     */
    public void pushStateContext(StateContext context) throws ProcessException {
        final StateType xmlState = getTopmostXmlState();
        final Element contextElt = context.asXml();
        final Element stateElt = XmlBeansUtil.getElement(xmlState, true);
        XmlUtil.insertChildBeforeWithImport(
                stateElt, contextElt, stateElt.getFirstChild(), true);
    }

    /**
     * At least two contexts are required so the bottom baseline context always remains. The first
     * DOM child must be an element; any other node kind there, such as a text node, raises an
     * error instead of being skipped.
     */
    public void popStateContext() throws ProcessException {
        final StateType xmlState = getTopmostXmlState();
        final Object[] xmlStateContexts = getXmlStateContexts(xmlState);
        if (xmlStateContexts.length <= 1) {
            throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR,
                    "Cannot pop state context - not enough contexts in the stack");
        }
        final Element stateElt = XmlBeansUtil.getElement(xmlState, true);
        final Node node = stateElt.getFirstChild();
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            stateElt.removeChild(node);
        }
        else {
            throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR,
                    "Cannot pop state context - invalid node type");
        }
    }

    /**
     * Delegates to the XMLBeans document's own text form.
     */
    @Override
    public String toString() {
        return xmlStateInformation.toString();
    }
}
