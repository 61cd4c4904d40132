package com.emc.documentum.xml.le.compiler.impl;

/**
 * A compiler having access to the owner top compiler.
 * 
 */
public interface SubCompiler extends ComposedCompiler {
  /**
   * Returns the top compiler.
   * 
   * @return the top compiler.
   */
  public TopCompiler getTopCompiler();

  /**
   * Returns the static analyzer.
   * 
   * @return the static analyzer.
   */
  public StaticAnalyzer getStaticAnalyzer();
}
