/*
 * Appends tagged log lines to one file whose directory, name and tag are set by configure; until
 * configure gives a non-blank name and tag, every write is dropped. log and logThrowable wrap a
 * message or stack trace into a one-item list for writeLines, and all methods share the class
 * lock.
 */
package app.log;

import app.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public final class LogWriter {
    public static String logDir = "";
    public static String fileName = "";
    public static String tag = "";

    public static synchronized void configure(String dir, String name, String logTag) {
        logDir = dir;
        fileName = name;
        tag = logTag;
    }

    public static synchronized void log(String message) {
        List arrayList = new ArrayList();
        arrayList.add(message);
        writeLines(arrayList);
    }

    public static synchronized void logThrowable(Throwable th) {
        String trace;
        List arrayList = new ArrayList();
        if (th != null) {
            Writer stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            th.printStackTrace(printWriter);
            trace = stringWriter.toString();
        } else {
            // A null throwable still writes a line holding only the tag and a trailing ", ".
            trace = "";
        }
        arrayList.add(trace);
        writeLines(arrayList);
    }

    public static synchronized void writeLines(List<String> list) {
        synchronized (LogWriter.class) {
            if (StringUtils.isBlank(fileName)) {
                return;
            }
            if (StringUtils.isBlank(tag)) {
                return;
            }
            // Each line is the tag followed by ", item" for every item and a newline, e.g. tag T
            // with items a and b gives "T, a, b".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(tag);
            for (String line : list) {
                stringBuffer.append(", " + line);
            }
            stringBuffer.append("\n");
            try {
                File file = new File(logDir);
                Writer fileWriter;
                // Missing directories and file are created first; any I/O failure lands in the
                // empty catch, so logging never throws to callers.
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(logDir, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append while the file stays within 50 KB, otherwise start it over
                if (file.length() + ((long) stringBuffer.length()) <= 51200L) {
                    fileWriter = new FileWriter(file, true);
                } else {
                    fileWriter = new FileWriter(file);
                }
                fileWriter.write(stringBuffer.toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
            }
        }
    }
}
