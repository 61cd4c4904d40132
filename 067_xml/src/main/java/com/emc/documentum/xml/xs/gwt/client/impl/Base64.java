/*
 * Converts between raw bytes and standard Base64 text (alphabet A-Z, a-z, 0-9, '+', '/', with '='
 * padding), both as byte arrays. A static initializer fills two lookup tables once: ENCODE_TABLE
 * maps a 6-bit value to its character and DECODE_TABLE maps a character code back to its 6-bit
 * value, or -1 if the character is outside the alphabet. encode and decode are independent and
 * share only these tables and the helper predicates. Neither method throws on malformed input;
 * both return null for null input, and decode also returns null for any input it rejects.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

public final class Base64 {

  /**
   * Shared zero-length result that decode returns for empty input, so no new array is allocated in
   * that case.
   */
  private static final byte[] EMPTY            = new byte[0];

  // CHECKSTYLE IGNORE MagicNumber FOR NEXT 21 LINES
  private static final int    BASELENGTH       = 255;
  private static final int    LOOKUPLENGTH     = 64;
  private static final int    TWENTYFOURBITGROUP = 24;
  private static final int    EIGHTBIT         = 8;
  private static final int    SIXTEENBIT       = 16;
  private static final int    FOURBYTE         = 4;
  private static final int    SIGN             = -128;
  private static final byte   PAD              = ( byte ) '=';
  /**
   * Indexed directly by character code. Only indices 0 to 127 are ever read, because isData
   * rejects negative bytes before any lookup.
   */
  private static final byte[] DECODE_TABLE     = new byte[BASELENGTH];
  private static final byte[] ENCODE_TABLE     = new byte[LOOKUPLENGTH];

  static {
    for ( int i = 0; i < BASELENGTH; i++ ) {
      DECODE_TABLE[i] = -1;
    }

    // Fills in the alphabet values: 'A' to 'Z' give 0 to 25, 'a' to 'z' give 26 to 51, and '0' to
    // '9' give 52 to 61. The loops run downwards, but the order makes no difference to the result.
    for ( int i = 'Z'; i >= 'A'; i-- ) {
      DECODE_TABLE[i] = ( byte ) ( i - 'A' );
    }
    for ( int i = 'z'; i >= 'a'; i-- ) {
      DECODE_TABLE[i] = ( byte ) ( i - 'a' + 26 );
    }
    for ( int i = '9'; i >= '0'; i-- ) {
      DECODE_TABLE[i] = ( byte ) ( i - '0' + 52 );
    }

    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;

    for ( int i = 0; i <= 25; i++ ) {
      ENCODE_TABLE[i] = ( byte ) ( 'A' + i );
    }

    for ( int i = 26, j = 0; i <= 51; i++, j++ ) {
      ENCODE_TABLE[i] = ( byte ) ( 'a' + j );
    }

    for ( int i = 52, j = 0; i <= 61; i++, j++ ) {
      ENCODE_TABLE[i] = ( byte ) ( '0' + j );
    }

    ENCODE_TABLE[62] = ( byte ) '+';
    ENCODE_TABLE[63] = ( byte ) '/';
  }

  private Base64() {
    // don't instantiate this class
  }

  /**
   * Returns null if the length is not a multiple of 4, if any character is outside the alphabet
   * (whitespace included), if padding appears anywhere but the last one or two positions, or if
   * the padded tail leaves nonzero unused bits.
   */
  public static byte[] decode( byte[] base64Data ) {

    if ( base64Data == null ) {
      return null;
    }

    if ( base64Data.length % FOURBYTE != 0 ) {
      return null;
    }

    int numberQuadruple = ( base64Data.length / FOURBYTE );

    if ( numberQuadruple == 0 ) {
      return EMPTY;
    }

    byte d1 = 0;
    byte d2 = 0;
    byte d3 = 0;
    byte d4 = 0;

    byte data1 = 0;
    byte data2 = 0;
    byte data3 = 0;
    byte data4 = 0;

    int i = 0;
    int encodedIndex = 0;
    int dataIndex = 0;
    // Allocates three output bytes per quadruple up front; a padded final quadruple later copies
    // the data into a shorter array.
    byte[] decodedData = new byte[numberQuadruple * 3];

    // Every quadruple except the last is decoded here, because only the last one may contain '='
    // padding.
    for ( ; i < numberQuadruple - 1; i++ ) {

      if ( !isData( ( data1 = base64Data[dataIndex++] ) ) || !isData( ( data2 = base64Data[dataIndex++] ) ) || !isData( ( data3 = base64Data[dataIndex++] ) )
          || !isData( ( data4 = base64Data[dataIndex++] ) ) ) {
        return null;
      }

      // d1~d4 between 0~255 since already prescreen that all are in
      // DECODETABLE
      d1 = DECODE_TABLE[data1];
      d2 = DECODE_TABLE[data2];
      d3 = DECODE_TABLE[data3];
      d4 = DECODE_TABLE[data4];

      // Rebuilds three bytes from four 6-bit values: 6+2 bits, then 4+4 bits, then 2+6 bits. The
      // cast to byte drops the bits shifted past the low eight.
      decodedData[encodedIndex++] = ( byte ) ( d1 << 2 | d2 >> 4 );
      decodedData[encodedIndex++] = ( byte ) ( ( d2 & 0xf ) << 4 | ( d3 >> 2 ) & 0xf );
      decodedData[encodedIndex++] = ( byte ) ( d3 << 6 | d4 );
    }

    if ( !isData( ( data1 = base64Data[dataIndex++] ) ) || !isData( ( data2 = base64Data[dataIndex++] ) ) ) {
      return null;
    }

    // d1,d2 ~ from 0~255
    d1 = DECODE_TABLE[data1];
    d2 = DECODE_TABLE[data2];

    // Read without the isData check, because either of these two characters may legitimately be
    // '='.
    data3 = base64Data[dataIndex++];
    data4 = base64Data[dataIndex++];

    if ( !isData( data3 ) || !isData( data4 ) ) {// Check if they are PAD
      // characters

      if ( isPad( data3 ) && isPad( data4 ) ) {// check that
        // last 4 bits
        // are zero
        if ( ( d2 & 0xf ) != 0 ) {
          return null;
        }

        // With two pads the quadruple carries one byte, and the low 4 bits of d2 must be zero. For
        // "TQ==": T=19 and Q=16, giving 19<<2 | 16>>4 = 77.
        byte[] tmp = new byte[i * 3 + 1];
        System.arraycopy( decodedData, 0, tmp, 0, i * 3 );

        tmp[encodedIndex] = ( byte ) ( d1 << 2 | d2 >> 4 );
        return tmp;
      } else if ( !isPad( data3 ) && isPad( data4 ) ) {

        d3 = DECODE_TABLE[data3];

        if ( ( d3 & 3 ) != 0 ) { // check that last two bits are zero
          return null;
        }

        // With one pad the quadruple carries two bytes. For "TWE=": T=19, W=22, E=4, giving 19<<2
        // | 22>>4 = 77 and 6<<4 | 4>>2 = 97.
        byte[] tmp = new byte[i * 3 + 2];
        System.arraycopy( decodedData, 0, tmp, 0, i * 3 );
        tmp[encodedIndex++] = ( byte ) ( d1 << 2 | d2 >> 4 );
        tmp[encodedIndex] = ( byte ) ( ( d2 & 0xf ) << 4 | d3 >> 2 & 0xf );

        return tmp;
      } else {
        // an error like "XX="
        return null;
      }
    } else { // data3,data4 is in [A-Za-z0-9+/]
      // With no padding, all three bytes are written and the full-length array is returned as is.
      d3 = DECODE_TABLE[data3];
      d4 = DECODE_TABLE[data4];
      decodedData[encodedIndex++] = ( byte ) ( d1 << 2 | d2 >> 4 );
      decodedData[encodedIndex++] = ( byte ) ( ( d2 & 0xf ) << 4 | d3 >> 2 & 0xf );
      decodedData[encodedIndex++] = ( byte ) ( d3 << 6 | d4 );
    }

    return decodedData;
  }

  /**
   * Output length is ceil(n/3)*4, padded with '='. An empty input gives an empty array.
   */
  public static byte[] encode( byte[] binaryData ) {

    if ( binaryData == null ) {
      return null;
    }

    int lengthDataBits = binaryData.length * EIGHTBIT;
    // Since the bit count is a multiple of 8, this remainder can only be 0, 8 or 16. Those values
    // mean a trailing group of zero, one or two bytes.
    int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
    int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
    byte[] encodedData = null;

    if ( fewerThan24bits != 0 ) { // data not divisible by 24 bit
      encodedData = new byte[( numberTriplets + 1 ) * 4];
    } else {
      encodedData = new byte[numberTriplets * 4];
    }

    byte k = 0;
    byte l = 0;
    byte b1 = 0;
    byte b2 = 0;
    byte b3 = 0;

    int encodedIndex = 0;
    int dataIndex = 0;
    int i = 0;

    for ( i = 0; i < numberTriplets; i++ ) {
      dataIndex = i * 3;
      b1 = binaryData[dataIndex];
      b2 = binaryData[dataIndex + 1];
      b3 = binaryData[dataIndex + 2];

      l = ( byte ) ( b2 & 0xf );
      k = ( byte ) ( b1 & 3 );

      encodedIndex = i * 4;
      // A negative byte sign-extends when shifted, so the XOR clears the copied sign bits before
      // indexing. For example, 0xFF >> 2 gives -1, and XOR 0xc0 then the byte cast yields 63.
      byte val1 = ( b1 & SIGN ) == 0 ? ( byte ) ( b1 >> 2 ) : ( byte ) ( b1 >> 2 ^ 0xc0 );
      byte val2 = ( b2 & SIGN ) == 0 ? ( byte ) ( b2 >> 4 ) : ( byte ) ( b2 >> 4 ^ 0xf0 );
      byte val3 = ( b3 & SIGN ) == 0 ? ( byte ) ( b3 >> 6 ) : ( byte ) ( b3 >> 6 ^ 0xfc );

      encodedData[encodedIndex] = ENCODE_TABLE[val1];
      // k holds the low 2 bits of b1, which become the top bits of the second sextet. l holds the
      // low 4 bits of b2, which become the top bits of the third.
      encodedData[encodedIndex + 1] = ENCODE_TABLE[val2 | k << 4];
      encodedData[encodedIndex + 2] = ENCODE_TABLE[l << 2 | val3];
      encodedData[encodedIndex + 3] = ENCODE_TABLE[b3 & 0x3f];
    }

    // form integral number of 6-bit groups
    dataIndex = i * 3;
    encodedIndex = i * 4;

    // One leftover byte encodes to two characters plus "==", as "M" becomes "TQ==". Two leftover
    // bytes encode to three characters plus "=", as "Ma" becomes "TWE=".
    if ( fewerThan24bits == EIGHTBIT ) {
      b1 = binaryData[dataIndex];
      k = ( byte ) ( b1 & 3 );

      byte val1 = ( b1 & SIGN ) == 0 ? ( byte ) ( b1 >> 2 ) : ( byte ) ( b1 >> 2 ^ 0xc0 );

      encodedData[encodedIndex] = ENCODE_TABLE[val1];
      encodedData[encodedIndex + 1] = ENCODE_TABLE[k << 4];
      encodedData[encodedIndex + 2] = PAD;
      encodedData[encodedIndex + 3] = PAD;
    } else if ( fewerThan24bits == SIXTEENBIT ) {
      b1 = binaryData[dataIndex];
      b2 = binaryData[dataIndex + 1];
      l = ( byte ) ( b2 & 0xf );
      k = ( byte ) ( b1 & 3 );

      byte val1 = ( b1 & SIGN ) == 0 ? ( byte ) ( b1 >> 2 ) : ( byte ) ( b1 >> 2 ^ 0xc0 );
      byte val2 = ( b2 & SIGN ) == 0 ? ( byte ) ( b2 >> 4 ) : ( byte ) ( b2 >> 4 ^ 0xf0 );

      encodedData[encodedIndex] = ENCODE_TABLE[val1];
      encodedData[encodedIndex + 1] = ENCODE_TABLE[val2 | k << 4];
      encodedData[encodedIndex + 2] = ENCODE_TABLE[l << 2];
      encodedData[encodedIndex + 3] = PAD;
    }

    return encodedData;
  }

  /**
   * Also accepts whitespace and '=', unlike isData, which decode uses instead.
   */
  static boolean isBase64( byte octect ) {
    return isWhiteSpace( octect ) || isPad( octect ) || isData( octect );
  }

  /**
   * The check that the byte is not negative must come first, so that a negative value never
   * reaches the array index.
   */
  private static boolean isData( byte octect ) {
    // negative bytes are never base64 characters
    return octect >= 0 && DECODE_TABLE[octect] != -1;
  }

  private static boolean isPad( byte octect ) {
    return octect == PAD;
  }

  private static boolean isWhiteSpace( byte octect ) {
    // Accepts space, carriage return, line feed and tab only.
    return octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9;
  }
}
