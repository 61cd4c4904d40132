/*
 * Combines an optional trace controller and an optional profile controller behind one Controller,
 * choosing them at construction from flags in the step context. Each callback is forwarded to
 * whichever controllers exist; a disabled one is null and skipped.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;

public final class ServerController implements Controller {
   
   private final Controller traceController;
   private final Controller profileController;
   
   /**
    * init starts profiling first and done finishes tracing first, giving the same nesting as the
    * step callbacks.
    */
   public void init() {
      if(profileController != null) {
         profileController.init();
      }
      if(traceController != null) {
         traceController.init();
      }
   }
   
   public void done() {
      if(traceController != null) {
         traceController.done();
      }
      if(profileController != null) {
         profileController.done();
      }
   }

   /**
    * Throws NullPointerException on a null context. When tracing or profiling is enabled but the
    * context supplies no Appendable, that output goes to System.err.
    */
   public ServerController(StepContext context) {
      if(context == null) {
         throw new NullPointerException("<null> context");
      }

      if(StepContextUtil.isTraceEnabled(context)) {
         Appendable out = StepContextUtil.getTraceAppendable(context);
         
         traceController = new TraceController(context, out == null ? System.err : out);
      } else {
         traceController = null;
      }
      
      if(StepContextUtil.isProfileEnabled(context)) {
         Appendable out = StepContextUtil.getProfileAppendable(context);
         
         profileController = new ProfileController(out == null ? System.err : out);
      } else {
         profileController = null;
      }
   }

   /**
    * Profiling is entered before tracing and, in stepLeave, left after it, so the measured step
    * time also covers the trace output written for that step.
    */
   public void stepEnter(Step step, Environment environment) {
      if(profileController != null) {
         profileController.stepEnter(step, environment);
      }
      if(traceController != null) {
         traceController.stepEnter(step, environment);
      }
   }

   public void stepLeave(Step step, Environment environment) {
      if(traceController != null) {
         traceController.stepLeave(step, environment);
      }
      if(profileController != null) {
         profileController.stepLeave(step, environment);
      }
   }
}
