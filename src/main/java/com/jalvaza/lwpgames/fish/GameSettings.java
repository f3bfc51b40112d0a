package com.jalvaza.lwpgames.fish;

/**
 * Game-wide state shared by the screens, the HUD and the systems: the play mode, the guide
 * (tutorial) progress flags and steps, and screen positions the HUD publishes for coins and
 * drops to fly to.
 */
public class GameSettings {

    /**
     * The play mode; the launcher sets 2. ToolPanel and FoodClickListener also test 3, 4, 7 and 8.
     */
    public static int mode;

    /**
     * 1 for portrait.
     */
    public static int orientation;

    public static boolean locked;
    public static boolean bonusEnabled;

    public static int guideId;
    /**
     * The running guide step; 0 means no guide is running.
     */
    public static int guideState;
    public static int currentModal;

    public static boolean guideLevelUpOk;
    public static boolean guideLevelUpShowing;
    public static boolean tipPurchaseFood;
    public static boolean guideDone;
    public static boolean pendingGuide;
    public static boolean pendingNotice;
    public static boolean rewardGuide;
    public static boolean showFeedGuide;
    public static boolean firstItemGuide;
    public static boolean itemGuideDone;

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
