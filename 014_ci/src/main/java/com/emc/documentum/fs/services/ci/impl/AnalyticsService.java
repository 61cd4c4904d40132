/*
 * Runs content-intelligence metadata suggestion over a set of repository objects and returns one
 * AnalyticsResult per input identity, in input order. It logs start, end or failure events with
 * the elapsed time under the ANALYTIC category. The CI service is obtained through the DFC local
 * client and the DFS session manager. Each checked CI, DFC or resource-lookup failure is mapped to
 * a CIServiceException with its own message key.
 */
package com.emc.documentum.fs.services.ci.impl;

import com.documentum.ci.CiException;
import com.documentum.ci.ICiService;
import com.documentum.ci.IDocProcessor;
import com.documentum.ci.IMetadataSet;
import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;
import com.emc.documentum.fs.datamodel.ci.AnalyticsResultFactory;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.ci.CIServiceException;

import java.util.ArrayList;
import java.util.List;

@DfsPojoService(targetNamespace = "http://ci.services.fs.documentum.emc.com/")
public class AnalyticsService {

    private static final IDfsLogger LOG = DfsLogger.getLogger(AnalyticsService.class);

    /**
     * An empty identity set yields an empty list and still logs the END event. On any caught
     * failure no partial results are returned, and the request arguments are passed into the
     * exception as message parameters.
     */
    public List<AnalyticsResult> analyze(ObjectIdentitySet sourceObjects, OperationOptions options) throws CIServiceException {

        List<AnalyticsResult> classificationresults = new ArrayList<AnalyticsResult>();
        DfsEventLogger.setEventCategory(DfsEventCategory.ANALYTIC);
        DfsEventLogger.logInfoEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        // Taken after the START event, so the logged durations cover the service lookup and all
        // per-object work.
        long startTime = System.currentTimeMillis();
        try {
            IDfClient dfClient = DfClient.getLocalClient();
            IDfSessionManager sessionMgr = DfcSessionManager.getSessionManager();
            ICiService ciService = (ICiService) dfClient.newService(ICiService.class.getName(), sessionMgr);
            AnalyticsResultFactory resultFactory = new AnalyticsResultFactory();

            List<ObjectIdentity> identities = sourceObjects.getIdentities();

            for (ObjectIdentity identity : identities) {
                // Initialized again for each identity with that identity's repository name, while
                // the same service instance is reused across all of them.
                ciService.initialize(identity.getRepositoryName());
                IDocProcessor docProcessor = ciService.getDocProcessor();
                // The cast requires each identity's value to be an ObjectId. Its id string becomes
                // the DfId passed to suggestMetadata.
                ObjectId oi = (ObjectId) identity.getValue();

                // Passes null as the second argument and "production" as the third. The returned
                // metadata set and the identity together build the result.
                IMetadataSet metadataSet = docProcessor.suggestMetadata(new DfId(oi.getId()), null, "production");
                AnalyticsResult result = resultFactory.createClassificationResult(metadataSet, identity);
                classificationresults.add(result);
            }
            DfsEventLogger.logInfoEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        } catch (CiException e) {
            if (LOG.isDebugEnabled()) LOG.debug("Error during suggestMetadata call or AnalyticsResult creation.");
            DfsEventLogger.logErrorEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw new CIServiceException("E_ANALYTICS_SERVICE_ANALYZE_CI_EXCEPTION", e, new Object[]{sourceObjects, options});
        } catch (DfServiceException e) {
            if (LOG.isDebugEnabled()) LOG.debug("Error during suggestMetadata call or AnalyticsResult creation.");
            DfsEventLogger.logErrorEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw new CIServiceException("E_ANALYTICS_SERVICE_ANALYZE_DF_SERVICE_EXCEPTION", e, new Object[]{sourceObjects, options});
        } catch (DfException e) {
            if (LOG.isDebugEnabled()) LOG.debug("Error during suggestMetadata call or AnalyticsResult creation.");
            DfsEventLogger.logErrorEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw new CIServiceException("E_ANALYTICS_SERVICE_ANALYZE_DF_EXCEPTION", e, new Object[]{sourceObjects, options});
        } catch (ResourceLookupException e) {
            if (LOG.isDebugEnabled()) LOG.debug("Error during suggestMetadata call or AnalyticsResult creation.");
            DfsEventLogger.logErrorEvent("AnalyzeOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw new CIServiceException("E_ANALYTICS_SERVICE_ANALYZE_RESOURCE_LOOKUP_EXCEPTION", e, new Object[]{sourceObjects, options});
        }
        return classificationresults;
    }
}
