/*
 * Binds the getRendering request: an identifier plus a renderingType QName.
 */
package org.example.ws_ht.api.wsdl;

import javax.xml.namespace.QName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRendering", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "renderingType"
})
@SuppressWarnings("all")
public class GetRendering {

    // Unlike the string identifiers of most requests in this package, this one is typed Object, so
    // it is not limited to a string.
    protected Object identifier;
    // A QName, so the value carries a namespace URI and a local part.
    protected QName renderingType;

    public Object getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Object value) {
        this.identifier = value;
    }

    public QName getRenderingType() {
        return renderingType;
    }

    public void setRenderingType(QName value) {
        this.renderingType = value;
    }

}
