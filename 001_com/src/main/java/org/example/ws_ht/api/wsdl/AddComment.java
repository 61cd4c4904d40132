/*
 * Carries an add-comment request: the identifier and the comment text, bound in that order. Unlike
 * TComment, it has no fields for author or time.
 */
package org.example.ws_ht.api.wsdl;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addComment", namespace = "http://www.example.org/WS-HT/api/wsdl", propOrder = {
    "identifier",
    "text"
})
@SuppressWarnings("all")
public class AddComment {

    protected String identifier;
    protected String text;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

}
