package com.emc.documentum.fs.datamodel.core.bpm.taskmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.datamodel.core.bpm.taskmanagement package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.emc.documentum.fs.datamodel.core.bpm.taskmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TTaskMetaData.SelectNextActivities }
     * 
     */
    public TTaskMetaData.SelectNextActivities createTTaskMetaDataSelectNextActivities() {
        // Nested types such as TTaskMetaData.SelectNextActivities are created on their own; the
        // new object is not attached to any parent, so the caller must add it to the enclosing
        // object's field or list.
        return new TTaskMetaData.SelectNextActivities();
    }

    /**
     * Create an instance of {@link TTaskMetaData.ProcessParameters }
     * 
     */
    public TTaskMetaData.ProcessParameters createTTaskMetaDataProcessParameters() {
        return new TTaskMetaData.ProcessParameters();
    }

    /**
     * Create an instance of {@link TTaskMetaData }
     * 
     */
    public TTaskMetaData createTTaskMetaData() {
        // Method order carries no meaning here; JAXB finds the bean types from the return types of
        // these public no-argument create methods.
        return new TTaskMetaData();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.DynamicPerformers.Activity }
     * 
     */
    public TCompleteTaskData.DynamicPerformers.Activity createTCompleteTaskDataDynamicPerformersActivity() {
        // TCompleteTaskData.DynamicPerformers.Activity and
        // TCompleteTaskData.NextActivities.Activity are distinct classes despite the shared simple
        // name, as are the two Activity types under TTaskMetaData, so pick the factory method by
        // its full path.
        return new TCompleteTaskData.DynamicPerformers.Activity();
    }

    /**
     * Create an instance of {@link TTaskMetaData.ProcessParameters.ProcessParameter }
     * 
     */
    public TTaskMetaData.ProcessParameters.ProcessParameter createTTaskMetaDataProcessParametersProcessParameter() {
        // A ProcessParameter built here is not added to any ProcessParameters container; the
        // caller sets its values and adds it.
        return new TTaskMetaData.ProcessParameters.ProcessParameter();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.NextActivities.Activity }
     * 
     */
    public TCompleteTaskData.NextActivities.Activity createTCompleteTaskDataNextActivitiesActivity() {
        return new TCompleteTaskData.NextActivities.Activity();
    }

    /**
     * Create an instance of {@link TAttachmentMetaData }
     * 
     */
    public TAttachmentMetaData createTAttachmentMetaData() {
        return new TAttachmentMetaData();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.DynamicPerformers }
     * 
     */
    public TCompleteTaskData.DynamicPerformers createTCompleteTaskDataDynamicPerformers() {
        return new TCompleteTaskData.DynamicPerformers();
    }

    /**
     * Create an instance of {@link TTaskMetaData.SelectDynamicPerformers }
     * 
     */
    public TTaskMetaData.SelectDynamicPerformers createTTaskMetaDataSelectDynamicPerformers() {
        return new TTaskMetaData.SelectDynamicPerformers();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.Signoff }
     * 
     */
    public TCompleteTaskData.Signoff createTCompleteTaskDataSignoff() {
        return new TCompleteTaskData.Signoff();
    }

    /**
     * Create an instance of {@link TCompleteTaskData }
     * 
     */
    public TCompleteTaskData createTCompleteTaskData() {
        // The nested parts of TCompleteTaskData, such as Signoff and RerunAutoTask, have their own
        // factory methods; this one builds only the outer object.
        return new TCompleteTaskData();
    }

    /**
     * Create an instance of {@link TTaskMetaData.SelectDynamicPerformers.Activity }
     * 
     */
    public TTaskMetaData.SelectDynamicPerformers.Activity createTTaskMetaDataSelectDynamicPerformersActivity() {
        return new TTaskMetaData.SelectDynamicPerformers.Activity();
    }

    /**
     * Create an instance of {@link TTaskMetaData.SelectNextActivities.Activity }
     * 
     */
    public TTaskMetaData.SelectNextActivities.Activity createTTaskMetaDataSelectNextActivitiesActivity() {
        return new TTaskMetaData.SelectNextActivities.Activity();
    }

    /**
     * Create an instance of {@link TTaskMetaData.Packages }
     * 
     */
    public TTaskMetaData.Packages createTTaskMetaDataPackages() {
        return new TTaskMetaData.Packages();
    }

    /**
     * Create an instance of {@link TTaskMetaData.Packages.Package }
     * 
     */
    public TTaskMetaData.Packages.Package createTTaskMetaDataPackagesPackage() {
        return new TTaskMetaData.Packages.Package();
    }

    /**
     * Create an instance of {@link TCommentMetaData }
     * 
     */
    public TCommentMetaData createTCommentMetaData() {
        return new TCommentMetaData();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.RerunAutoTask }
     * 
     */
    public TCompleteTaskData.RerunAutoTask createTCompleteTaskDataRerunAutoTask() {
        return new TCompleteTaskData.RerunAutoTask();
    }

    /**
     * Create an instance of {@link TCompleteTaskData.NextActivities }
     * 
     */
    public TCompleteTaskData.NextActivities createTCompleteTaskDataNextActivities() {
        return new TCompleteTaskData.NextActivities();
    }

    /**
     * Create an instance of {@link TTaskMetaData.ProcessVariables }
     * 
     */
    public TTaskMetaData.ProcessVariables createTTaskMetaDataProcessVariables() {
        return new TTaskMetaData.ProcessVariables();
    }

    /**
     * Create an instance of {@link TTaskMetaData.ProcessVariables.ProcessVariable }
     * 
     */
    public TTaskMetaData.ProcessVariables.ProcessVariable createTTaskMetaDataProcessVariablesProcessVariable() {
        // Same pattern for ProcessVariable: the entry is created alone and the caller must add it
        // to a ProcessVariables instance.
        return new TTaskMetaData.ProcessVariables.ProcessVariable();
    }

}
