/*
 * Builds a list of Repository descriptions from the local DFC client's docbase map, one per map
 * entry. execute fetches the map and passes it to setContentRepositoryList, which walks it by
 * index. For each entry it collects the servers through getServers and sets fixed capability
 * flags. It also calls checkMinServerVersionCompatibility twice on the entry's server version to
 * derive the two FTDQL flags. Lookup and DFC failures are logged as error events and rethrown as
 * DfcOperationException with one fixed message key, and each helper logs its own count or result
 * with the time elapsed since it started.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfDocbaseMap;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.datamodel.core.query.RepositoryProperty;
import com.emc.documentum.fs.datamodel.core.query.RepositoryType;
import com.emc.documentum.fs.datamodel.core.query.Server;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ListContentRepositoriesAction implements
        IServiceAction<List<Repository>, ObjectUtils.Null, DfcOperationException> {
    public ListContentRepositoriesAction() {
        // No Argument Constructor
    }

    /**
     * Both ResourceLookupException and DfException are handled the same way: an error event with
     * the cause's message, an error log, and a DfcOperationException carrying the key
     * E_FAILED_TO_RETRIEVE_REPOSITORY_LIST with the cause attached.
     */
    @Override
    public List<Repository> execute(ObjectUtils.Null parameter) throws DfcOperationException {
        LOG.debug("ListContentRepositoriesAction");
        long startTime = System.currentTimeMillis();
        try {
            DfClientX clientX = new DfClientX();
            IDfClient client = clientX.getLocalClient();
            IDfDocbaseMap repoMap = client.getDocbaseMap();
            List<Repository> repositories = setContentRepositoryList(repoMap);
            // The success event reports how many repositories were built, so a map with zero
            // entries still succeeds and logs a count of 0.
            DfsEventLogger.logInfoEvent("ListContentReposAction", DfsUtil.getEventData(EventData.State.SUCCESS, "Repository Count : "+repositories.size()), DfsUtil.getDuration(startTime));
            return repositories;
        }catch (ResourceLookupException e) {
            DfsEventLogger.logErrorEvent("ListContentReposAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),null,null, null, DfsUtil.getDuration(startTime));
            LOG.error("POJO RepositoryInquiryService: Failed to retrieve Repository List", e);
            throw new DfcOperationException("E_FAILED_TO_RETRIEVE_REPOSITORY_LIST", e);
        }catch (DfException e) {
            DfsEventLogger.logErrorEvent("ListContentReposAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),null,null, null, DfsUtil.getDuration(startTime));
            LOG.error("POJO RepositoryInquiryService: Failed to retrieve Repository List", e);
            throw new DfcOperationException("E_FAILED_TO_RETRIEVE_REPOSITORY_LIST", e);
        }
    }

    private List<Repository> setContentRepositoryList(final IDfDocbaseMap repoMap) throws DfException, ResourceLookupException {
        long startTime = System.currentTimeMillis();
        Repository newRepository;
        int numRepos = repoMap.getDocbaseCount();
        ArrayList<Repository> repositoryLists = new ArrayList<Repository>(numRepos * 2);
        // The same index i selects the server map, name, description and server version, so each
        // Repository is assembled from one entry of the docbase map.
        for (int i = 0; i < numRepos; i++) {
            newRepository = new Repository();
            IDfTypedObject serverObject = repoMap.getServerMap(i);
            newRepository.setServers(getServers(serverObject));
            newRepository.setName(repoMap.getDocbaseName(i));
            newRepository.setType(RepositoryType.MANAGED);
            RepositoryProperty repoProps = newRepository.getProperties();
            repoProps.setDescription(repoMap.getDocbaseDescription(i));
            repoProps.setHomeUrl(null);
            // These capability values are the same constant strings for every repository; only
            // default login is reported as false.
            repoProps.setAllVersionsCapability(TRUE_STRING);
            repoProps.setDuplicateRemovalCapabilities(TRUE_STRING);
            repoProps.setHiddenObjectsCapability(TRUE_STRING);
            repoProps.setLogicalOrExpressionSetCapability(TRUE_STRING);
            repoProps.setLoginCapability(TRUE_STRING);
            repoProps.setUserLoginCapability(TRUE_STRING);
            repoProps.setDefaultLoginCapability(FALSE_STRING);
            String currentServerVersion = repoMap.getServerVersion(i);
            repoProps.setFTDQLCapability(String.valueOf(checkMinServerVersionCompatibility(currentServerVersion, FTDQL_MINIMAL_SERVER_VERSION)));
            repoProps.setTryFTDQLFirstCapability(String.valueOf(checkMinServerVersionCompatibility(currentServerVersion, TRY_FTDQL_FIRST_MINIMAL_SERVER_VERSION)));
            repositoryLists.add(newRepository);
        }
        DfsEventLogger.logInfoEvent("SetContentRepoList", DfsUtil.getEventData(EventData.State.SUCCESS, "Repository Count : "+repositoryLists.size()), DfsUtil.getDuration(startTime));
        return repositoryLists;
    }

    private static List<Server> getServers(final IDfTypedObject serverObject) throws DfException, ResourceLookupException {
        long startTime = System.currentTimeMillis();
        // The number of values in the repeating attribute r_server_name sets the server count, and
        // the same index reads r_host_name and r_server_version; an entry with no values yields an
        // empty list.
        int serverNumber = serverObject.getValueCount("r_server_name");
        Server server;
        List<Server> servers = new ArrayList<Server>();
        for (int i = 0; i < serverNumber; i++) {
            server = new Server();
            server.setName(serverObject.getRepeatingString("r_server_name", i));
            server.setHostname(serverObject.getRepeatingString("r_host_name", i));
            server.setVersion(serverObject.getRepeatingString("r_server_version", i));
            // i_host_name is read as a single value, so every server from one entry gets the same
            // docbroker.
            server.setDocbroker(serverObject.getString("i_host_name"));
            servers.add(server);
        }
        DfsEventLogger.logDebugEvent("GetServers", DfsUtil.getEventData(EventData.State.SUCCESS, "Server Count : "+servers.size()), DfsUtil.getDuration(startTime));
        return servers;
    }

    /**
     * Compares two version strings token by token, splitting on space, dot, underscore and hyphen,
     * and returns whether currentVersion is at least requiredVersion. A blank current version
     * counts as compatible.
     */
    private boolean checkMinServerVersionCompatibility(final String currentVersion, final String requiredVersion) {
        long startTime = System.currentTimeMillis();
        if (StringUtils.isBlank(currentVersion)) {
            return true;
        }
        StringTokenizer required = new StringTokenizer(requiredVersion, " ._-");
        StringTokenizer current = new StringTokenizer(currentVersion, " ._-");
        boolean isValid = true;
        while ((required.hasMoreTokens()) && (isValid)) {
            if (!current.hasMoreTokens()) {
                isValid = false;
                break;
            }
            String tokenRequired = required.nextToken();
            String tokenCurrent = current.nextToken();
            boolean isRequiredNumeric = false;
            boolean isCurrentNumeric = false;
            int numberRequired = 0;
            int numberCurrent = 0;
            // A token that is not an integer, or one too large for an int, is treated as text.
            try {
                numberRequired = Integer.parseInt(tokenRequired);
                isRequiredNumeric = true;
            } catch (NumberFormatException ignored) {
                //IGNORED
            }
            try {
                numberCurrent = Integer.parseInt(tokenCurrent);
                isCurrentNumeric = true;
            } catch (NumberFormatException ignored) {
                //IGNORED
            }
            if (isRequiredNumeric && isCurrentNumeric) {
                if (numberRequired > numberCurrent) {
                    isValid = false;
                } else {
                    if (numberRequired < numberCurrent) {
                        break;
                    }
                }
            } else {
                // A numeric required token against a text current token fails; a text required
                // token against a numeric current token passes.
                if (isRequiredNumeric && !isCurrentNumeric) {
                    isValid = false;
                } else {
                    if ((!isRequiredNumeric) && (isCurrentNumeric)) {
                        break;
                    } else {
                        // Both tokens text: the comparison is lexicographic, and an equal text
                        // token ends the loop as a pass rather than checking later tokens.
                        if (tokenRequired.compareTo(tokenCurrent) > 0) {
                            isValid = false;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        DfsEventLogger.logDebugEvent("CheckMinServerVersionCompatibility", DfsUtil.getEventData(EventData.State.SUCCESS, "IsValid : "+String.valueOf(isValid)), DfsUtil.getDuration(startTime));
        return isValid;
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(ListContentRepositoriesAction.class);

    /**
     * These are the minimum server versions for the FTDQL flag and the try-FTDQL-first flag, in
     * the format parsed by checkMinServerVersionCompatibility.
     */
    private static final String FTDQL_MINIMAL_SERVER_VERSION = "5.3.0.95";
    private static final String TRY_FTDQL_FIRST_MINIMAL_SERVER_VERSION = "5.3.0.400";
    /**
     * Capability properties take strings, so the booleans are passed as "true" and "false".
     */
    private static final String TRUE_STRING = "true";
    private static final String FALSE_STRING = "false";
}
