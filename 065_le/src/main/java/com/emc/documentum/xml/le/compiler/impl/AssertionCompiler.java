/*
 * Contract for compiling assertion elements, each pairing a variable reference with an expression,
 * singly or from a parent element.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public interface AssertionCompiler {

    List<Assertion> compileAssertions(
            Element elt,
            QName assertionEltName) throws ProcessException;

    Assertion compileAssertion(Element assElt) throws ProcessException;
}
