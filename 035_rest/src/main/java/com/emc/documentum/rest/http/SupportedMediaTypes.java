/*
 * Central registry of the media types the REST layer names, as string and MediaType constants. A
 * static table maps exact Accept-style strings to the concrete types they stand for, with the two
 * wildcard forms expanding to several in a fixed order; RestHeaderContentNegotiationStrategy reads
 * it and falls back to Spring when a string is not a key. A second table maps the ".json" and
 * ".xml" suffixes to types, backing the URI extension check and the extension lookup. Defaults
 * come from AppEnvironment properties, or else from ManagedMediaTypeRegistry, which also decides
 * which types may be consumed. All tables are filled once in the static initializer.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.AppEnvironment;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
     * Wildcard string forms; as keys below they each expand to several concrete types.
     */
    public static final String APPLICATION_JSON_WILD_STRING = "application/*+json";
    public static final String APPLICATION_XML_WILD_STRING = "application/*+xml";

    public static final String APPLICATION_ZIP_STRING = "application/zip";

    public static final MediaType APPLICATION_VND_DCTM_XML = MediaType.valueOf(APPLICATION_VND_DCTM_XML_STRING);
    public static final MediaType APPLICATION_VND_DCTM_JSON = MediaType.valueOf(APPLICATION_VND_DCTM_JSON_STRING);
    public static final MediaType APPLICATION_JSON_HOME = MediaType.valueOf(APPLICATION_JSON_HOME_STRING);
    public static final MediaType APPLICATION_XML_HOME = MediaType.valueOf(APPLICATION_XML_HOME_STRING);
    public static final MediaType MULTIPART_MIXED = MediaType.valueOf("multipart/mixed");
    public static final String MULTIPART_RELATED_STRING = "multipart/related";
    public static final MediaType MULTIPART_RELATED = MediaType.valueOf(MULTIPART_RELATED_STRING);
    public static final String APPLICATION_XOP_STRING = "application/xop+xml";
    public static final String APPLICATION_JOP_STRING = "application/jop+json";

    public static final MediaType APPLICATION_XOP = MediaType.valueOf(APPLICATION_XOP_STRING);
    public static final MediaType APPLICATION_JOP = MediaType.valueOf(APPLICATION_JOP_STRING);

    public static final MediaType APPLICATION_JSON_WILD = MediaType.valueOf(APPLICATION_JSON_WILD_STRING);
    public static final MediaType APPLICATION_XML_WILD = MediaType.valueOf(APPLICATION_XML_WILD_STRING);

    public static final MediaType APPLICATION_ZIP = MediaType.valueOf(APPLICATION_ZIP_STRING);

    public static final MediaType[] WRITABLE_XML_MEDIA_TYPES = new MediaType[] {MediaType.APPLICATION_XML,
                                                                                MediaType.APPLICATION_ATOM_XML,
                                                                                APPLICATION_VND_DCTM_XML,
                                                                                APPLICATION_XML_HOME};
    public static final MediaType[] WRITABLE_JSON_MEDIA_TYPES = new MediaType[] {MediaType.APPLICATION_JSON,
                                                                                 APPLICATION_VND_DCTM_JSON,
                                                                                 APPLICATION_JSON_HOME};

    /**
     * Keys are exact, case-sensitive strings: "application/json;q=0.9" or a header listing several
     * types is not a key, so the lookup yields null.
     */
    private static final Map<String, List<MediaType>> MEDIA_TYPE_MAP = new HashMap<>();


    @Deprecated
    private static List<MediaType> ORDERED_MEDIATYPES;
    @Deprecated
    private static Map<MediaType, String> SUPPORTED_MEDIATYPES;
    /**
     * Extension to media types, in insertion order per key and across keys.
     */
    private static LinkedMultiValueMap<String, MediaType> SUPPORTED_EXTENSIONS;

    static {
        // Arrays.asList lists are fixed-size and returned as they are, so a caller's add or remove
        // throws UnsupportedOperationException.
        MEDIA_TYPE_MAP.put(APPLICATION_JSON_HOME_STRING, Arrays.asList(APPLICATION_JSON_HOME));
        MEDIA_TYPE_MAP.put(APPLICATION_XML_HOME_STRING, Arrays.asList(APPLICATION_XML_HOME));
        MEDIA_TYPE_MAP.put(APPLICATION_VND_DCTM_JSON_STRING, Arrays.asList(APPLICATION_VND_DCTM_JSON));
        // The JSON wildcard expands to three types in this order: the vendor JSON type, JSON home,
        // then plain JSON.
        MEDIA_TYPE_MAP.put(APPLICATION_JSON_WILD_STRING,
                           Arrays.asList(APPLICATION_VND_DCTM_JSON, APPLICATION_JSON_HOME, MediaType.APPLICATION_JSON));
        MEDIA_TYPE_MAP.put(APPLICATION_VND_DCTM_XML_STRING, Arrays.asList(APPLICATION_VND_DCTM_XML));
        // The XML wildcard expands to four types: vendor XML, XML home, Atom, then plain XML.
        MEDIA_TYPE_MAP.put(APPLICATION_XML_WILD_STRING,
                           Arrays.asList(APPLICATION_VND_DCTM_XML, APPLICATION_XML_HOME, MediaType.APPLICATION_ATOM_XML,
                                         MediaType.APPLICATION_XML));
        MEDIA_TYPE_MAP.put(APPLICATION_JOP_STRING, Arrays.asList(APPLICATION_JOP));
        MEDIA_TYPE_MAP.put(APPLICATION_XOP_STRING, Arrays.asList(APPLICATION_XOP));
        MEDIA_TYPE_MAP.put(MediaType.APPLICATION_ATOM_XML_VALUE, Arrays.asList(MediaType.APPLICATION_ATOM_XML));
        MEDIA_TYPE_MAP.put(MediaType.APPLICATION_JSON_VALUE, Arrays.asList(MediaType.APPLICATION_JSON));
        MEDIA_TYPE_MAP.put(MediaType.APPLICATION_XML_VALUE, Arrays.asList(MediaType.APPLICATION_XML));


        // These run after the MediaType constants above because static initializers run in textual
        // order; a block placed above them would see nulls.
        ORDERED_MEDIATYPES = defaultOrderedMediaTypes();
        SUPPORTED_MEDIATYPES = defaultSupportedMediaTypes();
        SUPPORTED_EXTENSIONS = defaultSupportedExtensions();
    }

    private SupportedMediaTypes() {
    }

    @Deprecated
    public static MediaType defaultMediaType() {
        return getDefaultMediaType();
    }

    @Deprecated
    public static MediaType defaultAtomEntryMediaType() {
        return getDefaultAtomEntryMediaType();
    }

    public static String standardFormatExt(String requestUri) {
        // Lower-cased with a fixed locale so "FILE.JSON" matches; suffixes are tried in key order,
        // ".json" then ".xml", and the first match wins, e.g. "/repos/r1.XML" gives ".xml". No
        // match returns null.
        String uri = requestUri.toLowerCase(Locale.ENGLISH);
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
     * Read-only view of the ordered media types.
     */
    @Deprecated
    public static List<MediaType> all() {
        return Collections.unmodifiableList(ORDERED_MEDIATYPES);
    }

    @Deprecated
    public static List<MediaType> get(String formatExt) {
        // Null or empty input gives an empty list, but an unknown suffix such as ".txt" gives
        // null; the dot is required, e.g. ".XML" gives the three XML types.
        return Strings.isNullOrEmpty(formatExt) ? Collections.<MediaType>emptyList() :
               SUPPORTED_EXTENSIONS.get(formatExt.toLowerCase());
    }

    public static List<MediaType> getMediaTypes(String mediaType) {
        // Returns null for any string that is not an exact key, which
        // RestHeaderContentNegotiationStrategy takes as a cue to use the parent resolution.
        return MEDIA_TYPE_MAP.get(mediaType);
    }

    public static String[] supportedConsumableMediaType() {
        String[] consumable;
        // xmlOnly is checked first, so it wins if both flags were set; with neither, JSON is
        // listed before XML. The literals equal APPLICATION_VND_DCTM_JSON_STRING and
        // APPLICATION_VND_DCTM_XML_STRING.
        if (ManagedMediaTypeRegistry.INSTANCE.xmlOnly()) {
            consumable = new String[] {"application/vnd.emc.documentum+xml"};
        } else if (ManagedMediaTypeRegistry.INSTANCE.jsonOnly()) {
            consumable = new String[] {"application/vnd.emc.documentum+json"};
        } else {
            consumable = new String[] {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml"};
        }
        return consumable;
    }

    @Deprecated
    private static MediaType getDefaultMediaType() {
        String defaultMediaType = AppEnvironment.INSTANCE.get("rest.default.media.type");
        ManagedMediaTypes managed = ManagedMediaTypeRegistry.INSTANCE.managed();
        // A null or empty property falls back to the registry default; any other value goes to
        // MediaType.valueOf, which throws InvalidMediaTypeException on a malformed type.
        return Strings.isNullOrEmpty(defaultMediaType) ? managed.getDefault() : MediaType.valueOf(defaultMediaType);
    }

    @Deprecated
    private static MediaType getDefaultAtomEntryMediaType() {
        String defaultAtomEntryMediaType = AppEnvironment.INSTANCE.get("rest.default.atom.entry.media.type");
        // Only a null property falls back to the XML constant; any other value is parsed with
        // MediaType.valueOf.
        return (defaultAtomEntryMediaType == null) ? APPLICATION_VND_DCTM_XML :
               MediaType.valueOf(defaultAtomEntryMediaType);
    }

    @Deprecated
    private static List<MediaType> defaultOrderedMediaTypes() {
        ORDERED_MEDIATYPES = new ArrayList<MediaType>();

        ORDERED_MEDIATYPES.add(APPLICATION_VND_DCTM_JSON);
        ORDERED_MEDIATYPES.add(APPLICATION_VND_DCTM_XML);
        ORDERED_MEDIATYPES.add(MediaType.APPLICATION_ATOM_XML);
        ORDERED_MEDIATYPES.add(APPLICATION_JSON_HOME);
        ORDERED_MEDIATYPES.add(APPLICATION_XML_HOME);

        return ORDERED_MEDIATYPES;
    }

    @Deprecated
    private static Map<MediaType, String> defaultSupportedMediaTypes() {
        SUPPORTED_MEDIATYPES = new HashMap<MediaType, String>();
        SUPPORTED_MEDIATYPES.put(APPLICATION_VND_DCTM_JSON, ".json");
        SUPPORTED_MEDIATYPES.put(APPLICATION_VND_DCTM_XML, ".xml");
        SUPPORTED_MEDIATYPES.put(MediaType.APPLICATION_ATOM_XML, ".xml");
        SUPPORTED_MEDIATYPES.put(APPLICATION_JSON_HOME, ".json");
        SUPPORTED_MEDIATYPES.put(APPLICATION_XML_HOME, ".xml");
        return SUPPORTED_MEDIATYPES;
    }

    private static LinkedMultiValueMap<String, MediaType> defaultSupportedExtensions() {
        // ".json" and ".xml" additions interleave, yet each key keeps its own insertion order:
        // ".json" gives vendor JSON then JSON home, ".xml" gives vendor XML, Atom, XML home.
        SUPPORTED_EXTENSIONS = new LinkedMultiValueMap<String, MediaType>();
        SUPPORTED_EXTENSIONS.add(".json", APPLICATION_VND_DCTM_JSON);
        SUPPORTED_EXTENSIONS.add(".xml", APPLICATION_VND_DCTM_XML);
        SUPPORTED_EXTENSIONS.add(".xml", MediaType.APPLICATION_ATOM_XML);
        SUPPORTED_EXTENSIONS.add(".json", APPLICATION_JSON_HOME);
        SUPPORTED_EXTENSIONS.add(".xml", APPLICATION_XML_HOME);
        return SUPPORTED_EXTENSIONS;
    }

    private static Set<String> allExtensions() {
        // Live key set in insertion order, which fixes the order in which standardFormatExt tries
        // suffixes.
        return SUPPORTED_EXTENSIONS.keySet();
    }


}
