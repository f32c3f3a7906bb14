package com.almezo.trails.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.almezo.network.NameValuePair;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.User;

import java.util.ArrayList;

/**
 * Screens are opened by path URIs such as trails://app/post?id=1, which the activities' intent
 * filters resolve. The query parameters are the screen's arguments.
 */
public class UriHelper {

    public static final String SCHEME = "trails";
    public static final String HOST = "app";

    private UriHelper() {
    }

    public static Uri buildPathUri(String path) {
        // path should start with "/", as every caller here passes it.
        return new Uri.Builder().scheme(SCHEME).authority(HOST).path(path).build();
    }

    public static Uri buildUriWithPairs(String path, NameValuePair... pairs) {
        Uri.Builder builder = buildPathUri(path).buildUpon();
        for (NameValuePair pair : pairs) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        return builder.build();
    }

    public static Uri buildPostUri(Post post) {
        return buildUriWithPairs("/post", new NameValuePair("id", String.valueOf(post.identity)));
    }

    public static Uri buildUserUri(User user) {
        return buildUriWithPairs("/user", new NameValuePair("id", String.valueOf(user.identity)));
    }

    public static Uri buildFavoritesUri(Favorites favorites) {
        return buildUriWithPairs("/favorites", new NameValuePair("id", String.valueOf(favorites.identity)));
    }

    /**
     * The page of a post, favorites or user entity; other types have none (a URL entity opens its
     * url instead).
     */
    public static Uri buildEntityUri(Model.Type type, Entity entity) {
        // The id is built from entity.identity before the type is checked, whatever the type.
        NameValuePair id = new NameValuePair("id", String.valueOf(entity.identity));
        switch (type) {
            case POST:
                return buildUriWithPairs("/post", id);
            case FAVORITES:
                return buildUriWithPairs("/favorites", id);
            case USER:
                return buildUriWithPairs("/user", id);
            default:
                // Callers must handle null for every other type.
                return null;
        }
    }

    /**
     * Opens one of this app's screens.
     */
    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        start(context, intent);
    }

    /**
     * Opens a web address with whatever app handles it.
     */
    public static void openUriString(Context context, String url) {
        // No package is set, so any app may handle it. With none, startActivity throws
        // ActivityNotFoundException.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Android requires a new task when an activity is started from a non-activity context such
        // as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The query parameters of the intent's URI, each as a String extra, and all of them as the
     * list "api_query" that list screens send with their request.
     */
    public static Bundle parseIntentParams(Intent intent) {
        Bundle bundle = new Bundle();
        ArrayList<NameValuePair> query = new ArrayList<>();
        Uri uri = intent.getData();
        // Opaque URIs such as mailto: would throw on getQueryParameterNames, so they are skipped
        // and give an empty list.
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name only the first value is kept: "?id=1&id=2" gives id "1" and
                // a single pair.
                String value = uri.getQueryParameter(name);
                bundle.putString(name, value);
                query.add(new NameValuePair(name, value));
            }
        }
        // Always present, possibly as an empty list.
        bundle.putSerializable("api_query", query);
        return bundle;
    }
}
