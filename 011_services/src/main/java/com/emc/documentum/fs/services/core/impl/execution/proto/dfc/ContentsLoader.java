/*
 * Loads content for data objects coming out of an optional parent action, using DQL over
 * dmr_content rows. execute runs the parent action, then process queues the resulting object. Once
 * the option "DeepGetAction_root_object_is_handled" is true, process either hands a matching
 * folder to FolderExport or calls flush. flush clears queued contents, queries content metadata in
 * batches of ids filtered by the content profile, groups objects by id and passes them to the
 * content loader in one call. Session, repository name, profile and loader are cached in fields
 * and reused across calls.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.impl.session.ISession;
import com.documentum.fc.client.impl.typeddata.ITypedData;
import com.documentum.fc.client.impl.typeddata.ITypedDataIterator;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.DepthFilter;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PageFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PageModifierFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RenditionOption;
import com.emc.documentum.fs.datamodel.core.profiles.RenditionTypeFilter;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.query.RepositoryType;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.core.impl.result.ContentLoaderFactory;
import com.emc.documentum.fs.services.core.impl.result.FolderExport;
import com.emc.documentum.fs.services.core.impl.result.IContentLoader;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentsLoader implements IServiceAction<DataObject, DataObject, DfcOperationException> {

    /**
     * Runs first in execute, and its result is the object this action processes; when null, the
     * execute argument is used directly.
     */
    IServiceAction<DataObject, DataObject, DfcOperationException> m_parentAction;
    IContentLoader m_contentLoader;
    /**
     * Objects queued by process and drained by flush; they stay queued across execute calls until
     * the root-handled option is true.
     */
    List<DataObject> m_datObjects = new ArrayList<DataObject>();
    /**
     * Either supplied by the caller or fetched in process for a managed object;
     * getContentsMetaData treats a null session as meaning an external repository.
     */
    IDfSession m_session;
    /**
     * Set from the first object processed while it is null, and reset only when this class
     * releases its own session, so later objects reuse that name.
     */
    String m_repository;
    OperationOptions m_options;
    ContentProfile m_profile;
    /**
     * True only when the constructor got no session, meaning any session opened here is owned and
     * released by this class after each execute.
     */
    private boolean m_shouldReleaseSession = true;

    /**
     * Number of IDs combined to be parsed in single DQL query
     */
    private final int NUMBER_OF_IDS = 490;

    public ContentsLoader(IServiceAction<DataObject, DataObject, DfcOperationException> parentAction,
                          IDfSession session, OperationOptions options){
        m_parentAction = parentAction;
        this.m_session = session;
        this.m_options = options;

        this.m_shouldReleaseSession = session == null;
    }

    @Override
    public DataObject execute(DataObject parameter) throws DfcOperationException {
        try{
            if (m_parentAction != null){
                parameter = m_parentAction.execute(parameter);
            }

            process(parameter);
        }catch(DfException ex){
            throw new DfcOperationException("E_CANNOT_PROCESS", ex);
        }catch(ResourceLookupException ex){
            throw new DfcOperationException("E_CANNOT_PROCESS", ex);
        }finally {
            if(m_session != null && m_shouldReleaseSession) {
                GetIdUtil.releaseSession(m_session);
                m_session = null;
                m_repository = null;
            }
        }
        return parameter;
    }

    void process(DataObject dataObject) throws DfcOperationException, ResourceLookupException, DfException {

        // Every object is queued, but nothing is loaded until the option below is present and
        // true; until then queued objects keep their contents.
        m_datObjects.add(dataObject);

        Property property = this.m_options.getProperties().get("DeepGetAction_root_object_is_handled");
                    
        if(property != null && Boolean.TRUE.equals(property.getValueAsObject())){

            if(isExportFolder(dataObject)){
                // A folder matching the export profile is handed to FolderExport together with the
                // whole queue, bypassing the DQL path.
                new FolderExport(m_datObjects).process(dataObject);
            } else {
                if (m_repository == null){
                    m_repository = dataObject.getIdentity().getRepositoryName();
                }
                // Sessions are opened only for managed identities, so when only external objects
                // arrive m_session stays null and no metadata query runs.
                if(m_session == null &&  ! DataObjectUtil.isExternalRepository(dataObject.getIdentity())){
                    m_session = GetIdUtil.getSession(m_repository);
                }
                flush();
            }
        }
    }

    /* determinate similarity between operation parameters and current dataObject that can
    be used to skip content retrieval
    */
    private boolean isExportFolder(DataObject dataObject) throws DfcOperationException {

        // Objects outside a managed repository never take the folder-export path.
        if(RepositoryType.MANAGED != DataObjectUtil.getRepositoryType(dataObject.getIdentity())){
            return false;
        }

        RelationshipProfile relationshipProfile = this.m_options.getRelationshipProfile();
        ContentProfile contentProfile = m_options.getContentProfile();

        // The export path needs all four groups at once: UCF transfer, any format, page 0 of the
        // primary rendition with any page modifier, and child folder relations at unlimited depth.
        boolean isUcfTransfer = ContentTransferMode.UCF.equals(m_options.getContentTransferProfile().getTransferMode());
        boolean isAllFormats =  FormatFilter.ANY.equals(contentProfile.getFormatFilter());
        boolean isPrimary =  RenditionTypeFilter.SPECIFIED.equals( contentProfile.getRenditionTypeFilter() ) &&
                RenditionOption.PRIMARY.equals( contentProfile.getRenditionOption() )&&
                PageModifierFilter.ANY.equals( contentProfile.getPageModifierFilter() ) &&
                PageFilter.SPECIFIED.equals( contentProfile.getPageFilter() ) &&
                contentProfile.getPageNumber() == 0;

        boolean isSpecifiedRelation = ResultDataMode.OBJECT.equals( relationshipProfile.getResultDataMode() ) &&
                RelationshipNameFilter.SPECIFIED.equals( relationshipProfile.getRelationNameFilter() ) &&
                "folder".equals( relationshipProfile.getRelationName() ) &&
                TargetRoleFilter.SPECIFIED.equals( relationshipProfile.getTargetRoleFilter() ) &&
                "child".equals( relationshipProfile.getTargetRole() ) &&
                DepthFilter.UNLIMITED.equals( relationshipProfile.getDepthFilter() );


        // Because of short-circuiting, the repository lookup for the folder check runs only after
        // every profile flag has matched.
        if( isUcfTransfer && isAllFormats && isPrimary && isSpecifiedRelation &&
                GetIdUtil.getPersistentObject(dataObject.getIdentity(), m_session) instanceof IDfFolder){
            return true;
        }

        return false;
    }
    void flush() throws DfcOperationException, DfException, ResourceLookupException {

        //clear all contents before loading
        for (DataObject dataObject: m_datObjects){
            // Clearing first means objects with no matching rows end up with no contents rather
            // than keeping earlier ones.
            dataObject.getContents().clear();
        }

        ContentProfile profile = getContentProfile();
        // With no format wanted, either NONE or unset, the objects keep their cleared contents and
        // no query runs.
        if (profile.getFormatFilter() == FormatFilter.NONE || profile.getFormatFilter() == null){
            return;
        }

        Map<String,List<ContentMetaData>> contentMetaData = getContentsMetaData(profile);

        Map<String,List<DataObject>> dataObjectMap = new HashMap<String,List<DataObject>>();
        Map<String,List<ContentMetaData>> contentMetaDataMap = new HashMap<String,List<ContentMetaData>>();

        for (DataObject dataObject: m_datObjects){
            if(RepositoryType.MANAGED == DataObjectUtil.getRepositoryType(dataObject.getIdentity())){
                // The id is resolved through the current session and must match the parent_id
                // strings used as keys in the metadata map.
                String id = getId(dataObject);

                List<ContentMetaData> metaData = null;
                if(null != contentMetaData){
                    metaData =  contentMetaData.get(id);
                }
                // No rows for this id: the object is skipped and left without contents.
                if (metaData == null){
                    dataObject.getContents().clear();
                    continue;
                }
                if (!dataObjectMap.containsKey(id)){
                    dataObjectMap.put(id, new ArrayList<DataObject>());
                }
                // The same instance is added only once, but distinct instances sharing an id are
                // all kept so each receives the content.
                if (!containsSameDataObjectInstance(dataObjectMap.get(id), dataObject)){
                    dataObjectMap.get(id).add(dataObject);
                }
                // contentMetaData.get(id) returns the same list for every object with this id, so
                // repeated puts store the same value.
                contentMetaDataMap.put(id, metaData);
            } else {
                // Non-managed objects bypass the metadata query and are loaded one by one.
                getContentLoader().loadExternalContent(dataObject);
            }
        }
        if (!contentMetaDataMap.isEmpty() ){
            // A single bulk call covers every managed object that had rows, with both maps keyed
            // by the same ids.
            getContentLoader().loadContents(m_repository, dataObjectMap, contentMetaDataMap, m_options);
        }
        // The queue is emptied after loading so the next flush starts from new objects only.
        m_datObjects.clear();
    }

    /**
     * Compares by reference, not equals, so two equal but separate objects both count as
     * different.
     */
    boolean containsSameDataObjectInstance (List<DataObject> dataObjectList, DataObject dataObject){
        for (DataObject object: dataObjectList ) {
            if (object == dataObject){
                return true;
            }
        }
        return false;
    }

    /**
     * Nulls are replaced by defaultValue before equals; for example (null, "x", "x") gives true.
     */
    boolean areObjectsEqual(Object o1, Object o2, Object defaultValue) {

        if(o1 == null){
            o1 = defaultValue;
        }
        if (o2 == null){
            o2 = defaultValue;
        }

        return o1.equals(o2);
    }

    private Map<String,List<ContentMetaData>> getContentsMetaData(
            ContentProfile profile)
            throws DfcOperationException, DfException {

        if (m_session == null) {    // Meaning it's external repository
            return null;
        }
        HashMap<String,List<ContentMetaData>>retval = new HashMap<String,List<ContentMetaData>>();

        String dqlProfile = profileToDql(profile);
        assert (m_datObjects.size() > 0);
        // Counts extra batches: 1000 queued objects give 999 / 490 = 2, so the loop runs for
        // starts 0, 490 and 980, the last batch holding 20 ids; 490 objects give 0 and a single
        // query.
        int iterations = (m_datObjects.size() - 1) / NUMBER_OF_IDS;

        for (int i = 0; i <= iterations; i++) {
            String includedId = "any parent_id in ("
                    + getDataObjectsIds(i * NUMBER_OF_IDS) + ")";
            // Profile conditions follow the id clause so they are ANDed with it, and every batch
            // adds to the same result map.
            runQuery(retval, baseDql(includedId) + dqlProfile);

        }

        return retval;
    }

    private String baseDql(String includedId) throws DfcOperationException {
        // Column order matters, because profileToDql sorts by positions 3 and 6, which here are
        // page and rendition.
        return String.format(
                " select\tr_object_id, " +
                        "       parent_id, " +
                        "       page, " +
                        "       page_modifier, " +
                        "       full_format, " +
                        "       rendition " +
                        "       from dmr_content where  (%s)", includedId);
    }

    private void runQuery(HashMap<String, List<ContentMetaData>> retval,  String q)
            throws DfException {
        // Queries run on the internal session for a typed-data iterator; the iterator is closed in
        // the finally block even when row handling throws.
        ISession s = (ISession)m_session;
        ITypedDataIterator iter = s.query(q, false, false);
        try {
            while (iter.hasNext()) {
                ITypedData tdo = iter.next();
                addRepeatingMetadata(retval, tdo);

            }
        } finally {
            iter.close();
        }
    }

    private String profileToDql(ContentProfile profile) {
        StringBuilder dql = new StringBuilder(200);

        // Each enabled filter adds an "and" clause after the where clause; a negative page number
        // is clamped, so -3 yields " and any page=0".
        if (PageFilter.SPECIFIED == profile.getPageFilter()) {
            dql.append(" and any page=").append(
                    profile.getPageNumber() < 0 ? 0 : profile.getPageNumber());
        }

        if (FormatFilter.SPECIFIED == profile.getFormatFilter()) {
            // The format is matched against full_format, using the like pattern built by
            // getStrCondition.
            dql.append(" and ").append(
                    getStrCondition("full_format", profile.getFormat()));
        }

        if (PageModifierFilter.SPECIFIED == profile.getPageModifierFilter()) {
            dql.append(" and any ").append(
                    getStrCondition("page_modifier", profile.getPageModifier()));

        } else if (PageModifierFilter.SPECIFIEDNULL == profile.getPageModifierFilter()) {
            // SPECIFIEDNULL differs only when the page modifier is empty, where it tests
            // nullstring instead of null.
            dql.append(" and any ").append(
                    getStrCondition("page_modifier", profile.getPageModifier(), true));
        }

        // A rendition clause is added only when an option is set; its value list comes from
        // getRenditionString.
        if (RenditionTypeFilter.SPECIFIED == profile.getRenditionTypeFilter() && profile.getRenditionOption() != null) {
            dql.append(" and rendition in (").append(
                    getRenditionString(profile.getRenditionOption())).append(")");
        }

        // order by page, then rendition
        dql.append(" order by 3, 6");

        return dql.toString();
    }

    public void addContentMetaData(Map<String, List<ContentMetaData>> result,
                                   String id, ContentMetaData metaData) {
        // A list is created on the first row for an id, and later rows append in query order, so
        // within a batch each list follows the sort order.
        List<ContentMetaData> r = result.get(id);
        if(r == null) {
            r = new ArrayList<ContentMetaData>();
            result.put(id, r);
        }

        r.add(metaData);
    }

    private void addRepeatingMetadata(Map<String, List<ContentMetaData>> result,
                                      final ITypedData data) {

        // One content row can list several parents; each gets its own entry. A row with parent_id
        // [A,B] yields one entry keyed A and one keyed B, including parents outside the batch,
        // which flush never looks up.
        int count = data.getValueCount("parent_id");

        for (int i = 0; i < count; ++i) {
            String id = data.getRepeatingString("parent_id", i);

            ContentMetaData metaData = new ContentMetaData(
                    id,
                    getAttributeString(data, "full_format", i),
                    getAttributeInt(data, "page", i),
                    getAttributeString(data, "page_modifier", i),
                    getAttributeInt(data, "rendition", i)
            );

            addContentMetaData(result, id, metaData);
        }
    }

    String getStrCondition(String fieldName, String value) {

        // An empty value matches null, empty or single-space fields; otherwise a like test is
        // used, so % and _ in the value act as wildcards.
        if (value == null || value.length() == 0) {
            return String.format("( (%s is null) OR (%s = '') OR (%s = ' '))", fieldName, fieldName, fieldName);
        }

        // single quotes are doubled to keep the value inside the DQL literal
        return new StringBuilder("(").append(fieldName).append(" like '")
                .append(value.replace("'", "''")).append("')").toString();
    }

    String getStrCondition(String fieldName, String value, Boolean returnNullString) {

        // With returnNullString false this just delegates; with true, only the empty-value case
        // changes.
        if (!returnNullString) return getStrCondition(fieldName, value);
        if (value == null || value.length() == 0) {
            return String.format("( (%s is nullstring) OR (%s = '') OR (%s = ' '))", fieldName, fieldName, fieldName);
        }

        return new StringBuilder("(").append(fieldName).append(" like '")
                .append(value.replace("'", "''")).append("')").toString();
    }

    private StringBuffer getDataObjectsIds(int startPoint) throws DfcOperationException {

        StringBuffer buffer = new StringBuffer(1024);

        // The end is capped at the queue size; with 1000 objects and start 980 it becomes 1000,
        // giving 20 quoted ids separated by commas.
        int endPoint = startPoint + NUMBER_OF_IDS;
        if (endPoint > m_datObjects.size()) {
            endPoint = m_datObjects.size();
        }

        for (int i = startPoint; i < endPoint; ++i) {
            if (buffer.length() > 0) {
                buffer.append(',');
            }
            buffer.append('\'').append(getId(m_datObjects.get(i))).append(
                    '\'');
        }

        return buffer;
    }

    String getId(DataObject dataObject) throws DfcOperationException {
        // Needs the session for managed objects, since the id is resolved against the repository.
        return GetIdUtil.getId(dataObject.getIdentity(), m_session).getId();
    }

    ContentProfile getContentProfile() {
        if (m_profile != null) {
            return m_profile;
        }
        // Cached after the first call; when the options carry no ContentProfile a default one is
        // used.
        m_profile = this.m_options.getProfile(ContentProfile.class);
        if (m_profile == null) {
            m_profile = new ContentProfile();
        }
        return m_profile;
    }

    IContentLoader getContentLoader() {
        if (m_contentLoader != null) {
            return m_contentLoader;
        }
        // Created once from the content profile and reused by later flushes.
        m_contentLoader = ContentLoaderFactory.getInstance().getContentLoader(
                getContentProfile());
        return m_contentLoader;
    }

    private int getAttributeInt(ITypedData typedData, String attrName, int index) {
        // Zero values give 0, a single value is reused for every index, otherwise the value at
        // index is read; page [2] with parent_id [A,B] gives page 2 for both.
        switch (typedData.getValueCount(attrName)) {
            case 0:
                return 0;
            case 1:
                return typedData.getInt(attrName);
            default:
                return typedData.getRepeatingInt(attrName, index);
        }
    }

    private String getAttributeString(ITypedData typedData, String attrName,
                                      int index) {
        // Same rule as getAttributeInt, with an empty string when the attribute has no values.
        switch (typedData.getValueCount(attrName)) {
            case 0:
                return "";
            case 1:
                return typedData.getString(attrName);
            default:
                return typedData.getRepeatingString(attrName, index);
        }
    }

    private String getRenditionString(RenditionOption renditionOption) {
        // Maps the option to rendition values for the in-list; PRIMARY_AND_SERVER becomes "0,1",
        // giving " and rendition in (0,1)".
        String renditionStr = "";
        switch (renditionOption) {
            case CLIENT:
                renditionStr = "2";
                break;
            case SERVER:
                renditionStr = "1";
                break;
            case PRIMARY:
                renditionStr = "0";
                break;
            case CLIENT_AND_SERVER:
                renditionStr = "1,2";
                break;
            case PRIMARY_AND_CLIENT:
                renditionStr = "0,2";
                break;
            case PRIMARY_AND_SERVER:
                renditionStr = "0,1";
                break;
        }
        return renditionStr;
    }
}
