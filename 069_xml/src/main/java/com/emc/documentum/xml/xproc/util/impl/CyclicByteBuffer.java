package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A memory buffer that holds bytes in a circular sliding window.
 * Grows as more bytes are written, shrinks as data is discarded.
 * 
 */
public final class CyclicByteBuffer extends OutputStream
{
  private static final int DEFAULT_INITIAL_SIZE = 16 * 1024;
  private static final int DEFAULT_FAST_GROWTH_THRESHOLD = 4 * 1024 * 1024;
  private byte [] buffer;
  private int dataStart;
  private int dataEnd;
  /**
   * When true, the data wraps: it runs from dataStart to the array end and continues from index 0
   * up to dataEnd. When false, the data lies in [dataStart, dataEnd), and equal offsets mean
   * empty.
   */
  private boolean overlaps;
  private boolean fastGrowth = true;
  private final int fastGrowthThreshold;

  /**
   * Construct a byte buffer with a default initial size.
   */
  public CyclicByteBuffer()
  {
    this(DEFAULT_INITIAL_SIZE);
  }

  /**
   * Constructs a byte buffer with an specified initial size.
   * 
   * @param initialSize
   *          the initial size of the buffer.
   */
  public CyclicByteBuffer(int initialSize)
  {
    this(initialSize, DEFAULT_FAST_GROWTH_THRESHOLD);
  }

  /**
   * Constructs a byte buffer with an specified initial size.
   * 
   * @param initialSize
   *          the initial size of the buffer, given as a hint. this specifies
   *          the "seed".
   * @param fastGrowthThreshold
   *          the threshold in bytes for which "fast growth" mode ceases.
   */
  public CyclicByteBuffer(int initialSize, int fastGrowthThreshold)
  {
    buffer = new byte[initialSize];
    this.fastGrowthThreshold = fastGrowthThreshold;
  }

  /**
   * Returns the start offset of the data in the buffer.
   * 
   * @return the start offset
   */
  public synchronized int getDataStart()
  {
    return dataStart;
  }

  /**
   * Returns the end offset of the data in the buffer.
   * 
   * @return the end offset
   */
  public synchronized int getDataEnd()
  {
    return dataEnd;
  }

  /**
   * Returns the size of the data in the buffer.
   * 
   * @return the size of the buffer data.
   */
  public synchronized int size()
  {
    if (overlaps)
    {
      // In the wrapped case, with length 16, start 12 and end 4, the size is 4 + (16 - 12) = 8
      // bytes.
      return dataEnd + (buffer.length - dataStart);
    }
    else
    {
      return dataEnd - dataStart;
    }
  }

  /**
   * Returns the internal array buffer for the buffer data. Clients must rely on
   * the data start and end offsets to extract meaningful data from this array.
   * 
   * @return array buffer.
   */
  public synchronized byte[] getBuffer()
  {
    // The array is replaced when the buffer grows, so a reference taken here goes stale after
    // later writes.
    return buffer;
  }

  /**
   * Returns the size of the buffer array.
   * 
   * @return the array size
   */
  public synchronized int getBufferSize()
  {
    return buffer.length;
  }

  /**
   * Discards buffer data up to <code>n</code> bytes.
   * 
   * @param n
   *          the number of bytes to discard
   */
  public synchronized void discard(int n)
  {
    if (n < 0 || n > size())
    {
      throw new IndexOutOfBoundsException("Cannot discard: " + n + " bytes");
    }

    int tmp = dataStart + n;
    if (tmp < buffer.length)
    {
      // When all data is discarded, the offsets reset to 0 so later writes start at the array
      // front.
      if (tmp == dataEnd && !overlaps)
      {
        dataEnd = 0;
        dataStart = 0;
      }
      else
      {
        dataStart = tmp;
      }
    }
    else
    {
      // The discard passes the array end, so the start wraps and the data no longer wraps. For
      // example, with length 16, start 12, end 4 and a discard of 6, the start becomes 2 and 2
      // bytes remain.
      if (tmp == dataEnd)
      {
        dataEnd = 0;
        dataStart = 0;
      }
      else
      {
        dataStart = tmp - buffer.length;
      }
      overlaps = false;
    }
  }

  /**
   * This returns true only when the bytes fit in the array but not after dataEnd, so the caller
   * must split the write across the array end. Growing moves the data to index 0 and returns
   * false.
   */
  private synchronized boolean ensureBytesFit(int bytes)
  {
    int currentSize = size();
    int requestedSize = currentSize + bytes;
    if (requestedSize > buffer.length)
    {
      // grow fourfold while in fast growth mode, twofold afterwards
      int newSize;
      if (fastGrowth)
      {
        // With the defaults, 16K grows to 64K, 256K, 1M and 4M. The next step, 16M, exceeds the 4M
        // threshold, and growth after that only doubles.
        newSize = Math.max(buffer.length << 2, requestedSize);
        if (newSize > fastGrowthThreshold)
        {
          fastGrowth = false;
        }
      }
      else
      {
        newSize = Math.max(buffer.length << 1, requestedSize);
      }
      
      byte [] newBuffer = new byte[newSize];
      if (currentSize > 0)
      {
        // Wrapped data is copied tail first, then head, so it is contiguous from index 0.
        if (dataEnd <= dataStart)
        {
          int firstBlockSize = buffer.length - dataStart;
          System.arraycopy(buffer, dataStart, newBuffer, 0, firstBlockSize);
          System.arraycopy(buffer, 0, newBuffer, firstBlockSize, dataEnd);
          overlaps = false;
        }
        else
        {
          System.arraycopy(buffer, dataStart, newBuffer, 0, currentSize);
        }
      }
      dataStart = 0;
      dataEnd = currentSize;
      buffer = newBuffer;
      return false;
    }
    else
    { 
      return (dataEnd + bytes > buffer.length);
    }
  }

  @Override
  public synchronized void write(int c) throws IOException
  {
    // A wrap happens only when dataEnd sits at the array end, and the byte then goes to index 0.
    if (ensureBytesFit(1))
    {
      buffer[0] = (byte) (c & 0xFF);
      dataEnd = 1;
      overlaps = true;
    }
    else
    {
      buffer[dataEnd] = (byte) (c & 0xFF);
      dataEnd++;
    }
  }

  @Override
  public synchronized void write(byte [] b, int offset, int len)
    throws IOException
  {
    if (b == null)
    {
      throw new NullPointerException();
    }
    else if (len == 0)
    {
      // A zero-length write returns before the bounds check, so any offset is accepted in that
      // case.
      return;
    }
    else if (offset < 0 || len < 0 || offset + len > b.length)
    {
      throw new IndexOutOfBoundsException();
    }
  
    if (ensureBytesFit(len))
    { 
      // In a split write with length 16, end 14 and 5 bytes, 2 bytes go to 14..15 and 3 go to
      // 0..2, and dataEnd becomes 3.
      int firstBlockSize = buffer.length - dataEnd;
      System.arraycopy(b, offset, buffer, dataEnd, firstBlockSize);
  
      int secondBlockSize = len - firstBlockSize;
      System.arraycopy(b, offset + firstBlockSize, buffer, 0, secondBlockSize);
  
      dataEnd = secondBlockSize;
      overlaps = true;
    }
    else
    {
      System.arraycopy(b, offset, buffer, dataEnd, len);
      dataEnd += len;
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    try
    {
      // The whole array is decoded with the default charset, including bytes outside the data
      // window.
      return new String(buffer);
    }
    catch (Exception e)
    {
      return "???";
    }
  }
}
