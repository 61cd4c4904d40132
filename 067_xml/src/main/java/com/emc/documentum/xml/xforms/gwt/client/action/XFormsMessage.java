package com.emc.documentum.xml.xforms.gwt.client.action;

/**
 * The {@link XFormsMessage} defines how to process XForms &lt;message&gt; tags.
 * 
 */
public interface XFormsMessage extends XFormsAction
{

   /**
    * The level of the message from the field <code>level</code>.
    * 
    * @return the level: "ephemeral", "modeless" or "modal"
    */
   String getLevel();

   /**
    * The text value of the resolved message or null if there is none.
    * 
    * @return the message value
    */
   String getValue();
   
}
