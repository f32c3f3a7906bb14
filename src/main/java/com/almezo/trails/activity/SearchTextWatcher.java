/*
 * Keeps the delete button in step with the input and debounces suggestion requests on the search
 * screen. Each change removes any pending message with what 1. For non-empty text that did not
 * come from picking a suggestion, it queues a new message after searchDelay.
 */
package com.almezo.trails.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            if (s.length() > 0) {
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentText = s.toString();
        activity.handler.removeMessages(1);
        // Text set by a completion is skipped, so choosing "abc" from the list does not ask for
        // suggestions of "abc" again.
        if (!TextUtils.isEmpty(currentText) &&
                !activity.searchInput.isPerformingCompletion()) {
            activity.sendDelayedMessage(1, currentText, activity.searchDelay);
        }
    }
}
