/*
 * Groups data objects for one repository, written as a repositoryName attribute and repeated
 * DataObjects elements. The list is created on first access, so getDataObjects never returns null
 * and addDataObject can append to a new package.
 */
package com.emc.documentum.fs.datamodel.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="DataPackage", namespace="http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataPackage
{

  @XmlAttribute
  private String repositoryName;

  @XmlElement(name="DataObjects")
  private List<DataObject> dataObjects;

  public DataPackage(DataObject dataObject)
  {
    // Runs the no-argument constructor, then appends through the lazy getter, so the package
    // starts with one object; a null argument is stored as a null element.
    this();
    addDataObject(dataObject);
  }

  public DataPackage() {
  }

  public void addDataObject(DataObject dataObject) {
    getDataObjects().add(dataObject);
  }

  public List<DataObject> getDataObjects() {
    if (this.dataObjects == null) {
      this.dataObjects = new ArrayList<DataObject>();
    }
    return this.dataObjects;
  }

  public void setDataObjects(List<DataObject> dataObjects) {
    this.dataObjects = dataObjects;
  }

  public String toString()
  {
    return super.toString();
  }

  public String getRepositoryName() {
    return this.repositoryName;
  }

  public void setRepositoryName(String repositoryName) {
    this.repositoryName = repositoryName;
  }
}
