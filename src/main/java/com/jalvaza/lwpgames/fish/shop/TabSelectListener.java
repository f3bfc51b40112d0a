/*
 * Forwards a checked tab button's Integer user object to owner.shop's onTabChanged as the page id;
 * events from buttons becoming unchecked are ignored.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TabSelectListener implements EventListener{
    final TabBar owner;
    TabSelectListener(TabBar owner){
        this.owner=owner;
    }
    @Override
    public boolean handle(Event event) {
        if(event instanceof ChangeEvent){
            Button b=(Button) event.getTarget();
            if(b.isChecked()){
                Integer pageId=(Integer) b.getUserObject();
                owner.shop.onTabChanged(pageId);
            }
        }
        // Returning false leaves the event unhandled for other listeners.
        return false;
    }
}
