/*
 * Turns raw touches forwarded by PlayerInputSystem into taps. touchDown stores the press point,
 * isOver accepts only points near it, and clicked runs handleClick between the FishGameLoop lock
 * and unlock.
 */
package com.jalvaza.lwpgames.fish.system;

import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.FishGameLoop;

/**
 * 处理指定的点击事件.
 * 
 */
class PlayerInputSystem$CheckClick extends ClickListener {

    final PlayerInputSystem inputSystem;

    private Vector2 tmpVec = new Vector2();

    PlayerInputSystem$CheckClick(PlayerInputSystem inputSystem) {
        this.inputSystem = inputSystem;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
        fishGameLoop.lock();
        inputSystem.handleClick(x, y);
        fishGameLoop.unlock();
    }

    @Override
    public boolean isOver(Actor actor, float x, float y) {
        // The actor is ignored. Only a distance under 10 units from the press point stored by
        // touchDown counts as over, so a release farther away is not a click.
        return tmpVec.sub(x, y).len() < 10;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        tmpVec.set(x, y);
        return super.touchDown(event, x, y, pointer, button);
    }

    /**
     * Left empty so that dragging never changes the pressed state; the click is decided only at
     * touchUp.
     */
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }
}
