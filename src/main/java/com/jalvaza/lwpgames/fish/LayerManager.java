/*
 * Owns the game's HUD layers: a mask, an item list, a result panel, a bonus popup, a toast, a
 * tutorial dialog and a loading overlay. Each widget is created on first use and then reused.
 * Every show method detaches the widget first and then attaches it again, so each show starts from
 * a detached widget, while hide methods only detach a widget that already exists. Many public
 * methods are plain aliases that forward to one of these show or hide paths, and the visibility
 * queries count a widget as showing only when it exists and has a parent.
 */
package com.jalvaza.lwpgames.fish;

import com.gamekit.core.ui.BaseStage;
import com.badlogic.gdx.graphics.Color;
import com.jalvaza.lwpgames.fish.config.ComboTracker;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.BonusPopup;
import com.jalvaza.lwpgames.fish.hud.ItemListPanel;
import com.jalvaza.lwpgames.fish.hud.LoadingPopup;
import com.jalvaza.lwpgames.fish.hud.MessageTipPanel;
import com.jalvaza.lwpgames.fish.hud.PositionHandler;
import com.jalvaza.lwpgames.fish.hud.ResultDialog;
import com.jalvaza.lwpgames.fish.hud.TutorialDialog;

public class LayerManager {

    /**
     * Source of the screen manager whose b() stage is the default target for every layer.
     */
    private FishGame2 game;
    PositionHandler maskLayer;
    ItemListPanel topLayer;
    ResultDialog panel;
    BonusPopup fishPanel;
    MessageTipPanel toastLabel;
    TutorialDialog dialog;
    LoadingPopup overlay;

    public LayerManager(FishGame2 FishGame2) {
        this.game = FishGame2;
    }

    public PositionHandler showMaskLayer(float x, float y, float width, float height, boolean useAnimation) {
        return showMaskLayerInScene(x, y, width, height, useAnimation,null);
    }

    public PositionHandler showMaskLayerInScene(float x, float y, float width, float height, boolean useAnimation, BaseStage scene) {
        System.out.println("showMaskLayer scene="+scene);
        // Reused across calls; its region and center are set again each time.
        if (maskLayer == null) {
            maskLayer = new PositionHandler();
        }
        if (maskLayer.hasParent()) {
            maskLayer.remove();
        }
        maskLayer.setRegion(x, y, width, height);
        // Center of the given rectangle: x=100, y=50, width=200, height=100 gives (200, 100).
        maskLayer.setCenter(width / 2 + x, height / 2 + y, useAnimation);
        // With no scene given, the BaseStage returned by the screen manager's b() is used, as in
        // the other show methods.
        if (scene == null) {
            scene = game.getScreenManager().b();
        }
        scene.a(maskLayer);

        // Returned so the caller holds the same mask that isMaskShowing and hideMaskLayer act on.
        return maskLayer;
    }

    public void showTimedAction(int limit, Runnable callback) {
        showTimedActionInScene(null,limit,callback);
    }

    /**
     * Shows the guide dialog stageId on the current screen; callback runs when it ends.
     */
    public void showDialog(int stageId, Runnable callback) {
        showTimedAction(stageId, callback);
    }

    public void showTimedActionInScene(BaseStage scene, int limit, Runnable callback) {
        if (dialog == null) {
            dialog = new TutorialDialog();
        }
        // A dialog that is already up is taken off before open runs with the new limit and
        // callback.
        dialog.remove();
        if (scene == null) {
            scene = game.getScreenManager().b();
        }
        dialog.open(scene, limit, callback);
    }

    public void showPanel(ComboTracker counter) {
        if (panel == null) {
            panel = new ResultDialog(this);
        }
        panel.remove();
        // Refreshed from the counter after being detached and before being attached again.
        panel.refresh(counter);
        game.getScreenManager().b().a(panel);
    }

    public void showFishPanel(StoreItemInfo info,boolean completed) {
        if (fishPanel == null) {
            fishPanel = new BonusPopup(game);
        }

        if (fishPanel.hasParent()) {
            fishPanel.remove();
        }

        fishPanel.show(info,completed);
        game.getScreenManager().b().a(fishPanel);
    }

    public void showToast(String text) {
        showToastWithColor(text, Color.RED);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    public void showMessage(String text, Color color) {
        showToastWithColor(text, color);
    }

    public void showNotify(String text) {
        showToast(text);
    }

    public void show(String text) {
        showToast(text);
    }

    /**
     * Detaches the toast, if one was ever shown.
     */
    public void dismiss() {
        if (toastLabel != null) {
            toastLabel.remove();
        }
    }

    /**
     * Every toast path ends here; showToast and its aliases pass Color.RED.
     */
    public void showToastWithColor(String text, Color color) {
        if (toastLabel == null) {
            toastLabel = new MessageTipPanel();
        }
        toastLabel.remove();
        toastLabel.showMessage(text,color);
        game.getScreenManager().b().a(toastLabel);
    }

    public boolean isDialogShowing() {
        // All three checks are needed, because a dialog can exist and still be hidden or detached.
        return dialog != null && dialog.isVisible() && dialog.hasParent();
    }

    public boolean hasOpenDialog() {
        return isDialogShowing();
    }

    public boolean isOpen() {
        return isDialogShowing();
    }

    public boolean isPanelShowing() {
        return panel != null && panel.hasParent();
    }

    /**
     * The rock-paper-scissors result overlay is up.
     */
    public boolean isMiniGameRunning() {
        return isPanelShowing();
    }

    public TutorialDialog getDialog() {
        return dialog;
    }

    public void showTopLayer() {
        if (topLayer == null) {
            // Given this manager so the list can reach back to it.
            topLayer = new ItemListPanel(LayerManager.this);
        }
        topLayer.remove();
        topLayer.refresh();
        game.getScreenManager().b().a(topLayer);
    }

    /**
     * Refreshes the content in place without attaching it again, and does nothing before
     * showTopLayer has run once.
     */
    public void updateTopLayer() {
        if (topLayer != null) {
            topLayer.refresh();
        }
    }

    public void hideTopLayer() {
        if (topLayer != null) {
            topLayer.remove();
        }
    }

    public void showOverlay() {
        if (overlay == null) {
            overlay = new LoadingPopup();
        }
        overlay.remove();
        game.getScreenManager().b().a(overlay);
    }

    public void hideOverlay() {
        if (overlay != null) {
            overlay.remove();
        }
    }

    /**
     * showLoading and hideLoading only forward to showOverlay and hideOverlay.
     */
    public void showLoading() {
        showOverlay();
    }

    public void hideLoading() {
        hideOverlay();
    }

    /**
     * Hides the loading overlay once the answer is in.
     */
    public void showInfo() {
        hideOverlay();
    }

    /**
     * Forwards to showFishPanel, so the result reuses the bonus popup.
     */
    public void showPaymentResult(StoreItemInfo info, boolean completed) {
        showFishPanel(info, completed);
    }

    public void hidePanel() {
        if (panel != null) {
            panel.remove();
        }
    }

    public PositionHandler getMaskLayer() {
        return maskLayer;
    }

    public boolean isMaskShowing() {
        return maskLayer != null && maskLayer.isVisible() && maskLayer.hasParent();
    }

    public void hideMaskLayer() {
        if (maskLayer != null) {
            maskLayer.remove();
        }
    }

    public FishGame2 getGame() {
        return game;
    }
}
