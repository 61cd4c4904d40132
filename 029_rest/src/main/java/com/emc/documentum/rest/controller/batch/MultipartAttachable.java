/*
 * Adapts a batch attachment to the stream interfaces, Headerable and InputStreamable, so multipart
 * code can read it through open() and header(). All three calls go straight to the attachment.
 */
package com.emc.documentum.rest.controller.batch;

import com.emc.documentum.rest.http.stream.Headerable;
import com.emc.documentum.rest.http.stream.InputStreamable;
import com.emc.documentum.rest.model.batch.BatchOperationAttachable;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.util.MultiValueMap;

/**
 * wrapping util class for making an attachable invocable with multipart accessing only through input stream
 *
 */
public class MultipartAttachable implements Headerable, InputStreamable {

   private final BatchOperationAttachable attachable;

   public MultipartAttachable(BatchOperationAttachable attachable){
      this.attachable = attachable;
   }

   @Override
   public void close() throws IOException {
      this.attachable.close();
   }

   @Override
   public InputStream open() throws IOException {
      return attachable.open();
   }

   @Override
   public MultiValueMap<String, String> header() throws IOException {
      // This is a raw, unchecked cast, so at runtime it throws ClassCastException if headers()
      // returns something other than a MultiValueMap.
      return (MultiValueMap)attachable.headers();
   }
}
