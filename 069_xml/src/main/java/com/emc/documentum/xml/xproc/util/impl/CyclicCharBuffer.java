package com.emc.documentum.xml.xproc.util.impl;

import java.io.IOException;
import java.io.Writer;

/**
 * A writer that holds characters in a circular sliding window.
 * Grows as more chars are written, shrinks as data is discarded.
 * 
 */
public final class CyclicCharBuffer extends Writer
{
  private static final int DEFAULT_INITIAL_SIZE = 16 * 1024;
  private static final int DEFAULT_FAST_GROWTH_THRESHOLD = 4 * 1024 * 1024;
  private char [] buffer;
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
   * Construct a char buffer with a default initial size.
   */
  public CyclicCharBuffer()
  {
    this(DEFAULT_INITIAL_SIZE);
  }

  /**
   * Constructs a char buffer with an specified initial size.
   * 
   * @param initialSize
   *          the initial size of the buffer.
   */
  public CyclicCharBuffer(int initialSize)
  {
    this(initialSize, DEFAULT_FAST_GROWTH_THRESHOLD);
  }

  /**
   * Constructs a char buffer with an specified initial size.
   * 
   * @param initialSize
   *          the initial size of the buffer, given as a hint. this specifies
   *          the "seed".
   * @param fastGrowthThreshold
   *          the threshold in chars for which "fast growth" mode ceases.
   */
  public CyclicCharBuffer(int initialSize, int fastGrowthThreshold)
  {
    buffer = new char[initialSize];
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
      // chars.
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
  public synchronized char[] getBuffer()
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
   * Discards buffer data up to <code>n</code> characters.
   * 
   * @param n
   *          the number of characters to discard
   */
  public synchronized void discard(int n)
  {
    if (n < 0 || n > size())
    {
      throw new IndexOutOfBoundsException("Cannot discard: " + n + " chars");
    }

    int tmp = dataStart + n;
    if (tmp < buffer.length)
    {
      // When all data is discarded, the offsets reset to 0 so later writes start at the array
      // front.
      if (!overlaps && tmp == dataEnd)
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
      // chars remain.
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
   * This returns true only when the chars fit in the array but not after dataEnd, so the caller
   * must split the write across the array end. Growing moves the data to index 0 and returns
   * false.
   */
  private synchronized boolean ensureCharsFit(int chars)
  {
    int currentSize = size();
    int requestedSize = currentSize + chars;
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
      
      char [] newBuffer = new char[newSize];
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
      return (dataEnd + chars > buffer.length);
    }
  }

  @Override
  public synchronized void write(int c) throws IOException
  {
    // A wrap happens only when dataEnd sits at the array end, and the char then goes to index 0.
    // The cast keeps the low 16 bits of c.
    if (ensureCharsFit(1))
    {
      buffer[0] = (char) c;
      dataEnd = 1;
      overlaps = true;
    }
    else
    {
      buffer[dataEnd] = (char) c;
      dataEnd++;
    }
  }

  @Override
  public synchronized void write(char [] b, int offset, int len)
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
  
    if (ensureCharsFit(len))
    { 
      // In a split write with length 16, end 14 and 5 chars, 2 chars go to 14..15 and 3 go to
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

  /**
   * Nothing is released on close, so the data stays readable and later writes still succeed.
   */
  @Override
  public void close() throws IOException
  {
    // nothing needed here
  }

  @Override
  public void flush() throws IOException
  {
    // nothing needed here
  }

  @Override
  public synchronized String toString()
  {
    // Only the chars inside the data window are copied, in order.
    if (overlaps)
    {
      StringBuilder sb = new StringBuilder(size());
      sb.append(buffer, dataStart, buffer.length - dataStart);
      sb.append(buffer, 0, dataEnd);
      return sb.toString();
    }
    return new String(buffer, dataStart, dataEnd - dataStart);
  }
}
