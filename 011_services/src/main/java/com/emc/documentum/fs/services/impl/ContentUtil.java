/*
 * Static helpers that sort a list of Content entries into primary content and renditions, check
 * them, and write them into a Documentum sysobject. addContents picks a path. If no entry asks for
 * REMOVE, INSERT or APPEND, primary pages are set and saved one by one in page order, and
 * renditions are added afterward; otherwise updateContents applies every entry in list order and
 * saves once. Each write first turns an entry into a local file path, with a resource fork path
 * only on the UCF branch. getAllContentInfo reads a sysobject's content rows, maps format ids to
 * names with a second query, and filters them, where UNUSED_STRING_PARAM or a negative page number
 * means no filter. validateContents rejects bad entries, logging a FAIL event before each throw.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.acs.IDfAcsRequest;
import com.documentum.fc.common.DfException;
import com.documentum.operations.contentpackage.IDfServerFile;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.ContentIntentModifier;
import com.emc.documentum.fs.datamodel.core.content.RenditionType;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.HostType;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.services.core.ContentHandlingException;
import com.emc.documentum.fs.services.core.InputValidationException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no instance state; every member is static, and the logger and comparator are shared by all
 * callers.
 */
public class ContentUtil
{
    // Sentinel value meaning "no filter" for string filter parameters
    public static final String UNUSED_STRING_PARAM = "ThIs PaRaMmEtTeR NeVeR Is UsEd :-) hjhjhjhjjhjjjjjjjjjhjhjhjjhjhjjhjhjj";
    public static final String PROPERTY_KEY = "key";
    public static final String PROPERTY_EXTERNAL_REF = "external_ref";

    /**
     * Needs the intent modifier to be exactly SET, so a page-0 primary with a null modifier
     * returns false here, although getFirstSetContent and the write paths treat null as SET.
     */
    public static boolean isPrimaryContent(final Content content)
    {
        if (isContent(content) && content.getPageNumber() == 0 && ContentIntentModifier.SET.equals(content.getIntentModifier()))
            return true;
        return false;
    }

    /**
     * Scans in list order and returns the first non-rendition entry whose modifier is SET or null,
     * at any page number; returns null for an empty list or when none matches.
     */
    public static Content getFirstSetContent(List<Content> contents)
    {
        for (Content content : contents)
        {
            if (isContent(content) && (ContentIntentModifier.SET.equals(content.getIntentModifier()) || content.getIntentModifier() == null))
            {
                return content;
            }
        }
        return null;
    }

    /**
     * True only for PRIMARY at page 0: (PRIMARY, 0) gives true, (PRIMARY, 1) and (CLIENT, 0) give
     * false.
     */
    public static boolean isPrimaryContent(RenditionType renditionType, int pageNumber)
    {
        if (RenditionType.PRIMARY.equals(renditionType) && pageNumber == 0)
            return true;
        return false;
    }

    /**
     * Anything that is not a CLIENT or SERVER rendition counts as content, including PRIMARY and a
     * null rendition type.
     */
    public static boolean isContent(Content content)
    {
        return !isRendition(content);
    }

    /**
     * Calls getRenditionType on the argument, so a null entry throws NullPointerException.
     */
    public static boolean isRendition(Content content)
    {
        if (RenditionType.CLIENT.equals(content.getRenditionType()) || RenditionType.SERVER.equals(content.getRenditionType()))
            return true;
        return false;
    }

    /**
     * Returns the first entry accepted by isPrimaryContent(Content), so a page-0 primary with a
     * null intent modifier is not found and the exception is thrown.
     */
    public static Content getPrimaryContentPage0(List<Content> contents) throws InputValidationException
    {
        for (Content content : contents)
        {
            if (isPrimaryContent(content))
                return content;
        }
        throw new InputValidationException("E_PRIMARY_CONTENT_PAGE0_NOT_FOUND");
    }

    /**
     * The TreeSet orders the primary entries by page number through CONTENT_COMPARATOR. The
     * returned iterator walks that sorted copy, so later changes to the list do not reach it.
     */
    public static Iterator<Content> getContents(List<Content> contents)
    {

        TreeSet<Content> retval = new TreeSet<Content>(CONTENT_COMPARATOR);
        for (Content content : contents)
        {
            if (isContent(content))
                retval.add(content);
        }
        return retval.iterator();
    }

    /**
     * Same sorted copy as getContents, but keeps only CLIENT and SERVER renditions.
     */
    public static Iterator<Content> getRenditions(List<Content> contents)
    {
        TreeSet<Content> retval = new TreeSet<Content>(CONTENT_COMPARATOR);
        for (Content content : contents)
        {
            if (isRendition(content))
                retval.add(content);
        }
        return retval.iterator();
    }

    /**
     * Walks the list in its given order, not sorted. REMOVE entries are removed and every other
     * entry goes to addContent. An entry that fails stops the loop before the save.
     * ContentHandlingException from addContent passes through unwrapped; only DfException is
     * converted here.
     */
    public static IDfSysObject updateContents(IDfSysObject sysObject, List<Content> contents, int macForkOption, boolean isRetainLock)
            throws ContentHandlingException
    {
        try
        {
            for (Content content : contents)
            {
                if (ContentIntentModifier.REMOVE.equals(content.getIntentModifier()))
                {
                    removeContent(sysObject, content);
                }
                else
                {
                    addContent(sysObject, content, macForkOption);
                }
            }
            // One save after all entries are applied, with the lock handling chosen by
            // isRetainLock.
            saveObject(sysObject, isRetainLock);
            return sysObject;
        }
        catch (DfException e)
        {
            LOG.debug("updateContents: exception", e);
            throw new ContentHandlingException("E_UPDAITING_CONTENT_TO_SYSOBJ_FAILED", e);
        }
    }

    /**
     * isRetainLock picks DFC saveLock, which keeps the object's lock, over plain save.
     */
    private static void saveObject(IDfSysObject sysObject, boolean isRetainLock) throws DfException
    {
        if (isRetainLock)
        {
            sysObject.saveLock();
        }
        else
        {
            sysObject.save();
        }
    }

    /**
     * Resolves the entry to a local file, then dispatches on its intent: null or SET sets the
     * page, INSERT inserts it, and APPEND appends it. Any other modifier throws.
     */
    private static void addContent(IDfSysObject sysObject, Content content, int macForkOption) throws ContentHandlingException
    {
        String tmpForkFile = null;
        String tmpFile;
        // The UCF branch is taken only when the entry supports UCF package info and the fork
        // option is 2 or more. On every other path tmpForkFile stays null, so the DFC calls
        // receive no resource fork.
        if (content.canGetAsUcfPackageInfo() && macForkOption >= 2)
        {
            tmpFile = content.getAsFile(true).getPath();
            tmpForkFile = content.getResourceForkPath();
        }
        else
        {
            ContentFactory cf = ContentFactory.getInstance();
            tmpFile = cf.toFileAndCleanup(content);
        }
        try
        {
            if (content.getIntentModifier() == null || ContentIntentModifier.SET.equals(content.getIntentModifier()))
            {
                setContent(sysObject, content, tmpFile, tmpForkFile);
            }
            else
            {
                if (ContentIntentModifier.INSERT.equals(content.getIntentModifier()))
                {
                    insertContent(sysObject, content, tmpFile, tmpForkFile);
                }
                else if (ContentIntentModifier.APPEND.equals(content.getIntentModifier()))
                {
                    appendContent(sysObject, content, tmpFile, tmpForkFile);
                }
                else
                {
                    throw new ContentHandlingException("E_UNSUPORTED_INTENT_BY_THE_METHOD");
                }
            }
        }
        catch (DfException e)
        {
            // A DfException is reported with the intent name and page number. A null modifier is
            // shown as SET, matching how the branch above treats it.
            throw new ContentHandlingException("E_FAILED_TO_HANDLE_CONTENT_FOR_PAGE", content.getIntentModifier() == null ? ContentIntentModifier.SET.name() : content.getIntentModifier().name(),
                    content.getPageNumber());
        }
    }

    /**
     * Primary content is inserted at the entry's page number. Renditions go through the same
     * addRenditionEx3 call as the set and append paths.
     */
    private static void insertContent(IDfSysObject sysObject, Content content, String tmpFile, String tmpForkFile)
            throws DfException
    {

        if (isContent(content))
        {
            sysObject.insertFileEx(tmpFile, content.getPageNumber(), tmpForkFile);
        }
        else
        {
            sysObject.addRenditionEx3(tmpFile, content.getFormat(), content.getPageNumber(), content.getPageModifier(), null, false, false,
                    false, tmpForkFile);
        }
    }

    /**
     * appendFileEx is given no page number, so the entry's page number is ignored for primary
     * content; a rendition still uses its own page number.
     */
    private static void appendContent(IDfSysObject sysObject, Content content, String tmpFile, String tmpForkFile)
            throws DfException
    {

        if (isContent(content))
        {
            sysObject.appendFileEx(tmpFile, tmpForkFile);
        }
        else
        {
            sysObject.addRenditionEx3(tmpFile, content.getFormat(), content.getPageNumber(), content.getPageModifier(), null, false, false,
                    false, tmpForkFile);
        }
    }

    /**
     * setFileEx writes the file at the entry's page with the entry's format. In all three
     * rendition calls of this group the sixth argument is false, while addRenditionsToSysObject
     * passes true.
     */
    private static void setContent(IDfSysObject sysObject, Content content, String tmpFile, String tmpForkFile)
            throws DfException
    {
        if (isContent(content))
        {
            sysObject.setFileEx(tmpFile, content.getFormat(), content.getPageNumber(), tmpForkFile);
        }
        else
        {
            sysObject.addRenditionEx3(tmpFile, content.getFormat(), content.getPageNumber(), content.getPageModifier(), null, false, false,
                    false, tmpForkFile);
        }
    }

    /**
     * Primary content is identified by page number alone; a rendition needs its format, page
     * number and page modifier.
     */
    private static void removeContent(IDfSysObject sysObject, Content content) throws DfException
    {
        if (isContent(content))
        {
            sysObject.removeContent(content.getPageNumber());
        }
        else
        {
            sysObject.removeRenditionEx2(content.getFormat(), content.getPageNumber(), content.getPageModifier(), false);
        }
    }

    /**
     * An empty iterator returns the object untouched, with no save. Each entry is set with
     * setFileEx and then saved at once, so three pages cost three saves. A failure on a later page
     * leaves the earlier saves in place.
     */
    public static IDfSysObject addContentsToSysObject(Iterator<Content> iter, IDfSysObject sysObject, int macResourceForkOption,
            boolean isRetainLock) throws ContentHandlingException
    {
        IDfSysObject result = sysObject;
        if (!iter.hasNext())
        {
            return result;
        }

        try
        {
            while (iter.hasNext())
            {
                Content content = iter.next();

                String tmpFile;
                String tmpForkFile = null;

                // Same file resolution as addContent: the UCF file plus fork path when supported
                // and the option is 2 or more, otherwise a file from ContentFactory with no fork.
                if (content.canGetAsUcfPackageInfo() && macResourceForkOption >= 2)
                {
                    tmpFile = content.getAsFile(true).getPath();
                    tmpForkFile = content.getResourceForkPath();
                    sysObject.setFileEx(tmpFile, content.getFormat(), content.getPageNumber(), tmpForkFile);
                    saveObject(sysObject, isRetainLock);
                }
                else
                {
                    ContentFactory cf = ContentFactory.getInstance();
                    tmpFile = cf.toFileAndCleanup(content);
                    sysObject.setFileEx(tmpFile, content.getFormat(), content.getPageNumber(), tmpForkFile);
                    saveObject(sysObject, isRetainLock);
                }
            }
        }
        catch (DfException e)
        {
            LOG.debug("addContentsToSysObject: exception", e);
            throw new ContentHandlingException("E_ADDING_CONTENT_TO_SYSOBJ_FAILED", e);
        }
        result = sysObject;
        return result;
    }

    /**
     * Adds each rendition with addRenditionEx3 in the iterator's order and performs no save of its
     * own. A DfException stops the loop and is wrapped.
     */
    public static void addRenditionsToSysObject(Iterator<Content> iter, IDfSysObject sysObject, int macResourceForkOption)
            throws ContentHandlingException
    {
        // The isDebugEnabled guards skip building log strings when debug logging is off.
        if (LOG.isDebugEnabled())
        {
            LOG.debug("addRenditionsToSysObject: started");
        }
        try
        {

            while (iter.hasNext())
            {
                Content content = iter.next();
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("addRenditionsToSysObject: content -> " + content);
                }
                String tmpFile;
                String tmpForkFile = null;
                if (content.canGetAsUcfPackageInfo() && macResourceForkOption >= 2)
                {
                    tmpFile = content.getAsFile(true).getPath();
                    tmpForkFile = content.getResourceForkPath();
                }
                else
                {
                    ContentFactory cf = ContentFactory.getInstance();
                    tmpFile = cf.toFileAndCleanup(content);
                }

                sysObject.addRenditionEx3(tmpFile, content.getFormat(), content.getPageNumber(), content.getPageModifier(), null, true, false,
                        false, tmpForkFile);
            }
        }
        catch (DfException e)
        {
            LOG.debug("addRenditionToSysObject: exception", e);
            throw new ContentHandlingException("E_ADDING_RENDITION_TO_SYSOBJ_FAILED", e);
        }
    }

    /**
     * Example: [SET page 0, CLIENT pdf rendition] takes the first branch. The page is set and
     * saved, then the rendition is added to the same object. Adding a single APPEND entry to that
     * list sends every entry through updateContents in list order.
     */
    public static IDfSysObject addContents(List<Content> contents, IDfSysObject sysObject, int macResourceForkOption,
            boolean retainLock) throws ContentHandlingException
    {

        // Entries with a null modifier count as SET here.
        if (isSetIntentModfierOnly(contents))
        {

            Iterator<Content> itContents = getContents(contents);
            Iterator<Content> itRenditions = getRenditions(contents);

            sysObject = addContentsToSysObject(itContents, sysObject, macResourceForkOption, retainLock);
            addRenditionsToSysObject(itRenditions, sysObject, macResourceForkOption);

            return sysObject;
        }
        else
        {

            return updateContents(sysObject, contents, macResourceForkOption, retainLock);
        }
    }

    /**
     * Returns true for an empty list and for any list holding only SET or null modifiers.
     */
    private static boolean isSetIntentModfierOnly(List<Content> contents)
    {
        for (Content content : contents)
        {
            if (ContentIntentModifier.REMOVE.equals(content.getIntentModifier()) || ContentIntentModifier.INSERT.equals(content.getIntentModifier())
                    || ContentIntentModifier.APPEND.equals(content.getIntentModifier()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The boxed page number alone is the key, so two primary entries at the same page collide.
     */
    public static Object getContentIdentity(Content content)
    {

        return content.getPageNumber();
    }

    /**
     * Example: page 0, format pdf, null modifier gives "Content{pageNumber=0, format=pdf,
     * pageModifier=}". A null modifier and an empty one therefore yield the same key.
     */
    public static Object getRenditionIdentity(Content content)
    {

        return String.format("Content{pageNumber=%s, format=%s, pageModifier=%s}", content.getPageNumber(), content.getFormat(),
                content.getPageModifier() == null ? "" : content.getPageModifier());
    }

    /**
     * Checks each entry in list order, and the first failure ends the call. It also changes the
     * entries: blank page modifiers become null. The duplicate checks cover only SET or null
     * modifiers, so INSERT, APPEND and REMOVE entries never count as duplicates. Success logs a
     * debug event with the elapsed time.
     */
    public static void validateContents(List<Content> contents) throws ContentHandlingException, InputValidationException
    {
        long startTime = System.currentTimeMillis();
        if (LOG.isDebugEnabled())
            LOG.debug("validateContents: started");

        List<Object> foundContents = new ArrayList<Object>();
        List<Object> foundRenditions = new ArrayList<Object>();
        for (Content content : contents)
        {
            // && binds tighter than ||, so this rejects UCF content outside UCF transfer mode and
            // non-UCF content inside it.
            if (content instanceof UcfContent && !ContentTransferModeUtil.isUcfTransfer() || !(content instanceof UcfContent) && ContentTransferModeUtil.isUcfTransfer())
            {

                InputValidationException inputValidationException = new InputValidationException("E_CONTENT_TYPE_AND_MODE_MISMATCH", content.getClass());
                DfsEventLogger.logInfoEvent("ValidateContent", DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()), null,
                        null, null, DfsUtil.getDuration(startTime));
                throw inputValidationException;
            }
            if (content instanceof UrlContent)
            {
                InputValidationException inputValidationException = new InputValidationException("E_CANNOT_WRITE_URL_CONTENT");
                DfsEventLogger.logInfoEvent("ValidateContent", DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()), null,
                        null, null, DfsUtil.getDuration(startTime));
                throw inputValidationException;
            }

            // Server renditions are refused with ContentHandlingException rather than
            // InputValidationException.
            if (RenditionType.SERVER.equals(content.getRenditionType()))
            {
                ContentHandlingException contentHandlingException = new ContentHandlingException("E_CANNOT_OVERWRITE_SERVER_RENDITION");
                DfsEventLogger.logInfoEvent("ValidateContent", DfsUtil.getEventData(EventData.State.FAIL, contentHandlingException.getMessage()),
                        null, null, null, DfsUtil.getDuration(startTime));
                throw contentHandlingException;
            }
            // Null, empty and whitespace-only modifiers become null, so the rendition key and the
            // later DFC calls see one form.
            if (StringUtils.isBlank(content.getPageModifier()))
                content.setPageModifier(null);

            // A BinaryContent with null bytes is rejected, and it is reported by its page number.
            if (content != null && content instanceof BinaryContent && ((BinaryContent)content).getBytes() == null)
            {
                InputValidationException inp = new InputValidationException("E_CONTENT_CANNOT_BE_NULL", ContentUtil.getContentIdentity(content));
                DfsEventLogger.logInfoEvent("ValidateContent", DfsUtil.getEventData(EventData.State.FAIL, inp.getMessage()), null, null, null,
                        DfsUtil.getDuration(startTime));
                throw inp;
            }

            if (content.getIntentModifier() == null || ContentIntentModifier.SET.equals(content.getIntentModifier()))
            {
                if (isContent(content))
                {
                    // Example: two SET primaries at page 1; the first is recorded and the second
                    // throws E_DUPLICATE_PRIMARY_CONTENT. Integer keys compare by value, so boxing
                    // does not hide the match.
                    if (foundContents.contains(getContentIdentity(content)))
                    {
                        InputValidationException inputValidationException = new InputValidationException("E_DUPLICATE_PRIMARY_CONTENT",
                                ContentUtil.getContentIdentity(content));
                        DfsEventLogger.logInfoEvent("ValidateContent",
                                DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                                null, null, null, DfsUtil.getDuration(startTime));
                        throw inputValidationException;
                    }
                    else
                    {
                        foundContents.add(getContentIdentity(content));
                    }
                }
                else
                {
                    // A rendition is a duplicate only when page, format and modifier all match;
                    // pdf and html at the same page are both allowed.
                    if (foundRenditions.contains(getRenditionIdentity(content)))
                    {
                        InputValidationException inputValidationException = new InputValidationException("E_CONTENT_OVERWRITE", content.getFormat(),
                                content.getPageNumber(), content.getPageModifier());
                        DfsEventLogger.logInfoEvent("ValidateContent",
                                DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                                null, null, null, DfsUtil.getDuration(startTime));
                        throw inputValidationException;
                    }
                    else
                    {
                        foundRenditions.add(getRenditionIdentity(content));
                    }
                }
            }
        }
        DfsEventLogger.logDebugEvent("ValidateContent", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getDuration(startTime));
    }

    /**
     * Each result row is {format name, page, page modifier, rendition flag}. formatFilter matches
     * names without regard to case, pageModifierFilter must match exactly, and a negative
     * pageNumberFilter keeps every page.
     */
    public static List<Object[]> getAllContentInfo(IDfSysObject sysObject, String formatFilter, int pageNumberFilter, String pageModifierFilter)
            throws DfException
    {
        IDfCollection collection = null;
        List<Object[]> retval = new ArrayList<Object[]>();
        // Selects every content row that lists the object among its parents, ordered by content
        // object id.
        String q_contents = " SELECT r_object_id, page, page_modifier, format, rendition FROM dmr_content" +
                " WHERE ANY parent_id = '%s' ORDER BY r_object_id ENABLE(row_based)";
        DfQuery query = new DfQuery(String.format(q_contents, sysObject.getObjectId().getId()));
        String formats;
        try
        {
            collection = query.execute(sysObject.getSession(), 1);
            formats = "";
            while (collection.next())
            {
                IDfTypedObject qresult = collection.getTypedObject();
                // item[0] holds the format id at first and is replaced with the format name
                // further down.
                Object[] item = new Object[] { qresult.getString("format"), qresult.getInt("page"), qresult.getString("page_modifier"),
                        qresult.getInt("rendition") };
                if (formats.length() > 0)
                    formats += ",";
                // Builds a quoted, comma-separated id list: rows with ids A, B and A give
                // 'A','B','A'. The distinct in the format query tolerates the repeat.
                formats += "'" + item[0] + "'";
                retval.add(item);
            }
        }
        finally
        {
            // The collection is closed even when reading a row throws.
            if (collection != null)
            {
                collection.close();
            }
        }
        // With no rows the list of ids is empty, so the format query is skipped and the empty list
        // is returned.
        if (formats.length() > 0)
        {
            Map<String, String> formatsMap = getFormatNamesForFormatIds(sysObject.getSession(), formats);
            Iterator it = retval.iterator();
            while (it.hasNext())
            {
                Object[] objects = (Object[]) it.next();
                // An id missing from the map becomes a null name. Any real format filter then
                // fails equalsIgnoreCase and drops the row.
                objects[0] = formatsMap.get(objects[0]);
                if (!(UNUSED_STRING_PARAM.equals(formatFilter) || StringUtils.equalsIgnoreCase(formatFilter, (String) objects[0])))
                {
                    it.remove();
                    continue;
                }
                // Example: with pageNumberFilter 2, rows at page 0 are removed; with -1 every row
                // passes this check.
                if (pageNumberFilter >= 0 && pageNumberFilter != ((Number) objects[1]).intValue())
                {
                    it.remove();
                    continue;
                }
                // StringUtils.equals is null-safe, so a null filter keeps only rows whose modifier
                // is null.
                if (!(UNUSED_STRING_PARAM.equals(pageModifierFilter) || StringUtils.equals(pageModifierFilter, (String) objects[2])))
                {
                    it.remove();
                }
            }
            return retval;
        }
        return retval;
    }

    /**
     * Under UCF transfer the caller's flag decides. Otherwise the result is true unless the
     * current thread's host type is SERVER, which gives false.
     */
    public static boolean shouldKeepFile(boolean keepLocalFile)
    {
        if (ContentTransferModeUtil.isUcfTransfer())
        {
            return keepLocalFile;
        }
        else
        {
            if (HostType.SERVER != HostType.getThreadLocalHost())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A remote file yields the URL of the ACS request from its first remote location, and a local
     * file yields its full path. A null file yields null.
     */
    public static String getFilePath(IDfServerFile file)
    {
        if (file != null)
        {
            if (file.isServerFileRemote())
            {
                return ((IDfAcsRequest) file.getRemoteLocations().nextElement()).makeURL();
            }
            else
            {
                return file.getFullPath();
            }
        }
        return null;
    }

    /**
     * 0 maps to PRIMARY, 1 to SERVER, and any other value, negative ones included, to CLIENT.
     */
    public static RenditionType getRenditionType(int rendition)
    {
        return rendition == 0 ? RenditionType.PRIMARY : (rendition == 1 ? RenditionType.SERVER : RenditionType.CLIENT);
    }

    /**
     * Expects an already quoted, comma-separated id list, as built by getAllContentInfo. It
     * returns a map from format id string to format name, and ids with no dm_format row are
     * absent.
     */
    private static Map<String, String> getFormatNamesForFormatIds(IDfSession session, String commaSeparatedFormats) throws DfException
    {
        Map<String, String> formatsMap = new HashMap<String, String>();
        IDfCollection collection = null;
        try
        {
            String q_formats = "select distinct r_object_id, name from dm_format where r_object_id in (%s)";
            DfQuery query = new DfQuery(String.format(q_formats, commaSeparatedFormats));
            collection = query.execute(session, 1);
            while (collection.next())
            {
                IDfTypedObject qresult = collection.getTypedObject();
                formatsMap.put(qresult.getValue("r_object_id").asString(), qresult.getString("name"));
            }
            return formatsMap;
        }
        finally
        {
            if (collection != null)
            {
                collection.close();
            }
        }
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(ContentUtil.class);
    /**
     * Sorts by ascending page number: pages 2 and 0 give 2 - 0 = 2, so page 0 comes first. Ties on
     * a page are broken by hash code, and the result is 0 only when both match. TreeSet then
     * treats the second entry as a duplicate and keeps only the first.
     */
    private static Comparator<Content> CONTENT_COMPARATOR = new Comparator<Content>()
    {
        @Override
        public int compare(Content o1, Content o2)
        {
            int retval = o1.getPageNumber() - o2.getPageNumber();
            if (retval != 0)
                return retval;
            return o1.hashCode() - o2.hashCode();
        }
    };
}
