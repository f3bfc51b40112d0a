package com.jalvaza.lwpgames.fish.ui;

import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.hud.GameView;

public class ViewController extends BaseStage {

    private GameView view;

    /**
     * request that the view refresh its data
     */
    public void refresh() {
        // refresh only delegates to the view given at construction.
        view.refreshData();
    }

    protected ViewController(GameView view) {
        super(null, 0, 0, null);
        this.view = view;
    }

}
