/*
 * Bundles the pages of a finished layout; the constructor wraps the given list once through
 * CollectionUtil.immutableList, and getPages hands back that same wrapper.
 */
package com.emc.documentum.xml.le.renderer.layout;

import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/** 
 * An immutable list of laid out pages.
 */
public class LayoutPackage {
   private final List<Page> pages;

   public LayoutPackage(final List<Page> pages) {
      this.pages = CollectionUtil.immutableList(pages);
   }

   public List<Page> getPages() {
      return pages;
   }
}
