/*
 * Receives the sign request's reply off the render thread and posts one runnable per outcome to
 * it: a date updater on success, an error notice on failure, and a showInfo task on cancel.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.JsonReader;

/**
 * 签到http请求回调
*/
class SignRequestListener implements HttpResponseListener {
    final SettingsPanel owner;

    SignRequestListener(final SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handleHttpResponse(HttpResponse httpResponse) {
        String resultAsString = httpResponse.getResultAsString();
        // The reply must be JSON with a string time field, cut to its first 10 characters; a
        // shorter value makes substring throw before anything is posted.
        JsonReader jsonReader = new JsonReader();
        //服务器时间
        String time = jsonReader.parse(resultAsString).getString("time")
            .substring(0, "2015-12-15".length());
        Gdx.app.postRunnable(new SignDateUpdater(this, time));

    }

    @Override
    public void failed(Throwable t) {
        Gdx.app.postRunnable(new NetworkErrorNotifier(this));

    }

    @Override
    public void cancelled() {
        Gdx.app.postRunnable(new HideLoadingTask(this));
    }
}
