/*
 * Reads a file's bytes starting at a given offset, opening it read-only with RandomAccessFile; a
 * missing or unreadable file gives null rather than an exception.
 */
package com.talvatia.wjyb.data.image;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 从文件指定的位置开始读取字节
 */

public class FileBytesReader {
    public FileBytesReader() {
    }

    public static byte[] readBytesFromOffset(long offset, String path) {
        byte[] bytes = null;
        RandomAccessFile accessfile = null;
        try {
            accessfile = new RandomAccessFile(path, "r");
            // An offset at or beyond the file length skips reading and returns null; on an empty
            // file this is every offset.
            if (offset < accessfile.length()) {
                accessfile.seek(offset);
                bytes = new byte[(int) accessfile.length()];

                accessfile.read(bytes);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // If the constructor threw, accessfile is still null and there is nothing to close.
            if (accessfile != null) {
                try {
                    accessfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
