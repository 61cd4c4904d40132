package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.AclManager;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.impl.query.AclQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.AclView;
import com.emc.documentum.rest.view.impl.AclsFeedView;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Http get/post request for /repositories/{repositoryName}/acls
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> GET</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Get multiple acl objects in a collection which can be defined using some query parameters</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> repository</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> param</td>
 * <td> {@link CollectionParam}</td>
 * <td> Specifies the query parameters used to get multiple acl objects</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> {@link AtomFeed}</td>
 * </tr>
 * </table>
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> POST</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Create a new acl object</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> repository</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Parameter</td>
 * <td> acl</td>
 * <td> request body</td>
 * <td> Specifies the basic properties used to create a basic acl</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> {@link AclObject}</td>
 * </tr>
 * </table>
 */
@Controller("acls")
@RequestMapping("/repositories/{repositoryName}/acls")
@ResourceViewBinding({AclsFeedView.class, AclView.class})
public final class AclsController extends AbstractController {

    @Autowired
    AclManager aclManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = {"application/vnd.emc.documentum+json",
                    "application/atom+xml",
                    "application/json",
                    "application/xml"})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public AtomFeed getAcls(@PathVariable("repositoryName") final String repositoryName,
                            @TypedParam CollectionParam param,
                            @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {

        // The filter, sort, paging and attribute view all come from the request's collection
        // parameters.
        PagedQueryTemplate template = new AclQueryTemplate()
                .filter(param.getFilterQualification())
                .order(param.getSortSpec().get())
                .page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage())
                .selectedFields(param.getAttributeView());
        // The page and size here must match those given to the template above, or the page
        // metadata will not describe the rows returned.
        PagedDataRetriever<AclObject> dataRetriever =
                new PagedPersistentDataRetriever<>(template,
                        param.getPagingParam().getPage(),
                        param.getPagingParam().getItemsPerPage(),
                        param.getPagingParam().isIncludeTotal(),
                        param.getAttributeView(),
                        AclObject.class);
        Page<AclObject> page = dataRetriever.get();

        // No extra render values are passed, unlike createAcl.
        return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);
    }

    @RequestMapping(method = RequestMethod.POST,
            produces = {"application/vnd.emc.documentum+json",
                    "application/vnd.emc.documentum+xml",
                    "application/json",
                    "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    @ResourceViewBinding(value = AclView.class)
    public AclObject createAcl(@PathVariable("repositoryName") String repositoryName,
                               @RequestBody final AclObject aclObject,
                               @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {

        // This check runs before defaults are applied to the body or anything is created.
        validateTargetControllerAccessible(AclsController.class);
        // Defaults must be applied before verification, because verifyAclObjectType calls toString
        // on r_object_type. Without a default it would throw NullPointerException when the
        // attribute is absent.
        setDefaultType(aclObject);
        verifyAclObjectType(aclObject);
        // The created acl is read back with every attribute, whatever view the request asked for.
        AclObject createdObject = aclManager.createAcl(aclObject, true, AttributeView.ALL);
        // This marks the rendered object as posted to the collection. The cast makes the map's
        // value type Object.
        Map<String, Object> others = Collections.singletonMap("post_from_collection", (Object) true);
        // Links are always rendered for the new acl.
        return getRenderedObject(repositoryName, createdObject, true, uriInfo, others);

    }

    // Fills in the type and r_object_type only when they are missing. Values the caller supplied
    // are kept as given and checked by verifyAclObjectType.
    private void setDefaultType(AclObject aclObject) {
        // if type is not provided, use dm_acl for POST
        if (Strings.isNullOrEmpty(aclObject.getType())) {
            aclObject.setType("dm_acl");
        }
        if (aclObject.getAttributeByName("r_object_type") == null) {
            aclObject.addAttribute(new Attribute("r_object_type",
                    BasicType.ACL.value()));
        }
    }

    // Both the type name and r_object_type must denote ACL. The type name is checked first, and
    // either mismatch gives a 400.
    private void verifyAclObjectType(AclObject aclObject) {
        BasicType aclObjectType = BasicType.ofType(aclObject.getType());
        // The attribute's string form is compared with BasicType.ACL.value(). The attribute is
        // present here only because setDefaultType ran first.
        String type = aclObject.getAttributeByName("r_object_type").toString();
        if (aclObjectType != BasicType.ACL) {
            throw new RestClientErrorException("E_CREATE_ACL_NOT_ACL_TYPE",
                    new Object[]{aclObject.getType()}, HttpStatus.BAD_REQUEST, null);
        } else if (!type.equals(BasicType.ACL.value())) {
            throw new RestClientErrorException("E_INVALID_ACL_OBJECT_TYPE",
                    new Object[]{type, "r_object_type"}, HttpStatus.BAD_REQUEST, null);
        }
    }
}
