/*
 * Feeds raw JSON bodies to the app's Request parser without any network, then checks which posts
 * and comments ModelFactory turns into models and which it rejects with null. A body that is not
 * JSON must come back as a failed response carrying a Volley ParseError.
 */
package com.almezo.network;

import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.ProtoDefaults;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.response.CommentResponse;
import com.almezo.trails.model.response.PostListResponse;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server JSON read through the app's Request into wire messages, then kept or dropped by the
 * rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    private static <T> Response<T> parse(String json, Class<T> type) {
        // Nothing here sends the request; parseNetworkResponse reads only the UTF-8 bytes passed
        // to it.
        Request<T> request = new Request<>(null, Request.Method.GET, "http://127.0.0.1/", type, null, null);
        return request.parseNetworkResponse(new NetworkResponse(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void entriesMissingWhatTheScreensReadAreDroppedAndTheRestGetDefaults() {
        // Five posts: the first has author, image and url, and each of the other four lacks one
        // thing the screens read.
        PostListResponse posts = parse("{\"success\":true,\"posts\":["
                + "{\"identity\":1,\"user\":[{\"identity\":7,\"image\":{}}],\"image\":{},\"url\":\"v\"},"
                + "{\"identity\":2,\"user\":[{\"identity\":7}],\"url\":\"v\"},"
                + "{\"identity\":3,\"image\":{},\"url\":\"v\"},"
                + "{\"identity\":4,\"user\":[{\"identity\":7}],\"image\":{}},"
                + "{\"identity\":-5,\"user\":[{\"identity\":7}],\"image\":{},\"url\":\"v\"}]}",
                PostListResponse.class).result;

        // Fields missing from the JSON come back from fillDefaults as an empty title and the
        // message's declared defaults for post time and videos.
        Post kept = (Post) ProtoDefaults.fillDefaults(posts.posts.get(0));
        assertEquals("", kept.title);
        assertEquals(Post.DEFAULT_POST_TIME, kept.post_time);
        assertEquals(Post.DEFAULT_VIDEOS, kept.videos);
        Model model = ModelFactory.createPostModel(posts.posts.get(0), Model.Template.USER_POST);
        // The post's first action is a link built from its identity, 1.
        assertEquals("trails://app/post?id=1", model.getActions().get(0).uri.toString());
        // no image, no author, neither url nor increase, a negative id
        for (int i = 1; i < 5; i++) {
            // Indices 1 to 4 are the four defective posts, each expected to give null.
            assertNull(ModelFactory.createPostModel(posts.posts.get(i), Model.Template.USER_POST));
        }

        // The second comment has no user, so it is expected to be dropped while the first, with
        // user and image, becomes a model.
        CommentResponse comments = parse("{\"success\":true,\"comments\":["
                + "{\"identity\":1,\"content\":\"Nice\",\"user\":{\"identity\":7,\"image\":{}}},"
                + "{\"identity\":2,\"content\":\"Who?\"}]}", CommentResponse.class).result;
        assertNotNull(ModelFactory.createCommentModel(comments.comments.get(0)));
        assertNull(ModelFactory.createCommentModel(comments.comments.get(1)));
    }

    @Test
    public void aBodyThatIsNotJsonIsAParseError() {
        // An HTML error page cannot be read as JSON, so the response is a failure carrying a
        // ParseError instead of a result.
        Response<PostListResponse> response = parse("<html>Bad gateway</html>", PostListResponse.class);
        assertFalse(response.isSuccess());
        assertTrue(response.error instanceof ParseError);
    }
}
