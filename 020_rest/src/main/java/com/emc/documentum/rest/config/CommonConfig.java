/*
 * Exposes the REST API's tunable settings as typed getters on a single enum instance. Creating
 * INSTANCE registers rest-api-common-config.properties as the last property source of
 * AppEnvironment. Every getter then asks AppEnvironment for its key on each call, passing the
 * value written beside it as the fallback, so nothing is cached here.
 */
package com.emc.documentum.rest.config;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.constant.MediaUrlPolicy;

public enum CommonConfig {
    INSTANCE;

    /**
     * Runs once, when the enum constant is first initialised, so the properties file is registered
     * before any getter can read from it.
     */
    CommonConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-common-config.properties");
    }

    //***** API related configurations *****

    public boolean isRangeDqlAllowed() {
        return AppEnvironment.INSTANCE.get("rest.paging.range", Boolean.class, true);
    }

    public AttributeView defaultCollectionAttributeView() {
        return AttributeView.DEFAULT;
    }

    public boolean isDeleteNonEmptyFolderAllowed() {
        return AppEnvironment.INSTANCE.get("rest.sysobject.d.deleteNonEmptyFolders", Boolean.class, false);
    }

    public boolean isDeleteAllFolderLinksAllowed() {
        return AppEnvironment.INSTANCE.get("rest.sysobject.d.deleteAllFolderLinks", Boolean.class, false);
    }

    public DeleteVersionPolicy deleteVersionPolicy() {
        // The setting is read as an integer and mapped to a policy through
        // DeleteVersionPolicy.valueOf, with the code of ALL passed as the fallback number.
        return DeleteVersionPolicy.valueOf(AppEnvironment.INSTANCE.get("rest.sysobject.d.deleteVersionPolicy", Integer.class,
                DeleteVersionPolicy.ALL.value()));
    }

    public boolean isUnmodifiedUpdateIgnored() {
        return AppEnvironment.INSTANCE.get("rest.sysobject.u.ignoreUnmodified", Boolean.class, false);
    }

    public boolean isContentOverwriteAllowed() {
        return AppEnvironment.INSTANCE.get("rest.content.c.overwrite", Boolean.class, false);
    }

    public boolean isPrimaryContentByDefault() {
        return AppEnvironment.INSTANCE.get("rest.content.c.isPrimary", Boolean.class, true);
    }

    public int defaultContentPageNumber() {
        return AppEnvironment.INSTANCE.get("rest.content.c.page", Integer.class, 0);
    }

    public String defaultContentPageModifier() {
        return AppEnvironment.INSTANCE.get("rest.content.c.pageModifier", String.class, null);
    }

    public String defaultContentVersionLabels() {
        return AppEnvironment.INSTANCE.get("rest.content.c.versionLabels", String.class, "CURRENT");
    }

    public String defaultContentFormat() {
        return AppEnvironment.INSTANCE.get("rest.content.c.format", String.class, null);
    }

    public MediaUrlPolicy defaultContentMediaUrlPolicy() {
        return MediaUrlPolicy.valueOf(AppEnvironment.INSTANCE.get("rest.content.r.mediaUrlPolicy", Integer.class,
                MediaUrlPolicy.DC_PREF.value()));
    }

    public String tempDir() {
        // Falls back to the JVM's java.io.tmpdir system property when rest.temp.dir is not
        // configured.
        return AppEnvironment.INSTANCE.get("rest.temp.dir", String.class, System.getProperty("java.io.tmpdir"));
    }

    public boolean isMessageLoggingEnabled(){
        return AppEnvironment.INSTANCE.get("rest.message.logging.enabled", Boolean.class, false);
    }

    public int messageLoggingBuffer(){
        // The fallback is 1024*1024, that is 1048576.
        return AppEnvironment.INSTANCE.get("rest.message.logging.buffer", Integer.class, 1024*1024);
    }

    public boolean isEntryHasDefaultThunmbnail(){
        return AppEnvironment.INSTANCE.get("rest.entry.thumbnail.default", Boolean.class, false);
    }

    public boolean isCheckInVersionLabelRestricted(){
        return AppEnvironment.INSTANCE.get("rest.checkin.version.label.restricted", Boolean.class, true);
    }

    public boolean preferPrivateDfcSessions() {
        // Compares against the lower-cased preference, so PRIVATE or Private also count; with the
        // fallback of private this is true unless the setting names something else.
        return "private".equals(getPrivateDfcSessionUsePreference());
    }

    public String pagedQueryTemplateDBHints(String className){
        // The key is the fixed prefix plus the class name, so Foo reads
        // rest.api.paged_query_template.db_hint.Foo; the fallback is an empty string.
        return AppEnvironment.INSTANCE.get("rest.api.paged_query_template.db_hint." + className, String.class, "");
    }

    private String getPrivateDfcSessionUsePreference() {
        return AppEnvironment.INSTANCE.get("rest.dfc.session.use", String.class, "private").toLowerCase();
    }
}
