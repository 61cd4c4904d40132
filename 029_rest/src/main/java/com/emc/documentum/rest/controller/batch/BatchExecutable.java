/*
 * Runs one batch operation through the RequestExecutor and records the result on that operation.
 * call sends the wrapped request into a private ResponseWrapper, and hadleException lets the
 * Spring HandlerExceptionResolver write an error into that same response, with a 500 fallback.
 * postExecute then reads that response and copies status, UTF-8 body, headers and timing into a
 * BatchOperationResponse. Because it reads what call or hadleException left behind, it must run
 * after them. It also closes any upload attachment and releases the request's cached body.
 */
package com.emc.documentum.rest.controller.batch;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.RequestExecutor;
import com.emc.documentum.rest.http.RequestWrapper;
import com.emc.documentum.rest.http.ResponseWrapper;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.BatchOperationAttachable;
import com.emc.documentum.rest.model.batch.BatchOperationResponse;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class BatchExecutable extends RestExecutable<BatchOperation> {

   private static final Log LOGGER = LogFactory.getLog(BatchExecutable.class);

   private final HandlerExceptionResolver resolver;

   private final RequestExecutor executor;

   private final BatchOperation operation;

   private final RequestWrapper request;

   private final ResponseWrapper response;

   public BatchExecutable(RequestExecutor executor, HandlerExceptionResolver resolver, RequestWrapper request,
         BatchOperation operation) {
      // The operation id becomes the task id, so task and operation can be matched.
      super(operation.getId());
      this.executor = executor;
      this.resolver = resolver;
      this.request = request;
      // Each operation writes to its own response, so output from different operations is never
      // mixed.
      this.response = new ResponseWrapper();
      this.operation = operation;
   }

   @Override
   public BatchOperation call() throws Exception {
      this.executor.execute(this.request, this.response);
      // The same operation instance is returned; its response is only attached later, in
      // postExecute.
      return this.operation;
   }

   public boolean tryParallel() throws Exception {
      // Reports parallel only if the body ends up cached; when it is not yet cached, one more
      // caching attempt is made before deciding.
      boolean parallel = this.request.isBodyCached();
      if (!parallel) {
         // try to cache the body again within actually execution as last effort
         LogHelper.trace(LOGGER, "trying to cache request body for the operation %s", this.operation.getId());
         this.request.tryCacheBody();
         parallel = this.request.isBodyCached();
      }
      return parallel;
   }

   protected void hadleException(Exception e) {
      // Passing this operation's request, response and the executor's handler makes a resolved
      // error land in this operation's response.
      ModelAndView mav = this.resolver.resolveException(this.request, this.response, this.executor.getHandler(), e);
      // A null view means no resolver handled the exception, so a 500 status and a message are
      // written instead.
      if (mav == null) {
         LogHelper.warnWithCode(LOGGER, e, "E_BATCH_FAILED_RESOLVE_EXCEPTION", e.getClass().getName());
         this.response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
         // Once the response is committed, the message body can no longer be written, so only the
         // status is set.
         if (!this.response.isCommitted()) {
            try {
               this.response.getOutputStream().print(
                     MessageBundle.INSTANCE.get("E_BATCH_FAILED_RESOLVE_EXCEPTION", e.getClass().getName()));
            } catch (IOException e1) {
               LogHelper.warnWithCode(LOGGER, e1, "E_BATCH_FAILED_RESOLVE_EXCEPTION", e1.getMessage());
            }
         }
      }
   }

   protected void postExecute() {
      BatchOperationResponse resp = new BatchOperationResponse();
      resp.setStatus(this.response.getStatus());
      try {
         // A null body stays a null entity rather than an empty string.
         resp.setEntity(this.response.getBody() == null ? null : new String(response.getBody(), "UTF-8"));
      } catch (UnsupportedEncodingException uee) {
         // Every Java platform must support UTF-8, so this branch is not reached in practice.
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_ENCODING", "UTF-8"), uee);
      }
      HttpHeaders headers = this.response.getHeaders();
      if (headers != null) {
         // Headers are multi-valued, so each value is added separately under its name; for
         // example, two Set-Cookie values become two entries.
         for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
               resp.addHeader(entry.getKey(), value);
            }
         }
      }
      this.operation.setResponse(resp);
      this.operation.setState(getStatus());
      this.operation.setStarted(getStarted());
      this.operation.setFinished(getFinished());

      // Closing here, once the operation is done, keeps the upload open for the whole execution.
      if (this.operation.hasRequestAttachment()) {
         // close any upload attachment when operation done
         BatchOperationAttachable atta = this.operation.getRequest().getAttachment().getInclude().getAttachment();
         if (atta != null) {
            try {
               atta.close();
            } catch (IOException e) {
               LogHelper.warnWithCode(LOGGER, e, "L_EXCEPTION_WHEN_CLOSE_ATTACHMENT");
            }
         }
      }

      // Released last, after everything that might still read the cached body.
      this.request.releaseCache();
   }
}
