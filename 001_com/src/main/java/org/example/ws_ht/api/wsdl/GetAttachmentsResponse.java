/*
 * Binds the getAttachmentsResponse reply: TAttachment values as repeated return elements.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TAttachment;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAttachmentsResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetAttachmentsResponse {

    // The leading underscore avoids the Java keyword return; the annotation keeps return as the
    // XML name.
    @XmlElement(name = "return")
    protected List<TAttachment> _return;

    // Returns the live list, creating it on first call, so it is never null.
    public List<TAttachment> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TAttachment>();
        }
        return this._return;
    }

}
