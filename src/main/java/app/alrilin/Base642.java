package app.alrilin;

import codec.ByteStringCodec;
import okio.ByteString;

/** The Base64 alphabets as defined by RFC 2045 and RFC 4648. */
public abstract class Base642 {
  public static final byte[] BASE64;

  static {
    // Reading ByteString.EMPTY makes sure ByteString is initialized first.
    ByteString empty = ByteString.EMPTY;
    // Standard alphabet: entry i is the character for the 6-bit value i.
    BASE64 = ByteStringCodec.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
    ByteStringCodec.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
