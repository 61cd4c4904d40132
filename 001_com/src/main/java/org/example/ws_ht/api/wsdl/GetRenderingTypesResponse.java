/*
 * Binds the getRenderingTypesResponse reply: a list of QName values, each written as a return
 * element.
 */
package org.example.ws_ht.api.wsdl;

import javax.xml.namespace.QName;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRenderingTypesResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetRenderingTypesResponse {

    @XmlElement(name = "return")
    protected List<QName> _return;

    // Creates the list if null and returns it live; with no setter, callers add the QName values
    // to it.
    public List<QName> getReturn() {
        if (_return == null) {
            _return = new ArrayList<QName>();
        }
        return this._return;
    }

}
