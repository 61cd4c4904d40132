/*
 * Implements an XForms submission element: on an xforms-submit event it refreshes and validates
 * the model, serializes the chosen instance, and hands the body to the document's user interface
 * handler, which reports back through onSubmitDone or onSubmitError (also exported to JavaScript
 * with string arguments). The response is applied according to the replace attribute: parsed into
 * an instance node, written as text into a target node, or passed on in an xforms-submit-done
 * event, with "all" also replacing the whole document output. Method, resource and instance are
 * read lazily and cached, and resetState clears those caches while tracking whether a submission
 * is running, so a second submit during one is refused. Request headers come from header child
 * elements and are evaluated again on each getHeaders call.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.impl.URI;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xforms.gwt.client.XFormsSubmissionHandler;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsHasValueChild;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsComputeException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.Header;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

@Export(value = "XFormsSubmission")
@ExportPackage(value = "emc.xforms")
public class XFormsSubmissionImpl
        extends XFormsObjectImpl
        implements
            XFormsEventListener,
            HasAttrsSingleNode,
            XFormsSubmission {
    // --------------------------------------------------------------------------------------------
    // Inner classes
    // --------------------------------------------------------------------------------------------
    private final class DestructCommand
            implements
                Command {

        /**
         * Raw response text, passed unchanged to replaceAll.
         */
        private final String content;

        DestructCommand(String content) {
            this.content = content;
        }

        @NoExport
        @Override
        public void execute() {
            XFormsSubmissionImpl.this
                    .getDocument()
                    .getUserInterfaceHandler()
                    .replaceAll(XFormsSubmissionImpl.this, this.content);

        }

    }

    /**
     * Immutable name and value pair used both for outgoing request headers and for response
     * headers parsed from a raw string.
     */
    private static final class RequestHeader
            extends Header {

        private final String name;

        private final String value;

        RequestHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @NoExport
        @Override
        public String getName() {
            return this.name;
        }

        @NoExport
        @Override
        public String getValue() {
            return this.value;
        }

        @NoExport
        @Override
        public String toString() {
            return this.name + " : " + this.value;
        }
    }

    /**
     * One header child element of the submission. Its name and value children are compiled once in
     * the constructor, while their values are computed anew in each getHeaders call, so changes in
     * bound instance data show up in later submissions.
     */
    private static final class XFormsSubmissionHeader
            extends XFormsObjectImpl
            implements
                HasAttrsNodeSet {

        /**
         * Null when the header element has no node-set binding; getHeaders then produces at most
         * one header instead of one set per node.
         */
        private final XFormsAttrsNodeSet attrsNodeSet;

        /**
         * Compiled name children; a name whose expression cannot be computed is left out of this
         * list.
         */
        private final LinkedList<XFormsHasValueChild> names =
                new LinkedList<XFormsHasValueChild>();

        /**
         * Compiled value children; a value that fails to compute is stored as null, so a header is
         * still produced for it with an empty value.
         */
        private final LinkedList<XFormsHasValueChild> values =
                new LinkedList<XFormsHasValueChild>();

        protected XFormsSubmissionHeader(
                XFormsSubmissionImpl parent,
                Element element) {
            super(parent, element);

            this.attrsNodeSet =
                    XFormsAttrsNodeSet.process(this,
                            getContext(),
                            false);

            if (this.attrsNodeSet != null) {
                // The node-set is refreshed at once so it is usable before the first getHeaders
                // call.
                this.attrsNodeSet.refresh(-1);
            }

            Element e =
                    DomUtils.getFirstChildElementNS(getElement(),
                            "http://www.w3.org/2002/xforms", //$NON-NLS-1$
                            "name"); //$NON-NLS-1$

            while (e != null) {
                try {
                    this.names.add(new XFormsHasValueChild(this,
                            e,
                            false));
                } catch (XFormsComputeException ce) {
                    // names that cannot be computed are skipped
                }

                e =
                        DomUtils.getNextSiblingElementWithSameName(e);
            }

            e =
                    DomUtils.getFirstChildElementNS(getElement(),
                            "http://www.w3.org/2002/xforms", //$NON-NLS-1$
                            "value"); //$NON-NLS-1$

            while (e != null) {
                try {
                    this.values.add(new XFormsHasValueChild(
                            this,
                            e,
                            false));
                } catch (XFormsComputeException ce) {
                    // The null keeps a slot for the failed value; getHeaders turns it into an
                    // empty string.
                    this.values.add(null);
                }

                e =
                        DomUtils.getNextSiblingElementWithSameName(e);
            }
        }

        /**
         * Intentionally empty: the node-set is refreshed on demand in getHeaders rather than on
         * change notifications.
         */
        @NoExport
        @Override
        public void onChange(XFormsAttrsNodeSet attrsNodeSet) {
        }

        /**
         * Without a node-set, only the first name and first value are used, giving at most one
         * header. With a node-set, every node is crossed with every name and every value, each
         * evaluated in that node's context; for example 2 nodes, 1 name and 2 values give 4
         * headers, all with the same name per node. A name that fails or is empty adds nothing; a
         * failing value becomes an empty string.
         */
        List<Header> getHeaders() {
            List<Header> headers = new LinkedList<Header>();

            if (this.attrsNodeSet == null) {
                if (!this.names.isEmpty()) {
                    XFormsHasValueChild nameValue = this.names.getFirst();

                    nameValue.refresh();

                    String name = nameValue.getValue();

                    if ((name != null) && (name.length() != 0)) {
                        XFormsHasValueChild valueValue =
                                this.values.isEmpty() ? null : this.values.getFirst();

                        // A header with a valid name but no value child is still sent, with an
                        // empty value.
                        String value = ""; //$NON-NLS-1$

                        if (valueValue != null) {
                            valueValue.refresh();

                            value = valueValue.getValue();
                        }

                        headers.add(new RequestHeader(name,
                                value));
                    }
                }
            } else {
                // Refreshing here picks up nodes added or removed since the last call.
                this.attrsNodeSet.refresh(-1);

                for (Node node : this.attrsNodeSet.getNodes()) {
                    for (XFormsHasValueChild nameValue : this.names) {
                        String name;

                        try {
                            nameValue.refresh();

                            name = nameValue.getValue(node);
                        } catch (XFormsComputeException ce) {
                            continue;
                        }

                        // A null or empty name produces no header for this node.
                        if ((name == null) || (name.length() == 0)) {
                            continue;
                        }

                        for (XFormsHasValueChild valueValue : this.values) {
                            String value = ""; //$NON-NLS-1$

                            if (valueValue != null) {
                                try {
                                    valueValue.refresh();

                                    value = valueValue.getValue(node);
                                } catch (XFormsComputeException ce) {
                                }
                            }

                            headers.add(new RequestHeader(
                                    name,
                                    value));
                        }
                    }
                }
            }

            return headers;
        }
    }

    /**
     * Public constant, not read by any member shown here.
     */
    public static final String FORM_DATA_BOUNDARY =
            "Zm9ybXVsYS1zdWJtaXNzaW9uLWJvdW5kYXJ5"; //$NON-NLS-1$

    private static final String ALL = "all"; //$NON-NLS-1$

    private static final String INSTANCE = "instance"; //$NON-NLS-1$

    private static final String INSTANCE_VALUE = "instance"; //$NON-NLS-1$

    private static final String MEDIATYPE = "mediatype"; //$NON-NLS-1$

    private static final String METHOD = "method"; //$NON-NLS-1$

    private static final String MODE = "mode"; //$NON-NLS-1$

    private static final String OMIT_XML_DECLARATION =
            "omit-xml-declaration"; //$NON-NLS-1$

    private static final String RELEVANT = "relevant"; //$NON-NLS-1$

    private static final String REPLACE_ATTR = "replace"; //$NON-NLS-1$

    private static final String RESOURCE = "resource"; //$NON-NLS-1$

    private static final String SEPARATOR = "separator"; //$NON-NLS-1$

    private static final String SERIALIZATION = "serialization"; //$NON-NLS-1$

    private static final String STANDALONE = "standalone"; //$NON-NLS-1$

    private static final String TARGET = "target"; //$NON-NLS-1$

    private static final String TARGETREF = "targetref"; //$NON-NLS-1$

    private static final String VALIDATE = "validate"; //$NON-NLS-1$

    private static final String ACTION = "action"; //$NON-NLS-1$

    private static final String TEXT = "text"; //$NON-NLS-1$

    private static final String HEADER = "header"; //$NON-NLS-1$

    private static final String ERROR_TYPE = "error-type"; //$NON-NLS-1$

    private static final String RESPONSE_BODY = "response-body"; //$NON-NLS-1$

    private static final String SUBMISSION_BODY = "submission-body"; //$NON-NLS-1$

    /**
     * Maps each XForms method name to the HTTP verb actually sent; the three post variants all
     * become "post".
     */
    private static final Map<String, String> HTTP_METHODS =
            new HashMap<String, String>();

    /**
     * Lookup from an enum constant's string form back to the constant, filled in the static block,
     * so the serialization attribute must match that string exactly.
     */
    private static final Map<String, Serialization> SERIALIZATIONS_BY_NAME =
            new HashMap<String, Serialization>();

    /**
     * Serialization used when no serialization attribute is given, chosen by the XForms method
     * name.
     */
    private final static Map<String, Serialization> DEFAULT_SERIALIZATIONS =
            new HashMap<String, Serialization>();

    /**
     * Single-node binding of the submission element, created as soon as the object is built.
     */
    private final AttrSingleNodeImpl attrsSingleNode = AttrSingleNodeImpl.process(this);

    /**
     * Cached target instance; cleared by resetState so each submission resolves it again.
     */
    private XFormsInstanceImpl instance;

    /**
     * Cached method value, cleared by resetState.
     */
    private String method;

    /**
     * True from the start of submit until a result, error or cancellation calls resetState(false);
     * while true, further submits are refused.
     */
    private boolean submitting;

    /**
     * Cached replace attribute; resetState does not clear it, so it is read once per object.
     */
    private String replace;

    /**
     * Non-null only while xforms-submit-done is being dispatched, so handlers can read the
     * response through getResult.
     */
    private String result;

    /**
     * Header child wrappers, built on the first getHeaders call and reused afterwards.
     */
    private List<XFormsSubmissionHeader> headers;

    /**
     * Upload flag reported by the serializer after the last successful instance serialization.
     */
    private boolean hasUpload;

    /**
     * Created on the first getInstanceData call and kept for reuse.
     */
    private XFormsSerializer serializer;

    /**
     * Cached resource URI, cleared by resetState.
     */
    private String resource;

    /**
     * Cached serialization; like replace, it is not cleared by resetState.
     */
    private Serialization serialization;

    static {
        HTTP_METHODS.put("post", "post"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("get", "get"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("delete", "delete"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("put", "put"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("multipart-post", "post"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("form-data-post", "post"); //$NON-NLS-1$ //$NON-NLS-2$
        HTTP_METHODS.put("urlencoded-post", "post"); //$NON-NLS-1$ //$NON-NLS-2$

        DEFAULT_SERIALIZATIONS.put("post", Serialization.XML); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("get", Serialization.URLENCODED); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("delete", Serialization.URLENCODED); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("put", Serialization.XML); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("multipart-post", Serialization.RELATED); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("form-data-post",
                Serialization.FORM_DATA); //$NON-NLS-1$
        DEFAULT_SERIALIZATIONS.put("urlencoded-post",
                Serialization.URLENCODED); //$NON-NLS-1$

        for (Serialization serialization : Serialization.class
                .getEnumConstants()) {
            SERIALIZATIONS_BY_NAME.put(serialization.toString(),
                    serialization);
        }
    }

    @NoExport
    public static Header[] parseHeaders(final String responseHeaders) {
        if (responseHeaders == null) {
            return null;
        }

        String[] lines = responseHeaders.split("\n"); //$NON-NLS-1$

        Header[] headers = new Header[lines.length];

        for (int i = 0, c = lines.length; i < c; i++) {
            String line = lines[i];

            if (line.isEmpty()) {
                continue;
            }

            int index = line.indexOf(':');

            if (index < 0) {
                continue;
            }

            String name = line.substring(0, index).trim();
            String header = line.substring(index + 1).trim();

            headers[i] = new RequestHeader(name, header);
        }

        return headers;
    }

    @NoExport
    XFormsSubmissionImpl(XFormsModelImpl model, Element element) {
        super(model, element);

        AbstractXFormsAction.processActions(this, element, null);

        getDocument().register(this);
    }

    @NoExport
    public boolean containsUpload() {
        return this.hasUpload;
    }

    @NoExport
    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return this.attrsSingleNode;
    }

    @NoExport
    @Override
    public List<Header> getHeaders() {
        if (this.headers == null) {
            this.headers = new ArrayList<XFormsSubmissionHeader>();

            Element e =
                    DomUtils.getFirstChildElementNS(getElement(),
                            "http://www.w3.org/2002/xforms", //$NON-NLS-1$
                            HEADER);

            while (e != null) {
                this.headers.add(new XFormsSubmissionHeader(
                        this,
                        e));

                e = DomUtils.getNextSiblingElementWithSameName(e);
            }
        }

        List<Header> result = new ArrayList<Header>();

        for (XFormsSubmissionHeader header : this.headers) {
            result.addAll(header.getHeaders());
        }

        return result;
    }

    @NoExport
    public String getHTTPMethod() {
        String method = HTTP_METHODS.get(getMethod());

        return (method == null) ? "post" : method; //$NON-NLS-1$
    }

    @NoExport
    @Override
    public String getInstanceData(Serialization serialization) {
        // The serializer is kept in a field because serialize later reads its upload flag.
        if (this.serializer == null) {
            this.serializer = new XFormsSerializer();
        }

        return this.serializer.serialize(this, serialization);
    }

    @Override
    public String getMediatype() {
        String result = getAttribute(MEDIATYPE);

        return (result == null) ? getSerialization().toString() : result;
    }

    @Override
    public String getMethod() {
        if (this.method == null) {
            this.method = XFormsHasValueChild.getValue(this, METHOD);
        }

        return this.method;
    }

    @NoExport
    @Override
    public Mode getMode() {
        // Only a value equal to the string form of SYNCHRONOUS selects synchronous mode; any other
        // value, including a misspelling, stays asynchronous.
        Mode result = Mode.ASYNCHRONOUS;

        String mode = getAttribute(MODE);

        // synchronous|asynchronous: default asynchronous
        if ((mode != null) &&
                Mode.SYNCHRONOUS.toString().equals(mode)) {
            result = Mode.SYNCHRONOUS;
        }

        return result;
    }

    @Override
    public String getReplace() {
        if (this.replace == null) {
            this.replace = getAttribute(REPLACE_ATTR);

            // default to ALL
            if (this.replace == null) {
                this.replace = ALL;
            }
        }

        return this.replace;
    }

    @Override
    public String getResource() {
        if (this.resource == null) {
            this.resource = XFormsHasValueChild.getValue(this, RESOURCE);

            if (this.resource == null) {
                this.resource = getAttribute(ACTION);

                if (this.resource == null) {
                    this.resource = ""; //$NON-NLS-1$
                }
            }
        }

        return this.resource;
    }

    @Override
    public String getResult() {
        return this.result;
    }

    @NoExport
    public Serialization getSerialization() {
        if (this.serialization == null) {
            String serialization = getAttribute(SERIALIZATION);

            if (serialization == null) {
                this.serialization = DEFAULT_SERIALIZATIONS.get(getMethod());
            } else {
                this.serialization = SERIALIZATIONS_BY_NAME.get(serialization);
            }

            if (this.serialization == null) {
                this.serialization = Serialization.XML;
            }
        }

        return this.serialization;
    }

    @NoExport
    @Override
    public void onChange(AttrsSingleNode attrsSelf) {
    }

    @NoExport
    @Override
    public void onSubmitDone(
            String responseText,
            int statusCode,
            Header[] headers,
            String statusText) {
        Map<String, Object> contextInfo = createResponseMap(statusCode,
                headers,
                statusText);
        if (responseText == null) {
            dispatchError(contextInfo,
                    ErrorType.RESOURCE_ERROR,
                    ""); //$NON-NLS-1$
        } else if (INSTANCE.equals(getReplace())) {
            replaceInstanceData(responseText,
                    contextInfo);
        }

        else if (TEXT.equals(getReplace())) {
            Node n = findTargetNode();

            if (n != null) {
                // Text content replaces all existing children of the target node.
                n.setTextContent(responseText);
                applyResultToNode(responseText,
                        n,
                        contextInfo);

                // The post-submission processing is complete at this point.
                resetState(false);
            } else {
                dispatchError(contextInfo,
                        ErrorType.TARGET_ERROR,
                        ""); //$NON-NLS-1$
            }
        } else {
            // State is reset before dispatch so a handler of xforms-submit-done can start a new
            // submission.
            resetState(false);

            this.result = responseText;

            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SUBMIT_DONE,
                    this,
                    contextInfo);

            this.result = null;

            // If the value of the replace attribute is "all", then replace the
            // document output.
            if (ALL.equals(getReplace())) {
                getDocument().destruct(new DestructCommand(
                        responseText));
            }
        }
    }

    @NoExport
    @Override
    public void onSubmitDone(Response response) {
        onSubmitDone(
                response.getText(),
                response.getStatusCode(),
                response.getHeaders(),
                response.getStatusText());
    }

    @NoExport
    @Override
    public void onSubmitError(
            ErrorType errorType,
            int statusCode,
            Header[] headers,
            String statusText,
            String responseText) {
        dispatchError(createResponseMap(
                statusCode,
                headers,
                statusText),
                errorType,
                responseText);
    }

    @NoExport
    @Override
    public void onXFormsEvent(XFormsEvent event) {
        // Only xforms-submit starts a submission; other events are ignored.
        if (event.getName() == XFormsEvent.Name.XFORMS_SUBMIT) {
            submit();
        }
    }

    @NoExport
    @Override
    public void setType(XSAnyType<?> type) {
    }

    /**
     * Without an instance attribute, the instance holding the bound node is used; otherwise the
     * named instance is looked up in the model, with a null id when neither applies. Failure
     * throws a binding exception naming the id, and the result is cached until resetState.
     */
    XFormsInstanceImpl getInstance() {
        if (this.instance == null) {
            String id = getAttribute(INSTANCE);

            if ((id == null) && (this.attrsSingleNode != null) &&
                    (this.attrsSingleNode.getInstanceNode() != null)) {
                this.instance =
                        this.attrsSingleNode.getInstanceNode()
                                .getInstance();
            } else {
                this.instance = getModel().getInstance(id);
            }

            if (this.instance == null) {
                throw new XFormsBindingException(Locale.getErrors().bindException(
                        id,
                        INSTANCE), this);
            }
        }

        return this.instance;
    }

    boolean getOmitXMLDeclaration() {
        return getBooleanAttribute(OMIT_XML_DECLARATION, false);
    }

    boolean getRelevant() {
        // Relevance pruning defaults to on, except for serialization NONE.
        return getBooleanAttribute(
                RELEVANT,
                getSerialization() != Serialization.NONE);
    }

    String getSeparator() {
        String separator = getAttribute(SEPARATOR);

        // Separator for encoded pairs, "&" unless the attribute says otherwise.
        return (separator == null) ? "&" : separator;
    }

    String getStandalone() {
        return getAttribute(STANDALONE);
    }

    private void applyResultToNode(
            String responseText,
            Node n,
            Map<String, Object> contextInfo) {
        // The before and after change calls notify the item of the new value before the full model
        // cycle runs, so bound controls see the change.
        XFormsModelItemImpl mi = XFormsModelItemImpl.get(n);

        mi.onBeforeValueChange();
        mi.onAfterValueChange();

        // Rebuild -> recalculate -> revalidate -> refresh
        XFormsModelImpl model = mi.getModel();

        model.rebuild();
        model.recalculate();
        model.revalidate();
        model.refresh();

        // The body is visible through getResult only during the dispatch below.
        this.result = responseText;

        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SUBMIT_DONE,
                this,
                contextInfo);

        this.result = null;
    }

    /**
     * Resolves the resource against the host page base URL, so a relative value such as "save" is
     * accepted; empty or malformed values are rejected.
     */
    private boolean isResourceValid() {
        getResource();

        if ((this.resource == null) || this.resource.isEmpty()) {
            return false;
        }
        try {
            URI hostURI = new URI(GWT.getHostPageBaseURL());
            new URI(hostURI, this.resource);
        } catch (URI.MalformedURIException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the context map for submit-done and submit-error events. A status code of zero or
     * below, as used for local failures, is reported as NaN. Each header becomes a detached header
     * element with name and value children, created in the form's document; null entries from
     * parseHeaders are skipped.
     */
    private Map<String, Object> createResponseMap(
            final int statusCode,
            final Header[] headers,
            final String statusText) {
        Double status =
                (statusCode > 0) ? Double.valueOf(statusCode) : Double.NaN;

        // Create response map
        Map<String, Object> map = new HashMap<String, Object>();

        List<Element> domHeaders = new ArrayList<Element>();

        if (headers != null) {
            Document document = getElement().getOwnerDocument();

            for (Header h : headers) {
                if (h != null) {
                    Node header = document.createElement(HEADER);
                    Node name = document.createElement("name"); //$NON-NLS-1$
                    name.setTextContent(h.getName());
                    Node value = document.createElement("value"); //$NON-NLS-1$
                    value.setTextContent(h.getValue());

                    header.appendChild(name);
                    header.appendChild(value);

                    domHeaders.add((Element) header);
                }
            }
        }

        // -- resource-uri
        map.put(RESOURCE + "-uri", getResource()); //$NON-NLS-1$

        // -- response-status-code
        map.put("response-status-code", status); //$NON-NLS-1$

        // -- response-headers
        map.put("response-headers", domHeaders); //$NON-NLS-1$

        // -- response-reason-phrase
        map.put("response-reason-phrase", statusText); //$NON-NLS-1$

        return map;
    }

    /**
     * Adds error-type and response-body only when given, then ends the submission with
     * resetState(false) before dispatching, so error handlers can submit again.
     */
    private void dispatchError(
            Map<String, Object> map,
            ErrorType errorType,
            String body) {
        if (errorType != null) {
            map.put(
                    ERROR_TYPE,
                    errorType.toString());
        }

        if (body != null) {
            map.put(RESPONSE_BODY, body);
        }

        resetState(false);

        XFormsEvent.dispatch(
                XFormsEvent.Name.XFORMS_SUBMIT_ERROR,
                this,
                map);
    }

    /**
     * Parses the attribute as an XML Schema boolean; a missing attribute gives the default.
     */
    private boolean getBooleanAttribute(String name, boolean defaultValue) {
        Attr attr = getElement().getAttributeNode(name);

        return (attr == null) ? defaultValue : new XSBoolean().getValue(
                attr).booleanValue();
    }

    /**
     * The separate document gets the instance document's user data under the null key, letting a
     * handler's text be linked back to the instance.
     */
    private Text createBodyText() {
        Document doc = XMLParser.createDocument();

        // The text node starts empty. Handlers of xforms-submit-serialize may fill it to supply
        // the submission body themselves. The instance's own item lets the parentless text find
        // its instance, so no new item is registered.
        doc.setUserData(null, getInstance().getInstanceDocument().getUserData(null), null);

        return doc.createTextNode(""); //$NON-NLS-1$
    }

    /**
     * For replace "instance" or "text", targetref is tried before target; without either, the
     * instance's document element is the target. The expression is evaluated against that element
     * and its first node is used. Instance replacement needs an element, and a read-only parent
     * blocks it because the parent's children change; for text the node's own read-only state
     * counts. A null result leads to a target-error.
     */
    private Node findTargetNode() {
        String ref = null;

        boolean instance = INSTANCE.equals(getReplace());

        if (instance || TEXT.equals(getReplace())) {
            ref = getAttribute(TARGETREF);

            if (ref == null) {
                ref = getAttribute(TARGET);
            }
        }

        Element instanceElement =
                getInstance().getInstanceDocument().getDocumentElement();

        if (ref == null) {
            return instanceElement;
        }
        Node node =
                XFormsXPath.evaluate(getDocument().createXPathQuery(ref),
                        getXPathContext(),
                        instanceElement)
                        .getNodeSetValue()
                        .getFirst();

        // An empty node-set also ends here.
        if ((node == null) ||
                ((instance) && !(node instanceof Element))) {
            return null;
        }
        XFormsModelItemImpl mi =
                XFormsModelItemImpl.get(instance ? node.getParentNode()
                        : node);

        if ((mi != null) && mi.isReadonly()) {
            return null;
        }
        return node;
    }

    private boolean isValidationEnabled() {
        return getBooleanAttribute(
                VALIDATE,
                getSerialization() != Serialization.NONE);
    }

    /**
     * Exported string form of the submission mode.
     * @return The mode of the submission.
     */
    @Export(value = "getMode")
    public String getModeName() {
        return getMode().toString();
    }

    @Export(value = "onSubmitDone")
    public void submitDoneFromStrings(
            String responseText,
            int statusCode,
            String responseHeaders,
            String statusText) {
        onSubmitDone(
                responseText,
                statusCode,
                parseHeaders(responseHeaders),
                statusText);
    }

    @Export(value = "onSubmitError")
    public void submitErrorFromStrings(
            String errorType,
            int statusCode,
            String responseHeaders,
            String statusText,
            String responseText) {
        ErrorType error;

        if (errorType == null) {
            error = null;
        } else {
            try {
                error = Enum.valueOf(ErrorType.class, errorType
                        .toUpperCase().replace('-', '_'));
            } catch (IllegalArgumentException ex) {
                error = null;
            }
        }

        onSubmitError(
                error,
                statusCode,
                parseHeaders(responseHeaders),
                statusText,
                responseText);
    }

    /**
     * Parses the response body and replaces the target node of the instance
     * with its document element.
     * @param responseText The response body of the request.
     * @param contextInfo The information passed with the dispatched event.
     */
    private void replaceInstanceData(
            String responseText,
            Map<String, Object> contextInfo) {
        Node n = findTargetNode();

        if (n != null) {
            try {
                Document newDocument = XMLParser.parse(responseText);

                Element newNode = newDocument.getDocumentElement();
                // Adoption moves the parsed element into the instance's document first;
                // replaceChild would fail with a node from another document.
                Node newNodeImported =
                        n.getOwnerDocument().adoptNode(newNode);
                n.getParentNode().replaceChild(
                        newNodeImported,
                        n);

                applyResultToNode(
                        responseText,
                        newNodeImported,
                        contextInfo);
                // re-evaluate repeats after replacing the instance
                getModel().evaluateRepeats();

                // The post-submission processing is complete at this point.
                resetState(false);
            } catch (DOMException ex) {
                dispatchError(
                        contextInfo,
                        ErrorType.PARSE_ERROR,
                        ""); //$NON-NLS-1$
            }
        } else {
            dispatchError(
                    contextInfo,
                    ErrorType.TARGET_ERROR,
                    ""); //$NON-NLS-1$
        }
    }

    /**
     * Returns an empty string for serialization NONE, the serialized instance or a
     * handler-supplied body otherwise, and null when serialization yields no data, after
     * dispatching no-data. Handlers of xforms-submit-serialize get an empty text node, and any
     * text they write there replaces instance serialization.
     */
    private String serialize() {
        String content = ""; //$NON-NLS-1$

        // Serialize unless the serialization is "none"
        if (getSerialization() != Serialization.NONE) {
            Map<String, Object> contextInfo = new HashMap<String, Object>();

            // -- submission-body
            Text text = createBodyText();

            // -- submission-body
            contextInfo.put(SUBMISSION_BODY, text);

            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SUBMIT_SERIALIZE,
                    this,
                    contextInfo);

            if (text.getLength() == 0) {
                // Serialize the data from the instance data of the selected
                // instance
                content = getInstanceData(null);

                if (content == null) {
                    onSubmitError(ErrorType.NO_DATA,
                            -1,
                            null,
                            null,
                            null);

                    content = null;
                } else {
                    // The upload flag is updated only on this path; a handler-supplied body leaves
                    // the previous value.
                    this.hasUpload = this.serializer.containsUpload();
                }
            } else {
                // A model item attached to the handler's text node is unregistered so it does not
                // stay among the instance's items.
                XFormsModelItemImpl mi =
                        (XFormsModelItemImpl) text.getUserData(null);

                if (mi != null) {
                    getInstance().unregister(mi);
                }

                content = text.getData();
            }
        }

        return content;
    }

    /**
     * Acts only when the running flag actually changes, so a second resetState(false) after an
     * error is harmless. Clearing instance, method and resource makes the next submission read
     * them again.
     */
    private void resetState(boolean submitting) {
        if (submitting != this.submitting) {
            this.instance = null;
            this.method = null;
            this.resource = null;

            this.submitting = submitting;
        }
    }

    /**
     * Order matters: in-progress check, state reset, model update, binding refresh, validation,
     * resource check, serialization, handler approval, and only then the UI handler's submit. Each
     * failing step dispatches an error and returns, and errors from the UI handler become a
     * resource error carrying the exception message.
     */
    private void submit() {
        // An event xforms-submit-error is dispatched with an error-type of 
        // submission-in-progress and terminated if the attempt to submit 
        // occurs during the course of a previous submission.
        if (this.submitting) {
            // Dispatched directly rather than through dispatchError, which would reset the running
            // submission's flag.
            Map<String, Object> contextInfo = createResponseMap(
                    -1,
                    null,
                    null);

            contextInfo.put(
                    ERROR_TYPE,
                    ErrorType.SUBMISSION_IN_PROGRESS.toString());

            XFormsEvent.dispatch(
                    XFormsEvent.Name.XFORMS_SUBMIT_ERROR,
                    this,
                    contextInfo);

            return;
        }

        // Marks the submission as running and clears cached values so this submission reads fresh
        // ones.
        resetState(true);

        // The model MUST be rebuilt, recalculated and revalidated before any
        // submission
        getModel().updateDataModel();

        if (this.attrsSingleNode != null) {
            this.attrsSingleNode.refresh(-1);
        }

        // Validate the model items unless validation is disabled
        if (isValidationEnabled() &&
                !areModelItemsValid()) {

            Map<String, Object> contextInfo = createResponseMap(
                    -1,
                    null,
                    null);

            dispatchError(
                    contextInfo,
                    ErrorType.VALIDATION_ERROR,
                    null);

            return;
        }

        // Check if resource is valid
        boolean isResourceValid = isResourceValid();

        // Serialize the data
        String body = serialize();

        // Serialization failed; the error has already been dispatched
        if (body == null) {
            return;
        }

        XFormsSubmissionHandler submissionHandler = 
                getDocument().getSubmissionHandler();

        // The submission handler may cancel the submission
        if ((submissionHandler == null) ||
                submissionHandler.onSubmit(this, body)) {

            if (isResourceValid) {

                try {
                    getDocument().getUserInterfaceHandler().submit(this, body);
                } catch (Exception e) {
                    onSubmitError(ErrorType.RESOURCE_ERROR, -1, null, null, e
                            .getMessage());
                }
            } else {

                // The resource is missing or not a valid URI
                onSubmitError(ErrorType.RESOURCE_ERROR, -1, null, null, null);
            }
        } else {
            // A cancelling handler ends the submission so a later submit is accepted.
            resetState(false);
        }
    }

    /**
     * Checks every instance of the model, not only the submitted one. Only relevant items count;
     * one fails when invalid, or when required with empty text content, for example a required
     * empty field.
     */
    private boolean areModelItemsValid() {
        for (XFormsInstanceImpl instance : getModel().getInstances()) {
            for (XFormsModelItemImpl mi : instance.getModelItems()) {
                if (mi.isRelevant() &&
                        (!mi.isValid() || (mi.isRequired() && mi
                                .getInstanceDataNode().getTextContent()
                                .isEmpty()))) {
                    return false;
                }
            }
        }

        return true;
    }
}
