/*
 * Draws a speech bubble for each entity with a Label2: a text box background plus the label text,
 * centred about 90 units above the entity's Point. It uses its own SpriteBatch with the game
 * camera. initGame must run before the first frame to create the batch and fetch the font and
 * drawable. begin and end bracket each frame, shrinking the shared font to 0.8 scale and restoring
 * scale 1 and white colour afterwards. Label2.alpha counts elapsed seconds; layer 2 labels fade
 * between 4 and 5 seconds and are not drawn after that.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.Label2;
import com.jalvaza.lwpgames.fish.component.Point;

public class SpeakingSystem extends EntityProcessingSystem implements GameInitializer,Processor{

    Drawable background;

    BitmapFont bitmapFont;

    Camera camera;

    /**
     * Text size per label string, measured with GlyphLayout at the 0.8 scale set in begin, so each
     * distinct text is measured once.
     */
    ObjectMap<String,Vector2> cacheBounds = new  ObjectMap();

    GlyphLayout glyphLayout = new GlyphLayout();

    SpriteBatch spriteBatch;


    public SpeakingSystem() {
        super(Aspect.getAspectForAll(Label2.class));
    }

    @Override
    protected void begin() {
        spriteBatch.begin();
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.enableBlending();
        bitmapFont.getData().setScale(0.8f);
    }

    @Override
    protected void end() {
        spriteBatch.end();
        spriteBatch.disableBlending();
        bitmapFont.setColor(1, 1, 1, 1);
        bitmapFont.getData().setScale(1);
    }

    @Override
    public void initGame(FishGame2 game) {
        this.camera = game.getCamera();
        TextureAssets assets = ServiceLocator.getInstance().getService(TextureAssets.class);
        spriteBatch = new SpriteBatch();
        spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
        bitmapFont = assets.getSystemFont();
        background = assets.getSkin().getDrawable("fishtextbox");
    }

    /**
     * The camera is taken once in initGame; this hook does nothing.
     */
    public void updateCamera(Camera camera) {

    }

    @Override
    protected void process(Entity entity) {
        Label2 spell = ResourceRegistry.spellFamily.get(entity);

        Point point = ResourceRegistry.velocityFamily.get(entity);

        // Elapsed time advances for every label, including layer 2 labels that are no longer
        // drawn.
        spell.alpha += world.delta;

        if(spell.layer==2 && spell.alpha > 5)
            return;

        float alpha = 1;

        if(spell.layer == 2){
            // For example, at 4.6 seconds the alpha is 0.4; before 4 seconds it stays 1.
            alpha = Math.min(1,5-spell.alpha);
        }

        Vector2 vector2 = cacheBounds.get(spell.text);

        if(vector2==null){
            glyphLayout.setText(bitmapFont, spell.text);
            vector2 = new Vector2(glyphLayout.width,glyphLayout.height);
            cacheBounds.put(spell.text,vector2);
        }

        // For text 100 wide at Point (200, 300), textX is 150. The box then starts at 130 and is
        // 140 wide, 20 units past each side, 46 high and 30 below textY.
        float textX = point.x -vector2.x /2;
        float textY = point.y+90-vector2.y /2;

        spriteBatch.setColor(1,1,1,alpha);
        background.draw(spriteBatch,textX-20,textY-30,vector2.x+40,46);

        bitmapFont.setColor(1, 1, 1,alpha);
        bitmapFont.draw(spriteBatch, spell.text, textX, textY);

    }
}
