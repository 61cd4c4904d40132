package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Objects;

@SerializableType(
    value = "type-of-lifecycle",
    fieldOrder = {"label", "default-lifecycle", "default-lifecycle-version", "ignore-parent-constraints", "constraints"},
    xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm"
)
public class TypeLifecycleInfo extends TypeObject {
    /**
    * Remove the properties whose values equal those of the topmost type-of-lifecycle object.
    * @param topmost the topmost type-of-lifecycle object.
    * @return true: if the property values are equals to topmost object; false otherwise.
    */
    public boolean removeDuplicateInfo(TypeObject topmost) {
        // Counts four groups: label, default lifecycle with its version, ignore-constraints and
        // constraints. The lifecycle and its version are cleared only when both match.
        int remainProperties = 4;
        if (Objects.equals(this.getLabel(), topmost.getLabel())) {
            this.setLabel(null);
            remainProperties--;
        }
        if (Objects.equals(this.getDefaultLifecycle(), topmost.getDefaultLifecycle()) &&
                Objects.equals(this.getDefaultLifecycleVersion(), topmost.getDefaultLifecycleVersion())) {
            this.setDefaultLifecycle(null);
            this.setDefaultLifecycleVersion(null);
            remainProperties--;
        }
        if (Objects.equals(this.getIgnoreConstraints(), topmost.getIgnoreConstraints())) {
            this.setIgnoreConstraints(null);
            remainProperties--;
        }
        if (Objects.equals(this.getConstraints(), topmost.getConstraints())) {
            this.setConstraints(null);
            remainProperties--;
        }
        // True only when all four groups matched. Groups that matched are cleared even when this
        // returns false.
        return remainProperties == 0;
    }
}
