/*
 * Static helpers that turn Documentum data dictionary and type information into PropertyInfo
 * objects and attribute-name lists. loadPropertyNames and loadAspectPropertyNames pick which
 * attribute names to report from the schema profile's filter; getPropertyInfo fills the basic
 * fields of a PropertyInfo from one data dictionary entry, and addDependencies and addValues then
 * add validator-driven dependencies, mapped values and value assistance. The methods share the
 * SEARCH_CONDITIONS table, the logger and the currency-check string, all set in the static block.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfValidator;
import com.documentum.fc.client.IDfValueAssistance;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.Condition;
import com.emc.documentum.fs.datamodel.core.schema.DataType;
import com.emc.documentum.fs.datamodel.core.schema.PropertyDisplayInfo;
import com.emc.documentum.fs.datamodel.core.schema.PropertyDisplaySection;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfoFilter;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssist;
import com.emc.documentum.fs.datamodel.core.schema.ValueInfo;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfPropertiesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyInfoUtility
{
   /**
    * Maps the integer search operation codes read from the data dictionary to Condition values; a
    * code absent from the table makes get return null.
    */
   private static Map<Integer, Condition> SEARCH_CONDITIONS = new HashMap<Integer, Condition>(); 
   private static IDfsLogger LOG;
   /**
    * Passed as the currency check argument to every getObjectWithCaching call here.
    */
   private static String DD_CURRENCY_CHECK;
   
   static
   {
      //Search Conditions
      SEARCH_CONDITIONS.put(7, Condition.BEGINS_WITH);
      SEARCH_CONDITIONS.put(13, Condition.BETWEEN);
      SEARCH_CONDITIONS.put(8, Condition.CONTAINS);
      SEARCH_CONDITIONS.put(9, Condition.DOES_NOT_CONTAIN);
      SEARCH_CONDITIONS.put(10, Condition.ENDS_WITH);
      SEARCH_CONDITIONS.put(1, Condition.EQUAL);
      SEARCH_CONDITIONS.put(5, Condition.GREATER_EQUAL);
      SEARCH_CONDITIONS.put(3, Condition.GREATER_THAN);
      SEARCH_CONDITIONS.put(11, Condition.IN);
      SEARCH_CONDITIONS.put(15, Condition.IS_NOT_NULL);
      SEARCH_CONDITIONS.put(14, Condition.IS_NULL);
      SEARCH_CONDITIONS.put(6, Condition.LESS_EQUAL);
      SEARCH_CONDITIONS.put(4, Condition.LESS_THAN);
      SEARCH_CONDITIONS.put(2, Condition.NOT_EQUAL);
      SEARCH_CONDITIONS.put(12, Condition.NOT_IN);
      SEARCH_CONDITIONS.put(0, Condition.UNDEFINED);
      
      LOG = DfsLogger.getLogger(PropertyInfoUtility.class);
      DD_CURRENCY_CHECK = "check_first_access";
   }
   
   /**
    * This method return list of properties from data dictionary for a given type based on 
    * filter type.
    */
   public static List<String> loadPropertyNames(IDfTypedObject type, List<PropertyDisplaySection> displayInfos, 
         OperationOptions options, IDfSession session) throws DfException, CoreServiceException
   {
      assert options != null;
      assert options.getSchemaProfile() != null;
      
      PropertyInfoFilter filter = options.getSchemaProfile().getPropertyFilter();
      // With no filter set, includeProperties chooses between ALL and NONE; NONE has no case
      // below, so it reaches default and gives an empty list.
      if (filter == null)
      {
         filter = (options.getSchemaProfile().isIncludeProperties() ? PropertyInfoFilter.ALL : PropertyInfoFilter.NONE);
      }
      switch (filter)
      {
      case NON_INHERITED:
         return getNonInhertitedAttr(type);
      case DISPLAY_CONFIG:
         // Display sections given by the caller take precedence; only without them are display
         // configs read from the repository for the profile's scope, and that path can return
         // null.
         if (displayInfos != null)
            return getDisplayAttr(displayInfos);
         else
            return loadDisplayInfoList(session, options.getSchemaProfile().getScope(), type);
      case ALL:
         return getAllAttr(type);
      default:
         return new ArrayList<String>();
      }
   }
   
   /**
    * This method loads list of aspect properties based on filter type.
    * Aspect attributes are those of the object beyond the attributes of its type.
    */
   public static List<String> loadAspectPropertyNames(IDfType type, IDfSysObject sysObject, OperationOptions options)
   {
      assert options != null;
      assert options.getSchemaProfile() != null;
      PropertyInfoFilter filter = options.getSchemaProfile().getPropertyFilter();
      if (filter == null)
      {
         filter = (options.getSchemaProfile().isIncludeProperties() ? PropertyInfoFilter.ALL : PropertyInfoFilter.NONE);
      }
      List<String> result = new ArrayList<String>();
      try
      {
         switch (filter)
         {
         // NON_INHERITED and ALL are treated alike here: both report every aspect attribute.
         case NON_INHERITED:
         case ALL:
            // Attributes of the object beyond the type's own attr_name count are the aspect
            // attributes; for example a type with 10 attributes on an object with 13 yields the
            // names at indexes 10, 11 and 12.
            for (int typeAttrCount = type.getValueCount("attr_name");
                 typeAttrCount < sysObject.getAttrCount();)
            {
               result.add(sysObject.getAttr(typeAttrCount++).getName());
            }
            break;
         default:
            break;
         }
      }
      catch (DfException e)
      {
         // A repository failure is only logged; the names gathered before it are still returned,
         // possibly none.
         LOG.warn("FAILED TO LOAD ASPECT ATTRIBUTES", e);
      }
      return result;
   }
   
   /**
    * This method retrieves a PropertyInfo from data dictionary. This doesn't create dependencies and also
    * mapped values for the attribute.
    */
   public static PropertyInfo getPropertyInfo(IDfTypedObject ddInfo, String attrName, IDfSession session)
   throws CoreServiceException
   {
      try
      {
         PropertyInfo propertyInfo = new PropertyInfo();
         propertyInfo.setName(attrName);
         // Domain types outside the six handled constants become DataType.CUSTOM.
         propertyInfo.setDataType(loadDataType(ddInfo.getInt("domain_type")));
         propertyInfo.setDescription(ddInfo.getString("comment_text"));
         propertyInfo.setLabel(ddInfo.getString("label_text"));
         propertyInfo.setSearchable(ddInfo.getBoolean("is_searchable"));
         propertyInfo.setNotNull(ddInfo.getBoolean("not_null"));
         propertyInfo.setRequired(ddInfo.getBoolean("is_required"));
         propertyInfo.setReadOnly(ddInfo.getBoolean("read_only"));
         propertyInfo.setHidden(ddInfo.getBoolean("is_hidden"));
         propertyInfo.setDefaultValues(loadDefaultValues(session,ddInfo));
         // A default_search_op code missing from SEARCH_CONDITIONS leaves the default condition
         // null.
         propertyInfo.setDefaultSearchCondition(SEARCH_CONDITIONS.get(ddInfo.getInt(
               "default_search_op")));
         propertyInfo.setSearchConditions(loadAllowedSearchOperations(ddInfo));
         propertyInfo.setHelpText(ddInfo.getString("help_text"));
         propertyInfo.setFormatPattern(ddInfo.getString("format_pattern"));
         // Length and the repeating flag come from the type named in the data dictionary entry
         // rather than from the entry itself.
         IDfType dfType = session.getType(ddInfo.getString("type_name"));
         propertyInfo.setLength(dfType.getTypeAttrLength(attrName));
         propertyInfo.setArray(dfType.isTypeAttrRepeating(attrName));
         return propertyInfo;
      }
      catch (DfException e)
      {
         throw new CoreServiceException("E_FAILED_TO_LOAD_VALUE_ASSIST_FOR_ATTR" , 
               e,
               new Object[] { attrName });
      }
      
   }
   
   /**
    * This method sets attribute dependencies for PropertyInfo
    */
   public static PropertyInfo addDependencies(PropertyInfo info, IDfValidator validator)
   throws DfException
   {
      info.setDependencies(loadValueDependencyList(validator,info.getName()));
      // A property counts as dynamic exactly when its value assistance depends on at least one
      // other attribute.
      info.setDynamic(!info.getDependencies().isEmpty());
      return info;
   }
   
   /**
    * This method sets mapped and dependent property info to PropertyInfo.
    */
   public static PropertyInfo addValues(PropertyInfo info, IDfTypedObject ddInfo, 
         IDfValidator validator, PropertySet propertySet) throws DfException, CoreServiceException
   {
      // Mapped values come from the data dictionary entry, while value assistance comes from the
      // validator evaluated against the given property values.
      info.setValueMap(loadMappedValues(ddInfo));
      info.setValueAssist(loadValueInfo(validator,propertySet, info.getName()));
      return info;
   }

   /**
    * This method loads mapped property values of an attribute from its data dictionary info
    */
   @SuppressWarnings("deprecation")
   private static List<ValueInfo> loadMappedValues(IDfTypedObject attrInfo)
         throws DfException
   {
      List<ValueInfo> valueInfoList = new ArrayList<ValueInfo>();
      int cnt_data = attrInfo.getValueCount("map_data_string");
      int cnt_display = attrInfo.getValueCount("map_display_string");
      for (int i = 0; i < cnt_data; i++)
      {
         // Display strings pair with data strings by index, and data strings without a partner get
         // a null label; for example 3 data strings and 2 display strings give labels at indexes 0
         // and 1 and null at 2.
         String label = (i < cnt_display) ? attrInfo.getRepeatingString("map_display_string", i) : null;
         ValueInfo valueInfo = new ValueInfo(attrInfo.getRepeatingString("map_data_string", i), label);
         valueInfoList.add(valueInfo);
      }
      return valueInfoList;
   }
   
   /**
    * This method loads dependencies for an attribute from validator
    */
   private static List<String> loadValueDependencyList(IDfValidator validator, String arrtName)
         throws DfException
   {
      List<String> attrNames = new ArrayList<String>();
      IDfProperties dependencies = validator.getValueAssistanceDependencies(arrtName);
      LOG.debug("loadValueDependencyList: dependencies->" + dependencies);
      // A null result from the validator leaves the dependency list empty.
      if (dependencies != null)
      {
         LOG.debug("loadValueDependencyList: dependencies.getCount()->" + dependencies.getCount());
         IDfList depAttrsName = dependencies.getProperties();
         for (int i = 0; i < dependencies.getCount(); i++)
         {
            String depPropertyName = depAttrsName.getString(i);
            attrNames.add(depPropertyName);
            LOG.debug("loadValueDependencyList: depPropertyName->" + depPropertyName);
         }
      }
      LOG.debug("loadValueDependencyList: attrNames.size->" + attrNames.size());
      LOG.debug("loadValueDependencyList: attrNames->" + attrNames);
      return attrNames;
   }
   
   /**
    * This method loads ValueInfo for an attribute. ValueInfo values are loaded from a validator.
    */
   private static ValueAssist loadValueInfo(IDfValidator validator,
         PropertySet properties, String attrName) throws CoreServiceException
   {
      List<String> valueInfoList = new ArrayList<String>();
      try
      {
         IDfPropertiesAdapter depAttrValues = null;
         // A null or empty property set is passed to the validator as null, so value assistance is
         // computed without dependent values.
         if (properties != null && properties.iterator().hasNext())
            depAttrValues = new IDfPropertiesAdapter(properties);
         IDfValueAssistance valueAssistance = validator.getValueAssistance(attrName, depAttrValues);
         // No value assistance for the attribute gives a null ValueAssist rather than an empty
         // one.
         if (valueAssistance == null)
            return null;
         IDfList values = valueAssistance.getActualValues();
         int valueCount = values.getCount();
         for (int i = 0; i < valueCount; i++)
         {
            valueInfoList.add(values.getString(i));
         }
         // ValueAssist receives the negation of isListComplete, so this flag is true when the
         // validator reports an incomplete list.
         return new ValueAssist(!valueAssistance.isListComplete(),valueInfoList);
      }
      catch (DfException e)
      {
         throw new CoreServiceException("E_CANT_LOAD_VALUE_INFO_PROPERTY_INFO_CACHE",
               e, new Object[] {attrName});
      }
   }

   /**
    * This method loads the default values from data dictionary for given type. Each default
    * value is built from the expression object it refers to.
    */
   private static List<String> loadDefaultValues(IDfSession session, IDfTypedObject type) throws DfException
   {
      int cnt = type.getValueCount("default_value");
      List<String> list = new ArrayList<String>();
      for (int i = 0; i < cnt; i++)
      {
         IDfId exprId = type.getRepeatingId("default_value", i);
         // Null entries and values that are not object ids are skipped, so the result can be
         // shorter than the default_value count.
         if (exprId != null && exprId.isObjectId())
         {
            IDfTypedObject object = (IDfTypedObject) session.getObjectWithCaching(exprId, null, null,
                  DD_CURRENCY_CHECK, false, false);
            // Each default is an expression object; its text and expression type are combined into
            // a DfValue and read back as a string.
            IDfValue value = new DfValue(object.getString("expression_text"), 
                  object.getInt("expression_type"));
            list.add(value.asString());
         }
      }
      return list;
   }
   
   /**
    * This returns corresponding DataType enum for attribute data type 
    */
   private static DataType loadDataType(int value) {
      // Cases cover six DFC type constants; any other value maps to CUSTOM.
      switch(value) {
      case IDfType.DF_BOOLEAN:
         return DataType.BOOLEAN;
      case IDfType.DF_INTEGER:
         return DataType.INTEGER;
      case IDfType.DF_STRING:
         return DataType.STRING;
      case IDfType.DF_ID:
         return DataType.OBJECT_ID;
      case IDfType.DF_TIME:
         return DataType.DATE;
      case IDfType.DF_DOUBLE:
         return DataType.DOUBLE;
      default:
         return DataType.CUSTOM;
      }
   }
   
   /**
    * This method returns List of Condition enums for given attribute list, or null when
    * no search operations are allowed
    */
   private static List<Condition> loadAllowedSearchOperations(IDfTypedObject type) throws DfException
   {
      int cnt = type.getValueCount("allowed_search_ops");
      ArrayList<Condition> result = null;
      // The result is null, not an empty list, when the entry has no allowed_search_ops; codes
      // missing from SEARCH_CONDITIONS add null elements.
      if (cnt > 0)
      {
         result = new ArrayList<Condition>();
         for (int i =0; i < cnt; i++) {
               result.add(SEARCH_CONDITIONS.get(type.getRepeatingInt("allowed_search_ops", i)));
         }
         return result;
      }
      return result;
   }
   
   /**
    * This method returns only non inherited attributes 
    */
   private static List<String> getNonInhertitedAttr(IDfTypedObject type) throws DfException, CoreServiceException
   {
      List<String> propertyInfoNameList = new ArrayList<String>();
      // The repeating attr_name values are joined with commas and split again, so this relies on
      // no attribute name containing a comma.
      String[] attrNames = type.getAllRepeatingStrings("attr_name", ",").split(",");
      // start_pos is the index of the first attribute the type defines itself; for example with 12
      // names and start_pos 9 the names at 9, 10 and 11 are returned.
      propertyInfoNameList.addAll(Arrays.asList(attrNames).
            subList(type.getInt("start_pos"), attrNames.length));
      return propertyInfoNameList;
   }
   
   /**
    * This method returns all attributes
    */
   private static List<String> getAllAttr(IDfTypedObject type) throws DfException, CoreServiceException
   {
      List<String> propertyInfoNameList = new ArrayList<String>();
      propertyInfoNameList.addAll(Arrays.asList(type.
            getAllRepeatingStrings("attr_name", ",").split(",")));
      // r_object_id is appended when the type's own list lacks it, so this list always includes
      // the object id attribute.
      if (!propertyInfoNameList.contains("r_object_id"))
         propertyInfoNameList.add("r_object_id");
      return propertyInfoNameList;
   }
   
   /**
    * This method returns attributes listed in the given display sections, skipping separators. 
    */
   private static List<String> getDisplayAttr(List<PropertyDisplaySection> infos) throws DfException, CoreServiceException
   {
      List<String> displayAttr = new ArrayList<String>();
      for (PropertyDisplaySection dispSection : infos)
      {
         for (PropertyDisplayInfo dispInfo : dispSection.getPropertyDisplayInfos())
         {
            // Separator entries carry no property and are left out; names keep their order by
            // section, then by entry.
            if (dispInfo.isSeparator())
               continue;
            displayAttr.add(dispInfo.getPropertyName());
         }
      }
      return displayAttr;
   }
   
   /**
    * This method loads attribute names from the display configs of the scope config matching
    * the given scope.
    */
   private static List<String> loadDisplayInfoList(IDfSession session, String scope, IDfTypedObject typedObject) throws DfException
   {
      IDfTypedObject scopeConfig = null;
      // Stops at the first scope config whose scope_value matches the scope ignoring case; scope
      // must not be null, since equalsIgnoreCase is called on it.
      for (int i = 0; i < typedObject.getValueCount("scope_config"); i++)
      {
         scopeConfig = (IDfTypedObject)session.
               getObjectWithCaching(typedObject.getRepeatingId("scope_config", i), null, null, DD_CURRENCY_CHECK, false, false);
         if (scope.equalsIgnoreCase(scopeConfig.getString("scope_value")))
            break;
      }
      // A type with no scope_config values leaves scopeConfig null, and null is returned instead
      // of a list.
      if (scopeConfig == null)
         return null;
         
      int count = scopeConfig.getValueCount("display_config");
      List<String> displayInfoAttrs = new ArrayList<String>();
      // Attribute names from every display config of the chosen scope config are concatenated in
      // order, and duplicates across configs are kept.
      for (int i = 0; i < count; i++)
      {
         IDfTypedObject displayConfig = (IDfTypedObject) session.
               getObjectWithCaching(scopeConfig.getRepeatingId("display_config", i), null, null, DD_CURRENCY_CHECK, false, false);
         displayInfoAttrs.addAll(Arrays.asList(displayConfig.
               getAllRepeatingStrings("attr_name", ",").split(",")));
      }
      return displayInfoAttrs;
   }
   
   
}
