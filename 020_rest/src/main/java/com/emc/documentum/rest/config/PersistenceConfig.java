/*
 * Serves persistence settings as typed getters. Each getter reads one key from the shared
 * AppEnvironment and passes a built-in default for a missing key. Creating the single INSTANCE
 * appends rest-api-persistence-config.properties as the last property source. Values are read
 * again on every call rather than stored here.
 */
package com.emc.documentum.rest.config;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.constant.MediaUrlPolicy;

/**
 * PersistenceConfig is a utility class for those configuration items
 * for persistency data
 *
 */
public enum PersistenceConfig {

    INSTANCE;

    PersistenceConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-persistence-config.properties");
    }

    public String defaultLocale() {
        return AppEnvironment.INSTANCE.get("rest.locale.default", String.class, "en");
    }

    public boolean isRangeDqlAllowed() {
        // Defaults to true, so ranged paging stays on unless it is configured off.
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
        // The setting is an integer code that DeleteVersionPolicy.valueOf turns into a policy. The
        // default passed is ALL's code.
        return DeleteVersionPolicy.valueOf(AppEnvironment.INSTANCE.get("rest.sysobject.d.deleteVersionPolicy", Integer.class, DeleteVersionPolicy.ALL.value()));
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
        // Null by default, so callers get no modifier unless one is configured.
        return AppEnvironment.INSTANCE.get("rest.content.c.pageModifier", String.class, null);
    }

    public String defaultContentVersionLabels() {
        return AppEnvironment.INSTANCE.get("rest.content.c.versionLabels", String.class, "CURRENT");
    }
    
    public String defaultContentFormat() {
        // Also null by default when no format is configured.
        return AppEnvironment.INSTANCE.get("rest.content.c.format", String.class, null);
    }

    public MediaUrlPolicy defaultContentMediaUrlPolicy() {
        // An integer code mapped the same way as deleteVersionPolicy, with DC_PREF's code as the
        // default.
        return MediaUrlPolicy.valueOf(AppEnvironment.INSTANCE.get("rest.content.r.mediaUrlPolicy", Integer.class, MediaUrlPolicy.DC_PREF.value()));
    }

    public String tempDir() {
        // When unset, this falls back to the JVM's java.io.tmpdir. FileUtil creates the directory
        // if it is missing.
        return AppEnvironment.INSTANCE.get("rest.temp.dir", String.class, System.getProperty("java.io.tmpdir"));
    }

    public boolean isMessageLoggingEnabled() {
        return AppEnvironment.INSTANCE.get("rest.message.logging.enabled", Boolean.class, false);
    }

    public int messageLoggingBuffer() {
        // The default is 1024 * 1024 = 1,048,576.
        return AppEnvironment.INSTANCE.get("rest.message.logging.buffer", Integer.class, 1024 * 1024);
    }

    public boolean isCheckInVersionLabelRestricted() {
        return AppEnvironment.INSTANCE.get("rest.checkin.version.label.restricted", Boolean.class, true);
    }
}
