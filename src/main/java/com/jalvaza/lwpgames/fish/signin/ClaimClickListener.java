/*
 * Starts the sign-in request when the claim button is clicked.
 */
package com.jalvaza.lwpgames.fish.signin;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {
    final SignInDialog dialog;

    ClaimClickListener(SignInDialog d) {
        dialog = d;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // updateState disables the button once today is claimed, and this check stops such clicks
        // from sending a request.
        if (!dialog.claimButton.isDisabled()) {
            dialog.initLayout();
        }
    }
}
