/*
 * Adapts an already open InputStream and its media type to the JavaBeans Activation DataSource
 * contract, for reading only; any attempt to write is refused.
 */
package com.emc.documentum.rest.common;

import com.emc.documentum.rest.config.MessageBundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class InputStreamDataSource
  implements DataSource
{

  public InputStreamDataSource(InputStream in, String mediaType)
  {
    inputStream = in;
    this.mediaType = mediaType;
  }

  public String getContentType()
  {
    return mediaType;
  }

  /**
   * Hands back the same stream instance on every call, so a second reader continues from wherever
   * the first one stopped rather than from the start.
   */
  public InputStream getInputStream()
    throws IOException
  {
    return inputStream;
  }

  public String getName()
  {
    return "InputStreamDataSource";
  }

  public OutputStream getOutputStream()
    throws IOException
  {
    throw new UnsupportedOperationException(MessageBundle.INSTANCE
            .get("E_INPUT_STREAM_DATA_SOURCE_READ_ONLY"));
  }

  private InputStream inputStream;
  private String mediaType;
  private static final String NAME = "InputStreamDataSource";
}
