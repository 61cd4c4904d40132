/*
 * Groups display configurations under an id with scope and category string lists. All lists stay
 * null until set, except that addDisplayConfig creates the display list on first use.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(
        value = "scope-config",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "scope", "category", "display-configs"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ScopeConfig {
    // This class does not extend AbstractLinkable, so it carries no links of its own.
    @SerializableField("id")
    private String id;
    @SerializableField
    private List<String> scope;
    @SerializableField
    private List<String> category;
    @SerializableField("display-configs")
    private List<DisplayConfig> displayConfigs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getScope() {
        return scope;
    }

    // Stores the caller's list itself, so later changes the caller makes to it show up here; the
    // same holds for the other list setters.
    public void setScope(List<String> value) {
        this.scope = value;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> value) {
        this.category = value;
    }

    public List<DisplayConfig> getDisplayConfigs() {
        return displayConfigs;
    }

    public void setDisplayConfigs(List<DisplayConfig> displayConfigs) {
        this.displayConfigs = displayConfigs;
    }

    // Creates the list on first add, so getDisplayConfigs returns null only when nothing was ever
    // added or set.
    public void addDisplayConfig(DisplayConfig displayConfig) {
        if (displayConfigs == null) {
            displayConfigs = new ArrayList<>();
        }
        displayConfigs.add(displayConfig);
    }
}
