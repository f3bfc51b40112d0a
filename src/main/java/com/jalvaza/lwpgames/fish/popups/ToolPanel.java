/*
 * Builds a toggle button at the origin with four tool buttons that fan upward from it when
 * expanded and shrink back into it when collapsed. The toggle's listener calls expand or collapse,
 * and each starts per-button actions. The sequence on fishButton ends with ExpandFinishTask or
 * CollapseFinishTask, which set the flags that lock out clicks in the meantime. The button fields
 * are package-visible because those tasks and ToolClickListener read and change them. During
 * guided play, expand also asks the controller's bjDialog to highlight a screen rectangle.
 */
package com.jalvaza.lwpgames.fish.popups;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui2.FoodButton2;
import com.framework.core.service.ServiceLocator;

public class ToolPanel extends WidgetGroup {

    Button shopButton;
    Button fishButton;
    Button sceneButton;
    FoodButton2 foodWidget;
    Button toggleButton;

    /**
     * Set when expand or collapse starts and cleared only by the finish tasks; expanded also flips
     * only then, not at click time.
     */
    boolean animating;
    boolean expanded;

    /**
     * Created on the first showUpdateBadge call and kept afterwards; null until then.
     */
    private Image updateBadge;

    //使用同一个listener
    ClickListener clickListener = new ToolClickListener(this);

    GameHud controller;

    public ToolPanel(GameHud controller) {
        this.controller = controller;

        buildUi();
    }

    private void buildUi() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        shopButton = new Button(skin.getDrawable("btn_shop_normal"), skin.getDrawable("btn_shop_press"));
        fishButton = new Button(skin.getDrawable("btn_fish_normal"), skin.getDrawable("btn_fish_press"));
        foodWidget=new FoodButton2(new AnimatedDrawable(new Animation(1f,skin.getRegion("btn_feed_normal"))));
        toggleButton = new Button(skin.getDrawable("btn_toggle_normal"), skin.getDrawable("btn_toggle_press"));
        sceneButton = new Button(skin.getDrawable("btn_scene_normal"), skin.getDrawable("btn_scene_press"));

        shopButton.pack();
        // Origins are set after pack so they use the packed size, letting the scale animations
        // grow from each button's centre.
        shopButton.setOrigin(shopButton.getWidth()/2,shopButton.getHeight()/2);
        fishButton.pack();
        fishButton.setOrigin(fishButton.getWidth()/2,fishButton.getHeight()/2);
        foodWidget.pack();
        foodWidget.setOrigin(foodWidget.getWidth()/2,foodWidget.getHeight()/2);
        sceneButton.pack();
        sceneButton.setOrigin(sceneButton.getWidth()/2,sceneButton.getHeight()/2);

        // Every tool button starts from this same point and collapses back to it.
        toggleButton.setPosition(0, 0);

        shopButton.setVisible(false);
        fishButton.setVisible(false);
        foodWidget.setVisible(false);
        sceneButton.setVisible(false);

        // ToolClickListener and getFoodType read the food widget's user object.
        foodWidget.setFood(null);

        shopButton.addListener(clickListener);
        fishButton.addListener(clickListener);
        foodWidget.addListener(clickListener);
        sceneButton.addListener(clickListener);


        addActor(shopButton);
        addActor(fishButton);
        addActor(foodWidget);
        addActor(sceneButton);
        // Added last so it is drawn over the tool buttons that sit under it when collapsed.
        addActor(toggleButton);

        toggleButton.addListener(new ToggleClickListener(this));
    }


    public void setFoodType(ItemType type){
        System.out.println("setCurrentFoodType type="+type);

        foodWidget.setFood(type);

        // type must not be null here because getId is called on it; the count shown comes from
        // GameData's tankInfo.
        int count= GameData.getInstance().tankInfo.getFoodCount(type.getId());
        foodWidget.setCount(count);
    }


    public boolean isExpanded(){
        return expanded;
    }

    /**
     * Same as isExpanded: whether the fan is open.
     */
    public boolean isActive(){
        return expanded;
    }

    public void expand() {
        if (animating) {
            return;
        }

        animating=true;

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // The toggle shows its second look while the fan is open; collapse restores the first.
        toggleButton.setStyle(new Button.ButtonStyle(skin.getDrawable("btn_toggle2_normal"), skin.getDrawable("btn_toggle2_press"), null));

        Interpolation interpolation = Interpolation.exp5Out;

        //shopButton
        shopButton.setVisible(true);
        // Each button snaps to scale 0 and alpha 0 at the origin, then grows, fades in and rises
        // together over 0.3 s; the heights are 120, 240, 360 and 480 for shop, food, fish and
        // scene.
        shopButton.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.alpha(0),Actions.moveTo(0,0)
                ,Actions.parallel(Actions.scaleTo(1,1,0.3f,interpolation),Actions.fadeIn(0.3f,interpolation),Actions.moveTo(0,120,0.3f,interpolation))));
        //foodWidget
        foodWidget.setVisible(true);
        foodWidget.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.alpha(0),Actions.moveTo(0,0)
                ,Actions.parallel(Actions.scaleTo(1,1,0.3f,interpolation),Actions.fadeIn(0.3f,interpolation),Actions.moveTo(0,240,0.3f,interpolation))));

        fishButton.setVisible(true);
        // Only this sequence carries the finish task; all four sequences last 0.3 s, so it fires
        // as the fan settles.
        fishButton.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.alpha(0),Actions.moveTo(0,0)
                ,Actions.parallel(Actions.scaleTo(1,1,0.3f,interpolation),Actions.fadeIn(0.3f,interpolation),Actions.moveTo(0,360,0.3f,interpolation))
                ,Actions.run(new ExpandFinishTask(this))));

        sceneButton.setVisible(true);
        sceneButton.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.alpha(0),Actions.moveTo(0,0)
                ,Actions.parallel(Actions.scaleTo(1,1,0.3f,interpolation),Actions.fadeIn(0.3f,interpolation),Actions.moveTo(0,480,0.3f,interpolation))));


        // Checked in order and the first match wins: a 98 by 98 rectangle at x 1160 whose y
        // depends on the guide flags; when none is set, nothing is shown.
        if (GameSettings.showFeedGuide||GameSettings.guideState==8||GameSettings.guideState==4) {
            controller.bjDialog().showAt(1160,260,98,98,true);
        }else if(GameSettings.guideState==3||GameSettings.guideState==7||GameSettings.guideState==2) {
            controller.bjDialog().showAt(1160, 140, 98, 98,true);
        }else if(GameSettings.guideLevelUpShowing){
            controller.bjDialog().showAt(1160,380,98,98,true);
        }
    }

    public void collapse() {
        if (animating) {
            return;
        }

        animating=true;

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        toggleButton.setStyle(new Button.ButtonStyle(skin.getDrawable("btn_toggle_normal"), skin.getDrawable("btn_toggle_press"), null));

        Interpolation interpolation = Interpolation.exp5Out;
        // Buttons stay visible while shrinking back to the origin; CollapseFinishTask hides them
        // when the fish sequence ends.
        shopButton.addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.alpha(1)
                ,Actions.parallel(Actions.scaleTo(0,0,0.3f,interpolation),Actions.fadeOut(0.3f,interpolation),Actions.moveTo(0,0,0.3f,interpolation))));

        foodWidget.addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.alpha(1)
                ,Actions.parallel(Actions.scaleTo(0,0,0.3f,interpolation),Actions.fadeOut(0.3f,interpolation),Actions.moveTo(0,0,0.3f,interpolation))));

        sceneButton.addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.alpha(1)
                ,Actions.parallel(Actions.scaleTo(0,0,0.3f,interpolation),Actions.fadeOut(0.3f,interpolation),Actions.moveTo(0,0,0.3f,interpolation))));

        fishButton.addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.alpha(1)
                ,Actions.parallel(Actions.scaleTo(0,0,0.3f,interpolation),Actions.fadeOut(0.3f,interpolation),Actions.moveTo(0,0,0.3f,interpolation))
                ,Actions.run(new CollapseFinishTask(this))));
    }

    public void showUpdateBadge() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        if (updateBadge == null) {
            // Endless pulse: up to 1.2 over 0.6 s, then back to 1 over 0.6 s, a 1.2 s cycle.
            RepeatAction action = Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .6f, Interpolation.exp5Out),Actions.scaleTo(1,1,.6f, Interpolation.pow2In)));

            updateBadge = new Image(skin.getDrawable("text_update"),Scaling.fit);
            // Stacked onto the fish button's own table, offset by the negative padding.
            fishButton.stack(updateBadge).width(62).height(18).padLeft(-50).padTop(-50);
            // Centre of the 62 by 18 cell, so the pulse scales about the middle.
            updateBadge.setOrigin(62/2,18/2);
            updateBadge.addAction(action);
        }
        updateBadge.setVisible(true);
    }

    public void hideUpdateBadge() {
        if (updateBadge != null) {
            updateBadge.setVisible(false);
        }
    }

    public boolean isUpdateBadgeVisible(){
        // False before the first showUpdateBadge call, since no badge exists yet.
        return updateBadge != null&&updateBadge.isVisible();
    }

    public ItemType getFoodType(){
        // Null when no food is set; a user object that is not an ItemType would throw
        // ClassCastException.
        return (ItemType) foodWidget.getUserObject();
    }

    @Override
    public float getPrefHeight() {
        return 100;
    }

    @Override
    public float getPrefWidth() {
        return 100;
    }

    public void stopFoodAnimation() {
        foodWidget.refreshCount();
    }

    public void clearFoodType() {
        foodWidget.setFood(null);
    }
}
