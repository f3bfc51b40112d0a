/*
 * Runs when the result animation ends: it reopens play, dims the opponent hand, hides the player
 * hand and ends the game after the last attempt.
 */
package com.jalvaza.lwpgames.fish.hud;

class RoundEndRunnable implements Runnable {
    final RockPaperScissorsPopup popup;

    RoundEndRunnable(RockPaperScissorsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.canPlay = true;

        popup.opponentHandContainer.getActor().getColor().a = .5f;
        popup.playerHandContainer.getActor().setVisible(false);

        if (popup.remainingAttempts <= 0) {
            popup.finishGame();
        }
    }
}
