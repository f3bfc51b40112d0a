/*
 * Stage that logs touches. On every touch-down it converts the screen point to stage coordinates
 * and prints the actor hit there with its position, then passes the event to normal Stage
 * handling, so input behaves as usual.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

class DebugStage extends Stage {
    final WallpaperGame owner;
    Vector2 tmpPoint = new Vector2();

    DebugStage(WallpaperGame owner, Viewport viewport) {
        super( viewport);
        this.owner = owner;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        screenToStageCoordinates(tmpPoint.set(screenX, screenY));

        // With touchable set to true, hit skips actors that do not accept touches, such as the
        // background group.
        Actor actor = hit(tmpPoint.x, tmpPoint.y, true);
        System.out.println("hitActor="+actor+" x=" + tmpPoint.x + " y=" + tmpPoint.y);
        return super.touchDown(screenX, screenY, pointer, button);
    }
}
