/*
 * Exposes the collection of cabinets in a repository. GET validates an optional object-type,
 * builds a CabinetsQueryTemplate from the collection parameters, runs it through a
 * PagedPersistentDataRetriever and renders the page as a feed. POST fills in a missing type as
 * dm_cabinet and rejects any type that BasicType does not map to CABINET. It then creates the
 * object with every attribute and renders it with a post_from_collection marker. Every check runs
 * before the repository is queried or changed, so a rejected request has no effect.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.impl.query.CabinetsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.CabinetObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.CabinetView;
import com.emc.documentum.rest.view.impl.CabinetsFeedView;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A controller to manage cabinets resource
 */
@Controller("cabinets")
@RequestMapping("/repositories/{repositoryName}/cabinets")
@ResourceViewBinding({CabinetsFeedView.class, CabinetView.class})
public class CabinetsController extends AbstractController {

    // Used only by createCabinet.
    @Autowired
    private ObjectManager dfcPersistentManager;

    /**
     * cabinet query
     */
    @RequestMapping(method = RequestMethod.GET, produces = {
            "application/vnd.emc.documentum+json", MediaType.APPLICATION_ATOM_XML_VALUE,
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed get(@PathVariable("repositoryName") String repositoryName,
                        @TypedParam
                        CollectionParam param,
                        @RequestParam(value = "object-type", required = false)
                        String objectType,
                        @RequestUri
                        UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {
        // Runs before any query is built. A missing or empty object-type passes, and the null is
        // handed to the template as is.
        this.checkObjectType(objectType);

        // The template collects filter, sort, page window, selected attributes and thumbnail
        // choice in one chain. Unlike the checked-out query, no full-text term is added here.
        PagedQueryTemplate template = new CabinetsQueryTemplate(objectType).
                filter(param.getFilterQualification()).order(param.getSortSpec().get()).
                page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).
                selectedFields(param.getAttributeView()).thumbnail(param.isThumbnail());

        // The retriever receives the same page number and page size that went into the template,
        // plus the include-total flag and the attribute view used to shape each CabinetObject.
        PagedDataRetriever<CabinetObject> dataRetriever = new PagedPersistentDataRetriever(template,
                param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(),
                param.getPagingParam().isIncludeTotal(), param.getAttributeView(), CabinetObject.class);

        // The repository query actually runs here.
        Page<CabinetObject> page = dataRetriever.get();

        // No extra rendering parameters are passed for the feed.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.POST, produces = {
            "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(CabinetView.class)
    public CabinetObject createCabinet(@PathVariable("repositoryName") String repositoryName,
                                       @RequestBody CabinetObject cabinet,
                                     @RequestUri
                                     UriInfo uriInfo)
            throws DfException, MissingServletRequestParameterException {
        // Checked first so that, if it throws, nothing has been created yet.
        validateTargetControllerAccessible(CabinetController.class);

        // Defaulting must come before verification, or a body without a type would fail the check
        // below.
        setDefaultType(cabinet);
        verifyCabinetObjectType(cabinet.getType());

        // AttributeView.ALL means the created object comes back with every attribute to render.
        CabinetObject createdObject = dfcPersistentManager.createObject(cabinet, true, AttributeView.ALL);
        // The cast to Object makes the singleton map a Map<String, Object>, which is the type the
        // renderer parameter takes.
        Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object)true);
        return getRenderedObject(repositoryName, createdObject, true, uriInfo, others);
    }

    // Acts only when the body has no type. It sets dm_cabinet and adds an r_object_type attribute
    // only if none exists. For example, a body with no type but r_object_type set to another value
    // gets type dm_cabinet while keeping its own attribute.
    private void setDefaultType(CabinetObject cabinet) {
        String cabinetType = cabinet.getType();
        if (cabinetType == null) {
            cabinet.setType("dm_cabinet");
            if (cabinet.getAttributeByName("r_object_type") == null) {
                cabinet.addAttribute(new Attribute("r_object_type", "dm_cabinet"));
            }
        }
    }

    // Any type that BasicType.ofType does not resolve to CABINET gives a 400, and the offending
    // type name is echoed in the error arguments.
    private void verifyCabinetObjectType(String cabinetType) throws DfException {
        BasicType cabinetObjectType = BasicType.ofType(cabinetType);
        if (cabinetObjectType != BasicType.CABINET) {
            throw new RestClientErrorException("E_CREATE_CABINET_NOT_CABINET_TYPE", new Object[]{cabinetType}, HttpStatus.BAD_REQUEST, null);
        }
    }

    // Unlike verifyCabinetObjectType, the error here reports the expected cabinet type value
    // rather than the type the client sent.
    private void checkObjectType(String type) throws DfException {
        if (StringUtils.isNotEmpty(type)) {
            BasicType sysObjectType = BasicType.ofType(type);
            if (!sysObjectType.equals(BasicType.CABINET)) {
                throw new RestClientErrorException("E_WRONG_OBJECT_TYPE", new Object[]{BasicType.CABINET.value()}, HttpStatus.BAD_REQUEST, null);
            }
        }
    }
}
