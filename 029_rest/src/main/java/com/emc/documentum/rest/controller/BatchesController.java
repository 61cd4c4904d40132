/*
 * Accepts a batch of REST operations in one POST, turns each into an executable sub-request and
 * hands them to the batch manager. createBatch first checks the operation count.
 * createBatchExecutable then validates each operation in order and builds a cloned request
 * carrying that operation's method, URI, headers and body. It asks the dispatcher stored on the
 * incoming request for an executor and rejects handlers marked with BatchProhibition or, in
 * transactional batches, TransactionProhibition. Every validation failure throws a 400 before
 * anything is submitted, and one configured body cache counter is shared by the
 * attachment-carrying operations of a batch.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.controller.batch.AttachableServletInputStream;
import com.emc.documentum.rest.controller.batch.BatchExecutable;
import com.emc.documentum.rest.controller.batch.MultipartAttachable;
import com.emc.documentum.rest.dfc.BatchManager;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.http.BaseUriInfo;
import com.emc.documentum.rest.http.ForwardedUri;
import com.emc.documentum.rest.http.RequestAttributeName;
import com.emc.documentum.rest.http.RequestBodyCacheCounter;
import com.emc.documentum.rest.http.RequestDispatcher;
import com.emc.documentum.rest.http.RequestExecutor;
import com.emc.documentum.rest.http.RequestWrapper;
import com.emc.documentum.rest.http.SimpleClonedRequest;
import com.emc.documentum.rest.http.stream.ByteArrayServletInputStream;
import com.emc.documentum.rest.http.stream.MultipartInputStream;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.BatchOperationAttachable;
import com.emc.documentum.rest.model.batch.BatchOperationAttachment;
import com.emc.documentum.rest.model.batch.BatchOperationRequest;
import com.emc.documentum.rest.model.batch.annotation.BatchProhibition;
import com.emc.documentum.rest.model.batch.annotation.TransactionProhibition;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.task.TaskManager;
import com.emc.documentum.rest.util.ExceptionHelper;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.StringUtil;
import com.emc.documentum.rest.utils.BatchUriChecker;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.yaml.snakeyaml.util.UriEncoder;

@Controller("batches")
@RequestMapping("/repositories/{repositoryName}/batches")
@BatchProhibition
public class BatchesController extends AbstractController {
    private static final Log LOGGER = LogFactory.getLog(BatchesController.class);
    /**
     * The exception resolver used for the batch operations. It is selected by the
     * qualifier name "exceptionHandlerExceptionResolver".
     */
    @Qualifier("exceptionHandlerExceptionResolver")
    @Autowired(required=false)
    protected HandlerExceptionResolver generalHandlerExceptionResolver;
    @Autowired
    protected BatchManager batchManager;
    @Autowired
    protected TaskManager taskManager;

    /**
     * Read once when the class loads, from rest.batch.multipart.cache.max.size with a default of
     * 20. A value of zero or less disables the counter, so attachment operations then receive a
     * null counter.
     */
    private static final int MAX_BODY_CACHE_COUNTER = AppEnvironment.INSTANCE.get("rest.batch.multipart.cache.max.size",
            Integer.class,
            20).intValue();

    @RequestMapping(method = RequestMethod.POST,
        consumes = {
            "multipart/related",
            "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml" },
        produces = {
            "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml",
            MediaType.APPLICATION_JSON_VALUE,
            MediaType.APPLICATION_XML_VALUE })
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    public Batch createBatch(HttpServletRequest request, @RequestBody Batch batch)
        throws DfException, MissingServletRequestParameterException {
        // Batch-level checks run before any sub-request is built. A batch with no operations, or
        // one that exceeds the task manager's limit (for example 51 operations against a limit of
        // 50), fails with 400 without touching the dispatcher.
        checkBatchOperation(batch);
        // All executables are created, and so every operation is validated, before submit is
        // called. One bad operation therefore rejects the whole batch.
        RestBatchRunnable runnable = batchManager.submit(batch, createBatchExecutable(batch, request));
        // Passes the runnable's recorded exception to the helper, which rethrows it as a runtime
        // exception instead of letting the batch be returned with 201.
        ExceptionHelper.throwAsRuntimeException(runnable.getException());
        // Unless the client asked for requests to be echoed, each operation's request is cleared
        // so the response omits those request sub-objects.
        if (!batch.isReturnRequest()) {
            for (BatchOperation o : batch.getOperations()) {
                o.setRequest(null);
            }
        }
        return batch;
    }

    private void checkBatchOperation(Batch batch) {
        if (CollectionUtils.isEmpty(batch.getOperations())) {
            throw new RestClientErrorException("E_BATCH_NO_OPERATION", null, HttpStatus.BAD_REQUEST, null);
        }

        // The limit comes from the task manager. The message arguments carry the actual count
        // followed by the limit.
        if (batch.getOperations().size() > taskManager.getMaxOperationSize()) {
            throw new RestClientErrorException("E_ILLEGAL_TASK_OPERATIONS",
                new Object[] { batch.getOperations().size(), taskManager.getMaxOperationSize() },
                HttpStatus.BAD_REQUEST,
                null);
        }
    }

    private List<RestExecutable<BatchOperation>> createBatchExecutable(Batch batch, HttpServletRequest request) {
        List<RestExecutable<BatchOperation>> callables = null;
        // Holds the ids seen so far. It is sized to the operation count because each accepted
        // operation adds exactly one id.
        Set<String> idset = new HashSet<String>(batch.getOperations().size());
        callables = new ArrayList<RestExecutable<BatchOperation>>(batch.getOperations().size());
        RequestBodyCacheCounter bodyCacheCounter = null;
        if (MAX_BODY_CACHE_COUNTER > 0) {
            bodyCacheCounter = new RequestBodyCacheCounter(MAX_BODY_CACHE_COUNTER);
        }
        // Each id is checked against earlier ones before it is added. If two operations both use
        // id a, the second fails with E_BATCH_OPERATION_ID_DUPLICATED after the first was
        // accepted. The executables keep the client's operation order.
        for (BatchOperation batchOperation : batch.getOperations()) {
            checkBatchOperation(batchOperation, idset);
            idset.add(batchOperation.getId());
            callables.add(createOperationExecutable(batch, batchOperation, bodyCacheCounter, request));
        }
        return callables;
    }

    /**
     * Rejects, in this order, a missing or empty id, an id already used earlier in the batch, and
     * an operation without a request. checkRequest and createRequest later depend on the request
     * being non-null.
     */
    private void checkBatchOperation(BatchOperation batchOperation, Set<String> idset) {
        if (StringUtils.isEmpty(batchOperation.getId())) {
            throw new RestClientErrorException("E_BATCH_NO_OPERATION_ID", null, HttpStatus.BAD_REQUEST, null);
        }
        if (idset.contains(batchOperation.getId())) {
            throw new RestClientErrorException("E_BATCH_OPERATION_ID_DUPLICATED",
                new Object[] { batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                null);
        }
        if (batchOperation.getRequest() == null) {
            throw new RestClientErrorException("E_BATCH_NO_OPERATION_REQUEST",
                new Object[] { batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                null);
        }
    }

    private RestExecutable<BatchOperation> createOperationExecutable(Batch batch,
                                                                     BatchOperation batchOperation,
                                                                     RequestBodyCacheCounter bodyCacheCounter,
                                                                     HttpServletRequest request) {
        // The method and URI must be present before the sub-request is built, because URI
        // normalization and executor selection both need them.
        checkRequest(batchOperation);

        // The dispatcher is read from the incoming request's attributes. When it is absent, every
        // operation fails with E_BATCH_NO_DISPATCHER.
        RequestDispatcher dispatcher = getDispatcher(request);
        BatchOperationRequest operationRequest = batchOperation.getRequest();
        RequestWrapper restRequest = createRequest(request, batchOperation, bodyCacheCounter);
        RequestExecutor executor = null;
        try {
            // A resolution failure is logged with its stack trace and turned into a 400 that names
            // the method, URI and operation id, with the exception text as detail. A null executor
            // below gives the same code without detail.
            executor = dispatcher.getExecutor(restRequest);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RestClientErrorException("E_BATCH_NO_OPERATION_EXECUTOR",
                new Object[] { operationRequest.getMethod(),
                operationRequest.getUri(),
                batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                e.toString());
        }

        if (executor == null) {
            throw new RestClientErrorException("E_BATCH_NO_OPERATION_EXECUTOR",
                new Object[] { operationRequest.getMethod(),
                operationRequest.getUri(),
                batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                null);
        }

        // Prohibition is checked on the resolved handler. An operation routed to a controller
        // carrying BatchProhibition, such as this batches controller, is therefore refused.
        checkProhibition(batch, (HandlerMethod) executor.getHandler(), batchOperation.getId());
        // The executable bundles the executor, the exception resolver, the prepared request and
        // the operation. The resolver is autowired as optional and may be null.
        return new BatchExecutable(executor, generalHandlerExceptionResolver, restRequest, batchOperation);
    }

    private void checkProhibition(Batch batch, HandlerMethod hm, String id) {
        if (prohibitionAnnotated(hm, BatchProhibition.class)) {
            throw new RestClientErrorException("E_BATCH_PROHIBITION", new Object[] { id }, HttpStatus.BAD_REQUEST, null);
        }

        // TransactionProhibition only matters when the batch is transactional. Non-transactional
        // batches may include such handlers.
        if (batch.isTransactional() && prohibitionAnnotated(hm, TransactionProhibition.class)) {
            throw new RestClientErrorException("E_BATCH_TRANSACTION_PROHIBITION",
                new Object[] { id },
                HttpStatus.BAD_REQUEST,
                null);
        }
    }

    private boolean prohibitionAnnotated(HandlerMethod hm, Class<? extends Annotation> clazz) {
        // Checks both the controller class and the handler method, so an annotation at either
        // level prohibits the operation.
        return (AnnotationUtils.findAnnotation(hm.getBeanType(), clazz) != null) ||
            (AnnotationUtils.findAnnotation(hm.getMethod(), clazz) != null);
    }

    private void checkRequest(BatchOperation batchOperation) {
        BatchOperationRequest operationRequest = batchOperation.getRequest();
        if (StringUtils.isEmpty(operationRequest.getMethod())) {
            throw new RestClientErrorException("E_BATCH_NO_REQUEST_METHOD",
                new Object[] { batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                null);
        }
        if (StringUtils.isEmpty(operationRequest.getUri())) {
            throw new RestClientErrorException("E_BATCH_NO_REQUEST_URI",
                new Object[] { batchOperation.getId() },
                HttpStatus.BAD_REQUEST,
                null);
        }
    }

    private RequestDispatcher getDispatcher(HttpServletRequest request) {
        RequestDispatcher dispatcher = (RequestDispatcher) request.getAttribute(RequestAttributeName.REQUEST_DISPATCHER.getName());
        if (dispatcher == null) {
            throw new RestClientErrorException("E_BATCH_NO_DISPATCHER", null, HttpStatus.BAD_REQUEST, null);
        }
        return dispatcher;
    }

    /**
     * When Accept names the vendor XML type but not Atom, Atom XML is appended. For example,
     * application/vnd.emc.documentum+xml becomes
     * application/vnd.emc.documentum+xml,application/atom+xml, so handlers that produce Atom but
     * not vendor XML, such as the aspect types feed, can still match.
     */
    private SimpleClonedRequest cloneRequest(HttpServletRequest request) {
        SimpleClonedRequest clonedRequest = new SimpleClonedRequest(request);
        String acceptHeader = clonedRequest.getHeader(HttpHeaders.ACCEPT);
        if (acceptHeader != null) {
            // The match is case-insensitive, but the original header text is what gets kept and
            // extended.
            String lowerAcceptHeader = acceptHeader.toLowerCase();
            boolean hasVndXml = lowerAcceptHeader.indexOf("application/vnd.emc.documentum+xml") != -1;
            boolean hasAtomXml = lowerAcceptHeader.indexOf("application/atom+xml") != -1;
            if (hasVndXml && !hasAtomXml) {
                clonedRequest.getHeaders().set(HttpHeaders.ACCEPT, acceptHeader + ',' + "application/atom+xml");
            }
        }

        return clonedRequest;
    }

    /**
     * Builds a multipart body whose first part is the entity, named metadata and tagged with the
     * operation's original Content-Type, followed by one part per attachment. The header map is
     * changed in place to multipart/form-data carrying this stream's boundary.
     */
    private MultipartInputStream createMultipartInputStream(MultiValueMap<String, String> header,
            String entity,
            List<BatchOperationAttachable> attachable)
        throws UnsupportedEncodingException
    {
        MultipartInputStream multipart = new MultipartInputStream();
        // The original Content-Type must be read before the next line overwrites it, or the
        // metadata part would lose its media type.
        String originalContentType = header.getFirst(HttpHeaders.CONTENT_TYPE);
        header.set(HttpHeaders.CONTENT_TYPE, "multipart/form-data; boundary=" + multipart.getBoundary());
        HttpHeaders part1Header = new HttpHeaders();
        part1Header.setContentDispositionFormData("metadata", null);
        if (originalContentType != null) {
            part1Header.setContentType(MediaType.parseMediaType(originalContentType));
        }
        // The entity text is encoded as UTF-8 bytes for the part body.
        multipart.add(part1Header, new ByteArrayServletInputStream(StringUtil.getUTF8Bytes(entity)));

        return addAttachable(multipart, attachable);
    }

    /**
     * Same as the overload above but without an entity part. It is used when the entity is blank
     * and there are several attachments.
     */
    private MultipartInputStream createMultipartInputStream(MultiValueMap<String, String> header,
            List<BatchOperationAttachable> attachable)
        throws UnsupportedEncodingException
    {
        MultipartInputStream multipart = new MultipartInputStream();
        header.set(HttpHeaders.CONTENT_TYPE, "multipart/form-data; boundary=" + multipart.getBoundary());
        return addAttachable(multipart, attachable);
    }

    private MultipartInputStream addAttachable(MultipartInputStream multipart, List<BatchOperationAttachable> attachable)
        throws UnsupportedEncodingException
    {
        for (BatchOperationAttachable a : attachable) {
            // Each MultipartAttachable is passed both as the part header and as the part stream.
            MultipartAttachable ma = new MultipartAttachable(a);
            multipart.add(ma, ma);
        }
        return multipart;
    }

    private RequestWrapper createRequest(HttpServletRequest request,
                                     BatchOperation operation,
                                     RequestBodyCacheCounter bodyCacheCounter)
    {
        // A fresh clone is made for each operation. The wrapper then supplies that operation's
        // method, relative href, headers and body.
        SimpleClonedRequest clonedRequest = cloneRequest(request);
        BatchOperationRequest operationRequest = operation.getRequest();
        // The operation URI is normalized using the operation id, the context path and the batch
        // request URI. It is then percent-decoded before it becomes the wrapper's relative href.
        String href = UriEncoder.decode(BatchUriChecker.normalizeUri(operationRequest.getUri(),
            operation.getId(),
            request.getContextPath(),
            request.getRequestURI()));
        RequestWrapper wrapper = new RequestWrapper(clonedRequest).setRelativeHref(href).
            setMethod(operationRequest.getMethod());
        // The base URI information is derived from the wrapper rather than from the outer batch
        // request.
        wrapper.setAttribute("_emc_dctm_base_uri_info", new BaseUriInfo(new ForwardedUri(wrapper)));
        LogHelper.trace(LOGGER, "create %s request for %s", operationRequest.getMethod(), href);
        MultiValueMap<String, String> header = operationRequest.getHeadersAsMap();
        final String entity = operationRequest.getEntity();
        try {
            List<BatchOperationAttachable> attachableList = new ArrayList<BatchOperationAttachable>();
            // The plural attachments list takes precedence; a single attachment is used only when
            // there is no list. Either way, the body is marked as not cached and bound to the
            // batch-wide counter, which may be null.
            if (operationRequest.hasAttachments()) {
                for (BatchOperationAttachment attachment : operationRequest.getAttachments()) {
                    attachableList.add(attachment.getInclude().getAttachment());
                    LogHelper.debugWithCode(LOGGER,
                        "L_BATCH_OPERATION_REQUEST_ATTACHMENT",
                        operation.getId(),
                        attachment.getInclude().getHref());
                }
                wrapper.setBodyCached(false).setBodyCacheCounter(bodyCacheCounter);
            } else if (operationRequest.hasAttachment()) {
                attachableList.add(operationRequest.getAttachment().getInclude().getAttachment());
                LogHelper.debugWithCode(LOGGER,
                    "L_BATCH_OPERATION_REQUEST_ATTACHMENT",
                    operation.getId(),
                    operationRequest.getAttachment().getInclude().getHref());
                wrapper.setBodyCached(false).setBodyCacheCounter(bodyCacheCounter);
            }

            LogHelper.debugWithCode(LOGGER, "L_BATCH_OPERATION_REQUEST_ENTITY", operation.getId(), entity);
            // A non-blank entity alone is sent as UTF-8 bytes with an explicit content length. An
            // entity with attachments becomes multipart with the entity first. A blank entity with
            // one attachment streams that attachment directly and keeps the operation's
            // Content-Type, while several attachments become multipart. With neither, the wrapper
            // gets no body.
            if (isNotTrimmedEmpty(entity)) {
                if (attachableList.isEmpty()) {
                    LogHelper.trace(LOGGER, "create the batch with the entity only");
                    byte[] entityBytes = StringUtil.getUTF8Bytes(entity);
                    wrapper.setContentLength(entityBytes.length).
                        setBody(new ByteArrayServletInputStream(entityBytes));
                } else {
                    LogHelper.trace(LOGGER, "create the batch with the entity and the %d attachments", attachableList.size());
                    wrapper.setBody(createMultipartInputStream(header, entity, attachableList));
                }
            } else if (attachableList.size() == 1) {
                LogHelper.trace(LOGGER, "create the batch without the entity, but with one attachment only");
                wrapper.setBody(new AttachableServletInputStream(attachableList.get(0)));
            } else if (attachableList.size() > 1) {
                LogHelper.trace(LOGGER, "create the batch without the entity, but with %d attachments", attachableList.size());
                wrapper.setBody(createMultipartInputStream(header, attachableList));
            } else {
                LogHelper.trace(LOGGER, "create the batch without the entity, neigher attachments");
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is wrapped in an IllegalArgumentException whose message is the
            // entity text.
            throw new IllegalArgumentException(entity, e);
        }

        // The headers are installed after the body is built, so the wrapper receives the map with
        // any multipart Content-Type already written into it.
        wrapper.setHeaders(header);
        LogHelper.trace(LOGGER, "the request header is %s", header);
        return wrapper;
    }

    /**
     * Null, empty and whitespace-only strings are all treated as having no entity.
     */
    private static boolean isNotTrimmedEmpty(String s) {
        return (s != null && s.trim().length() > 0);
    }
}
