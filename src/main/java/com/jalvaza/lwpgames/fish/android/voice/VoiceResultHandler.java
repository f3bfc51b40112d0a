package com.jalvaza.lwpgames.fish.android.voice;

import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;

/**
 * Hands the voice results back to the service: what the player said goes to the service's
 * ChatRequester, and what the sea sprite says is shown as a toast.
 */
public class VoiceResultHandler implements VoiceManager.Listener {
    final GameAndroidService service;

    public VoiceResultHandler(GameAndroidService service) {
        this.service = service;
    }

    @Override
    public void onRecognized(String text) {
        service.getManager().request(text);
    }

    @Override
    public void onSpeaking(String text) {
        service.showToast(text);
    }
}
