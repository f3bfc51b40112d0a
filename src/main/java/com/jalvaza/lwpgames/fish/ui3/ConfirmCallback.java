/*
 * Receives a confirm dialog's outcome: its ok button or its close button.
 */
package com.jalvaza.lwpgames.fish.ui3;

public interface ConfirmCallback {
    void onConfirm();
    void onClose();
}
