/*
 * Finishes a Distributed Content upload: an anonymous POST carries a dc-token, which
 * DistributedContentHandler resolves to an object id, and the request body is streamed to
 * SysObjectManager.completeDcWrite. The updated object is rendered with links, and its canonical
 * link, if present, is copied into the Location header of a 200 response. The URL holds no
 * repository name, so the context initializer named in @AnonymousAccess does nothing, and
 * rendering reads the repository name from RepositoryContextHolder.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.impl.DistributedContentHandler;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.model.batch.annotation.BatchProhibition;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.security.AnonymousAccess;
import com.emc.documentum.rest.security.DefaultRepositoryContextCleaner;
import com.emc.documentum.rest.security.RepositoryContextInitializer;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;
import com.emc.documentum.rest.wire.InputStreamResource;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The controller is for the final callback of a Distributed Content write
 */
@RestController("dc-completion")
@RequestMapping(value = "/dc-completion")
@AnonymousAccess(contextInitializerClass = DcWriteCompletionController.DcRepositoryContextInitializer.class, contextCleanerClass = DefaultRepositoryContextCleaner.class)
@ResourceViewBinding(SysObjectView.class)
@BatchProhibition
public class DcWriteCompletionController extends AbstractController {
    private static final Log LOGGER = LogFactory.getLog(DcWriteCompletionController.class);
    @Autowired
    private SysObjectManager dfcSysObjectManager;
    @Autowired
    private DistributedContentHandler dcUtility;

    @RequestMapping(method = RequestMethod.POST, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    public ResponseEntity<SysObject> complete(@RequestBody InputStreamResource input,
                                              @RequestParam("dc-token") String dcToken,
                                              @RequestUri UriInfo uriInfo)
            throws DfException, IOException {
        LogHelper.debug(LOGGER, "complete dc content upload with token");
        // The token is resolved before the body stream is opened, so a token that fails to resolve
        // leaves the stream unread.
        String id = dcUtility.resolveDCToken(dcToken);
        // try-with-resources closes the upload stream on both success and failure.
        try (InputStream is = input.getInputStream()) {
            SysObject object = dfcSysObjectManager.completeDcWrite(id, is, SysObject.class);
            // Rendering takes the repository name from RepositoryContextHolder, since no path
            // variable supplies it on this URL.
            object = getRenderedObject(RepositoryContextHolder.getRepositoryName(), object, true, uriInfo, null);

            HttpHeaders header = new HttpHeaders();
            // Only the first link whose rel equals the canonical relation is copied. With no
            // links, or no canonical link, the response has no Location header.
            if (object.getLinks() != null) {
                for (Link link : object.getLinks()) {
                    if (LinkRelation.CANONICAL.rel().equals(link.getRel())) {
                        header.add(HttpHeaders.LOCATION, link.getHref());
                        break;
                    }
                }
            }
            return new ResponseEntity<SysObject>(object, header, HttpStatus.OK);
        }
    }

    public static class DcRepositoryContextInitializer implements RepositoryContextInitializer {
        @Override
        public void initialize() {
            // Nothing to initialize: this request URL carries no repository name
        }
    }
}
