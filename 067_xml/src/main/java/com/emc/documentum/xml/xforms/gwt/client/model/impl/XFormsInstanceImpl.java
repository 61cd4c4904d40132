/*
 * Holds one XForms instance: a private DOM document built from the instance element's single
 * inline child element, from a linked source, or as an empty instanceData root. Loading finishes
 * in the inner command, which replaces the content with the linked data when a link exists and
 * then registers model items for elements with an xsi:type attribute. When there is a link, that
 * command is queued first on the document's depending command instead of being run at once. Model
 * items register here, and the first value change after the document is ready snapshots the
 * content so that reset can restore it.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.DependingCommand;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsLinking;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsLinkException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsInstance;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.Command;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Export(value = "XFormsInstance")
@ExportPackage(value = "emc.xforms")
public final class XFormsInstanceImpl
extends XFormsObjectImpl
implements XFormsInstance {

    private static final String TYPE_ATTR = "type";
    
    private static final String RESOURCE_ATTR = "resource";
    
    private static final String INSTANCE_LABEL = "instance";
    
    private static final String XSI_NAMESPACE =
        "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Set true on creation and on reset and, on each value change, to whether the model is
     * constructed; read through shouldRefresh.
     */
    boolean refresh;

    final Document instanceDocument;
    
    /**
     * Snapshot of the document's children, taken once; null until then, and reset does nothing
     * without it.
     */
    private DocumentFragment fragment;

    private XFormsAttrsLinking linking;

    private final List<XFormsModelItemImpl> modelItems =
            new LinkedList<XFormsModelItemImpl>();

    @NoExport
    XFormsInstanceImpl(XFormsModelImpl model) {
        super(model, (Element) null);
        instanceDocument = XMLParser.createDocument();
        // Model items are attached to nodes as user data under the null key; unregister reads
        // child nodes back the same way.
        instanceDocument.setUserData(null, new XFormsModelItemImpl(this), null);
        final Element instanceData = instanceDocument.createElement("instanceData");
        instanceDocument.appendChild(instanceData);
        refresh = true;
        // No link exists here, so the command only walks the empty root, which has no children to
        // register.
        new XFormsInstanceImplCommand().execute();
    }

    @NoExport
    XFormsInstanceImpl(XFormsModelImpl model, Element refNode) {
        super(model, refNode);
        getDocument().register(this);
        instanceDocument = XMLParser.createDocument();
        final Element anInstance = DomUtils.getFirstChildElement(refNode);
        if (anInstance != null) {
            // Exactly one top-level element is allowed; the error path is "#" plus the id, or
            // empty when there is no id.
            if (DomUtils.getNextSiblingElement(anInstance) != null) {
                final String id = getId();
                final String path = id == null ? "" : "#" + id;
                throw new XFormsLinkException(Locale.getErrors()
                        .multipleTopLevelElements(INSTANCE_LABEL), this, path);
            }
            // adoptNode moves the inline element out of the form's document into the instance
            // document.
            final Node instanceData = instanceDocument.adoptNode(anInstance);
            instanceDocument.appendChild(instanceData);
        }
        instanceDocument.setUserData(null, new XFormsModelItemImpl(this), null);
        linking = XFormsAttrsLinking.process(this);
        final XFormsInstanceImplCommand command = new XFormsInstanceImplCommand();
        // A resource attribute is tried only when no other link was found and there is no inline
        // content, so inline data takes precedence over it.
        if (linking == null && instanceDocument.getDocumentElement() == null) {
            linking = XFormsAttrsLinking.process(this, RESOURCE_ATTR);
        }
        if (linking == null) {
            command.execute();
        } else {
            final DependingCommand dcom =
                    getDocument().getDependingCommand();
            // Placed first so the content loads before other queued commands run; when the
            // returned data source has no list yet, the depending command also waits for it.
            dcom.addCommandAsFirst(command);
            final AbstractDataSource request = linking.refresh();
            if (request.getList() == null) {
                dcom.waitFor(request);
            }
        }
    }

    @Override
    @NoExport
    public Document getInstanceDocument() {
        return instanceDocument;
    }

    @NoExport
    public void onBeforeValueChange() {
        // The snapshot is taken once and only after the document is ready, so edits made during
        // start-up become part of the state that reset restores; cloneNode(true) makes a deep
        // copy.
        if (fragment == null && getDocument().isReady()) {
            fragment = instanceDocument.createDocumentFragment();
            Node child = instanceDocument.getFirstChild();
            while (child != null) {
                fragment.appendChild(child.cloneNode(true));
                child = child.getNextSibling();
            }
        }
        refresh = getModel().isConstructed();
        getModel().setDeferredUpdateFlags(false);
    }

    @NoExport
    public boolean shouldRefresh() {
        return refresh;
    }

    /**
     * Removes the item and, recursively, any items found as user data on descendant child nodes;
     * attributes are not visited.
     */
    @NoExport
    public void unregister(XFormsModelItemImpl modelItem) {
        modelItems.remove(modelItem);
        final Node node = modelItem.getInstanceDataNode();
        Node child = node.getFirstChild();
        while (child != null) {
            modelItem = (XFormsModelItemImpl) child.getUserData(null);
            if (modelItem != null) {
                unregister(modelItem);
            }
            child = child.getNextSibling();
        }
    }

    @Override
    @NoExport
    public List<XFormsModelItemImpl> getModelItems() {
        // A read-only view; register is the only way to add items.
        return Collections.unmodifiableList(modelItems);
    }

    void register(XFormsModelItemImpl modelItem) {
        // No duplicate check, so an item registered twice is listed twice.
        modelItems.add(modelItem);
    }

    /**
     * Restores the snapshot. Items are cleared because their nodes are discarded. The fragment is
     * cloned because appending a fragment moves its children out of it, which would leave it empty
     * for the next reset.
     */
    void reset() {
        if (fragment == null) {
            return;
        }
        refresh = true;
        modelItems.clear();
        DomUtils.removeChildren(instanceDocument);
        Node node = fragment.cloneNode(true);
        instanceDocument.appendChild(node);
    }
    
    /**
     * Finishes loading: when a link exists its value replaces the document's content, and then
     * typed elements are registered.
     */
    private class XFormsInstanceImplCommand implements Command {
        
        @Override
        public void execute() {
            if (linking != null) {
                final String value = linking.getValue();
                // A null value means the link could not be followed; the error names the
                // attribute's value.
                if (value == null) {
                    final String path = linking.getAttrValue();
                    throw new XFormsLinkException(
                            Locale.getErrors().linkTraverseException(path),
                            XFormsInstanceImpl.this, path);
                }
                try {
                    final XFormsInstanceImpl instance = XFormsInstanceImpl.this;
                    // Parsing happens before the old children are removed, so a DOMException from
                    // a bad value leaves the current content in place.
                    final Element instanceData = XMLParser.parse(value).getDocumentElement();
                    final Document document = instance.instanceDocument;
                    Node node = document.adoptNode(instanceData);
                    DomUtils.removeChildren(document);
                    document.appendChild(node);
                } catch (DOMException e) {
                    final String path = linking.getAttrValue();
                    throw new XFormsLinkException(
                            Locale.getErrors().linkProcessException(path),
                            XFormsInstanceImpl.this, path, e);
                }
            }
            final Element root = getInstanceDocument().getDocumentElement();
            if (root != null) {
                registerTypedElements(root, getModel());
            }
        }

        /**
         * Visits descendants depth first but not the root itself; XFormsModelItemImpl.get is
         * called for each element that carries xsi:type, and its return value is not used.
         */
        private void registerTypedElements(Element element, XFormsModelImpl model) {
            Element child = DomUtils.getFirstChildElement(element);
            while (child != null) {
                if (child.hasAttributeNS(XSI_NAMESPACE, TYPE_ATTR)) {
                    XFormsModelItemImpl.get(child);
                }
                registerTypedElements(child, model);
                child = DomUtils.getNextSiblingElement(child);
            }
        }
    }
    
    /**
     * Exported to script under the name getInstanceDocument, in place of the Java method of that
     * name, which is not exported.
     */
    @Export(value = "getInstanceDocument")
    public JavaScriptObject getJsInstanceDocument() {
        return DomUtils.getJsObject(instanceDocument);
    }
}
