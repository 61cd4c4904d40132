/*
 * Holds three binding and copy settings for one virtual document child. Each field is nullable, so
 * an unset value can be told apart from a chosen one.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * How a child is bound into a virtual document and copied with it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDocumentInfo", propOrder = {
    "binding",
    "copyBehavior",
    "overrideLateBinding"
})
public class VirtualDocumentInfo {

    protected String binding;
    protected CopyBehaviorMode copyBehavior;
    // A Boolean wrapper, not a boolean, so null means unset; unboxing a null getter result into a
    // boolean throws NullPointerException.
    protected Boolean overrideLateBinding;

    public String getBinding() {
        return binding;
    }

    public void setBinding(String value) {
        this.binding = value;
    }

    public CopyBehaviorMode getCopyBehavior() {
        return copyBehavior;
    }

    public void setCopyBehavior(CopyBehaviorMode value) {
        this.copyBehavior = value;
    }

    public Boolean getOverrideLateBinding() {
        return overrideLateBinding;
    }

    public void setOverrideLateBinding(Boolean value) {
        this.overrideLateBinding = value;
    }

}
