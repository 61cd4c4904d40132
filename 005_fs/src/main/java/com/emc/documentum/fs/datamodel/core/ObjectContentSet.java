/*
 * Pairs one object identity with a list of its content items for XML transfer through JAXB; the
 * list is created on first read when absent.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.content.Content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "ObjectContentSet",
		namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
public class ObjectContentSet
{
	public ObjectContentSet()
	{

	}

	public ObjectContentSet(ObjectIdentity objectIdentity)
	{
		this();
		this.objectIdentity = objectIdentity;
	}

	public ObjectContentSet(ObjectIdentity objectIdentity, Content... contentitems)
	{
		this.objectIdentity = objectIdentity;
		// Copies the items into a new ArrayList because Arrays.asList alone is fixed-size, so
		// adding through getContents would fail; passing no items gives an empty list that can
		// grow.
		this.contents = new ArrayList<Content>(Arrays.asList(contentitems));
	}

	public ObjectIdentity getObjectIdentity()
	{
		return objectIdentity;
	}

	public void setObjectIdentity(ObjectIdentity objectIdentity)
	{
		this.objectIdentity = objectIdentity;
	}

	public List<Content> getContents()
	{
		if (contents == null)
			this.contents = new ArrayList<Content>();
		return contents;
	}

	public void setContents(List<Content> contents)
	{
		this.contents = contents;
	}

	@XmlElement(
			name = "Identity"
	)
	private ObjectIdentity objectIdentity;

	@XmlElement(
			name = "Contents"
	)
	private List<Content> contents;
}
