/*
 * Lets a batch attachment be read as a servlet input stream: every read asks the attachment's
 * open() for a stream and reads from it, and close closes the attachment itself.
 */
package com.emc.documentum.rest.controller.batch;

import com.emc.documentum.rest.model.batch.BatchOperationAttachable;

import java.io.IOException;

import javax.servlet.ServletInputStream;

public class AttachableServletInputStream extends ServletInputStream {

   private BatchOperationAttachable attachable;

   public AttachableServletInputStream(BatchOperationAttachable attachable) {
      this.attachable = attachable;
   }

   @Override
   public void close() throws IOException {
      attachable.close();
   }

   @Override
   public int read() throws IOException {
      // Reads continue from earlier reads only if open() returns the same stream each time, since
      // nothing is kept here.
      return attachable.open().read();
   }

   public int read(byte b[], int off, int len) throws IOException {
      return attachable.open().read(b, off, len);
   }

}
