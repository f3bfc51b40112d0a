/*
 * Dialog for casting a spell by paying money. It mirrors SpellUnlockDialog's layout but has a
 * money cost row and a checkbox for not showing the dialog again. setSpellInfo fills the widgets
 * and the per-use cost from GameHelper.calcUpgradeCost. result charges that cost only when the
 * spell's cooldown in the shared SpellCooldowns service is ready; it then posts a GenericMessage,
 * saves the skip preference in Settings and plays a sound. setSpellInfo must run before result.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.framework.core.service.ServiceLocator;

public class SpellUseDialog extends BaseDialog {

    Image icon;
    Label titleLabel;
    Label effectLabel;
    Label costLabel;
    /**
     * Built with up, down and checked drawables, so a click toggles its checked state, which
     * result reads.
     */
    Button skipCheckbox;

    ItemInfo spell;

    public SpellUseDialog (Skin skin) {
        super(skin.getRegion("text_tishi"), skin);
        initLayout();
    }

    private void initLayout() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        TextureAssets textureAssets = serviceLocator.get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();

        Table content = new Table();

        Stack stack = new Stack();
        Image bg = new Image(skin.getDrawable("btn_stuff_press"));
        stack.add(bg);
        icon = new Image(skin.getDrawable("pic_tools1_s"));
        stack.add(icon);

        // Unlike the unlock dialog, no right padding separates the icon from the info table.
        content.add(stack);

        Table infoTable = new Table();

        LabelStyle labelStyle = new LabelStyle(textureAssets.getSystemFont(), Color.WHITE);

        titleLabel = new Label("治愈", labelStyle);

        infoTable.add(titleLabel).colspan(2).left();

        infoTable.row();
        Label label = new Label("效果:", labelStyle);
        infoTable.add(label);
        label.setFontScale(.8f);
        effectLabel = new Label("治愈所有的受伤的鱼", labelStyle);
        infoTable.add(effectLabel);
        effectLabel.setFontScale(.8f);


        infoTable.row();
        Label costTitleLabel = new Label("消耗:", labelStyle);
        infoTable.add(costTitleLabel);
        costTitleLabel.setFontScale(.8f);
        HorizontalGroup costGroup = new HorizontalGroup();
        costGroup.addActor(new Image(skin.getDrawable("pic_money_top_small")));
        costLabel = new Label("999W/次", labelStyle);
        costGroup.addActor(costLabel);
        costLabel.setFontScale(.8f);
        infoTable.add(costGroup).left();
        content.add(infoTable);

        content.row();

        // add the body
        HorizontalGroup promptGroup = new HorizontalGroup();
        skipCheckbox = new Button(
                skin.getDrawable("checkbox_uncheck"),
                skin.getDrawable("checkbox_uncheck"),
                skin.getDrawable("checkbox_checked"));
        promptGroup.addActor(skipCheckbox);
        Label promptLabel = new Label("勾选不再提示", new LabelStyle(textureAssets.getSystemFont(), Color.YELLOW));
        promptGroup.addActor(promptLabel);
        promptLabel.setFontScale(.8f);
        content.add(promptGroup).expand().center().colspan(2);

        // set the button
        ButtonStyle okButtonStyle = new ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null);
        this.setOkStyle(okButtonStyle);

        setContent(content, 30, 30, 30, 30);
        setMinSize(600, 300);
        removeButtons(false, true);
        setCloseButtonVisible(true);

    }

    public void setSpellInfo(ItemInfo spell) {
        this.spell = spell;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        TextureAssets textureAssets = serviceLocator.get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();

        icon.setDrawable(skin.getDrawable(spell.pic));
        effectLabel.setText(spell.describe);
        titleLabel.setText(spell.name);
        // Appends a per-use suffix to the computed cost. result recomputes the same value and does
        // not parse this text.
        costLabel.setText(GameHelper.calcUpgradeCost(this.spell) + "/次");
    }

    @Override
    protected void result(Object object) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        SpellCooldowns spellCooldowns = serviceLocator.get(SpellCooldowns.class);
        GameData gameData = GameData.getInstance();
        int cost = GameHelper.calcUpgradeCost(spell);
        if (gameData.tankInfo.money >= cost) {
            FishGame2 game = FishGame2.instance;
            switch (spell.type) {
                case 3001: {
                    // Message ids 35, 36 and 37 belong to types 3001, 3002 and 3003 in that order.
                    if (spellCooldowns.refillCooldown1()) {
                        gameData.tankInfo.money -= cost;
                        GenericMessage message = GenericMessage.obtain(35);
                        game.getEventDispatcher().postEvent(message);

                        // The preference is saved only on a successful cast, not when the cooldown
                        // blocked it.
                        if (skipCheckbox.isChecked()) {
                            Settings.setPreventSpellFreezeDialog(true);
                        }

                        serviceLocator.get(SoundManager.class).playSfx("sfx_spell_freeze.ogg");
                    }
                    break;
                }
                case 3002: {
                    if (spellCooldowns.refillCooldown2()) {
                        gameData.tankInfo.money -= cost;
                        GenericMessage message = GenericMessage.obtain(36);
                        game.getEventDispatcher().postEvent(message);

                        if (skipCheckbox.isChecked()) {
                            Settings.setPreventSpellHealingDialog(true);
                        }

                        serviceLocator.get(SoundManager.class).playSfx("sfx_spell_healing.ogg");
                    }
                    break;
                }
                case 3003: {
                    // Unlike the other two cases, this case plays no sound effect.
                    if (spellCooldowns.refillCooldown3()) {
                        gameData.tankInfo.money -= cost;
                        GenericMessage message = GenericMessage.obtain(37);
                        game.getEventDispatcher().postEvent(message);

                        if (skipCheckbox.isChecked()) {
                            Settings.setPreventSpellRageDialog(true);
                        }
                    }
                    break;
                }
            }

            // This runs for any affordable confirm, including when the cooldown was not ready or
            // the type matched no case.
            game.getScreenManager().dispatch(1019, null);
        }
    }
}
