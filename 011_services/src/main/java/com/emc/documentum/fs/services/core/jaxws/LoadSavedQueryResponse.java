/*
 * Maps the loadSavedQueryResponse element, whose single return child holds the SavedQuery produced
 * for a loadSavedQuery message.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.query.SavedQuery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loadSavedQueryResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "loadSavedQueryResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class LoadSavedQueryResponse {

    /**
     * The underscore avoids the Java keyword return, while the annotation keeps return as the
     * unqualified XML element name; the field is null if that element is absent.
     */
    @XmlElement(name = "return", namespace = "")
    private SavedQuery _return;

    /**
     * 
     * @return
     *     returns SavedQuery
     */
    public SavedQuery getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(SavedQuery _return) {
        this._return = _return;
    }

}
