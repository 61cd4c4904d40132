/*
 * Converts transformation profiles between the web-service datamodel classes and the CTS and DAM
 * profile interfaces, in both directions, and turns enum constants into strings and back.
 * toWSProfile reads an ICTSProfile into a new Profile and hands each parameter to
 * toWSProfileParameter. fillIProfile writes a Profile into an existing ICTSProfile and hands each
 * parameter to toIProfileParameter. toIProfileRequest builds a query request and converts its
 * filter trees recursively. Links between related parameters take two passes: the per-parameter
 * converter records only the related parameter's name in a map, and the caller resolves those
 * names once every parameter has been converted. The static _specialEnums table is shared by
 * enumToString, getSpecialEnum and valueOf.
 */
package com.emc.documentum.fs.services.transformation.impl.utils;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.common.DfException;
import com.documentum.services.cts.df.profile.ICTSProfile;
import com.documentum.services.cts.df.profile.ICTSProfileCommandFilePath;
import com.documentum.services.cts.df.profile.ICTSProfileFilter;
import com.documentum.services.cts.df.profile.ICTSProfileInnerProfileEntry;
import com.documentum.services.cts.df.profile.ICTSProfileInnerTokenMapping;
import com.documentum.services.cts.df.profile.ICTSProfileOuterProfileEntry;
import com.documentum.services.cts.df.profile.ICTSProfileQueryFilter;
import com.documentum.services.cts.df.profile.ICTSProfileRequest;
import com.documentum.services.cts.df.profile.ICTSProfileService;
import com.documentum.services.dam.df.transform.IParameterDependency;
import com.documentum.services.dam.df.transform.IParameterListValue;
import com.documentum.services.dam.df.transform.IParameterRange;
import com.documentum.services.dam.df.transform.IProfileFormat;
import com.documentum.services.dam.df.transform.IProfileParameter;
import com.documentum.services.dam.df.transform.IProfileType;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.transformation.ParameterContentAttrName;
import com.emc.documentum.fs.datamodel.transformation.ParameterContentAttrToken;
import com.emc.documentum.fs.datamodel.transformation.ParameterControlType;
import com.emc.documentum.fs.datamodel.transformation.ParameterDataType;
import com.emc.documentum.fs.datamodel.transformation.ParameterDependency;
import com.emc.documentum.fs.datamodel.transformation.ParameterListValue;
import com.emc.documentum.fs.datamodel.transformation.ParameterRange;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileCommandFilePath;
import com.emc.documentum.fs.datamodel.transformation.ProfileFilter;
import com.emc.documentum.fs.datamodel.transformation.ProfileFormatPair;
import com.emc.documentum.fs.datamodel.transformation.ProfileInnerProfileEntry;
import com.emc.documentum.fs.datamodel.transformation.ProfileInnerTokenMapping;
import com.emc.documentum.fs.datamodel.transformation.ProfileOperation;
import com.emc.documentum.fs.datamodel.transformation.ProfileOuterProfileEntry;
import com.emc.documentum.fs.datamodel.transformation.ProfileParameter;
import com.emc.documentum.fs.datamodel.transformation.ProfileQueryFilter;
import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileUtils
{
  /**
   * Maps enum constants whose wire string is not simply the lower-cased constant name. It is
   * filled once by the static block and read in both directions: enumToString looks up by key, and
   * getSpecialEnum searches by value. Keys from several enum types share this one map.
   */
  protected static HashMap<Enum, String> _specialEnums = new HashMap<Enum, String>();
  
  // Enum values whose string form differs from the lower-cased enum name
  static
  {
    _specialEnums.put(ProfileOperation.EXTRACTPROPERTIES, "extractProperties");
    _specialEnums.put(ParameterControlType.TEXT_BLOCK, "text-block");
    _specialEnums.put(ParameterControlType.COLOR_PICKER, "color-picker");
    _specialEnums.put(ParameterDataType.TUPLE_SEQUENCE, "tupleSequence");
    
    _specialEnums.put(ParameterContentAttrName.CONTENT_OBJECT_ID_NAME, "ContentObjectId");
    _specialEnums.put(ParameterContentAttrName.CONTENT_FORMAT_NAME, "ContentFormat");
    _specialEnums.put(ParameterContentAttrName.CONTENT_PAGE_MODIFIER_NAME, "ContentPageModifier");
    _specialEnums.put(ParameterContentAttrName.CONTENT_PAGE_NAME, "ContentPage");
    _specialEnums.put(ParameterContentAttrName.CONTENT_FILE_PATH_NAME, "ContentFilePath");

    _specialEnums.put(ParameterContentAttrToken.CONTENT_OBJECT_ID_TOKEN, "doc_token_contentObjectId");
    _specialEnums.put(ParameterContentAttrToken.CONTENT_FORMAT_TOKEN, "doc_token_contentFormat");
    _specialEnums.put(ParameterContentAttrToken.CONTENT_PAGE_MODIFIER_TOKEN, "doc_token_contentPageModifier");
    _specialEnums.put(ParameterContentAttrToken.CONTENT_PAGE_TOKEN, "doc_token_contentPage");
    _specialEnums.put(ParameterContentAttrToken.CONTENT_FILE_PATH_TOKEN, "doc_token_contentFilePath");
  }
  
  /**
   * Reverse lookup by a linear scan of _specialEnums that returns the first key whose string
   * equals value, or null when none does. The scan covers every enum type in the map, not only T.
   * The value must be non-null, because value.equals is called on it.
   */
  public static <T extends Enum<T>> T getSpecialEnum(String value)
  {
    T result = null;
    
    for (Map.Entry<Enum, String> entry:_specialEnums.entrySet())
    {
      // The match is exact and case-sensitive. "color-picker" matches here, but "Color-Picker"
      // returns null and is left to valueOf's name scan.
      if (value.equals(entry.getValue()))
      {
        try
        {
          result = (T)entry.getKey();
          break;
        }
        catch (Exception e)
        {
        }
      }
    }
    
    return result;
  }
  
  // Here we trap the special values and return appropriate values for them.
  // Else we continue on with existing logic of doing a case-insensitive match.
  @SuppressWarnings("unchecked")
  public static <T extends Enum<T>> T valueOf(Class<T> enumType, String value)
  {
    // Resolves a string in two steps: first through the special-string table, then by a
    // case-insensitive comparison with each constant's name(). For example, "text-block" resolves
    // through the table to TEXT_BLOCK, while "text_block" resolves by name. A null value throws
    // NullPointerException, and an unmatched value throws IllegalArgumentException.
    T[] values = enumType.getEnumConstants();
    
    if (value != null)
    {
      // This lookup is not limited to enumType. Any special string in the table resolves to its
      // own constant before the name scan runs.
      T result = ProfileUtils.getSpecialEnum(value);
      
      if (result == null)
      {
        for (T eValue:values)
        {
          if (value.equalsIgnoreCase(eValue.name()))
          {
            result = eValue;
            break;
          }
        }
      }
      
      if (result == null)
      {
        throw new IllegalArgumentException("No enum const " + enumType + "." + value);
      }
      else
      {
        return result;
      }
    }
    else
    {
      throw new NullPointerException("Passed value string is null");
    }
  }
  
  // We use a map to get the special values and just
  // use the lower-cased enum name otherwise.
  public static String enumToString(Enum value)
  {
    // Returns the table entry when one exists. For example, TUPLE_SEQUENCE gives "tupleSequence"
    // and EXTRACTPROPERTIES gives "extractProperties". Any other constant gives its name()
    // lower-cased, so underscores are kept. value must be non-null, because name() is called on
    // it.
    String strValue = _specialEnums.get(value);
    
    if (strValue == null)
    {
      strValue = value.name().toLowerCase();
    }
    
    return strValue;
  }
  
  /**
   * Creates the request through the profile service, copies the scalar criteria one to one, and
   * then appends a converted query filter for each entry. A null or empty filter list adds no
   * filters.
   */
  public static ICTSProfileRequest toIProfileRequest(ICTSProfileService profileService, ProfileRequest theRequest)
  {
    ICTSProfileRequest iRequest = profileService.newProfileRequest();
    
    iRequest.setProfileId(theRequest.getProfileId());
    iRequest.setProfileName(theRequest.getProfileName());
    iRequest.setProfileLabel(theRequest.getProfileLabel());
    iRequest.setSourceFormat(theRequest.getSourceFormat());
    iRequest.setTargetFormat(theRequest.getTargetFormat());
    iRequest.setObjectType(theRequest.getObjectType());
    iRequest.setPublicOnly(theRequest.getPublicOnly());
    iRequest.setVirtualDocOnlyMode(theRequest.getVirtualDocOnlyMode());
    
    List<ProfileQueryFilter> theFilters = theRequest.getFilters();
    
    if (theFilters != null && theFilters.size() > 0)
    {
      for (ProfileQueryFilter theFilter:theFilters)
      {
        iRequest.addFilter(ProfileUtils.toIProfileQueryFilter(profileService, theFilter));
      }
    }
    
    return iRequest;
  }
  
  /**
   * Converts a filter tree recursively. A simple filter becomes one service filter built from its
   * name, operator and value. Any other type converts its first and second child filters first,
   * then joins the two results with this filter's operator.
   */
  public static ICTSProfileQueryFilter toIProfileQueryFilter(ICTSProfileService profileService, ProfileQueryFilter theFilter)
  {
    ICTSProfileQueryFilter iFilter;
    
    // Type 1 is a simple name/operator/value filter; otherwise it combines two filters
    if (theFilter.getQueryFilterType() == ProfileQueryFilter.PQF_TYPE_SIMPLE)
    {
      Object value = theFilter.getQueryFilterValue();
      
      // For a String[] value, the first element seeds the filter and the rest are added in order.
      // For example, {"a","b","c"} creates the filter with "a" and then adds "b" and "c". An empty
      // array throws ArrayIndexOutOfBoundsException at index 0.
      if (value instanceof String[])
      {
        String[] filterValues = (String[])value; 
        iFilter = profileService.newProfileQueryFilter(theFilter.getQueryFilterName(), theFilter.getQueryOperator(), filterValues[0]);
        
        for (int i = 1; i < filterValues.length; i++)
        {
          iFilter.addQueryFilterValue(filterValues[i]);
        }
      }
      else
      {
        // Any other value is stored as its toString() form. A null value throws
        // NullPointerException here.
        iFilter = profileService.newProfileQueryFilter(theFilter.getQueryFilterName(), theFilter.getQueryOperator(), value.toString());
      }
    }
    else
    {
      ICTSProfileQueryFilter iFirstFilter = ProfileUtils.toIProfileQueryFilter(profileService, theFilter.getFirstFilter());
      ICTSProfileQueryFilter iSecondFilter = ProfileUtils.toIProfileQueryFilter(profileService, theFilter.getSecondFilter());
      iFilter = profileService.newProfileQueryFilter(iFirstFilter, theFilter.getQueryOperator(), iSecondFilter);
    }
    
    return iFilter;
  }
  
  /**
   * Builds a new Profile section by section from the CTS profile: the scalar fields, version
   * labels, folder, filters, formats, types, transcode values, parameters, command file paths and
   * outer entry. A null profile returns null. DFC calls can throw DfException.
   */
  public static Profile toWSProfile(String repository, ICTSProfile iProfile) throws DfException
  {
    if (iProfile == null)
    {
      return null;
    }
    
    Profile theProfile = new Profile();
    
    // Start with the Id, Label and Name
    ObjectId theObjId = new ObjectId(iProfile.getObjectId().getId());
    // The profile identity pairs the repository object id with the repository name passed in by
    // the caller.
    ObjectIdentity theProfileIdentity = new ObjectIdentity(theObjId, repository);
    
    theProfile.setProfileId(theProfileIdentity);
    theProfile.setName(iProfile.getObjectName());
    theProfile.setLabel(iProfile.getProfileLabel());
    theProfile.setRelatedObjectsOnly(iProfile.getRelatedObjectsOnly());
    theProfile.setNotifyResult(Boolean.valueOf(iProfile.getNotifyResult()));
    theProfile.setOperationWithString(iProfile.getOperation());
    theProfile.setDescription(iProfile.getProfileDescription());
    theProfile.setTaskImpl(iProfile.getTaskImpl());
    
    String versionLabels = null;
    
    // Joins all version labels with commas. For example, labels "1.0" and "CURRENT" give
    // "1.0,CURRENT". With zero labels, versionLabels stays null.
    for (int i = 0; i < iProfile.getVersionLabelCount(); i++)
    {
      if (i > 0)
      {
        versionLabels = versionLabels + "," + iProfile.getVersionLabel(i);
      }
      else
      {
        versionLabels = iProfile.getVersionLabel(i);
      }
    }
    
    theProfile.setVersionLabels(versionLabels);
    
    // Get the single repository folder, the path of the folder
    // in the repository.
    if (iProfile.getFolderIdCount() > 0)
    {
      // Only the first folder id and its first folder path are used. The object is fetched through
      // the profile's own session and cast to IDfFolder.
      IDfFolder folder = (IDfFolder)iProfile.getSession().getObject(iProfile.getFolderId(0));
      
      if (folder.getFolderPathCount() > 0)
      {
        theProfile.setRepositoryFolder(folder.getFolderPath(0));
      }
    }
    
    // Now go through the profile filters, if any, and add them to the web service Profile object
    ICTSProfileFilter[] iFilters = iProfile.getProfileFilters();
    
    if (iFilters != null && iFilters.length > 0)
    {
      for (ICTSProfileFilter iFilter : iFilters)
      {
        String[] filterValues = iFilter.getFilterValues();
        
        // Multiple values with the same filter
        for (String filterValue:filterValues)
        {
          // Each filter value produces its own addProfileFilter call under the same name. For
          // example, a filter with three values gives three calls.
          theProfile.addProfileFilter(iFilter.getFilterName(), filterValue);
        }
      }
    }
    
    // Now fill the format and type pairs
    IProfileFormat[] iFormats = iProfile.getFormats();
    
    if (iFormats != null && iFormats.length > 0)
    {
      for (IProfileFormat iFormat:iFormats)
      {
        // Adds one pair per IProfileFormat. fillIProfile works in the other direction and expands
        // each pair's target list into separate formats.
        theProfile.addFormatPair(iFormat.getSourceFormat(), iFormat.getTargetFormat());
      }
    }
    
    IProfileType[] iTypes = iProfile.getTypes();
    
    if (iTypes != null && iTypes.length > 0)
    {
      for (IProfileType iType:iTypes)
      {
        theProfile.addType(iType.getType());
      }
    }
    
    // Grab the transcode related values
    theProfile.setTranscodeName(iProfile.getTranscodeName());
    theProfile.setTranscodeLabel(iProfile.getTranscodelabel());
    
    // Now get the parameters for the profile
    IProfileParameter[] iParams = iProfile.getParameters();
    
    if (iParams != null && iParams.length > 0)
    {
      // Keyed by each newly built ProfileParameter, with the related parameter's name as the
      // value. Names are resolved only after the loop, because the related parameter may come
      // later in the array.
      HashMap<ProfileParameter, String> mapRelated = new HashMap<ProfileParameter, String>();
      
      for (IProfileParameter iParam:iParams)
      {
        theProfile.addParameter(ProfileUtils.toWSProfileParameter(iParam, mapRelated));
      }
      
      // Fill the related profile parameter details
      List<ProfileParameter> theParams = theProfile.getParameters();
      
      for (Map.Entry<ProfileParameter, String> entry:mapRelated.entrySet())
      {
        String paramName = entry.getValue();
        ProfileParameter theRelated = null;
        
        // A linear search in list order, where the first parameter with an equal name wins and the
        // loop stops there. A name that matches no parameter leaves that link unset.
        for (int i = 0; i < theParams.size() && theRelated == null; i++)
        {
          if (paramName.equals(theParams.get(i).getName()))
          {
            theRelated = theParams.get(i);
          }
        }
        
        if (theRelated != null)
        {
          entry.getKey().setRelatedProfileParameter(theRelated);
        }
      }
    }
    
    // Command file paths, if any for this profile
    ICTSProfileCommandFilePath[] iCmdFilePaths = iProfile.getCommandFilePaths();
    
    if (iCmdFilePaths != null && iCmdFilePaths.length > 0)
    {
      for (ICTSProfileCommandFilePath iCmdFilePath:iCmdFilePaths)
      {
        // Appended in source order, so the command file paths keep the sequence returned by the
        // CTS profile.
        theProfile.appendCommandFilePath(new ProfileCommandFilePath(iCmdFilePath.getMPType(), iCmdFilePath.getFilePath()));
      }
    }

    // Outer profile entries
    ICTSProfileOuterProfileEntry iOPE = iProfile.getOuterProfileEntry();
    
    if (iOPE != null)
    {
      // The chain flag goes into the constructor. Each inner entry and its token mappings are then
      // copied in order and appended before the outer entry is set on the profile.
      ProfileOuterProfileEntry theOpe = new ProfileOuterProfileEntry(iOPE.getIsChainProfile());
      
      ICTSProfileInnerProfileEntry[] iIPEs = iOPE.getInnerProfileEntries();
      
      if (iIPEs != null && iIPEs.length > 0)
      {
        for (ICTSProfileInnerProfileEntry iIPE:iIPEs)
        {
          ProfileInnerProfileEntry theIpe = new ProfileInnerProfileEntry(
                                                 iIPE.getPath(), 
                                                 iIPE.getWaitOnCompletion(),
                                                 iIPE.getUseTargetFormat());
          
          ICTSProfileInnerTokenMapping[] iITMs = iIPE.getInnerTokenMappings();
          
          if (iITMs != null && iITMs.length > 0)
          {
            for (ICTSProfileInnerTokenMapping iITM:iITMs)
            {
              theIpe.addInnerTokenMapping(new ProfileInnerTokenMapping(
                                            iITM.getLocalProfileToken(),
                                            iITM.getInnerProfileToken(),
                                            iITM.getLiteral()));
            }
          }
          
          theOpe.appendInnerProfileEntry(theIpe);
        }
      }
      
      theProfile.setOuterProfileEntry(theOpe);
    }
    
    return theProfile;
  }
  
  /**
   * Copies the scalar fields, range, list options and dependency into a new ProfileParameter. The
   * related parameter is not converted here. Only its name goes into mapRelated, so the caller can
   * later point the link at the parameter that was already converted.
   */
  public static ProfileParameter toWSProfileParameter(IProfileParameter iParam, HashMap<ProfileParameter, String> mapRelated)
  {
    ProfileParameter theParam = new ProfileParameter();
    
    // Start with the details
    theParam.setName(iParam.getParameterName());
    theParam.setLabel(iParam.getParameterLabel());
    theParam.setControlTypeWithString(iParam.getParameterType());
    theParam.setDescription(iParam.getParameterDescription());
    theParam.setDataTypeWithString(iParam.getParameterDataType());
    theParam.setDefaultValue(iParam.getParameterDefaultValue());
    theParam.setIsRequired(iParam.isRequired());
    theParam.setDQL(iParam.getParameterDQL());
    
    // Get and set the range if not null
    IParameterRange iParamRange = iParam.getRange();
    
    if (iParamRange != null)
    {
      // The range is copied only when the source parameter has one. Otherwise the new parameter
      // has no range set.
      theParam.setRange(new ParameterRange(iParamRange.getMinValue(), iParamRange.getMaxValue()));
    }
    
    // Get and set the list values if not null
    IParameterListValue[] iListValues = iParam.getList();
    
    if (iListValues != null && iListValues.length > 0)
    {
      for (IParameterListValue iListValue:iListValues)
      {
        theParam.addListEntry(new ParameterListValue(iListValue.getOptionName(), iListValue.getOptionValue()));
      }
    }
    
    // Get and set the dependency bits, if any
    IParameterDependency iParamDependency = iParam.getParameterDependency();
    
    if (iParamDependency != null)
    {
      ParameterDependency theParamDependency = new ParameterDependency(iParamDependency.getAction());
      IParameterListValue[] dependentValues = iParamDependency.getValuesWithLabels();
      
      // When the dependency has no values with labels, it is kept with its action only.
      if (dependentValues != null)
      {
        for (IParameterListValue dv:dependentValues)
        {
          theParamDependency.addValue(dv.getOptionName(), dv.getOptionValue());
        }
      }
      
      theParam.setParameterDependency(theParamDependency);
    }
    
    // Fill in the map for the related profile parameter reference
    IProfileParameter iRelated = iParam.getRelatedProfileParameter();
    
    if (iRelated != null)
    {
      // If the source has no related parameter, nothing is recorded and the link stays unset.
      mapRelated.put(theParam, iRelated.getParameterName());
    }
    
    return theParam;
  }
  
  /**
   * Writes a Profile into an existing CTS profile. Scalar fields are replaced through setters.
   * Filters, formats, types, parameters and command file paths are passed to add or append calls,
   * and nothing here clears existing entries first. DFC calls can throw DfException.
   */
  public static void fillIProfile(ICTSProfile iProfile, Profile theProfile) throws DfException
  {
    // Start with the basic fields
    iProfile.setObjectName(theProfile.getName());
    iProfile.setProfileLabel(theProfile.getLabel());
    iProfile.setRelatedObjectsOnly(theProfile.getRelatedObjectsOnly());
    // Normalizes the notify flag to the string "true" or "false".
    iProfile.setNotifyResult(Boolean.valueOf(theProfile.getNotifyResult()).toString());
    // The operation enum is written as its wire string; for example, EXTRACTPROPERTIES is written
    // as "extractProperties". A null operation throws NullPointerException inside enumToString.
    iProfile.setOperation(ProfileUtils.enumToString(theProfile.getOperation()));
    iProfile.setProfileDescription(theProfile.getDescription());
    iProfile.setTaskImpl(theProfile.getTaskImpl());
    
    // Now go through the profile filters and add them to the ICTSProfile object
    List<ProfileFilter> theFilters = theProfile.getProfileFilters();
    
    if (theFilters != null && theFilters.size() > 0)
    {
      for (ProfileFilter theFilter:theFilters)
      {
        List<String> filterValues = theFilter.getFilterValues();
        
        // Multiple values with the same filter
        for (String filterValue:filterValues)
        {
          iProfile.addProfileFilter(theFilter.getFilterName(), filterValue);
        }
      }
    }
    
    // Now set the format and type pairs
    List<ProfileFormatPair> theFormats = theProfile.getFormatPairs();
    
    if (theFormats != null && theFormats.size() > 0)
    {
      for (ProfileFormatPair theFormat:theFormats)
      {
        // Each pair expands into one addFormat call per target. For example, source "a" with
        // targets "x" and "y" adds the formats a→x and a→y.
        for (String target:theFormat.getTargetFormats())
        {
          iProfile.addFormat(theFormat.getSourceFormat(), target);
        }
      }
    }
    
    List<String> types = theProfile.getTypes();
    
    if (types != null && types.size() > 0)
    {
      for (String type:types)
      {
        iProfile.addType(type);
      }
    }
    
    // Transcode name and label
    iProfile.setTranscodeName(theProfile.getTranscodeName());
    iProfile.setTranscodeLabel(theProfile.getTranscodeLabel());
    
    // Now go through the profile parameters and add them to the ICTSProfile object
    List<ProfileParameter> theParams = theProfile.getParameters();
    
    if (theParams != null && theParams.size() > 0)
    {
      // Uses the same two-pass linking as toWSProfile, keyed here by the new IProfileParameter.
      // Names are resolved against the full array the profile reports after all additions.
      HashMap<IProfileParameter, String> mapRelated = new HashMap<IProfileParameter, String>();
      
      for (ProfileParameter theParam:theParams)
      {
        iProfile.addParameter(ProfileUtils.toIProfileParameter(iProfile, theParam, mapRelated));
      }
      
      // Fill the related profile parameter details
      IProfileParameter[] iParams = iProfile.getParameters();
      
      for (Map.Entry<IProfileParameter, String> entry:mapRelated.entrySet())
      {
        String paramName = entry.getValue();
        IProfileParameter iRelated = null;
        
        for (int i = 0; i < iParams.length && iRelated == null; i++)
        {
          if (paramName.equals(iParams[i].getParameterName()))
          {
            iRelated = iParams[i];
          }
        }
        
        if (iRelated != null)
        {
          entry.getKey().setRelatedProfileParameter(iRelated);
        }
      }
    }
    
    // Command file paths, if any for this profile
    List<ProfileCommandFilePath> theCmdFilePaths = theProfile.getCommandFilePaths();
    
    if (theCmdFilePaths != null && theCmdFilePaths.size() > 0)
    {
      for (ProfileCommandFilePath theCmdFilePath:theCmdFilePaths)
      {
        // Each command file path is created by the profile's factory and then appended, which
        // keeps the list order.
        ICTSProfileCommandFilePath iCFP = 
            iProfile.newCommandFilePath(theCmdFilePath.getMPType(), theCmdFilePath.getFilePath());
        iProfile.appendCommandFilePath(iCFP);
      }
    }
    
    // Outer profile entries
    ProfileOuterProfileEntry theOpe = theProfile.getOuterProfileEntry();
    
    if (theOpe != null)
    {
      // The outer entry, its inner entries and their token mappings are each created by their
      // parent's factory. They are attached bottom-up, and the outer entry is set on the profile
      // last.
      ICTSProfileOuterProfileEntry iOPE = iProfile.newOuterProfileEntry(theOpe.getIsChainProfile());
      
      List<ProfileInnerProfileEntry> theIpes = theOpe.getInnerProfileEntries();
      
      if (theIpes != null && theIpes.size() > 0)
      {
        for (ProfileInnerProfileEntry theIpe:theIpes)
        {
          ICTSProfileInnerProfileEntry iIPE = iOPE.newInnerProfileEntry(
              theIpe.getPath(), theIpe.getWaitOnCompletion(), theIpe.getUseTargetFormat());
          
          List<ProfileInnerTokenMapping> theItms = theIpe.getInnerTokenMappings();
          
          if (theItms != null && theItms.size() > 0)
          {
            for (ProfileInnerTokenMapping theItm:theItms)
            {
              ICTSProfileInnerTokenMapping iITM = iIPE.newInnerTokenMapping(
                  theItm.getLocalProfileToken(), theItm.getInnerProfileToken(), theItm.getLiteral());
              iIPE.addInnerTokenMapping(iITM);
            }
          }
          
          iOPE.appendInnerProfileEntry(iIPE);
        }
      }
      
      iProfile.setOuterProfileEntry(iOPE);
    }
  }
  
  /**
   * Creates a parameter through the profile's factory and fills it in, but does not add it to the
   * profile, which is left to the caller. The control type, data type and dependency action are
   * written as enumToString strings. For example, COLOR_PICKER is written as "color-picker".
   */
  public static IProfileParameter toIProfileParameter(ICTSProfile iProfile, ProfileParameter theParam, HashMap<IProfileParameter, String> mapRelated)
  {
    IProfileParameter iParam = iProfile.newParameter();
    
    iParam.setParameterName(theParam.getName());
    iParam.setParameterLabel(theParam.getLabel());
    iParam.setParameterType(ProfileUtils.enumToString(theParam.getControlType()));
    iParam.setParameterDescription(theParam.getDescription());
    iParam.setParameterDataType(ProfileUtils.enumToString(theParam.getDataType()));
    iParam.setParameterDefaultValue(theParam.getDefaultValue());
    iParam.setRequired(theParam.getIsRequired());
    iParam.setParameterDQL(theParam.getDQL());

    ParameterRange theParamRange = theParam.getRange();
    
    if (theParamRange != null)
    {
      iParam.setRange(theParamRange.getMinValue(), theParamRange.getMaxValue());
    }
    
    List<ParameterListValue> theListValues = theParam.getList();
    
    if (theListValues != null && theListValues.size() > 0)
    {
      // List options are rebuilt in the same order as an array of new entries, then set in a
      // single call.
      IParameterListValue[] iListValues = new IParameterListValue[theListValues.size()];
      
      for (int i = 0; i < theListValues.size(); i++)
      {
        ParameterListValue theListValue = theListValues.get(i);
        iListValues[i] = iParam.newListEntry(theListValue.getOptionName(), theListValue.getOptionValue());
      }
      
      iParam.setList(iListValues);
    }
    
    ParameterDependency theParamDependency = theParam.getParameterDependency();
    ProfileParameter theRelatedParam = theParam.getRelatedProfileParameter();
    
    // A dependency is written only when both the dependency and the related parameter are present,
    // because the dependency needs the related parameter's name. The mapRelated entry is recorded
    // only in this case too, so a related parameter without a dependency is not linked on this
    // path.
    if (theParamDependency != null && theRelatedParam != null)
    {
      List<ParameterListValue> theParamValues = theParamDependency.getValues();
      // Dependency values are built with newListEntry, the same way list options are, and keep
      // their order.
      IParameterListValue[] iParamValues = new IParameterListValue[theParamValues.size()];
      
      for (int i = 0; i < theParamValues.size(); i++)
      {
        ParameterListValue theParamValue = theParamValues.get(i);
        iParamValues[i] = iParam.newListEntry(theParamValue.getOptionName(), theParamValue.getOptionValue());
      }
      
      IParameterDependency iParamDependency = 
          iParam.newDependency(ProfileUtils.enumToString(theParamDependency.getAction()), theRelatedParam.getName(), iParamValues);
      iParam.setParameterDependency(iParamDependency);
      
      mapRelated.put(iParam, theRelatedParam.getName());
    }
    
    return iParam;
  }
}
