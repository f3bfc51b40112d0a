package com.jalvaza.lwpgames.fish;

/**
 * Game-wide state shared by the screens, the HUD and the systems: the play mode, the guide
 * (tutorial) progress flags and steps, and screen positions the HUD publishes for coins and
 * drops to fly to.
 */
public class GameSettings {

    /**
     * The app's mode; the launcher sets 2.
     */
    public static int mode;

    /**
     * The running guide step; 0 means no guide is running. Task Done buttons start steps 1-4 and
     * 7-10, the tank's expansion is step 5 and the star chest step 6. The tool fan, the shop's
     * tabs and the food bar point at the control each step asks for.
     */
    public static int guideState;

    public static boolean guideLevelUpOk;
    /**
     * The level-up guide of task 10 runs: from the + toggle through the fish button and the bag
     * to the fish's level-up.
     */
    public static boolean guideLevelUpShowing;
    /**
     * The food guide: shown on the first food at 0 until a food is tapped, then done for good.
     */
    public static boolean itemGuideShown;
    public static boolean itemGuideDone;
    /**
     * The feeding guide of a new player: it points at the fan, Feed, the first food and the water
     * until task 1 completes.
     */
    public static boolean showFeedGuide;

    public static float coinTargetX, coinTargetY;
    public static float dungeonCoinTargetX, dungeonCoinTargetY;
    public static float defaultDropX, defaultDropY;
    public static float dungeonDropX, dungeonDropY;

    public static void nextState() {
        guideState++;
    }

    public static void nextStep() {
        guideState++;
    }

    public static void resetGuideState() {
        guideState = 0;
    }
}
