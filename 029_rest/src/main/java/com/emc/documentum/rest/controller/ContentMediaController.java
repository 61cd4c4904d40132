/*
 * Serves the raw bytes of one content of a repository object, picked by the page, format and
 * modifier request parameters. The single GET handler looks up the content's metadata first and
 * throws a no-match exception when none is found. It then answers with an ETag, and with 304 and
 * no body when the client's If-None-Match equals it. Otherwise it sets the media type, length and
 * an inline file name from the metadata, and streams the content.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.ContentMetaDataManager;
import com.emc.documentum.rest.http.parameter.ContentParameter;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.model.batch.annotation.BatchProhibition;
import com.google.common.base.Strings;

import java.nio.charset.Charset;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST resource to access a specific object's content as a media resource.
 */
@Controller("content-media")
@RequestMapping("/repositories/{repositoryName}/objects/{id}/content-media")
@BatchProhibition
public final class ContentMediaController extends AbstractController {
	@Autowired
	private ContentManager dfcContentManager;
	@Autowired
	private ContentMetaDataManager dfcContentMetaDataManager;

	/**
	 * Returns the content resource from a specified repository locator.
	 *
	 * @param id
	 *            the object identifier to locate the content object in a
	 *            repository
	 * @param contentParam
	 *            the request parameter providing meta information for GET
	 * @return the content resource matching the URI parameters
	 * @throws DfException
	 *             when the repository or content object cannot be found
	 */
	@RequestMapping(method = RequestMethod.GET, produces = "*")
	@ResponseBody
	public ResponseEntity<?> getContent(@PathVariable(value = "id") String id,
			@RequestHeader(value = "If-None-Match", required = false) String noneMatchStr,
			@ModelAttribute ContentParameter contentParam)
			throws DfException {
		// Runs first, so bad parameters are rejected before any repository lookup.
		contentParam.validate();
		ResponseEntity<Resource> response = null;
		// A null result means nothing matches the given page, format and modifier, and becomes a
		// no-match exception below.
		ContentMetaData co = dfcContentMetaDataManager
				.getDetailContentObject(id, contentParam.getPage(),
						contentParam.getFormat(), contentParam.getModifier());
		if (co == null) {
			throw new DfNoMatchException(id);
		} else {
			HttpHeaders headers = new HttpHeaders();
			// The ETag goes on both the 304 and the 200 response.
			headers.setETag(co.getEtagString());
			// Only an exact string match yields 304, with no body and no content read; a missing
			// header (null) never matches.
			if (co.getEtagString().equals(noneMatchStr)) {
				response = new ResponseEntity<Resource>(null,
						headers, HttpStatus.NOT_MODIFIED);
			} else {
				headers.setContentType(MediaType.parseMediaType(co.getMimeType()));
				headers.setContentLength(co.getFullContentSize());
				String suggestedName = co.getName();
				// Appends the DOS extension unless it is null or empty or the name already ends
				// with it: "report" with "pdf" becomes "report.pdf", while "report.pdf" stays
				// unchanged.
				if (!suggestedName.endsWith("." + co.getDosExtension())
						&& !Strings.isNullOrEmpty(co.getDosExtension())) {
					suggestedName = suggestedName + "." + co.getDosExtension();
				}
				headers.setContentDispositionFormData(
						"inline", suggestedName, Charset.forName("UTF-8"));
				// Passes the page, format, modifier and size from the metadata rather than from
				// the request, so the streamed bytes agree with the headers set above.
				response = new ResponseEntity<Resource>(
						dfcContentManager.getContent(id, co.getFullContentSize(),
								co.getCurrentPage(),
								co.getFullFormat(), co.getCurrentPageModifier()),
						headers, HttpStatus.OK);
			}
		}
		return response;
	}
}
