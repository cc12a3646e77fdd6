// Stand-in for the Aliyun ID-verification (face) SDK's event log (manual AAR, not served): keeps
// the events of the session in memory and writes them to logcat on flush.
package com.dtf.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    private final List<String> pending = new ArrayList<>();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public synchronized void recordEvent(RecordLevel level, String event, String... keyValues) {
        StringBuilder line = new StringBuilder(level.name()).append(' ').append(event);
        for (int n = 0; n + 1 < keyValues.length; n += 2) {
            line.append(' ').append(keyValues[n]).append('=').append(keyValues[n + 1]);
        }
        pending.add(line.toString());
    }

    public synchronized void flush() {
        for (String line : pending) {
            Log.i("RecordService", line);
        }
        pending.clear();
    }
}
