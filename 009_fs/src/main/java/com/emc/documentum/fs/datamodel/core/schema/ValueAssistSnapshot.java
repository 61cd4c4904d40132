/*
 * Holds the value assistance for one type's properties under a given repository, lifecycle policy
 * and state. It keeps the same four identifying strings as ValueAssistTypeIdentifier, plus a list
 * of PropertyInfo entries whose valueAssist fields carry the assistance. The four-argument
 * constructor fills the identifiers. The getter creates the list lazily, so the snapshot is
 * completed by adding to getPropertyInfos().
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The value assistance of a type's properties for one lifecycle policy and state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueAssistSnapshot", propOrder = {
    "repositoryName",
    "typeName",
    "policyId",
    "policyState",
    "propertyInfos"
})
public class ValueAssistSnapshot {

    protected String repositoryName;
    protected String typeName;
    protected String policyId;
    protected String policyState;
    protected List<PropertyInfo> propertyInfos;

    public ValueAssistSnapshot() {
    }

    // Sets the identifying fields only; propertyInfos stays null until its getter first runs.
    public ValueAssistSnapshot(String repositoryName, String typeName, String policyId, String policyState) {
        this.repositoryName = repositoryName;
        this.typeName = typeName;
        this.policyId = policyId;
        this.policyState = policyState;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String value) {
        this.repositoryName = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String value) {
        this.typeName = value;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String value) {
        this.policyId = value;
    }

    public String getPolicyState() {
        return policyState;
    }

    public void setPolicyState(String value) {
        this.policyState = value;
    }

    // Never null; it returns the same live list until setPropertyInfos replaces it.
    public List<PropertyInfo> getPropertyInfos() {
        if (propertyInfos == null) {
            propertyInfos = new ArrayList<PropertyInfo>();
        }
        return propertyInfos;
    }

    public void setPropertyInfos(List<PropertyInfo> value) {
        this.propertyInfos = value;
    }

}
