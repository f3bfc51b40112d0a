/*
 * Stand-in for SpeechPackage of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer):
 * one answer of the synthesis server, written from SpeechPackageRequest and SpeechDataOrganizer.
 * A negative index marks the last package.
 */
package com.baidu.speechsynthesizer.data;

public class SpeechPackage {
    public byte[] audioData;
    public int index;
    public int errorNumber;
    public String errorMessage;
    public String serialNumber;
}
