/*
 * Turns a click on a bound view into the behaviour named by the proto Action's type, calling back
 * into the ActionBinder that owns the view. Jump actions open the action's uri, or its url when
 * uri is null, and check the network first for a few account-related view ids. The other types
 * call toggle, dialog or event methods on the holder, several of them passing the holder's current
 * model.
 */
package com.almezo.trails.binder;

import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.ToastHelper;
import com.almezo.trails.utils.UriHelper;

class ActionClickListener implements View.OnClickListener {
    /**
     * Binder whose view was clicked; its model and view id are read when the click happens, not
     * when the listener is built.
     */
    final ActionBinder holder;
    final Action action;

    ActionClickListener(ActionBinder holder, Action action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action.type) {
            case JUMP:
                // Only these five ids check connectivity: with no network a toast is shown and
                // nothing opens. Any other id opens the target directly. In both paths uri wins
                // over url, and when both are null the click does nothing.
                switch (holder.getViewId()) {
                    case R.id.my_follow:
                    case R.id.my_fans:
                    case R.id.my_contribution:
                    case R.id.my_favourite:
                    case R.id.account_login:
                        if (AppUtils.isNetworkUnavailable()) {
                            ToastHelper.showToast(R.string.no_network);
                        } else {
                            if (action.uri != null) {
                                UriHelper.openUri(holder.getView().getContext(), action.uri);
                            } else if (action.url != null) {
                                UriHelper.openUriString(holder.getView().getContext(), action.url);
                            }
                        }
                        break;
                    default:
                        if (action.uri != null) {
                            UriHelper.openUri(holder.getView().getContext(), action.uri);
                        } else if (action.url != null) {
                            UriHelper.openUriString(holder.getView().getContext(), action.url);
                        }
                }
                break;

            case VIDEO_SHARE:
                holder.share(holder.model);
                // Sharing, and liking below, also collapse the introduction through the holder,
                // using its root view.
                holder.hideIntroduction(holder.getView());
                break;

            case VIDEO_INTRODUCE:
                holder.adjustDescriptionLines();
                break;

            case LIKE:
                holder.toggleLike(holder.model);
                holder.hideIntroduction(holder.getView());
                break;

            case FOLLOW:
                holder.toggleFollow(holder.model);
                break;

            case SUBSCRIBE:
                holder.toggleFavorite(holder.model);
                break;

            case ADD_FAVORITE:
                holder.showFavoritesDialog();
                break;

            case COLLECT:
                holder.onFavoriteClick();
                break;

            case FAVORITES_SELECTED:
                holder.postEvent(action.content);
                break;

            case LOGOUT:
                holder.showNoticeDialog();
        }
    }
}
