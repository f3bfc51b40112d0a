/*
 * Dialog that previews one store scene and lets the player buy it, switch to it or preview it. The
 * constructor lays out a placeholder image and a wrapping description. setScene must be called
 * before the dialog is answered, because result reads scene and inList without null checks.
 * setScene picks the second button's style from ownership, and result routes the answer: "no"
 * switches to or buys the scene, any other answer previews it. After a successful purchase,
 * SceneSwitchConfirm receives the scene id and does the switch if the player confirms.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

/**
 * 场景预览/购买切换 面板
 */
public class ScenePreviewPanel  extends BaseDialog {
    /**
     * Starts with a fixed placeholder drawable until setScene swaps in the scene's sprite.
     */
    Image preview;
    Label description;
    /**
     * True when opened from the scene list: "no" then checks ownership and buys or switches; when
     * false it switches directly and hides the scene menu's top layer.
     */
    boolean inList;
    StoreItemInfo scene;


    public ScenePreviewPanel(PanelManager host, Skin skin) {
        super(skin.getRegion("text_changjingxinxi"), skin);
        this.host = host;
        initLayout();

    }


    PanelManager host;

    private void initLayout() {

        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();
        Table content = new Table();

        //  预览Image
        preview = new Image(skin.getDrawable("dungeon_scene_bg3"), Scaling.fit);
        // Spans both columns and takes the spare space; Scaling.fit keeps the picture's aspect
        // ratio.
        content.add(preview).colspan(2).expand().fill().padTop(30).padLeft(40).padRight(40);

        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = assets.get("textures/sys_font.fnt", BitmapFont.class);
        content.row();
        description = new Label("", labelStyle);
        // The fixed 460-wide cell gives the wrapped label a width to break lines against.
        content.add(description).colspan(2).width(460).pad(10, 10, 0, 10);

        description.setFontScale(0.7f);
        description.setWrap(true);

        setContent(content,0,0,0,0);

        // Both initial styles are replaced on every setScene call.
        ButtonStyle buyScene = new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null);
        ButtonStyle changeScene = new ButtonStyle(skin.getDrawable("btn_preview_normal"), skin.getDrawable("btn_preview_press"), null);
        this.setOkStyle(buyScene);
        this.setNoStyle(changeScene);
        setCloseButtonVisible(true);

    }


    public void setScene(StoreItemInfo scene,boolean inList) {

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        this.scene = scene;
        this.inList =inList;

        // The first button always gets the preview style, whatever the ownership.
        setOkStyle(new ButtonStyle(skin.getDrawable("btn_preview_normal"), skin.getDrawable("btn_preview_press"), null));

        description.setText(scene.introduction);
        //说明是从场景弹过来的
        if(!inList){
            setNoStyle(new ButtonStyle(skin.getDrawable("btn_changeview_normal"), skin.getDrawable("btn_changeview_press"), null));
        }

        //已经拥有的场景 ,变切换button
        if(GameData.getInstance().tankInfo.hasScene(scene)){
            // Owned scenes get the change-view style, unowned ones the buy style; result repeats
            // the same ownership test when pressed.
            setNoStyle(new ButtonStyle(skin.getDrawable("btn_changeview_normal"), skin.getDrawable("btn_changeview_press"), null));
        }
        else
            setNoStyle(new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null));



        preview.setDrawable(skin.getDrawable(scene.spriteName));

    }

    @Override
    protected void result(Object object) {
        // Identity comparison with the literal; any other result, including null, takes the
        // preview branch.
        if ("no" == object) {

            if(inList){
                final GameData config = GameData.getInstance();
                if(config.tankInfo.hasScene(scene)){
                    host.getGame().switchScene(scene.id);
                    host.getGame().getDialogManager().showNotify("切换成功");
                    return;
                }

                // purchase returns false when the buy fails; a buyPrice of -1 leads to the
                // diamond-shortage panel, any other price to a generic message.
                if(!config.purchase(scene)){
                    if (scene.buyPrice == -1) {
                        host.showDiamondShortage();
                    } else {
                        host.showMessage("条件不足");
                    }
                    return;
                }

                // Reached only after a successful purchase: posts two event codes and adds one
                // progress step for this scene id.
                ServiceLocator.getInstance().get(EventBus.class).post(1101, null);
                ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
                ServiceLocator.getInstance().get(TaskManager.class).updateProgress(9,scene.id,1);
                // Copied to a local so the callback switches to the bought scene even if setScene
                // changes this.scene before the player answers.
                int sceneId = scene.id;
                host.showConfirm("购买场景成功,是否立刻切换?",new SceneSwitchConfirm(this, sceneId));


            }
            else {
                host.getGame().switchScene(scene.id);
                host.getGame().getDialogManager().showNotify("切换成功");
                host.getGame().getGameStage().getSceneMenu().hideTopLayer();
            }
        }
        else{
           // Previews the scene without buying or switching.
           host.getGame().previewScene(scene.id);

        }
    }
}
