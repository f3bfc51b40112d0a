/*
 * Wraps a FishMenu tab grid in a titled dialog. The grid is built once in the constructor, and its
 * items are reloaded from current data each time the dialog is shown, so callers only need to pick
 * a tab with setPage.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.panel.FishMenu;
import com.jalvaza.lwpgames.fish.ui2.FishDialog;

public class BagDialog extends FishDialog {

	FishMenu grid;
	GameHud tips;
	public BagDialog(GameHud tips, Skin skin) {
		super(skin.getRegion("text_things"), skin);
		this.tips = tips;
		init();
	}
	
	private void init(){
		grid = new FishMenu(tips);
		setContent(grid, 0, 10, 0, 10);
	}
	
	public FishMenu getGrid(){
		return grid;
	}
	
	public void setPage(int page){
		grid.selectTab(page);
	}

	@Override
	public Dialog show(Stage stage) {
		// The refresh runs before the dialog appears, so the grid is never shown with items left
		// over from an earlier opening.
		grid.refreshItems();
		return super.show(stage);
	}
}
