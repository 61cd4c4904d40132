/*
 * Reply getRenderingResponse is one return element of any content.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRenderingResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetRenderingResponse {

    // Named with an underscore because return is a Java keyword; an Object field, so callers check
    // the runtime type before casting the rendering.
    @XmlElement(name = "return")
    protected Object _return;

    public Object getReturn() {
        return _return;
    }

    public void setReturn(Object value) {
        this._return = value;
    }

}
