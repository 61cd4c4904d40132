/*
 * Turns a repository object into its REST entry: the Atom title, summary, dates and authors come
 * from the object's attributes, and its hypermedia links come from the object's type, its
 * permissions and the calling user's context. Link building starts in makeDefaultCustomization,
 * which runs the parent's customization and then additionalLinks. There, CRUD and canonical links
 * come first, then links chosen by the basic type, then relation, aspect, permission, lightweight,
 * comment, lifecycle, audit and subscription links. Several steps read the extra parameter map
 * given to the constructor ("base_type", "subscribed") and the per-request user data in
 * RepositoryContextHolder. Versioning and lightweight links are left out when the view is rendered
 * inside a feed.
 */
package com.emc.documentum.rest.view.impl;

import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.constant.RelationRole;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.model.VersionPolicy;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.RepeatingAttrNormalizer;
import com.emc.documentum.rest.utils.SysObjectChecker;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Generic in T so that views of more specific object models can reuse the protected link steps and
 * override them.
 */
@DataViewBinding(modelType = SysObject.class)
public class SysObjectView<T extends SysObject> extends PersistentLinkableView<T> {
  /**
   * Privilege level that lets a user who is neither lock owner nor object owner cancel a checkout;
   * it is compared by exact equality, not as a bit mask.
   */
  private static final int SUPER_USER = 16;

  public SysObjectView(
      T sysobject,
      UriInfo uriInfo,
      String repositoryName,
      Boolean returnLinks,
      Map<String, Object> others
  ) {
    super(sysobject, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  protected void makeDefaultCustomization() {
    // The parent's links come first, and additionalLinks then adds to the same link set; its
    // immutable-object step can drop edit and delete links.
    super.makeDefaultCustomization();
    additionalLinks();
  }

  public String canonicalResourceUri(boolean validate) {
    // An object with no id has no object URI, so null is returned; getCanonicalResourceUrlById
    // expects a non-null result here.
    String id = getDataInternal().getId();
    return (id == null) ? null : idUri("object");
  }

  public String entryTitle() {
    return (String) getDataInternal().getMandatoryAttribute("object_name");
  }

  public String entrySummary() {
    return MessageBundle.INSTANCE
        .get("ENTRY_SUMMARY_OF_OBJECT",
            getDataInternal().getMandatoryAttribute("r_object_type"),
            getDataInternal().getMandatoryAttribute("r_object_id"));
  }

  public Date entryUpdated() {
    return toDate(getDataInternal().getMandatoryAttribute("r_modify_date"));
  }

  public Date entryPublished() {
    return toDate(getDataInternal().getMandatoryAttribute("r_creation_date"));
  }

  public List<AtomAuthor> entryAuthors() {
    // Repeating authors win, and owner_name is used only when that list is null or empty. For
    // example, authors [a, b] gives two entries, while no authors with owner x gives one entry for
    // x; an empty owner gives no authors at all.
    List<String> authors = RepeatingAttrNormalizer.get((PersistentObject) getDataInternal(), "authors");
    if (CollectionUtils.isEmpty(authors)) {
      return getAtomAuthorsByAttrOwnerName();
    }
    return getAtomAuthorsByAttrAuthors(authors);
  }

  private List<AtomAuthor> getAtomAuthorsByAttrAuthors(List<String> authors) {
    List<AtomAuthor> atomAuthors = new ArrayList<AtomAuthor>();
    for (String author : authors) {
      AtomAuthor au = getAtomAuthor(author);
      atomAuthors.add(au);
    }
    return atomAuthors;
  }

  private List<AtomAuthor> getAtomAuthorsByAttrOwnerName() {
    String owner = (String) getDataInternal().getMandatoryAttribute("owner_name");
    if (Strings.isNullOrEmpty(owner)) {
      return Collections.emptyList();
    }
    return Collections.singletonList(getAtomAuthor(owner));
  }

  @Override
  public List<Link> entryLinks() {
    List<Link> links = super.entryLinks();

    // The thumbnail becomes an icon link only when the attribute is non-empty; otherwise the
    // parent's links are returned unchanged.
    String thumbnailUrl = (String) getDataInternal().getMandatoryAttribute("thumbnail_url");
    if (Strings.isNullOrEmpty(thumbnailUrl)) {
      return links;
    }
    Link thumbnailLink = new Link(LinkRelation.ICON.rel(), thumbnailUrl);
    links.add(thumbnailLink);

    return links;
  }

  protected void additionalLinks() {
    addCRUDLinks();
    addCanonicalLinks();
    // The basic type picks the structural links. A cabinet gets only child links, a folder also
    // gets parent and cabinet links, and any other type gets parent, cabinet, rendition,
    // versioning and virtual document links in place of child links.
    switch (getBasicType()) {
      case CABINET:
        addCabinetLinks();
        break;
      case FOLDER:
        addFolderLinks();
        break;
      default:
        addSysObjectLinks();
        break;
    }

    addRelationLinks();
    addAspectLinks();
    addPermissionLinks();
    addLightweightLinks();
    addCommentsLinks();
    addLifecycleLinks();
    addRelatedAuditTrailsLink();
    addRelatedAuditEventsLink();
    addSubscribeLink();

  }

  protected void addCabinetLinks() {
    addChildLinks();
  }

  protected void addFolderLinks() {
    addParentLinks();
    addCabinetLink();
    addChildLinks();
  }

  protected void addSysObjectLinks() {
    addParentLinks();
    addCabinetLink();
    addRenditionLinks();
    addVersioningLinks();
    addVirtualDocumentLinks();
  }

  protected void addPermissionLinks() {
    // When idUri gives null, the matching link is left out instead of being made with a null href.
    String permissionSetLink = idUri("permission-set");
    String permissionViewLink = idUri("permissions");
    makeLinkIf(permissionSetLink != null, CoreLinkRelation.PERMISSION_SET.rel(),
        permissionSetLink);
    makeLinkIf(permissionViewLink != null, CoreLinkRelation.PERMISSIONS.rel(), permissionViewLink);
  }

  protected void addVirtualDocumentLinks() {
    SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());
    // A virtual document gets node and snapshot links, with the snapshot query filtering on
    // r_assembled_from_id equal to this object's id. Any other object gets a conversion link that
    // points at the same nodes URI.
    if (sysObjectChecker.isVirtualDocument()) {
      makeLink(CoreLinkRelation.VIRTUAL_DOCUMENT_NODES.rel(),
          idUri("virtual-document-nodes", getDataInternal().getId()));
      makeLink(CoreLinkRelation.SNAPSHOTS.rel(), uriBuilder("vd-snapshots").validate(true)
          .queryParam("filter",
              String.format("r_assembled_from_id ='%s'", getDataInternal().getId())).build());
    } else {
      makeLink(CoreLinkRelation.VIRTUAL_DOCUMENT_CONVERSION.rel(),
          idUri("virtual-document-nodes", getDataInternal().getId()));
    }
  }

  protected void addCRUDLinks() {
    SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());

    // Either the lock-owner check or write permission can add the edit link, so both checks may
    // add it.
    boolean lockOwnerEditable = sysObjectChecker.isLockOwnerEditable();
    makeLinkIf(lockOwnerEditable, LinkRelation.EDIT.rel(), canonicalResourceUri(true));

    boolean allowWrite = sysObjectChecker.isAllowWrite();
    makeLinkIf(allowWrite, LinkRelation.EDIT.rel(), canonicalResourceUri(true));

    boolean allowDelete = sysObjectChecker.isAllowDelete();
    makeLinkIf(allowDelete, CoreLinkRelation.DELETE.rel(), canonicalResourceUri(true));

    // This check must come after the adds: it strips the edit and delete links whatever the
    // permission checks decided.
    if (sysObjectChecker.isImmutable()) {
      removeLink(LinkRelation.EDIT.rel(), null);
      removeLink(CoreLinkRelation.DELETE.rel(), null);
    }
  }

  protected void addCanonicalLinks() {
    // A lifecycle object (dm_policy) is canonical under the lifecycle resource. For other objects,
    // the plain SYS_OBJECT basic type gets no canonical link, though resolveCanonicalLink is still
    // evaluated as the argument.
    if ("dm_policy".equals(getDataInternal().getType())) {
      makeLink(LinkRelation.CANONICAL.rel(), idUri("lifecycle"));
    } else {
      BasicType sysObjectType = getBasicType();
      makeLinkIf(sysObjectType != BasicType.SYS_OBJECT, LinkRelation.CANONICAL.rel(),
          resolveCanonicalLink(sysObjectType));
    }
  }

  private String resolveCanonicalLink(BasicType sysObjectType) {
    SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());
    // Snapshots get their own resource; otherwise the basic type's model name selects the URI
    // template.
    if (sysObjectChecker.isSnapshot()) {
      return idUri("vd-snapshot");
    } else {
      return idUri(sysObjectType.modelName());
    }
  }

  protected void addRenditionLinks() {
    // Both content links need read permission. Each distributed write URL becomes its own upload
    // link, with the map value as the href and the key passed as the extra link argument.
    makeLinkIf(getDataInternal().getPermissions().allowRead(), CoreLinkRelation.CONTENTS.rel(),
        idUri("contents"));
    makeLinkIf(getDataInternal().getPermissions().allowRead(), CoreLinkRelation.PRIMARY_CONTENT.rel(),
        idUri("content"));

    if (getDataInternal().getDcWriteUrls() != null) {
      for (Map.Entry<String, String> linkPair : getDataInternal().getDcWriteUrls().entrySet()) {
        makeLink(CoreLinkRelation.DISTRIBUTED_UPLOAD.rel(), linkPair.getValue(), linkPair.getKey());
      }
    }
  }

  protected void addParentLinks() {

    String objectParentLinksUri = idUri("parent-folder-links");
    makeLink(CoreLinkRelation.PARENT_LINKS.rel(), objectParentLinksUri);

    // Makes one parent link per entry of the repeating i_folder_id, each pointing at that folder
    // and carrying its id. A null list leaves only the parent-links collection link.
    List<String> folders = RepeatingAttrNormalizer.get((PersistentObject) getDataInternal(), "i_folder_id");
    if (folders != null) {
      for (String f : folders) {
        makeLinkIf(true, LinkRelation.PARENT.rel(), idUri("folder", f), f);
      }
    }
  }

  protected void addChildLinks() {

    String foldersUri = idUri("folder-child-folders");
    makeLink(CoreLinkRelation.FOLDERS.rel(), foldersUri);

    String documentsUri = idUri("folder-child-documents");
    makeLink(CoreLinkRelation.DOCUMENTS.rel(), documentsUri);

    String objectsUri = idUri("folder-child-objects");
    makeLink(CoreLinkRelation.OBJECTS.rel(), objectsUri);

    String folderChildLinksUri = idUri("child-folder-links");
    makeLink(CoreLinkRelation.CHILD_LINKS.rel(), folderChildLinksUri);
  }


  protected void addCabinetLink() {
    String cabinet = (String) getDataInternal().getMandatoryAttribute("i_cabinet_id");
    // The idUri argument is evaluated even when the cabinet id is empty or the null id (an object
    // in no folder). It is only the link that is skipped.
    makeLinkIf(StringUtils.isNotEmpty(cabinet) && !new DfId(cabinet).isNull(), CoreLinkRelation.CABINET.rel(),
        idUri("cabinet", cabinet));
  }


  protected void addRelationLinks() {
    // Asks for this object's relations under the ANY role, lower-cased to form the query value.
    String relationsUri =
        uriBuilder("relations").queryParam("related-object-id",
            getDataInternal().getId()).queryParam("related-object-role",
            RelationRole.ANY.name().toLowerCase()).build();
    makeLink(CoreLinkRelation.RELATIONS.rel(), relationsUri);
  }


  protected void addAspectLinks() {
    String aspectUri =
        idUriBuilder("object-aspects", getDataInternal().getId()).build();
    makeLink(CoreLinkRelation.OBJECT_ASPECTS.rel(), aspectUri);
  }

  protected void addLightweightLinks() {
    // Lightweight links are not produced for feed entries.
    if (inFeed()) {
      return;
    }
    // A lightweight object links to its shared parent and gets exactly one of dematerialize or
    // materialize, chosen by its current state, both on the same materialization URI. A
    // non-lightweight object that has the i_sharing_type attribute is offered a link to its
    // lightweight objects.
    if (getDataInternal().isLightweight()) {
      makeLink(CoreLinkRelation.SHARED_PARENT.rel(),
          idUriBuilder("object-parent", getDataInternal().getId()).build());
      String uri = idUriBuilder("materialization", getDataInternal().getId()).build();
      makeLinkIf(getDataInternal().isMaterialized(), CoreLinkRelation.DEMATERIALIZE.rel(), uri);
      makeLinkIf(!getDataInternal().isMaterialized(), CoreLinkRelation.MATERIALIZE.rel(), uri);
    } else {
      makeLinkIf(getDataInternal().hasOptionalAttribute("i_sharing_type"),
          CoreLinkRelation.LIGHTWEIGHT_OBJECTS.rel(), idUri("object-lightweight-objects"));
    }
  }

  protected void addVersioningLinks() {
    // Versioning links are not produced for feed entries.
    if (inFeed()) {
      return;
    }

    SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());

    boolean locked = sysObjectChecker.isLocked();
    boolean isLockOwner = sysObjectChecker.isLockOwner();
    final String chronicleId = (String) getDataInternal().getMandatoryAttribute("i_chronicle_id");
    // Only a locked object gets check-in or cancel links. Check-in links go to the lock owner
    // alone, while cancel is also open to the object's owner and to super users.
    if (locked) {
      if (isLockOwner) {
        makeCheckInNextVersionLinks(chronicleId);
      }
      boolean ableToCancel = setAbleToCancel(isLockOwner);

      //the link should not exist if this {sysobject} is not checked out by {lock_owner}
      makeLinkIf(ableToCancel, CoreLinkRelation.CANCEL_CHECKOUT.rel(), idUri("lock"));
    }

    // The checker receives the lock state to decide whether checkout is allowed. The versions and
    // current-version links are keyed by i_chronicle_id, not by this object's id.
    boolean allowVersion = sysObjectChecker.isAllowVersion(locked);
    makeLinkIf(allowVersion, CoreLinkRelation.CHECKOUT.rel(), idUri("lock"));

    makeLink(LinkRelation.VERSIONS.rel(), idUri("versions", chronicleId));
    makeLink(CoreLinkRelation.CURRENT_VERSION.rel(), idUri("current-version", chronicleId));

    // The predecessor URI is this object's canonical URI with its id replaced by i_antecedent_id.
    makeLinkIf(sysObjectChecker.isHasAntecedent(), LinkRelation.PREDECESSOR_VERSION.rel(),
        getCanonicalResourceUrlById((String) getDataInternal().getMandatoryAttribute("i_antecedent_id")));
  }

  protected void addCommentsLinks() {
    String commentsUri = idUriBuilder("comments", getDataInternal().getId()).build();
    makeLink(CoreLinkRelation.COMMENTS.rel(), commentsUri);
  }

  protected void addLifecycleLinks() {
    // Lifecycle objects themselves get none of these links. The attachable and object-lifecycle
    // links are always made, but the attached-lifecycle link needs r_policy_id to be an object id;
    // any other value leaves that link out.
    if (!"dm_policy".equals(getDataInternal().getMandatoryAttribute("r_object_type"))) {
      makeLink(CoreLinkRelation.ATTACHABLE_LIFECYCLES.rel(),
          uriBuilder("lifecycles").queryParam("object-id", getDataInternal().getId()).build());

      if (DfId.isObjectId((String) getDataInternal().getMandatoryAttribute("r_policy_id"))) {
        makeLink(
            CoreLinkRelation.LIFECYCLE.rel(),
            uriBuilder("lifecycle").pathVariable(
                (String) getDataInternal().getMandatoryAttribute("r_policy_id")).build());
      }

      makeLink(CoreLinkRelation.OBJECT_LIFECYCLE.rel(), idUri("object-lifecycle"));
    }
  }

  private boolean setAbleToCancel(boolean isLockOwner) {
    // A lock owner can always cancel. Otherwise cancel is allowed when owner_name is the login
    // user or one of the user's groups, or when the privilege level equals SUPER_USER exactly. For
    // example, privileges 16 allow it, while 8 for a non-owner does not.
    boolean ableToCancel = isLockOwner;
    if (ableToCancel) {
      return ableToCancel;
    }

    String owner = (String) getDataInternal().getMandatoryAttribute("owner_name");

    boolean isOwnerInGroups = ((RepositoryContextHolder.getUserGroups() != null) &&
        RepositoryContextHolder.getUserGroups().contains(owner));
    boolean isOwnerEqualsLoginUser = (owner != null) && (owner.equals(RepositoryContextHolder
        .getUserName()));
    boolean isOwner = isOwnerInGroups || isOwnerEqualsLoginUser;

    ableToCancel = isOwner || (SUPER_USER == RepositoryContextHolder.getUserPrivileges());

    return ableToCancel;
  }

  private void makeCheckInNextVersionLinks(final String chronicleId) {
    // Each check-in variant is offered only when the version policy allows it. All three target
    // the chronicle's versions resource, with the policy name and this object's id as query
    // parameters.
    VersionPolicy policy = getDataInternal().getVersionPolicy();
    makeLinkIf(policy.allowedNextMajor(), CoreLinkRelation.CHECKIN_NEXT_MAJOR.rel(),
            idUriBuilder("versions", chronicleId)
            .queryParam("version-policy","next-major")
            .queryParam("object-id", getDataInternal().getId()).build());
    makeLinkIf(policy.allowedNextMinor(), CoreLinkRelation.CHECKIN_NEXT_MINOR.rel(),
            idUriBuilder("versions", chronicleId)
            .queryParam("version-policy","next-minor")
            .queryParam("object-id", getDataInternal().getId()).build());
    makeLinkIf(policy.allowedBranchVersion(), CoreLinkRelation.CHECKIN_BRANCH_VERSION.rel(),
            idUriBuilder("versions", chronicleId)
            .queryParam("version-policy","branch-version")
            .queryParam("object-id", getDataInternal().getId()).build());
  }

  private void addRelatedAuditTrailsLink() {
    // Added only when the user's extended privileges allow viewing; the audited_obj_id filter is
    // appended as raw text after the built URI.
    makeLinkIf(RepositoryContextHolder.getUserExtendedPrivileges().canView(),
            CoreLinkRelation.AUDIT_TRAILS.rel(),
            uriBuilder("audit-trails").build() + "?filter=audited_obj_id='"
            + getDataInternal().getId() + "'");
  }

  protected void addRelatedAuditEventsLink() {
    // Needs the config extended privilege, and the object id is appended as a plain query string.
    if (RepositoryContextHolder.getUserExtendedPrivileges().canConfig()) {
      makeLink(
            CoreLinkRelation.REGISTERED_AUDIT_EVENTS.rel(),
            uriBuilder("audit-events").build() +
            "?object-id=" + getDataInternal()
            .getId());
    }
  }

  protected void addSubscribeLink() {
    SysObjectChecker sysObjectChecker = new SysObjectChecker(getSysObjectSerializableData());
    // Subscription links appear only when the caller put a "subscribed" entry in the extra
    // parameters and the object allows relations. The flag, which must be a non-null Boolean,
    // picks unsubscribe when true and subscribe when false.
    if (getOtherParams().containsKey("subscribed") && sysObjectChecker.isRelateAllowed()) {
      String uri = idUriBuilder("object-subscription",
              getDataInternal().getId()).build();
      if ((Boolean) getOtherParams().get("subscribed")) {
        makeLink(CoreLinkRelation.UNSUBSCRIBE.rel(), uri);
      } else {
        makeLink(CoreLinkRelation.SUBSCRIBE.rel(), uri);
      }
    }
  }

  // an explicit "base_type" parameter takes precedence over the type of the object
  protected BasicType getBasicType() {
    return getOtherParams().get("base_type") == null ? BasicType.ofType(getDataInternal()
        .getType()) : (BasicType) getOtherParams().get("base_type");
  }

  // canonical URI of this object with its id swapped for the given one
  protected String getCanonicalResourceUrlById(String targetId) {
    // A null target returns this object's URI unchanged; otherwise every occurrence of the current
    // id in the URI string is replaced.
    String canonicalUrl = this.canonicalResourceUri(true);
    return (targetId == null) ? canonicalUrl : canonicalUrl.replace(getDataInternal().getId(),
        targetId);
  }

  public T getSysObjectSerializableData() {
    return getDataInternal();
  }


  private Date toDate(Object date) {
    // A Date is used as it is, and a String is parsed by DateFormatter. Any other value, including
    // null, falls back to the current time.
    if (date instanceof Date) {
      return (Date) date;
    }
    if (date instanceof String) {
      return DateFormatter.parse((String) date);
    }
    return new Date();
  }
}
