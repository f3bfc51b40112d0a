/*
 * Stand-in for SpeechError of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer):
 * an error code sent to the network handler, written from RequestDispatcher.
 */
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
    public final int code;

    public SpeechError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "SpeechError " + code;
    }
}
