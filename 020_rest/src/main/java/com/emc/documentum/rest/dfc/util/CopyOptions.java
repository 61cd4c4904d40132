package com.emc.documentum.rest.dfc.util;

/**
 * Options of a copy: deep copy of a folder's contents, copy of a virtual document's children
 * (by binding label, with or without broken bindings), and whether the copy keeps the ACL of
 * the source.
 */
public class CopyOptions {
    private final boolean deepCopy;
    private final boolean replicateVdChildren;
    private final boolean retainAcl;
    private final boolean includeBroken;
    private final String bindingLabel;

    public CopyOptions(boolean deepCopy, boolean replicateVdChildren, boolean retainAcl, boolean includeBroken,
                       String bindingLabel) {
        this.deepCopy = deepCopy;
        this.replicateVdChildren = replicateVdChildren;
        this.retainAcl = retainAcl;
        this.includeBroken = includeBroken;
        this.bindingLabel = bindingLabel;
    }

    public boolean isDeepCopy() {
        return deepCopy;
    }

    public boolean isReplicateVdChildren() {
        return replicateVdChildren;
    }

    public boolean isRetainAcl() {
        return retainAcl;
    }

    public boolean isIncludeBroken() {
        return includeBroken;
    }

    public String getBindingLabel() {
        return bindingLabel;
    }
}
