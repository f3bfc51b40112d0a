/*
 * Builds the gift-code dialog, which has an input field with an activation button followed by text
 * rows about the newcomer and share rewards, and redeems the entered code. A click on the button
 * reaches redeemCode through ActivateClickListener, and redeemCode reads and writes the GameData
 * singleton that the other dialogs also use. A code is redeemed at most once per user, guarded by
 * userInfo.giftCodeUsed. On success the dialog grants money and items, shows toasts, plays a
 * sound, posts two events, hides itself and updates the life timer.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.jalvaza.lwpgames.fish.LayerManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

/**
 * 新手礼包激活
 */
public class GiftCodeDialog extends BaseDialog {
	
	/**
	 * Status label of the newcomer reward row; it is set to the unclaimed text here and not
	 * changed anywhere in this class.
	 */
	Label rewardStatus;
	
	TextField codeField;
	
	/**
	 * Gives redeemCode access to the game's dialog manager, game stage and life timer.
	 */
	PanelManager game;
	
	public GiftCodeDialog(PanelManager game, Skin skin) {
		super(skin.getRegion("text_huodonglibao"), skin);
		this.game = game;
		initLayout();
	}

	private void initLayout() {
		Table region = new Table();
		
		TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
		
		Skin skin = assets.getSkin();
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = assets.get("textures/sys_font.fnt", BitmapFont.class);
		labelStyle.fontColor = Color.WHITE;
		
		// Every cell of the outer table stretches across the width and aligns its content left
		// unless the cell overrides it.
		region.defaults().expandX().fillX().left();
		//Input area
		
		Table codeRegion = new Table();
		TextFieldStyle textFieldStyle = new TextFieldStyle();
		textFieldStyle.background = skin.getDrawable("input");
		textFieldStyle.font = assets.getSystemFont();
		textFieldStyle.fontColor = Color.BLACK;
		textFieldStyle.cursor = new TextureRegionDrawable(new TextureRegion(assets.getBlackTexture()));
		// The cursor is a 3 px by 45 px strip of the black texture, drawn inside the 60 px high
		// field.
		textFieldStyle.cursor.setMinHeight(45);
		textFieldStyle.cursor.setMinWidth(3);
		codeField = new TextField("", textFieldStyle);
		codeField.setAlignment(1); // centered
		codeField.setBlinkTime(0.5f);
		codeField.setMessageText("请输入礼包激活码");
		
		Button activeBtn = new Button(skin.getDrawable("btn_activation_normal"), skin.getDrawable("btn_activation_press"), null);
		activeBtn.addListener(new ActivateClickListener(this));
		
		// The field takes all spare width at a fixed 60 px height, and the button keeps its
		// natural size 20 px to the right.
		codeRegion.add(codeField).height(60).expandX().fillX();
		codeRegion.add(activeBtn).padLeft(20);
		
		region.add(codeRegion);
		
		region.row();
		
		//reward
		HorizontalGroup reward1 = new HorizontalGroup();
		Label label = new Label("新手奖励", labelStyle);
		reward1.addActor(label);
		label.setColor(Color.YELLOW);
		reward1.addActor(rewardStatus = new Label("(未领取)", labelStyle));
		rewardStatus.setColor(Color.RED);
		region.add(reward1).padTop(30);
		
		region.row();
		// The [YELLOW]...[] parts are libGDX font color markup, which is drawn in color only when
		// markup is enabled on the font's data.
		region.add(new Label("关注微信公众号 [YELLOW]口袋水族箱[] 领取新手礼包激活码", labelStyle));
		
		region.row();
		Label label2 = new Label("分享奖励", labelStyle);
		region.add(label2).padTop(30);
		label2.setColor(Color.YELLOW);
		
		region.row();
		region.add(new Label("每日将游戏分享到微信朋友圈都可以领取分享奖励", labelStyle));
		
		region.row();
		region.add(new Label("更多活动请关注微信公众平台最新资讯", labelStyle)).padTop(30);
		
		setContent(region, 50, 60, 60, 60);
		
		setCloseButtonVisible(true);
		
		// The back key is set not to close this dialog.
		setCloseOnBack(false);
		
		removeButtons(true, true);
	}
	
	final void redeemCode() {
		GameData gData = GameData.getInstance();
		if (!gData.userInfo.giftCodeUsed) {
			// The text is upper-cased before the lookup, so "abc1" and "ABC1" match the same
			// entry. A code that is not in KeyCodes.blockedSet only shows an error toast and
			// leaves the flag unset, so the user can try again.
			if (KeyCodes.blockedSet.contains(codeField.getText().toUpperCase())) {
				// The flag is set before any reward is granted, so a second click after a success
				// takes the already-claimed branch.
				gData.userInfo.giftCodeUsed = true;
				//spawn rewards
				gData.tankInfo.money += 1000;
				gData.tankInfo.addItem(1004, 30);
				gData.tankInfo.addItem(1005, 30);
				gData.tankInfo.addItem(1006, 30);
				gData.tankInfo.addItem(1008, 10);
				
				// The four toasts match the four addItem calls; the 1000 money is added without a
				// toast.
				LayerManager dialogManager = game.getGame().getDialogManager();
				dialogManager.showToastWithColor("获得 珍珠  x 30", Color.YELLOW);
				dialogManager.showToastWithColor("获得 金贝  x 30", Color.YELLOW);
				dialogManager.showToastWithColor("获得 海星  x 30", Color.YELLOW);
				dialogManager.showToastWithColor("获得 钻石  x 10", Color.YELLOW);
				
				ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx02.ogg");
				
				EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
				// ShareRewardDialog posts the same pair of events, 1019 and 1024, after it grants
				// rewards.
				eventBus.post(1019, null);
				eventBus.post(1024, null);
				
				hide();
				
				game.getGame().getGameStage().getLifeTimer().update();
			} else {
				game.getGame().getDialogManager().showToast("礼包激活码不正确.");
			}
		} else {
			// Once the code has been used, every later attempt only shows this toast and changes
			// no data.
			game.getGame().getDialogManager().showToast("已经领取过新手礼包奖励.");
		}
	}
	

}
