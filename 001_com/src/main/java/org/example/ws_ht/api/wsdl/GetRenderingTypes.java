/*
 * Binds the getRenderingTypes request, holding one identifier typed Object, so it is not
 * restricted to a string as in most requests here.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRenderingTypes", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier"
})
@SuppressWarnings("all")
public class GetRenderingTypes {

    protected Object identifier;

    public Object getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Object value) {
        this.identifier = value;
    }

}
