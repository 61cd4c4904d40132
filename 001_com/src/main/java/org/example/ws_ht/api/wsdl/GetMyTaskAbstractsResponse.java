/*
 * Binds the getMyTaskAbstractsResponse reply: TTaskAbstract entries, each written as a return
 * element.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TTaskAbstract;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMyTaskAbstractsResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetMyTaskAbstractsResponse {

    // The underscore avoids the keyword return; the annotation keeps return as the element name.
    @XmlElement(name = "return")
    protected List<TTaskAbstract> _return;

    // Creates the list on first call and returns it live for filling.
    public List<TTaskAbstract> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TTaskAbstract>();
        }
        return this._return;
    }

}
