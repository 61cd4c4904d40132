package com.emc.documentum.xml.le.renderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Metadata of a rendered output, as key/value pairs (e.g. "title", "author"); each renderer picks
 * the keys it knows.
 */
public class OutputMetadata
{
  private final Map<String, String> metadata = new LinkedHashMap<String, String>();

  public void setMetadata(String key, String value)
  {
    metadata.put(key, value);
  }

  public String getMetadata(String key)
  {
    return metadata.get(key);
  }

  public Set<String> getMetadataKeys()
  {
    return metadata.keySet();
  }
}
