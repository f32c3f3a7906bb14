/*
 * A one-button alert dialog fragment whose title, message and button text are string resource ids.
 * builder() returns a Builder that creates the fragment at once, and each setter writes its value
 * straight into that fragment's fields. show adds the fragment to the given FragmentManager,
 * tagged with the class's simple name. onCreateDialog then builds the platform AlertDialog from
 * those fields.
 */
package com.almezo.media_widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * An alert with a title, a message and one button, built with builder().
 */
public class AlertDialogFragment extends DialogFragment {

    private int titleId;
    private int messageId;
    private int positiveTextId;
    private DialogInterface.OnClickListener positiveListener;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the values the Builder wrote into the fields; none of them is put in the arguments
        // Bundle.
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveTextId, positiveListener)
                .create();
    }

    public static class Builder {

        /**
         * Each Builder owns exactly one fragment, and every setter call on it changes that same
         * instance.
         */
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder setTitle(int titleId) {
            fragment.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            fragment.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            fragment.positiveTextId = textId;
            fragment.positiveListener = listener;
            return this;
        }

        public void show(FragmentManager manager) {
            fragment.show(manager, AlertDialogFragment.class.getSimpleName());
        }
    }
}
