package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * This profile controls inherent options for the Move operation.
 * </p>
 */
@XmlType(name = "MoveProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class MoveProfile extends Profile {
    /**
     * Defaults to false, so non-current objects are not moved unless this is set.
     */
    @XmlAttribute
    private boolean isNonCurrentObjectAllowed;

    /**
     * <p>
     * Getter for NonCurrentObjectAllowed. Pass <code>true</code> to move non-current objects.
     * </p>
     */
    public boolean isNonCurrentObjectAllowed() {
        return isNonCurrentObjectAllowed;
    }

    /**
     * <p>
     * Pass <code>true</code> to move non-current objects. The non-current objects are:
     *     <ul>
     *         <li>Objects in states in which the object is visible, but other objects have the current alias.</li>
     *         <li>Versions of objects that do not have the current alias.</li>
     *         <li>Objects in states in which the object is not visible.</li>
     *     </ul>
     * @param nonCurrentObjectAllowed
     */
    public void setNonCurrentObjectAllowed(boolean nonCurrentObjectAllowed) {
        this.isNonCurrentObjectAllowed = nonCurrentObjectAllowed;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.datamodel.core.profiles.Profile#clone()
     */
    @Override
    public MoveProfile clone() {
        // This copies the only field declared here. A newly added field must be copied here too,
        // or clones silently fall back to its default.
        MoveProfile cloned = new MoveProfile();
        cloned.setNonCurrentObjectAllowed(this.isNonCurrentObjectAllowed());
        return cloned;
    }
}
