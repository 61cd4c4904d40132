/*
 * Carries four strings naming a repository, a type, a lifecycle policy and a state, and nothing
 * else. JAXB binds all four as fields in that order, and each stays null until set, since no
 * constructor fills them at once.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Names a type, and the lifecycle policy and state, whose value assistance is asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueAssistTypeIdentifier", propOrder = {
    "repositoryName",
    "typeName",
    "policyId",
    "policyState"
})
public class ValueAssistTypeIdentifier {

    protected String repositoryName;
    protected String typeName;
    // policyId and policyState are plain strings; the class does not check that the state belongs
    // to the policy or that either one is set.
    protected String policyId;
    protected String policyState;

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

}
