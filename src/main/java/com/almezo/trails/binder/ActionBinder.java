/*
 * Binds one view inside a list row to an action and runs that action when the view is tapped. bind
 * picks the action from the view's id, hides the view when there is none, sets any button state
 * from the model and installs a click listener. A tap dispatches on the action type to dialogs, an
 * event post, sharing, folding the description, a network toggle or an item update. The follow,
 * like and favourite toggles need a login, show a loading state, then send the request matching
 * the model's current flag, tagged with this binder so onAttach can cancel it. The model field is
 * shared by bind, the click handlers and the nested listeners, which replace it after some
 * successful toggles.
 */
package com.almezo.trails.binder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.activity.ContainerActivity;
import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.dialog.CreateFavoriteDialog;
import com.almezo.trails.dialog.LoginHintDialog;
import com.almezo.trails.dialog.LogoutHintDialog;
import com.almezo.trails.dialog.TrailsFavoritesListDialog;
import com.almezo.trails.holder.StringHolder;
import com.almezo.trails.holder.StringIntegerPair;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.response.FavoritesResponse;
import com.almezo.trails.model.response.PostResponse;
import com.almezo.trails.model.response.UserResponse;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.utils.ShareHelper;
import com.almezo.trails.utils.UriHelper;
import com.almezo.trails.widget.ContentStatefulButton;
import com.almezo.trails.widget.ShareDialog;
import com.almezo.trails.widget.StatefulButton;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ActionBinder extends ModelBinder {

    /**
     * Fixed actions for views whose action is not taken from the model; the jump actions carry a
     * path URI, the others only a type.
     */
    private static final Action settingsAction = new Action.Builder().type(Action.Type.JUMP)
            .uri(UriHelper.buildPathUri("/setting")).build();
    private static final Action loginAction = new Action.Builder().type(Action.Type.JUMP)
            .uri(UriHelper.buildPathUri("/login")).build();
    private static final Action registerAction = new Action.Builder().type(Action.Type.JUMP)
            .uri(UriHelper.buildPathUri("/register")).build();
    private static final Action logoutAction = new Action.Builder().type(Action.Type.LOGOUT).build();
    private static final Action userInfoAction = new Action.Builder().type(Action.Type.JUMP)
            .uri(UriHelper.buildPathUri("/user_information")).build();
    private static final Action followAction = new Action.Builder().type(Action.Type.FOLLOW).build();
    private static final Action likeAction = new Action.Builder().type(Action.Type.LIKE).build();
    private static final Action subscribeAction = new Action.Builder().type(Action.Type.SUBSCRIBE).build();
    private static final Action collectAction = new Action.Builder().type(Action.Type.COLLECT).build();
    private static final Action introduceAction = new Action.Builder().type(Action.Type.VIDEO_INTRODUCE).build();
    private static final Action shareAction = new Action.Builder().type(Action.Type.VIDEO_SHARE).build();

    /**
     * Last model passed to bind, read by every click handler and by the nested listeners.
     */
    Model model;

    /**
     * One social-share service per binder, configured against the current activity each time share
     * runs.
     */
    private final UMSocialService socialService =
            UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void bind(final Model model) {
        this.model = model;
        // A view id with no mapping yields null, and the view is hidden, so one binder class can
        // serve any view of a row.
        Action action = findAction(getViewId(), model);
        if (action == null) {
            getView().setVisibility(View.GONE);
        } else {
            // A view hidden by an earlier bind of a recycled row is shown again.
            if (getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
            }

            // An action name, when the model supplies one, becomes the label of a text view.
            if (getView() instanceof TextView && action.name != null) {
                ((TextView) getView()).setText(action.name);
            }

            if (getView() instanceof StatefulButton) {
                updateButtonState(getViewId(), model);
            }

            // The introduction view shows the post description rather than the action name; the
            // cast requires that view to be a TextView.
            if (action.type == Action.Type.VIDEO_INTRODUCE) {
                ((TextView) getView()).setText(model.getPost().description);
            }

            // Replaces any listener left from an earlier bind of this view.
            getView().setOnClickListener(new com.almezo.trails.binder.ActionClickListener(this, action));
        }
    }

    /**
     * Runs the tapped action by type; every branch except the description toggle first plays the
     * scale animation, and any type without a case goes to dispatchItemClick.
     */
    private final class ActionClickListener implements View.OnClickListener {
        private Action action;

        public ActionClickListener(final Action action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            switch (action.type) {
                case LOGOUT:
                    playClickAnimation(v);
                    showNoticeDialog();
                    // The logout event is posted right after the dialog is shown, without waiting
                    // for the dialog's answer.
                    postEvent(ContainerActivity.LOGOUT_ACTION);
                    break;
                case ADD_FAVORITE:
                    playClickAnimation(v);
                    showFavoritesDialog();
                    break;
                case FOLLOW:
                    playClickAnimation(v);
                    toggleFollow(model);
                    break;
                case LIKE:
                    playClickAnimation(v);
                    toggleLike(model);
                    break;
                case COLLECT:
                    playClickAnimation(v);
                    onFavoriteClick();
                    break;
                case SUBSCRIBE:
                    playClickAnimation(v);
                    toggleFavorite(model);
                    break;
                case VIDEO_INTRODUCE:
                    // The description toggle plays no animation.
                    adjustDescriptionLines();
                    break;
                case VIDEO_SHARE:
                    playClickAnimation(v);
                    share(model);
                    break;
                default:
                    // Plain jump and item actions hand the model to dispatchItemClick.
                    dispatchItemClick(model);
            }

            // Requests a redraw of the bound view after every branch; postInvalidate may be called
            // from any thread.
            getView().postInvalidate();
        }
    }

    /**
     * Chooses the description's line limit from its current line count: more than three lines get
     * a cap of three, otherwise there is no cap. Example: a description laid out on five lines is
     * capped at three, while one on two lines is left open.
     */
    final void adjustDescriptionLines() {
        final TextView view = (TextView)getView();

        if (view.getLineCount() > 3) {
            view.setMaxLines(3);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Collapses the post description of this item, if it shows one, to three lines.
     */
    final void hideIntroduction(View view) {
        View introduction = getViewHolder().rootView.findViewById(R.id.video_introduction);
        if (introduction instanceof TextView) {
            ((TextView) introduction).setMaxLines(3);
        }
    }

    void postEvent(String event) {
        // Wraps the event name in a StringHolder and posts it on the default EventBus.
        EventBus.getDefault().post(new StringHolder(event));
    }

    final void onFavoriteClick() {
        // A logged-out user gets the login hint instead of the favourites list.
        if (!TrailsApplication.getInstance()
                .getAccountManager().isLoggedIn()) {
            new LoginHintDialog(getView().getContext()).show();
        } else {
            // The list dialog receives the post id as a string under the key post_id.
            Bundle data = new Bundle();
            data.putString("post_id", model.getId().toString());
            TrailsFavoritesListDialog.newInstance(data)
                    .showDialog(getView().getContext());
        }
    }

    final void showNoticeDialog() {
        new LogoutHintDialog(getView().getContext()).show();
    }

    /**
     * The button shows its loading state until the response or error listener sets a final
     * state.
     */
    void toggleFavorite(final Model model) {
        // A logged-out user gets the login hint and no request is sent.
        if (!TrailsApplication.getInstance().getAccountManager().isLoggedIn()) {
            new LoginHintDialog(getView().getContext()).show();
        } else {
            // Only a StatefulButton starts a request; for any other view a logged-in tap does
            // nothing.
            if (getView() instanceof StatefulButton) {
                ((StatefulButton) getView()).setState(StatefulButton.STATE_LOADING);

                Map<String, String> params = new HashMap<>();
                params.put("id", model.getFavorites().identity.toString());

                // A missing favored flag counts as not favoured, so the request adds the
                // favourite.
                boolean favored = model.getFavorites().favored == null ? false : model.getFavorites().favored;

                requestFavorite(favored, params);
            }
        }
    }

    private void requestFavorite(final boolean isFavored, Map<String, String> params) {
        // The current flag picks the endpoint: already favoured sends the undo request, otherwise
        // the add request.
        String url = isFavored ? "https://api.service.example/1/api/collection/unfavourite" :
                "https://api.service.example/1/api/collection/favourite";
        // The id parameter is added to the URL by buildUrl.
        url = HttpRequestManager.buildUrl(url, params);
        AuthorizedRequest<FavoritesResponse> request =
                TrailsApplication.getInstance()
                        .getRequestFactory()
                        .createPostRequest(url,
                                FavoritesResponse.class,
                                new com.almezo.trails.binder.FavoritesResponseListener(this, isFavored),
                                new com.almezo.trails.binder.FavoritesErrorListener(this));
        // Tagging with this binder lets onAttach cancel the request by the same tag.
        request.setTag(this);
        request.enqueue();
    }

    final void showFavoritesDialog() {
        // Inside the add-favourites dialog the create dialog opens with MY_FAVORITES_DIALOG;
        // anywhere else it opens with MY_FAVORITES.
        Model.Template template =  model.getTemplate() == Model.Template.ADD_FAVORITES_DIALOG ?
                Model.Template.MY_FAVORITES_DIALOG : Model.Template.MY_FAVORITES;

        new CreateFavoriteDialog(getView().getContext(), template, new com.almezo.trails.binder.DialogResultListener(this)).show();
    }

    final void toggleFollow(final Model user) {
        if (!TrailsApplication.getInstance().getAccountManager().isLoggedIn()) {
            new LoginHintDialog(getView().getContext()).show();
        } else {
            if (getView() instanceof StatefulButton) {
                ((StatefulButton) getView()).setState(StatefulButton.STATE_LOADING);

                Map<String, String> params = new HashMap<>();
                params.put("id", user.getUser().identity.toString());

                // A missing relationship becomes -1, which is not 2 or 3, so the tap sends a
                // follow.
                int relationship = user.getUser().relationship == null ? -1 : user.getUser().relationship;

                // Example: relationship 3 sends an unfollow, while 0, 1 or -1 send a follow.
                requestFollow(relationship == 2 || relationship == 3, params);
            }
        }
    }

    private void requestFollow(boolean isFollowed, Map<String, String> params) {
        String url = isFollowed ? "https://api.service.example/1/api/user/unfollow"
                : "https://api.service.example/1/api/user/follow";
        url = HttpRequestManager.buildUrl(url, params);

        AuthorizedRequest<UserResponse> request =
                TrailsApplication.getInstance()
                        .getRequestFactory()
                        .createPostRequest(url,
                                UserResponse.class,
                                new com.almezo.trails.binder.UserResponseListener(this, isFollowed),
                                new com.almezo.trails.binder.UserErrorListener(this));
        request.setTag(this);
        request.enqueue();
    }

    final void toggleLike(Model model) {
        if (!TrailsApplication.getInstance().getAccountManager().isLoggedIn()) {
            new LoginHintDialog(getView().getContext()).show();
        } else {
            // Liking needs a ContentStatefulButton, the button type that shows a count next to its
            // state.
            if (getView() instanceof ContentStatefulButton) {
                ((ContentStatefulButton) getView()).setState(StatefulButton.STATE_LOADING);

                Map<String, String> params = new HashMap<>();
                params.put("id", model.getPost().identity.toString());

                // A missing liked flag counts as not liked, so the tap sends a like.
                boolean liked = model.getPost().liked == null ? false : model.getPost().liked;

                requestLike(liked, params);
            }
        }
    }

    private void requestLike(final boolean isLiked, Map<String, String> params) {
        String url = isLiked ? "https://api.service.example/1/api/post/unlike" :
                "https://api.service.example/1/api/post/like";
        url = HttpRequestManager.buildUrl(url, params);
        AuthorizedRequest<PostResponse> request =
                TrailsApplication.getInstance()
                        .getRequestFactory()
                        .createPostRequest(url,
                                PostResponse.class,
                                new com.almezo.trails.binder.PostResponseListener(this, isLiked),
                                new com.almezo.trails.binder.PostErrorListener(this));
        request.setTag(this);
        request.enqueue();
    }

    final void share(Model post) {
        // The view's context must be an Activity, or the cast throws.
        final Activity activity = (Activity)getView().getContext();

        // The share SDK is set up for this activity before the share content is set, and the
        // dialog is shown last.
        ShareHelper.setupSocialSdk(socialService, activity);
        ShareHelper.shareVideo(socialService, post, buildShareUrl(post));

        new ShareDialog(activity).show();
    }

    /**
     * Maps a view id to its action. Fixed ids get the static actions above; model-driven ids read
     * getActions() at fixed slots from 0 to 6, so the list must be long enough for the slot used
     * or get throws. Any other id returns null, which makes bind hide the view.
     */
    private Action findAction(int viewId, Model model) {
        Action action = null;
        switch (viewId) {
            case R.id.settings:
            case R.id.my_settings:
                action = settingsAction;
                break;
            case R.id.register:
                action = registerAction;
                break;
            case R.id.account_login:
                action = loginAction;
                break;
            case R.id.author_area:
            case R.id.author_view:
            case R.id.author_avatar:
            case R.id.author_name:
                action = model.getActions().get(1);
                break;
            case R.id.tab_favorites:
            case R.id.my_favourite:
                action = model.getActions().get(3);
                break;
            case R.id.tab_post:
            case R.id.my_contribution:
                action = model.getActions().get(4);
                break;
            case R.id.tab_follow:
            case R.id.my_follow:
                action = model.getActions().get(5);
                break;
            case R.id.tab_fans:
            case R.id.my_fans:
                action = model.getActions().get(6);
                break;
            case R.id.user_view:
                action = userInfoAction;
                break;
            case R.id.btn_follow:
                action = followAction;
                break;
            case R.id.btn_like:
                action = likeAction;
                break;
            case R.id.btn_subscribe:
            case R.id.btn_fav_subscribe:
                action = subscribeAction;
                break;
            case R.id.btn_collect:
                action = collectAction;
                break;
            case R.id.video_introduction:
                action = introduceAction;
                break;
            // An id of 0, like video_area, takes the model's first action.
            case 0:
            case R.id.video_area:
                action = model.getActions().get(0);
                break;
            case R.id.subtitle:
                action = model.getActions().get(2);
                break;
            case R.id.btn_share:
                action = shareAction;
                break;
        }
        return action;
    }

    /**
     * Only four button ids change state here; views with any other id keep the state they have.
     */
    private void updateButtonState(int viewId, Model model) {
        switch (viewId) {
            case R.id.btn_follow:
                // Example: a null relationship becomes -1 and shows the can-follow state, 2 shows
                // followed and 3 shows mutual.
                int relationship = model.getUser().relationship == null ? -1 : model.getUser().relationship;
                // Relationship 0 hides the button. 2 and 3 are following, with 3 meaning mutual, and
                // anything else can follow.
                boolean subscribing = relationship == 0;
                boolean followed = relationship == 2 || relationship == 3;
                boolean bothFollowed = relationship == 3;
                if (subscribing) {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_GONE);
                } else if (followed) {
                    if (bothFollowed) {
                        ((StatefulButton) getView()).setState(StatefulButton.STATE_EACH_OTHER);
                    } else {
                        ((StatefulButton) getView()).setState(StatefulButton.STATE_FOLLOWED);
                    }
                } else {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_CAN_FOLLOW);
                }
                break;
            case R.id.btn_like:
                // The liked state shows alongside the current like count.
                boolean liked = model.getPost().liked == null ? false : model.getPost().liked;
                if (liked) {
                    ((ContentStatefulButton) getView()).showContent(ContentStatefulButton.STATE_CONTENT_LIKED, model.getCount().like.toString());
                } else {
                    ((ContentStatefulButton) getView()).showContent(ContentStatefulButton.STATE_CONTENT_UNLIKED, model.getCount().like.toString());
                }
                break;
            case R.id.btn_fav_subscribe:
                // The favourites button shows the favourite count next to its state.
                boolean favored = model.getFavorites().favored == null ? false : model.getFavorites().favored;
                if (favored) {
                    ((ContentStatefulButton) getView()).showContent(ContentStatefulButton.STATE_CONTENT_LIKED, model.getCount().fav.toString());
                } else {
                    ((ContentStatefulButton) getView()).showContent(ContentStatefulButton.STATE_CONTENT_UNLIKED, model.getCount().fav.toString());
                }
                break;
            case R.id.btn_subscribe:
                // The subscribe button shows only success or idle, with no count.
                boolean isfavored = model.getFavorites().favored == null ? false : model.getFavorites().favored;
                if (isfavored) {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_SUCCESS);
                } else {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_IDLE);
                }
                break;
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Requests still in flight from an earlier binding, tagged with this binder, are dropped
        // when the view is attached again.
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);
    }

    final void dispatchItemClick(final Model model) {
        // The cast requires the holder's adapter, when set, to be a TemplateAdapter.
        TemplateAdapter adapter = (TemplateAdapter)getViewHolder().config.adapter;

        // With an adapter, the model is written back into it at the holder's position; without
        // one, the holder binds the model directly.
        if (adapter != null) {
            adapter.setItem(getViewHolder().config.position, model);
        } else {
            getViewHolder().bindData(model);
        }
    }

    private String buildShareUrl(final Model model) {
        String url;
        // A post without a url gets one built from the user id and user_post_increase; otherwise
        // its relative url is appended to the site root.
        if (model.getPost().url == null) {
            url = "http://service.example/u/" + model.getUser().identity.toString() +
                    "/" + model.getPost().user_post_increase.toString();
        } else {
            url = "http://service.example" + model.getPost().url;
        }
        return url;
    }

    private void playClickAnimation(View view) {
        // A fresh animator is loaded for every tap, so repeated taps each start their own scale
        // animation.
        Animator animator = AnimatorInflater.loadAnimator(getView().getContext(), R.animator.btn_scale);
        view.invalidate();
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Handles a like or unlike reply; beforeState is the liked flag the request was sent with.
     */
    private final class PostResponseListener implements Response.Listener<PostResponse> {
        private boolean beforeState;
        PostResponseListener(boolean beforeState) {
            this.beforeState = beforeState;
        }

        @Override
        public void onResponse(PostResponse response) {
            // A reply with success false is handled the same way as a network error.
            if (!response.success) {
                new PostErrorListener().onErrorResponse(new VolleyError());
            } else if (beforeState) {
                if (getView() instanceof ContentStatefulButton) {
                    // An unlike lowers the shown count by one, floored at zero: a count of 5 shows
                    // 4, and 1 or 0 both show 0.
                    int count = model.getCount().like - 1;
                    int likeCount = count > 0 ? count : 0;

                    ((ContentStatefulButton) getView())
                            .showContent((ContentStatefulButton.STATE_CONTENT_UNLIKED),
                                    String.valueOf(likeCount));
                }
                model = updatedModel(response);
            } else {
                if (getView() instanceof ContentStatefulButton) {
                    // A like shows the model's count plus one, so 7 becomes 8.
                    int likeCount = model.getCount().like + 1;

                    ((ContentStatefulButton) getView())
                            .showContent((ContentStatefulButton.STATE_CONTENT_LIKED),
                                    String.valueOf(likeCount));
                }
                model = updatedModel(response);
            }
        }

        // The model takes the returned post, so the next tap sends the opposite request.
        private Model updatedModel(PostResponse response) {
            // A post-type model is rebuilt from the returned post with the same template; any
            // other type keeps its data and takes only the new post.
            return model.getType() == Model.Type.POST
                    ? ModelFactory.createPostModel(response.post, model.getTemplate())
                    : new Model.ModelBuilder(model).post(response.post).build();
        }
    }

    private final class PostErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // On failure the button goes back to the model's liked state and count.
            if (getView() instanceof ContentStatefulButton) {
                boolean liked = model.getPost().liked != null && model.getPost().liked;
                ((ContentStatefulButton) getView()).showContent(liked ? ContentStatefulButton.STATE_CONTENT_LIKED
                        : ContentStatefulButton.STATE_CONTENT_UNLIKED, String.valueOf(model.getCount().like));
            }
        }
    }

    /**
     * Handles a follow or unfollow reply; followed is true when the request was an unfollow.
     */
    private final class UserResponseListener implements Response.Listener<UserResponse> {
        private boolean followed;

        UserResponseListener(boolean followed) {
            this.followed = followed;
        }

        @Override
        public void onResponse(UserResponse response) {
            if (!response.success) {
                new UserErrorListener().onErrorResponse(new VolleyError());
            } else if (followed) {
                if (getView() instanceof StatefulButton) {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_NORMAL);
                }
                // The model takes the returned relationship, so the next tap sends the opposite
                // request.
                model = new Model.ModelBuilder(model).user(response.user).build();
            } else if (getView() instanceof StatefulButton) {
                ((StatefulButton) getView()).setState(StatefulButton.STATE_FOLLOWED);
                // After a follow the model takes the returned user only when the view is a
                // StatefulButton.
                model = new Model.ModelBuilder(model).user(response.user).build();
            }
        }
    }

    private final class UserErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any failure, follow or unfollow alike, leaves the button in the can-follow state.
            if (getView() instanceof StatefulButton) {
                ((StatefulButton) getView()).setState(StatefulButton.STATE_CAN_FOLLOW);
            }
        }
    }

    /**
     * Handles a favourite reply; liked is the favoured flag the request was sent with. Neither
     * branch changes the model.
     */
    private final class FavoritesResponseListener implements Response.Listener<FavoritesResponse> {
        private boolean liked;

        FavoritesResponseListener(boolean liked) {
            this.liked = liked;
        }

        @Override
        public void onResponse(FavoritesResponse response) {
            if (!response.success) {
                new FavoritesErrorListener().onErrorResponse(new VolleyError());
            } else if (liked) {
                if (getView() instanceof StatefulButton) {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_NONE);
                }
            } else {
                if (getView() instanceof StatefulButton) {
                    ((StatefulButton) getView()).setState(StatefulButton.STATE_EACH_OTHER);
                }
            }
        }
    }

    private final class FavoritesErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (getView() instanceof StatefulButton) {
                ((StatefulButton) getView()).setState(StatefulButton.STATE_NONE);
            }
        }
    }

    /**
     * Reports the result of the create-favourite dialog as a short toast.
     */
    private final class DialogResultListener implements CreateFavoriteDialog.ResultListener {
        @Override
        public void onCompleted(String message) {
            Toast.makeText(getView().getContext(), message, Toast.LENGTH_SHORT).show();
            // Success also posts an add event carrying the model's favourite count as it stood
            // before the dialog.
            EventBus.getDefault().post(new StringIntegerPair("add", model.getCount().fav));
        }

        @Override
        public void onError(String error) {
            Toast.makeText(getView().getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
