/*
 * Reacts to a click on a fish in the selection grid. It always shows that fish's animation, name
 * and description. If the fish is not already placed, it moves it into the first free unlocked
 * tank slot and dims it in the grid. During the guide it shows a mask whose region depends on the
 * fish type, and it then refreshes the start button.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.slider.FishSlot;
import com.framework.core.service.ServiceLocator;

class FishSlotClickListener extends ClickListener {
    final FishSelectDialog owner;

    FishSlotClickListener(FishSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        FishSlot slot = (FishSlot) event.getListenerActor();
        FishInfo info = (FishInfo) slot.getUserObject();
        AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);
        StoreItemInfo itemInfo = GameData.getInstance().storeTable.getItem(info.type);
        owner.previewImage.setVisible(true);
        AnimatedDrawable animatedDrawable = new AnimatedDrawable(
                animManager.getAnimation(itemInfo.spriteName));
        owner.previewImage.setDrawable(animatedDrawable);
        // A dimmed fish already sits in a tank slot, so clicking it only updates the preview.
        if (!slot.isDimmed()) {
            // try put into a free slot
            SnapshotArray<Actor> slots = owner.fishSlots.getChildren();
            // Scanning only up to vsCapacity skips locked slots. Capacity must not exceed the
            // eight slot children.
            int len = GameData.getInstance().tankInfo.vsCapacity;
            TankSlot target = null;
            for (int i = 0; i < len; i++) {
                target = (TankSlot) slots.get(i);

                if (!target.isOccupied()) {
                    break;
                }
                // Reset each round, so target is still null after the loop when every unlocked
                // slot is occupied, and nothing is placed.
                target = null;
            }
            if (target != null) {
                slot.setDimmed(true);
                target.setFish(info);
                target.setOccupied(true);
                if (GameSettings.guideState == 1) {
                    if (info.type == 102) {
                        owner.screen.getGame().getGuideOverlay()
                                .showMaskLayer(218, 270, 150, 104, true);
                    } else if (info.type == 106) {
                        owner.screen.getGame().getGuideOverlay()
                                .showMaskLayer(407, 270, 150, 104, true);
                    } else {
                        owner.screen.getGame().getGuideOverlay()
                                .showMaskLayer(873, 0, 312, 106, true);
                    }
                }
            }
        }
        owner.nameLabel.setText(itemInfo.name);
        // The regex matches a literal backslash followed by n and turns it into a real line break.
        // For example, the text a\nb shows on two lines.
        owner.detailLabel.setText(itemInfo.introduction.replaceAll("\\\\n",
                "\n"));
        owner.updateStartButton();
    }
}
