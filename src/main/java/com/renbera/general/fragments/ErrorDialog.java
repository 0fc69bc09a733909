/*
 * Alert dialog with a title, a message and one button whose press runs the given callback.
 */
package com.renbera.general.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ErrorDialog extends DialogFragment {
    private final String message;
    private final String title;
    private final String buttonText;
    private final Runnable onDismiss;

    public ErrorDialog(String message, String title, String buttonText, Runnable onDismiss) {
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
        this.onDismiss = onDismiss;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText, (dialog, which) -> onDismiss.run())
            .create();
    }
}
