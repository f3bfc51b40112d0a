/*
 * Dialog showing the seven-day sign-in calendar and a claim button. Clicking the enabled button
 * calls initLayout, which sends the sign request; SignInResponseListener then updates the streak,
 * calls grantReward and queues render-thread tasks that give feedback and close the dialog.
 * updateState separately redraws the cells and the button from a date string and the stored
 * sign-in fields of GameData.
 */
package com.jalvaza.lwpgames.fish.signin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.AppVersion;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.SignReward;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignInDialog extends BaseDialog {
    
    /**
     * Sets the number of cells and the highest day whose reward grantReward looks up.
     */
    static final int MAX_LOGIN_DAY = 7;

    /** 领取按钮 */
    Button claimButton;
    PanelManager game;
    /**
     * buildLayout fills this array, with index 0 holding day 1.
     */
    SignInDayCell[] dayCells = new SignInDayCell[MAX_LOGIN_DAY];

    public SignInDialog(PanelManager game, Skin skin) {
        super(skin.getRegion("text_signin"), skin);

        this.game = game;

        buildLayout();
    }

    /**
     * Adds the sign table's reward for a streak day. Days past seven reuse the day-seven reward;
     * for example, day 9 looks up Math.min(9, 7) = 7.
     */
    void grantReward(int day) {
        GameData gameData = GameData.getInstance();
        SignReward reward = gameData.signTable.getReward(Math.min(day, MAX_LOGIN_DAY));
        // take reward
        switch (reward.itemId) {
            // money
            case 1063:
                PlayerProgress tankInfo = gameData.tankInfo;
                // This id is added straight to money, while the other id goes through grantItem,
                // and each case dispatches its own event id.
                tankInfo.money += reward.quantity;
                EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
                bus.dispatch(1019, null);
                break;
            // diamonds
            case 1008:
                tankInfo = gameData.tankInfo;
                tankInfo.grantItem(reward.itemId, reward.quantity);
                bus = ServiceLocator.getInstance().get(EventBus.class);
                bus.dispatch(1024, null);
                break;
        }
    }

    /**
     * Days 1-4 go on one row and days 5-7 on the next, followed by a row holding the tip image and
     * the claim button. Each cell gets its reward here, and updateState sets each cell's state
     * later.
     */
    private void buildLayout() {
        TextureAssets ta = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = ta.getSkin();
        Table bodyTab = new Table();
        // 1 2 3 4
        HorizontalGroup group = new HorizontalGroup();
        group.space(20);
        GameData gameData = GameData.getInstance();
        for (int i = 1; i <= 4; i++) {
            SignInDayCell cell = new SignInDayCell(i);
            dayCells[i - 1] = cell;
            cell.setReward(gameData.signTable.getReward(i));
            group.addActor(cell);
        }
        // colspan 2 spans both columns of the last row, which holds the tip image and the button.
        bodyTab.add(group).center().colspan(2);

        bodyTab.row();
        // Empty cell that leaves a 20-unit gap between the two day rows.
        bodyTab.add().height(20).colspan(2);

        group = new HorizontalGroup();
        group.space(20);
        // 5 6 7
        for (int i = 5; i <= 7; i++) {
            SignInDayCell cell = new SignInDayCell(i);
            dayCells[i - 1] = cell;
            cell.setReward(gameData.signTable.getReward(i));
            group.addActor(cell);
        }
        bodyTab.row();
        bodyTab.add(group).center().colspan(2);

        // 领取
        ButtonStyle claimButtonStyle = new ButtonStyle();
        claimButtonStyle.up = skin.getDrawable("btn_receivegift_normal");
        claimButtonStyle.down = skin.getDrawable("btn_receivegift_press");
        claimButtonStyle.disabled = skin.getDrawable("btn_receivegift_unclick");
        claimButton = new Button(claimButtonStyle);
        claimButton.addListener(new ClaimClickListener(this));

        bodyTab.row().padTop(10);
        bodyTab.add(new Image(skin.getDrawable("tip_signin"))).expandX();
        bodyTab.add(claimButton);

        setContent(bodyTab, 30, 50, 40, 50);
        setCloseButtonVisible(true);
        setCloseOnBack(false);
        removeButtons(true, true);
        setMinSize(600, 300);
    }

    /**
     * Shows loading, then sends a GET request with a 10-second timeout that carries the channel,
     * uuid and app version. SignInResponseListener handles the reply, and its tasks hide the
     * loading indicator again.
     */
    protected void initLayout() {
        game.getGame().getHud().showLoading();
        FishGameLoop gameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
        HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
        request.setTimeOut(10000);
        request.setUrl(String.format(HttpUtils.server + "/gstat/fish/sign?channelId=%s&uuid=%s&versionName=%s&versionCode=%d",
                gameLoop.getPlatform().getChannelId(), gameLoop.getPlatform().getUuid(), AppVersion.version, AppVersion.buildNumber));
        Gdx.net.sendHttpRequest(request, new SignInResponseListener(this));
    }

    /**
     * todayString must use the same yyyy-MM-dd layout as the stored date, because a plain string
     * comparison decides -1 and the next-day check.
     */
    public void updateState(String todayString) {
        // state -1 ： 已经领取今日的奖励， 0 未领取且不连续， n 未领取且连续
        int state;

        GameData gameData = GameData.getInstance();
        state = gameData.userInfo.missionLevel;


        // 第一次签到
        if (gameData.userInfo.currentSceneId == null) {
            state = 0;
        } else {
            // A parse failure only logs the error, so state keeps the raw missionLevel.
            try {
                if (gameData.userInfo.currentSceneId.equals(todayString)) {

                    state = -1;
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    Date date = sdf.parse(gameData.userInfo.currentSceneId);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add rolls over month and year ends, so the last day of a year is
                    // followed by the first day of the next.
                    calendar.add(Calendar.DAY_OF_YEAR, 1);

                    String nextDay = sdf.format(calendar.getTime());
                    if (!nextDay.equals(todayString)) {
                        // 非连续签到，重新从第一天
                        state = 0;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (state == -1) {
            claimButton.setDisabled(true);
        } else {
            claimButton.setDisabled(false);
        }

        // With missionLevel 3 and yesterday stored, state is 3: cells 0-2 are stamped, cell 3 is
        // current and cells 4-6 are masked. With state -1, no cell is current. With state 0, no
        // stamps show and cell 0 is current.
        for (int i = 0; i < dayCells.length; i++) {
            SignInDayCell cell = dayCells[i];

            // 已经签到的
            if (state != 0 && i < gameData.userInfo.missionLevel) {
                cell.setCurrent(false);
                cell.setStampVisible(true);
                cell.setMaskVisible(false);
            } else if (i == state) {
                // 今天
                cell.setCurrent(true);
            } else {
                // 未签到的
                cell.setCurrent(false);
                cell.setStampVisible(false);
                cell.setMaskVisible(true);
            }
        }
    }
}
