/*
 * Static stream helpers. readFully fills a byte array of an exact length or throws EOFException.
 * readToString decodes a whole stream as UTF-8 into a String. writeString encodes a String as
 * UTF-8 onto a file stream. None of them closes the stream it is given, so the caller keeps
 * ownership and must close it. The class is abstract and has only static members.
 */
package io;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class IoUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Writes a line separator into a throwaway buffer; the result is not kept.
        char separatorChar = File.separatorChar;
        java.io.StringWriter lineBuffer = new java.io.StringWriter(0);
        PrintWriter writer = new PrintWriter(lineBuffer);
        writer.println();
        lineBuffer.toString();
        writer.close();
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked, and each call fills from
     * offset length - remaining. Example: with length 10, reads of 6 and then -1 leave remaining
     * at 4 and actual at 6, so an EOFException is thrown. A length of 0 skips the loop and returns
     * an empty array.
     */
    public static byte[] readFully(InputStream stream, int length) throws IOException {
        byte[] buffer = new byte[length];
        if (length < 0) {
            throw new IllegalArgumentException("Length must not be negative: " + length);
        }
        int remaining = length;
        while (remaining > 0) {
            int read = stream.read(buffer, length - remaining, remaining);
            if (-1 == read) {
                break;
            }
            remaining -= read;
        }
        int actual = length - remaining;
        if (actual == length) {
            return buffer;
        }
        throw new EOFException("Length to read: " + length + " actual: " + actual);
    }

    public static String readToString(InputStream inputStream) throws IOException {
        Charset charset = Charset.forName("UTF-8");
        java.io.StringWriter stringBuilderWriter = new java.io.StringWriter();
        Reader inputStreamReader = charset == null ? new InputStreamReader(inputStream, Charset.defaultCharset()) : new InputStreamReader(inputStream, charset);
        char[] chars = new char[4096];
        // Reads up to 4096 chars per call and appends each chunk to the StringWriter. When the
        // reader reports -1, everything gathered so far is returned.
        while (true) {
            int read = inputStreamReader.read(chars);
            if (-1 != read) {
                stringBuilderWriter.write(chars, 0, read);
            } else {
                return stringBuilderWriter.toString();
            }
        }
    }

    public static void writeString(String text, FileOutputStream outputStream) throws IOException {
        Charset charset = Charset.forName("UTF-8");
        // A null text writes nothing and returns normally. Otherwise the whole string is written
        // as one UTF-8 byte array.
        if (text != null) {
            outputStream.write(text.getBytes(charset == null ? Charset.defaultCharset() : charset));
        }
    }
}
