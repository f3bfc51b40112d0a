package com.jalvaza.lwpgames.fish.android.voice;

import com.jalvaza.lwpgames.fish.android.http.HttpUtils;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Asks the chat server what the sea sprite answers: the recognised text is POSTed as UTF-8 plain
 * text, the response body is the answer, and the VoiceManager speaks it.
 */
public class ChatRequester {
    /**
     * Address of the chat server. Set by the system property fish.chat.server; this machine by
     * default.
     */
    public static String server = System.getProperty("fish.chat.server", "http://localhost:8080/chat");

    private final VoiceManager controller;

    public ChatRequester(VoiceManager controller) {
        this.controller = controller;
    }

    /**
     * Runs on its own thread, off the main thread.
     */
    public void request(String text) {
        new Thread(new ChatTask(this, text), "ChatRequester").start();
    }

    void ask(String text) {
        try {
            HttpPost post = new HttpPost(server);
            post.setEntity(new StringEntity(text, ContentType.create("text/plain", "UTF-8")));
            String answer = HttpUtils.execute(post).trim();
            if (answer.length() > 0) {
                controller.speak(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ChatTask implements Runnable {
        final ChatRequester requester;
        private final String text;

        ChatTask(ChatRequester requester, String text) {
            this.requester = requester;
            this.text = text;
        }

        @Override
        public void run() {
            requester.ask(text);
        }
    }
}
