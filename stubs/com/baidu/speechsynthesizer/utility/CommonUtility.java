/*
 * Stand-in for CommonUtility of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer),
 * written from SpeechPackageRequest and SpeechDataOrganizer: byte search and copy, 16-bit PCM to
 * bytes, and a Core Audio Format (CAF) header for the decoded PCM.
 */
package com.baidu.speechsynthesizer.utility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CommonUtility {
    /** Sample rate written into the CAF header of decoded speech (16-bit mono PCM). */
    static final double SAMPLE_RATE = 16000;

    /**
     * First position at or after from where pattern starts in data, or -1.
     */
    public static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * data[from] up to, not including, data[to].
     */
    public static byte[] copyBytesOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    /**
     * Each sample as two bytes, low byte first.
     */
    public static byte[] shortArrayToByteArray(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    /**
     * pcm (16-bit little-endian mono at SAMPLE_RATE) behind a CAF file header: the file header, the
     * "desc" chunk and the "data" chunk header.
     */
    public static byte[] addCAFHeaderForPCMData(byte[] pcm) {
        ByteBuffer buffer = ByteBuffer.allocate(68 + pcm.length);
        buffer.put("caff".getBytes()).putShort((short) 1).putShort((short) 0);
        buffer.put("desc".getBytes()).putLong(32);
        buffer.putDouble(SAMPLE_RATE);
        buffer.put("lpcm".getBytes());
        buffer.putInt(2); // little-endian integer samples
        buffer.putInt(2); // bytes per packet
        buffer.putInt(1); // frames per packet
        buffer.putInt(1); // channels
        buffer.putInt(16); // bits per channel
        buffer.put("data".getBytes()).putLong(4 + pcm.length);
        buffer.putInt(0); // edit count
        buffer.put(pcm);
        return buffer.array();
    }
}
