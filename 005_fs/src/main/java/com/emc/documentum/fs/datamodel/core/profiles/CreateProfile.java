package com.emc.documentum.fs.datamodel.core.profiles;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * This profile controls inherent options for Create operation.
 * </p>
 */

@XmlType(name = "CreateProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateProfile extends Profile {
    /**
     * With field access, JAXB sets documentLabels directly and skips the lazy getter, so the field
     * can still be null after unmarshalling. Read it through getDocumentLabels.
     */
    @XmlAttribute
    private boolean documentCheckout;

    @XmlElement(name = "DocumentLabels")
    private List<String> documentLabels;

    public CreateProfile() {
    }

    /**
     * The caller's list is stored as given, not copied, so later changes through either reference
     * show up in both.
     */
    public CreateProfile(boolean documentCheckout, List<String> documentLabels) {
        this.documentCheckout = documentCheckout;
        this.documentLabels = documentLabels;
    }

    /**
     * Pass <code>true</code> if you want the DFS service to check out the newly-created document.
     */
    public void setDocumentCheckout(boolean documentCheckout) {
        this.documentCheckout = documentCheckout;
    }

    public boolean isDocumentCheckout() {
        return documentCheckout;
    }

    /**
     * List of labels to be applied to the created document version (only applicable for documents). The list is
     * created lazily on first access.
     */
    public List<String> getDocumentLabels() {
        if (null == this.documentLabels) {
            this.documentLabels = new ArrayList<String>();
        }
        return documentLabels;
    }

    /* (non-Javadoc)
    * @see com.emc.documentum.fs.datamodel.core.profiles.Profile#clone()
    */
    @Override
    public CreateProfile clone() {
        CreateProfile cloned = new CreateProfile();
        cloned.setDocumentCheckout(isDocumentCheckout());
        // Labels are copied into the clone's own new list, so the two profiles never share a list.
        // Calling the getter here also turns a null list on this profile into an empty one.
        cloned.getDocumentLabels().addAll(getDocumentLabels());
        return cloned;
    }
}
