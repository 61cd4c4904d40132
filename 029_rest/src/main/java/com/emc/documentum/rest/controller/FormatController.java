/*
 * Returns one format by name. The path segment is decoded with NameAsPathCoder before the manager
 * looks it up, and the decoded name is also used in the error. A null result is turned into a
 * DfNoMatchException, so a missing format surfaces as a no-match error instead of an empty
 * response.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.FormatManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.Format;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FormatView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("format")
@ResourceViewBinding(value = FormatView.class, queryTypes = "dm_format")
@RequestMapping(value = "/repositories/{repositoryName}/formats/{formatName}")
public class FormatController extends AbstractController {

    @Autowired
    private FormatManager dfcFormatManager;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public Format get(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable("formatName") String formatName,
            @TypedParam SingleParam param,
            @RequestUri UriInfo uriInfo) throws DfException {
        // The name arrives encoded for use in a path and must be decoded before lookup; only the
        // attributes of the requested view are loaded.
        Format format = dfcFormatManager.getFormat(NameAsPathCoder.decode(formatName), param.getAttributeView());
        // The manager returns null for an unknown name, and the controller raises the no-match
        // error itself.
        if (format == null) {
            throw new DfNoMatchException(NameAsPathCoder.decode(formatName));
        }
        return getRenderedObject(repositoryName, format, param.isLinks(), uriInfo, null);
    }
}
