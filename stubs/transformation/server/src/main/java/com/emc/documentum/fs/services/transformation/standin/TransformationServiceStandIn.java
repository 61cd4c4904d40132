// Stand-in for the transformation server's TransformationService: jobs on the repository's documents, carried out at once.
package com.emc.documentum.fs.services.transformation.standin;

import com.documentum.fc.client.DfIdNotFoundException;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.transformation.FileTargetInfo;
import com.emc.documentum.fs.datamodel.transformation.JobFilter;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileFormatPair;
import com.emc.documentum.fs.datamodel.transformation.RepositoryTargetInfo;
import com.emc.documentum.fs.services.transformation.TransformationServicePort;
import com.emc.documentum.fs.services.transformation.TransformationServiceException_Exception;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import javax.jws.HandlerChain;
import javax.jws.WebService;

/**
 * A job is a cts_job object (source_id, profile_name, target_format, page_modifier, user_name, job_status,
 * error_details, added_time, completed_time, target_size). Adding a job carries it out at once: the source
 * document's primary content, whose format must be a source format of the profile, is transformed and stored as a
 * rendition of the document in the target format with the profile's name as page modifier; the job is then
 * Completed, or Failed with its error details. transformJob does the same in real time, on the ticket's source
 * content or document, and hands the result back as content instead of storing it. cleanUpJobs is not carried out.
 */
@WebService(endpointInterface = "com.emc.documentum.fs.services.transformation.TransformationServicePort",
        serviceName = "TransformationService", portName = "TransformationServicePort",
        targetNamespace = "http://transformation.services.fs.documentum.emc.com")
@HandlerChain(file = "/com/emc/documentum/fs/services/core/authorized-service-handler-chain.xml")
public class TransformationServiceStandIn extends StandInEndpoint implements TransformationServicePort {

    private static final String COMPLETED = "Completed";
    private static final String FAILED = "Failed";

    public ObjectIdentity addJob(JobTicket jobTicket) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            return addJob(session, jobTicket);
        } finally {
            end(session);
        }
    }

    public ObjectIdentity importAndAddJob(DataPackage sourceObjects, JobTicket jobTicket) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            // Only the package's first data object and its first content are imported. Any further
            // objects or contents in the package are ignored.
            DataObject source = sourceObjects.getDataObjects().get(0);
            IDfSysObject document = (IDfSysObject) session.newObject(source.getType() == null ? "dm_document" : source.getType());
            if (source.getProperties().get("object_name") != null) {
                document.setString("object_name", source.getProperties().get("object_name").getValueAsString());
            }
            Content content = source.getContents().get(0);
            File file = File.createTempFile("cts-import", ".bin");
            try {
                Files.write(file.toPath(), content.getAsByteArray());
                document.setFileEx(file.getPath(), content.getFormat(), 0, null);
                document.save();
            } finally {
                file.delete();
            }
            jobTicket.setSourceObjectId(document.getObjectId().getId());
            return addJob(session, jobTicket);
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } catch (IOException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    public JobInfo getJobInfo(ObjectIdentity jobId) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            IDfPersistentObject job = job(session, jobId);
            JobInfo info = new JobInfo();
            info.setJobId(jobId.getValueAsString());
            info.setSourceObjectId(job.getId("source_id").getId());
            info.setProfileName(job.getString("profile_name"));
            info.setUserName(job.getString("user_name"));
            info.setJobStatus(job.getString("job_status"));
            info.setJobErrorDetails(job.getString("error_details"));
            info.setQueueItemAddedTime(job.getTime("added_time").getDate());
            info.setTransCompletedTime(job.getTime("completed_time").getDate());
            // A fixed name is reported here, not the name of a running transformation server.
            info.setCTSServerName("transformation server stand-in");
            if (COMPLETED.equals(job.getString("job_status"))) {
                RepositoryTargetInfo target = new RepositoryTargetInfo();
                target.setTargetId(job.getId("source_id").getId());
                target.setDfType(session.getObject(job.getId("source_id")).getType().getName());
                target.setTargetFormat(job.getString("target_format"));
                target.setTargetPageModifier(job.getString("page_modifier"));
                target.setProfileName(job.getString("profile_name"));
                target.setTargetFileSize(job.getInt("target_size"));
                info.setRepositoryTargetInfos(Collections.singletonList(target));
            }
            return info;
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    public boolean deleteJob(ObjectIdentity jobId) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            job(session, jobId).destroy();
            return true;
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    public boolean cleanUpJobs(JobFilter dateFilter) throws TransformationServiceException_Exception {
        throw unsupported("cleanUpJobs");
    }

    public JobInfo transformJob(JobTicket jobTicket) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            Profile profile = profile(session, jobTicket);
            byte[] source;
            String sourceFormat;
            // Only the ticket's first source content is transformed, and any others are ignored.
            // If the ticket has no source contents, the source document's primary content is read
            // in its own format.
            if (jobTicket.getSourceContents() != null && !jobTicket.getSourceContents().isEmpty()) {
                Content content = jobTicket.getSourceContents().get(0).getSourceFileContent();
                source = content.getAsByteArray();
                sourceFormat = content.getFormat();
            } else {
                IDfSysObject document = (IDfSysObject) session.getObject(new DfId(jobTicket.getSourceObjectId()));
                sourceFormat = document.getContentType();
                source = document.getContentEx(sourceFormat, 0).readAllBytes();
            }
            String targetFormat = targetFormat(profile, sourceFormat, jobTicket.getTargetFormat());
            byte[] result = TransformationServer.transform(profile.getName(), source);
            FileTargetInfo target = new FileTargetInfo();
            target.setTargetContent(new BinaryContent(result, targetFormat));
            JobInfo info = new JobInfo();
            info.setSourceObjectId(jobTicket.getSourceObjectId());
            info.setSourceFormat(sourceFormat);
            info.setProfileName(profile.getName());
            info.setUserName(session.getLoginUserName());
            info.setJobStatus(COMPLETED);
            info.setTransCompletedTime(new Date());
            info.setFileTargetInfos(Collections.singletonList(target));
            return info;
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    private ObjectIdentity addJob(IDfSession session, JobTicket ticket) throws TransformationServiceException_Exception {
        try {
            Profile profile = profile(session, ticket);
            IDfId sourceId = new DfId(ticket.getSourceObjectId());
            IDfPersistentObject job = session.newObject(TransformationServer.JOB_TYPE);
            job.setId("source_id", sourceId);
            job.setString("profile_name", profile.getName());
            job.setString("page_modifier", ticket.getTargetPageModifier() == null ? profile.getName() : ticket.getTargetPageModifier());
            job.setString("user_name", session.getLoginUserName());
            job.setTime("added_time", new DfTime(new Date()));
            try {
                IDfSysObject document = (IDfSysObject) session.getObject(sourceId);
                String sourceFormat = document.getContentType();
                String targetFormat = targetFormat(profile, sourceFormat, ticket.getTargetFormat());
                job.setString("target_format", targetFormat);
                byte[] result = TransformationServer.transform(profile.getName(), document.getContentEx(sourceFormat, 0).readAllBytes());
                File file = File.createTempFile("cts-target", ".bin");
                try {
                    Files.write(file.toPath(), result);
                    document.addRenditionEx2(file.getPath(), targetFormat, 0, job.getString("page_modifier"), null, false, false, false);
                    document.save();
                } finally {
                    file.delete();
                }
                job.setInt("target_size", result.length);
                job.setString("job_status", COMPLETED);
            } catch (Exception e) {
                job.setString("job_status", FAILED);
                job.setString("error_details", e.getMessage());
            }
            job.setTime("completed_time", new DfTime(new Date()));
            job.save();
            return new ObjectIdentity(new ObjectId(job.getObjectId().getId()), session.getDocbaseName());
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        }
    }

    private static Profile profile(IDfSession session, JobTicket ticket) throws DfException, TransformationServiceException_Exception {
        if (ticket.getProfile() == null || ticket.getProfile().getName() == null) {
            throw fault("E_TRANSFORMATION_PROFILE_NOT_FOUND", null, null, session.getDocbaseName());
        }
        return ProfileServiceStandIn.profile(session, session.getDocbaseName(), ticket.getProfile().getName());
    }

    /** The wanted target format (or the first one) of the profile's pair for the source format. */
    private static String targetFormat(Profile profile, String sourceFormat, String wanted) throws TransformationServiceException_Exception {
        for (ProfileFormatPair pair : profile.getFormatPairs()) {
            if (pair.getSourceFormat().equals(sourceFormat) && (wanted == null || pair.getTargetFormats().contains(wanted))) {
                return wanted == null ? pair.getTargetFormats().get(0) : wanted;
            }
        }
        throw fault("E_TRANSFORMATION_FORMAT_NOT_SUPPORTED", null, profile.getName(), sourceFormat, wanted);
    }

    private static IDfPersistentObject job(IDfSession session, ObjectIdentity jobId) throws DfException, TransformationServiceException_Exception {
        IDfPersistentObject job;
        try {
            job = session.getObject(new DfId(jobId.getValueAsString()));
        } catch (DfIdNotFoundException e) {
            throw fault("E_TRANSFORMATION_JOB_NOT_FOUND", e, jobId.getValueAsString());
        }
        if (!job.getType().isTypeOf(TransformationServer.JOB_TYPE)) {
            throw fault("E_TRANSFORMATION_JOB_NOT_FOUND", null, jobId.getValueAsString());
        }
        return job;
    }
}
