/*
 * Binds the getMyTasksResponse reply: a TTask list, each entry marshalled as a return element.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TTask;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMyTasksResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetMyTasksResponse {

    @XmlElement(name = "return")
    protected List<TTask> _return;

    // Returns the same live list each call, creating it first if null; there is no setter, so
    // callers add to it.
    public List<TTask> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TTask>();
        }
        return this._return;
    }

}
