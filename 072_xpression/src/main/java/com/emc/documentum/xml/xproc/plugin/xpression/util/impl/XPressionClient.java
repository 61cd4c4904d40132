/*
 * Calls a remote request web service through a JAX-RPC service locator. Each public method builds
 * a new service stub from the stored endpoint URL, passes the stored user name and password as the
 * first two arguments, and returns the remote result unchanged. Any exception, including a
 * malformed endpoint or a failed lookup, is passed to ErrorUtil.error with XPROC_ERROR. The
 * instance has no other state, so the methods can be called in any order.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest.RequestWebService;
import com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest.RequestWebServiceServiceLocator;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class XPressionClient
{
   private final String endpoint;
   private final String username;
   /**
    * Kept as a char array but turned into a String on every call, because the service methods take
    * a String; a null array makes String.valueOf throw NullPointerException, which the catch block
    * reports like any other failure.
    */
   private final char[] password;

   /**
    * Stores the arguments as given without copying the array, so later edits to the caller's array
    * change the password that is sent; the endpoint is not checked until the first call.
    */
   public XPressionClient(String endpoint, String username, char[] password)
   {
      this.endpoint = endpoint;
      this.username = username;
      this.password = password;
   }

   /***
    * listDocumentPackages
    * @return a list of the document package names
    */
   public String[] xprsListDocumentPackages()
   {
      try
      {
         RequestWebService xprs = getRequestWebService();
         return xprs.listDocumentPackages(username, String.valueOf(password));
      }
      catch (Exception e)
      {      
         ErrorUtil.error(XProcException.XPROC_ERROR, e);
         // Reached only if ErrorUtil.error returns instead of throwing; it also gives the method
         // an ending statement without a return value.
         throw new AssertionError();
      }
   }

   /***
    * listPublishProfiles
    *
    * @return A list of all Profile names available at the current context path.
    */
   public String[] xprsListPublishProfiles()
   {
      try
      {
         RequestWebService xprs = getRequestWebService();
         return xprs.listPublishProfiles(username, String.valueOf(password));
      }
      catch (Exception e)
      {      
         ErrorUtil.error(XProcException.XPROC_ERROR, e);
         throw new AssertionError();
      }
   }

   /***
    * schemaForPackage
    *
    * @return a string representing the schema XML for the named document package.
    */
   public String xprsSchemaForPackage(String documentPackageName)
   {
      try
      {
         RequestWebService xprs = getRequestWebService();
         return xprs.schemaForPackage(username, String.valueOf(password), documentPackageName);
      }
      catch (Exception e)
      {      
         ErrorUtil.error(XProcException.XPROC_ERROR, e);
         throw new AssertionError();
      }
   }
   
   /***
    * previewPDF
    *
    * @return byte stream
    */
   public byte[] xprsPreviewPDF(String documentPackageName, String publishProfileName, String variableData)
   {
      try
      {
         RequestWebService xprs = getRequestWebService();
         return xprs.previewPDF(username, String.valueOf(password), documentPackageName, publishProfileName, variableData);
      }
      catch (Exception e)
      {
         ErrorUtil.error(XProcException.XPROC_ERROR, e);
         throw new AssertionError();
      }
   }

   /***
    * thumbnailForPackage
    *
    * @return byte stream
    */
   public byte[] xprsThumbnailForPackage(String documentPackageName)
   {
      try
      {
         RequestWebService xprs = getRequestWebService();
         return xprs.thumbnailForPackage(username, String.valueOf(password), documentPackageName);
      }
      catch (Exception e)
      {      
         ErrorUtil.error(XProcException.XPROC_ERROR, e);
         throw new AssertionError();
      }
   }

   /**
    * Makes a new locator and stub on each call, so no stub is shared between calls; a bad endpoint
    * string makes new URL throw MalformedURLException.
    */
   private RequestWebService getRequestWebService()
      throws ServiceException, MalformedURLException
   {
      RequestWebServiceServiceLocator locator = new RequestWebServiceServiceLocator();
      return locator.getxPRSRequest(new URL(endpoint));
   }
}
