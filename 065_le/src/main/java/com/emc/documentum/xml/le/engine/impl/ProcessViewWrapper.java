package com.emc.documentum.xml.le.engine.impl;

import com.emc.documentum.xml.le.engine.process.ProcessInstance;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.DataModuleProcessView;
import com.emc.documentum.xml.le.engine.process.view.DialogProcessView;
import com.emc.documentum.xml.le.engine.process.view.ExtAppProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.process.view.StepsProcessView;
import com.emc.documentum.xml.le.engine.process.view.TerminalProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.List;

import org.w3c.dom.Element;

/**
 * This class wraps an original <code>ProcessView</code> and adds the
 * behavior to store modified <code>ProcessView</code>s.
 * <p>
 * The class implements all available view interfaces by casting the
 * wrapped view to the requested interface.
 * 
 */
public final class ProcessViewWrapper
    implements
        TerminalProcessView,
        DataModuleProcessView,
        StepsProcessView,
        DialogProcessView,
        ExtAppProcessView {

    /**
     * Logger instance of {@link ProcessViewWrapper} class.
     */
    private static final Logger LOGGER =
        Logger.getLogger(ProcessViewWrapper.class);

    /**
     * The actual process view.
     */
    private final ProcessView view;

    /**
     * The affiliated Logic Engine.
     */
    private final LogicEngineImpl logicEngine;

    /**
     * The actual data module reference.
     */
    private final DataModuleRef dataModuleRef;

    /**
     * The actual process owner.
     */
    private final Object processOwner;

    /**
     * Constructs a new ProcessViewWrapper based on the specified data.
     * 
     * @param view
     *            the actual process view
     * @param logicEngine
     *            the affiliated Logic Engine
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     */
    public ProcessViewWrapper(
            ProcessView view,
            LogicEngineImpl logicEngine,
            DataModuleRef dataModuleRef,
            Object processOwner) {
        // Only the reference is kept. Calls on this wrapper act on the same view object that
        // produced it.
        this.view = view;
        this.logicEngine = logicEngine;
        this.dataModuleRef = dataModuleRef;
        this.processOwner = processOwner;
    }

    /**
     * {@inheritDoc}
     */
    public ProcessInstance getProcessInstance() {
        return view.getProcessInstance();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTerminal() {
        return view.isTerminal();
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        return view.getType();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBaselineView() {
        return view.isBaselineView();
    }

    /**
     * {@inheritDoc}
     */
    public boolean canNext() {
        // Every cast below throws ClassCastException when the wrapped view does not implement that
        // interface. Callers must check getType or isBaselineView before using a type-specific
        // method.
        return ((BaselineProcessView) view).canNext();
    }

    /**
     * {@inheritDoc}
     */
    public boolean canPrevious() {
        return ((BaselineProcessView) view).canPrevious();
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView next() throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.next"));
        // The step is performed on the wrapped view first and then stored. If storing fails, the
        // in-memory instance may already have moved while the stored state has not.
        ProcessView newView = ((BaselineProcessView) view).next();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView previous() throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.previous"));
        ProcessView newView = ((BaselineProcessView) view).previous();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public DataModuleRef getDataModuleReference() {
        // Read-only accessors delegate without storing anything.
        return ((DataModuleProcessView) view).getDataModuleReference();
    }

    /**
     * {@inheritDoc}
     */
    public List<StepXAltGroup> getStepXGroups() {
        return ((StepsProcessView) view).getStepXGroups();
    }

    /**
     * {@inheritDoc}
     */
    public Element getStepsContent() throws ProcessException {
        return ((StepsProcessView) view).getStepsContent();
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView cancelDialog() throws ProcessException {
        // Every dialog action that yields a view persists it. This wrapper keeps pointing at the
        // old view, so callers must continue with the returned one.
        ProcessView newView = ((DialogProcessView) view).cancelDialog();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView submitDialog() throws ProcessException {
        ProcessView newView = ((DialogProcessView) view).submitDialog();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView resetDialog() throws ProcessException {
        ProcessView newView = ((DialogProcessView) view).resetDialog();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public Dialog getDialog() {
        return ((DialogProcessView) view).getDialog();
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView pushButton(String buttonId) throws ProcessException {
        // The wrapped view handles unknown button, fillin or menu choice ids. The wrapper only
        // stores whatever view comes back.
        ProcessView newView = ((DialogProcessView) view).pushButton(buttonId);
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView setFillinValue(String fillinId, String value)
            throws ProcessException {
        ProcessView newView =
            ((DialogProcessView) view).setFillinValue(fillinId, value);
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView setMenuChoiceSelected(
            String menuChoiceId,
            boolean selected)
    throws ProcessException {
        ProcessView newView =
            ((DialogProcessView) view).setMenuChoiceSelected(
                    menuChoiceId,
                    selected);
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView cancelExtAppInvocation() throws ProcessException {
        // Cancelling or submitting an external application invocation persists the resulting view
        // just like dialog actions do.
        ProcessView newView =
            ((ExtAppProcessView) view).cancelExtAppInvocation();
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView submitExtAppInvocation(
            ExtAppResponse extAppResponse)
    throws ProcessException {
        ProcessView newView =
            ((ExtAppProcessView) view).submitExtAppInvocation(extAppResponse);
        return storeStateWrapView(newView);
    }

    /**
     * {@inheritDoc}
     */
    public ExtAppInvocation getExtAppInvocation() {
        return ((ExtAppProcessView) view).getExtAppInvocation();
    }

    /**
     * Store the process instance of the specified new process view and wrap
     * and return that view.
     * 
     * @param storeView
     *            the new process view
     * @return the new stored process view
     * @throws ProcessException
     *             if an error occurs
     */
    private ProcessView storeStateWrapView(ProcessView storeView)
    throws ProcessException {
        // The instance is taken from the new view because that view may carry a different instance
        // from the one this wrapper wraps.
        ProcessInstance processInstance = storeView.getProcessInstance();
        // State is stored before wrapping, so a view is returned only after its state was written.
        // On failure the caller gets an exception and no view.
        logicEngine.storeStateInformation(dataModuleRef, processOwner, processInstance);
        // The new wrapper keeps the same engine, reference and owner, so chained calls keep
        // writing to the same stored record.
        return new ProcessViewWrapper(storeView, logicEngine, dataModuleRef, processOwner);
    }
}
