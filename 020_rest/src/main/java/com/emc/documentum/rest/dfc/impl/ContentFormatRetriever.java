/*
 * Resolves repository format names from a MIME type, a MIME type plus DOS extension, or a format
 * name. The MIME-based lookups first ask MimeFormatMappingConfig for the current repository when
 * that mapping is enabled. They query dm_format only when the mapping gives nothing. Query values
 * pass through escapeSql, and queryFormat keeps only the first row, which is the lowest name
 * because of the ORDER BY. Both suggestFormatName overloads return an explicit format unchanged
 * and fall back to "unknown" when nothing matches.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MimeFormatMappingConfig;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.query.QueryExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ContentFormatRetriever {

    /**
     * Ordering by name makes the choice repeatable when several formats share a MIME type: the
     * alphabetically first one wins.
     */
    private static final String DQL_FORMAT_BY_MIMETYPE = "select r_object_id,name from dm_format where mime_type='%s' order by name ASC";
    private static final String DQL_FORMAT_BY_MIME_AND_EXT = "select r_object_id,name from dm_format where mime_type='%s' or dos_extension='%s' order by name ASC";
    private static final String DQL_FORMAT_BY_NAME = "select r_object_id,mime_type,dos_extension from dm_format where name='%s' order by name ASC";

    /**
     * Returns null, not "unknown", when neither the configured mapping nor dm_format has a match.
     */
    public String getFormatNameByMimeType(IDfSession session, String mimeType) throws DfException {
        String formatName = loadFromConfiguration(mimeType);
        if (StringUtils.isNotEmpty(formatName)) {
            return formatName;
        } else {
            String dql = String.format(DQL_FORMAT_BY_MIMETYPE, StringEscapeUtils.escapeSql(mimeType));
            IDfTypedObject format = queryFormat(session, dql);
            return format == null ? null : format.getString("name");
        }
    }

    /**
     * Example: format "pdf" is returned as is, while an empty format with a MIME type that matches
     * nothing gives "unknown".
     */
    public String suggestFormatName(IDfSession session, String format, String mimeType) throws DfException {
        if (StringUtils.isEmpty(format)) {
            String alt = getFormatNameByMimeType(session, mimeType);
            return StringUtils.isEmpty(alt) ? "unknown" : alt;
        } else {
            return format;
        }
    }

    /**
     * The order is explicit format, then configured mapping, then a dm_format row matching either
     * the MIME type or the extension. An extension-only match can therefore win when no row has
     * the MIME type.
     */
    public String suggestFormatName(IDfSession session, String format, String mimeType, String dosExtension)
            throws DfException {
        if (StringUtils.isNotEmpty(format)) {
            return format;
        }
        String formatName = loadFromConfiguration(mimeType);
        if (StringUtils.isNotEmpty(formatName)) {
            return formatName;
        }

        String dql = String.format(DQL_FORMAT_BY_MIME_AND_EXT, StringEscapeUtils.escapeSql(mimeType), StringEscapeUtils
                .escapeSql(dosExtension));
        IDfTypedObject formatObject = queryFormat(session, dql);
        return formatObject == null ? "unknown" : formatObject.getString("name");
    }

    /**
     * Returns a map with the keys r_object_id, name, mime_type and dos_extension, or null when no
     * row matches. The name value is the argument, not a value read from the row.
     */
    public Map<String, String> getFormatByName(IDfSession session, String name) throws DfException {
        String dql = String.format(DQL_FORMAT_BY_NAME, StringEscapeUtils.escapeSql(name));
        IDfTypedObject format = queryFormat(session, dql);
        Map<String, String> map = null;
        if (format != null) {
            map = new HashMap<String, String>();
            map.put("r_object_id", format.getString("r_object_id"));
            map.put("name", name);
            map.put("mime_type", format.getString("mime_type"));
            map.put("dos_extension", format.getString("dos_extension"));
        }
        return map;
    }

    private IDfTypedObject queryFormat(IDfSession session, String dql) throws DfException {
        IDfTypedObject object = null;
        // The full result list is fetched, and only element 0 is kept.
        List<IDfTypedObject> collection = QueryExecutor.run(session, dql);
        if (!collection.isEmpty()) {
            object = collection.get(0);
        }
        return object;
    }

    /**
     * Returns null when the mapping is disabled, which sends callers on to the DQL fallback.
     */
    private String loadFromConfiguration(String mimeType) {
        return MimeFormatMappingConfig.INSTANCE.enabled() ? MimeFormatMappingConfig.INSTANCE.getFormatName(
                RepositoryContextHolder.getRepositoryName(), mimeType) : null;
    }

}
