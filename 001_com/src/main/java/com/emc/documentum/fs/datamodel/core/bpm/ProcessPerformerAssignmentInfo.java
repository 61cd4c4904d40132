/*
 * Carries one performer assignment of a process template: the target activity by name and index, a
 * numeric performer type and category, whether several performers may be picked, the groups to
 * choose from, and the performers chosen. JAXB binds the fields directly in propOrder order.
 */
package com.emc.documentum.fs.datamodel.core.bpm;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An activity whose performers are chosen when the process starts, and the performers chosen.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessPerformerAssignmentInfo", propOrder = {
    "targetActivityName",
    "targetActivityIndex",
    "performerType",
    "category",
    "isMultiplePerformersAllowed",
    "selectFromGroups",
    "performers"
})
public class ProcessPerformerAssignmentInfo {

    protected String targetActivityName;
    protected int targetActivityIndex;
    protected int performerType;
    protected int category;
    protected boolean isMultiplePerformersAllowed;
    protected List<String> selectFromGroups;
    protected List<String> performers;

    public String getTargetActivityName() {
        return targetActivityName;
    }

    public void setTargetActivityName(String value) {
        this.targetActivityName = value;
    }

    public int getTargetActivityIndex() {
        return targetActivityIndex;
    }

    public void setTargetActivityIndex(int value) {
        this.targetActivityIndex = value;
    }

    public int getPerformerType() {
        return performerType;
    }

    public void setPerformerType(int value) {
        this.performerType = value;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int value) {
        this.category = value;
    }

    // This is the bean form of the field name isMultiplePerformersAllowed. Under field access JAXB
    // ignores this accessor and uses the field, so renaming the method leaves the XML unchanged,
    // but renaming the field does not.
    public boolean isIsMultiplePerformersAllowed() {
        return isMultiplePerformersAllowed;
    }

    public void setIsMultiplePerformersAllowed(boolean value) {
        this.isMultiplePerformersAllowed = value;
    }

    // Both lists here are created empty on first access and returned live, so performers are
    // filled by adding to getPerformers() rather than through the setter. A null passed to either
    // setter is replaced by an empty list on the next get.
    public List<String> getSelectFromGroups() {
        if (selectFromGroups == null) {
            selectFromGroups = new ArrayList<String>();
        }
        return selectFromGroups;
    }

    public void setSelectFromGroups(List<String> value) {
        this.selectFromGroups = value;
    }

    public List<String> getPerformers() {
        if (performers == null) {
            performers = new ArrayList<String>();
        }
        return performers;
    }

    public void setPerformers(List<String> value) {
        this.performers = value;
    }

}
