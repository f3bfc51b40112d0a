/*
 * Dialog for unlocking one of three spells with diamonds. initLayout builds a fixed layout once:
 * an icon over a background, then title, effect and cost rows, then a yellow hint line.
 * setSpellInfo fills that layout from an ItemInfo and picks the OK button's look from whether the
 * spell is already unlocked. Confirming runs result, which spends diamonds and sets the matching
 * unlock flag in GameData's tankInfo, or schedules a purchase prompt when diamonds fall short.
 * setSpellInfo must run before result, because result reads spell.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.ServiceLocator;

public class SpellUnlockDialog extends BaseDialog {

    /**
     * Kept as fields so setSpellInfo can replace their placeholder drawable and texts.
     */
    Image icon;
    Label titleLabel;
    Label effectLabel;
    Label costLabel;

    /**
     * The spell last passed to setSpellInfo; it is null until the first call.
     */
    ItemInfo spell;

    public SpellUnlockDialog(Skin skin) {
        super(skin.getRegion("text_tishi"), skin);
        initLayout();
    }

    private void initLayout() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        TextureAssets textureAssets = serviceLocator.get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();


        Table content = new Table();

        // The Stack draws the icon on top of the background image, because later children are
        // drawn over earlier ones.
        Stack stack = new Stack();
        Image bg = new Image(skin.getDrawable("btn_stuff_press"));
        stack.add(bg);
        icon = new Image(skin.getDrawable("pic_tools1_s"));
        stack.add(icon);

        content.add(stack).padRight(30);

        Table infoTable = new Table();

        LabelStyle labelStyle = new LabelStyle(textureAssets.getSystemFont(), Color.WHITE);

        titleLabel = new Label("治愈", labelStyle);
        // The title spans both columns of the label and value rows beneath it.
        infoTable.add(titleLabel).colspan(2).left().padBottom(20);
        infoTable.row();
        Label label = new Label("效果:", labelStyle);
        infoTable.add(label);
        effectLabel = new Label("治愈所有的受伤的鱼", labelStyle);
        infoTable.add(effectLabel);
        label.setFontScale(.8f);
        effectLabel.setFontScale(.8f);

        infoTable.row();
        Label costTitleLabel = new Label("解封:", labelStyle);
        infoTable.add(costTitleLabel);
        costTitleLabel.setFontScale(.8f);
        HorizontalGroup costGroup = new HorizontalGroup();
        costGroup.addActor(new Image(skin.getDrawable("pic_diamond_top_small")));
        costLabel = new Label("999W/次", labelStyle);
        costGroup.addActor(costLabel);
        // The cost row shows a diamond image followed by the cost text, which stays a placeholder
        // until setSpellInfo runs.
        infoTable.add(costGroup).left();

        content.add(infoTable);

        // add the body
        content.row();
        Label promptLabel = new Label("解封后，使用技能无需消耗金币。", new LabelStyle(textureAssets.getSystemFont(), Color.YELLOW));
        // Spanning both columns centers the hint under the icon and the info table together.
        content.add(promptLabel).colspan(2).center().padTop(20);
        promptLabel.setFontScale(.8f);

        // set the button
        ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null);
        // The buy-style OK button is only the default; setSpellInfo swaps the style for each
        // spell.
        this.setOkStyle(okButtonStyle);

        setContent(content, 30, 30, 10, 30);
        setMinSize(600, 300);
        removeButtons(false, true);
        setCloseButtonVisible(true);

    }

    /**
     * Refreshes the widgets for spell, with tokens as the diamond price formatted by
     * GameHelper.formatCount. The OK button uses confirm drawables when the spell's flag is
     * already set and buy drawables otherwise. Types 3001, 3002 and 3003 map to spellFreeze,
     * spellHealing and spellRage; any other type keeps whatever style was set last.
     */
    public void setSpellInfo(ItemInfo spell) {
        this.spell = spell;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        TextureAssets textureAssets = serviceLocator.get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        GameData gameData = GameData.getInstance();

        icon.setDrawable(skin.getDrawable(spell.pic));
        effectLabel.setText(spell.describe);
        titleLabel.setText(spell.name);
        costLabel.setText(GameHelper.formatCount(spell.tokens));

        switch (spell.type) {
            case 3001: {
                if (gameData.tankInfo.spellFreeze) {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null);
                    this.setOkStyle(okButtonStyle);
                } else {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null);
                    this.setOkStyle(okButtonStyle);
                }
                break;
            }
            case 3002: {
                if (gameData.tankInfo.spellHealing) {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null);
                    this.setOkStyle(okButtonStyle);
                } else {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null);
                    this.setOkStyle(okButtonStyle);
                }
                break;
            }
            case 3003: {
                if (gameData.tankInfo.spellRage) {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null);
                    this.setOkStyle(okButtonStyle);
                } else {
                    ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"), null);
                    this.setOkStyle(okButtonStyle);
                }
                break;
            }
        }
    }

    @Override
    public void hide() {

        super.hide();
        FishGame2.instance.getGameStage().getToaster().dismiss();
    }

    @Override
    protected void result(Object object) {
        GameData gameData = GameData.getInstance();
        final FishGame2 game = FishGame2.instance;

        switch (spell.type) {
            case 3001: {
                if (!gameData.tankInfo.spellFreeze) {
                    // The balance is checked first and the boolean from spendDiamonds is checked
                    // again. A false return leaves the flag unset and shows neither a prompt nor a
                    // toast.
                    if (gameData.tankInfo.getDiamonds() >= spell.tokens) {
                        if (gameData.tankInfo.spendDiamonds(1008, spell.tokens)) {
                            gameData.tankInfo.spellFreeze = true;
                            // A successful unlock dispatches two screen-manager events, 1024 and
                            // then 1001, before the toast.
                            game.getScreenManager().dispatch(1024, null);
                            game.getScreenManager().dispatch(1001, null);

                            game.getGameStage().getToaster().show("解封成功");
                        }
                    } else {
                        // The prompt is not shown at once: a stage action runs
                        // Spell1PromptRunnable after 0.5 seconds of stage time, and that runnable
                        // opens the purchase confirm.
                        game.getGameStage().addAction(Actions.delay(.5f, Actions.run(new Spell1PromptRunnable(this, game))));
                    }
                }
                break;
            }
            case 3002: {
                if (!gameData.tankInfo.spellHealing) {
                    if (gameData.tankInfo.getDiamonds() >= spell.tokens) {
                        if (gameData.tankInfo.spendDiamonds(1008, spell.tokens)) {
                            gameData.tankInfo.spellHealing = true;
                            game.getScreenManager().dispatch(1024, null);
                            game.getScreenManager().dispatch(1001, null);
                            game.getGameStage().getToaster().show("解封成功");
                        }
                    } else {
                        // Same deferred prompt as for 3001, this time through
                        // Spell2PromptRunnable.
                        game.getGameStage().addAction(Actions.delay(.5f, Actions.run(new Spell2PromptRunnable(this, game))));
                    }
                }
                break;
            }
            case 3003: {
                if (!gameData.tankInfo.spellRage) {
                    if (gameData.tankInfo.getDiamonds() >= spell.tokens) {
                        if (gameData.tankInfo.spendDiamonds(1008, spell.tokens)) {
                            gameData.tankInfo.spellRage = true;
                            game.getScreenManager().dispatch(1024, null);
                            game.getScreenManager().dispatch(1001, null);
                            game.getGameStage().getToaster().show("解封成功");
                        }
                    } else {
                        // Same deferred prompt as for 3001, this time through
                        // Spell3PromptRunnable.
                        game.getGameStage().addAction(Actions.delay(.5f, Actions.run(new Spell3PromptRunnable(this, game))));
                    }
                }
                break;
            }
        }
    }
}
