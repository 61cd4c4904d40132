package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.context.validation.ResourceReferenceValidator;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.util.VirtualDocumentOptions;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.model.batch.annotation.BatchProhibition;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.view.annotation.TemplateParams;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Http get/post request for /repositories/{repositoryName}/archived-contents
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> GET</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Get a single object with full contents</td>
 * </tr>
 * <tr>
 * <td> repositorName</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Paramter</td>
 * <td> object-id</td>
 * <td> used to identify an object</td>
 * </tr>
 * <tr>
 * <td> Paramter</td>
 * <td> include-children</td>
 * <td> used to specify whether contents of the children of the object should be included, default to false</td>
 * </tr>
 * <tr>
 * <td> Paramter</td>
 * <td> binding-label</td>
 * <td> used to specify which children object version binding label should be used if include-children is set to true, default to CURRENT</td>
 * </tr>
 * <tr>
 * <td> Paramter</td>
 * <td> include-broken</td>
 * <td> used to specify whether contents of the children of the object should be included even the binding is broken, default to false</td>
 * </tr>
 * <tr>
 * <td> Paramter</td>
 * <td> depth</td>
 * <td> used to specify the depth in which children contents should be tracked if include-children is set to true, default to 1</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> zip file which contains main content and all descendant contents</td>
 * </tr>
 * </table>
 * <table border='1'>
 * <tr>
 * <td> HTTP Method</td>
 * <td> POST</td>
 * </tr>
 * <tr>
 * <td> Description</td>
 * <td> Get multiple objects with full contents</td>
 * </tr>
 * <tr>
 * <td> repositorName</td>
 * <td> path variable</td>
 * <td> Specifies the name of the repository</td>
 * </tr>
 * <tr>
 * <td> Returns</td>
 * <td> zip file which contains all objects' content</td>
 * </tr>
 * </table>
 */
@Controller("archived-contents")
@RequestMapping("/repositories/{repositoryName}/archived-contents")
@TemplateParams({
        "object-id",
        "include-children",
        "binding-label",
        "include-broken",
        "depth",
        "all-contents",
        "format"})
@BatchProhibition
public final class ArchivedContentsController extends AbstractController {

    // Used to log zip close failures and rejected hrefs.
    private static final Log LOGGER = LogFactory.getLog(ArchivedContentsController.class);

    private static final String ZIP_FILE_FORMAT = ".zip";
    // Built once at class load, so every multi-object download gets the same file name.
    private static final String MULTI_OBJECTS_CONTENT_NAME = MessageBundle.INSTANCE.
            get("MULTI_OBJECTS_CONTENTS_NAME") + ZIP_FILE_FORMAT;

    @Autowired
    private ContentManager contentManager;

    @RequestMapping(method = RequestMethod.GET,
            produces = "*")

    public void getContent(@RequestParam(value = "object-id", required = true) String objectId,
                           @RequestParam(value = "include-children", required = false, defaultValue = "false") Boolean includeChildren,
                           @RequestParam(value = "binding-label", required = false, defaultValue = "CURRENT") String bindingLabel,
                           @RequestParam(value = "include-broken", required = false, defaultValue = "false") Boolean includeBroken,
                           @RequestParam(value = "depth", required = false, defaultValue = "1") Integer depth,
                           @RequestParam(value = "format", required = false) String format,
                           HttpServletResponse response) throws DfException, IOException, ServletException {

        // object-id is required, so a missing parameter is rejected before this point. This check
        // catches a present but empty value.
        if (Strings.isNullOrEmpty(objectId)) {
            throw new RestClientErrorException("E_OBJECT_ID_IS_NOT_PROVIDED", null, HttpStatus.BAD_REQUEST, null);
        }

        // Filled by getSingleObjectContents. Each key becomes a zip entry name, and map keys are
        // unique, so entry names never repeat.
        Map<String, Resource> contents = new HashMap<>();
        // Request defaults are no children, label CURRENT, no broken bindings, and depth 1.
        VirtualDocumentOptions vdOptions = new VirtualDocumentOptions.Builder().includeBroken(includeBroken).
                includeChildren(includeChildren).bindingLabel(bindingLabel).depth(depth).build();
        // Returns the object name used in the download file name, and fills contents as a side
        // effect.
        String objectName = contentManager.getSingleObjectContents(objectId, contents, format, vdOptions);

        String filename = MessageBundle.INSTANCE.get("SINGLE_OBJECT_CONTENT_NAME", objectName) + ZIP_FILE_FORMAT;
        response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + '\"');
        // Headers are set before the zip stream opens the response body. Once output is committed,
        // later headers would be ignored.
        response.setContentType("application/zip");

        addContentsToZipStream(response, contents);
    }

    @RequestMapping(method = RequestMethod.POST,
            produces = "*")
    public void getMultiContents(@RequestParam(value = "all-contents", required = false, defaultValue = "false") Boolean allPages,
                                 @RequestParam(value = "format", required = false) String format,
                                 @RequestBody ContentMetaData metaData,
                                 @RequestUri UriInfo uriInfo,
                                 HttpServletResponse response) throws DfException, IOException, ServletException {

        // A null body or a null or empty href list is rejected before any href is parsed.
        validateHrefNotNull(metaData);
        List<String> hrefs = metaData.getHrefs();

        // One invalid href fails the whole request. Duplicate ids collapse while request order is
        // kept.
        Set<String> objectIds = validateAndGetValidObjectIds(hrefs);
        // all-contents and format are passed through unchanged.
        Map<String, Resource> contents = contentManager.getMultiObjectContents(objectIds, allPages, format);

        response.setHeader("Content-Disposition", "attachment; filename=\"" + MULTI_OBJECTS_CONTENT_NAME + '\"');
        response.setContentType("application/zip");

        addContentsToZipStream(response, contents);
    }


    private void validateHrefNotNull(ContentMetaData metaData) {
        if (metaData == null || metaData.getHrefs() == null || metaData.getHrefs().isEmpty()) {
            throw new RestClientErrorException("E_OBJECT_HREF_IS_NOT_PROVIDED", null, HttpStatus.BAD_REQUEST, null);
        }
    }

    // Writes one zip entry per map entry, named by its key. A null resource still yields an entry,
    // with no data. Entry order follows the map's iteration order.
    private void addContentsToZipStream(HttpServletResponse response, Map<String, Resource> contents) throws IOException {

        ZipOutputStream zipOutputStream = null;

        try {
            zipOutputStream = new ZipOutputStream(response.getOutputStream());

            for (Map.Entry<String, Resource> entry : contents.entrySet()) {
                zipOutputStream.putNextEntry(new ZipEntry(entry.getKey()));

                if (entry.getValue() != null) {
                    zipOutputStream.setMethod(ZipOutputStream.DEFLATED);  // put on deflate compression

                    // Each content stream is closed after its copy, while the zip stream stays
                    // open for later entries.
                    try (InputStream is = entry.getValue().getInputStream()) {
                        IOUtils.copy(is, zipOutputStream);
                    }
                }
                // The entry is closed even when the resource is null, so the next putNextEntry
                // always starts cleanly.
                zipOutputStream.closeEntry();
            }
        } finally {
            if (zipOutputStream != null) {
                try {
                    // finish writes the zip's central directory, and close also closes the servlet
                    // output stream. The body may already be sent, so a failure here cannot become
                    // an error response.
                    zipOutputStream.finish();
                    zipOutputStream.flush();
                    zipOutputStream.close();
                } catch (IOException e) {
                    // a failure to close the zip stream is only logged
                    LogHelper.warnWithCode(LOGGER, e, "L_FAIL_TO_CLOSE_ZIP_STREAM");
                }
            }
        }
    }

    // Accepts an href only if it has an id under objects, documents or folders and passes the
    // reference validator. All bad hrefs are gathered and reported in one 400. For example, three
    // hrefs where two name the same object and one has no known segment give an error listing only
    // the third.
    private Set<String> validateAndGetValidObjectIds(List<String> hrefs) {
        Set<String> linkedHashSet = new LinkedHashSet<>();
        List<String> invalidHrefs = new ArrayList<>();

        for (String href : hrefs) {
            String objectId = UriHelper.getFirstNonNullPathSegmentId(href, new String[]{"objects", "documents", "folders"});
            // An href with no id under a known segment is counted invalid without being validated.
            if (Strings.isNullOrEmpty(objectId)) {
                invalidHrefs.add(href);
                continue;
            }
            boolean isValid = false;
            try {
                ResourceReferenceValidator.validate(href, objectId, new String[]{"object", "document", "folder"});
                isValid = true;
            } catch (IllegalArgumentException e) {
                LogHelper.warnWithCode(LOGGER, e, "L_INVALID_OBJECT_HREF_PROVIDED", href);
            }
            if (isValid) {
                linkedHashSet.add(objectId);
            } else {
                invalidHrefs.add(href);
            }
        }

        if (!invalidHrefs.isEmpty()) {
            // The invalid hrefs are joined with ';' into one message argument.
            throw new RestClientErrorException("E_OBJECT_HREF_IS_INVALID", new String[]{StringUtils.join(invalidHrefs.toArray(), ';')},
                    HttpStatus.BAD_REQUEST, null);
        }

        return linkedHashSet;
    }
}
