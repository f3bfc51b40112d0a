/*
 * Stand-in for SpeechConstants of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer),
 * written from SpeechPackageRequest. The synthesis server's address is a setting: the system
 * property baidu.tts.server, this machine by default.
 */
package com.baidu.speechsynthesizer.utility;

public class SpeechConstants {
    public static final String SERVER_URL = System.getProperty("baidu.tts.server", "http://localhost:8080/text2audio");
}
