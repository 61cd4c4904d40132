/*
 * Answers the SOAP runXQuery call by building one ExecuteXQueryOperation from the request's three
 * optional wrappers and running it through the running application as its application user. A
 * blank or absent context URI runs the query against the main store. Otherwise the URI is parsed
 * and resolved for that user, and its store child's XML node becomes the query's context. The
 * operation carries a ResultValues handler, whose transformXQueryResult turns the raw item
 * iterator into ResultValue objects. Any DDSException on the way, including the one raised when no
 * application is running, leaves as an XQueryServiceException with the same message and cause.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.library.xquery.ExecuteXQueryOperation;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.xquery.XQueryResultHandler;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * SOAP endpoint of the XQuery web service (published by WEB-INF/sun-jaxws.xml). The query runs through
 * the application's XQuery operation, as the GWT-RPC XQueryService runs it, as the application user: on
 * the node that the context URI names, or without one on the main store. Each item of the result is
 * one ResultValue: a node serialized as XML, an atomic value as its string.
 */
@WebService(serviceName = "XQueryService", name = "XQueryServicePort", portName = "XQueryServicePort", targetNamespace = XQueryServiceWebService.NAMESPACE)
public class XQueryServiceWebService {

    /**
     * Kept in one constant so the service, its result, parameters and both wrapper elements all
     * name the same target namespace.
     */
    static final String NAMESPACE = "http://xquery.services.dds.xml.documentum.emc.com/";

    /**
     * Each of the three parameters may be null: null properties mean read-only, and a null query
     * passes a null text on to the operation.
     */
    @WebMethod(operationName = "runXQuery")
    @WebResult(name = "Result", targetNamespace = NAMESPACE)
    @RequestWrapper(localName = "runXQuery", targetNamespace = NAMESPACE, className = "com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws.RunXQuery")
    @ResponseWrapper(localName = "runXQueryResponse", targetNamespace = NAMESPACE, className = "com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws.RunXQueryResponse")
    public List<ResultValue> runXQuery(
            @WebParam(name = "XQueryContext", targetNamespace = NAMESPACE) XQueryContext context,
            @WebParam(name = "XQuery", targetNamespace = NAMESPACE) XQuery query,
            @WebParam(name = "XQueryProperties", targetNamespace = NAMESPACE) XQueryProperties properties)
            throws XQueryServiceException {
        Application application = DDS.getApplication();
        try {
            // Checked inside the try so that a missing application is reported through the same
            // XQueryServiceException path as failures from resolving or executing.
            if (application == null) {
                throw new DDSException("No application is running");
            }
            User user = application.getApplicationUser();
            String uri = context == null ? null : context.getUri();
            String text = query == null ? null : query.getText();
            // Absent properties give true, so a query runs read-only unless the caller sends
            // properties that turn it off.
            boolean readOnly = properties == null || properties.isReadOnly();
            // An empty string counts as no URI, so "" runs on the main store and never reaches
            // DDSURI.parseURI. The two constructors take their arguments in different orders:
            // store first for the main store, query text first for a resolved node.
            ExecuteXQueryOperation operation = uri == null || uri.length() == 0
                ? new ExecuteXQueryOperation(application.getMainStore(), text, null, new ResultValues(), readOnly)
                : new ExecuteXQueryOperation(text, application.getDefaultURIResolver().resolveURI(DDSURI.parseURI(uri), user)
                    .getStoreChild().asXMLNode(), null, new ResultValues(), readOnly);
            // Runs as the same user that resolved the context URI above.
            return application.execute(user, operation);
        } catch (DDSException e) {
            // The DDSException stays attached as the cause, and its message is carried over.
            throw new XQueryServiceException(e.getMessage(), e);
        }
    }

    /** The items of a result as ResultValues. */
    private static final class ResultValues implements XQueryResultHandler {

        /**
         * Expects input to be an Iterator of XhiveXQueryValueIf items. Items keep their order in
         * the returned list, and an empty iterator gives an empty list.
         */
        public Object transformXQueryResult(Object input) {
            List<ResultValue> values = new ArrayList<ResultValue>();
            for (Iterator<?> items = (Iterator<?>) input; items.hasNext();) {
                XhiveXQueryValueIf item = (XhiveXQueryValueIf) items.next();
                if (item.isNode()) {
                    Node node = item.asNode();
                    // A Document has no owner document (getOwnerDocument returns null for it), so
                    // a document result supplies its own DOMImplementation.
                    Document owner = node instanceof Document ? (Document) node : node.getOwnerDocument();
                    LSSerializer serializer = ((DOMImplementationLS) owner.getImplementation()).createLSSerializer();
                    // Without this, each serialized node could start with an XML declaration; with
                    // it, a node serializes as a bare fragment such as <a/>.
                    serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
                    values.add(new ResultValue(serializer.writeToString(node)));
                } else {
                    // Atomic items such as numbers or strings are sent as their string form.
                    values.add(new ResultValue(item.asString()));
                }
            }
            return values;
        }
    }
}
