package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.Link;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that render links into the "links" list of a JSON view map.
 */
public class JsonMaps
{
    /**
     * Adds a Link to the given view map
     *
     * @param map  The view map
     * @param link The Link
     */
    public static void addLink (Map<String, Object> map, Link link)
    {
        add (map, newLink (link));
    }

    /**
     * Adds a rendered Link to the "links" list of the given view map
     *
     * @param map  The view map
     * @param link The rendered Link
     */
    @SuppressWarnings("unchecked")
    private static void add (Map<String, Object> map, Map<String, String> link)
    {
        // Assumes any existing "links" value is a list of maps; a value of another type fails at
        // the cast.
        List<Map<String, String>> links = (List<Map<String, String>>) map.get ("links");
        if (links == null)
        {
            links = new ArrayList<Map<String, String>> ();
            map.put ("links", links);
        }
        links.add (link);
    }

    /**
     * Returns a new instance of a rendered Atom Link
     *
     * @param link The Atom Link
     *
     * @return A new instance of a rendered Atom Link
     */
    private static Map<String, String> newLink (Link link)
    {
        // A linked map keeps the output order rel, title, type, then href.
        Map<String, String> linkMap = new LinkedHashMap<String, String> ();
        // rel is always written, even when null, while title and type are written only when
        // non-empty.
        linkMap.put ("rel", link.getRel ());
        if (!Strings.isNullOrEmpty (link.getTitle ()))
        {
            linkMap.put ("title", link.getTitle ());
        }
        if (!Strings.isNullOrEmpty (link.getType ()))
        {
            linkMap.put ("type", link.getType ());
        }
        // A templated link carries its href under "hreftemplate" instead of "href", so exactly one
        // of the two keys is present.
        String hrefAttr = link.isTemplate () ? "hreftemplate" : "href";
        linkMap.put (hrefAttr, link.getHref ());
        return linkMap;
    }
}
