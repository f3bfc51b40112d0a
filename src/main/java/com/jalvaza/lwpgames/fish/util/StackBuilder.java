package com.jalvaza.lwpgames.fish.util;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public class StackBuilder {
	/**
	 * The bar is child 0 and an empty label drawn over it is child 1; align places the label's
	 * text, for example Align.right (16).
	 */
	public static Stack buildProgressStack(ProgressBar bar, Label.LabelStyle style, int align) {
		Stack stack = new Stack();
		stack.add(bar);
		Label label = new Label("", style);
		label.setAlignment(align);
		stack.add(label);
		return stack;
	}
}
