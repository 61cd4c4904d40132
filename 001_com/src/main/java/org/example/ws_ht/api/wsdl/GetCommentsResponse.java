/*
 * Reply getCommentsResponse holds a TComment list, marshalled as one return element per entry, in
 * list order.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TComment;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCommentsResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetCommentsResponse {

    @XmlElement(name = "return")
    protected List<TComment> _return;

    // No setter exists, so fill the reply by adding to the returned list; the list is created on
    // first access.
    public List<TComment> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TComment>();
        }
        return this._return;
    }

}
