/*
 * Wraps speech recognition and text-to-speech for the sea sprite. The public methods only post a
 * task object to mainHandler, and each task runs the matching do* method there, so calls run in
 * the order they were made. The speech engine is made on the first speak, and until onInit reports
 * success the latest text waits in pendingText. Recognised text reaches listeners through
 * onResults, and spoken text through doSpeak.
 */
package com.jalvaza.lwpgames.fish.android.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sea sprite's ears and voice: Android's SpeechRecognizer listens, TextToSpeech speaks. Both
 * must be driven from the main thread, so every call is posted there; the game calls in from its
 * own thread. Listeners hear what was recognised and what is spoken.
 */
public class VoiceManager implements RecognitionListener, TextToSpeech.OnInitListener {

    /**
     * Told on the main thread.
     */
    public interface Listener {
        void onRecognized(String text);

        void onSpeaking(String text);
    }

    private final Context context;
    /**
     * Tasks posted here run on the main thread in posting order, so a stopSpeaking made after
     * speak runs after it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so addListener can run on the game thread while the main thread loops over
     * the listeners.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private SpeechRecognizer recognizer;
    private TextToSpeech tts;
    /**
     * Set only by a successful onInit; while it is false, speak only stores its text.
     */
    private boolean ttsReady;
    /**
     * Holds only the latest text: two speak calls before onInit succeeds speak just the second.
     * doStop and a failed onInit clear it.
     */
    private String pendingText;

    public VoiceManager(Context context) {
        this.context = context;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void startListening() {
        mainHandler.post(new StartListeningTask(this));
    }

    /**
     * Ends the interaction: stops what is being said and any recognition still running.
     */
    public void stopSpeaking() {
        mainHandler.post(new StopTask(this));
    }

    /**
     * Says text; the first call starts the speech engine and speaks once it is ready.
     */
    public void speak(String text) {
        mainHandler.post(new SpeakTask(this, text));
    }

    void doStartListening() {
        // Without a recogniser nothing is reported to the listeners; only a log line is printed.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            System.out.println("VoiceManager: no speech recogniser on this device");
            return;
        }
        // Created once and then reused by every later startListening.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for Mandarin, the same language as the Locale.CHINA voice set in onInit.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    void doStop() {
        if (tts != null) {
            tts.stop();
        }
        // A cleared pendingText means an engine still starting says nothing once it is ready.
        pendingText = null;
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    void doSpeak(String text) {
        // Listeners hear the text before it is spoken, even if the engine then fails to start.
        for (Listener listener : listeners) {
            listener.onSpeaking(text);
        }
        if (tts == null) {
            pendingText = text;
            tts = new TextToSpeech(context, this);
            if (pendingText == null) {
                // Without an engine, onInit reports the failure inside the constructor, before tts
                // is set, and clears pendingText.
                tts.shutdown();
                tts = null;
            }
        } else if (!ttsReady) {
            // A newer text replaces the one already waiting.
            pendingText = text;
        } else {
            // QUEUE_FLUSH cuts off whatever is being said, so the newest text always wins.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "seasprite");
        }
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            System.out.println("VoiceManager: text to speech failed to start, status " + status);
            // tts is still null when the failure comes during the constructor; doSpeak shuts that
            // engine down itself.
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
            pendingText = null;
            return;
        }
        ttsReady = true;
        tts.setLanguage(Locale.CHINA);
        if (pendingText != null) {
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, "seasprite");
            pendingText = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first candidate is passed on; an empty result tells the listeners nothing.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.isEmpty()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onRecognized(matches.get(0));
        }
    }

    @Override
    public void onError(int error) {
        // The error is only logged; listening does not restart until startListening is called
        // again.
        System.out.println("VoiceManager: recognition error " + error);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Each task holds the manager and runs one do* method on the main thread.
     */
    static class StartListeningTask implements Runnable {
        final VoiceManager manager;

        StartListeningTask(VoiceManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.doStartListening();
        }
    }

    static class StopTask implements Runnable {
        final VoiceManager manager;

        StopTask(VoiceManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.doStop();
        }
    }

    static class SpeakTask implements Runnable {
        final VoiceManager manager;
        private final String text;

        SpeakTask(VoiceManager manager, String text) {
            this.manager = manager;
            this.text = text;
        }

        @Override
        public void run() {
            manager.doSpeak(text);
        }
    }
}
