/*
 * Edits the logged-in user's profile by sending POST requests to the user API. Each request is
 * built by update with a single key and value, and this fragment serves as both error listener and
 * tag. The fields are filled from the account manager's current user when the view is created, and
 * again on every UserHolder event. EventBus registration lasts from onViewCreated to
 * onDestroyView, and it also delivers the EditInfo events from the gender and constellation
 * screens. Save sends the nickname first and the bio after, each only when it differs from the
 * stored user.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.activity.UserInformationActivity;
import com.almezo.trails.holder.EditInfo;
import com.almezo.trails.holder.UserHolder;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.UpdateAstroResponse;
import com.almezo.trails.model.response.UpdateBioResponse;
import com.almezo.trails.model.response.UpdateDisplayNameResponse;
import com.almezo.trails.model.response.UpdateGenderResponse;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The logged-in user's profile: nickname and bio are saved with the save button, gender and
 * constellation as soon as they are picked on their own screens.
 */
public class UserInformationFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener {

    private EditText nicknameInput;
    private EditText bioInput;
    private TextView genderView;
    private TextView constellationView;

    public static UserInformationFragment newInstance() {
        return new UserInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_information, container, false);
        nicknameInput = (EditText) view.findViewById(R.id.input_nickname);
        bioInput = (EditText) view.findViewById(R.id.input_bio);
        genderView = (TextView) view.findViewById(R.id.gender);
        constellationView = (TextView) view.findViewById(R.id.constellation);
        genderView.setOnClickListener(this);
        constellationView.setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showUser(TrailsApplication.getInstance().getAccountManager().getCurrentUser());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void showUser(User user) {
        // With no logged-in user the fields keep their inflated contents.
        if (user == null) {
            return;
        }
        nicknameInput.setText(user.display_name);
        bioInput.setText(user.bio);
        // Code 1 shows male and code 2 shows female; null or any other code, for example 0, shows
        // the secret label.
        genderView.setText(user.gender == null ? R.string.secret
                : user.gender == 1 ? R.string.male : user.gender == 2 ? R.string.female : R.string.secret);
        constellationView.setText(user.astro);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender:
                ((UserInformationActivity) getActivity()).showFragment(new EditGenderFragment());
                break;
            case R.id.constellation:
                ((UserInformationActivity) getActivity()).showFragment(new EditConstellationFragment());
                break;
            case R.id.btn_save:
                User user = TrailsApplication.getInstance().getAccountManager().getCurrentUser();
                // Only the name is trimmed. The bio is sent exactly as typed, so a trailing space
                // alone counts as a change.
                String name = nicknameInput.getText().toString().trim();
                final String bio = bioInput.getText().toString();
                // A name that is empty after trimming is never sent. In that case, or when the
                // name matches the stored one, only the bio is considered.
                if (user != null && !name.isEmpty() && !name.equals(user.display_name)) {
                    // the bio goes once the name is answered, so that the user stored last holds both
                    final UpdateDisplayNameListener nameListener = new UpdateDisplayNameListener(this);
                    update("update_display_name", "display_name", name, UpdateDisplayNameResponse.class,
                            new Response.Listener<UpdateDisplayNameResponse>() {
                                @Override
                                public void onResponse(UpdateDisplayNameResponse response) {
                                    nameListener.onResponse(response);
                                    // The bio goes only after a successful name response. If the
                                    // name request fails, onErrorResponse runs instead and the bio
                                    // is not sent.
                                    saveBio(bio);
                                }
                            });
                } else {
                    saveBio(bio);
                }
                break;
        }
    }

    private void saveBio(String bio) {
        User user = TrailsApplication.getInstance().getAccountManager().getCurrentUser();
        // The user is read again at this point, so after a name change the comparison uses
        // whatever user is stored then. An empty bio is sent whenever the stored bio is non-empty
        // or null.
        if (user != null && !bio.equals(user.bio)) {
            update("update_bio", "bio", bio, UpdateBioResponse.class, new UpdateBioListener(this));
        }
    }

    /**
     * A gender or constellation picked on its own screen.
     */
    public void onEventMainThread(EditInfo info) {
        switch (info.getType()) {
            case GENDER:
                // The picked label is matched against the localized strings: the male label gives
                // "1", the female label gives "2", and anything else gives "0".
                String gender = info.getText().equals(getString(R.string.male)) ? "1"
                        : info.getText().equals(getString(R.string.female)) ? "2" : "0";
                update("update_gender", "gender", gender, UpdateGenderResponse.class, new UserGenderListener(this));
                break;
            case ASTRO:
                // The constellation is sent as the text that was picked, with no mapping.
                update("update_astro", "astro", info.getText(), UpdateAstroResponse.class, new UpdateAstroListener(this));
                break;
        }
    }

    /**
     * The saved profile as the server returned it.
     */
    public void onEventMainThread(UserHolder userHolder) {
        // Every field is refreshed here, so any unsaved typing in the nickname and bio inputs is
        // overwritten.
        showUser(userHolder.getUser());
    }

    private <T> void update(String path, String key, String value, Class<T> clazz, Response.Listener<T> listener) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        // The path is appended to the fixed user API base, so "update_bio" posts to
        // .../1/api/user/update_bio.
        AppUtils.postRequest("https://api.app.example/1/api/user/" + path, params, clazz, listener, this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failed update, whatever the field, shows the same generic error toast.
        ToastHelper.showToast(R.string.error);
    }
}
