/*
 * Answers a GET for one aspect type, named in the path, and returns it rendered through
 * AspectTypeView. The name is decoded with NameAsPathCoder and then SQL-escaped, as is the locale,
 * before both reach AspectManager.getAspectType with the requested attribute view. A request
 * without a locale uses the configured default locale.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.dfc.AspectManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.AspectTypeView;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a RestController, the returned object becomes the response body without a per-method
 * ResponseBody annotation.
 */
@RestController("aspect-type")
@RequestMapping("/repositories/{repositoryName}/aspect-types/{aspectTypeName}")
@ResourceViewBinding(value = AspectTypeView.class, queryTypes = {"dmc_aspect_type"})
public class AspectTypeController extends AbstractController {
    @Autowired
    private AspectManager aspectManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    public AspectTypeObject get(@PathVariable("repositoryName") String repositoryName,
                                @PathVariable("aspectTypeName") String aspectTypeName,
                                @RequestParam(value = "locale", required = false) String locale,
                                @TypedParam SingleParam param, @RequestUri UriInfo uriInfo) throws DfException {
        // Only a missing parameter falls back; an empty locale string is passed through as it is.
        if (locale == null) {
        	locale = CoreConfig.INSTANCE.defaultLocale();
        }
        // Decoding comes before escaping, so quotes that only appear after decoding still get
        // escaped. For example, a decoded name O'Brien is sent as O''Brien.
        AspectTypeObject aspectType = aspectManager.getAspectType(
            StringEscapeUtils.escapeSql(NameAsPathCoder.decode(aspectTypeName)),
            param.getAttributeView(),
            StringEscapeUtils.escapeSql(locale));
        // The links flag comes from the single-object parameters; no extra rendering values are
        // passed.
        return getRenderedObject(repositoryName, aspectType, param.isLinks(), uriInfo, null);
    }
}
