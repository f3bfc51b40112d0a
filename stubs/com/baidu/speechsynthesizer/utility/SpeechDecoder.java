/*
 * Stand-in for SpeechDecoder of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer),
 * written from SpeechDataOrganizer. The SDK decodes its compressed audio in a native library that
 * no registry serves, so here decoding fails: decode answers -1 and writes nothing, and the caller
 * logs the error. With the default "aue" of 3 nothing is decoded.
 */
package com.baidu.speechsynthesizer.utility;

public class SpeechDecoder {
    public int decode(byte[] input, int inputLength, short[] output, int[] outputLengthBytes, int maxOutputLength, int flag) {
        outputLengthBytes[0] = 0;
        return -1;
    }
}
