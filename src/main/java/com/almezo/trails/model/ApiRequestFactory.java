/*
 * Maps an ApiType to the loader that fetches its data. Each case builds one TrailsLoader and
 * passes along the caller's name/value parameters unchanged. Some loader classes serve more than
 * one type: PostListLoader and UserListRequest are each built with a different endpoint for
 * different types. CommentLoader also receives the ApiType itself. Types without a case fail at
 * once instead of returning null.
 */
package com.almezo.trails.model;

import com.almezo.network.NameValuePair;
import com.almezo.trails.model.loader.ChannelHomeLoader;
import com.almezo.trails.model.loader.ChannelListLoader;
import com.almezo.trails.model.loader.CommentLoader;
import com.almezo.trails.model.loader.FavoritesLoader;
import com.almezo.trails.model.loader.FocusLoader;
import com.almezo.trails.model.loader.HomeLoader;
import com.almezo.trails.model.loader.PostListLoader;
import com.almezo.trails.model.loader.PostLoader;
import com.almezo.trails.model.loader.RelatedPostsLoader;
import com.almezo.trails.model.loader.ReportReasonLoader;
import com.almezo.trails.model.loader.SearchLoader;
import com.almezo.trails.model.loader.TrailsLoader;
import com.almezo.trails.model.loader.UserDetailRequest;
import com.almezo.trails.model.loader.UserFavoritesLoader;
import com.almezo.trails.model.loader.UserFavoritesRequest;
import com.almezo.trails.model.loader.UserListRequest;
import com.almezo.trails.network.ApiType;

public class ApiRequestFactory {
    private ApiRequestFactory() {
    }

    /**
     * The params array is handed to the loader as is; a call with no params passes an empty array.
     */
    public static TrailsLoader<?> createRequest(ApiType apiType, NameValuePair... params) {
        TrailsLoader<?> request;
        switch (apiType) {
            case HOME_PAGE:
                request = new HomeLoader(params);
                break;
            case CHANNELS:
                request = new ChannelListLoader(params);
                break;
            case CHANNEL_HOME:
                request = new ChannelHomeLoader(params);
                break;
            case SEARCH:
                request = new SearchLoader(params);
                break;
            case POST:
                request = new PostLoader(params);
                break;
            case POST_COMMENT:
                // CommentLoader is the only loader here that gets both the ApiType and an explicit
                // endpoint.
                request = new CommentLoader(apiType, "https://api.service.example/1/api/post/comments/list", params);
                break;
            case FAVORITES:
                request = new FavoritesLoader(params);
                break;
            case FAVORITES_POST:
                // FAVORITES_POST and USER_POST share PostListLoader and differ only in the
                // endpoint passed in.
                request = new PostListLoader("https://api.service.example/1/api/collection/posts/list", params);
                break;
            case USER:
                request = new UserDetailRequest(params);
                break;
            case USER_FAVORITES:
                request = new UserFavoritesRequest(params);
                break;
            case USER_POST:
                request = new PostListLoader("https://api.service.example/1/api/user/posts/list", params);
                break;
            case USER_FOLLOW:
                // USER_FOLLOW and USER_FANS likewise share UserListRequest with different list
                // endpoints.
                request = new UserListRequest("https://api.service.example/1/api/user/follows/list", params);
                break;
            case USER_FANS:
                request = new UserListRequest("https://api.service.example/1/api/user/fans/list", params);
                break;
            case MY_FAVORITES:
                request = new UserFavoritesLoader(params);
                break;
            case FOCUS_PAGE:
                request = new FocusLoader(params);
                break;
            case RELATED_VIDEOS:
                request = new RelatedPostsLoader(params);
                break;
            case REPORT_REASONS:
                request = new ReportReasonLoader(params);
                break;
            default:
                // Any ApiType not listed above, for example one added to the enum without a case
                // here, throws IllegalStateException with the type's name.
                throw new IllegalStateException("Unknown api type:" + apiType.name());
        }
        return request;
    }
}
