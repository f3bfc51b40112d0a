/*
 * One listener is shared by the panel's four tool widgets and chooses its action by which widget
 * it is attached to.
 */
package com.jalvaza.lwpgames.fish.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;

class ToolClickListener extends ClickListener{

    final ToolPanel panel;
    ToolClickListener(ToolPanel panel){
        this.panel=panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // This is the widget the listener is attached to, not the touched child, so the identity
        // checks below match.
        Actor actor = event.getListenerActor();
        if(actor== panel.foodWidget){
            // A null user object means no food is chosen, so the menu opens; otherwise the bottom
            // panel closes.
            if(panel.foodWidget.getUserObject()==null){
                panel.controller.showMenu(actor);
            }
            else{
                panel.controller.dismissBottomPanel();
            }
        }else if(actor== panel.shopButton){
            panel.controller.showRankDialog(0);
            // Shop, fish and scene clicks post this event; the food branch does not.
            ServiceLocator.getInstance().get(EventBus.class).post(1025, null);
        }else if(actor== panel.fishButton){

            // A visible badge sends 0 and is consumed; otherwise -1 is sent.
            if (panel.isUpdateBadgeVisible()) {
                panel.controller.showRewardDialog(0);
                panel.hideUpdateBadge();
            }else{
                panel.controller.showRewardDialog(-1);
            }
            ServiceLocator.getInstance().get(EventBus.class).post(1025, null);
        }else if(actor== panel.sceneButton){
            panel.controller.bjDialog().getSceneMenu().showTopLayer();

            ServiceLocator.getInstance().get(EventBus.class).post(1025, null);
        }
    }
}
