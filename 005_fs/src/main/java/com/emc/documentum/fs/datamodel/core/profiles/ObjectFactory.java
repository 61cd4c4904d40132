package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The object factory for this package provides generators for the concrete profile classes. The JAXB framework
 * defines this generator framework.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link ClusteringProfile}
     * 
     */
    public ClusteringProfile createClusteringProfile() {
        // Every method returns a fresh instance from the no-arg constructor, so a factory-made
        // profile carries exactly that constructor's defaults.
        return new ClusteringProfile();
    }

    /**
     * Create an instance of {@link RichTextProfile}
     * 
     */
    public RichTextProfile createRichTextProfile() {
        return new RichTextProfile();
    }

    /**
     * Create an instance of {@link LifecycleExecutionProfile}
     * 
     */
    public LifecycleExecutionProfile createLifecycleExecutionProfile() {
        // All three lifecycle flags start false.
        return new LifecycleExecutionProfile();
    }

    /**
     * Create an instance of {@link RelationshipProfile}
     * 
     */
    public RelationshipProfile createRelationshipProfile() {
        return new RelationshipProfile();
    }

    /**
     * Create an instance of {@link VdmUpdateProfile}
     * 
     */
    public VdmUpdateProfile createVdmUpdateProfile() {
        return new VdmUpdateProfile();
    }

    /**
     * Create an instance of {@link SchemaProfile}
     * 
     */
    public SchemaProfile createSchemaProfile() {
        return new SchemaProfile();
    }

    /**
     * Create an instance of {@link CheckoutProfile}
     * 
     */
    public CheckoutProfile createCheckoutProfile() {
        return new CheckoutProfile();
    }

    /**
     * Create an instance of {@link PropertyProfile}
     * 
     */
    public PropertyProfile createPropertyProfile() {
        return new PropertyProfile();
    }

    /**
     * Create an instance of {@link SearchProfile}
     * 
     */
    public SearchProfile createSearchProfile() {
        return new SearchProfile();
    }

    /**
     * Create an instance of {@link MoveProfile}
     * 
     */
    public MoveProfile createMoveProfile() {
        // The non-current flag starts false.
        return new MoveProfile();
    }

    /**
     * Create an instance of {@link DeleteProfile}
     * 
     */
    public DeleteProfile createDeleteProfile() {
        // The version strategy starts null and reads back as ALL_VERSIONS. All delete flags start
        // false.
        return new DeleteProfile();
    }

    /**
     * Create an instance of {@link CopyProfile}
     * 
     */
    public CopyProfile createCopyProfile() {
        return new CopyProfile();
    }

    /**
     * Create an instance of {@link ContentTransferProfile}
     * 
     */
    public ContentTransferProfile createContentTransferProfile() {
        return new ContentTransferProfile();
    }

    /**
     * Create an instance of {@link CheckinProfile}
     * 
     */
    public CheckinProfile createCheckinProfile() {
        return new CheckinProfile();
    }

    /**
     * Create an instance of {@link VdmRetrieveProfile}
     * 
     */
    public VdmRetrieveProfile createVdmRetrieveProfile() {
        return new VdmRetrieveProfile();
    }

    /**
     * Create an instance of {@link CreateProfile}
     * 
     */
    public CreateProfile createCreateProfile() {
        // The label list stays null until getDocumentLabels is first called.
        return new CreateProfile();
    }

    /**
     * Create an instance of {@link PermissionProfile}
     * 
     */
    public PermissionProfile createPermissionProfile() {
        // The filter starts as NONE, so a profile made here returns no permissions until the
        // filter is changed.
        return new PermissionProfile();
    }

    /**
     * Create an instance of {@link ContentProfile}
     * 
     */
    public ContentProfile createContentProfile() {
        return new ContentProfile();
    }

}
