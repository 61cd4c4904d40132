// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.workflow.common;

import com.documentum.fc.common.IDfId;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IWorkflowTaskAttachment {
    void addDocuments(IDfList ids) throws DfException;
    void addNote(String text, boolean persistent) throws DfException;
    IDfId getFormTemplateId() throws DfException;
    String getFormTemplateName() throws DfException;
    String getPackageName() throws DfException;
    IDfList getRequiredLabel() throws DfException;
    String getRequiredType() throws DfException;
    boolean isFormForProperties() throws DfException;
    boolean isFormTemplateDefined() throws DfException;
    boolean isOptional() throws DfException;
    boolean isVisible() throws DfException;
}
