/*
 * Lists the supported response media types, maps the URI extensions ".json" and ".xml" to them,
 * and reads two default media types from AppEnvironment once, when the class loads. Static fields
 * start in textual order, so the MediaType constants must be declared above the collections and
 * defaults that use them. Callers find an extension at the end of a request URI with
 * standardFormatExt, then pass it to get to obtain its candidate media types.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.AppEnvironment;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

public final class SupportedMediaTypes {
    public static final String APPLICATION_VND_DCTM_XML_STRING = "application/vnd.emc.documentum+xml";
    public static final String APPLICATION_VND_DCTM_JSON_STRING = "application/vnd.emc.documentum+json";
    public static final String APPLICATION_JSON_HOME_STRING = "application/home+json";
    public static final String APPLICATION_XML_HOME_STRING = "application/home+xml";
    /**
     * MediaType.valueOf runs during class loading, so a malformed string here would stop the class
     * from loading.
     */
    public static final MediaType APPLICATION_VND_DCTM_XML = MediaType.valueOf(APPLICATION_VND_DCTM_XML_STRING);
    public static final MediaType APPLICATION_VND_DCTM_JSON = MediaType.valueOf(APPLICATION_VND_DCTM_JSON_STRING);
    public static final MediaType APPLICATION_JSON_HOME = MediaType.valueOf(APPLICATION_JSON_HOME_STRING);
    public static final MediaType APPLICATION_XML_HOME = MediaType.valueOf(APPLICATION_XML_HOME_STRING);
    public static final MediaType MULTIPART_MIXED = MediaType.valueOf("multipart/mixed");

    /**
     * Each default method below assigns its field and returns the same object, so the field ends
     * up holding that object either way.
     */
    private static List<MediaType> orderedMediaTypes = defaultOrderedMediaTypes();
    private static Map<MediaType, String> supportedMediaTypes = defaultSupportedMediaTypes();
    /**
     * A linked map keeps its keys in insertion order, so ".json" comes before ".xml", and each
     * key's media types keep the order they were added in.
     */
    private static LinkedMultiValueMap<String, MediaType> supportedExtensions = defaultSupportedExtensions();

    /**
     * Resolved once from configuration; changes to the property after the class loads are not
     * seen.
     */
    private static final MediaType defaultAtomEntryMediaType = getDefaultAtomEntryMediaType();
    private static final MediaType defaultMediaType = getDefaultMediaType();

    public static MediaType defaultMediaType() {
        return defaultMediaType;
    }

    public static MediaType defaultAtomEntryMediaType() {
        return defaultAtomEntryMediaType;
    }

    private static MediaType getDefaultMediaType() {
        String defaultMediaType = AppEnvironment.INSTANCE.get("rest.default.media.type");
        // If "rest.default.media.type" is absent, APPLICATION_VND_DCTM_JSON is used, while a value
        // that is set but malformed fails in valueOf.
        return defaultMediaType != null ? MediaType.valueOf(defaultMediaType) : APPLICATION_VND_DCTM_JSON;
    }

    private static MediaType getDefaultAtomEntryMediaType() {
        String defaultAtomEntryMediaType = AppEnvironment.INSTANCE.get("rest.default.atom.entry.media.type");
        return defaultAtomEntryMediaType != null ? MediaType.valueOf(defaultAtomEntryMediaType) : APPLICATION_VND_DCTM_XML;
    }

    /**
     * Returns the first extension, in insertion order, that ends the lowercased URI, or null if
     * none does; for example "/repositories/Docs.JSON" gives ".json", and "/repositories" gives
     * null.
     */
    public static String standardFormatExt(String requestUri) {
        // Lowercasing makes the match case-insensitive, since the stored extensions are lowercase.
        String uri = requestUri.toLowerCase();
        String standardFormatExt = null;
        for (String ext : allExtensions()) {
            if (uri.endsWith(ext)) {
                standardFormatExt = ext;
                break;
            }
        }
        return standardFormatExt;
    }

    /**
     * The list order is the order returned by all(), with the documentum JSON type first.
     */
    private static List<MediaType> defaultOrderedMediaTypes() {
        orderedMediaTypes = new ArrayList<MediaType>();
        orderedMediaTypes.add(APPLICATION_VND_DCTM_JSON);
        orderedMediaTypes.add(APPLICATION_VND_DCTM_XML);
        orderedMediaTypes.add(MediaType.APPLICATION_ATOM_XML);
        orderedMediaTypes.add(APPLICATION_JSON_HOME);
        orderedMediaTypes.add(APPLICATION_XML_HOME);
        return orderedMediaTypes;
    }

    private static Map<MediaType, String> defaultSupportedMediaTypes() {
        supportedMediaTypes = new HashMap<MediaType, String>();
        supportedMediaTypes.put(APPLICATION_VND_DCTM_JSON, ".json");
        supportedMediaTypes.put(com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_VND_DCTM_XML, ".xml");
        supportedMediaTypes.put(MediaType.APPLICATION_ATOM_XML, ".xml");
        supportedMediaTypes.put(com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_JSON_HOME, ".json");
        supportedMediaTypes.put(com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_XML_HOME, ".xml");
        return supportedMediaTypes;
    }

    /**
     * The three XML types share ".xml" and the two JSON types share ".json", so one extension can
     * stand for several media types.
     */
    private static LinkedMultiValueMap<String, MediaType> defaultSupportedExtensions() {
        supportedExtensions = new LinkedMultiValueMap<String, MediaType>();
        supportedExtensions.add(".json", com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_VND_DCTM_JSON);
        supportedExtensions.add(".xml", com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_VND_DCTM_XML);
        supportedExtensions.add(".xml", MediaType.APPLICATION_ATOM_XML);
        supportedExtensions.add(".json", com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_JSON_HOME);
        supportedExtensions.add(".xml", com.emc.documentum.rest.http.SupportedMediaTypes.APPLICATION_XML_HOME);
        return supportedExtensions;
    }

    /**
     * Returns a read-only view, so callers cannot reorder or change the shared list.
     */
    public static List<MediaType> all() {
        return Collections.unmodifiableList(orderedMediaTypes);
    }

    /**
     * This is the map's own key set, so it holds exactly ".json" and ".xml".
     */
    private static Set<String> allExtensions() {
        return supportedExtensions.keySet();
    }


    public static List<MediaType> get(String formatExt) {
        // Null or empty input gives an empty list; ".XML" lowercases to ".xml" and gives the
        // documentum XML, Atom XML and home XML types in that order, while an extension with no
        // entry gives null from the map.
        return Strings.isNullOrEmpty(formatExt) ? Collections.<MediaType>emptyList() : supportedExtensions.get(formatExt.toLowerCase());
    }
}
