/*
 * Builds a full-screen fish selection screen. A top row holds eight tank slots, a left panel shows
 * a preview, a description and a paged grid of the player's active fishes, and a right panel holds
 * six monster images and a start button. setStage binds a mission: it rebuilds the fish grid,
 * empties the slots, locks slots beyond tank capacity with an unlock cost where one applies, and
 * lights the monsters that appear in the mission. FishSlotClickListener and SlotToggleListener
 * read and change the package-private fields to move fishes between the grid and the slots. Both
 * then call updateStartButton, so start is enabled only while some slot is filled.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.config.TankLevelInfo;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.slider.FishSlot;
import com.jalvaza.lwpgames.fish.popup.TaskStage;
import com.jalvaza.lwpgames.fish.popup.UnlockDialog;
import com.framework.core.service.ServiceLocator;
import com.engine.core.scene.BaseGroup;

import java.util.ArrayList;

public class FishSelectDialog extends BaseGroup {

	/**
	 * Disabled whenever no tank slot is occupied. updateStartButton and setStage keep that in
	 * step.
	 */
	Button startButton;
	/**
	 * Holds exactly eight TankSlot children in one row. Index i is the slot that becomes usable
	 * once tank capacity reaches i + 1.
	 */
	GridGroup fishSlots;
	/**
	 * A 3x4 paged grid of FishSlot actors. Each one carries its FishInfo as user object, which
	 * both listeners rely on.
	 */
	PagedGrid selectedFishes;

	/**
	 * Current mission. It stays null until setStage runs, and refreshFishAvailability reads it
	 * without a null check.
	 */
	Mission stage;
	Label nameLabel;
	Label detailLabel;
	AnimatedImage previewImage;

	/**
	 * One listener instance is shared by every fish grid slot. It is attached only when a slot is
	 * newly created.
	 */
	private ClickListener slotListener = new FishSlotClickListener(this);
	private Table rootTable;
	private AnimatedImage octopusImage;
	private AnimatedImage sharkImage;
	private AnimatedImage seamonsterImage;
	private AnimatedImage sirenImage;
	private AnimatedImage ellImage;
	private AnimatedImage squidImage;
	/**
	 * Host stage. It gives this group its size and is where the unlock dialog is shown.
	 */
	final TaskStage screen;
	private ClickListener removeListener = new SlotToggleListener(this);
	/**
	 * Created on the first showConfirm and reused afterwards.
	 */
	private UnlockDialog confirmDialog;

	public FishSelectDialog(TaskStage screen) {
		this.screen = screen;
		setSize(screen.getWidth(), screen.getHeight());

		buildUi();
	}


	/**
	 * Builds the six monster images as three two-column rows, with the start button spanning both
	 * columns below. It assigns the image and button fields that refreshFishAvailability and
	 * updateStartButton use later, so it must run before either of them.
	 */
	private Table createFishPanel(Skin skin) {
		Table table = new Table();

		AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);

		octopusImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("octopus_move")));
		sharkImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("shark_move")));
		seamonsterImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("seamonster_move")));
		sirenImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("siren_move")));
		ellImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("ell_move")));
		squidImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("squid_move")));

		Button.ButtonStyle fishStartBtnStyle = new Button.ButtonStyle();
		fishStartBtnStyle.up = skin.getDrawable("btn_begin_normal");
		fishStartBtnStyle.down = skin.getDrawable("btn_begin_press");
		fishStartBtnStyle.disabled = skin.getDrawable("btn_begin_unclick");

		startButton = new Button(fishStartBtnStyle);
		startButton.addListener(new StartButtonListener(this));

		table.add(octopusImage).center();
		table.add(sharkImage).left();
		table.row();
		table.add(seamonsterImage).right();
		table.add(sirenImage).left();
		table.row();
		table.add(ellImage).center();
		table.add(squidImage).left();

		table.row();
		table.add(startButton).colspan(2).center().padTop(10);

		return table;
	}

	/**
	 * Dims all six images, then lights each one whose type appears in the mission's monsters. For
	 * example, monster types [201, 213] light the shark and squid and leave the other four dimmed.
	 * Types not in the switch, or an empty list, leave everything dimmed, and repeated types are
	 * harmless.
	 */
	private void refreshFishAvailability() {
		sharkImage.setDimmed(true);
		seamonsterImage.setDimmed(true);
		ellImage.setDimmed(true);
		squidImage.setDimmed(true);
		octopusImage.setDimmed(true);
		sirenImage.setDimmed(true);

		int typeNum = stage.monsters.size();
		for (int j = 0; j < typeNum; j++) {
			int type = stage.monsters.get(j).type;
			switch (type) {
			case 201:// shark
				sharkImage.setDimmed(false);
				break;
			case 202:// seamonster
				seamonsterImage.setDimmed(false);
				break;
			case 203:// ell
				ellImage.setDimmed(false);
				break;
			case 204:// octopus
				octopusImage.setDimmed(false);
				break;
			case 205:// siren
				sirenImage.setDimmed(false);
				break;
			case 213:// squid
				squidImage.setDimmed(false);
				break;
			}
		}
	}

	/**
	 * The order matters here. selectedFishes must exist before populateFishList runs at the end.
	 * returnButton must be packed before its width is used to size the slot row.
	 */
	private void buildUi() {

		TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textures.getSkin();

		rootTable = new Table();
		rootTable.setFillParent(true);
		fishSlots = new GridGroup(1, 8);
		fishSlots.setSpacing(30, 0);
		NinePatch patch = new NinePatch(skin.getRegion("bar_selectfishes_bg"), 45, 45, 45, 45);
		NinePatchDrawable drawable = new NinePatchDrawable(patch);
		GameHelper.clearDrawableMargins(drawable);
		fishSlots.setFillDrawable(drawable);
		fishSlots.setPadding(20, 20, 20, 20);
		// Eight empty slots, matching the grid's one-by-eight shape. All of them share
		// removeListener.
		for (int i = 0; i < 8; i++) {
			TankSlot slot = new TankSlot(null);
			slot.addListener(removeListener);
			fishSlots.addActor(slot);
		}

		Button.ButtonStyle fishStartBtnStyle = new Button.ButtonStyle();
		fishStartBtnStyle.up = skin.getDrawable("btn_return_normal");
		fishStartBtnStyle.down = skin.getDrawable("btn_return_press");
		Button returnButton = new Button(fishStartBtnStyle);
		// Packing gives the button its preferred size, so getWidth is meaningful when the slot row
		// width is computed below.
		returnButton.pack();
		returnButton.addListener(new ReturnButtonListener(this));

		Table p = new Table();
		p.setBackground(new NinePatchDrawable(new NinePatch(skin.getRegion("dialog_bg2_s"), 149, 45, 80, 24)));
		GameHelper.clearDrawableMargins(p.getBackground());

		AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);

		AnimatedDrawable animatedDrawable1 = new AnimatedDrawable(animManager.getAnimation("nimo_move"));
		previewImage = new AnimatedImage(animatedDrawable1);
		previewImage.setVisible(false);
		previewImage.setScaling(Scaling.fit);
		nameLabel = new Label("", new Label.LabelStyle(textures.getSystemFont(), Color.WHITE));

		Table previewTable = new Table();
		previewTable.defaults().center();
		previewTable.add(previewImage).size(120);
		previewTable.row();
		previewTable.add(nameLabel);

		detailLabel = new Label("", new Label.LabelStyle(textures.getSystemFont(), Color.WHITE));
		detailLabel.setWrap(true);
		// left
		nameLabel.setAlignment(8);
		// top | left
		detailLabel.setAlignment(10);
		detailLabel.setFontScale(0.9f);
		selectedFishes = new PagedGrid(3, 4);
		p.add(previewTable).width(120).height(100).pad(20, 40, 10, 0);
		p.add(detailLabel).expand().left().width(550).height(120);
		p.row();
		p.add(new Image(skin.getDrawable("line"))).colspan(2).center().padTop(10);
		p.row();
		p.add(selectedFishes).fill().expand().colspan(2).pad(10, 10, 30, 10);

		Table fishPannel = createFishPanel(skin);
		// The slot row takes the screen width left over beside the return button. For example,
		// 1280 minus a 100-wide button leaves 1180.
		rootTable.add(fishSlots).width(screen.getWidth() - returnButton.getWidth()).left().colspan(2);
		rootTable.add(returnButton).right();
		rootTable.row();
		rootTable.add(p).expand().fill();
		rootTable.add(fishPannel).width(500).expandY().fillY();

		addActor(rootTable);

		populateFishList();
	}

	/**
	 * Casts every child to TankSlot, so fishSlots must hold nothing else.
	 */
	private void resetSlots() {
		SnapshotArray<Actor> slots = fishSlots.getChildren();
		int len = slots.size;
		for (int i = 0; i < len; i++) {
			TankSlot slot = (TankSlot) slots.get(i);
			slot.reset();
		}
	}

	/**
	 * setUp returns how many grid items are active. Each one is un-dimmed and gets its damage
	 * state, which makes fishes that were placed in now-reset slots selectable again.
	 */
	private void refreshSelectedFishes() {

		int actives = selectedFishes.setUp();
		for (int i = 0; i < actives; i++) {
			FishSlot slot = (FishSlot) selectedFishes.getActorAt(i);
			FishInfo fishInfo = (FishInfo) slot.getUserObject();

			slot.setDimmed(false);
			slot.setDying(fishInfo.isDamaged());
			System.out.println("type=" + fishInfo.type + " dying=" + fishInfo.isDamaged());
		}

	}

	/**
	 * Scans the slots and stops at the first occupied one. If none are occupied, or there are no
	 * slots, the button stays disabled.
	 */
	final void updateStartButton() {
		SnapshotArray<Actor> slots = fishSlots.getChildren();
		int len = slots.size;
		boolean disable = true;
		for (int i = 0; i < len; i++) {
			TankSlot slot = (TankSlot) slots.get(i);
			if (slot.isOccupied()) {
				disable = false;
				break;
			}
		}
		startButton.setDisabled(disable);
	}

	/**
	 * The fish list is rebuilt before the slots are reset and the grid is un-dimmed, so the grid
	 * reflects fresh data with nothing placed. Then each slot's lock is set from tank capacity.
	 */
	public void setStage(Mission stage) {
		this.stage = stage;
		GameData gameData = GameData.getInstance();
		// refresh all fish info
		populateFishList();

		resetSlots();

		refreshSelectedFishes();

		SnapshotArray<Actor> slots = fishSlots.getChildren();
		int len = slots.size;
		for (int i = 0; i < len; i++) {
			TankSlot slot = (TankSlot) slots.get(i);
			// For example, a capacity of 3 leaves indices 0 to 2 open and locks indices 3 to 7.
			if (i >= gameData.tankInfo.vsCapacity) {
				slot.setLocked(true);
				// Finds the tank level that gives capacity i + 1. If the lookup returns 10000, the
				// slot stays locked with neither a cost nor an unavailable mark.
				int nextLevelId = gameData.tankInfo.getLevelIdForCapacity(i + 1);
				if (nextLevelId != 10000) {
					TankLevelInfo nextLevel = gameData.tankInfo.getLevelInfo(nextLevelId);
					// A price is offered only when that level raises capacity by exactly one over
					// the current capacity. Any other locked slot is marked unavailable.
					if (nextLevel.vsCapacity == gameData.tankInfo.vsCapacity + 1) {
						// can unlock next level
						int slotLevel = nextLevel.level;
						// Price is tokens times the level gap, with the gap at least 1. For
						// example, level 5 against tank level 3 gives 2 stars, and 40 tokens per
						// star gives 80.
						int needStars = Math.max(nextLevel.level - gameData.tankInfo.level, 1);
						int price = nextLevel.vsTokens * needStars;
						slot.setUnlockCost(slotLevel, price);
					} else {
						slot.setUnavailable();
					}

				}
			} else {
				slot.setLocked(false);
			}
		}

		// Disabled because resetSlots has just emptied every slot.
		startButton.setDisabled(true);
		refreshFishAvailability();
	}

	/**
	 * Recycles the grid's current FishSlot actors in order, one per active fish. New slots, with
	 * slotListener attached, are made only when the pool runs out, and leftover actors are dropped
	 * from the items. Inactive fishes are skipped. Each slot gets its store animation, its level
	 * as the number, its FishInfo and its damage state, and the grid then scrolls back to the
	 * start.
	 */
	public void populateFishList() {
		ArrayList<FishInfo> fishes = GameData.getInstance().tankInfo.fishes;
		int size = fishes.size();
		StoreItemTable storeItemTable = GameData.getInstance().storeTable;
		AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);

		Array<Actor> actors = new Array<Actor>();
		selectedFishes.collectActors(actors);
		selectedFishes.getItems().clear();
		for (int i = 0; i < size; i++) {
			FishInfo fishInfo = fishes.get(i);
			if (fishInfo.isActive()) {
				FishSlot slot;
				// Reused slots already carry slotListener from when they were created, so only new
				// ones get it added.
				if (actors.size > 0) {
					slot = (FishSlot) actors.removeIndex(0);
				} else {
					slot = new FishSlot(null);
					slot.addListener(slotListener);
				}
				selectedFishes.addItem(slot);
				StoreItemInfo itemInfo = storeItemTable.getItem(fishInfo.type);
				slot.setFishDrawable(new AnimatedDrawable(animManager.getAnimation(itemInfo.spriteName)));
				slot.setNumber(fishInfo.level);
				slot.setUserObject(fishInfo);
				slot.setDying(fishInfo.isDamaged());
			}
		}

		selectedFishes.scrollTo(0, 0);
	}

	/**
	 * Recomputes the slot locks and unlock costs from current tank data. It leaves occupied slots,
	 * the fish grid and the start button as they are.
	 */
	public void refreshSlotLocks() {
		GameData gameData = GameData.getInstance();
		SnapshotArray<Actor> slots = fishSlots.getChildren();
		int len = slots.size;
		for (int i = 0; i < len; i++) {
			TankSlot slot = (TankSlot) slots.get(i);
			if (i >= gameData.tankInfo.vsCapacity) {
				slot.setLocked(true);
				int nextLevelId = gameData.tankInfo.getLevelIdForCapacity(i + 1);
				if (nextLevelId != 10000) {
					TankLevelInfo nextLevel = gameData.tankInfo.getLevelInfo(nextLevelId);
					if (nextLevel.vsCapacity == gameData.tankInfo.vsCapacity + 1) {
						// can unlock next level
						int slotLevel = nextLevel.level;
						int needStars = Math.max(nextLevel.level - gameData.tankInfo.level, 1);
						int price = nextLevel.vsTokens * needStars;
						slot.setUnlockCost(slotLevel, price);
					} else {
						slot.setUnavailable();
					}

				}
			} else {
				slot.setLocked(false);
			}
		}
	}

	/**
	 * initLayout runs on every call, not only on creation, before the dialog is shown on the host
	 * stage.
	 */
	public void showConfirm() {
		if (confirmDialog == null) {
			TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
			Skin skin = textures.getSkin();
			confirmDialog = new UnlockDialog(this, skin);
			confirmDialog.setMinSize(600, 200);
		}
		confirmDialog.initLayout();
		confirmDialog.show(screen);
	}
}
