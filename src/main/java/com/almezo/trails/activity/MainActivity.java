/*
 * Main screen that hosts a MainFragment loaded with the CHANNELS endpoint and starts the
 * update-agent check on creation. When the update dialog reports any status other than 5, the
 * activity requests the server's minimum version and shows an UpdateHintDialog if that version is
 * newer than the installed one. It is both the listener and the tag of that request, and onDestroy
 * cancels every request tagged with it.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.base.util.AppUtils;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.dialog.UpdateHintDialog;
import com.almezo.trails.fragment.MainFragment;
import com.almezo.trails.model.response.VersionResponse;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.widget.DragLayout;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements Response.ErrorListener, Response
        .Listener<VersionResponse> {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is set before the fragment lookup below, since that lookup needs
        // R.id.fragment_container to exist.
        setDragListener(null);
        setContentView(R.layout.activity_main);

        FragmentManager fm = getSupportFragmentManager();
        // The cast assumes whatever occupies the container is a MainFragment. A restored instance
        // is reused, and a new one is added only on the first creation.
        mainFragment = (MainFragment) fm.findFragmentById(R.id.fragment_container);

        if (mainFragment == null) {
            mainFragment = createMainFragment();
            fm.beginTransaction().add(R.id.fragment_container, mainFragment).commit();
        }

        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int status) {
                switch (status) {
                    // Status 5 does nothing, and every other status falls through to the
                    // minimum-version request.
                    case 5:
                        break;
                    default: {

                        AuthorizedRequest<VersionResponse> request = TrailsApplication.getInstance()
                                .getRequestFactory()
                                .createGetRequest("https://api.service.example/1/api/version/min-version",
                                        VersionResponse.class,
                                        MainActivity
                                                .this,
                                        MainActivity
                                                .this);
                        request.setNoCache(false);
                        // The activity is the request's tag as well as its listener;
                        // onDestroy cancels requests tagged with it.
                        request.setTag(MainActivity.this);
                        request.enqueue();
                        break;
                    }
                }
            }
        });
        // This call starts the update check that may later invoke the dialog listener above.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        // This cancels the version request tagged with this activity before teardown, so no
        // callback reaches a destroyed screen.
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back is swallowed and the activity stays.
        if (!mainFragment.isDrawerOpen()) {
            super.onBackPressed();
        }
    }

    protected MainFragment createMainFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("api_url", ApiType.CHANNELS);
        return MainFragment.newInstance(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * A failed version check is ignored and no dialog is shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(VersionResponse response) {
        // success and version are nullable, so both are checked first. For example, an installed
        // version code of 17 shows the dialog for a server version of 18, but not for 17 or a null
        // version.
        if (response.success != null && response.success && response.version != null && response
                .version > AppUtils.getVersionCode(this)) {
            UpdateHintDialog dialog = new UpdateHintDialog(this);
            dialog.show();
        }
    }
}
