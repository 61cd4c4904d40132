/*
 * Declares the otherwise branch as a GroupImpl whose constructor, checker and body are all
 * inherited unchanged. Only getType differs, returning the otherwise element name instead of the
 * group one. Checking as a wrapper and running the contained steps therefore behave exactly as for
 * a group.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;

import java.util.List;

import javax.xml.namespace.QName;

public final class OtherwiseImpl extends GroupImpl {
  public OtherwiseImpl(CharSequence name,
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

  /**
   * The only override, so the step is identified as otherwise while keeping the group checker and
   * body.
   */
  public QName getType() {
    return SchemaDictionary.XProc.ELT_OTHERWISE;
  }
}
