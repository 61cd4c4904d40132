/*
 * Models a named, typed parameter with an optional list of annotations, bound to XML through JAXB
 * and able to take part in visitor traversal of the service model. Every public method reports
 * entry, its return value or its failure to the Tracing aspect, using a static descriptor made
 * once in initJoinPoints, and rethrows any Throwable. Field values pass through unchanged; only
 * getAnnotations changes state on read, by creating the list when it is missing.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import com.emc.documentum.fs.aspects.Tracing;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * With FIELD access JAXB reads and writes the fields directly, so marshalling and unmarshalling
 * bypass the accessors and do not appear in traces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Param")
public class Param implements VisitableModelEntity
{
	/**
	 * Both attributes are marked required for the XML schema; the setters still accept null
	 * without any check.
	 */
	@XmlAttribute(required = true)
	protected String name;

	@XmlAttribute(required = true)
	protected String type;

	/**
	 * Stays null after unmarshalling when no annotations elements are present, until
	 * getAnnotations creates an empty list.
	 */
	@XmlElement
	protected List<Annotation> annotations;

	/**
	 * Returns the field as stored, possibly null; the trace receives the same value.
	 */
	public String getName()
	{
		JoinPoint point = Factory.makeJP(getNameJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getNameJp, point);
			String recorded = name;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, getNameJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getNameJp, point);
			throw e;
		}
	}

	public void setName(String value)
	{
		// The new value is included in the join point, so the trace shows what was assigned.
		JoinPoint point = Factory.makeJP(setNameJp, this, this, value);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(setNameJp, point);
			this.name = value;
			// Setters return nothing, so null is reported as the returned value.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, setNameJp, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, setNameJp, point);
			throw e;
		}
	}

	public String getType()
	{
		JoinPoint point = Factory.makeJP(getTypeJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getTypeJp, point);
			String recorded = type;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, getTypeJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getTypeJp, point);
			throw e;
		}
	}

	public void setType(String value)
	{
		JoinPoint point = Factory.makeJP(setTypeJp, this, this, value);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(setTypeJp, point);
			this.type = value;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, setTypeJp, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, setTypeJp, point);
			throw e;
		}
	}

	/**
	 * Never returns null: a missing list is replaced by an empty ArrayList on the first read.
	 */
	public List<Annotation> getAnnotations()
	{
		JoinPoint point = Factory.makeJP(getAnnotationsJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getAnnotationsJp, point);
			// The lazy creation also runs after setAnnotations(null), so clearing and then reading
			// yields an empty, non-null list.
			if (annotations == null)
			{
				annotations = new ArrayList<Annotation>();
			}
			// The field itself is returned, so adding to or removing from the result changes this
			// Param directly.
			List<Annotation> recorded = annotations;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, getAnnotationsJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getAnnotationsJp, point);
			throw e;
		}
	}

	/**
	 * Stores the caller's list reference as given; later changes to that list show through
	 * getAnnotations.
	 */
	public void setAnnotations(List<Annotation> annotations)
	{
		JoinPoint point = Factory.makeJP(setAnnotationsJp, this, this, annotations);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(setAnnotationsJp, point);
			this.annotations = annotations;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, setAnnotationsJp, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, setAnnotationsJp, point);
			throw e;
		}
	}

	/**
	 * Double dispatch: the visitor's visitParam is called with this object, so each visitor
	 * decides how a Param is handled.
	 */
	@Override
	public void accept(ModelEntryVisitor m_modelEntryVisitor)
	{
		JoinPoint point = Factory.makeJP(acceptJp, this, this, m_modelEntryVisitor);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(acceptJp, point);
			// A null visitor raises NullPointerException here, which is reported through the
			// afterThrowing call and then rethrown.
			m_modelEntryVisitor.visitParam(this);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, acceptJp, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, acceptJp, point);
			throw e;
		}
	}

	// Builds the static join point descriptors passed to the tracing aspect.
	private static void initJoinPoints()
	{
		// Descriptors are tied to this class and its source file name; each signature lists the
		// parameter type and name where the method has one.
		Factory factory = new Factory("Param.java", Param.class);
		getNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "", "", "", "java.lang.String"), 55);
		setNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "java.lang.String", "value", "", "void"), 66);
		getTypeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getType", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "", "", "", "java.lang.String"), 77);
		setTypeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setType", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "java.lang.String", "value", "", "void"), 88);
		getAnnotationsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAnnotations", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "", "", "", "java.util.List"), 93);
		setAnnotationsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAnnotations", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "java.util.List", "annotations", "", "void"), 101);
		acceptJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "accept", "com.emc.documentum.fs.rt.impl.servicemodel.Param", "com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor", "m_modelEntryVisitor", "", "void"), 106);
	}

	private static JoinPoint.StaticPart getNameJp;
	private static JoinPoint.StaticPart setNameJp;
	private static JoinPoint.StaticPart getTypeJp;
	private static JoinPoint.StaticPart setTypeJp;
	private static JoinPoint.StaticPart getAnnotationsJp;
	private static JoinPoint.StaticPart setAnnotationsJp;
	private static JoinPoint.StaticPart acceptJp;

	/**
	 * This block sits after the descriptor field declarations, so the values it assigns stay in
	 * place; all descriptors are set before any Param method can run.
	 */
	static
	{
		initJoinPoints();
	}
}
