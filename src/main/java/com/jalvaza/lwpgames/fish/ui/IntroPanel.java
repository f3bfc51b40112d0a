/*
 * Plays a two-part intro inside a 1280 by 720 panel. onShow loads four textures, and layoutPanels
 * slides their images in one after another; the last slide runs IntroLoader, which loads the
 * second set and marks the first part ready. slideOut pushes the first images off to the left and
 * flies the second set in, ending with ShowSecondPanelTask and, 10 seconds later, FadeOutTask.
 * fadeOut fades the second set and then runs SendEventTask. The ready flags and hint button live
 * on the owning IntroStage and are shared with the click listener and the tasks.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.engine.framework.ui.BasePanel;
import com.jalvaza.lwpgames.fish.util.GameHelper;

class IntroPanel extends BasePanel {
	
	final IntroStage owner;
	
	Texture texture1;
	Texture texture2;
	Texture texture3;
	Texture texture4;
	Texture texture5;
	Texture texture6;
	Texture texture7;
	Texture texture8;

	Image image1;
	Image image2;
	Image image3;
	Image image4;
	Image image5;
	Image image6;
	Image image7;
	Image image8;
	
	ClickListener clickListener = new IntroClickListener(this);

	public IntroPanel(IntroStage stage) {
		super();
		owner = stage;
		setSize(1280, 720);
	}

	private void layoutPanels() {
		image1 = new Image(texture1);
		image2 = new Image(texture2);
		image3 = new Image(texture3);
		image4 = new Image(texture4);
		image1.addListener(clickListener);
		image2.addListener(clickListener);
		image3.addListener(clickListener);
		image4.addListener(clickListener);
		image1.setBounds(0, 322, 486, 400);
		image2.setBounds(244, 322, 1036, 400);
		// image3 is 43 * 22 = 946 wide.
		image3.setBounds(0, 0, 43 * 22, 398);
		image4.setBounds(760, 0, 520, 376);
		addActor(image1);
		addActor(image2);
		addActor(image3);
		addActor(image4);
		// Each sequence first jumps the image off screen with an instant moveBy, then slides it
		// back. Delays of 0, 0.5, 1 and 1.5 seconds stagger the four entries, and image4 finishes
		// at 2 seconds before running IntroLoader.
		image1.addAction(Actions.sequence(Actions.moveBy(-500, 0),Actions.moveBy(500, 0, .5f, Interpolation.circleOut)));
		image2.addAction(Actions.sequence(Actions.moveBy(1036, 0),Actions.delay(0.5f),Actions.moveBy(-1036 , 0, .5f, Interpolation.circleOut)));
		image3.addAction(Actions.sequence(Actions.moveBy(-1000, 0),Actions.delay(1),Actions.moveBy(1000 , 0, .5f, Interpolation.circleOut)));
		image4.addAction(Actions.sequence(Actions.moveBy(520, 0),Actions.delay(1.5f),Actions.moveBy(-520 , 0, .5f, Interpolation.circleOut), Actions.run(new IntroLoader(this))));
	}
	
	final void slideOut(){
		// Cleared first, so a later click or the timed HideIntroTask cannot start the slide again.
		owner.firstPanelReady = false;
		owner.button.setVisible(false);
		// A shift of 1380 clears the 1280-wide panel: image2 moves from x 244 to -1136, which puts
		// its right edge at -100.
		image1.addAction(Actions.moveBy(-1380, 0, .5f, Interpolation.exp5Out));
		image2.addAction(Actions.delay(0.1f , Actions.moveBy(-1380, 0, .2f, Interpolation.exp5Out)));
		image3.addAction(Actions.delay(0.2f , Actions.moveBy(-1380, 0, .2f, Interpolation.exp5Out)));
		image4.addAction(Actions.delay(0.3f ,Actions.moveBy(-1380, 0, .2f, Interpolation.exp5Out)));
		
		addActor(image5);
		addActor(image6);
		addActor(image7);
		addActor(image8);
		image5.setBounds(0, 1200, 632, 436);
		image6.setBounds(618,  1200, 664, 344);
		image7.setBounds(0, -600, 1280, 494);
		
		// image8 waits far off screen and fully transparent until its turn.
		image8.setBounds(10000,  10000, 224, 264);
		// The origin is the centre of its 224 by 264 size, so the scale-down from 4 to 1 shrinks
		// it in place.
		image8.setOrigin(112, 132);
		image8.getColor().a = 0;
		image5.addAction(Actions.sequence(Actions.delay(1), Actions.moveTo(0, 282, 0.2f, Interpolation.circleOut)));
		image6.addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(618, 376, 0.2f, Interpolation.circleOut)));
		// image7 starts at y -600, drops a further 500, then rises to 0 after 2.2 seconds.
		image7.addAction(Actions.sequence(Actions.moveBy(0, -500), Actions.delay(2.2f), Actions.moveTo(0, 0, 0.2f, Interpolation.circleOut)));
		
		// At about 3.6 seconds, after the scale-down, the second part is marked ready; FadeOutTask
		// follows 10 seconds later.
		image8.addAction(Actions.sequence(Actions.delay(3), Actions.moveTo(630,  110), Actions.scaleTo(4, 4),Actions.alpha(1) ,Actions.scaleTo(1, 1 , .6f, Interpolation.swingOut),Actions.run(new ShowSecondPanelTask(this)), Actions.delay(10),Actions.run(new FadeOutTask(this))));
	}
	
	final void fadeOut(){
		// Cleared first, so clicks stop triggering fadeOut.
		owner.secondPanelReady = false;
		image5.addAction(Actions.fadeOut(1));
		image6.addAction(Actions.fadeOut(1));
		image7.addAction(Actions.fadeOut(1));
		// Only image8's fade ends by running SendEventTask, once its one-second fade is done.
		image8.addAction(Actions.sequence(Actions.fadeOut(1),Actions.run(new SendEventTask(this))));
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// texture1 to texture4 are loaded in onShow, so destroy expects onShow to have run;
		// texture5 to texture8 exist only if IntroLoader ran.
		texture1.dispose();
		texture2.dispose();
		texture3.dispose();
		texture4.dispose();
		if (texture5 != null) texture5.dispose();
		if (texture6 != null) texture6.dispose();
		if (texture7 != null) texture7.dispose();
		if (texture8 != null) texture8.dispose();
	}

	@Override
	public void onShow() {
		super.onShow();
		texture1 = GameHelper
				.loadTexture("intro/e1.png");
		texture2 = GameHelper
				.loadTexture("intro/e2.png");
		texture3 = GameHelper
				.loadTexture("intro/e3.png");
		texture4 = GameHelper
				.loadTexture("intro/e4.png");
		// Layout needs the textures just loaded.
		layoutPanels();
	}
	
	
	

}
