/*
 * Builds and drives the full-screen game-over panel: a dimmed backdrop holding a star rating, a
 * title image, experience and money reward rows, and play-again and exit buttons. showResult makes
 * the panel visible and fills in the stars and reward amounts from a mission. showItemReward,
 * called separately, shows or hides an animated unlock bubble and narrows or widens the reward
 * column to make room for it. countPendingFish is the helper PlayAgainListener calls to decide
 * whether fish must be healed first; it reads entity data while holding the game-loop lock.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.artemis.Entity;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.ServiceLocator;
import com.engine.framework.ui.BasePanel;
import com.gamekit.core.ui.BaseStage;

public class GameOverPanel extends BasePanel {
    /**
     * showResult replaces the text of both labels; "99999" is only the text they are built with.
     */
    Label expLabel;
    Label moneyLabel;

    // 过关情况
    StarRatingWidget starRating;

    // 奖励结果消息弹窗
    BubbleGroup rewardPanel;
    // 图片和文字
    Table rewardTable;
    Stack rewardStack;

    // 主面板
    Table contentTable;
    private BaseStage screen;

    /**
     * Sizing to the whole stage comes before buildUi, because contentTable fills its parent and is
     * laid out against this size.
     */
    public GameOverPanel(BaseStage screen) {
        this.screen = screen;
        setSize(screen.getWidth(), screen.getHeight());

        buildUi();
    }

    private void buildUi() {
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin textureSkin = textureAssets.getSkin();
        // Used for the one-pixel-high separator line under each reward row.
        Texture background = GameHelper.loadTexture("textures/line.png");

        // A 2x2 pixmap filled with black at half alpha becomes the dimming backdrop; the Texture
        // uploads the pixmap's pixels, so the pixmap can be disposed right after.
        final Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.5f);
        pixmap.fill();

        Texture t = new Texture(pixmap);
        pixmap.dispose();

        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.setBackground(new TextureRegionDrawable(new TextureRegion(t)));
        // 游戏结果面板
        contentTable.add().height(100);
        contentTable.row();
        // With touch enabled on the full-screen table, touches on empty parts of the panel hit the
        // table itself instead of reaching actors behind it.
        contentTable.setTouchable(Touchable.enabled);

        starRating = new StarRatingWidget();
        contentTable.add(starRating).height(100);
        contentTable.row();

        Image dialogTitle = new Image(textureSkin.getDrawable("dialog_title_pass"));
        contentTable.add(dialogTitle).expandX().center();
        contentTable.row();

        rewardTable = new Table();

        Label.LabelStyle labelStyle = new Label.LabelStyle(textureAssets.getSystemFont(), Color.WHITE);

        HorizontalGroup expGroup = new HorizontalGroup();
        expGroup.space(20);
        expGroup.addActor(new Image(textureSkin.getDrawable("pic_expfish")));
        expGroup.addActor(expLabel = new Label("99999", labelStyle));

        HorizontalGroup moneyGroup = new HorizontalGroup();
        moneyGroup.space(20);
        moneyGroup.addActor(new Image(textureSkin.getDrawable("pic_money_top")));
        moneyGroup.addActor(moneyLabel = new Label("99999", labelStyle));

        rewardTable.add(expGroup).expandX().center();
        rewardTable.row();
        rewardTable.add(new Image(background)).expand().fill().height(1);

        rewardTable.row();
        rewardTable.add(moneyGroup).expandX().center();
        rewardTable.row();
        rewardTable.add(new Image(background)).expand().fill().height(1);

        rewardTable.row();

        // The table is wrapped in a Stack so showItemReward can find and resize this one cell with
        // getCell(rewardStack).
        rewardStack = new Stack();
        rewardStack.add(rewardTable);

        // Starts 800 wide; showItemReward later sets it to 600 or to 300 with 200 right padding.
        contentTable.add(rewardStack).width(800);
        contentTable.row();

        Table buttons = new Table();
        // 下方按钮
        Button playAgainButton = new Button(textureSkin.getDrawable("btn_playagain_normal"),
                textureSkin.getDrawable("btn_playagain_press"), null);

        Button menuButton = new Button(textureSkin.getDrawable("btn_exit_normal"),
                textureSkin.getDrawable("btn_exit_press"), null);

        playAgainButton.addListener(new PlayAgainListener(this));

        menuButton.addListener(new ExitClickListener3(this));

        // Each 204x80 button gets its own expanding cell and is aligned toward the middle with 30
        // padding, leaving a 60-pixel gap between them.
        buttons.add(playAgainButton).expandX().width(204).height(80).right().padRight(30);
        buttons.add(menuButton).expandX().width(204).height(80).left().padLeft(30);

        contentTable.add(buttons).expandX().width(800).padTop(30);
        contentTable.row();
        // This last empty cell takes the leftover height, so the rows above stay packed toward the
        // top.
        contentTable.add().expand().width(800);

        addActor(contentTable);
    }

    /**
     * Counts defenders whose owner has hp below maxHp, reaching the owner through each defender's
     * Link from animationFamily. The lock is held for the whole loop so the game loop does not
     * change the bag while it is read. Example: owners at 10/10, 4/10 and 0/10 give 2.
     */
    final int countPendingFish() {
        // 检查有多少鱼重伤未愈
        FishGameLoop renderer = ServiceLocator.getInstance().get(FishGameLoop.class);
        renderer.lock();

        ImmutableBag<Entity> defenders = ResourceRegistry.defenderTag;
        int missingCount = 0;
        for (int i=0, fishCount=defenders.size(); i < fishCount; i++) {
            Entity f = defenders.get(i);
            Link l = ResourceRegistry.animationFamily.get(f);
            if (l.owner.hp < l.owner.maxHp) { // 重伤未愈
                missingCount++;
            }
        }
        renderer.unlock();
        return missingCount;
    }

    /**
     * An itemId of -1 hides the bubble, if one was ever made, and sets the reward column to 600.
     * Any other id looks up the store item, creates the UnlockPanel on first use or reuses it with
     * a new icon and name, narrows the column, and slides the bubble in.
     */
    public void showItemReward(int itemId) {
        if (itemId == -1) {
            if (rewardPanel != null) {
                rewardPanel.setVisible(false);
            }
            contentTable.getCell(rewardStack).width(600).padRight(0);
        }
        else {
            StoreItemInfo item = GameData.getInstance().storeTable.get(itemId);

            AnimationManager animations = ServiceLocator.getInstance().get(AnimationManager.class);

            if (rewardPanel == null) {
                rewardPanel = new UnlockPanel(new AnimatedDrawable(animations.getAnimation(item.spriteName)));
                rewardPanel.setText(item.name);
                // pack sizes the new bubble to its content before it is added; the reuse branch
                // only swaps the drawable and text.
                rewardPanel.pack();
                addActor(rewardPanel);
            } else { // 复用旧panel
                rewardPanel.setBubbleDrawable(new AnimatedDrawable(animations.getAnimation(item.spriteName)));
                rewardPanel.setText(item.name);
            }

            contentTable.getCell(rewardStack).width(300).padRight(200);

            rewardPanel.setVisible(true);
            // Clearing actions first stops an earlier slide from running alongside this one; the
            // bubble jumps to (700, 800), then drops to (700, 200) over one second with a
            // swing-out overshoot.
            rewardPanel.clearActions();
            rewardPanel.addAction(Actions.sequence(
                    Actions.moveTo(700, 800),
                    Actions.moveTo(700, 200, 1, Interpolation.swingOut)));
        }
    }

    /**
     * Labels read "x " plus the mission value, e.g. rewardExp 50 shows "x 50"; a starCount of 0 or
     * less fills no stars and any value above 3 fills all three.
     */
    public void showResult(int starCount, Mission mission) {
        setVisible(true);
        starRating.setStarCount(starCount);

        expLabel.setText("x " + mission.rewardExp);
        moneyLabel.setText("x " + mission.rewardMoney);
    }
}
