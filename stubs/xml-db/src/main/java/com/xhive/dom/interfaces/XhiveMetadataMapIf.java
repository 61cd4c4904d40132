// Stand-in for the XML database client API: the metadata (name/value pairs) of a library child.
package com.xhive.dom.interfaces;

import java.util.Map;

public interface XhiveMetadataMapIf extends Map<String, String> {
}
