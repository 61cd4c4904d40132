/*
 * Binds the getAttachmentInfosResponse reply: a TAttachmentInfo list written as repeated return
 * elements.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TAttachmentInfo;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAttachmentInfosResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetAttachmentInfosResponse {

    @XmlElement(name = "return")
    protected List<TAttachmentInfo> _return;

    // Creates the list on first call and returns the live list; callers add entries to it, as
    // there is no setter, and an absent list reads as empty.
    public List<TAttachmentInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<TAttachmentInfo>();
        }
        return this._return;
    }

}
