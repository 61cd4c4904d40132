/*
 * Checks how ServiceContextAdapter.mergeDelta folds a delta ServiceContext into the registered
 * one. A repository identity replaces only the identity with the same repository and user, an SSO
 * identity replaces every existing SSO identity, and a profile replaces the one of the same class.
 * Each test wraps a registered context in the adapter, merges a delta, and then reads the
 * adapter's identity list or profiles.
 */
package com.emc.documentum.fs.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.datamodel.core.profiles.CheckoutProfile;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The server merges the delta a client sends into the registered context: one identity per
 * repository and user, one SSO identity, one profile per class.
 */
public class ServiceContextMergeTest {

    /**
     * Copies the adapter's identity list, so the assertions work on a snapshot that supports
     * indexing.
     */
    private static List<Identity> identities(ServiceContextAdapter adapter) {
        return new ArrayList<Identity>(adapter.getIdentityList());
    }

    @Test
    public void deltaIdentityReplacesSameRepositoryAndUserOnly() {
        ServiceContext registered = new ServiceContext();
        // The null last argument is the domain. Two users in the same repository let the test show
        // that only the matching user is replaced.
        registered.getIdentities().add(new RepositoryIdentity("repo", "alice", "old", null));
        registered.getIdentities().add(new RepositoryIdentity("repo", "bob", "pw", null));
        ServiceContextAdapter adapter = new ServiceContextAdapter(registered);

        ServiceContext delta = new ServiceContext();
        RepositoryIdentity newAlice = new RepositoryIdentity("repo", "alice", "new", null);
        delta.getIdentities().add(newAlice);
        adapter.mergeDelta(delta);

        List<Identity> merged = identities(adapter);
        // Two identities registered and one in the delta still give 2, not 3, so the old entry for
        // the same repository and user was removed.
        assertEquals(2, merged.size());
        assertTrue(merged.contains(newAlice));
        for (Identity identity : merged) {
            RepositoryIdentity repository = (RepositoryIdentity) identity;
            // Only the matching user's password is checked, and it must be the one from the delta.
            if ("alice".equals(repository.getUserName())) {
                assertEquals("new", repository.getPassword());
            }
        }
    }

    @Test
    public void deltaSsoIdentityReplacesEverySsoIdentity() {
        ServiceContext registered = new ServiceContext();
        registered.getIdentities().add(new SsoIdentity("alice", "t1"));
        registered.getIdentities().add(new SsoIdentity("bob", "t2"));
        registered.getIdentities().add(new RepositoryIdentity("repo", "carol", "pw", null));
        ServiceContextAdapter adapter = new ServiceContextAdapter(registered);

        ServiceContext delta = new ServiceContext();
        SsoIdentity dave = new SsoIdentity("dave", "t3");
        delta.getIdentities().add(dave);
        adapter.mergeDelta(delta);

        List<Identity> merged = identities(adapter);
        // Three registered identities, minus both SSO ones, plus the delta's SSO identity give 2.
        assertEquals(2, merged.size());
        assertTrue(merged.contains(dave));
        // With two entries, one of them the delta's SSO identity, index 0 holding the repository
        // identity means the new SSO identity is placed after the entry that stays.
        assertTrue(merged.get(0) instanceof RepositoryIdentity);
    }

    @Test
    public void deltaProfileReplacesProfileOfSameClass() {
        ServiceContextAdapter adapter = new ServiceContextAdapter(new ServiceContext());
        // The registered profile is set on the adapter directly rather than put into the wrapped
        // context.
        adapter.setProfile(new CheckoutProfile(false));

        ServiceContext delta = new ServiceContext();
        CheckoutProfile rootOnly = new CheckoutProfile(true);
        delta.getProfiles().add(rootOnly);
        adapter.mergeDelta(delta);

        // A count of one means the delta's CheckoutProfile replaced the earlier one instead of
        // sitting beside it, and assertSame requires the very instance from the delta.
        assertEquals(1, adapter.getProfileCount());
        assertSame(rootOnly, adapter.getProfile(CheckoutProfile.class));
    }
}
