/*
 * encode compresses the bytes with a default Deflater into zlib data, draining the output 1024
 * bytes at a time until it finishes. decode inflates such data back.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** zlib compression of message extensions (comp == 2). */
public class BytesCodec {

    public static byte[] encode(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decode(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Zero output while more input is needed means the data is truncated, and a
                // required dictionary can't be supplied here. Either case stops the loop instead
                // of spinning forever, and the bytes produced so far are returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // Input that is not valid zlib is returned as it was; the finally block still ends the
            // inflater.
            return data;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
