/*
 * Checks the settings panel end to end on a headless aquarium built inside the test. A desktop
 * platform is installed first, with setWallpaper overridden to count calls in wallpaperAsked. The
 * slide helper drives a slider with real touch events at screen coordinates, so the slider's own
 * listener sets the value. The test then reads the value back from the slider, from its label and
 * from Settings.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Settings: the settings button opens the panel with the saved volumes; sliding a volume
 * shows and saves it; the wallpaper button asks the platform for the wallpaper picker.
 */
public class SettingsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because it is bumped from the anonymous platform below. Only this one test reads it,
     * so it starts at zero.
     */
    static int wallpaperAsked;

    @Test
    public void theVolumesSlideAndSaveAndTheWallpaperButtonAsksThePlatform() throws Exception {
        java.io.File dir = folder.newFolder();
        // Installed ahead of building the aquarium, so the wallpaper button reaches this override.
        ServiceLocator.getInstance().get(FishGameLoop.class).setPlatform(new DesktopLauncher() {
            @Override
            public void setWallpaper() {
                wallpaperAsked++;
            }
        });
        FishGame2 game = HeadlessGdx.landscapeAquarium(dir);
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();

        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_set_normal"));
        SettingsPanel panel = HeadlessGdx.find(stage.getRoot(), SettingsPanel.class, p -> true);
        // The saved starting volumes: 60 for effects and 40 for music, and both appear as labels.
        assertEquals(60, (int) panel.effectSlider.getValue());
        assertNotNull(HeadlessGdx.label(panel, "60"));
        assertNotNull(HeadlessGdx.label(panel, "40"));

        // The targets are only loosely asserted, greater than 60 and less than 40, because the
        // exact value depends on the slider's range and step.
        slide(game, stage, panel.effectSlider, 0.9f);
        slide(game, stage, panel.musicSlider, 0.1f);
        int effect = (int) panel.effectSlider.getValue();
        int music = (int) panel.musicSlider.getValue();
        assertTrue(effect > 60 && music < 40);
        // Settings keeps volumes as fractions: a slider value of 90 is a volume of 0.9.
        assertEquals(effect / 100f, Settings.getSoundVolume(), 0.001f);
        assertEquals(music / 100f, Settings.getMusicVolume(), 0.001f);
        assertNotNull(HeadlessGdx.label(panel, String.valueOf(effect)));
        assertNotNull(HeadlessGdx.label(panel, String.valueOf(music)));

        HeadlessGdx.tap(game, HeadlessGdx.button(panel, "btn_setwallpaper2_normal"));
        assertEquals(1, wallpaperAsked);
        // The panel closes itself once the wallpaper is asked for.
        assertNull(HeadlessGdx.find(stage.getRoot(), SettingsPanel.class, p -> true));
    }

    /** A finger on the slider's knob, dragged to the given part of its length and let go. */
    private static void slide(FishGame2 game, GameStage stage, Slider slider, float part) {
        // The knob sits at width * percent along the slider, at half its height: for a width of
        // 200 at 0.6 that is x 120, and a target part of 0.9 is x 180. The point is converted from
        // slider to stage to screen coordinates.
        Vector2 from = stage.stageToScreenCoordinates(slider.localToStageCoordinates(
                new Vector2(slider.getWidth() * slider.getPercent(), slider.getHeight() / 2)));
        Vector2 to = stage.stageToScreenCoordinates(slider.localToStageCoordinates(
                new Vector2(slider.getWidth() * part, slider.getHeight() / 2)));
        // The events go straight to the stage with pointer 0 and button 0, so the drag starts on
        // the knob.
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        stage.touchDragged((int) to.x, (int) to.y, 0);
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
        // Frames let the change reach the labels and Settings before the caller reads them.
        HeadlessGdx.frames(game, 10);
    }
}
