/*
 * Drives the voice chat path under Robolectric. The service's platform callbacks start the
 * recogniser, a recognition result is posted over HTTP to a loopback server whose URL is swapped
 * into ChatRequester.server, and the reply must show as a toast and be spoken by the speech
 * engine. The second test builds a VoiceManager on its own and checks that an engine whose start
 * reported ERROR is replaced at the next speak. Both tests idle the main looper by hand so that
 * work posted to it runs before each check.
 */
package com.jalvaza.lwpgames.fish.android.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;
import com.sun.net.httpserver.HttpServer;

/**
 * Touching the sea sprite starts Android's speech recogniser; what it hears goes to the chat
 * server (a stand-in on this machine, ChatRequester.server points at it), and the answer comes back
 * to the service, which shows it and speaks it; touching again stops the speech. The recogniser and
 * the speech engine are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceManagerTest {

    @Test
    public void whatThePlayerSaysIsAnsweredByTheChatServerAndSpoken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A speech recogniser is installed on this phone.
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        // Registering a service with the RecognitionService interface filter lets a query for
        // recognition services find one on this phone.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recogniser);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recogniser,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        // The list is thread-safe because the server's handler thread adds to it while the test
        // thread reads it.
        List<String> asked = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system choose a free loopback port, which is read back below to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/chat", exchange -> {
            asked.add(read(exchange.getRequestBody()));
            // The reply is encoded as UTF-8, and its byte length rather than its character count
            // is sent as the content length.
            byte[] answer = "我是海精灵".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The current address is saved so the finally block can put it back for other tests.
        String address = ChatRequester.server;
        ChatRequester.server = "http://127.0.0.1:" + server.getAddress().getPort() + "/chat";
        ServiceController<GameAndroidService> services = Robolectric.buildService(GameAndroidService.class).create();
        try {
            PlatformCallbacks platform = ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform();
            platform.startSeaspriteInteraction();
            // Idling runs what the callback posted to the main thread, so the recogniser exists
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            assertEquals("zh-CN", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

            Bundle heard = new Bundle();
            // Two candidates are given, and the check below shows that only the first one reaches
            // the server.
            heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(List.of("你好", "你号")));
            shadowOf(recognizer).triggerOnResults(heard);

            // The chat request runs on its own thread; its answer comes back on the main thread.
            for (long end = System.currentTimeMillis() + 5000;
                    !"我是海精灵".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
                // Sleeping gives the request thread time to run, and idling then delivers any
                // reply posted back. The loop ends at the expected toast or after 5 s.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("你好"), asked);
            assertEquals("我是海精灵", ShadowToast.getTextOfLatestToast());
            // The speech engine, made on the first answer, says the answer once it reports ready.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // Here the test makes the engine report SUCCESS, and the next assertion shows that the
            // answer held until then is spoken at that point.
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("我是海精灵", shadowOf(tts).getLastSpokenText());

            // Stopping must halt the speech, which is checked on the engine after the looper runs.
            platform.stopSeaspriteInteraction();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(tts).isStopped());
        } finally {
            // Teardown destroys the service, stops the server without delay and restores the
            // original address.
            services.destroy();
            server.stop(0);
            ChatRequester.server = address;
        }
    }

    @Test
    public void aSpeechEngineThatFailedToStartIsMadeAgainForTheNextAnswer() {
        // No service or chat server is involved here, only the speech engine's life cycle.
        VoiceManager voice = new VoiceManager(RuntimeEnvironment.getApplication());
        voice.speak("一");
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting ERROR marks this engine as failed, so the next speak must build a new one,
        // which assertNotSame confirms.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);

        voice.speak("二");
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(failed, tts);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("二", shadowOf(tts).getLastSpokenText());
    }

    /**
     * The whole request body is read and decoded as UTF-8 so the Chinese text compares equal to
     * what was heard.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }
}
