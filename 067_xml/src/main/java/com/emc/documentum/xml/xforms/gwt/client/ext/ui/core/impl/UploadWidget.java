/*
 * Binds a browser file input to an XForms upload control: choosing a file sets the control value
 * to the first file's name, and getMediatype reports that file's type. The input carries the
 * control id as its name and the control's media types as its accept filter.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

public class UploadWidget extends GWTXFormsCoreWidget
   implements ChangeHandler
{
   private static final byte[] EMPTY_BYTES = new byte[0];
   /**
    * GWT.create lets the module configuration choose the class; the base one guesses the type from
    * the file extension.
    */
   private static final UploadWidgetImpl IMPL = GWT.create(UploadWidgetImpl.class);

   private final FileInput fileInput = new FileInput();
   private boolean readonly;

   public UploadWidget(XFormsCoreControl control)
   {
      super(control);
      fileInput.setName(control.getId());
      fileInput.addChangeHandler(this);
      final String mt = control.getAttribute(XFormsControl.Attribute.MEDIATYPE);
      if (!StringUtils.isEmpty(mt))
      {
         // Space-separated media types become a comma list, e.g. "image/png image/jpeg" becomes
         // "image/png,image/jpeg".
         fileInput.getElement().setAttribute("accept", mt.replace(' ', ','));
      }
      initXFormsWidget(fileInput, true);
      addStyleName("xforms-upload");
   }

   public void onChange(ChangeEvent event)
   {
      // Readonly only stops changes reaching the control; the input stays usable. With no file
      // chosen the value becomes null.
      if (!readonly && event.getSource() == fileInput)
      {
         final FileInput.File[] files = fileInput.getFiles();
         getXFormsControl().setValue(files.length == 0 ? null : files[0].getName());
      }
   }

   public void setReadonly(boolean readonly)
   {
      this.readonly = readonly;
   }

   public void setValue(String value) {}

   public boolean setFocus()
   {
      return false;
   }

   public String getMediatype()
   {
      return IMPL.getMediatype(fileInput);
   }

   public byte[] getBinaryContent()
   {
      return EMPTY_BYTES;
   }

   private static class UploadWidgetImpl
   {
      public String getMediatype(FileInput fileInput)
      {
         final FileInput.File[] files = fileInput.getFiles();
         if (files.length == 0)
         {
            return null;
         }
         final String name = files[0].getName();
         final int dotIndex = name.lastIndexOf('.');
         // Looks up the text after the last dot: report.pdf looks up pdf, while .profile or a name
         // without a dot gives null.
         return dotIndex > 0 ? ExtensionMimeUtil.getMime(name.substring(dotIndex + 1)) : null;
      }
   }

   private static class UploadWidgetImplHtml5 extends UploadWidgetImpl
   {
      public String getMediatype(FileInput fileInput)
      {
         final FileInput.File[] files = fileInput.getFiles();
         if (files.length == 0)
         {
            return null;
         }
         // Uses the type the browser reports for the file instead of deriving one.
         return files[0].getType();
      }
   }
}
