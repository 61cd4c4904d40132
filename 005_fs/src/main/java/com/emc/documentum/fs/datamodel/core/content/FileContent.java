/*
 * Refers to content by a local filesystem path instead of carrying its bytes, with format, page
 * and rendition data kept by the Content base class. getAsFile builds a File from the stored path
 * on each call and does not check that the file exists. The capability methods report file and
 * byte-array access as available and UCF package info as not.
 */
package com.emc.documentum.fs.datamodel.core.content;

import java.io.File;

public class FileContent extends Content
{
  /**
   * Set by the constructors or setLocalPath and used unchanged by getAsFile.
   */
  private String localPath;
  
  public FileContent()
  {
  }
  
  public FileContent(String filepath, String format)
  {
    super(format);
    this.localPath = filepath;
  }
  
  public FileContent(String filepath, String format, int page, String pageModifier, RenditionType rendition)
  {
    super(format, page, pageModifier, rendition);
    this.localPath = filepath;
  }
  
  public FileContent(String filepath, String format, int page, String pageModifier, RenditionType rendition,
      ContentIntentModifier intentModifier)
  {
    super(format, page, pageModifier, rendition, intentModifier);
    this.localPath = filepath;
  }
  
  public String getLocalPath()
  {
    return this.localPath;
  }
  
  public void setLocalPath(String localPath)
  {
    this.localPath = localPath;
  }
  
  @Override
  protected String getName()
  {
    return "FileContent";
  }
  
  /**
   * Builds a new File each call, so a changed path takes effect at once; a null path makes the
   * File constructor throw NullPointerException.
   */
  @Override
  public File getAsFile()
  {
    return new File(this.localPath);
  }
  
  @Override
  public boolean canGetAsFile()
  {
    return true;
  }
  
  @Override
  public boolean canGetAsByteArray()
  {
    return true;
  }
  
  @Override
  public boolean canGetAsUcfPackageInfo()
  {
    return false;
  }
}
