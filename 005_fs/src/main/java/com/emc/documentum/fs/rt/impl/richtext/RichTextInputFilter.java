/*
 * Filters HTML passed through a Documentum rich-text service: onTag is called with each tag's
 * attributes and onBodyTag with each tag's body, and the filter drops tags named in a static list
 * shared by all instances, strips event-handler and ismap attributes, and rewrites img and a tags
 * so the content they point to is stored in the rich text. An img can name a repository object and
 * page in its class attribute, or point into the contents of the RichText given to the constructor
 * with a "cid:" source. An anchor naming an object id is registered with the rich text and gets a
 * new href. Every method except the constructor and initJoinPoints reports its entry, its return
 * and any thrown exception to the Tracing aspect, using static join points built once when the
 * class loads. Repository errors and, for images, malformed attributes are printed and leave the
 * attributes as they were.
 */
package com.emc.documentum.fs.rt.impl.richtext;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextFilter;
import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.impl.ContentFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RichTextInputFilter implements IRichTextFilter
{
	/**
	 * Holds the contents that "cid:" image sources index into; processImg is the only code that
	 * reads it.
	 */
	private RichText richTextObject;

	// Tags in this set will be removed.
	// Note:
	// 1. All attributes starting with "on" will be removed from every tag.
	private static Collection<String> s_invalidTags = Collections.emptySet();

	// Join points reported to the tracing aspect
	private static JoinPoint.StaticPart setInvalidTagsJoinPoint;
	/**
	 * There is one static join point per traced method. On each call, makeJP pairs it with the
	 * current object and arguments, so these fields must be set before any traced method runs.
	 */
	private static JoinPoint.StaticPart onTagJoinPoint;
	private static JoinPoint.StaticPart onBodyTagJoinPoint;
	private static JoinPoint.StaticPart processImgJoinPoint;
	private static JoinPoint.StaticPart processAnchorJoinPoint;
	private static JoinPoint.StaticPart removeInvalidTagAttributesJoinPoint;
	private static JoinPoint.StaticPart getOutputStreamJoinPoint;

	/**
	 * Runs once when the class loads, before any method can be called, so no traced method sees a
	 * null join point.
	 */
	static
	{
		initJoinPoints();
	}

	/**
	 * Creates a filter for the given rich text object.
	 */
	public RichTextInputFilter(RichText richTextObject)
	{
		this.richTextObject = richTextObject;
	}

	/**
	 * Set the tags that are filtered out.
	 * @param invalidTags List of tag names separated by
	 * commas.
	 */
	public static void setInvalidTags(String invalidTags)
	{
		// Because the method is static, the join point gets null for both the current object and
		// the target.
		JoinPoint joinPoint = Factory.makeJP(setInvalidTagsJoinPoint, null, null, invalidTags);
		// The aspect's before and afterReturning calls bracket the body, and the catch reports the
		// exception to afterThrowing and then rethrows it unchanged, so callers see the same
		// failure.
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(setInvalidTagsJoinPoint, joinPoint);
			// Splitting "script,iframe" gives script and iframe. Entries are kept exactly as
			// split, so "script, iframe" would store " iframe" with its leading space, and the
			// contains checks in onTag and onBodyTag match only exact, case-sensitive names.
			String[] invalidTagsArray = invalidTags.split(",");
			// Replaces the shared list for every filter instance at once, including instances
			// already created; until this runs, the empty default removes nothing.
			s_invalidTags = Arrays.asList(invalidTagsArray);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, setInvalidTagsJoinPoint, joinPoint);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, setInvalidTagsJoinPoint, joinPoint);
			throw e;
		}
	}

	// remove invalid tags
	// remove attributes starting with 'on' (onload, etc) and 'ismap'
	public IDfProperties onTag(IRichText iRichText,
			String tag, IDfProperties attributes)
	{
		// The order of the argument array matches the parameter names recorded for onTag in
		// initJoinPoints.
		JoinPoint joinPoint = Factory.makeJP(onTagJoinPoint, this, this, new Object[] { iRichText, tag, attributes });
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(onTagJoinPoint, joinPoint);
			IDfProperties result;
			// A listed tag yields null instead of its attributes and skips the img and anchor
			// rewriting and the attribute stripping below.
			if (s_invalidTags.contains(tag))
			{
				result = null;
			}
			else
			{
				// Tag names are compared case-sensitively, so "IMG" or "A" is not rewritten.
				if (tag.equals("img"))
				{
					// Content rep specific
					// - move image content from attribute ('class' and 'src')
					//   to rich text content
					processImg(iRichText, attributes);
				}
				else if (tag.equals("a"))
				{
					// Content rep specific
					// - link Docbase objects into the rich text
					processAnchor(iRichText, attributes);
				}

				// Runs after processImg and processAnchor, so attributes they set are also
				// checked. The same attributes object is changed in place and returned.
				removeInvalidTagAttributes(attributes);

				result = attributes;
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, onTagJoinPoint, joinPoint);
			return result;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, onTagJoinPoint, joinPoint);
			throw e;
		}
	}

	// drop the body of invalid tags
	public String onBodyTag(IRichText iRichText, String tag, String body)
	{
		JoinPoint joinPoint = Factory.makeJP(onBodyTagJoinPoint, this, this, new Object[] { iRichText, tag, body });
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(onBodyTagJoinPoint, joinPoint);
			// Uses the same shared list as onTag, so a listed tag loses both its attributes and
			// its body.
			if (s_invalidTags.contains(tag))
			{
				body = "";
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(body, onBodyTagJoinPoint, joinPoint);
			return body;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, onBodyTagJoinPoint, joinPoint);
			throw e;
		}
	}

	// move referenced image content into the rich text
	private void processImg(IRichText iRichText, IDfProperties attributes)
	{
		JoinPoint joinPoint = Factory.makeJP(processImgJoinPoint, this, this, iRichText, attributes);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(processImgJoinPoint, joinPoint);
			try
			{
				String sSrc = attributes.getString("src");
				// Only an img with a non-empty src is handled; otherwise the attributes pass
				// through unchanged.
				if ( (sSrc != null) && (!sSrc.equalsIgnoreCase("")) )
				{
					String sClass = attributes.getString("class");
	                String sContentSvrFilePath;

	                // example: "class":  objectid=0900000000000001&pagenumber=1&ext=jpg
	                // if class attribute conatains info about the content that should be retrieved 
	                // from the repository and added to the richtext content then get info from the
	                // class attribute.
	                // Otherwise try to get info about the content from the src attribute

	                int iPageNumber = -1;
	                String sExtension = null;
	                String sObjectId  = null;
	                                
	                // The class route needs all three key names present as substrings. Failing
	                // that, a src containing "cid:" is tried, and any other src is left as it is.
	                if ( (sClass != null) && (sClass.length() > 0) && 
	                     (sClass.contains("objectid")) && (sClass.contains("pagenumber")) && (sClass.contains("ext")) )
	                {
	                    // For class "objectid=ID&pagenumber=1&ext=jpg" the loop sets sObjectId to
	                    // ID, iPageNumber to 1 and sExtension to jpg, with keys matched ignoring
	                    // case. A pair without "=" makes the second nextToken throw
	                    // NoSuchElementException, and a non-numeric page throws
	                    // NumberFormatException; both are caught below and leave the attributes
	                    // untouched.
	                    StringTokenizer paramTokens = new StringTokenizer(sClass, "&");
	                    
	                    // Iterate over the output parameters
	                    while (paramTokens.hasMoreTokens()) 
	                    {
	                        String paramToken = paramTokens.nextToken();
	                        StringTokenizer keyValue = new StringTokenizer(paramToken, "=");
	                        String sKey   = keyValue.nextToken();
	                        String sValue = keyValue.nextToken();                       

	                        // check if returned param name is "pageNumber"
	                        if (sKey.compareToIgnoreCase("pageNumber") == 0)
	                            iPageNumber = new Integer(sValue).intValue();
	                        // check if returned param name is "ext"
	                        else if (sKey.compareToIgnoreCase("ext") == 0)
	                            sExtension = sValue;
	                        // check if returned param name is "objectid"
	                        else if (sKey.compareToIgnoreCase("objectid") == 0)
	                            sObjectId = sValue;
	                    }
	                    
	                    // If the rich text reports the same image object id for that page, a src
	                    // is generated for the existing page without copying bytes. Otherwise that
	                    // object's page is read through getOutputStream and appended as a new
	                    // image.
	                    String currentId = iRichText.getImageObjectId(iPageNumber).getId();
	                    if (currentId.equals(sObjectId))
	                    {
	                    	sContentSvrFilePath = iRichText.generateImgSrc(iPageNumber, sExtension);
	                    }
	                    else
	                    {
	                    	ByteArrayOutputStream imageAsString = getOutputStream(sObjectId, iPageNumber, iRichText.getContentType().getSession());
	                    	sContentSvrFilePath = iRichText.appendImage(imageAsString, sExtension);
	                    }
	                    
	                    // src gets the path returned by the rich text service and class is
	                    // emptied, which happens only if nothing above threw.
	                    attributes.putString("src", sContentSvrFilePath);
	                    attributes.putString("class", "");
	                }
	                else if (sSrc.contains("cid:"))
	                {
		                int sIndex;
		                try
		                {
		                	// substring(4) drops a four-character prefix, so "cid:2" yields index
		                	// 2; text that is not a number gives -1 and the image is skipped.
		                	sIndex = Integer.parseInt(sSrc.substring(4));
		                }
		                catch (NumberFormatException e) 
		                {
		                	sIndex = -1;
		                }
		                if (0 <= sIndex)
		                {
			                // this is a content id, find the content,
			                // and add it to richtext
		                	Content content = richTextObject.getContents().get(sIndex);
		                	// ContentFactory writes the content to a file, and that file's path is
		                	// appended to the rich text as an image.
		                	String contentPath = ContentFactory.getInstance().toFileAndCleanup(content);
	                		sContentSvrFilePath = iRichText.appendImage(contentPath);	                    	
		                    attributes.putString("src", sContentSvrFilePath);
		                    attributes.putString("class", "");
		                }
	                }
				}
			}
			catch (DfException | NoSuchElementException | NumberFormatException | IndexOutOfBoundsException e)
			{
				// If there is an error, leave the attributes as they are
				e.printStackTrace();
			}
			// Reached after a caught failure as well, so the aspect sees a normal void return in
			// those cases.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, processImgJoinPoint, joinPoint);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, processImgJoinPoint, joinPoint);
			throw e;
		}
	}

	private void processAnchor(IRichText iRichText, IDfProperties attributes)
	{
		JoinPoint joinPoint = Factory.makeJP(processAnchorJoinPoint, this, this, iRichText, attributes);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(processAnchorJoinPoint, joinPoint);
			try
			{
				String objectLabel = "objectid:";
				String sHref = attributes.getString("href");
				if ( (sHref != null) && (!sHref.equalsIgnoreCase("")) )
				{
					String sLinkId = null;

					String sClass = attributes.getString("class");
					// A class containing the label takes precedence over the href as the source of
					// the object id.
					if ( (sClass != null) && (sClass.length() > 0) && (sClass.contains(objectLabel)) )
						sLinkId = sClass;
					else if (sHref.contains(objectLabel))
						sLinkId = sHref;

					if (sLinkId != null)
					{
						// Drops the first nine characters, the length of "objectid:", so
						// "objectid:ID" gives ID; this relies on the label starting the string.
						String sObjectId = sLinkId.substring(objectLabel.length());
						if ( (sObjectId != null) && (!sObjectId.equalsIgnoreCase("")) )
						{
							IDfId objectId = new DfId(sObjectId);

							if (objectId.isObjectId()) // only link to Docbase objects
							{
								// Add content into Rich Text object
								String dctmId = iRichText.appendAnchorId(objectId);

								// The value returned by appendAnchorId replaces href. A
								// DfException from it leaves the tag as it was.
								attributes.putString("href", dctmId);
								attributes.putString("class", "");
							}
						}
					}
				}
			}
			catch (DfException e)
			{
				// If there is an error, leave the attributes as they are
				e.printStackTrace();
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, processAnchorJoinPoint, joinPoint);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, processAnchorJoinPoint, joinPoint);
			throw e;
		}
	}

	/**
	 * Removes, in place, every attribute whose name starts with "on" ignoring case (onClick, for
	 * example) and any ismap. The names are read from getProperties() on the same attributes
	 * object that is being modified.
	 */
	private void removeInvalidTagAttributes(IDfProperties attributes)
	{
		JoinPoint joinPoint = Factory.makeJP(removeInvalidTagAttributesJoinPoint, this, this, attributes);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(removeInvalidTagAttributesJoinPoint, joinPoint);
			try
			{
				// ISMAP is the name of a boolean attribute.
				// onsubmit and onreset are the tag attributes to handle "submit" & "reset" events of form.

				// Remove event handler and ismap attributes.
				IDfList listTagProperties = attributes.getProperties();

				for (int i=0; i < listTagProperties.getCount(); i++)
				{
					String attributeName = listTagProperties.getString(i);
					if ((attributeName.toLowerCase().startsWith("on")) || (attributeName.equalsIgnoreCase("ismap")))
						attributes.remove(attributeName);
				}
			}
			catch (DfException e)
			{
				e.printStackTrace();
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, removeInvalidTagAttributesJoinPoint, joinPoint);
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, removeInvalidTagAttributesJoinPoint, joinPoint);
			throw e;
		}
	}

	private ByteArrayOutputStream getOutputStream(String objectId, int iPageNumber, IDfSession session) 
	{
		JoinPoint joinPoint = Factory.makeJP(getOutputStreamJoinPoint, this, this, new Object[] { objectId, Conversions.intObject(iPageNumber), session });
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getOutputStreamJoinPoint, joinPoint);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			try 
			{
				// The cast requires a sysobject. A ClassCastException, like any repository error,
				// is caught below.
				IDfSysObject sysObj = (IDfSysObject) session.getObject(new DfId(objectId));
				
				// Reads the "richtext" format content at the given page and copies it 4096 bytes
				// at a time until read returns -1.
				ByteArrayInputStream inStream = sysObj.getContentEx("richtext", iPageNumber);
				DataInputStream in = new DataInputStream(inStream);
				byte[] buffer = new byte[4096];
				int bytesRead;
				
				while ((bytesRead = in.read(buffer)) != -1) 
					bos.write(buffer, 0, bytesRead);
				
				// close has no effect on a ByteArrayOutputStream, so the returned stream keeps its
				// bytes.
				bos.flush();
				bos.close();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// After a failure the stream holds whatever was copied before it, possibly nothing,
			// and processImg appends that as the image.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(bos, getOutputStreamJoinPoint, joinPoint);
			return bos;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getOutputStreamJoinPoint, joinPoint);
			throw e;
		}
	}
	
	private static void initJoinPoints() 
	{
		// Each static part describes a method execution by its name, declaring class, parameter
		// types and names, and return type; the tracing aspect receives the matching one on every
		// call.
		Factory factory = new Factory("RichTextInputFilter.java", RichTextInputFilter.class);
		setInvalidTagsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setInvalidTags", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "java.lang.String", "invalidTags", "", "void"), 44);
		onTagJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTag", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "com.documentum.services.richtext.IRichText:java.lang.String:com.documentum.fc.common.IDfProperties", "iRichText:tag:attributes", "", "com.documentum.fc.common.IDfProperties"), 57);
		onBodyTagJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBodyTag", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "com.documentum.services.richtext.IRichText:java.lang.String:java.lang.String", "iRichText:tag:body", "", "java.lang.String"), 76);
		processImgJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "processImg", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "com.documentum.services.richtext.IRichText:com.documentum.fc.common.IDfProperties", "iRichText:attributes", "", "void"), 95);
		processAnchorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "processAnchor", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "com.documentum.services.richtext.IRichText:com.documentum.fc.common.IDfProperties", "iRichText:attributes", "", "void"), 198);
		removeInvalidTagAttributesJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeInvalidTagAttributes", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "com.documentum.fc.common.IDfProperties", "attributes", "", "void"), 245);
		getOutputStreamJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getOutputStream", "com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter", "java.lang.String:int:com.documentum.fc.client.IDfSession", "objectId:iPageNumber:session", "", "java.io.ByteArrayOutputStream"), 267);
	}
}
