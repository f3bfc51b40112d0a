/*
 * Lets the player sell some of one owned item. setItem loads the item's name, text, icon and sell
 * price and sets the slider range to 0 through the owned count. SellSliderListener writes the
 * chosen quantity back into this dialog. Pressing sell with a quantity above zero asks for
 * confirmation, and SellConfirmListener then reads unitPrice, quantity, itemId and toast from here
 * to apply the sale.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.InventoryItem;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui2.BubblePanel;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class SellDialog extends BaseDialog{

	private BubblePanel itemIcon;
	private Label ownedLabel;
	private Label nameLabel;
	private Label descriptionLabel;
	/**
	 * Per-item sell price copied from ItemInfo2.sellPrice by setItem.
	 */
	int unitPrice;
	int itemId;
	//出售数量
	int quantity;
	private Skin skin;
	/**
	 * String.format fills in the owned count, which must be an integer for %d.
	 */
	String ownedFormat = "【持有】%d";	
	GameHud toast;
	Slider countSlider;
	Label totalLabel;
	Label quantityLabel;
	
	public SellDialog(GameHud tips, Skin skin) {
		super(skin.getRegion("text_daojuxinxi"), skin);
		this.toast = tips;
		initLayout();
	}
	
	private void initLayout(){
		TextureAssets res = ServiceLocator.getInstance().get(TextureAssets.class);
		BitmapFont font =  res.get("textures/sys_font.fnt", BitmapFont.class);
		AnimationManager anims = ServiceLocator.getInstance().get(AnimationManager.class);
		skin = res.getSkin();
		
		Table table = new Table();
		
		AnimatedDrawable ad = new AnimatedDrawable(anims.getAnimation("shell_turn"));
		itemIcon = new BubblePanel(ad);
		
		LabelStyle style = new LabelStyle();
		style.font = font;
		style.fontColor = Color.WHITE;
		
		nameLabel = new Label("", style);
		descriptionLabel = new Label("", style);
		descriptionLabel.setFontScale(0.8f);
		// 8 is the libGDX Align.left value.
		descriptionLabel.setAlignment(8);
		descriptionLabel.setWrap(true);
		
		Table right = new Table();
		right.align(8);
		right.add(nameLabel).left();
		right.row();
		// The fixed width gives the wrapping label a width to wrap at.
		right.add(descriptionLabel).width(440).padTop(15);
		right.row();
		ownedLabel = new Label("", style);
		right.add(ownedLabel).left().padTop(20);//持有
		ownedLabel.setFontScale(0.7f);
		
		//价格
		Label priceLabel = new Label("售价", style);
		//数量
		Label quantityLabel = new Label("数量", style);
		totalLabel = new Label("", style);
		this.quantityLabel = new Label("", style);
		
		NinePatch background = new NinePatch(skin.getRegion("mete"), 5, 5, 6, 6);
		NinePatch background2 = new NinePatch(skin.getRegion("mete_bg"), 5, 5, 6, 6);
		Slider.SliderStyle style1 = new Slider.SliderStyle();
		style1.background = new NinePatchDrawable(background);
		style1.knob = skin.getDrawable("mete_sw");
		style1.knobAfter = new NinePatchDrawable(background2);
		// setItem replaces this 1 to 1000 range with 0 to the owned count. A step of 1 keeps
		// values whole, so the int cast in SellSliderListener loses nothing.
		countSlider = new Slider(1, 1000, 1, false, style1);
		countSlider.addListener(new SellSliderListener(this));
		
		countSlider.setValue(1);
		
		table.defaults().space(10);
		table.add(itemIcon).center();
		table.add(right).colspan(2).expandY().top().left().width(450);
		table.row();
		table.add(new Label("价格", style)).right();
		HorizontalGroup group = new HorizontalGroup();
		group.addActor(new Image( skin.getDrawable("pic_money_top_small")));
		group.addActor(totalLabel);
		table.add(group).left().colspan(2);
		table.row();
		table.add(quantityLabel).right();
		table.add(countSlider).width(250).height(50).expandX();
		// The field label to the right of the slider shows the current quantity, while the local
		// quantityLabel on the left is the fixed caption.
		table.add(this.quantityLabel).width(50).left();
		
		setContent(table, 30, 40, 0, 40);
		table.setTouchable(Touchable.enabled);
		
		ButtonStyle btnStyle = new ButtonStyle();
		btnStyle.up = skin.getDrawable("btn_sell_normal");
		btnStyle.down = skin.getDrawable("btn_sell_press");
		setOkStyle(btnStyle);
		setCloseButtonVisible(true);
		removeButtons(false, true);
		
		setMinSize(300,200);
	}
	
	public void setItem(InventoryItem i){
		GameData gd = GameData.getInstance();
		ItemInfo2 info = gd.itemTable.getItem(i.itemType);
		AnimationManager anims = ServiceLocator.getInstance().get(AnimationManager.class);
		
		unitPrice = info.sellPrice;
		itemId = i.itemType;
		// Quantity, total and labels are reset directly rather than through a slider change event,
		// so a newly set item never inherits the previous count or total.
		quantity = 0;
		totalLabel.setText("0");
		setOkDisabled(false);
		
		// With none owned the range is 0 to 0, so quantity stays 0 and result never asks for
		// confirmation.
		countSlider.setRange(0, i.quantity);
		countSlider.setValue(0);
		// Turns each backslash-n sequence in the data text into a real line break.
		descriptionLabel.setText(info.introduction.replaceAll("\\\\n", "\n"));
		// The owned count is read from tankInfo at this moment, not from the InventoryItem passed
		// in.
		ownedLabel.setText(String.format(ownedFormat ,gd.tankInfo.getItemQuantity(i.itemType)));
		totalLabel.setText("0");
		quantityLabel.setText("0");
		nameLabel.setText(info.name);
		itemIcon.setIcon(new AnimatedDrawable(anims.getAnimation(info.spriteName)));
	}
	
	@Override
	protected void result(Object object) {
		// With a quantity of 0 the sell button does nothing, and the sale itself happens only
		// after the toast confirmation.
		if(quantity > 0 && "ok".equals(object)){
			toast.addMessageWithListener("是否确认卖出?", new SellConfirmListener(this));
		}
	}
}
