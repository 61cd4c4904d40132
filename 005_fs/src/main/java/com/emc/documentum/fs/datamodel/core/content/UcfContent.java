/*
 * Describes content by a path on the client side of a UCF activity, with the ActivityInfo that
 * names the activity. The capability checks decide how the path can be used. With no open
 * activity, the path is used as a plain local file. If this chain started the session, the file is
 * also used directly. If the chain can only use the session, the file is downloaded on the first
 * getAsFile call. In every other case file access is refused. canGetAsFile sets the download flag
 * that getAsFile reads, so getAsFile calls it first.
 */
package com.emc.documentum.fs.datamodel.core.content;

import com.documentum.operations.contentpackage.IDfServerFile;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;
import com.emc.documentum.fs.rt.impl.UcfUtil;

import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UcfContent", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class UcfContent extends Content
{
  /**
   * Holds the path as sent in the message; after a download, getAsFile overwrites it with the
   * downloaded file's full path.
   */
  @XmlElement(name = "LocalFilePath", required = true)
  private String localFilePath;
  /**
   * Taken from the message when present, otherwise filled in lazily by getAsUcfPackageInfo from
   * the session manager.
   */
  @XmlElement(name = "ActivityInfo")
  private ActivityInfo activityInfo;
  
  public UcfContent()
  {
  }
  
  public UcfContent(String localFilePath, String format)
  {
    super(format);
    this.localFilePath = localFilePath;
  }
  
  public UcfContent(String localFilePath, String format, int page, String pageModifier, RenditionType rendition)
  {
    super(format, page, pageModifier, rendition);
    this.localFilePath = localFilePath;
  }
  
  public UcfContent(String localFilePath, ActivityInfo ucfSessionInfo, String format, int page, String pageModifier,
      RenditionType rendition)
  {
    super(format, page, pageModifier, rendition);
    this.localFilePath = localFilePath;
    this.activityInfo = ucfSessionInfo;
  }
  
  public UcfContent(String localFilePath, ActivityInfo ucfSessionInfo, String format, int page, String pageModifier,
      RenditionType rendition, ContentIntentModifier intentModifier)
  {
    super(format, page, pageModifier, rendition, intentModifier);
    this.localFilePath = localFilePath;
    this.activityInfo = ucfSessionInfo;
  }
  
  public String getLocalFilePath()
  {
    return this.localFilePath;
  }
  
  public void setLocalFilePath(String localFilePath)
  {
    this.localFilePath = localFilePath;
  }
  
  @Override
  protected String getName()
  {
    return "UcfContent";
  }
  
  public ActivityInfo getActivityInfo()
  {
    return this.activityInfo;
  }
  
  public void setActivityInfo(ActivityInfo ucfSessionInfo)
  {
    this.activityInfo = ucfSessionInfo;
  }
  
  @Override
  public boolean canGetAsFile()
  {
    // Cleared on every call so that a true value from an earlier check cannot force a download
    // once conditions change.
    this.m_needDownload = false;
    
    // Without an open activity the path is treated as a plain local file.
    if (!canGetAsUcfPackageInfo())
    {
      return true;
    }
    else
    {
      UcfPackageInfo ucfPackageInfo = getAsUcfPackageInfo();
      
      if (ucfPackageInfo.isThisChainTheSessionInitiator())
      {
        return true;
      }
      else if (ucfPackageInfo.canUseTheUcfSessionInThisChain())
      {
        // The chain can reach the session but did not start it, so the file must be fetched
        // through the session before use.
        this.m_needDownload = true;
        return true;
      }
      else
      {
        return false;
      }
    }
  }
  
  @Override
  public boolean canGetAsByteArray()
  {
    // Byte-array access follows exactly the same rules as file access, including setting the
    // download flag.
    return canGetAsFile();
  }
  
  @Override
  public boolean canGetAsUcfPackageInfo()
  {
    // use the activity info sent in the message if available
    if (activityInfo != null)
    {
      // An activity sent in the message decides the result by itself: if it is closed the answer
      // is false, and the session manager is not consulted.
      return !activityInfo.isClosed();
    }
    
    if (m_ucfSessionManager == null)
    {
      m_ucfSessionManager = UcfSessionManager.getInstance();
    }
    
    try
    {
      ActivityInfo ucfSessionInfo = m_ucfSessionManager.getCurrentActivityInfo();
      
      if (ucfSessionInfo != null)
        return true;
      else
        return false;
    }
    catch (ResourceLookupException ex)
    {
      // A failed lookup counts as no session instead of being passed on.
      return false;
    }
  }
  
  @Override
  public UcfPackageInfo getAsUcfPackageInfo()
  {
    // The package info is built once per instance, so a later setActivityInfo or setLocalFilePath
    // does not change the cached value.
    if (ucfPackageInfo == null)
    {
      // use the activity info sent in the message if available
      if (this.activityInfo == null)
      {
        if (m_ucfSessionManager == null)
        {
          m_ucfSessionManager = UcfSessionManager.getInstance();
        }
        try
        {
          this.activityInfo = m_ucfSessionManager.getCurrentActivityInfo();
        }
        catch (ResourceLookupException ex)
        {
          // The checked lookup failure is wrapped in a runtime exception carrying this error key.
          throw new ServiceFrameworkRuntimeException("E_GET_AS_UCFPACKAGEINFO_FAILED", ex);
        }
      }
      
      ucfPackageInfo = new UcfPackageInfo(localFilePath, this.activityInfo);
    }
    
    return ucfPackageInfo;
  }
  
  @Override
  public File getAsFile()
  {
    // The plain file request downloads without the resource fork.
    return getAsFile(false);
  }
  
  @Override
  public File getAsFile(boolean fork)
  {
    // Check if ok to use source file otherwise download
    if (!canGetAsFile())
    {
      throw new ServiceInvocationRuntimeException("E_CANNOT_GET_AS_FILE");
    }
    
    // m_filepath is set by the first download, so later calls skip it; the fork flag therefore
    // only matters on that first call.
    if (m_needDownload && m_filepath == null)
    {
      IDfServerFile ucfServerFile;
      try
      {
        ucfServerFile = UcfUtil.getInstance().downloadFile(this.getLocalFilePath(), this.getActivityInfo(), fork);
        m_filepath = ucfServerFile.getFullPath();
        m_resourceForkPath = ucfServerFile.getMacResourcePath();
      }
      catch (ServiceInvocationException e)
      {
        throw new ServiceInvocationRuntimeException("E_CANNOT_GET_AS_FILE", e, this.getLocalFilePath());
      }
      // From here on getLocalFilePath returns the downloaded copy's path instead of the client
      // path.
      this.setLocalFilePath(m_filepath);
    }
    
    return super.getAsFile();
  }
  
  @Override
  public String getResourceForkPath()
  {
    // For example, with no download done yet this calls getAsFile(true), which downloads with the
    // fork. If no download was needed, m_resourceForkPath stays null.
    if (m_filepath == null)
    {
      getAsFile(true);
    }
    
    return m_resourceForkPath;
  }
  
  @Override
  public byte[] getAsByteArray()
  {
    return super.getAsByteArray();
  }
  
  /**
   * Written by canGetAsFile and read by getAsFile; like the other transient fields, it is never
   * marshalled.
   */
  @XmlTransient
  private boolean m_needDownload = false;
  
  @XmlTransient
  private UcfPackageInfo ucfPackageInfo;
  
  /**
   * Looked up from the UcfSessionManager singleton on first use and then reused.
   */
  @XmlTransient
  private IUcfSessionManager m_ucfSessionManager;
  
  /**
   * The resource fork path reported by the downloaded server file.
   */
  @XmlTransient
  private String m_resourceForkPath;
}
