/*
 * Renders the aspects attached to one object. Each aspect gets a link to its aspect type and, when
 * the object is writeable, a delete link built from the object id and the aspect name. The
 * canonical URI uses the object-aspects template with no path variables, and the self link is
 * always the current request URI.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.ObjectAspects;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Map;

@DataViewBinding(modelType = ObjectAspects.class)
public class ObjectAspectsView extends LinkableView<ObjectAspects> {

    public ObjectAspectsView(ObjectAspects serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(serializableData, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> mapping) {
        return Collections.emptyMap();
    }

    @Override
    public void customize() {
        // Links are built only when links were requested and the aspect list is non-null. Each
        // aspect adds an aspect-type link, plus a delete link when writeable, so two aspects on a
        // writeable object give four links, each titled with its aspect name.
        if (returnLinks && getDataInternal().getAspects() != null) {
            for (String aspect : getDataInternal().getAspects()) {
                if(getDataInternal().isWriteable()) {
                    makeLink(CoreLinkRelation.DELETE.rel(), uriBuilder("object-aspect").pathVariables(getDataInternal().getObjectId()).pathVariable(true, aspect).build(), aspect);
                }
                makeLink(CoreLinkRelation.ASPECT_TYPE.rel(), uriBuilder("aspect-type").pathVariable(true, aspect).build(), aspect);
            }
        }
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        return uriBuilder("object-aspects").validate(validate).build();
    }

    @Override
    protected void selfLinks() {
        // The canonical URI is never used here, whatever the request.
        makeLink(LinkRelation.SELF.rel(), currentRequestUri());
    }
}
