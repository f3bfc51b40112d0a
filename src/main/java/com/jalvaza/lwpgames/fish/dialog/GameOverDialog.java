/*
 * End-of-round results dialog. showResult writes the bonus, the kills count, the score and the
 * best score into labels built by buildUi, saves a new best and toggles the new-record badge.
 * Until showResult runs, those labels hold the placeholder 99999. The ok button has the replay
 * look and opens a confirm handled by PlayAgainConfirm; the no button has the exit look. layout
 * re-fits the title sprite after each base layout.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.model.ScoreTracker;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class GameOverDialog extends BaseDialog {
    private Label bonusLabel;
    private Label comboLabel;
    private Label scoreLabel;
    private Label bestScoreLabel;
    private Image newRecordImage;
    PanelManager screen;

    public GameOverDialog(PanelManager screen,Skin skin) {
        super(skin.getRegion("dialog_title_pass"),skin);
        this.screen = screen;
        buildUi();
    }

    /**
     * Three-column table: each row is a caption and a value label in the third column, with a
     * one-pixel separator spanning all three columns between rows; only the bonus row puts a coin
     * image in the middle column.
     */
    private void buildUi() {
        TextureAssets assets = ServiceLocator.get().get(TextureAssets.class);
        Skin skin =assets.getSkin();
        AnimationManager animationManager = ServiceLocator.get().get(AnimationManager.class);
        Table scoreTable = new Table();
        scoreTable.defaults().space(10);
       // One separator texture is loaded once and shared by all four line images.
       Texture line = GameHelper.loadTexture("textures/line.png");
        LabelStyle tipLabelStyle = new LabelStyle(  );
        tipLabelStyle.font = assets.get( "textures/sys_font.fnt",BitmapFont.class );
        tipLabelStyle.fontColor = Color.WHITE;
        LabelStyle countLabelStyle = new LabelStyle( assets.getSystemFont(),Color.YELLOW );

        scoreTable.add(new Label( "奖励",tipLabelStyle )).padLeft( 120 ).padTop( 30 );
        scoreTable.add(new Image( skin.getDrawable( "pic_money_top_small" ) )).padTop( 30 );
        scoreTable.add(this.bonusLabel = new Label( "99999",countLabelStyle ) ).expand().left().padLeft( 40 ).padTop( 30 );
        scoreTable.row();
        scoreTable.add( new Image(line)).colspan( 3 ).expand().fill().height( 1 );
        scoreTable.row();
        scoreTable.add(new Label( "最高连击",tipLabelStyle )).colspan( 2 ).padLeft( 120 ).right();
        scoreTable.add(this.comboLabel = new Label( "99999",countLabelStyle ) ).expand().left().padLeft( 40 );
        scoreTable.row();
        scoreTable.add( new Image(line)).colspan( 3 ).expand().fill().height( 1 );
        scoreTable.row();
        scoreTable.add(new Label( "本局得分",tipLabelStyle )).colspan( 2 ).padLeft( 120 ).right();
        scoreTable.add(this.scoreLabel = new Label( "99999",countLabelStyle ) ).expand().left().padLeft( 40 );
        scoreTable.row();
        scoreTable.add( new Image(line)).colspan( 3 ).expand().fill().height( 1 );
        scoreTable.row();
        scoreTable.add(new Label( "最高得分",tipLabelStyle )).colspan( 2 ).padLeft( 120 ).right();
        scoreTable.add(this.bestScoreLabel = new Label( "99999",countLabelStyle ) ).expand().left().padLeft( 40 );
        scoreTable.row();
        scoreTable.add( new Image(line)).colspan( 3 ).expand().fill().height( 1 );
        // The badge is added as a plain child at (400, 60) rather than as a cell, so the table's
        // layout does not move it and it sits over the rows.
        newRecordImage = new Image( skin.getDrawable( "pic_newrecord" ) );
        newRecordImage.pack();
        newRecordImage.setPosition( 400,60 );
        scoreTable.addActor( newRecordImage );
        setContent( scoreTable, 20,80,20,80 );

        ButtonStyle replayStyle = new ButtonStyle();
        replayStyle.up = skin.getDrawable( "btn_playagain2_normal" );
        replayStyle.down = skin.getDrawable( "btn_playagain2_press" );

        ButtonStyle quitStyle = new ButtonStyle();
        quitStyle.up = skin.getDrawable( "btn_exit2_normal" );
        quitStyle.down = skin.getDrawable( "btn_exit2_press" );

        setOkStyle( replayStyle );
        setNoStyle( quitStyle );

        setCloseButtonVisible( true );

        // The back key does not close this dialog; the close button stays visible.
        setCloseOnBack( false );
        setShowTitleBg( false );
        setMinSize( 400 ,400);
    }

    /**
     * Best is the larger of the stored best and this score, and only a strictly higher score
     * counts as a record. Example: stored 500 and score 620 give best 620; the stored value is
     * updated, the badge shows and the sound plays. A score of 500 leaves the badge hidden.
     */
    public void showResult(ScoreTracker tracker) {
        GameData gameData = GameData.getInstance();
        int bestScore = Math.max( gameData.userInfo.maxSwipeScore, tracker.getScore() );
        this.comboLabel.setText( String.valueOf( tracker.kills ) );
        this.scoreLabel.setText( String.valueOf( tracker.getScore() ) );
        this.bestScoreLabel.setText( String.valueOf( bestScore ) );
        this.bonusLabel.setText( String.valueOf( tracker.bonus ) );
        if (bestScore > gameData.userInfo.maxSwipeScore) {
            gameData.userInfo.maxSwipeScore = bestScore;
            newRecordImage.setVisible(true);
            ServiceLocator.get().get(SoundManager.class).playSfx("swipe_new_record.ogg");
        }else {
            newRecordImage.setVisible(false);
        }


    }


    @Override
    public void layout() {
        super.layout();
        // title sprite takes 60% of the dialog width, between half and full of its region width
        final float SCALE = 0.6f * getWidth();
        float w = contentSprite.getRegionWidth();
        float h = contentSprite.getRegionHeight();
        // The aspect ratio is kept: with a 400x200 region and a dialog 500 wide, the target 300
        // lies inside 200..400, so the sprite is 300x150; at 800 wide the target 480 is cut to
        // 400.
        final float ratio = h / w;
        w = MathUtils.clamp( SCALE,w/2,w );
        h = ratio * w;

        // The sprite is centred horizontally, and its y uses the sprite's height from before this
        // setBounds call.
        contentSprite.setBounds( (getWidth()-w)/2, getHeight() - contentSprite.getHeight() * 0.8f, w, h );
    }


    @Override
    protected void result(Object object) {
        // Only the ok answer acts here, opening a confirm whose answer PlayAgainConfirm handles;
        // other answers do nothing in this method.
        if ("ok" == object) {
            this.screen.showConfirm("是否花费10钻石 再来一局?",new PlayAgainConfirm( this ));
        }
    }


}
