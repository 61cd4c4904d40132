/*
 * Writes a nested, time-stamped log of step entry and exit to the given Appendable. On entry it
 * shows the step's location, option values and input bindings; on exit it shows the output
 * bindings. Two stacks, kept in step with the callbacks, carry the nesting: builders holds one
 * indenting writer per open step, each wrapping its parent's, and depth holds the indent each open
 * step passes to its children. stepEnter and stepLeave must be called in matched, nested pairs,
 * since a leave pops whatever the last enter pushed.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xml.sax.XMLReader;

public class TraceController implements Controller {
   
   /**
    * Passed to DebugUtil.TruncatingAppendable for each inline document that serializeBindings
    * writes.
    */
   private static final int SERIALIZED_XML_LIMIT = 500;
   
   private final StepContext context;

   /**
    * The value -1 means no trace line has been written yet; the first trace call replaces it with
    * the current time, so offsets start at 0.
    */
   private long traceStartTime = -1;
   
   /**
    * The head of builders is the writer for the innermost open step, and the head of depth is the
    * indent its children inherit. Both are pushed in stepEnter and popped in stepLeave.
    */
   private final LinkedList<DebugUtil.IndentedAppendable> builders = new LinkedList<DebugUtil.IndentedAppendable>();
   private final LinkedList<Integer> depth = new LinkedList<Integer>();
   
   private final Appendable out;
   
   public TraceController(StepContext context, Appendable out) {
      this.context = context;
      this.out = out;
   }

   public void init() {
   }

   public void done() {
   }

   /**
    * The root step writes straight to out with no indent, while a nested step's writer wraps its
    * parent's writer, indented by the parent's recorded depth. Depth is pushed only after trace,
    * so during entry it still describes the parents and is empty for the root.
    */
   public void stepEnter(Step step, Environment environment) {
      if(builders.isEmpty()) {
         builders.addFirst(new DebugUtil.IndentedAppendable(0, out, '|'));
      } else {
         DebugUtil.IndentedAppendable parentBuilder = builders.getFirst();
         int parentIndent = depth.getFirst();
         builders.addFirst(new DebugUtil.IndentedAppendable(parentIndent, parentBuilder, '|'));
      }

      int indent = trace(true, step, environment);
      
      depth.addFirst(indent);
   }

   /**
    * Depth is popped before trace runs, so depth is empty when the root leaves, and trace can add
    * the closing newline. The builder is popped afterwards because trace writes through it.
    */
   public void stepLeave(Step step, Environment environment) {
      depth.removeFirst();
      
      trace(false, step, environment);
      builders.removeFirst();
   }

   private int trace(boolean enter, Step step, Environment environment) {
      long currentTime = System.currentTimeMillis();
      
      if(traceStartTime == -1) {
         traceStartTime = currentTime;
      }
      
      // Example: a first trace at 1000 ms and this one at 1042 ms give "[42] ", five characters
      // long, which becomes the indent for this step's children and its detail lines.
      long runTimeOffset = currentTime - traceStartTime;
      
      final String timeStr = "[" + runTimeOffset + "] ";
      final int timeStrLen = timeStr.length();
      
      try {
         DebugUtil.IndentedAppendable result = builders.getFirst();
         
         // Every line except the root's entry line starts on a new line, so the log has no leading
         // blank line.
         if(!enter || !depth.isEmpty()) {
            result.append('\n');
         }
         
         result.append(timeStr);
         
         if(enter) {
            result.append("Entering step: ");
         } else {
            result.append("Leaving step: ");
         }

         DebugUtil.serializeStepName(step, result);
   
         if(enter) {
   
            // Detail lines are indented by the width of the time prefix, so they line up under the
            // text that follows it.
            DebugUtil.IndentedAppendable runResult = new DebugUtil.IndentedAppendable(timeStrLen, result, '|');
   
            DebugUtil.IndentedAppendable locationResult = new DebugUtil.IndentedAppendable(0, runResult);
            locationResult.append('\n');
   
            Location stepLocation = step.getLocation();
            stepLocation.format(new PrintWriter(new DebugUtil.AppendableWriter(locationResult)));
   
            DebugUtil.IndentedAppendable optionsResult = new DebugUtil.IndentedAppendable(0, runResult);
   
            serializeOptions(step, environment, optionsResult);
   
            DebugUtil.IndentedAppendable inputsResult = new DebugUtil.IndentedAppendable(0, runResult);
   
            // Parameter input ports are listed together with ordinary input ports under one label.
            List<Input> inputs = CollectionUtil.list();
            inputs.addAll(step.getInputPorts());
            inputs.addAll(step.getParameterInputPorts());
            // "Inputs : " and "Outputs: " are both nine characters long, so input and output
            // bindings line up.
            serializeInputsOutputs("Inputs : ", inputs, step, environment, inputsResult);
         } else {
            DebugUtil.IndentedAppendable outputsResult = new DebugUtil.IndentedAppendable(timeStrLen, result);
   
            serializeInputsOutputs("Outputs: ", step.getOutputPorts(), step, environment, outputsResult);
            
            // Depth was already popped, so an empty stack here means the root step is leaving; a
            // final newline ends the log.
            if(depth.isEmpty()) {
               result.append('\n');
            }
         }
      } catch(IOException ioe) {
         // ignore
      }
      
      // Returned even when writing failed, so stepEnter always pushes a depth and the two stacks
      // stay balanced.
      return timeStrLen;
   }

   /**
    * Writes nothing when the step has no options. Otherwise it prints each option as name =
    * 'binding', separated by commas, with each value read from the environment and continuation
    * lines indented by the label length.
    */
   private void serializeOptions(Step step, Environment environment, DebugUtil.IndentedAppendable appendable) throws IOException {
      List<Option> opts = step.getOptions();
      
      if(opts != null && !opts.isEmpty()) {
         final String optionsStr = "Options: ";
         final int optionsStrLen = optionsStr.length();
         
         appendable.append(optionsStr);
   
         DebugUtil.IndentedAppendable optionResult = new DebugUtil.IndentedAppendable(optionsStrLen, appendable);
   
         boolean first = true;
         for(Option opt : opts) {
            if(first) {
               first = false;
            } else {
               optionResult.append(", ");
            }
            QName optName = opt.getName();
            OptionBinding optBinding = environment.getOptionBinding(optName);
            optionResult.append(optName).append(" = '").append(optBinding).append('\'');
         }
      }
   }

   /**
    * Elements must be Input or Output; anything else fails the cast. Each port is looked up in the
    * environment by the step's name and the port name, and each port after the first starts a new
    * line indented under the label.
    */
   private <T> void serializeInputsOutputs(String label, List<T> inputsOutputs, Step step, Environment environment,
                                      Appendable appendable) throws IOException {
   
      int labelLen = label.length();
      
      if(inputsOutputs != null && !inputsOutputs.isEmpty()) {
         appendable.append('\n');
         appendable.append(label);
   
         boolean first = true;
         for(T obj : inputsOutputs) {

            DebugUtil.IndentedAppendable inputResult = new DebugUtil.IndentedAppendable(labelLen, appendable);
            
            if(first) {
               first = false;
            } else {
               inputResult.append("\n");
            }
   
            String portName = obj instanceof Input ? ((Input)obj).getPort() : ((Output)obj).getPort();

            Port port = new Port(step.getName(), portName);

            List<Binding> bindings = environment.getBindings(port);

            String lbl = portName + " = ";
            inputResult.append(lbl);

            // Binding text is indented by the width of "port = ", so multi-line documents stay
            // aligned under their first line.
            DebugUtil.IndentedAppendable docResult = new DebugUtil.IndentedAppendable(lbl.length(), inputResult);

            serializeBindings(bindings, docResult);

         }
      }
   }
   
   /**
    * A null list writes nothing. Inline bindings are serialized as XML through a reader from the
    * context's XMLBuilder, empty bindings write nothing, and any other binding writes its own text
    * form. If nothing was written, for example because the list is empty or every binding is
    * empty, "[]" is printed.
    */
   private void serializeBindings(Collection<Binding> bindings, DebugUtil.IndentedAppendable appendable) throws IOException {
      if(bindings == null) {
         return;
      }
   
      XMLBuilder xmlBuilder = StepContextUtil.getXMLBuilder(context);
      
      XMLReader xmlReader = xmlBuilder.getXMLReader(context.getResolver());
      SerializerFactory serializerFactory = SerializerFactory.newInstance();
      Serializer serializer = serializerFactory.newSerializer();
   
      boolean empty = true;
      boolean first = true;
      for(Binding binding : bindings) {
         if(first) {
            first = false;
         } else {
            appendable.append('\n');
         }
         if(binding instanceof InlineBinding) {
   
            Source source = ((InlineBinding)binding).getSource();

            XProcSerializationUtil.serialize(source, xmlReader, serializer, null, null, new DebugUtil.AppendableWriter(new DebugUtil.TruncatingAppendable(appendable, SERIALIZED_XML_LIMIT)));


            empty = false;
         } else if(!(binding instanceof EmptyBinding)) {
            appendable.append(binding);
            empty = false;
         }
      }
      if(empty) {
         appendable.append("[]");
      }
   }
}
