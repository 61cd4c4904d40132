package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.xforms.gwt.client.action.XFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XPathFunctionContext;
import com.emc.documentum.xml.xpath.gwt.client.FunctionContext;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;

/**
 * The extension handler interface. 
 */
public interface XFormsExtensionHandler
{
   /**
    * The default XPath function context.
    */
   FunctionContext FUNCTION_CONTEXT = new XPathFunctionContext();
   /**
    * Creates an action from the given element. If the extension handler cannot
    * build the action then it should return <code>null</code>.
    * 
    * @param parent
    *           the parent of the action
    * @param element
    *           the action element
    * @return the action created or null
    */
   XFormsAction createAction(XFormsObject parent, Element element);

   /**
    * Creates a control from the given element. If the
    * extension handler cannot
    * build the control then it should return <code>null</code>.
    * 
    * @param parent
    *           the parent of the control
    * @param element
    *           the control element
    * @return the control created or null
    */
   XFormsControl createControl(XFormsContainerControl parent, Element element);

   /**
    * Returns the user object given this control. Returns null if not used, or if
    * extension does not recognize the control.
    * @param control the control
    * @return the associated object
    */
   Object getUserObject(XFormsControl control);

   /**
    * @return the XPath FunctionContext used for this form.
    */
   FunctionContext getXPathFunctionContext();

   /**
    * Gets the XmlSchemaType from the extension handler.
    * @param namespace
    *        the namespace uri of the datatype
    * @param localName
    *        the localname of the type
    * @return the schemaType matching the localName and uri or null if not found
    */
   XSAnyType<?> getXmlSchemaType(String namespace, String localName);
   
}
