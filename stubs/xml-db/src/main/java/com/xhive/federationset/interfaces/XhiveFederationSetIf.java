// Stand-in for the XML database client API: a federation set file, the federations (name to
// bootstrap file) and the nested federation sets (name to file) it lists.
package com.xhive.federationset.interfaces;

import java.util.Map;

public interface XhiveFederationSetIf {

    /** Changes to the map are written to the file at once. */
    Map<String, String> getFederationMap();

    /** Changes to the map are written to the file at once. */
    Map<String, String> getFederationSetMap();
}
