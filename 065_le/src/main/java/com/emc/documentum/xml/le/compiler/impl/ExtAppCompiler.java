package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/**
 * Compiler for process external application calls
 * 
 */
public interface ExtAppCompiler {
	/**
	 * Compiles an external application element
	 * 
	 * @param extAppElt
	 *            External application element from the process model
	 * @return Newly-created {@link ExtAppInterface}
	 * @throws ProcessException
	 */
	ExtAppInterface compileExtApp(Element extAppElt) throws ProcessException;

}
