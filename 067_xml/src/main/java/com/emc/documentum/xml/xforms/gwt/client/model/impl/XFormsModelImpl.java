/*
 * Drives one XForms model: it checks the model element's version and functions attributes, loads
 * inline and linked XML Schemas, creates the instances, binds and submissions, and runs the
 * rebuild, recalculate, revalidate and refresh cycle. The constructor registers the model with the
 * document. init must then run; it queues an inner command that creates binds and submissions,
 * delayed until a linked schema source has loaded. Model events reach onXFormsEvent, which calls
 * the matching cycle step. Pending flags collect requests for executeDeferredUpdates, while id
 * counters let recalculate and refresh handle only what changed.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.DependingCommand;
import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xforms.gwt.client.XFormsExtensionHandler;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrValue;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeBinding;
import com.emc.documentum.xml.xforms.gwt.client.datatype.impl.XFormsDatatypes;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsComputeException;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsLinkException;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsVersionException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModel;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.SimpleNamespaceContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xs.gwt.client.XMLSchema;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.Exportable;
import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exported to script as emc.xforms.XFormsModel; members marked NoExport stay Java-only, and
 * toInstanceArray is exported under the name getInstances.
 */
@Export("XFormsModel")
@ExportPackage("emc.xforms")
public class XFormsModelImpl extends XFormsObjectImpl implements XFormsEventListener, XFormsModel {
    static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String ATTR_NAME_TYPE = "type";
    private static final String ATTR_NAME_FUNCTIONS = "functions";
    private static final String ATTR_NAME_VERSION = "version";
    private static final String ATTR_NAME_BIND = "bind";
    private static final String ATTR_NAME_INSTANCE = "instance";
    private static final String ATTR_NAME_SCHEMA = "schema";
    private static final String ATTR_NAME_SUBMISSION = "submission";
    private static final String NS_XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Change id passed to the dependency graph. It rises after each recalculate and wraps to 0 on
     * reaching Integer.MAX_VALUE, so it stays in 0..MAX_VALUE-1 and never clashes with the -1
     * "everything" marker.
     */
    int recalculateId = 1;
    /**
     * Same scheme as recalculateId, used by refresh when it calls the node bindings.
     */
    int refreshId = 1;
    /**
     * First instance element in document order, or an empty instance that init creates when the
     * model has none.
     */
    XFormsInstanceImpl defaultInstance;
    /**
     * Instances in document order. getInstance searches it from the end, so when two instances
     * share an id the later one wins.
     */
    final List<XFormsInstanceImpl> instanceList = new ArrayList<XFormsInstanceImpl>();
    private XFormsSubmissionImpl defaultSubmission;
    /**
     * Set by construct. Until then replace changes data without running the update cycle.
     */
    private boolean constructed;
    /**
     * The four pending flags are set by setDeferredUpdateFlags. executeDeferredUpdates clears
     * them, and each cycle method also clears its own flag on entry.
     */
    private boolean rebuildPending;
    private boolean recalculatePending;
    private boolean refreshPending;
    private boolean revalidatePending;
    /**
     * Set by rebuild so the next recalculate walks the whole dependency graph instead of the
     * changed subgraph.
     */
    private boolean recalculateAll;
    /**
     * Set by rebuild so the next refresh passes -1 to every binding. construct clears it right
     * after its own rebuild.
     */
    private boolean refreshAll;
    /**
     * Created lazily by register(XFormsRepeat); null means no repeat was registered.
     */
    private List<XFormsRepeat> repeats;
    /**
     * Null until the first rebuild. recalculate dereferences it, so a rebuild must come first, and
     * setDeferredUpdateFlags ignores requests while it is null.
     */
    private XFormsDependencyGraph dependencyGraph;
    private final List<XFormsAttrsNodeBinding> attrsNodeBindings = new ArrayList<XFormsAttrsNodeBinding>();
    private final List<XFormsAttrValue> attrValues = new ArrayList<XFormsAttrValue>();
    private final List<XFormsBind> binds = new ArrayList<XFormsBind>();

    @NoExport
    public void evaluateRepeats() {
        if (this.repeats != null) {
            for (int i = 0; i < this.repeats.size(); i++) {
                this.repeats.get(i).evaluate();
            }
        }
    }

    @NoExport
    public void executeDeferredUpdates() {
        if (this.rebuildPending) {
            this.rebuildPending = false;
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REBUILD, this);
        }
        if (this.recalculatePending) {
            this.recalculatePending = false;
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_RECALCULATE, this);
        }
        if (this.revalidatePending) {
            this.revalidatePending = false;
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REVALIDATE, this);
        }
        if (this.refreshPending) {
            this.refreshPending = false;
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REFRESH, this);
        }
    }

    @NoExport
    public XFormsModelImpl(XFormsDocument document, Element referenceNode) {
        super(document, referenceNode);
        String value = this.getAttribute(ATTR_NAME_VERSION);
        if ((value != null) && (value.length() != 0)) {
            boolean versionSupported = false;
            List<String> versions = StringUtils.splitAtSpaces(value);
            for (Iterator<String> it1 = versions.iterator(); it1.hasNext(); ) {
                String version = it1.next();
                if ("1.0".equals(version) || "1.1".equals(version)) {
                    versionSupported = true;
                    break;
                }
            }
            if (!versionSupported) {
                throw new XFormsVersionException(Locale.getErrors().versionException(value), this);
            }
        }
        value = this.getAttribute(ATTR_NAME_FUNCTIONS);
        if (value != null) {
            List<String> functions = StringUtils.splitAtSpaces(value);
            StringBuilder unsupported = null;
            for (Iterator<String> it2 = functions.iterator(); it2.hasNext(); ) {
                String function = it2.next();
                if (!this.isSupportedFunction(function)) {
                    if (unsupported == null) {
                        unsupported = new StringBuilder(function);
                    } else {
                        unsupported.append(", ").append(function);
                    }
                }
            }

            if (unsupported != null) {
                throw new XFormsComputeException(Locale.getErrors().unimplementedExtensionFunctions(unsupported.toString()), this);
            }
        }
        document.registerModel(this);
    }

    @Override
    @NoExport
    public XFormsInstanceImpl getInstance(String id) {
        if (id == null) {
            return this.defaultInstance;
        }
        for (int i = this.instanceList.size() - 1; i >= 0; i--) {
            XFormsInstanceImpl instance = this.instanceList.get(i);
            if (id.equals(instance.getId())) {
                return instance;
            }
        }
        return null;
    }

    @Override
    @NoExport
    public List<? extends XFormsInstanceImpl> getInstances() {
        return Collections.unmodifiableList(this.instanceList);
    }

    /**
     * @return "this"; the model itself.
     */
    @Override
    @NoExport
    public XFormsModelImpl getModel() {
        return this;
    }

    @Override
    public XFormsSubmissionImpl getSubmission(String id) {
        if (id == null) {
            return this.defaultSubmission;
        }
        XFormsObject object = this.getDocument().get(id, null);
        if (object instanceof XFormsSubmissionImpl) {
            return (XFormsSubmissionImpl) object;
        }
        return null;
    }

    @NoExport
    public final void init() {
        this.loadSchemas();
        for (Element instanceElement = DomUtils.getFirstChildElementNS(this.getElement(), "http://www.w3.org/2002/xforms", ATTR_NAME_INSTANCE);
             instanceElement != null;
             instanceElement = DomUtils.getNextSiblingElementWithSameName(instanceElement)) {
            XFormsInstanceImpl instance = new XFormsInstanceImpl(this, instanceElement);
            if (this.defaultInstance == null) {
                this.defaultInstance = instance;
            }
            this.instanceList.add(instance);
        }
        if (this.defaultInstance == null) {
            this.defaultInstance = new XFormsInstanceImpl(this.getModel());
            this.instanceList.add(this.defaultInstance);
        }
        AbstractXFormsAction.processActions(this, this.getElement(), null);

        XFormsAttrSchema schemaAttr = XFormsAttrSchema.process(this);
        XFormsModelCommand modelCommand = new XFormsModelCommand(schemaAttr);

        DependingCommand dependingCommand = this.getDocument().getDependingCommand();
        dependingCommand.addCommandAsLast(modelCommand);
        if (schemaAttr != null) {
            AbstractDataSource ds1 = schemaAttr.refresh();
            if (ds1.getList() == null) {
                dependingCommand.waitFor(ds1);
            }
        }
    }

    @Override
    @NoExport
    public void onXFormsEvent(XFormsEvent event) {
        if (event.getName() == null) return;
        switch (event.getName()) {
            case XFORMS_REBUILD:
                this.rebuild();
                break;
            case XFORMS_RECALCULATE:
                this.recalculate();
                break;
            case XFORMS_REVALIDATE:
                this.revalidate();
                break;
            case XFORMS_REFRESH:
                this.refresh();
                break;
            case XFORMS_RESET:
                this.reset();
                break;
            case XFORMS_MODEL_CONSTRUCT:
                this.construct();
                break;
            default:
                break;
        }
    }

    @Override
    public void rebuild() {
        this.rebuildPending = false;

        for (XFormsBind bind : this.binds) {
            bind.prepareRebuild();
        }

        for (XFormsBind bind : this.binds) {
            bind.rebuild();
        }

        this.recalculateAll = true;
        this.refreshAll = true;

        this.dependencyGraph = new XFormsDependencyGraph(this);
    }

    @Override
    @NoExport
    public void recalculate() {
        this.recalculatePending = false;

        // -1 requests the complete graph instead of the changed subgraph
        int id = this.recalculateAll ? -1 : this.recalculateId;

        Iterator<XFormsComputedProperty> it = this.dependencyGraph.createSubgraph(id);
        while (it.hasNext()) {
            XFormsComputedProperty node = it.next();
            node.recalculate();
            if (node.getProperty() == XFormsProperty.Property.CONSTRAINT) {
                node.getInstanceNode().setRevalidate();
            }
        }

        this.recalculateAll = false;

        this.recalculateId++;
        if (this.recalculateId == Integer.MAX_VALUE) {
            this.recalculateId = 0;
        }
    }

    @Override
    public void refresh() {
        this.refreshPending = false;

        // -1 refreshes everything instead of only the marked nodes
        int id = this.refreshAll ? -1 : this.refreshId;
        this.refreshAll = false;
        for (int i = 0; i < this.attrsNodeBindings.size(); i++) {
            XFormsAttrsNodeBinding binding = this.attrsNodeBindings.get(i);
            binding.refresh(id);
        }
        this.refreshUIExpressions();
        this.refreshId++;
        if (this.refreshId == Integer.MAX_VALUE) {
            this.refreshId = 0;
        }

        for (XFormsInstanceImpl instance : this.instanceList) {
            if ((id == -1) || instance.refresh) {
                instance.refresh = false;
                List<XFormsModelItemImpl> modelItems = instance.getModelItems();
                for (int i = modelItems.size() - 1; i >= 0; i--) {
                    (modelItems.get(i)).refresh();
                }
            }
        }
    }

    @NoExport
    public void refreshUIExpressions() {
        for (XFormsAttrValue attrValue : this.attrValues) {
            attrValue.refresh();
        }
    }

    @NoExport
    public void register(XFormsAttrValue attrValue) {
        this.attrValues.add(attrValue);
    }

    @NoExport
    public void register(XFormsAttrsNodeBinding attrsNodeBinding) {
        this.attrsNodeBindings.add(attrsNodeBinding);
    }

    @NoExport
    public void unregister(XFormsAttrsNodeBinding attrsNodeBinding) {
        this.attrsNodeBindings.remove(attrsNodeBinding);
    }

    @NoExport
    public void register(XFormsRepeat repeat) {
        if (this.repeats == null) {
            this.repeats = new ArrayList<XFormsRepeat>();
        }
        this.repeats.add(repeat);
    }

    /**
     * Replace instance content.
     *
     * @param xpath     XML path.
     * @param value     XML content.
     * @param textOnly  If true replace the content of the element,
     *                  otherwise replace the element itself.
     */
    @Override
    @NoExport
    public void replace(String xpath, String value, boolean textOnly) {
        this.replace(xpath, value, null, textOnly, false);
    }

    @Override
    @NoExport
    public void replace(String xpath, String value, boolean textOnly, boolean allowReadonlyTarget) {
        this.replace(xpath, value, null, textOnly, allowReadonlyTarget);
    }

    @Override
    @NoExport
    public void replace(String xpath, String value, Map<String, String> namespaces, boolean textOnly) {
        this.replace(xpath, value, namespaces, textOnly, false);
    }

    @Override
    @NoExport
    public void replace(String xpath, String value, Map<String, String> namespaces, boolean textOnly, boolean allowReadonlyTarget) {
        Node target;
        if (xpath == null) {
            target = this.getInstance(null).getInstanceDocument().getDocumentElement();
        } else {
            XPathQuery query = this.getDocument().createXPathQuery(xpath);
            XPathContext context = this.getXPathContext();
            if (namespaces != null) {
                SimpleNamespaceContext nsContext = (SimpleNamespaceContext) context.getNamespaceContext();
                for (Map.Entry<String, String> entry : namespaces.entrySet()) {
                    nsContext.addNamespaceBinding(entry.getKey(), entry.getValue());
                }
            }
            target = XFormsXPath.evaluate(query, context, null).getNodeSetValue().getFirst();
            if (target == null) {
                throw new IllegalArgumentException("Target not found");
            }
            if (!textOnly && !(target instanceof Element)) {
                throw new IllegalArgumentException("Target is not an element");
            }
            if (!allowReadonlyTarget) {
                XFormsModelItemImpl item = XFormsModelItemImpl.get(textOnly ? target : target.getParentNode());
                if ((item != null) && item.isReadonly()) {
                    throw new IllegalArgumentException("Target is readonly");
                }
            }
        }
        XFormsModelItemImpl item = XFormsModelItemImpl.get(target);
        item.onBeforeValueChange();
        if (textOnly) {
            target.setTextContent(value);
        } else {
            Document replacement = XMLParser.parse(value);
            Element replacementElement = replacement.getDocumentElement();
            // The element must be adopted first; replaceChild needs a node owned by the target's
            // document.
            Node newNode = target.getOwnerDocument().adoptNode(replacementElement);
            target.getParentNode().replaceChild(newNode, target);
        }
        item.onAfterValueChange();

        XFormsModelImpl model = item.getModel();
        if (model.constructed) {
            model.rebuild();
            model.recalculate();
            model.revalidate();
            model.refresh();
        }

        if (!textOnly && model.constructed) {
            this.evaluateRepeats();
        }
    }

    /**
     * Revalidates all model items of all instances.
     *
     * @see #recalculate()
     */
    @Override
    public void revalidate() {
        this.revalidatePending = false;
        for (XFormsInstanceImpl instance : this.instanceList) {
            for (XFormsModelItemImpl node : instance.getModelItems()) {
                node.revalidate();
            }
        }
    }

    /**
     * Marks recalculate, revalidate and refresh as pending for
     * {@link #executeDeferredUpdates()}. Nothing is marked before the
     * dependency graph has been built.
     *
     * @param rebuildRequired true if a rebuild is required as well.
     */
    @NoExport
    public void setDeferredUpdateFlags(boolean rebuildRequired) {
        // The OR keeps an earlier rebuild request when a later call passes false.
        if (this.dependencyGraph != null) {
            this.rebuildPending |= rebuildRequired;
            this.recalculatePending = true;
            this.revalidatePending = true;
            this.refreshPending = true;
        }
    }

    /**
     * A null path means the link could not be resolved and raises a traverse error. A parse or
     * schema-building RuntimeException is wrapped in a link process error that keeps the cause.
     * Successful schemas are appended after any inline ones.
     */
    private void loadSchemaLink(String path, String resourceUri) {
        if (path == null) {
            throw new XFormsLinkException(Locale.getErrors().linkTraverseException(resourceUri), this, resourceUri);
        }

        try {
            Document schemaDocument = XMLParser.parse(path);
            Element schemadoc = DomUtils.getFirstChildElement(schemaDocument);
            if (this.schemas == null) {
                this.schemas = new ArrayList<XMLSchema>();
            }
            this.schemas.add(new XMLSchema(schemadoc));
        } catch (RuntimeException re) {
            throw new XFormsLinkException(Locale.getErrors().linkProcessException(resourceUri), this, resourceUri, re);
        }
    }

    boolean isConstructed() {
        // True once construct has run.
        return this.constructed;
    }

    void updateDataModel() {
        // Brings data up to date by calling a pending rebuild and recalculate directly, without
        // events and without revalidate or refresh. The pending refresh and revalidate flags stay
        // set.
        if (this.rebuildPending) {
            this.rebuild();
        }
        if (this.recalculatePending) {
            this.recalculate();
        }
    }

    /**
     * Inline schemas first, then linked ones in attribute order. Null when the model has neither.
     */
    private List<XMLSchema> schemas;

    XSAnyType<?> resolveType(String ns, String name) {
        // Tried in order: the XForms datatype table, then built-in types for the XSI or XSD
        // namespace, then schemas in list order with the first match winning, then the document's
        // extension handler. When all fail, it logs and falls back to XSString, so an unknown
        // {urn:x}foo with no schema or handler behaves as a string.
        XSAnyType<?> type = null;
        if ("http://www.w3.org/2002/xforms".equals(ns)) {
            type = XFormsDatatypes.get(name);
        } else if (NS_XSI.equals(ns) || NS_XSD.equals(ns)) {
            type = XSAnySimpleType.get(name);
        }
        if (type == null && this.schemas != null) {
            for (XMLSchema schema : this.schemas) {
                type = schema.get(ns, name);
                if (type != null) break;
            }
        }
        if (type == null) {
            XFormsExtensionHandler handler = this.getDocument().getExtensionHandler();
            if (handler != null) {
                type = handler.getXmlSchemaType(ns, name);
            }
        }
        if (type == null) {
            GWT.log("Could not resolve XML schema type {" + ns + "}" + name);
            type = new XSString();
        }
        return type;
    }

    /**
     * Deferred second half of init, run through the depending command. It loads the linked
     * schemas, then creates binds and submissions in document order.
     */
    private class XFormsModelCommand implements Command {

        private final XFormsAttrSchema schema;

        XFormsModelCommand(XFormsAttrSchema schema) {
            this.schema = schema;
        }

        @Override
        @NoExport
        public void execute() {
            if (this.schema != null) {
                // Starting at -1 with a pre-increment gives 0, 1, 2, …, so each value is paired
                // with its resource URI at the same index.
                int i = -1;
                List<String> schemaList = this.schema.getValues();
                for (String schemaString : schemaList) {
                    loadSchemaLink(schemaString, this.schema.getResourceURI(++i));
                }
            }
            for (Element bindElement = DomUtils.getFirstChildElementNS(getElement(), "http://www.w3.org/2002/xforms", ATTR_NAME_BIND);
                 bindElement != null;
                 bindElement = DomUtils.getNextSiblingElementWithSameName(bindElement)) {
                binds.add(new XFormsBind(XFormsModelImpl.this, bindElement));
            }
            for (Element submissionElement = DomUtils.getFirstChildElementNS(getElement(), "http://www.w3.org/2002/xforms", ATTR_NAME_SUBMISSION);
                 submissionElement != null;
                 submissionElement = DomUtils.getNextSiblingElementWithSameName(submissionElement)) {
                // The first submission element becomes the default. Later ones are constructed but
                // not stored in this class.
                if (defaultSubmission == null) {
                    defaultSubmission = new XFormsSubmissionImpl(XFormsModelImpl.this, submissionElement);
                } else {
                    new XFormsSubmissionImpl(XFormsModelImpl.this, submissionElement);
                }
            }
        }
    }

    private void construct() {
        // constructed is set first, so replace calls made during the steps below already run the
        // full cycle. refreshAll is cleared after rebuild, and construct itself runs no refresh.
        this.constructed = true;
        this.rebuild();
        this.refreshAll = false;
        this.recalculate();
        this.revalidate();
    }

    private boolean isSupportedFunction(String function) {
        // Accepts no name, so any token in the functions attribute makes the constructor throw.
        return false;
    }

    @Export("getInstances")
    public Exportable[] toInstanceArray() {
        return this.instanceList.toArray(new XFormsInstanceImpl[this.instanceList.size()]);
    }

    private void loadSchemas() {
        // Collects xsd:schema children in document order. The list is created only when at least
        // one is present.
        Element schemaElement = DomUtils.getFirstChildElementNS(this.getElement(), NS_XSD, ATTR_NAME_SCHEMA);
        if ((schemaElement != null) && (this.schemas == null)) {
            this.schemas = new ArrayList<XMLSchema>();
        }
        while (schemaElement != null) {
            this.schemas.add(new XMLSchema(schemaElement));
            schemaElement = DomUtils.getNextSiblingElementNS(schemaElement, NS_XSD, ATTR_NAME_SCHEMA);
        }
    }

    private void reset() {
        // Instances and repeat nodesets are reset first. Then the four events are dispatched in
        // cycle order whatever the pending flags hold.
        for (XFormsInstanceImpl instance : this.instanceList) {
            instance.reset();
        }
        // Reset nodesets.
        if (this.repeats != null) {
            for (int i = 0; i < this.repeats.size(); i++) {
                XFormsRepeat repeat = this.repeats.get(i);
                repeat.reset();
            }
        }
        // Rebuild the dependencyGraph structures.
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REBUILD, this);

        // Recalculate computed expressions.
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_RECALCULATE, this);

        // Revalidate the instance data.
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REVALIDATE, this);

        // Refresh the user interface.
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_REFRESH, this);
    }
}
