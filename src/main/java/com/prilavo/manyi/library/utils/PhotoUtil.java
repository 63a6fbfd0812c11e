/*
 * Creates an image file through ImageCompress and copies files channel to channel, rethrowing any
 * IOException as an unchecked exception.
 */
package com.prilavo.manyi.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * ImageCompress's file helpers without checked exceptions: failures become RuntimeExceptions.
 */
public class PhotoUtil {

    public static File createImageFile() {
        try {
            return ImageCompress.createImageFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void copyFileUsingFileChannels(File source, File dest) {
        // try-with-resources closes both channels, also on failure; opening dest creates it or
        // truncates it first.
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(dest).getChannel()) {
            // Copies from position 0 for the size the source had when it was opened.
            out.transferFrom(in, 0, in.size());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
