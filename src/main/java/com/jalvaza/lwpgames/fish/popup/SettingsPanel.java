/*
 * Settings dialog with sound-effect and music sliders, a wallpaper button, a share button and a
 * version line. The constructor builds the layout once; the slider listeners push changes to the
 * SoundManager, and SettingsClickListener routes button clicks back here. The share button calls
 * requestSign, whose SignRequestListener posts each HTTP outcome back to the render thread, where
 * a successful reply hides the panel.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AppVersion;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

/**
 * 设置面板
 */
public class SettingsPanel extends BaseDialog {

    /**
     * Package-visible so the volume listeners can read the current value; both sliders range from
     * 0 to 100.
     */
    Slider effectSlider;
    Slider musicSlider;
    private Label versionLabel;
    /**
     * Compared by identity in SettingsClickListener to tell which button was clicked.
     */
    Button wallpaperButton;
    Button shareButton;

    public SettingsPanel(PanelManager host,Skin skin) {

        super(skin.getRegion("text_shezhi"),skin);
        this.host = host;
        this.buildLayout();
    }

    /**
     * Field initialisers run after the super constructor but before buildLayout, so this listener
     * exists when createButton attaches it.
     */
    ClickListener clickListener = new SettingsClickListener(this);


    private Button createButton(Drawable up,Drawable down) {
        Button button = new Button(up,down);
        button.addListener(clickListener);
        return button;
    }


    PanelManager host;

    private void buildLayout() {
        Table content = new Table();
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();
        BitmapFont font = assets.get("textures/sys_font.fnt", BitmapFont.class);
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        Label effectLabel = new Label("音效:", labelStyle);
        Label musicLabel = new Label("音乐:", labelStyle);

        // Stored volumes are fractions scaled to whole percent and truncated, e.g. 0.5 gives "50".
        final Label effectValueLabel = new Label(String.valueOf((int) (Settings.getSoundVolume() * 100)), labelStyle);
        final Label musicValueLabel = new Label(String.valueOf((int) (Settings.getMusicVolume() * 100)), labelStyle);


        // Insets of 8 left and right and 6 top and bottom stay unstretched as the bar widens.
        final NinePatchDrawable knobBackAfter = new NinePatchDrawable(new NinePatch(skin.getRegion("mete"), 8, 8, 6, 6));
        final NinePatchDrawable knobBackBefore = new NinePatchDrawable(new NinePatch(skin.getRegion("mete_bg"), 8, 8, 6, 6));

        // Both sliders share this one style object.
        SliderStyle sliderStyle = new SliderStyle();
        sliderStyle.background = knobBackAfter;
        sliderStyle.knob = skin.getDrawable("mete_sw");
        sliderStyle.knobAfter = knobBackBefore;

        effectSlider = new Slider(0,100,1,false,sliderStyle);

        musicSlider = new Slider(0,100,1,false,sliderStyle);
        // Set before the listeners are attached, so the change events these calls fire don't reach
        // the SoundManager.
        effectSlider.setValue(Settings.getSoundVolume() * 100);
        musicSlider.setValue(Settings.getMusicVolume() * 100);


        final SoundManager soundManager = ServiceLocator.getInstance().get(SoundManager.class);


        effectSlider.addListener(new EffectVolumeListener(this,effectValueLabel,soundManager));

        musicSlider.addListener( new MusicVolumeListener(this,musicValueLabel,soundManager));



        // Three columns: name, slider taking the spare width, and a 50-wide value label.
        content.add(effectLabel);
        content.add(effectSlider).expandX().fillX();
        content.add(effectValueLabel).width(50).padLeft(10);
        // The height of 70 applies to the music row that follows.
        content.row().height(70);
        content.add(musicLabel);
        content.add(musicSlider).expandX().fillX();
        content.add(musicValueLabel).width(50).padLeft(10);

        content.row();
        // Empty 20-high cell across all three columns, spacing the sliders from the buttons.
        content.add().height(20).colspan(3);
        wallpaperButton = createButton(skin.getDrawable("btn_setwallpaper2_normal"),skin.getDrawable("btn_setwallpaper2_press"));
        shareButton = createButton(skin.getDrawable("btn_share2_normal"), skin.getDrawable("btn_share2_press"));

        HorizontalGroup group = new HorizontalGroup();
        group.space(10);

        group.addActor(wallpaperButton);
        group.addActor(shareButton);
        content.row();
        content.add(group).colspan(3).expandX();

        versionLabel = new Label(String.format("版本:%s", AppVersion.version), new LabelStyle(assets.getSystemFont(),Color.WHITE));
        versionLabel.setFontScale(0.7f);
        content.row();
        content.add(versionLabel).right().bottom().padRight(30).colspan(3);
        setContent(content,50,50f,50f,50f);
        setCloseButtonVisible(true);
        this.setCloseOnBack(false);

        this.removeButtons(true,true);

    }

    /**
     * Shows the loading overlay, then sends a GET with a 10000 ms (10 s) timeout. The reply arrives
     * off the render thread, so SignRequestListener posts its UI work back with postRunnable.
     */
    protected void requestSign() {
        //更新签到状态
        host.getGame().getDialogManager().showOverlay();
        FishGameLoop game = ServiceLocator.getInstance().get(FishGameLoop.class);
        HttpRequest signRequest = new HttpRequest("GET");
        signRequest.setTimeOut(10000);
        // HttpUtils.server is joined onto the format string; channel id, uuid and version name
        // fill the %s slots and buildNumber fills %d, so it must be an integer type.
        signRequest.setUrl(String.format(HttpUtils.server + "/gstat/fish/sign?channelId=%s&uuid=%s&versionName=%s&versionCode=%d",game.getPlatform().getChannelId(), game.getPlatform().getUuid(), AppVersion.version,AppVersion.buildNumber));
        // The listener holds this panel so the posted runnables can reach host and hide it.
        Gdx.net.sendHttpRequest(signRequest, new SignRequestListener(this));
    }

}
