/*
 * Binds the setGenericHumanRoleResponse element, an empty reply with no fields that marshals with
 * no child content.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setGenericHumanRoleResponse", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {

})
@SuppressWarnings("all")
public class SetGenericHumanRoleResponse {


}
