package com.engine.framework.ui;

import com.engine.core.scene.BaseGroup;

/**
 * A full panel of a BaseStage.
 */
public class BasePanel extends BaseGroup {
}
