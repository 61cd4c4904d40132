package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * API for the process dialog compilers.
 */
public interface DialogCompiler {

    /**
     * Compiles a <b>dialog</b>.
     * 
     * @param dialogElt dialog model object
     * @return dialog definition
     * @throws ProcessException if the dialog model object cannot be compiled
     */
    DialogDefinition compileDialog(Element dialogElt) throws ProcessException;

    /**
     * Compiles a list of dialogs.
     * 
     * @param parentElt parent model object
     * @param dialogsEltName qualified name of the model object(s) that represent
     *            the dialogs
     * @return list of dialogs
     * @throws ProcessException if the dialog objects cannot be compiled
     */
    List<DialogDefinition> compileDialogs(Element parentElt, QName dialogsEltName) throws ProcessException;
}
