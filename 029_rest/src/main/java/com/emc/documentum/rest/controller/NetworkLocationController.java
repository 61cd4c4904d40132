/*
 * Looks up one network location map object by its identifier. The path segment is decoded with
 * NameAsPathCoder, its quotes are escaped, and it is placed into a DQL qualification on
 * netloc_ident. ObjectManager fetches the matching object using the attribute view from the
 * request's single-object parameters, and the result is rendered by getRenderedObject. When
 * nothing matches, DfNoMatchException is thrown carrying the decoded identifier.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.NetworkLocation;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.NetworkLocationView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("network-location")
@RequestMapping("/repositories/{repositoryName}/network-locations/{networkLocationIdentifier}")
@ResourceViewBinding(value = NetworkLocationView.class, queryTypes = "dm_network_location_map")
public class NetworkLocationController extends AbstractController {
    /**
     * Injected by Spring to run the qualification query.
     */
    @Autowired
    private ObjectManager dfcPersistentManager;

    /**
     * This resource is used to get a network location map object.
     */
    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public NetworkLocation get(@PathVariable("repositoryName") String repositoryName,
                               @PathVariable("networkLocationIdentifier") String networkLocationIdentifier,
                               @TypedParam SingleParam param,
                               @RequestUri UriInfo uriInfo) throws DfException {
        // Decoding happens before escaping, so any quote in the decoded value is doubled. For
        // example, a decoded value O'Hare yields netloc_ident = 'O''Hare'.
        String qualification = String.format("dm_network_location_map WHERE netloc_ident = '%s'",
                escapeQuotes(NameAsPathCoder.decode(networkLocationIdentifier)));

        NetworkLocation networkLocation = dfcPersistentManager.getObjectByQualification(qualification,
                param.getAttributeView(), NetworkLocation.class);
        // A null result is turned into DfNoMatchException instead of an empty response. The
        // identifier is decoded again here so the message shows the plain value.
        if (networkLocation == null)
            throw new DfNoMatchException(NameAsPathCoder.decode(networkLocationIdentifier));
        return getRenderedObject(repositoryName, networkLocation, param.isLinks(), uriInfo, null);
    }

    // doubles single quotes so the value stays inside the DQL string literal
    private static String escapeQuotes(String value) {
        // A null input returns null, and String.format then writes that as the text null. "a'b"
        // becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }
}
