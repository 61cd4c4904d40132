/*
 * Base Ant file set that carries import settings along with the selected files. The create methods
 * return held instances, so nested option and parameter elements fill them in place. The getters
 * then reduce those elements to an int option mask and a name-to-value map, while subclasses
 * decide XML storage and the file type label.
 */
package com.emc.documentum.xml.dds.ant.type;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;

public abstract class DDSFileSet extends FileSet {

    public abstract boolean storeAsXML(String filename);

    private LibraryOptions libraryOptions = new LibraryOptions();
    private DOMConfiguration domConfiguration = new DOMConfiguration();
    private String retentionLibName;

    public DOMConfiguration createDomConfiguration() {
        return domConfiguration;
    }

    /**
     * Schema-location and schema-type values stay strings, and error-handler fails the build.
     * Every other name becomes a Boolean, which is false unless the text is "true" in any case.
     */
    private Object getObjectValue(String name, String value) {
        if (name.equals("error-handler")) {
            throw new BuildException("Error handler not yet supported");
        } else if ((name.equals("schema-location")) ||
            (name.equals("schema-type"))) {
            return value;
        }
        return Boolean.valueOf(value);
    }

    public Map<String, Object> getDomConfiguration() {
        // LinkedHashMap keeps declaration order, so a repeated name keeps its first position but
        // takes the last value.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Iterator i = domConfiguration.getList().iterator(); i.hasNext();) {
            Parameter parameter = (Parameter) i.next();
            String name = parameter.getName();
            result.put(name, getObjectValue(name, parameter.getValue()));
        }
        return result;
    }

    public LibraryOptions createLibraryOptions() {
        return libraryOptions;
    }

    public int getLibraryOptions() {
        return libraryOptions.getOptions();
    }

    public String getRetentionLibName() {
        return retentionLibName;
    }

    public void setRetentionLibName(String retentionLibName) {
        this.retentionLibName = retentionLibName;
    }

    public abstract String getFileType();
}
