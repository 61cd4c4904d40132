/*
 * Pairs one dependency action with a list of option name and value entries, which JAXB binds as
 * the Action and Values elements. Both constructors leave values as an empty list, so addValue can
 * append straight away.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.services.transformation.impl.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ParameterDependency complex type.
 *
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterDependency"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ParameterDependency {
   @XmlElement(
      name = "Action"
   )
   protected ParameterDependencyAction action;
   @XmlElement(
      name = "Values"
   )
   protected List<ParameterListValue> values;

   public ParameterDependency() {
      this(null);
   }

   /**
    * A null action skips the ProfileUtils.valueOf lookup and leaves the field null.
    */
   public ParameterDependency(String action) {
      if (action != null) {
         this.action = ProfileUtils.valueOf(ParameterDependencyAction.class, action);
      } else {
         this.action = null;
      }

      this.values = new ArrayList<>();
   }

   public ParameterDependencyAction getAction() {
      return this.action;
   }

   public void setAction(ParameterDependencyAction theAction) {
      this.action = theAction;
   }

   /**
    * Returns the live list, so changes made through it stay in this dependency.
    */
   public List<ParameterListValue> getValues() {
      return this.values;
   }

   /**
    * Replaces the list reference outright, so passing null means a later addValue throws
    * NullPointerException.
    */
   public void setValues(List<ParameterListValue> theValues) {
      this.values = theValues;
   }

   public void addValue(String optionName, String optionValue) {
      this.values.add(new ParameterListValue(optionName, optionValue));
   }
}
