package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for methodsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="methodsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="methodInfo" type="{http://documentum.emc.com/2010/UI-Model}methodInfoType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "methodsType", propOrder =
{ "methodInfo" })
public class MethodsType
{

	// The schema requires at least one methodInfo entry, with no upper bound. An empty Java list
	// is still possible and is not rejected here.
	@XmlElement(required = true)
	protected List<MethodInfoType> methodInfo;

	/**
	 * Gets the value of the methodInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the methodInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMethodInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MethodInfoType }
	 * 
	 * 
	 */
	public List<MethodInfoType> getMethodInfo()
	{
		// The list is created on first read so the getter never returns null. Callers add to the
		// returned live list because there is no setter.
		if (methodInfo == null)
		{
			methodInfo = new ArrayList<MethodInfoType>();
		}
		return this.methodInfo;
	}

}
