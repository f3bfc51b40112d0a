package com.gameframework.core.ui;

import com.engine.core.scene.BaseGroup;

/**
 * A popup shown over a BaseStage.
 */
public class BasePopup extends BaseGroup {
}
