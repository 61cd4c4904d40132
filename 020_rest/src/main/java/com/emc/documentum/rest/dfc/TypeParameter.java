package com.emc.documentum.rest.dfc;

/**
 * What a type definition request asks for: the locale of the data dictionary texts, whether
 * inherited attributes are listed, which optional sections (value assistance, lifecycles,
 * auditable events, display configs, mapping tables, value constraints, more data dictionary
 * information) are included, the scope and display config, and the request digest.
 */
public class TypeParameter {
    private String locale;
    private boolean inherited = true;
    private boolean includeAuditableEvents;
    private boolean includeLifecycle;
    private boolean includeDisplayConfigs;
    private boolean includeMappingTables;
    private boolean includeValueConstraints;
    private boolean includeAll;
    private boolean includeBasicAttrInfo;
    private boolean includeMoreDDAttrInfo;
    private boolean includeMoreDDTypeInfo;
    private boolean includeVA;
    private String scopeConfig;
    private String displayConfig;
    private String requestDigest;

    public TypeParameter locale(String locale) {
        this.locale = locale;
        return this;
    }

    public TypeParameter inherited(boolean inherited) {
        this.inherited = inherited;
        return this;
    }

    public TypeParameter includeAuditableEvents(boolean includeAuditableEvents) {
        this.includeAuditableEvents = includeAuditableEvents;
        return this;
    }

    public TypeParameter includeLifecycle(boolean includeLifecycle) {
        this.includeLifecycle = includeLifecycle;
        return this;
    }

    public TypeParameter includeDisplayConfigs(boolean includeDisplayConfigs) {
        this.includeDisplayConfigs = includeDisplayConfigs;
        return this;
    }

    public TypeParameter includeMappingTables(boolean includeMappingTables) {
        this.includeMappingTables = includeMappingTables;
        return this;
    }

    public TypeParameter includeValueConstraints(boolean includeValueConstraints) {
        this.includeValueConstraints = includeValueConstraints;
        return this;
    }

    public TypeParameter includeAll(boolean includeAll) {
        this.includeAll = includeAll;
        return this;
    }

    public TypeParameter includeBasicAttrInfo(boolean includeBasicAttrInfo) {
        this.includeBasicAttrInfo = includeBasicAttrInfo;
        return this;
    }

    public TypeParameter includeMoreDDAttrInfo(boolean includeMoreDDAttrInfo) {
        this.includeMoreDDAttrInfo = includeMoreDDAttrInfo;
        return this;
    }

    public TypeParameter includeMoreDDTypeInfo(boolean includeMoreDDTypeInfo) {
        this.includeMoreDDTypeInfo = includeMoreDDTypeInfo;
        return this;
    }

    public TypeParameter includeVA(boolean includeVA) {
        this.includeVA = includeVA;
        return this;
    }

    public TypeParameter display(String scopeConfig, String displayConfig) {
        this.scopeConfig = scopeConfig;
        this.displayConfig = displayConfig;
        return this;
    }

    public TypeParameter requestDigest(String requestDigest) {
        this.requestDigest = requestDigest;
        return this;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isInherited() {
        return inherited;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeAuditableEvents() {
        return includeAuditableEvents || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeLifecycle() {
        return includeLifecycle || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeDisplayConfigs() {
        return includeDisplayConfigs || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeMappingTables() {
        return includeMappingTables || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeValueConstraints() {
        return includeValueConstraints || includeAll;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeBasicAttrInfo() {
        return includeBasicAttrInfo || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeMoreDDAttrInfo() {
        return includeMoreDDAttrInfo || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeMoreDDTypeInfo() {
        return includeMoreDDTypeInfo || includeAll;
    }

    /**
     * Whether the section is included, explicitly or through include-all.
     */
    public boolean isIncludeVA() {
        return includeVA || includeAll;
    }

    public String getScopeConfig() {
        return scopeConfig;
    }

    public String getDisplayConfig() {
        return displayConfig;
    }

    public String getRequestDigest() {
        return requestDigest;
    }
}
