/*
 * Defines the plain grouping compound step. It adds nothing at run time: its body is an empty
 * subclass of AbstractCompoundStepBody, so contained steps run with the inherited behavior. Its
 * checker differs from the default only by reporting the step as a wrapper. Because the class is
 * not final, OtherwiseImpl reuses it and changes just the reported type.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractCompoundStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.CompoundStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;

import java.util.List;

import javax.xml.namespace.QName;

public class GroupImpl  extends AbstractBuiltinStepImpl {
  public GroupImpl(CharSequence name,
                   StepArguments args,
                   List<Step> steps,
                   String xprocVersion,
                   String xpathVersion,
                   InScopeTypesInfo inScopeTypes,
                   String id,
                   String base,
                   ExtensionContext extensionContext,
                   ExtendedNamespaceContext namespaceContext,
                   Location location)
  {
    super(name,
          args,
          steps,
          xprocVersion,
          xpathVersion,
          inScopeTypes,
          id,
          base,
          extensionContext,
          namespaceContext,
          location);
  }

  public QName getType() {
    return SchemaDictionary.XProc.ELT_GROUP;
  }

  /**
   * Returns a CompoundStepChecker whose only change is isWrapper returning true.
   */
  public AbstractStepChecker getStepCheckerImpl() {
    return new CompoundStepChecker(this) {
      @Override
      protected boolean isWrapper() {
        return true;
      }
    };
  }

  /**
   * A fresh GroupBody for each call; it keeps no state of its own.
   */
  protected StepBody getStepBody(Environment environment,
                                 StepContext context) {
    return new GroupBody();
  }

  /**
   * Empty subclass: all execution comes from AbstractCompoundStepBody unchanged.
   */
  private final static class GroupBody extends AbstractCompoundStepBody {
  }
}
