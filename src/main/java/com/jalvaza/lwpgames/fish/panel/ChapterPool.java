/*
 * Creates chapter cards for ChapterListPage's pool. It builds each card with the skin from the
 * TextureAssets service and a fixed starting name and icon, which setChapter then replaces.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class ChapterPool extends Pool<ChapterCard> {
    final ChapterListPage owner;

    ChapterPool(ChapterListPage owner) {
        this.owner = owner;
    }

    protected ChapterCard createCard() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // These resources have to exist in the skin even though setChapter overwrites them.
        return new ChapterCard("text_dungeon_scene_bg1", "dungeon_scene_bg1", skin);
    }

    @Override
    protected ChapterCard newObject() {
        return createCard();
    }

}
