/*
 * Collects per-step call counts and elapsed wall-clock milliseconds while a pipeline runs, and
 * writes a text report to the given Appendable when done() is called. stepEnter and stepLeave
 * share the profileInfo map: entering a step counts a call and stamps a start time, and leaving it
 * adds the elapsed time to the step's total. The first step ever entered is taken as the pipeline
 * root, and its total is the base for every percentage. done() prints every recorded step, then
 * ranks the atomic steps by average time and by call count, showing at most ten of each.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.AtomicStep;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Map;
import java.util.PriorityQueue;

public class ProfileController implements Controller {
   
   /**
    * Holds one entry per step seen by stepEnter or stepLeave, created on first use. done() walks
    * this map in the iteration order of the map that CollectionUtil.orderedMap returns, listing
    * every step in that order.
    */
   private final Map<Step, ProfileInfo> profileInfo = CollectionUtil.orderedMap();
   
   /**
    * Set to the first step ever entered and never changed afterwards; its total time is the 100%
    * base for all percentages. While it is null, done() writes nothing.
    */
   private Step pipeline;

   private final Appendable out;
   
   public ProfileController(Appendable out) {
      this.out = out;
   }
   
   public void init() {
   }

   public void done() {
      if(pipeline != null) {
         // Both comparators negate compareTo, so poll returns the largest key first: with keys 5,
         // 12 and 3, the order is 12, 5, 3. The initial capacity is only a sizing hint.
         PriorityQueue<StepQueueInfo<Long>> expensiveAtomic = new PriorityQueue<StepQueueInfo<Long>>(profileInfo.size(), new Comparator<StepQueueInfo<Long>>() {
            public int compare(StepQueueInfo<Long> obj1, StepQueueInfo<Long> obj2) {
               return -obj1.key.compareTo(obj2.key);
            }
         });
         
         // Ranks steps by call count, whereas expensiveAtomic ranks them by average milliseconds
         // per call.
         PriorityQueue<StepQueueInfo<Long>> frequentAtomic = new PriorityQueue<StepQueueInfo<Long>>(profileInfo.size(), new Comparator<StepQueueInfo<Long>>() {
            public int compare(StepQueueInfo<Long> obj1, StepQueueInfo<Long> obj2) {
               return -obj1.key.compareTo(obj2.key);
            }
         });
            
         // The root already has an entry from its own stepEnter, so this lookup reads its
         // accumulated total rather than creating a fresh zero entry.
         ProfileInfo rootInfo = getRegisterProfileInfo(pipeline);
         long pipelineTotalTime = rootInfo.getTotalTime();
         
         try {
            DebugUtil.IndentedAppendable result = new DebugUtil.IndentedAppendable(0, out);

            section(result, "Time to run the pipeline: " + pipelineTotalTime + " ms");
               
            for(Map.Entry<Step, ProfileInfo> entry : profileInfo.entrySet()) {
               Step step = entry.getKey();
               ProfileInfo pi = entry.getValue();
               
               // Prints the full per-step listing and reuses the average it returns as the ranking
               // key, so the ranking uses the same integer average that is printed.
               final long stepAvgTime = logStepInfo(step, pi, pipelineTotalTime, result);
               
               // Only atomic steps take part in the rankings; other steps still appear in the full
               // listing above.
               if(step instanceof AtomicStep) {
                  expensiveAtomic.add(new StepQueueInfo<Long>(stepAvgTime, step, pi));
                  frequentAtomic.add(new StepQueueInfo<Long>(pi.getCalls(), step, pi));                  
               }
            }
            
            result.append('\n');
            
            // Both queues receive the same entries, so one count serves both rankings. The count
            // is capped at 10: 14 atomic steps give a top 10, and 3 give a top 3. With no atomic
            // steps, both ranking sections are left out.
            int topCnt = expensiveAtomic.size() > 10 ? 10 : expensiveAtomic.size();
            
            if(topCnt > 0) {
               
               if(topCnt == 1) {
                  section(result, "The most expensive step");
               } else {
                  section(result, "Top " + topCnt + " most expensive steps");
               }

               logSteps(expensiveAtomic, pipelineTotalTime, result, topCnt);
               
               result.append("\n\n");

               if(topCnt == 1) {
                  section(result, "The most frequently executed step");
               } else {
                  section(result, "Top " + topCnt + " most frequently executed steps");
               }

               logSteps(frequentAtomic, pipelineTotalTime, result, topCnt);
               
               result.append("\n\n");
            }
         } catch(Exception ignored) {
         }

      }      
   }

   /**
    * Frames a heading between two dashed rule lines.
    */
   private void section(Appendable result, String text) throws IOException {
      result.append("--------------------------------------------------\n");
      result.append(text).append('\n');
      result.append("--------------------------------------------------\n");
   }

   /**
    * Polling removes entries, so each queue can be printed only once. The loop stops early if the
    * queue runs out before count entries.
    */
   private <T> void logSteps(PriorityQueue<StepQueueInfo<T>> steps, long pipelineTotalTime, Appendable result, int count) throws IOException {
      while(count > 0 && !steps.isEmpty()) {
         --count;
         StepQueueInfo<? extends Object> info = steps.poll();
         logStepInfo(info.step, info.pi, pipelineTotalTime, result);
      }
   }
   
   /**
    * Writes the step name, its location when known, then the call count, the total time with its
    * share of pipeline time, and the average, all indented by six under the name. Returns the
    * average so done() can rank by it.
    */
   private long logStepInfo(Step step, ProfileInfo pi, long pipelineTotalTime, Appendable result) throws IOException {
      result.append("Step: ");
      DebugUtil.serializeStepName(step, result);

      DebugUtil.IndentedAppendable profileDataResult = new DebugUtil.IndentedAppendable(6, result);
      profileDataResult.append('\n');
         
      Location stepLocation = step.getLocation();
      if(stepLocation != null) {
         stepLocation.format(new PrintWriter(new DebugUtil.AppendableWriter(profileDataResult)));
      }
      
      profileDataResult.append("Calls  : ");
      long stepCalls = pi.getCalls();
      profileDataResult.append(stepCalls).append('\n');

      profileDataResult.append("Time   : ");
      
      long stepTotalTime = pi.getTotalTime();
      profileDataResult.append(stepTotalTime).append(" ms");
      
      // Example: 25 ms out of a 200 ms pipeline is 0.125, which the #.##% pattern formats as
      // 12.5%.
      double percentTime = (double)stepTotalTime/(double)pipelineTotalTime;
      
      String percentFormatted =  new DecimalFormat("#.##%").format(percentTime);
      profileDataResult.append(" (").append(percentFormatted).append(")\n");
         
      profileDataResult.append("Average: ");

      // Integer division truncates: 25 ms over 3 calls prints 8 ms. A step with no calls divides
      // by 1, so its average equals its total.
      long stepAvgTime = stepTotalTime/(stepCalls == 0 ? 1 : stepCalls);
      profileDataResult.append(stepAvgTime).append(" ms");
      result.append('\n');
      
      return stepAvgTime;
   }
   


   /**
    * Counts the call and stamps the start time; the first step to arrive becomes the pipeline
    * root.
    */
   public void stepEnter(Step step, Environment environment) {
      if(pipeline == null) {
         pipeline = step;
      }

      ProfileInfo pi = getRegisterProfileInfo(step);
      pi.addCall();
      pi.setStartTime(System.currentTimeMillis());
   }

   /**
    * Returns the step's entry, creating and storing an empty one on the first request, so later
    * calls for the same step share the same counters.
    */
   private ProfileInfo getRegisterProfileInfo(Step step) {
      ProfileInfo pi = profileInfo.get(step);
      
      if(pi == null) {
         pi = new ProfileInfo();
         profileInfo.put(step, pi);
      }
      return pi;
   }

   /**
    * Adds the time since the step's last recorded start to its total.
    */
   public void stepLeave(Step step, Environment environment) {
      ProfileInfo pi = getRegisterProfileInfo(step);
      pi.setEndTime(System.currentTimeMillis());
   }

   
   /**
    * Mutable counters for one step: the number of entries, the summed elapsed milliseconds, and
    * the start time of the most recent entry.
    */
   private static final class ProfileInfo {
      
      private long calls;
      private long totalTime;
      private long startTime;
      
      public long getCalls() {
         return calls;
      }

      public void setStartTime(long startTime) {
         this.startTime = startTime;
      }

      public void addCall() {
         ++calls;
      }
      
      public long getTotalTime() {
         return totalTime;
      }

      /**
       * Each leave adds endTime minus the latest start, so totals accumulate across calls: entries
       * lasting 10 ms and 15 ms give 25 ms.
       */
      public void setEndTime(long endTime) {
         long duration = endTime - this.startTime;
         totalTime += duration;
      }

   }

   /**
    * Pairs a ranking key with the step and its counters, so a polled entry can be printed without
    * another map lookup.
    */
   private static final class StepQueueInfo<T> {
      
      private final T key;
      private final Step step;
      private final ProfileInfo pi;
      
      private StepQueueInfo(T key, Step step, ProfileInfo pi) {
         this.key = key;
         this.step = step;
         this.pi = pi;
      }
   }
}
