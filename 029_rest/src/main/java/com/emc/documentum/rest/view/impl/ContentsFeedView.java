/*
 * Builds the feed listing a container object's contents, with each entry rendered by ContentView.
 * Feed title, updated time and authors all read the SysObject stored under container_object in the
 * extra parameters. That object must therefore be present before any of these methods is called.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.util.RepeatingAttrNormalizer;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@FeedViewBinding(ContentView.class)
public class ContentsFeedView extends FeedableView<ContentMetaData> {

  public ContentsFeedView(Page<ContentMetaData> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(page, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String feedTitle() {
    SysObject container = (SysObject) getOtherParams().get("container_object");
    String name = (String) container.getMandatoryAttribute("object_name");
    // A container without object_name gets the title text "UNKNOWN".
    return MessageBundle.INSTANCE.get("FEED_TITLE_OF_CONTENTS", name == null ? "UNKNOWN" : name);
  }

  @Override
  public Date feedUpdated() {
    SysObject container = (SysObject) getOtherParams().get("container_object");
    Date updated = (Date) container.getMandatoryAttribute("r_modify_date");
    // A missing modify date falls back to the current time.
    return updated == null ? new Date() : updated;
  }

  @Override
  public List<AtomAuthor> feedAuthors() {
    SysObject container = (SysObject) getOtherParams().get("container_object");
    List<String> authors = getFeedAuthors(container);
    if (authors.isEmpty()) {
      return super.feedAuthors();
    }

    List<AtomAuthor> atomAuthors = new ArrayList<AtomAuthor>();
    for (String au : authors) {
      // Each author name becomes the path variable of a user URI. For example, authors ["u1",
      // "u2"] give two AtomAuthor entries with no third value.
      atomAuthors.add(new AtomAuthor(au, uriBuilder("user").pathVariable(true, au).build(), null));
    }
    return atomAuthors;
  }

  private List<String> getFeedAuthors(SysObject object) {
    List<String> authors = RepeatingAttrNormalizer.get(object, "authors");
    if (authors == null) {
      authors = new ArrayList<String>();
    }
    // An empty or missing authors attribute is replaced by a one-element list holding owner_name.
    if (authors.isEmpty()) {
      authors.add((String) object.getMandatoryAttribute("owner_name"));
    }
    return authors;
  }

}
