/*
 * Reply getTaskInfoResponse carries a single TTask as its return element.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.api.TTask;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskInfoResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetTaskInfoResponse {

    // Named _return since return is a Java keyword; a null task means no return element is
    // marshalled.
    @XmlElement(name = "return")
    protected TTask _return;

    public TTask getReturn() {
        return _return;
    }

    public void setReturn(TTask value) {
        this._return = value;
    }

}
