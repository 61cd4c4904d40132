/*
 * JAXB bean reporting where an object stands in its lifecycle: the object and policy identities,
 * the policy and state names, the state label, and the operations allowed now. Fields are bound
 * directly in the propOrder sequence, and only the operations list holds any logic.
 */
package com.emc.documentum.fs.datamodel.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The lifecycle state of an object and the operations it allows now.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifecycleInfo", propOrder = {
    "objectId",
    "policyId",
    "policyName",
    "stateName",
    "stateLabel",
    "enabledOperations"
})
public class LifecycleInfo {

    protected ObjectIdentity objectId;
    protected ObjectIdentity policyId;
    protected String policyName;
    protected String stateName;
    protected String stateLabel;
    protected List<LifecycleOperation> enabledOperations;

    public LifecycleInfo() {
    }

    // Sets only the object identity, so the policy, state and operations must be filled in later
    // through the setters.
    public LifecycleInfo(ObjectIdentity objectId) {
        this.objectId = objectId;
    }

    public ObjectIdentity getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectIdentity value) {
        this.objectId = value;
    }

    public ObjectIdentity getPolicyId() {
        return policyId;
    }

    public void setPolicyId(ObjectIdentity value) {
        this.policyId = value;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String value) {
        this.policyName = value;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String value) {
        this.stateName = value;
    }

    public String getStateLabel() {
        return stateLabel;
    }

    public void setStateLabel(String value) {
        this.stateLabel = value;
    }

    // Never returns null. A missing list is created empty and kept, so additions through the
    // returned list stay in this object.
    public List<LifecycleOperation> getEnabledOperations() {
        if (enabledOperations == null) {
            enabledOperations = new ArrayList<LifecycleOperation>();
        }
        return enabledOperations;
    }

    // Replaces the list, and null makes the next getEnabledOperations create a fresh empty one.
    public void setEnabledOperations(List<LifecycleOperation> value) {
        this.enabledOperations = value;
    }

}
