/*
 * Converts between the service's job data model and the transformation engine's request and
 * response objects, along two paths. The asynchronous path fills an engine request from a
 * JobTicket with toICTSRequest and reads an engine response back into a JobInfo with
 * toJobInfo(ICTSResponse). The real-time path builds a RealTimeRequest with toRealTimeRequest and
 * turns the returned responses into a JobInfo with the four-argument toJobInfo. Both paths convert
 * property arrays through the matching toContentProperty overload. All methods are static and
 * share only the logger, and optional fields are generally copied only when present, so absent
 * values keep the target object's defaults.
 */
package com.emc.documentum.fs.services.transformation.impl.utils;

import com.documentum.cts.webservices.common.CTSStatus;
import com.documentum.cts.webservices.datamodel.RealTimeParameterContent;
import com.documentum.cts.webservices.datamodel.RealTimeParameterContentAttribute;
import com.documentum.cts.webservices.datamodel.RealTimeProfileParamater;
import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.documentum.services.cts.df.realtime.IRealTimeContentProperty;
import com.documentum.services.cts.df.realtime.IRealTimeParameterContent;
import com.documentum.services.cts.df.realtime.IRealTimeProfileParameter;
import com.documentum.services.cts.df.realtime.IRealTimeResponse;
import com.documentum.services.cts.df.realtime.IRealTimeSourceContent;
import com.documentum.services.cts.df.transform.ICTSRequest;
import com.documentum.services.cts.df.transform.ICTSResponse;
import com.documentum.services.cts.df.transform.ICTSTransformService;
import com.documentum.services.dam.df.IContentAttrValue;
import com.documentum.services.dam.df.transform.IProfileParameter;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.datamodel.core.schema.DataType;
import com.emc.documentum.fs.datamodel.transformation.ContentProperty;
import com.emc.documentum.fs.datamodel.transformation.FileTargetInfo;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;
import com.emc.documentum.fs.datamodel.transformation.ParameterContent;
import com.emc.documentum.fs.datamodel.transformation.ParameterContentAttribute;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileParameter;
import com.emc.documentum.fs.datamodel.transformation.RepositoryTargetInfo;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * This class is a utility class used to help the service create the jobinfo
 * data model from a ctsresponse, and vice versa for the ctsrequest object
 */
public class TransformationUtils {

	/**
	 * The CTS Service Logger
	 */
	protected static final TransformationLogger _logger = new TransformationLogger(
			TransformationUtils.class);

	/**
	 * This method fills an ICTSRequest object from a jobticket data model,
	 * the sourceObject Id and the locale
	 *
	 * @param theRequest -
	 *            Documentum CTS CTSRequest
	 * @param theJobTicket -
	 *            CTS Data Model JobTicket
	 * @param theSourceObjectId -
	 *            the source object id, or null to use the one of the jobticket
	 * @param aLocale -
	 *            the locale of the profile
	 * @return a Documentum CTSRequest object
	 * @throws TransformationServiceException
	 */
	public static ICTSRequest toICTSRequest(ICTSRequest theRequest,
			JobTicket theJobTicket, String theSourceObjectId, Locale aLocale)
			throws TransformationServiceException {
		// The caller supplies the request instance, and this method fills and returns that same
		// object rather than creating one. Every step runs inside one try block, so any failure,
		// including a null ticket, reaches the caller as a TransformationServiceException that
		// carries the original cause.
		_logger
				.debug("converting the jobticket data model to ctsrequest object");
		_logger.debug("locale is:" + aLocale);
		try {
			// An explicit id argument takes precedence over the ticket's own id. For example,
			// passing "A" with a ticket holding "B" sends "A".
			if (theSourceObjectId != null) {
				_logger.debug("source object id : "
						+ theJobTicket.getSourceObjectId());
				theRequest.setSourceObjectId(theSourceObjectId);
			} else {
				// With neither an argument nor a ticket id there is nothing to transform, so the
				// method stops here. This exception is caught by the block below and rethrown with
				// the generic message, keeping it as the cause.
				if (theJobTicket.getSourceObjectId() == null) {
					String msg = "Source Object Id is null for this asynchronous request";
					_logger.info(msg);
					throw new TransformationServiceException(msg);
				}
				_logger.debug("source object id : "
						+ theJobTicket.getSourceObjectId());
				theRequest.setSourceObjectId(theJobTicket.getSourceObjectId());
			}
			if (theJobTicket.getRelatedObjectId() != null) {
				_logger.debug("related object id : "
						+ theJobTicket.getRelatedObjectId());
				theRequest
						.setRelatedObjectId(theJobTicket.getRelatedObjectId());
			}
			// A null locale falls back to the JVM default, so the request always carries a locale.
			if (aLocale == null) {
				theRequest.setLocale(Locale.getDefault());
			} else {
				theRequest.setLocale(aLocale);
			}

			// Profile id, name and parameters are set only inside this block, so a ticket without
			// a profile sends no parameters even when it has some. The parameter list is read and
			// sized with size(), and the id is read with getValueAsString(), so with a profile
			// present a null parameter list or a null profile id fails and is wrapped.
			if (theJobTicket.getProfile() != null) {
				List<ProfileParameter> theProfileParams = theJobTicket
						.getProfileParameter();
				Profile theProfile = theJobTicket.getProfile();
				_logger.debug("profile id : " + theProfile.getProfileId());
				theRequest.setMediaProfileId(theProfile.getProfileId()
						.getValueAsString());
				_logger.debug("profile name : " + theProfile.getName());
				theRequest.setMediaProfileName(theProfile.getName());
				_logger.debug("setting profile parameters  ");
				// The array has one slot per ticket parameter and is filled by index, so the
				// parameter order matches the ticket.
				IProfileParameter[] theParameters = new IProfileParameter[theProfileParams
						.size()];
				for (int i = 0; i < theProfileParams.size(); i++) {
					String currentParamName = theProfileParams.get(i).getName();
					String currentParamValue = theProfileParams.get(i).getValue();

					// create the IProfileParameter object
					IProfileParameter theParam = theRequest
							.getNewProfileParameter();
					theParam.setParameterName(currentParamName);
					theParam.setParameterValue(currentParamValue);
					// This path types every parameter as "text" whatever data type the ticket
					// parameter carries. The real-time path below uses the parameter's own data
					// type instead.
					theParam.setParameterType("text");
					theParameters[i] = theParam;
				}
				theRequest.setParameters(theParameters);
				theRequest.setNotifyUser(theJobTicket
						.isNotifyUser());
			}
			// A priority of zero counts as unset, so the request keeps its own priority in that
			// case.
			if (theJobTicket.getPriority() != 0) {
				_logger.debug("priority : " + theJobTicket.getPriority());
				theRequest.setPriority(theJobTicket.getPriority());
			}
			// Rendition, format, folder and page modifier fields are each copied only when
			// non-null, leaving the request's existing values otherwise.
			if (theJobTicket.getRenditionName() != null) {
				_logger.debug("rendition name : "
						+ theJobTicket.getRenditionName());
				theRequest.setRenditionName(theJobTicket.getRenditionName());
			}
			if (theJobTicket.getRenditionDescription() != null) {
				_logger.debug("rendition description : "
						+ theJobTicket.getRenditionDescription());
				theRequest.setRenditionDescription(theJobTicket
						.getRenditionDescription());
			}

			if (theJobTicket.getSourceFormat() != null) {
				_logger.debug("source format : "
						+ theJobTicket.getSourceFormat());
				theRequest.setSourceFormat(theJobTicket.getSourceFormat());
			}
			if (theJobTicket.getRepoFolderName() != null) {
				_logger.debug("target folder : "
						+ theJobTicket.getRepoFolderName());
				theRequest.setTargetFolder(theJobTicket.getRepoFolderName());
			}
			if (theJobTicket.getTargetFormat() != null) {
				_logger.debug("target format : "
						+ theJobTicket.getTargetFormat());
				theRequest.setTargetFormat(theJobTicket.getTargetFormat());
			}
			if (theJobTicket.getTargetPageModifier() != null) {
				_logger.debug("target page modifier : "
						+ theJobTicket.getTargetPageModifier());
				theRequest.setTargetPageModifier(theJobTicket
						.getTargetPageModifier());
			}

			// The transformation type is fixed for this path. The boolean flags that follow are
			// copied unconditionally, so the ticket's values overwrite whatever the request held.
			theRequest.setTransformationType("asynchronous");
			theRequest.setDeleteOnCompletion(theJobTicket
					.isDeleteOnCompletion());
			theRequest.setNotifyUser(theJobTicket.isNotifyUser());
			theRequest.setStoreResultInDocbase(theJobTicket
					.isStoreResultInRepo());
			theRequest.setZipOutput(theJobTicket.isZipOutput());
			theRequest.setVersionUp(theJobTicket.isVersionUp());
			_logger.debug("is Version Up : " + theJobTicket.isVersionUp());
			// Check-in version, object name and labels are copied only when version-up is
			// requested. When it is false they stay as the request already had them.
			if (theJobTicket.isVersionUp()) {
				theRequest.setVersionUpCheckinVersion(theJobTicket
						.getVersionUpCheckinVersion());
				_logger.debug("Checkin Version: "
						+ theJobTicket.getVersionUpCheckinVersion());
				theRequest.setVersionUpObjectName(theJobTicket.getVersionUpName());
				_logger.debug("Checkin Object Name: "
						+ theJobTicket.getVersionUpName());
				theRequest.setVersionUpVersionLabels(theJobTicket
						.getVersionUpVersionLabels());
				_logger.debug("Checkin Version Labels: "
						+ theJobTicket.getVersionUpVersionLabels());
			}
			// The returned reference is the same object that was passed in.
			return theRequest;
		} catch (Exception e) {
			String msg = "Failed in updateCTSRequest";
			_logger.error(e, msg);
			throw new TransformationServiceException(msg, e);
		}
	}

	/**
	 * converts the ICTSResponse object returned to the CTS data model of a
	 * jobinfo object.
	 *
	 * This method pulls out the details of the transformation status and the
	 * repository target infos.
	 *
	 * @param theResponse -
	 *            Documentum CTS Response object
	 * @return the jobinfo data model object
	 * @throws TransformationServiceException
	 */

	public static JobInfo toJobInfo(ICTSResponse theResponse)
	throws TransformationServiceException {
		// A fresh JobInfo is built, and each response field is copied only when non-null, or
		// non-zero for numbers, so missing values leave the JobInfo defaults. Everything runs in
		// one try, so a failure on any getter is wrapped as a TransformationServiceException.
		_logger
		.debug("converting the ctsresponse object to jobinfo data model");
		JobInfo theJobInfo = new JobInfo();
		// extract the main response attributes
		try {
			if (theResponse.getSourceObjectId() != null) {
				_logger.debug("Source Object Id : "
						+ theResponse.getSourceObjectId());
				theJobInfo
				.setSourceObjectId(theResponse.getSourceObjectId());
			}
			if (theResponse.getJobId() != null) {
				_logger.debug("Job Id : " + theResponse.getJobId());
				// The response carries a job id object, and only its string id is stored.
				theJobInfo.setJobId(theResponse.getJobId().getId());
			}

			if (theResponse.getJobStatus() != null) {
				_logger.debug("Job Status : " + theResponse.getJobStatus());
				theJobInfo.setJobStatus(theResponse.getJobStatus());
			}
			if (theResponse.getJobErrorDetails() != null) {
				_logger.debug("Job Error Details : "
						+ theResponse.getJobErrorDetails());
				theJobInfo
				.setJobErrorDetails(theResponse.getJobErrorDetails());
			}

			// Zero priority is treated as absent, as in the request direction.
			if (theResponse.getJobPriority() != 0) {
				_logger.debug("Job Priority : " + theResponse.getJobPriority());
				theJobInfo.setJobPriority(theResponse.getJobPriority());
			}
			if (theResponse.getProfileName() != null) {
				_logger.debug("Profile Name : " + theResponse.getProfileName());
				theJobInfo.setProfileName(theResponse.getProfileName());
			}
			if (theResponse.getXMLContent() != null) {
				_logger.debug("XML Content : " + theResponse.getXMLContent());
				theJobInfo.setXMLContent(theResponse.getXMLContent());
			}
			if (theResponse.getCTSServerName() != null) {
				_logger.debug("CTS Server Name : "
						+ theResponse.getCTSServerName());
				theJobInfo.setCTSServerName(theResponse.getCTSServerName());
			}
			if (theResponse.getQueueID() != null) {
				_logger.debug("Queue Id : " + theResponse.getQueueID());
				theJobInfo.setQueueID(theResponse.getQueueID());
			}

			if (theResponse.getParameters() != null) {
				_logger.debug("Parameters : " + theResponse.getParameters());
				theJobInfo.setParameters(theResponse.getParameters());
			}
			// The engine's date objects become java.util.Date through getDate(). The formatted
			// string is used only in the debug message.
			if (theResponse.getSignOffDate() != null) {
				_logger.debug("SignOff Time : "
						+ theResponse.getSignOffDate().asString(
								"mm/dd/yyyy hh:mi:ss"));
				theJobInfo.setQueueItemSignedOffTime(theResponse
						.getSignOffDate().getDate());
			}
			if (theResponse.getTransCompletedDate() != null) {
				_logger.debug("Completed Time : "
						+ theResponse.getTransCompletedDate().asString(
								"mm/dd/yyyy hh:mi:ss"));
				theJobInfo.setTransCompletedTime(theResponse
						.getTransCompletedDate().getDate());
			}

			if (theResponse.getQueueSendDate() != null) {
				_logger.debug("Queue Added Time : "
						+ theResponse.getQueueSendDate().asString(
								"mm/dd/yyyy hh:mi:ss"));
				theJobInfo.setQueueItemAddedTime(theResponse.getQueueSendDate()
						.getDate());
			}

			// A zero source size is treated as unknown and not copied.
			if (theResponse.getSourceFileSize() != 0) {
				_logger.debug("Source File Size : "
						+ theResponse.getSourceFileSize());
				theJobInfo.setSourceFileSize(theResponse.getSourceFileSize());
			}

			if (theResponse.getSourceFormat() != null) {
				_logger.debug("Source Format : "
						+ theResponse.getSourceFormat());
				theJobInfo.setSourceFormat(theResponse.getSourceFormat());
			}

			if (theResponse.getUserName() != null) {
				_logger.debug("User Name : " + theResponse.getUserName());
				theJobInfo.setUserName(theResponse.getUserName());
			}
			// Produces one RepositoryTargetInfo per engine target, in array order. A null or empty
			// array leaves the repository target list unset on the JobInfo rather than set to an
			// empty list.
			if (theResponse.getTargetInfos() != null
					&& theResponse.getTargetInfos().length > 0) {
				List<RepositoryTargetInfo> theRepositoryTargetInfos = new ArrayList<RepositoryTargetInfo>();
				for (int i = 0; i < theResponse.getTargetInfos().length; i++) {
					RepositoryTargetInfo theRepositoryTargetInfo = new RepositoryTargetInfo();

					String currentProfileName = theResponse.getTargetInfos()[i]
							.getProfileName();
					// The string fields of a target (profile name, page modifier, format, type)
					// are copied only when non-null and non-empty, so an empty string is treated
					// the same as a missing value.
					if (currentProfileName != null
							&& !currentProfileName.equals("")) {
						_logger.debug("Current Profile Name : "
								+ theRepositoryTargetInfo);
						theRepositoryTargetInfo
						.setProfileName(currentProfileName);
					}

						String thePageModifier = theResponse.getTargetInfos()[i]
								.getTargetPageModifier();
						if (thePageModifier != null
								&& !thePageModifier.equals("")) {
							_logger.debug("Target Page Modifier : "
									+ theRepositoryTargetInfo);
							theRepositoryTargetInfo
							.setTargetPageModifier(thePageModifier);
						}

							// Page and file size are primitive ints and are always copied,
							// including zero.
							int thePage = theResponse.getTargetInfos()[i]
									.getPage();
							_logger.debug("Target Page : " + thePage);
							theRepositoryTargetInfo.setPage(thePage);

								String theFormat = theResponse.getTargetInfos()[i]
										.getTargetFormat();
								if (theFormat != null && !theFormat.equals("")) {
									_logger.debug("Target Format : "
											+ theFormat);
									theRepositoryTargetInfo
									.setTargetFormat(theFormat);
								}

								String theType = theResponse.getTargetInfos()[i]
										.getDfType();
								if (theType != null && !theType.equals("")) {
									_logger.debug("Target Type : " + theType);
									theRepositoryTargetInfo.setDfType(theType);
								}

								int theSize = theResponse.getTargetInfos()[i]
										.getTargetFileSize();
								_logger.debug("Target Size : " + theSize);
								theRepositoryTargetInfo
								.setTargetFileSize(theSize);

									// Repository properties, if any, are converted by the
									// IContentAttrValue overload of toContentProperty. That method
									// needs a non-null array, which this check guarantees.
									IContentAttrValue[] theProperties = theResponse
									.getTargetInfos()[i]
									                  .getTargetProperties();
									if (theProperties != null
											&& theProperties.length > 0) {
										// there are repository properties to set

										List<ContentProperty> theContentProps = toContentProperty(theProperties);
										theRepositoryTargetInfo
										.setContentProperties(theContentProps);
									}

									_logger.debug("Target Size : " + theSize);
									theRepositoryTargetInfo
									.setTargetFileSize(theSize);

					// The target object id is set unconditionally, so it may be null on the
					// resulting target info.
					String theObjId = theResponse.getTargetInfos()[i]
							.getTargetId();
					theRepositoryTargetInfo.setTargetId(theObjId);
					_logger.debug("Target Object Id : "
							+ theResponse.getTargetInfos()[i].getTargetId());
					theRepositoryTargetInfos.add(theRepositoryTargetInfo);
				}
				theJobInfo.setRepositoryTargetInfos(theRepositoryTargetInfos);
			}

			return theJobInfo;
		} catch (Exception e) {
			// Any failure while reading the response is logged and rethrown as the service
			// exception, with the original as the cause.
			String msg = "Failed in getCTSJobInfo";
			_logger.error(e, msg);
			throw new TransformationServiceException(msg, e);
		}
	}

	/**
	 * Maps each attribute to a ContentProperty in input order, one output per input. The value is
	 * rendered through asString() and the integer type code becomes a DataType: 0 to BOOLEAN, 1
	 * INTEGER, 2 STRING, 3 OBJECT_ID, 4 DATE, 5 DOUBLE, and any other code to CUSTOM. For example,
	 * an attribute with code 4 yields a DATE-typed property whose value is still the string form.
	 * The array must be non-null; callers check this before calling.
	 */
	public static List<ContentProperty> toContentProperty(
			IContentAttrValue[] theContentProperties) {
		// ok so now there properties to set on the new repository object
		List<ContentProperty> theProperties = new ArrayList<ContentProperty>();
		for (int j = 0; j < theContentProperties.length; j++) {
			String thePropName = theContentProperties[j].getAttrName();
			String thePropValue = theContentProperties[j].getAttrValue()
			.asString();
			int thePropType = theContentProperties[j].getAttrValue()
			.getDataType();
			DataType theNewType;
			// The if-chain is the only mapping, so a code outside 0 to 5 silently becomes CUSTOM
			// rather than failing.
			if (thePropType == 0) {
				theNewType = DataType.BOOLEAN;
			} else if (thePropType == 1) {
				theNewType = DataType.INTEGER;
			} else if (thePropType == 2) {
				theNewType = DataType.STRING;
			} else if (thePropType == 3) {
				theNewType = DataType.OBJECT_ID;
			} else if (thePropType == 4) {
				theNewType = DataType.DATE;
			} else if (thePropType == 5) {
				theNewType = DataType.DOUBLE;
			} else {
				theNewType = DataType.CUSTOM;
			}

			ContentProperty theProperty = new ContentProperty();
			theProperty.setName(thePropName);
			theProperty.setValue(thePropValue);
			theProperty.setType(theNewType);
			theProperties.add(theProperty);
		}
		return theProperties;
	}

	/**
	 * This is the same code-to-DataType mapping for real-time properties, whose names and values
	 * are already strings and are copied as is. The array must be non-null, and the real-time
	 * toJobInfo checks this before calling.
	 */
	public static List<ContentProperty> toContentProperty(
			IRealTimeContentProperty[] theContentProperties) {
		// ok so now there properties to set on the new repository object
		List<ContentProperty> theProperties = new ArrayList<ContentProperty>();
		for (int j = 0; j < theContentProperties.length; j++) {
			String thePropName = theContentProperties[j].getName();
			String thePropValue = theContentProperties[j].getValue();
			// 0 For Boolean
			// 1 for Int
			// 2 for String
			// 3 for ID
			// 4 for Time
			// 5 for Double
			int thePropType = theContentProperties[j].getType();
			DataType theNewType;
			if (thePropType == 0) {
				theNewType = DataType.BOOLEAN;
			} else if (thePropType == 1) {
				theNewType = DataType.INTEGER;
			} else if (thePropType == 2) {
				theNewType = DataType.STRING;
			} else if (thePropType == 3) {
				theNewType = DataType.OBJECT_ID;
			} else if (thePropType == 4) {
				theNewType = DataType.DATE;
			} else if (thePropType == 5) {
				theNewType = DataType.DOUBLE;
			} else {
				theNewType = DataType.CUSTOM;
			}

			ContentProperty theProperty = new ContentProperty();
			theProperty.setName(thePropName);
			theProperty.setValue(thePropValue);
			theProperty.setType(theNewType);
			theProperties.add(theProperty);
		}
		return theProperties;
	}

	/**
	 * Unlike the asynchronous path, this builds a new request object. The request-added timestamp
	 * is captured at entry, before any conversion work, and is stamped on the request near the
	 * end.
	 */
	public static RealTimeRequest toRealTimeRequest(JobTicket theJobTicket,
			List<RealTimeSourceContent> theRealTimeSourceContents, String theRepositoryName)
			throws TransformationServiceException {Date theRequestAddedTime = new Date();
			_logger.debug("converting the jobticket data model to realtime request object");
			RealTimeRequest theRequest = new RealTimeRequest();
			try {
				// Source contents are copied into an array in list order. A null or empty list
				// leaves the request's source content unset.
				if (theRealTimeSourceContents != null && theRealTimeSourceContents.size() > 0) {
					RealTimeSourceContent[] theContents = new RealTimeSourceContent[theRealTimeSourceContents
					                                                                .size()];
					for (int i = 0; i < theRealTimeSourceContents.size(); i++) {
						RealTimeSourceContent theSourceURL = theRealTimeSourceContents
						.get(i);
						theContents[i] = theSourceURL;
					}

					theRequest
					.setSourceContent((IRealTimeSourceContent[]) theContents);
				}

				// The profile is optional here, and unlike toICTSRequest the parameters below are
				// converted whether or not a profile is present.
				if (theJobTicket.getProfile() != null) {
					Profile theProfile = theJobTicket.getProfile();
					theRequest.setProfileName(theProfile.getName());
					theRequest.setProfileId(theProfile.getProfileId()
							.getValueAsString());
					_logger.debug("profile id : " + theProfile.getProfileId());
				}

				List<ProfileParameter> theProfileParams = theJobTicket
				.getProfileParameter();

				// Each ticket parameter becomes one RealTimeProfileParamater at the same index.
				// Its type is the parameter's data type enum converted by
				// ProfileUtils.enumToString, and it is left unset when the data type is null. A
				// null parameter list skips parameters entirely.
				if (theProfileParams != null) {
					RealTimeProfileParamater[] theParameters = new RealTimeProfileParamater[theProfileParams
					                                                                        .size()];
					// there are profile parameters passed
					for (int i = 0; i < theProfileParams.size(); i++) {
						String currentParamName = theProfileParams
								.get(i).getName();
						String currentParamValue = theProfileParams
								.get(i).getValue();
						String currentDataValue = null;
						if (theProfileParams.get(i).getDataType() != null) {
							if (theProfileParams.get(i).getDataType() != null) {
								// have datatype
								currentDataValue = ProfileUtils
								.enumToString(theProfileParams.get(i).getDataType());
							}
						}
						
						// create the IRealTimeProfileParameter object
						RealTimeProfileParamater theParam = new RealTimeProfileParamater();
						theParam.setParameterName(currentParamName);
						theParam.setParameterValue(currentParamValue);
						if (currentDataValue!=null){
							theParam.setParameterType(currentDataValue);
						}
						// Content objects are converted only when the list is non-empty; otherwise
						// the parameter carries no contents.
						List<ParameterContent> theParameterContents = theProfileParams.get(i).getContentObjects();
						
						// Each ParameterContent becomes one RealTimeParameterContent holding its
						// attributes. Attribute name and token are enums converted to strings, and
						// the value is copied unchanged. For example, a parameter with two
						// contents, the first with three attributes and the second with none,
						// yields a two-element array whose first entry holds three attributes and
						// whose second holds null.
						if (theParameterContents != null && theParameterContents.size() > 0){
							//we have gone down the intemediate path for creating a vector of realtimeparametercontent			
							Vector<RealTimeParameterContent> theRTParameterList =  new Vector<RealTimeParameterContent>();
							for (ParameterContent theParameterContent: theParameterContents){
								List<ParameterContentAttribute> theParameterContentAttributes = theParameterContent.getParameterContentAttributes();
								Vector<RealTimeParameterContentAttribute> ContentAttributelist = new Vector<RealTimeParameterContentAttribute>();
								//we will only create this array and set it if there any attributes to do so in the first place
								RealTimeParameterContentAttribute[] theRTParameterContentAttrs = null;
								if (theParameterContentAttributes != null && theParameterContentAttributes.size() > 0){
									for (ParameterContentAttribute theParameterContentAttribute:theParameterContentAttributes){
										String theAttrName  = ProfileUtils.enumToString(theParameterContentAttribute.getName());
										String theAttrToken  = ProfileUtils.enumToString(theParameterContentAttribute.getToken());
										String theAttrValue  = theParameterContentAttribute.getValue();
										
										ContentAttributelist.add(new RealTimeParameterContentAttribute(theAttrName, theAttrToken, theAttrValue));
									}
									// The vector gets exactly one entry per source attribute, so
									// an array sized from the source list is filled completely by
									// copyInto.
									theRTParameterContentAttrs = new RealTimeParameterContentAttribute[theParameterContentAttributes.size()];
									ContentAttributelist.copyInto(theRTParameterContentAttrs);
								}
								theRTParameterList.add(new RealTimeParameterContent(theRTParameterContentAttrs));
							}
							// Likewise, there is one RealTimeParameterContent per
							// ParameterContent, so the sized array is filled completely.
							RealTimeParameterContent[] theRTParameterContents = new RealTimeParameterContent[theParameterContents.size()];
							theRTParameterList.copyInto(theRTParameterContents);
							theParam.setParameterContents((IRealTimeParameterContent[])theRTParameterContents);					
						}
						theParameters[i] = theParam;						
					}

					theRequest.setParameters((IRealTimeProfileParameter[]) theParameters);
				}
				if (theJobTicket.getSourceFormat() != null) {
					_logger.debug("source format : "
							+ theJobTicket.getSourceFormat());
					theRequest.setSourceFormat(theJobTicket.getSourceFormat());
				}
				if (theJobTicket.getTargetFormat() != null) {
					_logger.debug("target format : "
							+ theJobTicket.getTargetFormat());
					theRequest.setTargetFormat(theJobTicket.getTargetFormat());
				}

				// Repository name, object type, folder and related id are set only when non-null
				// and non-empty, so an empty string leaves the field unset.
				if (theRepositoryName != null
						&& !theRepositoryName.equals("")) {
					theRequest.setRepositoryName(theRepositoryName);
				}
				if (theJobTicket.getSourceObjectType() != null
						&& !theJobTicket.getSourceObjectType().equals("")) {
					theRequest.setObjectType(theJobTicket.getSourceObjectType());
				}

				if (theJobTicket.getRepoFolderName() != null
						&& !theJobTicket.getRepoFolderName().equals("")) {
					theRequest.setRepoFolderName(theJobTicket.getRepoFolderName());
				}
				
				if (theJobTicket.getRelatedObjectId() != null
						&& !theJobTicket.getRelatedObjectId().equals("")) {
					theRequest.setRelatedObjectId(theJobTicket.getRelatedObjectId());
				}
				

				// The zip flags are copied every time, including false.
				theRequest.setSourceZipped((boolean) theJobTicket
						.isSourceZipped());
				theRequest.setZipOutput((boolean) theJobTicket.isZipOutput());

				if (theJobTicket.getRenditionName() != null) {
					_logger.debug("rendition name : "
							+ theJobTicket.getRenditionName());
					theRequest.setRenditionName(theJobTicket.getRenditionName());
				}

				if (theJobTicket.getRenditionDescription() != null) {
					_logger.debug("rendition description : "
							+ theJobTicket.getRenditionDescription());
					theRequest.setRenditionDescription(theJobTicket
							.getRenditionDescription());
				}

				// This is the time taken at method entry, not the time the request is sent.
				theRequest.setRequestAddedTime(theRequestAddedTime);
				_logger.debug("requested added time : "
						+ theRequestAddedTime.toString());

				// Unlike the asynchronous path, all version-up fields are copied whether or not
				// versionUp is true.
				theRequest.setVersionUp(theJobTicket.isVersionUp());
				_logger.debug("Request versionup : "
						+ theJobTicket.isVersionUp());
				theRequest.setVersionUpName(theJobTicket.getVersionUpName());
				_logger.debug("Request versionup name : "
						+ theJobTicket.getVersionUpName());
				theRequest.setVersionUpCheckinVersion(theJobTicket
						.getVersionUpCheckinVersion());
				_logger.debug("Request checkin version : "
						+ theJobTicket.getVersionUpCheckinVersion());
				theRequest.setVersionUpVersionLabels(theJobTicket
						.getVersionUpVersionLabels());
				_logger.debug("Request version labels : "
						+ theJobTicket.getVersionUpVersionLabels());

				return theRequest;

			} catch (Exception e) {
				// Any conversion failure is wrapped in the service exception with the original
				// cause.
				String msg = "Failed in updateCTSRequest";
				_logger.error(e, msg);
				throw new TransformationServiceException(msg, e);
			}
	}

	/**
	 * converts the IRealTimeResponse objects returned to the CTS data model of a
	 * jobinfo object.
	 *
	 * This method pulls out the details of the transformation status. 
	 * @param theRealTimeRequest -
	 *            the realtime request that was sent
	 * @param theResponses -
	 *            the realtime responses
	 * @param isStoreResultInRepo -
	 *            whether the result is stored in the repository
	 * @param theTransformService -
	 *            service used to fetch the target files
	 * @return the CTS jobinfo data model object
	 * @throws TransformationServiceException
	 */

	public static JobInfo toJobInfo(RealTimeRequest theRealTimeRequest,
			IRealTimeResponse[] theResponses, boolean isStoreResultInRepo, ICTSTransformService theTransformService)
	throws TransformationServiceException {
		// There is no surrounding catch here, so exceptions from response getters, file retrieval
		// or casting propagate to the caller. A failed or empty result is reported through the
		// returned JobInfo instead.
		JobInfo theJobInfo = new JobInfo();
		if (theResponses != null && theResponses.length > 0)
		{
			// The overall outcome is decided from the first response alone, and its status must be
			// non-null. Either the engine status string for code 100 or the literal "Completed"
			// selects the success path.
			String theStatus = theResponses[0].getJobStatus();
			_logger.debug("######## theStatus : "+theStatus);
			if(theStatus.equals(CTSStatus.toString(100))
					|| theStatus.equals("Completed")){


				//if result must be stored in repository
					if (isStoreResultInRepo) {
								// One RepositoryTargetInfo is built per response, in order. The
								// source object id is overwritten on each pass, so the JobInfo
								// ends up with the last response's value.
								_logger.debug("Going to create Repository Target Info");
								List<RepositoryTargetInfo> theTargetInfos = new ArrayList<RepositoryTargetInfo>();
								for (IRealTimeResponse theResponse:theResponses){
									
									boolean isOutputZipped = theResponse.isOutputZipped();
									RepositoryTargetInfo theTargetInfo = new RepositoryTargetInfo();
									IRealTimeContentProperty[] theProperties = theResponse.getProperties();
									if (theProperties != null && theProperties.length > 0) {
										// there are content properties to set
										List<ContentProperty> theContentProps = toContentProperty(theProperties);
										theTargetInfo.setContentProperties(theContentProps);
									}

									theTargetInfo.setTargetFileSize(theResponse
											.getTargetFileSize());
									theTargetInfo.setTargetFormat(theResponse
											.getTargetFormat());
									theTargetInfo.setTargetId(theResponse
											.getTargetObjectId());
									theTargetInfo.setTargetPageModifier(theResponse
											.getTargetPageModifier());
									theTargetInfo.setPage(theResponse.getTargetPage());
									theTargetInfo.setDfType(theResponse.getTargetType());
									theTargetInfo.setOutputZipped(isOutputZipped);
									theTargetInfo.setProfileName(theResponse.getProfileName());
									theTargetInfos.add(theTargetInfo);
									theJobInfo.setSourceObjectId(theResponse.getSourceObjectId());
								}
								theJobInfo.setRepositoryTargetInfos(theTargetInfos);
						
					}
					//saved result into temp location
					else {
						// The cache location and transfer mode are read once per call and apply to
						// every response.
						_logger.debug("Going to create File Target Info");
						String theTempCache = ServiceConfigManager.getInstance().getCache();
						boolean allowDirectTransfer = ServiceConfigManager.getInstance().isAllowDirectTransfer(); //true - use UrlContent instead of Using BinaryContent
						List<FileTargetInfo> theTargetInfos = new ArrayList<FileTargetInfo>();
						for (IRealTimeResponse response:theResponses)
						{
							// The cast to the concrete RealTimeResponse is needed to reach
							// getTargetResource and isKeepTemporary. A response of another
							// implementation fails here with ClassCastException.
							RealTimeResponse theResponse = (RealTimeResponse)response;
							boolean isOutputZipped = theResponse.isOutputZipped();
							FileTargetInfo theTargetInfo = new FileTargetInfo();
							URL theTargetURL = theResponse.getTargetResource();
							// Initialised before the try so the finally block can read it. If the
							// try fails before isKeepTemporary is read, the value stays false and
							// the remote target is deleted.
							boolean keepTemp = false;
							try
							{
								String theTargetFormat = theResponse.getTargetFormat();
								keepTemp = theResponse.isKeepTemporary();
								_logger.debug("isKeepTemp : "+keepTemp);
								_logger.debug("allowDirectTransfer : "+allowDirectTransfer);
								// In direct-transfer mode the target info only references the
								// remote URL and nothing is copied. Otherwise the file is fetched
								// into the cache directory and read fully into memory as
								// BinaryContent.
								if(allowDirectTransfer){
									UrlContent theURLContent = new UrlContent(theTargetURL.toString(), theTargetFormat);
									_logger.debug("successfully created a URLDataSource for file : "+theTargetURL.getFile()+" on Host "+theTargetURL.getHost());
									theTargetInfo.setTargetContent(theURLContent);
								}else{
									 File theNewFile=theTransformService.getFile(theTargetURL, theTempCache);
									 if ( theNewFile == null){
										 throw new TransformationServiceException("Failed to create local file");
									 }
									 else{
										 FileContent theFileContent = new FileContent(theNewFile.getAbsolutePath(), theTargetFormat);
										 BinaryContent theBinaryContent = new BinaryContent(theFileContent.getAsByteArray(), theTargetFormat);
										 theTargetInfo.setTargetContent(theBinaryContent);
										 _logger.debug("successfully created a FileDataSource for : "+theNewFile.getAbsolutePath());
									 }
								}
								
							} finally {
								// This runs whether or not the download succeeded. The remote
								// target is removed only when it was downloaded and the response
								// did not ask to keep it. In direct-transfer mode the UrlContent
								// still points at that URL, so it is left in place.
								if(!allowDirectTransfer && !keepTemp){
		                            //When Allow Direct Transfer is false we can delete downloaded target in the url format
									CleanupJobUtils.deleteURL(theTargetURL);
									_logger.debug("successfully cleaned up the Target URL :"+theTargetURL.getFile()+" on Host "+theTargetURL.getHost());
								}
							}							
							// Content properties are attached after the content, so a retrieval
							// failure above skips them along with the whole result.
							IRealTimeContentProperty[] theProperties = theResponse.getProperties();
							if (theProperties != null && theProperties.length > 0) {
								// there are content properties to set
								List<ContentProperty> theContentProps = toContentProperty(theProperties);
								theTargetInfo.setContentProperties(theContentProps);
							}
							theTargetInfo.setOutputZipped(isOutputZipped);
							theTargetInfos.add(theTargetInfo);
						}
						// The file branch sets only file target infos, and the repository branch
						// sets only repository target infos, so exactly one of the two lists is
						// populated on success.
						theJobInfo.setFileTargetInfos(theTargetInfos);
					}

					// Job-level summary fields come from the first response, while source format,
					// profile name and user name come from the original request. Each is copied
					// only when present.
					if (theResponses[0].getJobId() != null) {
						theJobInfo.setJobId(theResponses[0].getJobId());
					}
	
					if (theResponses[0].getServerName() != null) {
						theJobInfo.setCTSServerName(theResponses[0].getServerName());
					}
					if (theRealTimeRequest.getSourceFormat() != null) {
						theJobInfo.setSourceFormat(theRealTimeRequest.getSourceFormat());
					}
					if (theRealTimeRequest.getProfileName() != null) {
						theJobInfo.setProfileName(theRealTimeRequest.getProfileName());
					}
					if (theRealTimeRequest.getUserName() != null) {
						theJobInfo.setUserName(theRealTimeRequest.getUserName());
					}
					if (theResponses[0].getRequestAddedTime() != null) {
						theJobInfo.setQueueItemAddedTime(theResponses[0].getRequestAddedTime());
					}
					if (theResponses[0].getRequestSignedOffTime() != null) {
						theJobInfo.setQueueItemSignedOffTime(theResponses[0].getRequestSignedOffTime());
					}
					if (theResponses[0].getTransCompletedTime() != null) {
						theJobInfo.setTransCompletedTime(theResponses[0].getTransCompletedTime());
					}
					if (theResponses[0].getParameters() != null) {
						theJobInfo.setParameters(theResponses[0].getParameters());
					}
					// Only a positive source size is copied.
					if (theResponses[0].getSourceFileSize() > 0) {
						theJobInfo.setSourceFileSize(theResponses[0].getSourceFileSize());
					}
					// On success the priority is fixed at 9 and the status is normalised to
					// "Completed", whichever of the two accepted status strings the engine
					// returned.
					theJobInfo.setJobPriority(9);
					theJobInfo.setJobStatus("Completed");
			}
			else {
				// Any other first status is reported as "Failed" with the first response's error
				// details, and no target infos are built.
				theJobInfo.setJobStatus("Failed");
				theJobInfo.setJobErrorDetails(theResponses[0].getJobErrorDetails());
			}
		}
		else {
			// A null or empty response array is reported as a failure with a fixed message rather
			// than thrown.
			theJobInfo.setJobStatus("Failed");
			theJobInfo.setJobErrorDetails("Receved Null Result from the Load Balancer Component");
			_logger.debug("Transformation Failed with Null Result");
		}
		return theJobInfo;
	}
}
