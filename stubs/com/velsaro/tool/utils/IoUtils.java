// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class IoUtils {

    public static void saveLocalFile(String fileName, ByteArrayOutputStream outputStream) throws IOException {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            outputStream.writeTo(out);
        }
    }

    public static boolean deleteFile(String fileName) {
        return fileName != null && new File(fileName).delete();
    }
}
