/*
 * Answer handler for the paid level-up confirm: confirming posts event 2018 with the dialog's
 * fish, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class UpgradeConfirm implements ConfirmCallback {
    final FishDetailDialog dialog;

    UpgradeConfirm(FishDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        EventBus eb = ServiceLocator.get().get(EventBus.class);
        eb.post(2018, dialog.fish);
        // UpgradeDoneTask follows 0.2 seconds later as an action on the fish actor, so that actor
        // must keep being acted on.
        dialog.fishActor.addAction( Actions.delay( 0.2f,Actions.run( new UpgradeDoneTask( this,eb ) ) ));
    }
}
