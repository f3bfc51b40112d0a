package com.core.engine.ui;

import com.engine.core.scene.BaseGroup;

/**
 * A layer of a BaseStage.
 */
public class BaseLayer extends BaseGroup {
}
