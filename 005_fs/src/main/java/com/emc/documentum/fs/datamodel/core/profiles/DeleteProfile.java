package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * This profile controls inherent options for Delete operation.
 * </p>
 */
@XmlType(name = "DeleteProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeleteProfile extends Profile {

    /**
     * Under field access each attribute is named after its field, including the "is" prefix, so
     * renaming a field changes the XML attribute name.
     */
    @XmlAttribute
    private boolean isDeepDeleteFolders;

    @XmlAttribute
    private boolean isDeepDeleteVdmInFolders;

    @XmlAttribute
    private boolean isPopulateWithReferences;

    @XmlAttribute
    private boolean isDeepDeleteChildrenInFolders;

    @XmlAttribute
    private boolean isDeleteVdm;

    /**
     * Left null until set. JAXB omits a null attribute, and the getter reads null as ALL_VERSIONS.
     */
    @XmlAttribute
    private DeleteVersionStrategy versionStrategy;

    /**
     * Shows the behavior of the delete operation when deleting a folder. <code>false</code> value means that
     * deleting a folder will return success only if there are no items below.
     *
     * @return <code>true</code> if deleting folders will force deletion of all items recursively below
     */
    public boolean isDeepDeleteFolders() {
        return isDeepDeleteFolders;
    }

    /**
     * Set the delete behavior for folders
     *
     * @param deepDeleteFolders (default is <code>false</code>) - <code>true</code> all items are deleted recursively
     *                          otherwise, if there are items below the delete operation will fail
     */
    public void setDeepDeleteFolders(boolean deepDeleteFolders) {
        isDeepDeleteFolders = deepDeleteFolders;
    }

    /**
     * Deleting a folder will also delete any VDMs contained within.
     *
     * @return <code>true</code> if the delete action will include VDMs under a deleted folder
     */
    public boolean isDeepDeleteVdmInFolders() {
        return isDeepDeleteVdmInFolders;
    }

    /**
     * Controls the delete option for VDMs under a folder
     *
     * @param isDeepDeleteVdm (default is false)
     */
    public void setDeepDeleteVdmInFolders(boolean isDeepDeleteVdm) {
        this.isDeepDeleteVdmInFolders = isDeepDeleteVdm;
    }

    /**
     * @return Version strategy for delete operation. If not specified this will default to "ALL_VERSIONS"
     */
    public DeleteVersionStrategy getVersionStrategy() {
        // Callers never see null. An unset strategy reads as ALL_VERSIONS, the widest delete.
        return versionStrategy == null ? DeleteVersionStrategy.ALL_VERSIONS : versionStrategy;
    }

    /**
     * Sets the version strategy for delete operation.
     *
     * @param versionStrategy
     */
    public void setVersionStrategy(DeleteVersionStrategy versionStrategy) {
        this.versionStrategy = versionStrategy;
    }

    /**
     * Getter for populateWithReferences. Specifies whether the delete response will return all the related objects that
     * will be deleted.
     *
     * @return populateWithReferences.
     */
    public boolean isPopulateWithReferences() {
        return isPopulateWithReferences;
    }

    /**
     * Setter for populateWithReferences
     *
     * @param isPopulateWithReferences Specifies whether the delete response will return all the related objects that
     *                                 will be deleted. Default is false.
     */
    public void setPopulateWithReferences(boolean isPopulateWithReferences) {
        this.isPopulateWithReferences = isPopulateWithReferences;
    }

    public boolean isDeepDeleteChildrenInFolders() {
        return isDeepDeleteChildrenInFolders;
    }

    /**
     * Setter for children in folders
     *
     * @param deepDeleteChildrenInFolders (default is <code>false</code>) - <code>true</code> if all items in a folder
     *                                    will be deleted
     */
    public void setDeepDeleteChildrenInFolders(boolean deepDeleteChildrenInFolders) {
        this.isDeepDeleteChildrenInFolders = deepDeleteChildrenInFolders;
    }

    /**
     * Get behavior for deleting VDMs
     *
     * @return <code>true</code> if the delete was explicitly marked to delete VDMs
     */
    public boolean isDeleteVdm() {
        return isDeleteVdm;
    }

    /**
     * If the document is a vdm ensure that a delete will happen on this document and all its children.
     *
     * @param deleteVdm (default is <code>false</code>) - Should the delete work on a VDM and its children
     */
    public void setDeleteVdm(boolean deleteVdm) {
        this.isDeleteVdm = deleteVdm;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.datamodel.core.profiles.Profile#clone()
     */
    @Override
    public DeleteProfile clone() {
        // The new instance starts with every flag false and a null strategy. Every field must be
        // copied below, so a newly added field also needs a line here.
        DeleteProfile cloned = new DeleteProfile();

        cloned.setDeepDeleteChildrenInFolders(isDeepDeleteChildrenInFolders());
        cloned.setDeepDeleteFolders(isDeepDeleteFolders());
        cloned.setDeepDeleteVdmInFolders(isDeepDeleteVdmInFolders());
        cloned.setPopulateWithReferences(isPopulateWithReferences());
        // This goes through the getter, so a null strategy becomes an explicit ALL_VERSIONS in the
        // clone, and the clone marshals the attribute where the original omitted it.
        cloned.setVersionStrategy(getVersionStrategy());
        cloned.setDeleteVdm(isDeleteVdm());

        return cloned;
    }
}
