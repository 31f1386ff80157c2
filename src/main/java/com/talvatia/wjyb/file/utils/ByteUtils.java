package com.talvatia.wjyb.file.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the bytes of a file that a chunked upload sends.
 */
public class ByteUtils {

    /** Size of one upload chunk. */
    public static final int CHUNK_SIZE = 1024 * 1024;

    /**
     * The next chunk from offset: at most CHUNK_SIZE bytes, empty at or past the end of the file,
     * null when the file cannot be read.
     */
    public static byte[] getFileBytes(long offset, String path) {
        return read(offset, path, CHUNK_SIZE);
    }

    /**
     * Every byte from offset to the end of the file, or null when the file cannot be read.
     */
    public static byte[] getFileAllBytes(long offset, String path) {
        return read(offset, path, Integer.MAX_VALUE);
    }

    private static byte[] read(long offset, String path, int max) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            long size = Math.max(0, Math.min(max, file.length() - offset));
            byte[] bytes = new byte[(int) size];
            file.seek(offset);
            file.readFully(bytes);
            return bytes;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
