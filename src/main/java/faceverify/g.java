package faceverify;

import com.dtf.pelsafen.base.face.PelsafenFaceAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the frames of the current scan: a to d are the latest frame (bytes, width, height,
 * rotation), f to i the frame that came with the best face attr j, and e_3 the recent attrs.
 */
public class g {
    public static g k = new g();

    public byte[] a;
    public int b;
    public int c;
    public int d;
    public List<PelsafenFaceAttr> e_3 = new ArrayList<>();
    public byte[] f;
    public int g;
    public int h;
    public int i;
    public PelsafenFaceAttr j;

    public synchronized void a(byte[] frame, int width, int height, int rotation) {
        a = frame;
        b = width;
        c = height;
        d = rotation;
    }

    /**
     * Forgets the latest and the best frame.
     */
    public synchronized void a() {
        a = null;
        b = 0;
        c = 0;
        d = 0;
        f = null;
        g = 0;
        h = 0;
        i = 0;
        j = null;
    }

    /**
     * Short summary for the log: how many attrs are held, and the best quality seen.
     */
    public synchronized String b() {
        StringBuilder sb = new StringBuilder(" attrs=").append(e_3.size());
        if (j != null) {
            sb.append(" bestQuality=").append(j.quality);
        }
        return sb.toString();
    }

    public synchronized void c() {
        e_3.clear();
    }
}
