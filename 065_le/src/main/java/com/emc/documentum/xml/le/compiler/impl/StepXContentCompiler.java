package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Compiler for the content of the step<alt> elements.
 * 
 */
public interface StepXContentCompiler {

  /**
   * Compiles a list of step product content.
   * 
   * @param dmNodeElt data module node element.
   * @throws ProcessException if failed to compile.
   * @return the compiled step product.
   */
  public List<StepXAltGroup> compileStepXGroups(Element dmNodeElt)
      throws ProcessException;

  /**
   * Compiles a step product content.
   * 
   * @param stepXElt the step product element.
   * @return the compiled step product.
   * @throws ProcessException if failed to compile.
   */
  public StepX compileStepXContent(Element stepXElt) throws ProcessException;

}
