/*
 * Provides a message action whose text comes from one of three sources. The first is a single-node
 * binding. The second is an XFormsAttrsLinking, tried only when there is no binding. The third is
 * the element's own text and XForms output children. Running the action refreshes whichever source
 * is present and hands this object to the document's user-interface handler. Data-change events
 * from the linking are passed on to the listeners added here, and those listeners are cleared at
 * the start of each run.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.DataChangeListenerCollection;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.xforms.gwt.client.action.XFormsMessage;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsLinking;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The message element implementation.
 */
public class XFormsMessageImpl extends AbstractXFormsAction implements DataChangeListener, HasAttrsSingleNode,
        XFormsMessage {

    private final static String LEVEL_ATTR = "level";

    private final XFormsAttrsLinking attrsLinking;
    private final AttrSingleNodeImpl singleNode;

    /**
     * Created lazily by addDataChangeListener and null until the first listener is added.
     */
    private DataChangeListenerCollection listeners;

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsMessageImpl(XFormsObjectImpl parent, Element element) {
        super(parent, element);

        singleNode = AttrSingleNodeImpl.processAction(this);
        if (singleNode == null) {
            attrsLinking = XFormsAttrsLinking.process(this);
        } else {
            attrsLinking = null;
        }
    }

    @Override
    public void executeAction() {
        if (listeners != null) {
            // Drops listeners from earlier runs so they stop receiving change events.
            listeners.clear();
        }

        if (attrsLinking == null) {
            if (singleNode != null) {
                singleNode.refresh(-2);
            }
        } else {
            // Subscribes this message to the refreshed linking, so its changes reach onDataChange
            // and from there every listener.
            attrsLinking.refresh().addDataChangeListener(this);
        }

        getDocument().getUserInterfaceHandler().execute(this);
    }

    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return singleNode;
    }

    @Override
    public void onChange(AttrsSingleNode parent) {
        // nothing to do here
    }

    @Override
    public String getValue() {
        if (attrsLinking == null) {
            if (singleNode == null) {
                StringBuilder value = new StringBuilder();
                // Only direct children count, in document order. Text nodes and output elements in
                // the XForms namespace contribute; other elements are skipped.
                for (Node child = getElement().getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        if ("output".equals(child.getLocalName())
                            && "http://www.w3.org/2002/xforms".equals(child.getNamespaceURI())) {
                            // A new XFormsOutputImpl is built on each call, so the output value is
                            // obtained again every time the text is read.
                            value.append(new XFormsOutputImpl(this, (Element) child).getValue());
                        }
                    } else if (child instanceof Text) {
                        value.append(((Text) child).getData());
                    }
                }
                return value.toString();
            } else {
                return singleNode.getValue();
            }
        } else {
            return attrsLinking.getValue();
        }
    }

    public void addDataChangeListener(DataChangeListener listener) {
        if (listeners == null) {
            listeners = new DataChangeListenerCollection();
        }
        listeners.add(listener);
    }

    @Override
    public void onDataChange(SourcesDataChangeEvents linking) {
        if (listeners == null) {
            return;
        }
        for (Iterator<?> iter = listeners.iterator(); iter.hasNext();) {
            ((DataChangeListener) iter.next()).onDataChange(linking);
        }
    }

    @Override
    public String getLevel() {
        // Defaults to "modal" when the level attribute is absent.
        String level = getAttribute(LEVEL_ATTR);
        if (level == null) {
            return "modal";
        } else {
            return level;
        }
    }
}
