/*
 * Serves GET /services with a home document that lists the entry points a client can follow: the
 * repositories collection, and the product-info resource under the about relation. Each entry
 * carries its allowed methods and media types. URIs are built from the request's base URI and
 * format extension, so they follow the address and extension the client used. The response carries
 * a Cache-Control header that lets clients cache it for a year.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.http.RequestUri;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.HomeDocument;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.representation.UriFactory;
import com.emc.documentum.rest.representation.view.DataAndView;
import com.emc.documentum.rest.representation.view.impl.ServicesView;
import com.emc.documentum.rest.utils.DataMap;

import java.util.Arrays;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller for {@code /services} resource, returns {@link ServicesView}
 * <p/>
 */
@Controller
@RequestMapping("/services")
public class ServicesController extends AbstractController {
    /**
     * 31536000 seconds is 365 days of 86400 seconds each.
     */
    private static final String ONE_YEAR_MAX_AGE = "max-age=31536000";

    @RequestMapping(method = RequestMethod.GET, produces = {"application/home+json", "application/home+xml", "application/json", "application/xml"})
    @ResponseBody
    public ResponseEntity<DataAndView> get(@RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
        // The home document is built fresh for each request because its URIs depend on that
        // request's base URI.
        final Map<String, Object> dataMap = DataMap.of("uriInfo", uriInfo, "homeDocument", homeDocument(uriInfo));
        final ServicesView view = new ServicesView(dataMap);
        HttpHeaders headers = new HttpHeaders();
        // Returning a ResponseEntity rather than the bare view is what allows this header and the
        // explicit 200 status.
        headers.add(HttpHeaders.CACHE_CONTROL, ONE_YEAR_MAX_AGE);
        ResponseEntity<DataAndView> resp = new ResponseEntity<DataAndView>(view, headers, HttpStatus.OK);
        return resp;
    }

    private HomeDocument homeDocument(UriInfo uriInfo) {
        final UriFactory uriFactory = new UriFactory(uriInfo.getBaseUri(), null, uriInfo.getFormatExtension());
        // Each resource pairs a link relation with its URI, the HTTP methods it allows (only GET
        // here) and the media types it can produce. The two media type lists differ: the
        // product-info entry lists the vendor XML type in place of Atom.
        final HomeDocument homeDocument = new HomeDocument(Arrays.asList(new HomeDocument.Resource(CoreLinkRelation.REPOSITORIES.rel(), uriFactory.repositoriesUri(), Arrays.asList(HttpMethod.GET.name()), Arrays.asList("application/xml", "application/json", "application/atom+xml", "application/vnd.emc.documentum+json")), new HomeDocument.Resource(
                LinkRelation.ABOUT.rel(), uriFactory.productInfoUri(), Arrays.asList(HttpMethod.GET.name()), Arrays.asList("application/xml", "application/json", "application/vnd.emc.documentum+xml", "application/vnd.emc.documentum+json"))));
        return homeDocument;
    }
}
