package com.emc.documentum.fs.rt.impl;

import com.documentum.operations.contentpackage.IDfServerFile;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.FileContent;

import java.util.Collection;

import javax.servlet.http.Cookie;

/**
 * Facade for transferring content files between client and ACS using UCF.
 */
public interface IUcfUtil {
    /**
     * Create UCF <code>ActivityInfo</code> object for current Activity
     *
     * @param activityTitle current activity/service
     * @return created <code>ActivityInfo</code> object
     */
    public ActivityInfo createActivityInfo(String acsServerUrl, Collection<Cookie> cookies, String activityTitle) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Upload content file onto ACS using UCF
     */
    public void uploadFile(FileContent content) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Upload file onto ACS using UCF with current ActivityInfo
     *
     * @param fileUrl the URL of the file on client to be uploaded
     * @return ServerPath of the file uploaded, which is represented as <code>URL</code>, to be resolved on ACS server
     */
    public String uploadFile(String fileUrl) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Upload file onto ACS using UCF in a specified ActivityInfo
     *
     * @param fileUrl the URL of the file on client to be uploaded
     * @param useAI   the <code>ActivityInfo</code> object which current upload manages with
     * @return ServerPath of the file uploaded, which is represented as <code>URL</code>, to be resolved on ACS server
     */
    public String uploadFile(String fileUrl, ActivityInfo useAI) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Download file from ACS using UCF with current ActivityInfo
     *
     * @param acsServerPath the URL of the content file on ACS, represented as <code>URL</code>, to be resolved on ACS server
     * @return ClientPath of the file downloaded, which is represented as <code>URL</code>, to be resolved on client side
     */
    public String downloadFile(String acsServerPath) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Download file from ACS using UCF in a specified ActivityInfo
     *
     * @param acsServerPath the URL of the content file on ACS, represented as <code>URL</code>, to be resolved on ACS server
     * @param useAI         the <code>ActivityInfo</code> object which current download manages with
     * @return ClientPath of the file downloaded, which is represented as <code>URL</code>, to be resolved on client side
     */
    public String downloadFile(String acsServerPath, ActivityInfo useAI) throws com.emc.documentum.fs.rt.ServiceInvocationException;

    /**
     * Download file from ACS using UCF in a specified ActivityInfo
     *
     * @param acsServerPath the URL of the content file on ACS, represented as <code>URL</code>, to be resolved on ACS server
     * @param useAI         the <code>ActivityInfo</code> object which current download manages with
     * @return ClientPath of the file downloaded, which is represented as <code>IDfServerFile</code>
     */
    public IDfServerFile downloadFile(String acsServerPath, ActivityInfo useAI, boolean retrieveMd5) throws com.emc.documentum.fs.rt.ServiceInvocationException;

}
