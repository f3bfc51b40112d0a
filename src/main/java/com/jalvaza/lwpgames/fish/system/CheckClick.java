/*
 * Turns click gestures into calls on PlayerInputSystem2, which feeds this listener raw screen
 * coordinates from its own touch callbacks. Each click runs handleClick while the game loop lock
 * is held. A click within 500 ms and 30 units of the previous one also triggers handleDoubleClick.
 * The press point stored in touchDown is the centre of the 10-unit area that isOver accepts.
 */
package com.jalvaza.lwpgames.fish.system;

import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvaza.lwpgames.fish.FishGameLoop;

class CheckClick extends ClickListener {

    private final PlayerInputSystem2 system;

    private Vector2 tmpVec = new Vector2();

    CheckClick(PlayerInputSystem2 system) {
        this.system = system;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        FishGameLoop gameService = ServiceLocator.getInstance().getService(FishGameLoop.class);
        gameService.lock();
        system.handleClick(x, y);

        // The previous click's position and time are read here before being overwritten below.
        // lastClickEmptyTime starts at -1, so the first click can never count as a double click.
        if (TimeUtils.millis() - system.lastClickEmptyTime < 500 && Vector2.dst(x, y, system.clickX, system.clickY) < 30) {
            system.handleDoubleClick(x, y);
        }

        system.clickX = x;
        system.clickY = y;
        system.lastClickEmptyTime = TimeUtils.millis();
        gameService.unlock();
    }

    @Override
    public boolean isOver(Actor actor, float x, float y) {
        // Measures the distance from the point stored by touchDown against a 10-unit radius.
        return tmpVec.sub(x, y).len() < 10;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        tmpVec.set(x, y);
        return super.touchDown(event, x, y, pointer, button);
    }

    /**
     * Overridden empty, so drags skip the base ClickListener's drag handling entirely.
     */
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {

    }
}
