/*
 * Receives a yes/no dialog's answer: confirmed or cancelled.
 */
package com.jalvaza.lwpgames.fish.ui3;

public interface YesNoCallback {
    void onConfirm();
    void onCancel();
}
