/*
 * Presents the OperationOptions API while keeping no option state of its own: each profile and
 * runtime property is read from and written to an IServiceContext. Each typed profile getter asks
 * the context first, and if nothing is there it creates a default profile, stores it through the
 * matching setter and returns it. Typed setters store a default-constructed profile when handed
 * null. getProperties returns a PropertySetAdapter filled from the context, whose set calls write
 * back into that same context. Because the context is the only store, adapters sharing one
 * context, such as two built on the same thread with the default constructor, see each other's
 * changes.
 */
package com.emc.documentum.fs.services.impl.adapters;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.profiles.CheckinProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CheckoutProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ClusteringProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CopyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CreateProfile;
import com.emc.documentum.fs.datamodel.core.profiles.DeleteProfile;
import com.emc.documentum.fs.datamodel.core.profiles.LifecycleExecutionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.MoveProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.profiles.SearchProfile;
import com.emc.documentum.fs.datamodel.core.profiles.VdmRetrieveProfile;
import com.emc.documentum.fs.datamodel.core.profiles.VdmUpdateProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OperationOptionsAdapter extends OperationOptions
{
    /**
     * Single backing store for profiles and runtime properties. Nothing is cached locally, so
     * every getter reflects the context as it is at the moment of the call.
     */
    IServiceContext m_underlyingcontext;

    /**
     * Binds to the context held for the current thread when there is one, so options set here
     * reach whatever else on this thread uses that context. Otherwise it falls back to a fresh
     * ServiceContextAdapter that nothing else shares.
     */
    public OperationOptionsAdapter()
    {
        if (ThreadLocalContextStorage.get() != null)
        {
            m_underlyingcontext = ThreadLocalContextStorage.get();
        }
        else
        {
            m_underlyingcontext = new ServiceContextAdapter();
        }
    }

    /**
     * The given context is stored without a null check. A null here makes every later getter or
     * setter throw NullPointerException when it dereferences the field.
     */
    public OperationOptionsAdapter(IServiceContext underlyingcontext)
    {
        m_underlyingcontext = underlyingcontext;

    }

    /**
     * Passes hasNext and next straight to the wrapped iterator but refuses remove by throwing
     * RuntimeException. Properties therefore cannot be dropped from a PropertySetAdapter through
     * its iterator. It is static, so it holds no reference to the enclosing adapter.
     */
    static class IteratorWrapper implements Iterator
    {
        Iterator m_iterator;

        public IteratorWrapper(Iterator iterator)
        {
            m_iterator = iterator;
        }

        public boolean hasNext()
        {
            return m_iterator.hasNext();
        }

        public Object next()
        {
            return m_iterator.next();
        }

        public void remove()
        {
            throw new RuntimeException("Don`t use remove method!!!!!!");
        }

    }

    /**
     * Non-static inner class so its overrides can reach m_underlyingcontext. Each set call copies
     * the values into the context as well as into this local set. That keeps the returned set and
     * the context in step for values added through it.
     */
    class PropertySetAdapter extends PropertySet
    {
        @Override
        public <T> Property set(String name, T value)
        {
      
            // Writes to the context first; the context is what later getProperties calls and the
            // service read, while super.set only updates this local copy.
            m_underlyingcontext.setRuntimeProperty(name,value);
            return super.set(name, value);
        }

        @Override
        public void set(Property... props)
        {
            // Each property's name and value are copied into the context one by one before the
            // whole batch is stored locally.
            for (Property p : props)
            {
                m_underlyingcontext.setRuntimeProperty(p.getName(),
                        p.getValueAsObject());
            }
            super.set(props);
        }

        @Override
        public Iterator iterator()
        {
            // Wrapping the parent iterator is what blocks remove for callers iterating this set.
            return new IteratorWrapper(super.iterator());
        }

        /**
         * Stores into the local set only, with no write-through. getProperties uses it to copy the
         * context's own values in without writing them back into the context a second time.
         */
        @SuppressWarnings("unused")
        public void addProperty(Property p)
        {
            super.set(p);
        }

    };

    /**
     * Replaces the runtime properties with an empty PropertySet and installs a fresh default
     * instance of each listed profile in the context. ContentTransferProfile and
     * VdmRetrieveProfile are not in the list, so whatever the context holds for those stays in
     * place.
     */
    @SuppressWarnings("unchecked")
    public void reset()
    {
        this.setProperties(new PropertySet());
        this.setContentProfile(new ContentProfile());
        this.setClusteringProfile(new ClusteringProfile());
        this.setSearchProfile(new SearchProfile());
        this.setPropertyProfile(new PropertyProfile());
        this.setPermissionProfile(new PermissionProfile());
        this.setRelationshipProfile(new RelationshipProfile());
        this.setSchemaProfile(new SchemaProfile());
        this.setDeleteProfile(new DeleteProfile());
        this.setCopyProfile(new CopyProfile());
        this.setMoveProfile(new MoveProfile());
        this.setCheckinProfile(new CheckinProfile()); 
        this.setCheckoutProfile(new CheckoutProfile());
        this.setVdmUpdateProfile(new VdmUpdateProfile());
        this.setLifecycleExecutionProfile(new LifecycleExecutionProfile());
        this.setCreateProfile(new CreateProfile());
    }

    /**
     * Copies another options object into this adapter's context: its property set first, then each
     * of its profiles through setProfile, which skips nulls. A null argument throws
     * NullPointerException on the first call.
     */
    public void initFrom(OperationOptions operationOptions)
    {
        setProperties(operationOptions.getProperties());
        for (Profile p : operationOptions.getProfiles())
        {
            setProfile(p);
        }
    }

    /**
     * Builds a new list on every call from the context's profile iterator. Adding to or removing
     * from the list does not change the context, but the elements are the objects the iterator
     * yields. Unlike the typed getters it creates no defaults, so an empty context gives an empty
     * list.
     */
    @Override
    public List<Profile> getProfiles()
    {
        List<Profile> result = new ArrayList<Profile>();
        for (Iterator iter = m_underlyingcontext.getProfiles(); iter.hasNext();)
        {
            result.add((Profile) iter.next());
        }
        return result;
    }

    /**
     * Lazy pattern shared by every typed getter below. On the first call with no ContentProfile in
     * the context, a new one is created, stored via setContentProfile and returned. A second call
     * then finds it in the context instead of creating another. Callers can therefore rely on a
     * non-null result.
     */
    @Override
    public ContentProfile getContentProfile()
    {
        ContentProfile profile = m_underlyingcontext
                .getProfile(ContentProfile.class);
        if (profile == null)
        {
            profile = new ContentProfile();
            setContentProfile(profile);
        }
        return profile;
    }

    @Override
    public ClusteringProfile getClusteringProfile()
    {
        ClusteringProfile profile = m_underlyingcontext
                .getProfile(ClusteringProfile.class);
        if (profile == null)
        {
            profile = new ClusteringProfile();
            setClusteringProfile(profile);
        }
        return profile;
    }

    @Override
    public SearchProfile getSearchProfile()
    {
        SearchProfile profile = m_underlyingcontext
                .getProfile(SearchProfile.class);
        if (profile == null)
        {
            profile = new SearchProfile();
            setSearchProfile(profile);
        }
        return profile;
    }

    @Override
    public LifecycleExecutionProfile getLifecycleExecutionProfile()
    {
        LifecycleExecutionProfile profile = m_underlyingcontext
                .getProfile(LifecycleExecutionProfile.class);
        if (profile == null)
        {
            profile = new LifecycleExecutionProfile();
            setLifecycleExecutionProfile(profile);
        }
        return profile;
    }

    /**
     * A null argument is replaced by a new LifecycleExecutionProfile, so the context always ends
     * up holding one after this call.
     */
    @Override
    public void setLifecycleExecutionProfile(LifecycleExecutionProfile profile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(profile,
                LifecycleExecutionProfile.class));

    }

    /**
     * Same lazy create-and-store as the other getters; setActivityInfo reads this same slot in the
     * context.
     */
    @Override
    public ContentTransferProfile getContentTransferProfile()
    {
        ContentTransferProfile profile = m_underlyingcontext
                .getProfile(ContentTransferProfile.class);
        if (profile == null)
        {
            profile = new ContentTransferProfile();
            setContentTransferProfile(profile);
        }
        return profile;
    }

    @Override
    public PropertyProfile getPropertyProfile()
    {
        PropertyProfile profile = m_underlyingcontext
                .getProfile(PropertyProfile.class);
        if (profile == null)
        {
            profile = new PropertyProfile();
            setPropertyProfile(profile);
        }
        return profile;
        
    }

    @Override
    public PermissionProfile getPermissionProfile()
    {
        PermissionProfile profile = m_underlyingcontext
                .getProfile(PermissionProfile.class);
        if (profile == null)
        {
            profile = new PermissionProfile();
            setPermissionProfile(profile);
        }
        return profile;

    }

    /**
     * Builds a fresh PropertySetAdapter on each call and fills it once from the context's runtime
     * properties through addProperty, so filling does not write back. Later set calls on the
     * returned set reach the context. Properties added to the context by other code after this
     * call are not added to the set.
     */
    @Override
    public PropertySet getProperties()
    {
        PropertySetAdapter adapter = new PropertySetAdapter();
        Iterator<Property> iter = m_underlyingcontext.getRuntimeProperties();
        while (iter.hasNext())
        {
            adapter.addProperty(iter.next());
        }
        return adapter;
    }

    @Override
    public RelationshipProfile getRelationshipProfile()
    {
        RelationshipProfile profile = m_underlyingcontext
                .getProfile(RelationshipProfile.class);
        if (profile == null)
        {
            profile = new RelationshipProfile();
            setRelationshipProfile(profile);
        }
        return profile;
    }

    @Override
    public SchemaProfile getSchemaProfile()
    {
        SchemaProfile profile = m_underlyingcontext
                .getProfile(SchemaProfile.class);
        if (profile == null)
        {
            profile = new SchemaProfile();
            setSchemaProfile(profile);
        }
        return profile;
    }

    /**
     * Returns p untouched when it is non-null; otherwise it builds a default instance through
     * clazz's no-argument constructor. getConstructor finds public constructors only, so a class
     * lacking a public no-argument one fails with NoSuchMethodException. Any exception thrown by
     * the constructor itself is also wrapped in ServiceInvocationRuntimeException. Example:
     * ensureNotNullProfile(null, CopyProfile.class) returns a new CopyProfile, while a non-null
     * profile comes back as the same reference.
     */
    public <T> T ensureNotNullProfile(T p, Class<T> clazz)
    {
        try
        {
            if (p == null)
            {
                Constructor<T> ctor = clazz.getConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            }
            return p;
        }
        catch (Exception e)
        {
            throw new ServiceInvocationRuntimeException(e);
        }
    }

    /**
     * Like every typed setter, it delegates to the context after ensureNotNullProfile, so passing
     * null resets this profile to its default instead of removing it.
     */
    @Override
    public void setContentProfile(ContentProfile contentProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(contentProfile,
                ContentProfile.class));
    }

    @Override
    public void setClusteringProfile(ClusteringProfile clusteringProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(clusteringProfile,
                ClusteringProfile.class));
    }

    @Override
    public void setSearchProfile(SearchProfile searchProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(searchProfile,
                SearchProfile.class));
    }

    @Override
    public void setContentTransferProfile(
            ContentTransferProfile contentTransferProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(
                contentTransferProfile, ContentTransferProfile.class));
    }

    @Override
    public void setPropertyProfile(PropertyProfile propertyProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(propertyProfile,
                PropertyProfile.class));
    }

    @Override
    public void setPermissionProfile(PermissionProfile permissionProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(permissionProfile,
                PermissionProfile.class));
    }

    /**
     * Hands the set straight to the context. Unlike the profile setters there is no null
     * substitution, so what a null set does depends on the context.
     */
    @Override
    public void setProperties(PropertySet properties)
    {
        m_underlyingcontext.setRuntimeProperties(properties);
    }
    
    
    /**
     * Writes one property straight into the context, the same path PropertySetAdapter.set takes,
     * without building a PropertySet.
     */
    @Override
    public <T> void setOperationProperty(String name,T value)
    {
        m_underlyingcontext.setRuntimeProperty(name, value);
    }

    @Override
    public void setRelationshipProfile(RelationshipProfile relationProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(relationProfile,
                RelationshipProfile.class));
    }

    @Override
    public void setSchemaProfile(SchemaProfile schemaProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(schemaProfile,
                SchemaProfile.class));
    }

    /**
     * Same lazy create-and-store as the other getters, so callers can mutate the returned
     * DeleteProfile without checking for null.
     */
    @Override
    public DeleteProfile getDeleteProfile()
    {
        DeleteProfile profile = m_underlyingcontext
                .getProfile(DeleteProfile.class);
        if (profile == null)
        {
            profile = new DeleteProfile();
            setDeleteProfile(profile);
        }
        return profile;
    }

    @Override
    public void setDeleteProfile(DeleteProfile deleteProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(deleteProfile,
                DeleteProfile.class));
    }

    @Override
    public CopyProfile getCopyProfile()
    {
        CopyProfile profile = m_underlyingcontext
                .getProfile(CopyProfile.class);
        if (profile == null)
        {
            profile = new CopyProfile();
            setCopyProfile(profile);
        }
        return profile;
    }

    @Override
    public void setCopyProfile(CopyProfile copyProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(copyProfile,
                CopyProfile.class));
    }

    @Override
    public MoveProfile getMoveProfile()
    {
        MoveProfile profile = m_underlyingcontext
                .getProfile(MoveProfile.class);
        if (profile == null)
        {
            profile = new MoveProfile();
            setMoveProfile(profile);
        }
        return profile;
    }

    @Override
    public void setMoveProfile(MoveProfile moveProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(moveProfile,
                MoveProfile.class));
    }

    @Override
    public CheckoutProfile getCheckoutProfile()
    {
        CheckoutProfile profile = m_underlyingcontext
                .getProfile(CheckoutProfile.class);
        if (profile == null)
        {
            profile = new CheckoutProfile();
            setCheckoutProfile(profile);
        }
        return profile;
    }

    @Override
    public void setCheckoutProfile(CheckoutProfile checkoutProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(checkoutProfile,
                CheckoutProfile.class));
    }

    @Override
    public CheckinProfile getCheckinProfile()
    {
        CheckinProfile profile = m_underlyingcontext
                .getProfile(CheckinProfile.class);
        if (profile == null)
        {
            profile = new CheckinProfile();
            setCheckinProfile(profile);
        }
        return profile;
    }

    @Override
    public void setCheckinProfile(CheckinProfile checkinProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(checkinProfile,
                CheckinProfile.class));
    }

    /**
     * Like the other typed setters, a null argument stores a default VdmUpdateProfile.
     */
    @Override
    public void setVdmUpdateProfile(VdmUpdateProfile profile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(profile,
                VdmUpdateProfile.class));
    }

    @Override
    public VdmUpdateProfile getVdmUpdateProfile()
    {
        VdmUpdateProfile profile = m_underlyingcontext
                .getProfile(VdmUpdateProfile.class);
        if (profile == null)
        {
            profile = new VdmUpdateProfile();
            setVdmUpdateProfile(profile);
        }
        return profile;
    }

    @Override
    public void setVdmRetrieveProfile(VdmRetrieveProfile profile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(profile,
                VdmRetrieveProfile.class));
    }

    /**
     * The getter and setter for VdmRetrieveProfile follow the same pattern as the others, though
     * reset does not touch this profile.
     */
    @Override
    public VdmRetrieveProfile getVdmRetrieveProfile()
    {
        VdmRetrieveProfile profile = m_underlyingcontext
                .getProfile(VdmRetrieveProfile.class);
        if (profile == null)
        {
            profile = new VdmRetrieveProfile();
            setVdmRetrieveProfile(profile);
        }
        return profile;
    }

    @Override
    public void setCreateProfile(CreateProfile createProfile)
    {
        m_underlyingcontext.setProfile(ensureNotNullProfile(createProfile,
                CreateProfile.class));
    }

    @Override
    public CreateProfile getCreateProfile()
    {
        CreateProfile profile = m_underlyingcontext
                .getProfile(CreateProfile.class);
        if (profile == null)
        {
            profile = new CreateProfile();
            setCreateProfile(profile);
        }
        return profile;
    }

    /**
     * The untyped setter ignores null instead of storing a default, so initFrom can pass any list
     * entry through it safely.
     */
    @Override
    public void setProfile(Profile profile)
    {
        if (profile != null)
        {
            m_underlyingcontext.setProfile(profile);
        }

    }

    /**
     * Reuses the ContentTransferProfile already in the context, or makes a new one if there is
     * none, then sets the activity info on it. The profile is stored back after the change, so a
     * newly created profile reaches the context only through the final setProfile call.
     */
    public void setActivityInfo(ActivityInfo activityInfo)
    {
        ContentTransferProfile profile = m_underlyingcontext
                .getProfile(ContentTransferProfile.class);
        if (profile == null)
        {
            profile = new ContentTransferProfile();
        }
        profile.setActivityInfo(activityInfo);
        m_underlyingcontext.setProfile(profile);

    }
    
    /**
     * Returns exactly the context's own toString; the adapter adds nothing of its own to the text.
     */
    @Override
    public String toString()
    {
        return m_underlyingcontext.toString();
    }

}
