package com.emc.documentum.xml.xforms.gwt.client.model;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

import java.util.List;
import java.util.Map;

import org.timepedia.exporter.client.NoExport;

/**
 * Interface definition of an XForms M in MVC.
 */
public interface XFormsModel extends XFormsObject {
  /**
   * Recalculate the current model.
   */
  void recalculate();

  /**
   * Revalidate the current model.
   */
  void revalidate();

  /**
   * Refresh the current model.
   */
  void refresh();

  /**
   * Rebuild this model.
   */
  void rebuild();

  /**
   * @param submissionId The id of the submission element to return.
   * @return The submission with the requested id.
   */
  XFormsSubmission getSubmission(String submissionId);

  /**
   * @param instanceId The id of the instance element to return, or null for
   *        the default instance.
   * @return The instance with the requested id.
   */
  XFormsInstance getInstance(String instanceId);

  /**
   * @return The current list of instances.
   */
  List<? extends XFormsInstance> getInstances();

  /**
   * Replaces the instance data.
   *
   * @param submissionId the identifier of the submission.
   * @param docUrl the URL to get the data for.
   * @param async whether the get should be done asynchronously or not.
   * @param hasDefaultInstance whether to build the default instance
   */
  @NoExport
  void replace(String submissionId, String docUrl, boolean async,
        boolean hasDefaultInstance);

  /**
   * Replaces the instance data.
   *
   * @param submissionId the identifier of the submission.
   * @param docUrl the URL to get the data for.
   * @param async whether the get should be done asynchronously or not.
   */
  @NoExport
  void replace(String submissionId, String docUrl, boolean async);

  /**
   * Replaces the instance data.
   *
   * @param submissionId the identifier of the submission.
   * @param docUrl the URL to get the data for.
   * @param replaceProperties the properties used for the request.
   * @param async whether the get should be done asynchronously or not.
   */
  @NoExport
  void replace(String submissionId, String docUrl,
        Map<String, String> replaceProperties, boolean async);

  /**
   * Replaces the instance data.
   *
   * @param submissionId the identifier of the submission.
   * @param docUrl the URL to get the data for.
   * @param replaceProperties the properties used for the request.
   * @param async whether the get should be done asynchronously or not.
   * @param hasDefaultInstance whether to build the default instance
   */
  @NoExport
  void replace(String submissionId, String docUrl,
        Map<String, String> replaceProperties, boolean async,
        boolean hasDefaultInstance);
  }
