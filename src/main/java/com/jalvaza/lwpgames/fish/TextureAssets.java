/*
 * AssetManager that also owns a sprite batch, a UI skin and three small textures. loadAssets
 * registers this manager with Texture.setAssetManager, queues fixed textures, an atlas and six
 * fonts, reads the skin directly and builds the textures. Queued assets are usable only after
 * update or finishLoading has run. loadTexture and loadFont return an asset straight away: when it
 * is not loaded yet they queue it and block on finishLoading.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class TextureAssets extends AssetManager {

    private Texture blankTexture;
    private Skin skin;
    /**
     * Created together with the object, so a GL context must already exist when TextureAssets is
     * constructed.
     */
    public SpriteBatch batch = new SpriteBatch();
    private Texture blackTexture;
    private Texture fadeTexture;


    private void createTextures() {
        // Texture(Pixmap) uploads the pixels, so the pixmap can be disposed right after the
        // texture is built.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        blankTexture = new Texture(pixmap);
        pixmap.dispose();

        fadeTexture = GameHelper.loadTexture("textures/blackfade.png");

        // A 4x4 pixmap filled solid black backs getBlackTexture.
        Pixmap pixmap2 = new Pixmap(4, 4, Pixmap.Format.RGBA4444);
        pixmap2.setColor(Color.BLACK);
        pixmap2.fill();
        blackTexture = new Texture(pixmap2);
        pixmap2.dispose();
    }


    /**
     * Each call wraps the cached Texture in a new full-size TextureRegion, so callers get separate
     * regions that share one texture.
     */
    public TextureRegion loadTexture( String textureName ) {
        TextureRegion result;
        if( this.isLoaded( textureName, Texture.class) ) {
            Texture texture = this.get(textureName, Texture.class);
            result = new TextureRegion(texture);
        } else {
            load(textureName, Texture.class);
            // finishLoading blocks until every queued asset is loaded, not only this one.
            finishLoading();
            result = new TextureRegion(this.get(textureName, Texture.class));
        }

        return result;
    }

    void loadAssets() {
        // load all textures
        Texture.setAssetManager(this);

        batch.enableBlending();
        // Maps (0,0)-(2,2) to the screen, so this batch draws in a two-unit square rather than in
        // pixels until the matrix is reset.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, 2, 2);

        // All six fonts share these parameters: linear filtering and generated mipmaps.
        BitmapFontParameter params = new BitmapFontParameter();
        params.magFilter = Texture.TextureFilter.Linear;
        params.minFilter = Texture.TextureFilter.Linear;
        params.genMipMaps = true;

        load("textures/blackfade.png",  Texture.class);
        load("light_test.png", Texture.class);
        load("textures/line.png", Texture.class);
        // load only queues the asset; nothing here is ready until update or finishLoading runs.
        load( "stuff_pack.atlas", TextureAtlas.class);

        load( "textures/test2.fnt", BitmapFont.class, params);
        load("textures/sys_font.fnt",BitmapFont.class, params);
        load("data/countdown_font.fnt", BitmapFont.class, params );
        load("data/score_font.fnt", BitmapFont.class, params);
        load("data/num_chapter.fnt", BitmapFont.class, params);
        load("textures/diamond.fnt", BitmapFont.class, params);
        // The skin is read straight from its JSON file, so this manager neither tracks nor unloads
        // it.
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        createTextures();
    }

    public Texture getBlackTexture() {
        return blackTexture;
    }

    public BitmapFont loadFont( String path ) {
        BitmapFont result;
        // Returns the cached font object itself, so every caller shares one instance.
        if( isLoaded(path, BitmapFont.class)) {
            result = get(path, BitmapFont.class);
        } else {
            load(path, BitmapFont.class);
            finishLoading();
            result = get(path, BitmapFont.class);
        }

        return result;
    }

    public Texture getFadeTexture() {
        return fadeTexture;
    }

    public BitmapFont getSystemFont() {
        // AssetManager.get throws if the font is not loaded yet, so this needs loadAssets followed
        // by a finished load.
        return get("textures/sys_font.fnt", BitmapFont.class);
    }

    public Texture getBlankTexture() {
        return blankTexture;
    }

    public Skin getSkin() {
        return skin;
    }
}
