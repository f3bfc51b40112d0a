/*
 * Handles the result of a server-time HTTP request. Each outcome is posted to the render thread as
 * a task that shares this listener's game. Cancellation leads to ShowInfoTask, failure to
 * NetworkErrorTask. On success, the body is parsed and the date part of "time" is handed to
 * ServerTimeUpdateTask together with the user data.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.config.GameData;

class ServerTimeListener implements HttpResponseListener {
   final FishGame2 game;
   private final GameData userData;

   ServerTimeListener(FishGame2 game, GameData userData) {
      this.game = game;
      this.userData = userData;
   }

   @Override
   public void cancelled() {
      Gdx.app.postRunnable(new ShowInfoTask(this));
   }

   @Override
   public void failed(Throwable t) {
      Gdx.app.postRunnable(new NetworkErrorTask(this));
   }

   @Override
   public void handleHttpResponse(HttpResponse response) {
      String result = response.getResultAsString();
      // The body has to be JSON with a "time" string of at least ten characters. If it is shorter,
      // the substring call below throws.
      JsonValue json = (new JsonReader()).parse(result);
      // keep only the "yyyy-MM-dd" part of the server time
      String date = json.getString("time").substring(0, 10);
      Gdx.app.postRunnable(new ServerTimeUpdateTask(this, date, this.userData));
   }
}
