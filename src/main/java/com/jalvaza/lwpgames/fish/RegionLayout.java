/*
 * Calculates a fixed layout of screen regions and stores it in public static rectangles that other
 * code reads. Each updateLayout call overwrites all of them in place, so readers get the most
 * recent values, but only after the first call. updateLayout fixes the area at 1280 by 620. Each
 * half is split into a side column, a wide middle and a second side column, and there are two top
 * bars and a thin divider.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.math.Rectangle;

/**
 * 本类包含逐元素排列的相对布局方式。
 * 为了通用性,我们把各元素的占比尺寸定义在这里,不要在逻辑中使用魔术数字。
 */
public class RegionLayout {
	// 逻辑视图基准尺寸
	public static float designWidth = 1280;
	public static float designHeight = 648;

	// current layout size
	public static float screenWidth;
	public static float screenHeight;

	// results of the last call of updateLayout
	public static Rectangle leftRect = new Rectangle();
	public static Rectangle middleRect = new Rectangle();
	public static Rectangle topRightRect = new Rectangle();
	public static Rectangle bottomBarRect = new Rectangle();
	public static Rectangle dividerRect = new Rectangle();
	public static Rectangle rightRect = new Rectangle();

	public static Rectangle centerRect = new Rectangle();
	public static Rectangle rightCenterRect = new Rectangle();

	public static Rectangle spareRect = new Rectangle();

	public static Rectangle farRightRect = new Rectangle();

	// percent of region edge, e [0,1]
	private static final float LEFT_SIDE = 0.1f;
	private static final float RIGHT_SIDE = 0.1f;
	private static final float TOP_BAR = 0.15f;
	private static final float DIVIDER = 0.05f;

	/**
	 * 目的是更新那些元素的静态矩形实例
	 * 以便其他尺寸都可以从它们自己再计算而来。
	 */
	public static void updateLayout() {
		// middleRatio = 0.5 - 0.1 - 0.1 - 0.025 = 0.275, so each wide middle region is 352 wide.
		// Working left to right, left is at 0 (width 128), middle at 128, right at 480,
		// rightCenter at 672, center at 800 and farRight at 1152. Each bar starts at y 527 with
		// height 93. The divider sits at y 40 and is 608 wide.
		float middleRatio = (0.5f - LEFT_SIDE - RIGHT_SIDE - DIVIDER / 2);
		screenWidth = 1280;
		screenHeight = 720 - 100;

		leftRect.set(0, 0, screenWidth * LEFT_SIDE, screenHeight);
		middleRect.set(leftRect.x + leftRect.width, 0, screenWidth * middleRatio, screenHeight);
		bottomBarRect.set(0, screenHeight * (1 - TOP_BAR), screenWidth / 2, screenHeight * TOP_BAR);
		dividerRect.set(0, 40, screenWidth * (0.5f - DIVIDER / 2), 1);
		rightRect.set(middleRect.x + middleRect.width, 0, screenWidth * RIGHT_SIDE, screenHeight);
		farRightRect.set(screenWidth * (1 - RIGHT_SIDE), 0, screenWidth * RIGHT_SIDE,
				screenHeight);
		centerRect.set(screenWidth * (0.5f + DIVIDER / 2 + LEFT_SIDE), 0, middleRatio * screenWidth,
				screenHeight);
		topRightRect.set(screenWidth / 2, screenHeight * (1 - TOP_BAR), screenWidth / 2,
				TOP_BAR * screenHeight);
		rightCenterRect.set(screenWidth * (0.5f + DIVIDER / 2), 0, RIGHT_SIDE * screenWidth,
				screenHeight);

	}
}
