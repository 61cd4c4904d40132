package com.emc.documentum.rest.http;

import org.springframework.http.MediaType;

public final class MediaTypeHelper {

    private static final String WILDCARD_TYPE = "*";

    /**
     * The MediaType is readable when it equals <code>SupportedMediaTypes.APPLICATION_VND_DCTM_JSON</code> or <code>SupportedMediaTypes.APPLICATION_VND_DCTM_XML</code> . Besides, the
     * media type may optionally include charset parameter.
     */
    public static boolean isReadableMediaType(MediaType mediaType) {
        // All parameters are dropped before comparing, so a charset does not make equals fail.
        MediaType type = MediaTypeHelper.removeCharset(mediaType);
        return SupportedMediaTypes.APPLICATION_VND_DCTM_JSON.equals(type)
                || SupportedMediaTypes.APPLICATION_VND_DCTM_XML.equals(type);
    }

    public static boolean isXml(MediaType mediaType) {
        return isCompatibleWith(SupportedMediaTypes.APPLICATION_VND_DCTM_XML, mediaType)
                || isCompatibleWith(MediaType.APPLICATION_ATOM_XML, mediaType)
                || isCompatibleWith(MediaType.APPLICATION_XML, mediaType);
    }

    public static boolean isJson(MediaType mediaType) {
        return isCompatibleWith(SupportedMediaTypes.APPLICATION_VND_DCTM_JSON, mediaType)
                || isCompatibleWith(MediaType.APPLICATION_JSON, mediaType);
    }

    public static boolean isCompatibleWith(MediaType current, MediaType... others) {
        for (MediaType other : others) {
            if (isCompatibleWith(current, other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return a replica of this MediaType with the charset parameter removed.
     */
    public static MediaType removeCharset(MediaType contentType) {
        // A new instance is built from type and subtype only, so every parameter and quality value
        // is dropped, not just charset.
        return new MediaType(contentType.getType(), contentType.getSubtype());
    }

    /**
     * Does this media type include the indicated media type?
     *
     * @param current
     * @param other
     * @return true if the subtype and type this media type include the subtype and type of the indicate media type, false otherwise
     */
    public static boolean isCompatibleWith(MediaType current, MediaType other) {
        // A null other is never compatible.
        if (other == null) {
            return false;
        }

        // A wildcard type on either side matches at once, whatever the subtypes.
        if (WILDCARD_TYPE.equals(current.getType()) || other.isWildcardType()) {
            return true;
        }
        if (current.getType().equals(other.getType())) {
            if (current.getSubtype().equals(other.getSubtype())
                    || current.isWildcardSubtype()
                    || other.isWildcardSubtype()) {
                return true;
            }
            //*+xml is compatible with application/vnd.dctm+xml and vice versa
            int thisPlusIdx = current.getSubtype().indexOf('+');
            int otherPlusIdx = other.getSubtype().indexOf('+');
            // A bare subtype matches a suffixed one equal to its suffix: xml matches vnd.dctm+xml.
            // The next check is the same rule with the sides swapped.
            if (thisPlusIdx == -1 && otherPlusIdx != -1 &&
                    current.getSubtype().equals(other.getSubtype().substring(otherPlusIdx + 1))) {
                return true;
            }
            if (thisPlusIdx != -1 && otherPlusIdx == -1 &&
                    other.getSubtype().equals(current.getSubtype().substring(thisPlusIdx + 1))) {
                return true;
            }
            // When both are suffixed, the suffixes must agree and one prefix must be a literal
            // star: *+xml matches vnd.dctm+xml, but atom+xml does not.
            if (thisPlusIdx != -1 && otherPlusIdx != -1) {
                String thisSubtypeNoSuffix = current.getSubtype().substring(0, thisPlusIdx);
                String otherSubtypeNoSuffix = other.getSubtype().substring(0, otherPlusIdx);
                String thisSubtypeSuffix = current.getSubtype().substring(thisPlusIdx + 1);
                String otherSubtypeSuffix = other.getSubtype().substring(otherPlusIdx + 1);
                if (thisSubtypeSuffix.equals(otherSubtypeSuffix) &&
                        (WILDCARD_TYPE.equals(thisSubtypeNoSuffix) || WILDCARD_TYPE.equals(otherSubtypeNoSuffix))) {
                    return true;
                }
            }
        }
        return false;
    }

}
