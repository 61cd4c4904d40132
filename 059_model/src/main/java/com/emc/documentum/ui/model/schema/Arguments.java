package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence maxOccurs="unbounded"&gt;
 *         &lt;element name="argument" type="{http://documentum.emc.com/2010/UI-Model}expressionSetterFunArgumentType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "arguments", propOrder =
{ "argument" })
public class Arguments
{

	// With FIELD access, JAXB fills this field directly. It stays null until the first call to
	// getArgument() or until unmarshalling adds an entry.
	protected List<ExpressionSetterFunArgumentType> argument;

	/**
	 * Gets the value of the argument property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the argument property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getArgument().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExpressionSetterFunArgumentType }
	 * 
	 * 
	 */
	public List<ExpressionSetterFunArgumentType> getArgument()
	{
		// The list is created on first read, so the getter never returns null. Callers add to the
		// returned live list because there is no setter. Duplicates are kept in order.
		if (argument == null)
		{
			argument = new ArrayList<ExpressionSetterFunArgumentType>();
		}
		return this.argument;
	}

}
