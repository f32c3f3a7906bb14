/*
 * Turns Wire messages (entities, posts, users, favorites lists, comments and report reasons) into
 * display Model objects. Each factory first passes its input through ProtoDefaults.fillDefaults
 * and returns null when that rejects the message. It then builds a map of click Actions keyed by
 * integer slot and fills a ModelBuilder. Slot 0 is the row's primary action and slot 1 jumps to
 * the author; posts add slot 7 for the discussion page, and users add slots 3 to 6 for their
 * sub-pages. An entity of type POST that carries a post is handed to the post builder together
 * with the entity's action map.
 */
package com.almezo.trails.model;

import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Comment;
import com.almezo.trails.model.proto.Count;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.ReportReason;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.proto.Video;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.DefaultModels;
import com.almezo.trails.utils.UriHelper;

import java.util.HashMap;
import java.util.Map;

public class ModelFactory {

    private ModelFactory() {
    }

    public static Model createEntityModel(Entity rawEntity, Model.Template template) {
        // fillDefaults returns null for an entity that has neither a post nor a non-negative id
        // with an image, so such entities produce no model.
        Entity entity = (Entity) ProtoDefaults.fillDefaults(rawEntity);
        if (entity == null) {
            return null;
        }

        Model.Type type;

        // The wire type is an index into Model.Type's declaration order: type 2 maps to the third
        // constant, while -1 or any value at or past the constant count falls back to UNKNOWN.
        if (entity.type >= 0
                && entity.type < Model.Type.values().length) {
            type = Model.Type.values()[entity.type];
        } else {
            type = Model.Type.UNKNOWN;
        }

        // Slot 0 jumps to the entity's detail page, carrying both the raw url and an app uri built
        // from the resolved type.
        Action toEntityDetail = new Action.Builder()
                .type(Action.Type.JUMP)
                .url(entity.url)
                .uri(UriHelper.buildEntityUri(type, entity))
                .build();

        Map<Integer, Action> actionMap = new HashMap<>();
        actionMap.put(0, toEntityDetail);

        //注: 当使用视频包模板时, 在用视频包数据转化为Post数据来代替.
        if (Model.Type.POST == type
                && entity.post != null) {
            // The delegated builder writes a post-detail jump into slot 0 of this same map,
            // replacing the entity action set above.
            return createPostModelWithActions(entity.post, template, actionMap);

        } else {
            // For non-post entities, the entity's subtitle goes in url and the formatted
            // duration_or_count goes in subtitle; formatCount yields text only for POST and
            // FAVORITES and null for other types. BANNER_ITEM uses the large image, and every
            // other template uses the medium one.
            return new Model.ModelBuilder()
                    .id(entity.identity)
                    .type(type)
                    .template(template)
                    .content(entity.title)
                    .url(entity.subtitle)
                    .subtitle(formatCount(type, entity.duration_or_count))
                    .actions(actionMap)
                    .entity(entity)
                    .count(entity.count)
                    .imageUrl(template == Model.Template.BANNER_ITEM ? entity.image.large : entity.image.medium)
                    .build();
        }
    }

    public static Model createPostModel(Post rawPost, Model.Template template) {
        // Uses order 0, the same order that createPostModelWithActions gives to posts reached
        // through entities.
        return createIndexedPostModel(rawPost, template, 0);
    }

    /**
     * The order is stored on the model as given. A post that passes fillPostDefaults has a
     * non-empty user list, so post.user.get(0) below is present.
     */
    public static Model createIndexedPostModel(Post rawPost, Model.Template template, int order) {
        Post post = (Post) ProtoDefaults.fillDefaults(rawPost);
        if (post == null) {
            return null;
        }

        Count count;
        // A missing count falls back to the shared DEFAULT_COUNT; a present count has each of its
        // null fields filled by fillCountDefaults.
        if (post.count == null) {
            count = DefaultModels.DEFAULT_COUNT;
        } else {
            count = (Count) ProtoDefaults.fillDefaults(post.count);
        }

        Action toPostDetail = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildPostUri(post))
                .build();

        Map<Integer, Action> actionMap = new HashMap<>();
        actionMap.put(0, toPostDetail);

        // Only the first user in the list is treated as the author, and it feeds both slot 1 and
        // the model's user.
        User author = post.user.get(0);
        Action toAuthor = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(author.display_name)
                .uri(UriHelper.buildUserUri(author))
                .build();
        actionMap.put(1, toAuthor);

        // Slot 7 is named with the comment count through the others_comment format string and
        // opens /discuss with the post id as its id pair; for example, a post with identity 42
        // gives the pair id=42.
        Action toComment = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(String.format(TrailsApplication.getInstance().getString(R.string.others_comment), count.comment))
                .uri(UriHelper.buildUriWithPairs("/discuss", new NameValuePair("id", post.identity.toString())))
                .build();
        actionMap.put(7, toComment);

        // Video durations are summed, with a null duration counted as 0: durations 30, null and 45
        // give 75, which formatCount turns into the subtitle as a duration.
        int duration = 0;

        if (post.videos != null) {
            for (Video video : post.videos) {
                duration += video.duration == null ? 0 : video.duration;
            }
        }

        // The PAGE template picks the large image and every other template the medium one.
        // post_time is filled by fillPostDefaults when missing.
        return new Model.ModelBuilder()
                .id(post.identity)
                .type(Model.Type.POST)
                .template(template)
                .content(post.title)
                .url(post.subtitle)
                .subtitle(formatCount(Model.Type.POST, duration))
                .created(post.post_time)
                .order(order)
                .actions(actionMap)
                .post(post)
                .user(author)
                .count(count)
                .imageUrl(template == Model.Template.PAGE ? post.image.large : post.image.medium)
                .build();
    }

    /**
     * Missing counts fall back to DEFAULT_COUNT. Present counts get defaults for their missing
     * values.
     */
    public static Model createUserModel(User rawUser, Model.Template template) {
        // A user without a non-negative identity or without an image is rejected by fillDefaults
        // and yields null.
        User user = (User) ProtoDefaults.fillDefaults(rawUser);
        if (user == null) {
            return null;
        }

        Count count;
        if (user.count == null) {
            count = DefaultModels.DEFAULT_COUNT;
        } else {
            count = (Count) ProtoDefaults.fillDefaults(user.count);
        }

        Map<Integer, Action> actionMap = new HashMap<>();

        // Slots 0 and 1 share this one jump to the user page, so both the row click and the author
        // click land there.
        Action toUserPage = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUserUri(user))
                .build();
        actionMap.put(1, toUserPage);
        actionMap.put(0, toUserPage);

        // Slot 3 opens the user's favorites with only the id, while slots 4 to 6 also pass the
        // matching count as extra_count.
        Action toUserFavorites = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUriWithPairs("/user_favorites", new NameValuePair("id", String.valueOf(user.identity))))
                .build();
        actionMap.put(3, toUserFavorites);

        // These toString calls need count.post, count.follow and count.follower to be non-null,
        // which the defaulting above is relied on to provide.
        Action toUserPost = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUriWithPairs("/user_post",
                        new NameValuePair("id", String.valueOf(user.identity)),
                        new NameValuePair("extra_count", count.post.toString())))
                .build();
        actionMap.put(4, toUserPost);

        Action toUserFollow = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUriWithPairs("/user_follow",
                        new NameValuePair("id", String.valueOf(user.identity)),
                        new NameValuePair("extra_count", count.follow.toString())))
                .build();
        actionMap.put(5, toUserFollow);

        Action toUserFans = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUriWithPairs("/user_fans",
                        new NameValuePair("id", String.valueOf(user.identity)),
                        new NameValuePair("extra_count", count.follower.toString())))
                .build();
        actionMap.put(6, toUserFans);


        // A user model has no subtitle; display_name goes in content and bio in url.
        return new Model.ModelBuilder()
                .id(user.identity)
                .type(Model.Type.USER)
                .template(template)
                .content(user.display_name)
                .url(user.bio)
                .actions(actionMap)
                .user(user)
                .count(count)
                .imageUrl(template == Model.Template.PAGE ? user.image.large : user.image.medium)
                .build();
    }

    public static Model createFavoritesModel(Favorites rawFavorites, Model.Template template) {
        // A favorites list missing its identity, its user list or its image is rejected and yields
        // null.
        Favorites favorites = (Favorites) ProtoDefaults.fillDefaults(rawFavorites);
        if (favorites == null) {
            return null;
        }

        Count count;
        // Unlike posts and users, a present count is used without filling defaults, so a null
        // count.post reaches formatCount and becomes an empty subtitle.
        if (favorites.count == null) {
            count = DefaultModels.DEFAULT_COUNT;
        } else {
            count = favorites.count;
        }

        Action action;

        Map<Integer, Action> actionMap = new HashMap<>();

        // In the MY_FAVORITES_DIALOG template, slot 0 selects this list by carrying its id as
        // content rather than navigating; every other template jumps to the favorites page.
        if (template == Model.Template.MY_FAVORITES_DIALOG) {
            action = new Action.Builder()
                    .type(Action.Type.FAVORITES_SELECTED)
                    .content(favorites.identity.toString())
                    .build();
        } else {
            action = new Action.Builder()
                    .type(Action.Type.JUMP)
                    .uri(UriHelper.buildFavoritesUri(favorites))
                    .build();
        }

        actionMap.put(0, action);

        // fillFavoritesDefaults rejects a list whose user list is empty by
        // CollectionUtils.isEmpty, so the first user is taken as the author.
        User author = favorites.user.get(0);
        Action toAuthor = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(author.display_name)
                .uri(UriHelper.buildUserUri(author))
                .build();
        actionMap.put(1, toAuthor);

        // The subtitle is the post count formatted by AppUtils.formatVideoCount.
        return new Model.ModelBuilder()
                .id(favorites.identity)
                .type(Model.Type.FAVORITES)
                .template(template)
                .content(favorites.name)
                .url(favorites.description)
                .subtitle(formatCount(Model.Type.FAVORITES, count.post))
                .actions(actionMap)
                .favorites(favorites)
                .user(author)
                .count(count)
                .imageUrl(template == Model.Template.PAGE ? favorites.image.large : favorites.image.medium)
                .build();
    }

    public static Model createCommentModel(Comment rawComment) {
        // A comment with a missing or negative identity, or with no user, is rejected and yields
        // null; comment models take no template argument.
        Comment comment = (Comment) ProtoDefaults.fillDefaults(rawComment);
        if (comment == null) {
            return null;
        }

        Map<Integer, Action> actionMap = new HashMap<>();
        // Slot 0 is a bare REPLY action with no uri or name.
        Action reply = new Action.Builder()
                .type(Action.Type.REPLY)
                .build();

        actionMap.put(0, reply);


        // The author comes from the single user field, which fillCommentDefaults requires to be
        // set.
        User author = comment.user;
        Action toAuthor = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(author.display_name)
                .uri(UriHelper.buildUserUri(author))
                .build();
        actionMap.put(1, toAuthor);

        // The model id is taken from the author. The template is COMMENT_DIRECTLY when there is no
        // reply and COMMENT_REPLY otherwise, the author's name goes in content and the comment
        // text in url.
        return new Model.ModelBuilder()
                .id(author.identity)
                .type(Model.Type.COMMENT)
                .template(comment.reply == null ? Model.Template.COMMENT_DIRECTLY : Model.Template.COMMENT_REPLY)
                .content(author.display_name)
                .url(comment.content)
                .actions(actionMap)
                .comment(comment)
                .user(author)
                .imageUrl(author.image.medium)
                .build();
    }

    public static Model createReportModel(ReportReason rawReason, Model.Template template) {
        // A report reason needs id, text and type all present. Its text becomes content, its type
        // goes in url and its id is widened to long; no actions or type are set.
        ReportReason reason = (ReportReason) ProtoDefaults.fillDefaults(rawReason);
        return reason != null ? new Model.ModelBuilder()
                .template(template)
                .content(reason.text)
                .url(reason.type)
                .id(reason.id.longValue())
                .build() : null;
    }

    /**
     * Builds the same post model as createIndexedPostModel, but writes into the caller's map and
     * also adds slot 4 for the author's post list.
     */
    private static Model createPostModelWithActions(Post rawPost, Model.Template template, Map<Integer, Action> actionMap) {
        Post post = (Post) ProtoDefaults.fillDefaults(rawPost);
        if (post == null) {
            return null;
        }

        Count count;
        if (post.count == null) {
            count = DefaultModels.DEFAULT_COUNT;
        } else {
            count = (Count) ProtoDefaults.fillDefaults(post.count);
        }

        Action toPostDetail = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildPostUri(post))
                .build();
        // Replaces whatever the caller put in slot 0, such as the entity's detail jump.
        actionMap.put(0, toPostDetail);

        User author = post.user.get(0);
        Action toAuthor = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(author.display_name)
                .uri(UriHelper.buildUserUri(author))
                .build();
        actionMap.put(1, toAuthor);

        Action toComment = new Action.Builder()
                .type(Action.Type.JUMP)
                .name(String.format(TrailsApplication.getInstance().getString(R.string.others_comment), count.comment))
                .uri(UriHelper.buildUriWithPairs("/discuss", new NameValuePair("id", post.identity.toString())))
                .build();
        actionMap.put(7, toComment);

        // Slot 4 opens the author's post list with only the id, without the extra_count pair that
        // user models pass.
        Action toUserPost = new Action.Builder()
                .type(Action.Type.JUMP)
                .uri(UriHelper.buildUriWithPairs("/user_post", new NameValuePair("id", String.valueOf(author.identity))))
                .build();
        actionMap.put(4, toUserPost);

        int duration = 0;
        if (post.videos != null) {
            for (Video video : post.videos) {
                duration += video.duration == null ? 0 : video.duration;
            }
        }

        // The order is fixed at 0 for posts built through this path.
        return new Model.ModelBuilder()
                .id(post.identity)
                .template(template)
                .content(post.title)
                .type(Model.Type.POST)
                .url(post.subtitle)
                .subtitle(formatCount(Model.Type.POST, duration))
                .created(post.post_time)
                .order(0)
                .actions(actionMap)
                .post(post)
                .user(author)
                .count(count)
                .imageUrl(template == Model.Template.PAGE ? post.image.large : post.image.medium)
                .build();
    }

    /**
     * Turns a number into subtitle text by type: null gives an empty string, POST formats it as a
     * duration, FAVORITES as a video count, and any other type, such as USER, gives null.
     */
    private static String formatCount(Model.Type type, Integer count) {
        if (count == null) {
            return "";
        } else {
            switch (type) {
                case POST:
                    return AppUtils.formatDuration(count);
                case FAVORITES:
                    return AppUtils.formatVideoCount(count);
            }
            return null;
        }
    }


}
