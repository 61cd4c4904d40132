/*
 * Models the data returned about a task for its completion, as nested JAXB types inside
 * tTaskMetaData. Each top-level part wraps one repeated element: activities that may be picked
 * next, activities whose performers are picked at run time, process parameters, process variables
 * and packages. A wrapper may be null when its part is absent. Every list inside a wrapper is
 * created empty on first access and returned live.
 */
package com.emc.documentum.fs.datamodel.core.bpm.taskmanagement;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * What a task offers for its completion: the next activities and dynamic performers to choose
 * from, its process parameters and variables, and its packages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskMetaData", propOrder = {
    "selectNextActivities",
    "selectDynamicPerformers",
    "processParameters",
    "processVariables",
    "packages"
})
public class TTaskMetaData {

    // Each field is a wrapper element. Null means the element is absent, while an empty wrapper
    // marshals as an empty element.
    protected SelectNextActivities selectNextActivities;
    protected SelectDynamicPerformers selectDynamicPerformers;
    protected ProcessParameters processParameters;
    protected ProcessVariables processVariables;
    protected Packages packages;

    public SelectNextActivities getSelectNextActivities() { return selectNextActivities; }
    public void setSelectNextActivities(SelectNextActivities value) { this.selectNextActivities = value; }
    public SelectDynamicPerformers getSelectDynamicPerformers() { return selectDynamicPerformers; }
    public void setSelectDynamicPerformers(SelectDynamicPerformers value) { this.selectDynamicPerformers = value; }
    public ProcessParameters getProcessParameters() { return processParameters; }
    public void setProcessParameters(ProcessParameters value) { this.processParameters = value; }
    public ProcessVariables getProcessVariables() { return processVariables; }
    public void setProcessVariables(ProcessVariables value) { this.processVariables = value; }
    public Packages getPackages() { return packages; }
    public void setPackages(Packages value) { this.packages = value; }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"activity"})
    public static class SelectNextActivities {
        protected List<Activity> activity;

        // Never null: the list is created on the first call and kept, so items are added to the
        // returned list. The list getters of the other wrappers behave the same way.
        public List<Activity> getActivity() {
            if (activity == null) {
                activity = new ArrayList<Activity>();
            }
            return activity;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name"})
        public static class Activity {
            protected String name;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"activity"})
    public static class SelectDynamicPerformers {
        protected List<Activity> activity;

        public List<Activity> getActivity() {
            if (activity == null) {
                activity = new ArrayList<Activity>();
            }
            return activity;
        }

        // Names one activity and says whether more than one performer may be chosen for it. The
        // flag is a primitive boolean, so it reads false when the element is missing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "multiplePerformersAllowed"})
        public static class Activity {
            protected String name;
            protected boolean multiplePerformersAllowed;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
            public boolean isMultiplePerformersAllowed() { return multiplePerformersAllowed; }
            public void setMultiplePerformersAllowed(boolean value) { this.multiplePerformersAllowed = value; }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"processParameter"})
    public static class ProcessParameters {
        protected List<ProcessParameter> processParameter;

        public List<ProcessParameter> getProcessParameter() {
            if (processParameter == null) {
                processParameter = new ArrayList<ProcessParameter>();
            }
            return processParameter;
        }

        // A name-value pair with both sides held as strings. Repeated names are kept as separate
        // entries, since the list does no merging.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "value"})
        public static class ProcessParameter {
            protected String name;
            protected String value;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
            public String getValue() { return value; }
            public void setValue(String value) { this.value = value; }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"processVariable"})
    public static class ProcessVariables {
        protected List<ProcessVariable> processVariable;

        public List<ProcessVariable> getProcessVariable() {
            if (processVariable == null) {
                processVariable = new ArrayList<ProcessVariable>();
            }
            return processVariable;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "value"})
        public static class ProcessVariable {
            protected String name;
            // Typed as Object, so JAXB maps it to xs:anyType. The Java type that comes back
            // depends on the xsi:type in the XML; without a recognized one, it arrives as a DOM
            // Element rather than a String, so check with instanceof before casting.
            protected Object value;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
            public Object getValue() { return value; }
            public void setValue(Object value) { this.value = value; }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"_package"})
    public static class Packages {
        // The field is named _package because package is a Java keyword. The annotation restores
        // the XML element name package, and propOrder must list the field name _package, not the
        // element name.
        @javax.xml.bind.annotation.XmlElement(name = "package")
        protected List<Package> _package;

        // The bean name getPackage differs from the field name. Under field access JAXB uses the
        // field, so this getter only gives code a lazy, live list.
        public List<Package> getPackage() {
            if (_package == null) {
                _package = new ArrayList<Package>();
            }
            return _package;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"name", "type", "objectId"})
        public static class Package {
            protected String name;
            protected String type;
            // Object ids are held as strings. The objectId element repeats once per entry, and the
            // list is created empty on first access.
            protected List<String> objectId;

            public String getName() { return name; }
            public void setName(String value) { this.name = value; }
            public String getType() { return type; }
            public void setType(String value) { this.type = value; }
            public List<String> getObjectId() {
                if (objectId == null) {
                    objectId = new ArrayList<String>();
                }
                return objectId;
            }
        }
    }

}
