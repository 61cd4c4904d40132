/*
 * Carries one alias of a process template: its name, numeric category, description and the
 * activities that use it, plus the value set for it. JAXB binds the fields directly, so each field
 * name is also the XML element name and must match its entry in propOrder.
 */
package com.emc.documentum.fs.datamodel.core.bpm;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An alias a process needs resolved before it starts, and the value given for it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessAliasAssignmentInfo", propOrder = {
    "aliasName",
    "aliasValue",
    "aliasCategory",
    "aliasDescription",
    "usedInActivityNames"
})
public class ProcessAliasAssignmentInfo {

    protected String aliasName;
    protected String aliasValue;
    protected int aliasCategory;
    protected String aliasDescription;
    protected List<String> usedInActivityNames;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String value) {
        this.aliasName = value;
    }

    public String getAliasValue() {
        return aliasValue;
    }

    public void setAliasValue(String value) {
        this.aliasValue = value;
    }

    public int getAliasCategory() {
        return aliasCategory;
    }

    public void setAliasCategory(int value) {
        this.aliasCategory = value;
    }

    public String getAliasDescription() {
        return aliasDescription;
    }

    public void setAliasDescription(String value) {
        this.aliasDescription = value;
    }

    // Never returns null. The list is created on the first call and the same instance is returned
    // after that, so callers add activity names to the returned list in place rather than going
    // through the setter.
    public List<String> getUsedInActivityNames() {
        if (usedInActivityNames == null) {
            usedInActivityNames = new ArrayList<String>();
        }
        return usedInActivityNames;
    }

    public void setUsedInActivityNames(List<String> value) {
        this.usedInActivityNames = value;
    }

}
