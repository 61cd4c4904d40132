/*
 * Ant task that creates or edits an xDB federation set file. Nested federation elements add or
 * remove name-to-bootstrap entries, and nested federationset elements add or remove name-to-file
 * entries. execute first checks the file attribute and every nested element, then opens the file
 * through getFederationSet, creating it first when needed. It then applies each element, in
 * document order, to the federation map and federation-set map returned by the opened set.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import com.xhive.federationset.interfaces.XhiveFederationSetFactory;
import com.xhive.federationset.interfaces.XhiveFederationSetIf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;

public class CreateFederationSet extends RequiredAttributeTask
{
  /**
   * Extends RequiredAttributeTask only to reuse require; the task name set in the constructor
   * becomes the prefix of its error messages.
   */
  public static class Federation extends RequiredAttributeTask
  {
    private String name;
    private String bootstrap;
    private Boolean remove;
    
    public Federation()
    {
      setTaskName("federation");
    }
    
    public void setName(String name)
    {
      this.name = name;
    }
    
    public void setBootstrap(String bootstrap)
    {
      this.bootstrap = bootstrap;
    }
    
    public void setRemove(Boolean remove)
    {
      this.remove = remove;
    }
    
    public String getName()
    {
      return this.name;
    }
    
    public String getBootstrap()
    {
      return this.bootstrap;
    }
    
    public Boolean getRemove()
    {
      return this.remove;
    }
    
    /**
     * Must run before execute reads getRemove, because it turns a null remove into false. A
     * bootstrap is needed only when adding, so a federation with name x and remove true is valid
     * without one.
     */
    public void checkAttributes() throws BuildException
    {
      require(this.name, "name");
      
      if (this.remove == null) {
        this.remove = false;
      }
      
      if (!this.remove) {
        require(this.bootstrap, "bootstrap");
      }
    }
  }
  
  /**
   * Counterpart of Federation for nested federation sets, with file taking the place of bootstrap.
   */
  public static class FederationSet extends RequiredAttributeTask
  {
    private String name;
    private String file;
    private Boolean remove;
    
    public FederationSet()
    {
      setTaskName("federationset");
    }
    
    public void setName(String name)
    {
      this.name = name;
    }
    
    public void setFile(String file)
    {
      this.file = file;
    }
    
    public void setRemove(Boolean remove)
    {
      this.remove = remove;
    }
    
    public String getName()
    {
      return this.name;
    }
    
    public String getFile()
    {
      return this.file;
    }
    
    public Boolean getRemove()
    {
      return this.remove;
    }
    
    public void checkAttributes() throws BuildException
    {
      require(this.name, "name");
      
      if (this.remove == null) {
        this.remove = false;
      }
      
      if (!this.remove) {
        require(this.file, "file");
      }
    }
  }
  
  private String file;
  /**
   * Null until execute, which defaults it to false; with false, an existing file is kept and
   * edited.
   */
  private Boolean overwrite;
  private final List<Federation> federations = new ArrayList<Federation>();
  private final List<FederationSet> federationSets = new ArrayList<FederationSet>();
  
  public void setFile(String file)
  {
    this.file = file;
  }
  
  public void setOverwrite(Boolean overwrite)
  {
    this.overwrite = overwrite;
  }
  
  public Federation createFederation()
  {
    Federation federation = new Federation();
    this.federations.add(federation);
    return federation;
  }
  
  public FederationSet createFederationSet()
  {
    FederationSet federationSet = new FederationSet();
    this.federationSets.add(federationSet);
    return federationSet;
  }
  
  @Override
  public void execute() throws BuildException
  {
    require(this.file, "file");
    
    if (this.overwrite == null) {
      this.overwrite = false;
    }
    
    // All nested elements are checked before the file is created or opened, so one bad element
    // fails the build with nothing written.
    for (Federation fed : this.federations) {
      fed.checkAttributes();
    }
    
    for (FederationSet fedSet : this.federationSets) {
      fedSet.checkAttributes();
    }
    
    XhiveFederationSetIf set = getFederationSet();
    
    Map<String, String> feds = set.getFederationMap();
    
    // Applied in document order, so when one name is both added and removed, the later element
    // decides the outcome.
    for (Federation fed : this.federations)
    {
      // Never null here, because checkAttributes has already defaulted remove to false.
      if (fed.getRemove())
        feds.remove(fed.getName());
      else {
        feds.put(fed.getName(), fed.getBootstrap());
      }
    }
    Map<String, String> fedSets = set.getFederationSetMap();
    
    for (FederationSet fedSet : this.federationSets)
    {
      if (fedSet.getRemove())
        fedSets.remove(fedSet.getName());
      else
        fedSets.put(fedSet.getName(), fedSet.getFile());
    }
  }
  
  /**
   * Creates missing parent directories first. When overwrite is true or the file is absent, it
   * replaces the path with a newly created federation set. With overwrite false and an existing
   * file, the file's current entries are kept, and the file is opened from its path.
   */
  private XhiveFederationSetIf getFederationSet() throws BuildException {
    File fedSetFile = new File(this.file);
    if (fedSetFile.getParentFile() != null)
      fedSetFile.getParentFile().mkdirs();
    try {
      if ((this.overwrite) || (!fedSetFile.exists()))
      {
        // Clears an existing file when overwrite is set; for a missing file, delete just returns
        // false.
        fedSetFile.delete();
        XhiveFederationSetFactory.createFederationSet(this.file);
      }
      
      return XhiveFederationSetFactory.getFederationSet(this.file, null);
    } catch (IOException e) {
      throw new BuildException(e);
    }
  }
}
