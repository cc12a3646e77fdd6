package faceverify;

import com.dtf.pelsafen.base.face.PelsafenFaceAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the frames of the current scan: the latest frame (bytes, width, height, rotation), the
 * frame that came with the best face attr, and the recent attrs.
 */
public class ScanFrameCache {
    public static ScanFrameCache instance = new ScanFrameCache();

    public byte[] latestFrame;
    public int latestWidth;
    public int latestHeight;
    public int latestRotation;
    public List<PelsafenFaceAttr> recentAttrs = new ArrayList<>();
    public byte[] bestFrame;
    public int bestWidth;
    public int bestHeight;
    public int bestRotation;
    public PelsafenFaceAttr bestAttr;

    public synchronized void setLatestFrame(byte[] frame, int width, int height, int rotation) {
        latestFrame = frame;
        latestWidth = width;
        latestHeight = height;
        latestRotation = rotation;
    }

    /**
     * Forgets the latest and the best frame.
     */
    public synchronized void clearFrames() {
        latestFrame = null;
        latestWidth = 0;
        latestHeight = 0;
        latestRotation = 0;
        bestFrame = null;
        bestWidth = 0;
        bestHeight = 0;
        bestRotation = 0;
        bestAttr = null;
    }

    /**
     * Short summary for the log: how many attrs are held, and the best quality seen.
     */
    public synchronized String getSummary() {
        StringBuilder sb = new StringBuilder(" attrs=").append(recentAttrs.size());
        if (bestAttr != null) {
            sb.append(" bestQuality=").append(bestAttr.quality);
        }
        return sb.toString();
    }

    public synchronized void clearAttrs() {
        recentAttrs.clear();
    }
}
