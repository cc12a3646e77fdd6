// Stand-in for the Aliyun ID-verification (face) SDK's photinus (colour flash liveness) engine
// (manual AAR with a native library, can't load here). It builds the colour sequence with
// face.core.ColorUtils, shows one colour per delivered frame, measures each frame's quality
// (face.core.FaceQuality) and the ambient light (face.core.LightSensor), and saves the colour
// info and the frames on face.core.WorkerThread2.
package com.dtf.face.photinus;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import face.core.ActionCallback;
import face.core.ColorUtils;
import face.core.FaceQuality;
import face.core.LightSensor;
import face.core.QualityImageData;
import face.core.WorkerThread2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotinusEmulator {
    /** Ambient light (lux) above which the flash can't be seen on the face. */
    public static final float MAX_AMBIENT_LUX = 2000f;
    /** Luma range below which a frame shows no lit face. */
    public static final int MIN_FRAME_RANGE = 16;

    public static final int[] PALETTE = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF, 0xFFFFFFFF};

    public Camera camera;
    public Context context;
    public LightSensor lightSensor;
    public ActionCallback callback;
    public List<Integer> colors;
    public List<Integer> baseColors;
    public int width;
    public int height;
    public int rotation;
    public boolean check;
    public boolean running;
    public int colorIndex;
    public final List<QualityImageData> frames = new ArrayList<>();

    public void setCamera(Camera camera, Context context) {
        this.camera = camera;
        this.context = context;
    }

    /**
     * Prepares a run: colorCount random colours, padded with grey and blended over scale steps.
     */
    public boolean prepare(Context context, int width, int height, int rotation, int level, int colorCount, int scale, boolean check) {
        if (context == null || width <= 0 || height <= 0) {
            return false;
        }
        this.context = context;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.check = check;
        Random random = new Random();
        baseColors = new ArrayList<>();
        for (int n = 0; n < colorCount; n++) {
            baseColors.add(PALETTE[random.nextInt(PALETTE.length)]);
        }
        List<Integer> padded = ColorUtils.addPadding(baseColors, scale);
        colors = ColorUtils.interpolate(ColorUtils.expandRuns(ColorUtils.toIntArray(padded), level), scale);
        lightSensor = new LightSensor(context);
        return true;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void start() {
        running = true;
        colorIndex = 0;
        frames.clear();
        callback.onStart();
    }

    /**
     * One delivered frame: its quality is measured and the next colour is shown; after the last
     * colour the run is saved.
     */
    public void processFrame(QualityImageData frame) {
        if (!running) {
            return;
        }
        measure(frame);
        frame.frameIndex = frames.size();
        frames.add(frame);
        if (colorIndex < colors.size()) {
            callback.onCode(colors.get(colorIndex++));
            return;
        }
        running = false;
        callback.onStop();
        final float lux = lightSensor.getLightValue();
        lightSensor.release();
        if (check && lux > MAX_AMBIENT_LUX) {
            callback.onWarning("ambient light too strong: " + lux);
        }
        int usable = 0;
        for (QualityImageData f : frames) {
            if (f.quality.maxValue - f.quality.minValue >= MIN_FRAME_RANGE) {
                usable++;
            }
        }
        if (check && usable * 2 < frames.size()) {
            callback.onWarning("frames without a lit face: " + (frames.size() - usable) + "/" + frames.size());
        }
        final List<QualityImageData> saved = new ArrayList<>(frames);
        WorkerThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                save(saved, lux);
            }
        });
    }

    public void measure(QualityImageData frame) {
        FaceQuality quality = frame.quality;
        byte[] bytes = frame.imageBytes;
        int pixels = Math.min(width * height, bytes == null ? 0 : bytes.length);
        if (pixels == 0) {
            return;
        }
        int min = 255;
        int max = 0;
        long sum = 0;
        for (int n = 0; n < pixels; n++) {
            int y = bytes[n] & 0xff;
            sum += y;
            min = Math.min(min, y);
            max = Math.max(max, y);
        }
        quality.minValue = min;
        quality.maxValue = max;
        quality.confidence = (max - min) / 255f;
        // Left/right and up/down halves: how evenly the flash lights the face.
        long left = 0, right = 0, up = 0, down = 0;
        for (int y = 0; y < height && (y + 1) * width <= pixels; y++) {
            for (int x = 0; x < width; x++) {
                int v = bytes[y * width + x] & 0xff;
                if (x < width / 2) left += v; else right += v;
                if (y < height / 2) up += v; else down += v;
            }
        }
        float half = Math.max(1f, pixels / 2f);
        quality.leftScore = left / half;
        quality.rightScore = right / half;
        quality.upScore = up / half;
        quality.downScore = down / half;
    }

    public void save(List<QualityImageData> saved, float lux) {
        try {
            File dir = new File(context.getCacheDir(), "Phontinus");
            dir.mkdirs();
            JSONObject info = new JSONObject();
            info.put("colors", new JSONArray(new ArrayList<Object>(colors)));
            info.put("baseColors", new JSONArray(new ArrayList<Object>(baseColors)));
            info.put("ambientLux", lux);
            info.put("width", width);
            info.put("height", height);
            info.put("rotation", rotation);
            JSONArray qualities = new JSONArray();
            for (QualityImageData f : saved) {
                JSONObject q = new JSONObject();
                q.put("index", f.frameIndex);
                q.put("min", f.quality.minValue);
                q.put("max", f.quality.maxValue);
                q.put("confidence", f.quality.confidence);
                qualities.add(q);
            }
            info.put("frames", qualities);
            File infoFile = new File(dir, "colorinfo.json");
            FileOutputStream out = new FileOutputStream(infoFile);
            out.write(info.toJSONString().getBytes("UTF-8"));
            out.close();
            File videoFile = new File(dir, "colorvideo.yuv");
            out = new FileOutputStream(videoFile);
            for (QualityImageData f : saved) {
                if (f.imageBytes != null) {
                    out.write(f.imageBytes);
                }
            }
            out.close();
            callback.onFilesSaved(Uri.fromFile(videoFile), Uri.fromFile(infoFile));
        } catch (IOException e) {
            callback.onMessage(String.valueOf(e.getMessage()));
            callback.onFilesSaved(null, null);
        }
    }
}
