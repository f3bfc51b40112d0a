package com.jalvaza.lwpgames.fish.ui;

import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.hud.GameView;

public class ViewController extends BaseStage {

    private GameView view;

    /**
     * request that the view refresh its data
     */
    public void refresh() {
        // The view must be set before this is called; refresh only delegates to it.
        view.refreshData();
    }

    protected ViewController() {
        super(null, 0, 0, null);

    }

}
