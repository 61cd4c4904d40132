/*
 * Describes a step type as a QName together with its declared inputs, outputs, options, logs and
 * String-keyed serializations, the XProc and XPath versions it targets, and whether it needs PSVI
 * annotations.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.XProcObject;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface StepDeclaration extends XProcObject {
    public QName getType();

    public List<InputDeclaration> getInputDeclarations();

    public List<OutputDeclaration> getOutputDeclarations();

    public List<Option> getOptions();

    public List<Log> getLogs();

    public Map<String,Serialization> getSerializations();

    public String getXProcVersion();

    public String getXPathVersion();

    public boolean isPSVIRequired();
}
