package com.emc.documentum.xml.xforms.gwt.client.model;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.google.gwt.http.client.Header;
import com.google.gwt.http.client.Response;

import java.util.List;

/**
 * An XForms submission: its request settings, the serialized instance data and the callbacks that
 * report the outcome.
 */
public interface XFormsSubmission extends XFormsObject
  {
  /**
   * The error type carried by <code>xforms-submit-error</code> events.
   */
  enum ErrorType
    {
    /**
     * Each label is the error type string carried by an xforms-submit-error event, and toString
     * returns it instead of the constant name.
     */
    SUBMISSION_IN_PROGRESS("submission-in-progress"),
    NO_DATA("no-data"),
    VALIDATION_ERROR("validation-error"),
    PARSE_ERROR("parse-error"),
    RESOURCE_ERROR("resource-error"),
    TARGET_ERROR("target-error");

    private final String errorTypeLabel;

    private ErrorType(String label)
      {
      this.errorTypeLabel = label;
      }

    public String toString()
      {
      return errorTypeLabel;
      }
    }

  /**
   * Whether a submission is processed synchronously or asynchronously.
   */
  enum Mode
    {
    /**
     * toString returns the lowercase label, not the constant name.
     */
    SYNCHRONOUS("synchronous"),
    ASYNCHRONOUS("asynchronous");

    private final String modeLabel;

    private Mode(String label)
      {
      this.modeLabel = label;
      }

    public String toString()
      {
      return modeLabel;
      }
    }

  /**
   * A string indicating the serialization method for the instance data.
   */
  enum Serialization
    {
    /**
     * Each label is a media type, except NONE, whose label is the plain word none; toString
     * returns the label.
     */
    XML("application/xml"),
    URLENCODED("application/x-www-form-urlencoded"),
    RELATED("multipart/related"),
    FORM_DATA("multipart/form-data"),
    NONE("none");

    private final String serializationLabel;

    private Serialization (String label)
      {
      this.serializationLabel = label;
      }

    public String toString()
      {
      return serializationLabel;
      }
    }

  String getMethod();

  Mode getMode();

  /**
   * @return List of HeaderName-Value pairs for this submission.
   */
  List<Header> getHeaders();

  /**
   * @return The URI of the service associated with this submission.
   */
  String getResource();

  /**
   * @return The mediatype of this submission.
   */
  String getMediatype();

  /**
   * @return The result expected from the Response.
   */
  String getResult();

  /**
   * @return This string indicates where and how to replace the result of a submission.
   */
  String getReplace();

  /**
   * @return The instance data serialized with the given method.
   */
  String getInstanceData(Serialization serialization);

  /**
   * Called when a submission request has completed successfully.
   * @param url resource at which submission was successful
   */
  void onSubmitDone(String url, int statusCode, Header[] headers, String contentType);

  /**
   * Called when a submission request has completed.
   * @param response from the ajax submission.
   */
  void onSubmitDone(Response response);

  /**
   * Called when an error condition has occurred during a submission request.
   * @param errorType error category.
   * @param statusCode of submission's response.
   * @param headers of response associated with this statusCode.
   * @param contentType content type of the response.
   * @param exceptionText Exception's message.
   */
  void onSubmitError(ErrorType errorType, int statusCode, Header[] headers, String contentType, String exceptionText);
  }
