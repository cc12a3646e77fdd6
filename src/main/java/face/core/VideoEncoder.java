package face.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.dtf.face.photinus.VideoFormatConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Encodes recorded NV21 frames into an H.264 mp4 in the app's files dir, and reports the file (or
 * the failure) to the callback. Runs on the caller's thread.
 */
public class VideoEncoder {
    public static final String MIME = "video/avc";
    public static final long TIMEOUT_US = 10000;

    public static void encode(Context context, List<byte[]> frames, int rotation, int width, int height,
                              String name, VideoFormatConfig format, FileCallback callback) {
        if (frames == null || frames.isEmpty()) {
            callback.onError("no frames");
            return;
        }
        File file = new File(context.getFilesDir(), name + ".mp4");
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, format.bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, format.frameRate);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            int next = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inIndex);
                        long pts = next * 1000000L / format.frameRate;
                        if (next < frames.size()) {
                            byte[] nv12 = toNv12(frames.get(next), width, height);
                            input.clear();
                            input.put(nv12);
                            codec.queueInputBuffer(inIndex, 0, nv12.length, pts, 0);
                            next++;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && track >= 0) {
                        output.position(info.offset);
                        output.limit(info.offset + info.size);
                        muxer.writeSampleData(track, output, info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            muxer.stop();
            callback.onFileReady(Uri.fromFile(file));
        } catch (Throwable e) {
            file.delete();
            callback.onError(String.valueOf(e.getMessage()));
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Throwable ignored) {
                }
                codec.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * NV21 (V before U) to NV12 (U before V), the encoder's semi-planar input.
     */
    public static byte[] toNv12(byte[] nv21, int width, int height) {
        int ySize = width * height;
        byte[] out = new byte[ySize * 3 / 2];
        System.arraycopy(nv21, 0, out, 0, Math.min(ySize, nv21.length));
        for (int n = ySize; n + 1 < out.length && n + 1 < nv21.length; n += 2) {
            out[n] = nv21[n + 1];
            out[n + 1] = nv21[n];
        }
        return out;
    }
}
