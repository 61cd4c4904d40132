/*
 * Binds the queryResponse reply, which wraps one TTaskQueryResultSet as its return element.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TTaskQueryResultSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class QueryResponse {

    // The underscore is needed because return is a Java keyword; the annotation maps it back, and
    // null leaves the element out.
    @XmlElement(name = "return")
    protected TTaskQueryResultSet _return;

    public TTaskQueryResultSet getReturn() {
        return _return;
    }

    public void setReturn(TTaskQueryResultSet value) {
        this._return = value;
    }

}
