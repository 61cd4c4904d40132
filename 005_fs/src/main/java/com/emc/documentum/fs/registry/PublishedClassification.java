/*
 * Scheme, name and value triple that classifies registry entries, mapped by JAXB onto three XML
 * attributes of the PublishedClassification type. Every public method follows one pattern: build a
 * JoinPoint from a static part prepared once in the class initializer, notify the Tracing aspect
 * before the body, then after it returns with the result, or after a throwable before rethrowing
 * it. Equality compares all three fields while the hash uses only value and scheme.
 */
package com.emc.documentum.fs.registry;

import com.emc.documentum.fs.aspects.Tracing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Classifications are used in both {@link PublishedService} and {@link PublishedOrganization}, so that users can classify a new
 * instance upon publishing and subsequently find all instances matching desired classifications.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishedClassification", namespace = "http://registry.fs.documentum.emc.com/")
public class PublishedClassification
{

	/**
	 * Read and written directly as the scheme attribute because the type uses field access, so the
	 * m_ prefix never reaches the XML.
	 */
	@XmlAttribute(name = "scheme")
	private String m_scheme;

	@XmlAttribute(name = "name")
	private String m_name;

	@XmlAttribute(name = "value")
	private String m_value;

	/**
	 * One static part per traced method, each describing that method's signature; they are shared
	 * across instances and are set by the class initializer before any method can use them.
	 */
	private static final JoinPoint.StaticPart jpGetScheme;
	private static final JoinPoint.StaticPart jpSetScheme;
	private static final JoinPoint.StaticPart jpGetName;
	private static final JoinPoint.StaticPart jpSetName;
	private static final JoinPoint.StaticPart jpGetValue;
	private static final JoinPoint.StaticPart jpSetValue;
	private static final JoinPoint.StaticPart jpEquals;
	private static final JoinPoint.StaticPart jpHashCode;
	private static final JoinPoint.StaticPart jpToString;

	static
	{
		// The factory ties every static part below to this class and its source file name.
		Factory factory = new Factory("PublishedClassification.java", PublishedClassification.class);
		jpGetScheme = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getScheme", "com.emc.documentum.fs.registry.PublishedClassification", "", "", "", "java.lang.String"), 51);
		jpSetScheme = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScheme", "com.emc.documentum.fs.registry.PublishedClassification", "java.lang.String:", "scheme:", "", "void"), 61);
		jpGetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.emc.documentum.fs.registry.PublishedClassification", "", "", "", "java.lang.String"), 71);
		jpSetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.emc.documentum.fs.registry.PublishedClassification", "java.lang.String:", "name:", "", "void"), 81);
		jpGetValue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getValue", "com.emc.documentum.fs.registry.PublishedClassification", "", "", "", "java.lang.String"), 91);
		jpSetValue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setValue", "com.emc.documentum.fs.registry.PublishedClassification", "java.lang.String:", "value:", "", "void"), 101);
		jpEquals = factory.makeSJP("method-execution", factory.makeMethodSig("1", "equals", "com.emc.documentum.fs.registry.PublishedClassification", "java.lang.Object:", "obj:", "", "boolean"), 109);
		jpHashCode = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hashCode", "com.emc.documentum.fs.registry.PublishedClassification", "", "", "", "int"), 131);
		jpToString = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toString", "com.emc.documentum.fs.registry.PublishedClassification", "", "", "", "java.lang.String"), 139);
	}

	/**
	 * Leaves all three fields null; JAXB needs a no-argument constructor to create instances
	 * before filling the attributes.
	 */
	public PublishedClassification()
	{
	}

	/**
	 * Stores the arguments as given, nulls included; the constructors bypass the Tracing aspect
	 * entirely.
	 */
	public PublishedClassification(String pScheme, String pName, String pValue)
	{
		m_scheme = pScheme;
		m_name = pName;
		m_value = pValue;
	}

	public String getScheme()
	{
		// A fresh JoinPoint per call pairs the shared static part with this object as both caller
		// and target.
		JoinPoint point = Factory.makeJP(jpGetScheme, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetScheme, point);
			String result = m_scheme;
			// The aspect sees the exact value about to be returned, null included.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetScheme, point);
			return result;
		}
		catch (Throwable e)
		{
			// Reported to the aspect and then rethrown unchanged; no throws clause is needed
			// because the try body raises only unchecked throwables.
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetScheme, point);
			throw e;
		}
	}

	public void setScheme(String pScheme)
	{
		// The argument is recorded in the JoinPoint so the aspect can see the incoming scheme.
		JoinPoint point = Factory.makeJP(jpSetScheme, this, this, pScheme);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpSetScheme, point);
			m_scheme = pScheme;
			// The method is void, so null is reported as the return value.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, jpSetScheme, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpSetScheme, point);
			throw e;
		}
	}

	public String getName()
	{
		JoinPoint point = Factory.makeJP(jpGetName, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetName, point);
			String result = m_name;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetName, point);
			return result;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetName, point);
			throw e;
		}
	}

	public void setName(String pName)
	{
		JoinPoint point = Factory.makeJP(jpSetName, this, this, pName);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpSetName, point);
			m_name = pName;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, jpSetName, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpSetName, point);
			throw e;
		}
	}

	public String getValue()
	{
		JoinPoint point = Factory.makeJP(jpGetValue, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpGetValue, point);
			String result = m_value;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, jpGetValue, point);
			return result;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpGetValue, point);
			throw e;
		}
	}

	public void setValue(String pValue)
	{
		// Same tracing pattern as the other setters, with the new value passed into the JoinPoint.
		JoinPoint point = Factory.makeJP(jpSetValue, this, this, pValue);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpSetValue, point);
			m_value = pValue;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, jpSetValue, point);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpSetValue, point);
			throw e;
		}
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		JoinPoint point = Factory.makeJP(jpEquals, this, this, obj);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpEquals, point);
			boolean result;
			// Identity first, then an exact class match, so a subclass instance never equals a
			// PublishedClassification even with identical fields.
			if (this == obj)
				result = true;
			else if (obj == null || getClass() != obj.getClass())
				result = false;
			else
			{
				final PublishedClassification val = (PublishedClassification) obj;
				// EqualsBuilder compares each pair with equals and treats two nulls as equal, so
				// two instances built with the no-argument constructor are equal; comparison is
				// case-sensitive, so scheme "A" and scheme "a" differ.
				result = new EqualsBuilder().append(m_scheme, val.m_scheme).append(m_name, val.m_name).append(m_value, val.m_value).isEquals();
			}
			// The boolean is boxed because the aspect receives the return value as an Object.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Conversions.booleanObject(result), jpEquals, point);
			return result;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpEquals, point);
			throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Hashing is traced like every other method, so putting instances in hash collections
		// triggers aspect calls.
		JoinPoint point = Factory.makeJP(jpHashCode, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpHashCode, point);
			// Name is left out, which stays consistent with equals because equal objects share
			// scheme and value; entries differing only by name share a hash. With value and scheme
			// both null the result is 17 * 37 * 37 = 23273, since each null append multiplies the
			// total by 37.
			int result = new HashCodeBuilder(17, 37).append(m_value).append(m_scheme).toHashCode();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Conversions.intObject(result), jpHashCode, point);
			return result;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpHashCode, point);
			throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		JoinPoint point = Factory.makeJP(jpToString, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(jpToString, point);
			// Short prefix style prints the simple class name, so scheme s, name n and value v
			// give PublishedClassification[scheme=s,name=n,value=v]; null fields print as <null>.
			final String strg = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("scheme", m_scheme).append("name", m_name).append(
					"value", m_value).toString();
			// The aspect receives the finished string before it is returned.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(strg, jpToString, point);
			return strg;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, jpToString, point);
			throw e;
		}
	}

}
