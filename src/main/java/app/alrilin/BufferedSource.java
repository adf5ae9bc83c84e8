package app.alrilin;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import okio.Buffer;
import okio.ByteString;

/**
 * A source that keeps a buffer internally.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
  /** Returns this source's internal buffer. */
  Buffer buffer();

  /**
   * Removes all bytes from this and appends them to [sink]. Returns the total number of bytes
   * written to [sink].
   */
  long readAll(Buffer sink);

  /**
   * Removes and returns characters up to but not including the next line break.
   */
  String readUtf8LineStrict() throws EOFException;

  /** Removes all bytes from this, decodes them as `charset`, and returns the string. */
  String readString(Charset charset);


  /**
   * Removes [byteCount] bytes from this, decodes them as UTF-8, and returns the string.
   */
  String readUtf8Strict(long byteCount) throws EOFException;

  /** Removes [byteCount] bytes from this, decodes them as UTF-8, and returns the string. */
  String readUtf8(long byteCount) ;

  /** Removes all bytes from this and returns them as a byte string. */
  ByteString readByteString();

  /** Removes [byteCount] bytes from this and returns them as a byte string. */
  ByteString readByteString(long byteCount);

  /**
   * Removes a byte from this source and returns it.
   * */
  byte readByte();

  /**
   * Removes two bytes from this source and returns a short.
   */
  short readShort() throws EOFException;

  /**
   * Removes four bytes from this source and returns an int.
   */
  int readInt();

  /**
   * Removes eight bytes from this source and returns a long.
   * */
  long readLong() throws EOFException;

  /**
   * Reads and discards [byteCount] bytes from this source.
   */
  void skip(long byteCount) throws EOFException;

  /**
   * Removes a decimal long from this source and returns it.
   */
  long readDecimalLong();

  /**
   * Removes an unsigned hexadecimal long from this source and returns it.
   */
  long readHexadecimalUnsignedLong() throws EOFException;

  /**
   * Returns a source that reads ahead in this source without consuming it.
   */
  PeekedSource peek();

  /**
   * Returns true if there are no more bytes in this source.
   */
  boolean exhausted();

  /**
   * Ensures that at least [byteCount] bytes are buffered in this source.
   */
  void require(long byteCount);

  /**
   * Returns true when the buffer contains at least [byteCount] bytes.
   */
  boolean request(long byteCount);

  /** Returns true if the range within this buffer starting at [offset] contains [bytes]. */
  boolean rangeEquals(long offset, ByteString bytes);

  /**
   * Selects the next of the bytes in this source and returns the chosen option's index.
   */
  int select(Options options);

  /**
  * Removes and returns [byteCount] bytes from this source.
  *
  */
  byte[] readByteArray(long byteCount);

  /**
   * Removes and returns all bytes from this source.
   */
  byte[] readByteArray();

  /**
   * Removes [byteCount] bytes from this source and writes them to [sink].
   *
   */
  void readFullyInto(Buffer sink, long byteCount) throws EOFException;

  /**
   * Removes exactly `sink.length` bytes from this buffer and copies them into [sink].
   */
  void readFully(byte[] sink) throws EOFException;

  /**
   * Returns an input stream that reads from this source.
   */
  InputStream inputStream();
}
