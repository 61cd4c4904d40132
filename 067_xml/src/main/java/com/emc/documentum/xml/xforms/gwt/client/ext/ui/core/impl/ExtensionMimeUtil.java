package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.core.client.JsArrayString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Get MIME types from extensions.
 *
 */
final class ExtensionMimeUtil {
    
    /**
     * Index i of this array is the prefix for the map built from getArray(i), so the two orders
     * must stay aligned.
     */
    private static final JsArrayString PREFIX_ARRAY = getPrefixArray();
    
    private static final List<Map<String, String>> MAP_LIST = new ArrayList<Map<String, String>>();

    /**
     * Categories are searched in order text, image, audio, video, application, chemical, other,
     * and the first match wins. Keys must match exactly, including case; the result is null if
     * none matches.
     */
    static String getMime(String ext) {
        // One pass per prefix entry and per getArray branch; index 6 falls to the default branch.
        final int cnt = 7;
        for (int ii = 0; ii < cnt; ii++) {
            String mt = getMap(ii).get(ext);
            if (mt != null) {
                return PREFIX_ARRAY.get(ii) + mt;
            }
        }
        return null;
    }

    /**
     * Maps are built lazily and appended to MAP_LIST. This relies on getMime asking for indices in
     * ascending order, so index never exceeds MAP_LIST.size().
     */
    private static Map<String, String> getMap(int index) {
        Map<String, String> map;
        if (index < MAP_LIST.size()) {
            map = MAP_LIST.get(index);
        } else {
            map = new HashMap<String, String>();
            arrayToMap(getArray(index), map);
            MAP_LIST.add(map);
        }
        return map;
    }

    private static JsArrayString getArray(int index) {
        JsArrayString array;
        switch (index) {
            case 0:
                array = getTextArray();
                break;
            case 1:
                array = getImageArray();
                break;
            case 2:
                array = getAudioArray();
                break;
            case 3:
                array = getVideoArray();
                break;
            case 4:
                array = getApplicationArray();
                break;
            case 5:
                array = getChemicalArray();
                break;
            default:
                array = getOtherArray();
                break;
        }
        return array;
    }

    private static native JsArrayString getPrefixArray() /*-{
        return [
            'text/',
            'image/',
            'audio/',
            'video/',
            'application/',
            'chemical/',
            ''
        ];
    }-*/;

    /**
     * The array consists of a list of value pairs. <tt>array[2*i]</tt> is an extension,
     * <tt>array[2*i + 1]</tt> is the corresponding MIME sub-type. The MIME type
     * is composed of the preceding MIME type prefix followed by the sub-type.
     * 
     * @param arr JsArrayString
     * @param ret Map
     */
    private static void arrayToMap(JsArrayString arr, Map<String, String> ret) {
        // Walks backward, taking the value and then the key, and stops once fewer than two entries
        // remain. For [a,b,c,d] it puts c→d, then a→b; an earlier duplicate key overwrites a later
        // one.
        int len = arr.length() - arr.length() % 2;
        for (int ii = len; ii > 1;) {
            String val = arr.get(--ii);
            String key = arr.get(--ii);
            ret.put(key, val);
        }
    }

    private static native JsArrayString getApplicationArray() /*-{
        return [
            'tar.gz', 'x-compressed-tar',
            'tar.z', 'x-compressed-tar',
            'hdf', 'x-hdf',
            'xml', 'xml',
            ''
        ]
    }-*/;

    private static native JsArrayString getAudioArray() /*-{
        return [
            'aiff', 'x-aiff',
            ''
        ];
    }-*/;

    private static native JsArrayString getChemicalArray() /*-{
        return [
            'pdb', 'x-pdb',
            'mol2', 'x-mol2',
            ''
        ];
    }-*/;

    private static native JsArrayString getImageArray() /*-{
        return [
            'bmp', 'bmp',
            'gif', 'gif',
            'jpeg', 'jpeg',
            'jpg', 'jpeg',
            'tif', 'tiff',
            'tiff', 'tiff',
            ''
        ];
    }-*/;

    private static native JsArrayString getOtherArray() /*-{
        return [
            ''
        ];
    }-*/;

    private static native JsArrayString getTextArray() /*-{
        return [
            'asc', 'plain',
            'txt', 'plain',
            'java', 'x-java-source',
            'h', 'x-chdr',
            'c', 'x-csrc',
            'cpp', 'x-c++src',
            'landxml','landxml',
            ''
        ];
    }-*/;

    private static native JsArrayString getVideoArray() /*-{
        return [
            'mpg', 'mpeg',
            'simple_video.xml', 'simple_video.xml',
            ''        
        ];
    }-*/;

    private ExtensionMimeUtil() {
        // do nothing
    }

}
