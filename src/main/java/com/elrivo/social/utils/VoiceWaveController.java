/*
 * Decodes an audio file on a background thread with MediaExtractor and MediaCodec and reduces it
 * to peak levels, two per tick. start snapshots path and fromSecond, increments generation and
 * launches a thread. Both the decode loop and the posting back compare their run number against
 * generation, so a later start, decodeFrom or release makes older runs stop decoding and drop
 * their result. setPath must be called before start, or start does nothing.
 */
package com.elrivo.social.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a recorded two-party chat into the levels its two avatars show: the file is decoded 30
 * seconds at a time, and each 40 ms of sound gives two bytes, the loudness (0..255) of the first
 * and of the second channel (both the same for a mono file). A window of 30 s is 1500 bytes; the
 * listener gets each window on the main thread.
 */
public class VoiceWaveController {
    /**
     * 25 ticks per second is one tick every 40 ms; with 30-second windows the peak array holds 2 ×
     * 25 × 30 = 1500 entries.
     */
    private static final int TICKS_PER_SECOND = 25;
    private static final int WINDOW_SECONDS = 30;

    public interface WaveListener {
        void onWave(byte[] waveformData);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String path;
    private volatile WaveListener listener;
    private volatile int fromSecond;
    /**
     * Incremented by every start and by release; a run whose number no longer matches stops its
     * loop, and its result is not delivered.
     */
    private volatile int generation;

    public void setPath(String path) {
        this.path = path;
    }

    public void setListener(WaveListener listener) {
        this.listener = listener;
    }

    /** Decodes the window that starts at the current second (0 at first). */
    public void start() {
        final String file = path;
        final int from = fromSecond;
        // generation is incremented even when there is no path, which still cancels any decode
        // already running.
        final int run = ++generation;
        if (file == null) {
            return;
        }
        new Thread(() -> {
            final byte[] wave = decode(file, from, run);
            // The run is checked on the worker and again on the main thread, because release or a
            // new start can happen between the post and its delivery.
            if (wave != null && run == generation) {
                main.post(() -> {
                    WaveListener l = listener;
                    if (l != null && run == generation) {
                        l.onWave(wave);
                    }
                });
            }
        }, "VoiceWave").start();
    }

    /** Decodes the window that starts at the second. */
    public void decodeFrom(int second) {
        // A negative second is clamped to 0, and fromSecond stays set, so later calls to start
        // decode this same window.
        fromSecond = Math.max(0, second);
        start();
    }

    public void release() {
        generation++;
        listener = null;
    }

    private byte[] decode(String file, int from, int run) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file);
            MediaFormat format = null;
            // Only the first audio track is decoded; a file with no audio track returns null, and
            // nothing is delivered.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) {
                return null;
            }
            // This is the container's channel count, used only when the decoder's output format
            // gives none.
            int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
            // For example, from = 60 gives startUs 60,000,000 and endUs 90,000,000.
            long startUs = from * 1000000L, endUs = (from + WINDOW_SECONDS) * 1000000L;
            int[] peaks = new int[2 * TICKS_PER_SECOND * WINDOW_SECONDS];
            int lastTick = -1;
            // Seeking to the previous sync sample can land before startUs; frames earlier than the
            // window fall on negative ticks and are skipped below.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            // A change of generation also ends the loop, abandoning a stale decode; the partial
            // result is then dropped by the run checks in start.
            while (run == generation) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                        // Input ends at the end of the file, or at the first sample at or past the
                        // window's end, by queueing an empty end-of-stream buffer.
                        if (size < 0 || extractor.getSampleTime() >= endUs) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // Output is polled on every pass, even after input is done, until the decoder
                // hands back the end-of-stream buffer.
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    if (buffer != null && info.size > 0) {
                        MediaFormat outFormat = codec.getOutputFormat();
                        // The rate and channel count are read from the decoder's current output
                        // format for each buffer, not from the container.
                        int rate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int ch = outFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : channels;
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // The output is read as 16-bit little-endian PCM interleaved by channel,
                        // and frames counts samples per channel.
                        java.nio.ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        int frames = pcm.remaining() / Math.max(1, ch);
                        for (int f = 0; f < frames; f++) {
                            // A frame's time is the buffer's timestamp plus its offset at the
                            // sample rate; for example, at 44,100 Hz frame 4,410 is 100,000 µs in.
                            long us = info.presentationTimeUs + f * 1000000L / rate;
                            // For example, us - startUs = 100,000 gives tick 100,000 × 25 /
                            // 1,000,000 = 4.
                            int tick = (int) ((us - startUs) * TICKS_PER_SECOND / 1000000L);
                            if (tick < 0 || tick >= peaks.length / 2) {
                                continue;
                            }
                            int first = Math.abs(pcm.get(f * ch));
                            // A mono file repeats the first channel's value; with more than two
                            // channels only the first two count.
                            int second = ch > 1 ? Math.abs(pcm.get(f * ch + 1)) : first;
                            peaks[tick * 2] = Math.max(peaks[tick * 2], first);
                            peaks[tick * 2 + 1] = Math.max(peaks[tick * 2 + 1], second);
                            // lastTick marks the furthest tick that got audio, so the result is
                            // trimmed to the part of the window the file covers; a file that ends
                            // 10 s into the window gives 250 ticks, or 500 bytes.
                            lastTick = Math.max(lastTick, tick);
                        }
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // If no frame landed in the window, lastTick stays -1 and an empty array is delivered.
            byte[] wave = new byte[(lastTick + 1) * 2];
            for (int i = 0; i < wave.length; i++) {
                // Scales a peak of 0..32767 to 0..255; for example, 16384 × 255 / 32767 = 127.
                // Values above 127 wrap negative in a Java byte, so read them back with & 0xFF.
                wave[i] = (byte) Math.min(255, peaks[i] * 255 / 32767);
            }
            return wave;
        } catch (Exception e) {
            DebugLog.debug("VoiceWaveController: cannot decode " + file + ": " + e);
            return null;
        } finally {
            if (codec != null) {
                try {
                    // stop can throw when the codec never started, and release must still run.
                    codec.stop();
                } catch (RuntimeException ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }
}
