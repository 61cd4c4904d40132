/*
 * Holds the content query values (page, format and modifier) and normalizes them before use,
 * filling gaps from defaults and rejecting a negative page.
 */
package com.emc.documentum.rest.http.parameter;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Preconditions;

public class ContentParameter implements ValidatableParameter {

   private String format;
   private Integer page;
   private String modifier;

   public ContentParameter() {
   }

   public ContentParameter(Integer page, String format, String pageModifier) {
      this.format = format;
      this.page = page;
      this.modifier = pageModifier;
   }

   public String getFormat() {
      return format;
   }

   public void setFormat(String format) {
      this.format = format;
   }

   public Integer getPage() {
      return page;
   }

   public void setPage(Integer page) {
      this.page = page;
   }

   public String getModifier() {
      return modifier;
   }

   public void setModifier(String modifier) {
      this.modifier = modifier;
   }

   /**
    * A null page becomes 0. A negative page makes Guava's checkArgument throw
    * IllegalArgumentException, with a message giving the range 0 to Integer.MAX_VALUE.
    */
   public void validate(){
      if(page == null){
         page = 0;
      }else {
         Preconditions.checkArgument(page >= 0,
                       MessageBundle.INSTANCE.get("E_VALIDATION_QUERY_PARAM_OUT_OF_RANGE", "page",0, Integer.MAX_VALUE));
      }
   }

   /**
    * Defaults fill only values that are null, then validate runs. For example, with page null and
    * dpage 2 the page becomes 2; if dpage is also null, validate sets it to 0.
    */
   public void validateWithDefault(Integer dpage,String dformat,String dpageModifier){
      if(page == null){
         page = dpage;
      }
      if(format == null){
         format = dformat;
      }
      if(modifier == null){
         modifier = dpageModifier;
      }
      validate();
   }
}
