/*
 * Reports which REST resources may appear inside a batch and which may not. On the first request,
 * the two name lists are built from the resource controller manager's active controllers and
 * sorted. They are then reused for every later request, and each response wraps both lists in a
 * capabilities model rendered through its view.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.context.ResourceControllerManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.batch.BatchCapabilities;
import com.emc.documentum.rest.model.batch.annotation.BatchProhibition;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.BatchCapabilitiesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The active resource controllers contain all batchable and non batchable
 * resources. For each resource the determination of "batchable" is solely based
 * on the presence of the @BatchProhibition annotation on the controller.
 * The active resources of the application do not change after the application
 * start, so this controller caches the list of batchable and non batchable
 * resources into memory.
 */
@Controller("batch-capabilities")
@RequestMapping("/repositories/{repositoryName}/batch-capabilities")
@ResourceViewBinding(BatchCapabilitiesView.class)
public class BatchCapabilitiesController extends AbstractController {
    /**
     * This is only the starting capacity of the batchable list. It does not cap how many names the
     * list can hold.
     */
    private static final int ARRAY_INITIAL_SIZE = 100;
    /**
     * Volatile, so a thread that reads true also sees the lists that init filled. It is set only
     * after both lists are sorted.
     */
    private volatile boolean inited = false;
    private List<String> batchable = new ArrayList<String>(ARRAY_INITIAL_SIZE);
    private List<String> nonbatchable = new ArrayList<String>();

    @RequestMapping(method = RequestMethod.GET,
        produces = {
            "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE,
            MediaType.APPLICATION_XML_VALUE })
    @ResponseBody
    public BatchCapabilities getBatchCapabilities(@PathVariable("repositoryName") String repositoryName,
        @RequestParam(value = "links", defaultValue = "true") boolean links,
        @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // A cheap check without the lock. init repeats the check under synchronization, so
        // concurrent first requests fill the lists only once instead of adding duplicate names.
        if (!inited) {
            init();
        }

        BatchCapabilities bc = new BatchCapabilities();
        bc.setBatchable(batchable);
        bc.setNonBatchable(nonbatchable);
        // The view receives the repository name and the links flag, which defaults to true when
        // the request omits it. The result of data() becomes the response body.
        return new BatchCapabilitiesView(bc, uriInfo, repositoryName, links, null).data();
    }

    private boolean isBatchable(Class<?> beanType) {
        // Only the controller type is inspected, so a prohibition placed on a single handler
        // method does not move the resource into the non-batchable list. Spring's lookup also
        // follows superclasses, interfaces and meta-annotations.
        return AnnotationUtils.findAnnotation(beanType, BatchProhibition.class) == null;
    }

    private synchronized void init() {
        if (!inited) {
            List<Class<?>> controllers = ResourceControllerManager.INSTANCE.getActiveControllers();
            for (Class<?> controller : controllers) {
                String resourceName = ResourceControllerManager.INSTANCE.getResourceName(controller);
                if (isBatchable(controller)) {
                    batchable.add(resourceName);
                } else {
                    nonbatchable.add(resourceName);
                }
            }
            // Both lists are sorted in natural string order, so the response order stays stable
            // whatever order the manager returns controllers in.
            Collections.sort(batchable);
            Collections.sort(nonbatchable);
            inited = true;
        }
    }
}
