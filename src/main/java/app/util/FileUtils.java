/*
 * Reads a text file as UTF-8 into a single string.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {

    public static String readFileLines(String dir, String filePath) {
        File file;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            file = new File(dir, filePath);
            // A missing file yields null, while an existing empty file yields an empty string.
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) { // 循环从文件读取一行
                // readLine drops the line breaks, so lines are joined with no separator: "ab\ncd"
                // comes back as "abcd".
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read error, the lines read so far are returned as they are.
            return sb.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return sb.toString();
    }
}
