/*
 * Confirm callback shown after a scene purchase: confirming switches to the stored scene id,
 * notifies and hides the scene menu's top layer; closing does nothing, leaving the scene bought
 * but not switched to.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

/**
* 切换场景确认提示回调
*/
class SceneSwitchConfirm implements ConfirmCallback {
    final ScenePreviewPanel panel;
    private final int sceneId;

    SceneSwitchConfirm(final ScenePreviewPanel panel,
        final int sceneId  ) {
        this.panel = panel;
        this.sceneId = sceneId;
    }

    @Override
    public void onConfirm() {
        panel.host.getGame().switchScene(sceneId);
        panel.host.getGame().getDialogManager().showNotify("切换成功");
        // As when an owned scene is switched to, the scene list closes.
        panel.host.getGame().getGameStage().getSceneMenu().hideTopLayer();

    }

    @Override
    public void onClose() {

    }
}
