package app.alrilin;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

/**
 * A sink that keeps a buffer internally.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
  /** Returns this sink's internal buffer. */
  Buffer buffer();

  /**
   * Removes all bytes from [source] and appends them to this sink. Returns the number of bytes
   * read.
   */
  long writeAll(Source source);

  /**
   * Writes [byteCount] bytes of [source], starting at [offset], to this sink.
   */
  BufferedSink writeRange(byte[]  source, int offset, int byteCount);

  /**
   * Writes all bytes of [source] to this sink.
   */
  BufferedSink writeByteArray(byte[]  source);

  /**
   * Writes a UTF-8 [string] to this sink.
   */
  BufferedSink writeUtf8(String  string);

  /** Writes [byteString] to this sink. */
  BufferedSink writeByteString(ByteString byteString);

  /**
   * Writes [byte] to this sink.
   */
  BufferedSink writeByte(int b);

  /** Writes [short] to this sink. */
  BufferedSink writeShort(int s);

  /** Writes [int] to this sink. */
  BufferedSink writeInt(int i);

  /** Writes [Long] as an signed decimal string. */
  BufferedSink writeDecimalLong(long v);

  /** Writes [Long] as an unsigned hexadecimal string. */
  BufferedSink writeHexadecimalUnsignedLong(long v);

  /**
   * Writes all buffered data from this to its underlying sink, if one exists.
   */
  @Override void flush();

  /**
   * Writes all buffered data to the underlying sink, if one exists.
   */
  BufferedSink emit();

  /**
   * Writes complete segments to the underlying sink, if one exists.
   */
  BufferedSink emitCompleteSegments();
}
