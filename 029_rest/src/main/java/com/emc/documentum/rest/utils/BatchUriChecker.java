package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.util.RepositoryNameExtractor;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.google.common.base.Strings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.http.HttpStatus;

/**
 * Rewrites one batch operation uri into a servlet-relative path. Rejects it when the leading slash
 * is missing or it names another repository.
 */
public class BatchUriChecker {

   private static final Pattern REPO_URL_PATTERN = Pattern.compile("http(s)?://([^/]+)(.+)", Pattern.CASE_INSENSITIVE);

   private BatchUriChecker() {
   }

   public static String normalizeUri(String uri, String operationId, String contextPath, String requestUri) {
      // The prefix is stripped first, so the extension logic and both checks work on the relative
      // path.
      String normalizedUri = removeContextPrefix(uri, operationId, contextPath);
      normalizedUri = determineExtensionByBatchRequestUri(normalizedUri, requestUri);
      validateContextRoot(normalizedUri, operationId);
      validateRepositoryName(normalizedUri, operationId);
      return normalizedUri;
   }

   /**
    * If there is a supported media type format from a batch request-uri extension, it should have priority over the
    * format in the uri of a target operation.
    * 
    * When the above two differ, the uri of the target operation shall be replaced with the new extension of the
    * request-uri of the operation.
    * 
    * When the request-uri of the operation has no extension, while the uri of the target operation has extension, the
    * target uri shall be stripped of its extension.
    * 
    * @param uri
    * @param requestUri
    * @return updated target operation uri
    */
   public static String determineExtensionByBatchRequestUri(String uri, String requestUri) {
      // The query string is split off so the extension is read from the path only, then it is
      // reattached unchanged.
      int parameterIndex = uri.indexOf('?');
      String resultUri = uri;
      String resultParameter = "";
      if (parameterIndex != -1) {
         resultUri = uri.substring(0, parameterIndex);
         resultParameter = uri.substring(parameterIndex);
      }
      String requestUriExt = SupportedMediaTypes.standardFormatExt(requestUri);
      String uriExt = SupportedMediaTypes.standardFormatExt(resultUri);

      if (requestUriExt == null) {
         if (uriExt != null) {
            // The extension is taken as the path's suffix, so its length is cut from the end.
            resultUri = resultUri.substring(0, resultUri.length() - uriExt.length());
         }
      } else {
         if (uriExt == null) {
            resultUri = resultUri + requestUriExt;
         } else {
            // A differing extension is replaced with the batch request's one; an equal one is left
            // as is.
            if (!requestUriExt.equals(uriExt)) {
               resultUri = resultUri.substring(0, resultUri.length() - uriExt.length()) + requestUriExt;
            }
         }
      }

      return resultUri + resultParameter;
   }

   /**
    * Normalize the uri to the repository servlet path with the context prefix removed
    * 
    * @param uri
    * @param operationId
    * @param contextPath
    * @return normalized uri
    */
   private static String removeContextPrefix(String uri, String operationId, String contextPath) {
      String normalizedUri = uri.trim();
      String normalizedContextPath = contextPath.trim();
      // Uris not starting with "http" in any case are taken as already relative and returned
      // trimmed.
      if (!normalizedUri.toLowerCase(Locale.ENGLISH).startsWith("http")) {
         return normalizedUri;
      }
      if (Strings.isNullOrEmpty(normalizedContextPath)) { // app deployed to ROOT context
         Matcher matcher = REPO_URL_PATTERN.matcher(normalizedUri);
         if (!matcher.find()) {
            throw new RestClientErrorException("E_BATCH_REQUEST_INVALID_URI", new Object[] { operationId, uri },
                  HttpStatus.BAD_REQUEST, null);
         }
         // The pattern has three groups, so this is the path after the host.
         normalizedUri = matcher.group(matcher.groupCount());
      } else {
         int index = normalizedUri.indexOf(normalizedContextPath + "/");
         if (index == -1) {
            throw new RestClientErrorException("E_BATCH_REQUEST_INVALID_URI", new Object[] { operationId, uri },
                  HttpStatus.BAD_REQUEST, null);
         }
         normalizedUri = normalizedUri.substring(index + normalizedContextPath.length());
      }
      return normalizedUri;
   }

   private static void validateContextRoot(String normalizedUri, String operationId) {
      if (!normalizedUri.startsWith("/")) {
         throw new RestClientErrorException("E_BATCH_REQUEST_URI_ROOT", new Object[] { operationId },
               HttpStatus.BAD_REQUEST, null);
      }
   }

   private static void validateRepositoryName(String normalizedUri, String operationId) {
      String repository = RepositoryNameExtractor.extract(normalizedUri);
      // An operation may only target the repository of the enclosing batch request.
      if (!RepositoryContextHolder.isCurrentRepository(repository)) {
         throw new RestClientErrorException("E_BATCH_REQUEST_URI_INVALID_REPOSITORY", new Object[] { operationId,
               repository, RepositoryContextHolder.getRepositoryName() }, HttpStatus.BAD_REQUEST, null);
      }
   }
}
