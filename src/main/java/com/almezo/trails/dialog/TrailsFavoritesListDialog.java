/*
 * Shows the user's favorites collections in a child ListFragment and adds a post to the collection
 * the user picks. A pick arrives as a StringHolder on the EventBus and triggers a POST carrying
 * the collection id and the post id from the arguments. CollectSuccessListener and
 * CollectErrorListener report the result and hide progressView. The bus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.almezo.trails.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.holder.StringHolder;
import com.almezo.trails.model.response.PostResponse;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class TrailsFavoritesListDialog extends DialogFragment {
    /**
     * Made visible while a collect request runs; the collect listeners set it back to GONE.
     */
    View progressView;
    private String tag = TrailsFavoritesListDialog.class.getSimpleName();

    public static TrailsFavoritesListDialog newInstance(Bundle arguments) {
        TrailsFavoritesListDialog fragment = new TrailsFavoritesListDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_favorites_list, container, false);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager keeps a restored list fragment, so a new one is added only
        // when the container is empty, which avoids stacking two lists.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Fragment listFragment = createListFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, listFragment).commit();
        }
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a view that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_DialogNoTitle;
    }

    private Fragment createListFragment() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("api_url", ApiType.MY_FAVORITES);
        return ListFragment.withArguments(arguments);
    }

    public void showDialog(Context context) {
        if (context instanceof FragmentActivity) {
            // A context that is not a FragmentActivity is ignored, and the class's simple name
            // serves as the fragment tag.
            this.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
        }
    }

    /**
     * Called on the main thread for each StringHolder posted while the dialog is registered. Its
     * value becomes the collection id; for example, the value "c7" gives id=c7 next to the post_id
     * argument.
     */
    public void onEventMainThread(StringHolder event) {
        progressView.setVisibility(View.VISIBLE);
        String postId = getArguments().getString("post_id");
        Map<String, String> params = new HashMap<>();
        params.put("id", event.getValue());
        params.put("post_id", postId);
        // Both values go to buildUrl rather than into body parameters, unlike in
        // CreateFavoriteDialog.
        String url = HttpRequestManager.buildUrl("https://api.service.example/1/api/collection/posts/create", params);
        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().
                createPostRequest(url, PostResponse.class, new CollectSuccessListener(this, postId), new CollectErrorListener(this));
        request.setTag(this);
        request.enqueue();
    }
}
