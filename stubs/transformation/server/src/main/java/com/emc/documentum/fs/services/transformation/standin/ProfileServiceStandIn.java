// Stand-in for the transformation server's ProfileService: the profiles are dm_cts_profile objects of the repository.
package com.emc.documentum.fs.services.transformation.standin;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileParamFile;
import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;
import com.emc.documentum.fs.services.transformation.ProfileServicePort;
import com.emc.documentum.fs.services.transformation.TransformationServiceException_Exception;

import java.util.ArrayList;
import java.util.List;

import javax.jws.HandlerChain;
import javax.jws.WebService;

/**
 * A profile: object_name, title (label), subject (description), the filters as repeating filter_name /
 * filter_value pairs and the format pairs as repeating source_format / target_format. Profiles are read, not
 * written: a request's criteria are not applied, and adding, updating and removing profiles is not carried out.
 */
@WebService(endpointInterface = "com.emc.documentum.fs.services.transformation.ProfileServicePort",
        serviceName = "ProfileService", portName = "ProfileServicePort",
        targetNamespace = "http://transformation.services.fs.documentum.emc.com")
@HandlerChain(file = "/com/emc/documentum/fs/services/core/authorized-service-handler-chain.xml")
public class ProfileServiceStandIn extends StandInEndpoint implements ProfileServicePort {

    public List<Profile> getProfiles(String repository, ProfileRequest theRequest) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            // The profiles are read from the repository of the request's service context, not from
            // the repository argument. That argument only names the repository in each profile's
            // identity, and the request's criteria are not applied.
            return profiles(session, repository);
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    public Profile getProfileById(ObjectIdentity profileId) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            IDfPersistentObject object = session.getObject(new DfId(profileId.getValueAsString()));
            if (!object.getType().isTypeOf(TransformationServer.PROFILE_TYPE)) {
                throw fault("E_TRANSFORMATION_PROFILE_NOT_FOUND", null, profileId.getValueAsString(), profileId.getRepositoryName());
            }
            return profile(object, profileId.getRepositoryName());
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_PROFILE_NOT_FOUND", e, profileId.getValueAsString(), profileId.getRepositoryName());
        } finally {
            end(session);
        }
    }

    public Profile getProfileByName(String repository, String profileName) throws TransformationServiceException_Exception {
        IDfSession session = begin();
        try {
            // As in getProfiles, the repository argument only names the repository in the result.
            // The name is looked up among the session repository's profiles.
            return profile(session, repository, profileName);
        } catch (DfException e) {
            throw fault("E_TRANSFORMATION_FAILED", e, e.getMessage());
        } finally {
            end(session);
        }
    }

    public void removeProfile(ObjectIdentity profileId, boolean allVersions, boolean safeRemove) throws TransformationServiceException_Exception {
        throw unsupported("removeProfile");
    }

    public ObjectIdentity addProfile(Profile theProfile, ObjectLocation location) throws TransformationServiceException_Exception {
        throw unsupported("addProfile");
    }

    public ObjectIdentity updateProfile(Profile theProfile, int version) throws TransformationServiceException_Exception {
        throw unsupported("updateProfile");
    }

    public List<ObjectIdentity> addProfiles(List<ProfileParamFile> theParamFiles, String repository) throws TransformationServiceException_Exception {
        throw unsupported("addProfiles");
    }

    static List<Profile> profiles(IDfSession session, String repository) throws DfException {
        List<Profile> profiles = new ArrayList<Profile>();
        IDfCollection rows = new DfQuery("select r_object_id from " + TransformationServer.PROFILE_TYPE + " order by object_name").execute(session, 0);
        try {
            while (rows.next()) {
                profiles.add(profile(session.getObject(rows.getId("r_object_id")), repository));
            }
        } finally {
            rows.close();
        }
        return profiles;
    }

    /** The profile of that name, or the fault E_TRANSFORMATION_PROFILE_NOT_FOUND. */
    static Profile profile(IDfSession session, String repository, String name) throws DfException, TransformationServiceException_Exception {
        for (Profile profile : profiles(session, repository)) {
            if (profile.getName().equals(name)) {
                return profile;
            }
        }
        throw fault("E_TRANSFORMATION_PROFILE_NOT_FOUND", null, name, repository);
    }

    private static Profile profile(IDfPersistentObject object, String repository) throws DfException {
        Profile profile = new Profile();
        profile.setProfileId(new ObjectIdentity(new ObjectId(object.getObjectId().getId()), repository));
        profile.setName(object.getString("object_name"));
        profile.setLabel(object.getString("title"));
        profile.setDescription(object.getString("subject"));
        for (int i = 0; i < object.getValueCount("filter_name"); i++) {
            profile.addProfileFilter(object.getRepeatingString("filter_name", i), object.getRepeatingString("filter_value", i));
        }
        for (int i = 0; i < object.getValueCount("source_format"); i++) {
            profile.addFormatPair(object.getRepeatingString("source_format", i), object.getRepeatingString("target_format", i));
        }
        return profile;
    }
}
