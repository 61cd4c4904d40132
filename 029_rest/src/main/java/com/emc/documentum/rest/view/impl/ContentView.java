/*
 * Presents one content of an object, identified by the parent object's id together with page,
 * format and page modifier. The entry id and canonical URI are both content URIs under that parent
 * id, with these values as query parameters. The entry title is a localized message built from the
 * same values, and the updated date comes from set_time. Each entry in the model's content links
 * yields enclosure and content-media links. The parent link targets a document or a generic object
 * depending on which one the request path names.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.utils.DataMap;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

@DataViewBinding(modelType = ContentMetaData.class)
public class ContentView extends PersistentLinkableView<ContentMetaData> {

  public ContentView(ContentMetaData contentMetaData, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(contentMetaData, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String entryId() {
    String docId = getDataInternal().getCurrentParent();
    int page = getDataInternal().getCurrentPage();
    String format = getDataInternal().getFormatName();
    String modifier = getDataInternal().getCurrentPageModifier();
    // Built without validation and with an empty extension. It uses getFormatName, whereas the
    // canonical URI uses getFullFormat.
    return idUriBuilder("content", docId).validate(false).queryParam("page", page)
        .queryParam("format", format).queryParam("modifier", modifier).extension("")
        .build();
  }

  @Override
  public String entryTitle() {
    return MessageBundle.INSTANCE.get("ENTRY_TITLE_OF_CONTENT", getDataInternal().getCurrentPage(), getDataInternal().getFullFormat(),
        getDataInternal().getCurrentPageModifier());
  }

  @Override
  public String entrySummary() {
    return getDataInternal().getId();
  }

  @Override
  public Date entryUpdated() {
    Object updatedDate = getDataInternal().getMandatoryAttribute("set_time");
    // set_time may arrive as a Date or as a String; strings go through DateFormatter.tryParse. Any
    // other value, including null, yields the current time.
    if (updatedDate instanceof Date) {
      return (Date) updatedDate;
    } else if (updatedDate instanceof String) {
      return DateFormatter.tryParse((String) updatedDate);
    }
    return new Date();
  }

  @Override
  public Date entryPublished() {
    return entryUpdated();
  }

  @Override
  public List<AtomAuthor> entryAuthors() {
    return Collections.emptyList();
  }

  @Override
  public List<Link> entryLinks() {
    List<Link> links = super.entryLinks();
    if (getDataInternal().getContentLinks() != null) {
      for (Map.Entry<String, String> entry : getDataInternal().getContentLinks().entrySet()) {
        String localContentUri = entry.getValue();
        // Only URLs that BaseUriFactory.isActiveUrl accepts become enclosure entry links, with the
        // map key passed as the link's third argument.
        if (BaseUriFactory.isActiveUrl(localContentUri)) {
          links.add(new Link(LinkRelation.ENCLOSURE.rel(), localContentUri, entry.getKey()));
        }
      }
    }

    return links;
  }

  @Override
  public void makeDefaultCustomization() {
    super.makeDefaultCustomization();
    additionalLinks();
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    SortedMap<String, String> params = getQueryParameter(getDataInternal());
    return idUriBuilder("content", getDataInternal().getCurrentParent()).validate(validate)
        .queryParams(params).build();
  }

  private SortedMap<String, String> getQueryParameter(ContentMetaData co) {
    // The page number is stored as a string. Because the result is a sorted map, the query
    // parameters follow the map's key order, not the order written here.
    return DataMap.sortedMapOf("page", String.valueOf(co.getCurrentPage()),
        new String[]{"format", co.getFullFormat(), "modifier",
            co.getCurrentPageModifier()});
  }

  private void additionalLinks() {
    if (getDataInternal().getContentLinks() != null) {
      for (Map.Entry<String, String> entry : getDataInternal().getContentLinks().entrySet()) {
        // Each content link yields two links that share the same href and key.
        makeLinkIf(true, LinkRelation.ENCLOSURE.rel(), entry.getValue(), entry.getKey());
        makeLinkIf(true, CoreLinkRelation.CONTENT_MEDIA.rel(), entry.getValue(), entry.getKey());
      }
    }
    // No parent link is made when the current parent id is null or empty.
    if (!Strings.isNullOrEmpty(getDataInternal().getCurrentParent())) {
      makeLinkIf(isDocument(), LinkRelation.PARENT.rel(),
          idUri("document", getDataInternal().getCurrentParent()));
      makeLinkIf(!isDocument(), LinkRelation.PARENT.rel(),
          idUri("object", getDataInternal().getCurrentParent()));
    }
  }

  private boolean isDocument() {
    // The earlier of the two path segments decides. "/documents/" alone, or before "/objects/",
    // gives true; "/objects/" first, or no "/documents/" at all, gives false.
    int docIndex = uriInfo.getFullUri().indexOf("/documents/");
    int objIndex = uriInfo.getFullUri().indexOf("/objects/");
    return docIndex != -1 && (objIndex == -1 || docIndex < objIndex);
  }
}
