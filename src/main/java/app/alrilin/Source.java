package app.alrilin;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
  /**
   * Removes up to [byteCount] bytes from this source and appends them to [sink]. Returns the
   * number of bytes read.
   */
  long read(Buffer sink, long byteCount);

  /** Returns the timeout for this source. */
  Timeout timeout();
}
