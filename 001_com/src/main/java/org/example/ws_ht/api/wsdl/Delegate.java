/*
 * Carries a delegate request: the identifier and the organizational entity to delegate to, bound
 * in that order under the wsdl namespace.
 */
package org.example.ws_ht.api.wsdl;

import org.example.ws_ht.TOrganizationalEntity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delegate", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "organizationalEntity"
})
@SuppressWarnings("all")
public class Delegate {

    protected String identifier;
    // An absent element leaves this field null. A present but empty entity reads as empty user and
    // group lists, because those lists are created on first read.
    protected TOrganizationalEntity organizationalEntity;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public TOrganizationalEntity getOrganizationalEntity() {
        return organizationalEntity;
    }

    public void setOrganizationalEntity(TOrganizationalEntity value) {
        this.organizationalEntity = value;
    }

}
