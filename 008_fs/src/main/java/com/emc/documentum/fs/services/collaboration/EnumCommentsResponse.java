/*
 * JAXB response wrapper for enumComments carrying a list of Comment objects, each bound as a
 * "return" element through the annotated field.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumCommentsResponse", propOrder = {
        "_return"
})
public class EnumCommentsResponse {

    @XmlElement(name = "return")
    protected List<Comment> _return;

    // Creates an empty list on first access when none was bound, so it never returns null; with no
    // setter, callers fill the returned live list directly.
    public List<Comment> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Comment>();
        }
        return this._return;
    }

}
