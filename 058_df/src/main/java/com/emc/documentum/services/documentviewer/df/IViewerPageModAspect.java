package com.emc.documentum.services.documentviewer.df;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

/*
 This interface is for the "dmc_viewer_pagemod_aspect" aspect
*/
public interface IViewerPageModAspect {

    /**
     * The operation attribute holds one of these three values. The choice decides how
     * pageBaseIndex is read: extract uses the original base page index, inclusive, while delete
     * and reorder use the index of the cached pages.
     */
    final static String DELETE_OPERATION   =  "delete";
    final static String REORDER_OPERATION  =  "reorder";
    final static String EXTRACT_OPERATION  =  "extract";

    /**
     * Fully qualified attribute names: the aspect name, a dot, then the attribute. Renaming the
     * aspect means changing every prefix here too.
     */
    final static String PARENT_OBJECT_ID   =   "dmc_viewer_pagemod_aspect.parent_object_id";
    final static String PAGE_PATTERN       =   "dmc_viewer_pagemod_aspect.page_pattern";
    final static String PAGE_COUNT         =   "dmc_viewer_pagemod_aspect.page_count";
    final static String OPERATION          =   "dmc_viewer_pagemod_aspect.operation";
    /**
     * Bare aspect name, which must match the prefix of the attribute constants above.
     */
    final static String PAGE_MOD_ASPECT    =   "dmc_viewer_pagemod_aspect";

    /**
     * Get number of pages in the parent object when this aspect is created
     * @return page count
     * @throws com.documentum.fc.common.DfException
     */
    int getDocPageCount() throws DfException;
    /**
     * Set number of pages in the parent object when this aspect is created
     */
    void setDocPageCount(int pageCount) throws DfException;

    /**
     * Get the parent object id of the page generator that creates this aspect
     * @return The parent object's id
     * @throws DfException
     */
    IDfId getParentObjectId() throws DfException;

    /**
     * Set the parent object id of the page generator that creates this aspect
     * @param parentId
     * @throws com.documentum.fc.common.DfException
     */
    void setParentObjectId(IDfId parentId) throws DfException;
    /**
     * Get the page index of the original content to be used as source of this operation
     * @param pageBaseIndex:
     *          The base page index that this page pattern applies to.
     *          For extract operation, it is the original base page index(inclusive)
     *          For delete and reorder, it is the index of the cached pages
     * @return The pattern representing the page index of the original content
     * to be used as source of this operation
     * @throws com.documentum.fc.common.DfException
     */
    String getPagePattern(int pageBaseIndex) throws DfException;

    /**
     * Set the page pattern of the content to be used as source of this operation
     * @param pattern
     * @param pageBaseIndex:
     *          The base page index that this page pattern applies to.
     *          For extract operation, it is the original base page index(inclusive)
     *          For delete and reorder, it is the index of the cached pages
     * @throws DfException
     */
    void setPagePattern(String pattern, int pageBaseIndex) throws DfException;

    /**
     * Get the page operation that is applied to the parent object
     * @return The page operation
     * @throws DfException
     */
    String getOperation() throws DfException;

    /**
     * Set the operation being applied to the parent object
     * @param operation
     * @throws DfException
     */
    void setOperation(String operation) throws DfException;

}
