/*
 * Fills a paged grid with pooled bubbles for the tank's inactive fish. refresh first returns every
 * bubble in the grid to the shared pool and empties the grid. loadActors then goes through the
 * tank's fish list in order and, for each fish that is not active, looks up its store entry. It
 * builds an animated drawable from the entry's sprite name and sets it, the entry's name, the fish
 * data and the shared listener on a pooled bubble. The grid, pool and listener all come from the
 * caller.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui2.FramedWindow;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;

import java.util.ArrayList;

/**
 * 未激活的鱼缸层
 * 
 */
public class InactiveFishLayer extends FramedWindow {
	private PagedGrid host;

	private Array<Actor> actors = new Array<Actor>();
	private Pool<BubbleGroup> actorPool;
	private EventListener listener;

	/**
	 * The grid that shows the bubbles, the pool they come from and the listener each one gets.
	 */
	public InactiveFishLayer(PagedGrid host, Pool<BubbleGroup> actorPool, EventListener listener) {
		this.host = host;
		this.actorPool = actorPool;
		this.listener = listener;
	}


	private void loadActors() {
		TextureAssets textureAssets = ServiceLocator.get().get(
				TextureAssets.class);

		final GameData gameData = GameData.getInstance();
		ArrayList<FishInfo> fishes = gameData.tankInfo.fishes;
		final StoreItemTable itemTables = gameData.storeTable;
		AnimationManager manager = ServiceLocator.get().get(
				AnimationManager.class);

		int size = fishes.size();
		// Active fish are skipped, so four fish of which one is active give three bubbles. Each
		// inactive fish's type needs a store entry, because its fields are read without a check.
		for (int i = 0; i < size; i++) {
			FishInfo fishInfo = fishes.get(i);
			if(!fishInfo.isActive()){
				StoreItemInfo item = itemTables.getItem(fishInfo.type);
				String largeDrawableName = item.spriteName;

				AnimatedDrawable drawable = new AnimatedDrawable(
						manager.getAnimation(largeDrawableName));

				// The obtained bubble gets its drawable, label, data and listener set afresh
				// before joining the grid.
				BubbleGroup bubbleActor = actorPool.obtain();
				bubbleActor.setBubbleDrawable(drawable);
				bubbleActor.setText(item.name);
				bubbleActor.setBubbleData(fishInfo);
				bubbleActor.addBubbleListener(listener);

				host.addItem(bubbleActor);
			}
		}
	}

	/**
	 * 更新/添加 更新鱼缸属性
	 */
	public void refresh() {
		// Pooled bubbles return to the pool before the grid is emptied and rebuilt. The scratch
		// array is cleared before and after.
		actors.clear();
		// Collect before the content is cleared; after clearing, the grid would report no actors
		// and the bubbles would stay out of the pool. The cast expects the grid to hold only
		// BubbleGroup actors.
		host.collectActors(actors);
		int size = actors.size;
		for (int i = 0; i < size; i++) {
			BubbleGroup actor = (BubbleGroup)actors.get(i);
			actorPool.free(actor);
		}
		actors.clear();
		host.getContent().clear();
		
		loadActors();
	}
}
