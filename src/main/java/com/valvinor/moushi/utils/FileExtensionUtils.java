/*
 * Returns the lowercased text after the last dot, or "" for null, dotless names and names ending
 * in a dot: "a.tar.GZ" gives "gz" and ".env" gives "env".
 */
package com.valvinor.moushi.utils;

public class FileExtensionUtils {
    public static String getFileExtension(String fileName) {
        String extension = "";

        if (fileName != null) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0 && dotIndex < fileName.length() - 1) {
                extension = fileName.substring(dotIndex + 1);
            }
        }

        return extension.toLowerCase();
    }
}
