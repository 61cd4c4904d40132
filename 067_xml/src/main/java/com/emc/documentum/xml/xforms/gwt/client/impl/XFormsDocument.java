package com.emc.documentum.xml.xforms.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.DependingCommand;
import com.emc.documentum.xml.gwt.client.RequestDataSource;
import com.emc.documentum.xml.gwt.client.SequentialDataSource;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xforms.gwt.client.XFormsExtensionHandler;
import com.emc.documentum.xml.xforms.gwt.client.XFormsFactory;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.XFormsSubmissionHandler;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsException;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsLinkException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModel;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsSubmissionImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsDocumentWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsUIHandler;
import com.emc.documentum.xml.xpath.gwt.client.FunctionContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportClosure;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.Exportable;
import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation of a XForms Document Object.
 */
@Export("XFormsDocument")
@ExportPackage("emc.xforms")
public class XFormsDocument extends XFormsContainerControl implements
        com.emc.documentum.xml.xforms.gwt.client.XFormsDocument {

    /**
     * Javascript-callback for implementing submissions.
     * 
     */
    @ExportClosure
    @ExportPackage("emc.xforms")
    public interface JSSubmissionHandler extends Exportable {

        /**
         * Implements processing of a submit.
         * 
         */
        boolean onSubmit(XFormsSubmissionImpl submission, String serializedXML);
    }

    /**
     * Helper class that wraps a {@link JSSubmissionHandler JavaScript submission handler} into a
     * {@link XFormsSubmissionHandler submission handler}.
     * 
     */
    private static class JSSubmissionHandlerWrapper implements XFormsSubmissionHandler {

        private final JSSubmissionHandler handler;

        public JSSubmissionHandlerWrapper(JSSubmissionHandler handler_) {
            handler = handler_;
        }

        /** {@inheritDoc} */
        @Override
        public boolean onSubmit(XFormsSubmission submission, String serializedXML) {
            // The JavaScript handler accepts only XFormsSubmissionImpl. Any other submission
            // implementation fails here with a ClassCastException.
            return handler.onSubmit((XFormsSubmissionImpl) submission, serializedXML);
        }
    }

    /** Executes all model construction events - leveraging DependingCommand */
    private class ModelConstructCommand implements Command {

        /** {@inheritDoc} */
        @Override
        public void execute() {
            // This runs as a step of dependingCommand, so a failure here reaches ExceptionCommand.
            runConstruction();
        }
    }

    /** Replaces nodes in a XForms Document - leveraging DependingCommand. */
    private class ReplaceCommand implements Command {

        /** Id of the model whose nodes are to be replaced. */
        private final String modelId;

        /** XPath query for selecting the nodes to be replaced. */
        private final String targetRef;

        /** XML defining the new nodes. */
        private final String newValue;

        /** Setting whether the value represents a text or XML. */
        private final boolean asText;

        /** Options for customizing replacement. */
        private final Map<String, String> options;

        ReplaceCommand(String id, String ref, String val, Map<String, String> opts, boolean text) {
            modelId = id;
            targetRef = ref;
            newValue = val;
            options = opts;
            asText = text;
        }

        /** Executes the replacement of the nodes. */
        @Override
        public void execute() {
            // The model is looked up when the command runs, not when it is queued. A null modelId
            // selects the primary model.
            final XFormsModel model = getModel(modelId);
            if (model == null) {
                getUserInterfaceHandler().onException(
                            new XFormsException("Model with id '" + modelId + "' could not be found.",
                                        XFormsDocument.this));
            } else {
                try {
                    model.replace(targetRef, newValue, options, asText);
                } catch (RuntimeException e) {
                    // This reports straight to the UI handler instead of calling onException, so a
                    // failed replace does not halt processing.
                    getUserInterfaceHandler().onException(
                                new XFormsException("Could not replace '" + targetRef + "':\n"
                                            + e.getMessage(), XFormsDocument.this, e));
                }
            }
        }
    }

    /** Exception handling in DependingCommand. */
    private final class ExceptionCommand implements Command {

        ExceptionCommand() {
        }

        /** {@inheritDoc} */
        @Override
        public void execute() {
            // get the exception
            final Throwable exception = dependingCommand.getException();
            // forget the pending commands
            dependingCommand.clear();
            // notify the ui handler
            onException(exception);
        }
    }

    /** Returns the version of the XForms implementation. */
    @Export("getVersion")
    public static String getVersion() {
        return XFormsFactory.getVersion();
    }

    @NoExport
    public static void setDefaultUIHandler(XFormsUIHandler handler) {
        // The string constructors use this handler, and init dereferences it, so it must be set
        // before either of them is called.
        defaultUIHandler = handler;
    }

    /** Creates the document from an already parsed XForms document. */
    @NoExport
    public XFormsDocument(Document xformsDoc, Document strings,
                XFormsExtensionHandler extensionHandler_, XFormsUIHandler uiHandler,
                AbstractDataSource<String> dataSource, XFormsEventListener... listeners) {
        // With a null document there is no element and nothing is loaded, but init still runs.
        super(null, null != xformsDoc ? xformsDoc.getDocumentElement() : null);
        init(extensionHandler_, uiHandler, dataSource);
        // Listeners are added before loading so that they receive the construction events.
        for (XFormsEventListener l : listeners) {
            addEventListener(l);
        }
        if (null != xformsDoc) {
            // Strings are injected before the models are created, so the "strings" instance is
            // already part of a model when initOnLoad runs. A null strings document is ignored.
            I18nHandler.inject(strings, xformsDoc);
            initOnLoad(xformsDoc);
        }
    }

    /** Constructor for JS (REST) interface */
    @Export
    public XFormsDocument(String url) {
        this(url, null, defaultUIHandler);
    }

    /** Constructor to be used by Javascript (REST) interface */
    public XFormsDocument(String xformsUrlOrString, String stringsUrl) {
        this(xformsUrlOrString, stringsUrl, defaultUIHandler);
    }

    /** Creates the document from an URL or an XML string. */
    @NoExport
    protected XFormsDocument(String xformsUrlOrString, String stringsUrlOrString,
                XFormsUIHandler uiHandler) {
        super(null, null);
        // Text with no '<' at all, for example "form.xml", is treated as a URL.
        if (xformsUrlOrString.indexOf('<') < 0) {
            // there is no '<' -> must be an URL
            AbstractDataSource<String> dataSource = (AbstractDataSource) new RequestDataSource(xformsUrlOrString);
            init(null, uiHandler, dataSource);
            if (stringsUrlOrString == null) {
                loadFromDataSources((AbstractDataSource) new RequestDataSource(null), xformsUrlOrString);
            } else {
                loadFromDataSources((AbstractDataSource) new RequestDataSource(null), xformsUrlOrString,
                            stringsUrlOrString);
            }
        } else {
            // contains '<' -> parse it as XML
            final Document documentLocal = XMLParser.parse(xformsUrlOrString);
            // start loading i18n strings after init
            final AbstractDataSource<String> dataSource = (AbstractDataSource) new RequestDataSource(null);
            init(null, uiHandler, dataSource);
            // In this branch the second argument is treated as XML or properties content, not as a
            // URL.
            I18nHandler.inject(stringsUrlOrString, documentLocal);
            initOnLoad(documentLocal);
        }
    }

    /**
     * Creates or returns the cached instance of a XPathQuery object.
     * <p/>
     * Query objects are cached per expression, so the same expression is only parsed once.
     * 
     */
    @NoExport
    public XPathQuery createXPathQuery(String expr) {
        // The cache has no size limit and is keyed by the exact expression text. For example,
        // "a/b" and "a / b" are parsed separately.
        XPathQuery query = xpathQueries.get(expr);
        if (query == null) {
            query = new XPathQuery(expr);
            xpathQueries.put(expr, query);
        }
        return query;
    }

    @NoExport
    public void destruct(Command destructCommand_) {
        // Each call replaces any earlier destruct command.
        this.destructCommand = destructCommand_;
        // While destruction is deferred, the request is only recorded, and
        // setDestructDeferred(false) runs it later.
        if (destructDeferred) {
            destructPending = true;
        } else {
            runDestruction();
        }
    }

    /** {@inheritDoc} */
    @NoExport
    public boolean enterHandler() {
        // This is true only on the outermost entry, when the depth goes from 0 to 1. After
        // onException sets the depth to Integer.MIN_VALUE it is never true again.
        return ++handlerDepth == 1;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public XFormsObject get(String objId, XFormsObject context) {
        XFormsObject retObject = objectsById.get(objId);
        // Ids inside a repeat map to the repeat itself. The repeat then picks the item matching
        // the context and falls back to itself if none matches.
        if (retObject instanceof XFormsRepeat) {
            XFormsRepeat repeat = (XFormsRepeat) retObject;
            if ((retObject = repeat.get(context, objId)) == null) {
                retObject = repeat;
            }
        }
        return retObject;
    }

    /** The document has no access key, so return null */
    @NoExport
    public String getAccessKey() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public String getAttribute(XFormsControl.Attribute attr) {
        return null;
    }

    @NoExport
    public XFormsEvent getCurrentEvent() {
        return currentEvent;
    }

    @NoExport
    public DependingCommand getDependingCommand() {
        return dependingCommand;
    }

    @Override
    @NoExport
    public Element getElement() {
        return element;
    }

    /**
     * The document doesn't have an id, so we return null here.
     */
    @Override
    public final String getId() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public XFormsExtensionHandler getExtensionHandler() {
        return extensionHandler;
    }

    /**
     * INTERNAL: returns the {@link AbstractDataSource datasource} that can be used to load any
     * files that are referenced by this document.
     * 
     * @return The datasource or {@code null}, if none has been set.
     */
    @NoExport
    public final AbstractDataSource<String> getLinkingDataSource() {
        return linkingDataSource;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public XFormsModelImpl getModel() {
        return model;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public XFormsModelImpl getModel(String modelId) {
        // A null id means the primary model, which is the first one registered.
        if (modelId == null) {
            return model;
        }
        XFormsObject obj = get(modelId, null);
        return obj instanceof XFormsModelImpl ? (XFormsModelImpl) obj : null;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public List<? extends XFormsModel> getModels() {
        return Collections.unmodifiableList(models);
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public int getType() {
        return 100;
    }

    /** Retrieve the UI Handler from the document. */
    @Override
    @NoExport
    public final XFormsUIHandler getUserInterfaceHandler() {
        return userInterfaceHandler;
    }

    /**
     * Retrieve the widget of the document
     * 
     * @return The document's widget.
     */
    @Override
    @NoExport
    public final XFormsDocumentWidget getXFormsDocumentWidget() {
        return widget;
    }

    /** {@inheritDoc}. */
    @NoExport
    public boolean isProcessingHalted() {
        return processingHalted;
    }

    /** {@inheritDoc}. */
    @NoExport
    public boolean isReady() {
        return ready;
    }

    /** A document is always relevant. */
    @Override
    @NoExport
    public boolean isRelevant() {
        return true;
    }

    /** {@inheritDoc} */
    @NoExport
    public void leaveHandler() {
        // Only the outermost leave runs the deferred updates of every model. Nested leaves only
        // decrement.
        if (--handlerDepth == 0) {
            for (XFormsModelImpl model_ : models) {
                model_.executeDeferredUpdates();
            }
        }
    }

    /** Notifies the uiHandler about an exception. */
    @NoExport
    public final void onException(Throwable e) {
        // Only an XFormsException halts processing. Any other throwable is just reported.
        if (e instanceof XFormsException) {
            this.processingHalted = true;
            // Starting from Integer.MIN_VALUE, enter and leave never bring the depth back to 1 or
            // 0, so deferred updates and outermost handling both stop.
            this.handlerDepth = Integer.MIN_VALUE;
        }
        userInterfaceHandler.onException(e);
    }

    /**
     * A document is interested in GUI events that direct focus to the outermost level of the
     * document.
     */
    @Override
    @NoExport
    public void onXFormsEvent(XFormsEvent event) {
        if (event.getTarget() == this && event.getName() == XFormsEvent.Name.XFORMS_FOCUS) {
            widget.setFocus();
        }
    }

    /** Registers all objects with id's in a central map */
    @NoExport
    public void register(XFormsObjectImpl object) {
        String id = object.getId();
        // Objects without an id are never entered in the map.
        if (id != null) {
            XFormsRepeatItem item = XFormsRepeat.getItem(object);
            if (item == null) {
                // With a duplicate id the later object wins. Repeats are exempt from the warning
                // because they are stored again for each item member.
                if (objectsById.put(id, object) != null && !(object instanceof XFormsRepeat)) {
                    GWT.log("Multiple occurences of id '" + id + "'");
                }
            } else if (item != object) {
                item.add(object);
                // Store the repeat in objectsById instead of the rest
                objectsById.put(id, item.getRepeat());
            }
        }
    }

    /**
     * Registers an action. While the document is being constructed, the
     * {@link AbstractXFormsAction#getAttrsEvents() attribute resolution} is postponed until all
     * children have been processed.
     * 
     */
    @NoExport
    public void registerAction(AbstractXFormsAction action) {
        // we have to postpone the resolution of the action,
        // as followup insert actions might influence the xpath result of the
        // attributes
        if (null == pendingActions) {
            // no construction in progress -> action will be
            // immediately processed
            action.getAttrsEvents().resolve();
        } else {
            // add action to the queue
            pendingActions.add(action);
        }
        register(action);
    }

    @NoExport
    public void registerModel(XFormsModelImpl model) {
        // The first model registered becomes the primary model.
        if (null == this.model) {
            this.model = model;
        }
        models.add(model);
        register(model);
    }

    /**
     * Method to set the current event.
     * 
     * @param event The desired event.
     * @return The previous event.
     */
    @NoExport
    public XFormsEvent setCurrentEvent(XFormsEvent event) {
        final XFormsEvent previousEvent = currentEvent;
        currentEvent = event;
        return previousEvent;
    }

    /** {@inheritDoc} */
    @NoExport
    public void setDestructDeferred(boolean deferral) {
        destructDeferred = deferral;
        if (destructPending && !destructDeferred) {
            destructPending = false;
            runDestruction();
        }
    }

    /** @return the submission handler, or null when none is set. */
    @NoExport
    public final XFormsSubmissionHandler getSubmissionHandler() {
        return submissionHandler;
    }

    /** {@inheritDoc} */
    @Override
    @NoExport
    public final void setSubmissionHandler(XFormsSubmissionHandler handler) {
        this.submissionHandler = handler;
    }

    /** Loads the element from the document. */
    protected final void initOnLoad(Document document) {
        // process the loaded xform...
        element = document.getDocumentElement();

        // call init
        try {
            NodeList nodes = element.getElementsByTagName("model");
            for (int i = 0, l = nodes.getLength(); i < l; ++i) {
                Element modelElement = (Element) nodes.item(i);
                // Only model elements in the XForms namespace create models. The new object is not
                // stored here, and the loop below reads models.
                if ("http://www.w3.org/2002/xforms".equals(modelElement.getNamespaceURI())) {
                    new XFormsModelImpl(this, modelElement);
                }
            }
            // init models
            for (XFormsModelImpl model_ : models) {
                // All models are initialized before construction is queued.
                model_.init();
            }
            // build model
            dependingCommand.addCommandAsLast(new ModelConstructCommand());
            dependingCommand.execute();
        } catch (XFormsException e) {
            // A failure during initialization halts all further processing.
            onException(e);
        }
    }

    FunctionContext getXPathFunctionContext() {
        return functionContext;
    }

    /** Collection of the Document's Models. */
    private final List<XFormsModelImpl> models = new ArrayList<XFormsModelImpl>();

    /** Cached objects for the XForms document. */
    private final Map<String, XFormsObject> objectsById = new HashMap<String, XFormsObject>();

    /** Cached XPath queries */
    private final Map<String, XPathQuery> xpathQueries = new HashMap<String, XPathQuery>();

    /** The Datasource for linked resources */
    private AbstractDataSource<String> linkingDataSource;

    /** The primary Model. */
    private XFormsModelImpl model;

    /** Command for deferred XForms processing. */
    private final DependingCommand dependingCommand = new DependingCommand();

    /** Holds the current Event. */
    private XFormsEvent currentEvent;

    /** The handler for submission processing. */
    private XFormsSubmissionHandler submissionHandler;

    /** The handler for various GUI-elements. */
    private XFormsUIHandler userInterfaceHandler;

    /** The handler for processing of extension functions */
    private XFormsExtensionHandler extensionHandler;

    /** Document's widget handler. */
    private XFormsDocumentWidget widget;

    /** An XForms Command to call when the document is destroyed. */
    private Command destructCommand;

    /** Indicate that the document is ready to be destroyed */
    private boolean destructPending;

    /** While set, destruction is postponed until the flag is cleared. */
    private boolean destructDeferred;

    /** List of Replace commands */
    private List<ReplaceCommand> replaceCommands;

    /** List of actions after model construction */
    private List<AbstractXFormsAction> pendingActions;

    /** Flag to indicate that processing is complete */
    private boolean ready;

    /** Variable to prevent handler loops. */
    private int handlerDepth;

    /** Corresponding element. */
    private Element element;

    /** Flag to prevent any further processing, set in case of exceptions. */
    private boolean processingHalted;

    /** Static UI Handler. */
    @NoExport
    private static XFormsUIHandler defaultUIHandler;

    /** The function context for evaluating all XPath expressions. */
    private FunctionContext functionContext;

    /**
     * Common initialization used by both initialization methods of the class.
     * 
     * @param extensionH Handler for extension functions.
     * @param uiHandler The handler for the GUI elements.
     * @param dataSource The datasource for linked resources.
     */
    private void init(XFormsExtensionHandler extensionH, XFormsUIHandler uiHandler,
                AbstractDataSource<String> dataSource) {
        this.extensionHandler = extensionH;
        // A null extension handler falls back to the default function context.
        if (extensionH == null) {
            functionContext = XFormsExtensionHandler.FUNCTION_CONTEXT;
        } else {
            functionContext = extensionH.getXPathFunctionContext();
        }
        this.userInterfaceHandler = uiHandler;
        this.linkingDataSource = dataSource;
        // The exception command is set before anything is run through dependingCommand.
        dependingCommand.setExceptionCommand(new ExceptionCommand());
        // The widget is created last, once the handler and data source fields are set. A null
        // uiHandler throws here.
        widget = userInterfaceHandler.create((com.emc.documentum.xml.xforms.gwt.client.XFormsDocument) this);
    }

    /**
     * Retrieves the {@link #models} in an array for exporting via Javascript.
     * 
     */
    @Export("getModels")
    public Exportable[] getExportableModels() {
        return models.toArray(new XFormsModelImpl[models.size()]);
    }

    /**
     * Sets the {@link XFormsSubmissionHandler submission handler} for the document.
     * 
     */
    @Export("setSubmissionHandler")
    public void setJsSubmissionHandler(JSSubmissionHandler handler) {
        // Each call replaces the current handler, whether it was set from Java or from JavaScript.
        submissionHandler = new JSSubmissionHandlerWrapper(handler);
    }

    /**
     * Replaces nodes in a XForms Document. Before the document is ready, the replacement is
     * queued and run during model construction.
     * 
     * @param modelId The model where the modification occurs upon.
     * @param targetRef The reference to the instance node to be replaced.
     * @param newValue The XML that replaces the node.
     * @param options The options for the replacement operation.
     * @param asText Setting whether the value represents a text or XML.
     */
    @Export
    public void replace(String modelId, String targetRef, String newValue, String options,
                boolean asText) {
        Map<String, String> opts = null;
        if (null != options) {
            opts = new HashMap<String, String>();
            // Options are space-separated key=value pairs split at the first '='. For example,
            // "a=1 b=x=y" gives a→1 and b→x=y. Entries with no '=' or a leading '=' are dropped,
            // and a repeated key keeps its last value.
            List<String> optionsList = (List<String>) (List) StringUtils.splitAtSpaces(options);
            String pair;

            for (String option : optionsList) {
                int i = option.indexOf('=');
                if (i > 0) {
                    pair = option.substring(0, i);
                    opts.put(pair, option.substring(i + 1));
                }
            }
        }
        final ReplaceCommand command = new ReplaceCommand(modelId, targetRef, newValue, opts,
                    asText);
        // Before the document is ready, replacements are queued and run at the start of
        // construction.
        if (ready) {
            command.execute();
        } else {
            if (replaceCommands == null) {
                replaceCommands = new LinkedList<ReplaceCommand>();
            }
            replaceCommands.add(command);
        }
    }

    /** Runs the queued replacements, the model construction and the processing of the children. */
    private void runConstruction() {
        if (replaceCommands != null) {
            // Queued replacements run before xforms-model-construct, so the models are built on
            // the replaced data.
            for (ReplaceCommand command : replaceCommands) {
                command.execute();
            }
        }
        for (XFormsModelImpl model_ : models) {
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_MODEL_CONSTRUCT, model_);
        }
        // Each phase checks processingHalted again, because the previous phase may have stopped
        // processing through onException.
        if (!processingHalted) {
            enterHandler();
            // A non-null list makes registerAction postpone actions created while the children are
            // processed.
            pendingActions = new LinkedList<AbstractXFormsAction>();
            processChildren();
            leaveHandler();
        }
        if (!processingHalted) {
            for (XFormsModelImpl model_ : models) {
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_MODEL_CONSTRUCT_DONE, model_);
            }
            widget.setChildren(getXFormsWidgets());
        }
        if (!processingHalted) {
            enterHandler();
            // resolve the postponed actions
            for (AbstractXFormsAction action : pendingActions) {
                action.getAttrsEvents().resolve();
            }
            // Resetting the list makes actions registered from now on resolve immediately.
            pendingActions = null;
            AbstractXFormsAction.processActions(this, getElement(), null);
            for (XFormsModelImpl model_ : models) {
                model_.refreshUIExpressions();
            }
            // ready is set before xforms-ready is dispatched, so a replace called from a ready
            // handler runs at once.
            ready = true;
            for (XFormsModelImpl model_ : models) {
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_READY, model_);
            }
            leaveHandler();
        }
    }

    /** Adds the widget of the document into the UI as the root widget. */
    @Export
    public void add(String divId) {
        // RootPanel.get with a null id returns the default root panel instead of a div.
        RootPanel.get(divId).add((Widget) widget);
    }

    /** Calls the destructCommand with necessary preparations. */
    private void runDestruction() {
        try {
            // Destruct event failures are ignored so that the destruct command still runs.
            for (XFormsModelImpl model_ : models) {
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_MODEL_DESTRUCT, model_);
            }
        } catch (Exception e) {
            // Ignore
        }
        if (destructCommand != null) {
            destructCommand.execute();
        }
    }

    /**
     * Finally loads the data from the datasources. The second parameter is the result from the
     * first datasource, and will be used as i18n strings.
     */
    private void loadFromDataSources(AbstractDataSource<String> dataSource,
                String... stringsOrXForms) {
        final AbstractDataSource sequential = (AbstractDataSource) new SequentialDataSource(dataSource,
                    true);
        final String xformsUrl = stringsOrXForms[0];
        sequential.addDataChangeListener(new DataChangeListener() {

            /**
             * Loads the first result as XForms document and injects the second result as i18n
             * strings.
             */
            @Override
            public void onDataChange(SourcesDataChangeEvents event) {
                try {
                    List results = sequential.getList();
                    // Results follow the order of the context array: [0] is the form and [1] holds
                    // the strings when a strings URL was given.
                    String xformsDocument = (String) results.get(0);
                    // a null response means the document could not be loaded
                    if (null == xformsDocument) {
                        throw new XFormsLinkException(Locale.getErrors().linkTraverseException(
                                    xformsUrl), XFormsDocument.this, xformsUrl);
                    }
                    Document document = XMLParser.parse(xformsDocument);
                    if (results.size() > 1) {
                        I18nHandler.inject((String) results.get(1), document);
                    }
                    initOnLoad(document);
                } catch (Exception e) {
                    // Every failure, including a parse error, goes through onException, which
                    // halts processing only for an XFormsException.
                    onException(e);
                }
            }
        });

        // The listener is attached before the context is set, so it is in place whenever results
        // arrive.
        sequential.setContext(stringsOrXForms);
    }
}
