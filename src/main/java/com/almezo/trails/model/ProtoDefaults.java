/*
 * Checks Wire messages and replaces their null optional fields with defaults before they become
 * models. fillDefaults dispatches on the concrete message type. Each filler starts a builder from
 * the raw message, so only the fields it sets change, and it returns null when a required field is
 * missing or invalid. fillDefaultsObject does the same for a ChannelHomeResponse. ModelFactory
 * returns no model when a filler returns null, so the rejection rules here decide which items get
 * models.
 */
package com.almezo.trails.model;

import com.almezo.base.util.CollectionUtils;
import com.almezo.trails.model.proto.Comment;
import com.almezo.trails.model.proto.Count;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.ReportReason;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.ChannelHomeResponse;
import com.almezo.trails.utils.DefaultModels;
import com.squareup.wire.Message;

public class ProtoDefaults {

    private ProtoDefaults() {
    }


    /**
     * Only a ChannelHomeResponse is processed; any other non-null object is returned unchanged.
     */
    public static Object fillDefaultsObject(Object rawModel) {
        if (rawModel == null) {
            return null;
        } else if (rawModel instanceof ChannelHomeResponse) {
            return fillChannelHomeDefaults((ChannelHomeResponse) rawModel);
        } else {
            return rawModel;
        }
    }


    /**
     * Null stays null, and a message of any type not checked below is returned as it is; a null
     * result from one of the fillers means the message was rejected.
     */
    public static Message fillDefaults(Message rawModel) {
        if (rawModel == null) {
            return null;
        } else if (rawModel instanceof Entity) {
            return fillEntityDefaults((Entity) rawModel);

        } else if (rawModel instanceof Post) {
            return fillPostDefaults((Post) rawModel);

        } else if (rawModel instanceof User) {
            return fillUserDefaults((User) rawModel);

        } else if (rawModel instanceof Favorites) {
            return fillFavoritesDefaults((Favorites) rawModel);

        } else if (rawModel instanceof Comment) {
            return fillCommentDefaults((Comment) rawModel);

        } else if (rawModel instanceof ReportReason) {
            return fillReportReasonDefaults((ReportReason) rawModel);

        } else if (rawModel instanceof Count) {
            return fillCountDefaults((Count) rawModel);
        }

        return rawModel;
    }


    private static Comment fillCommentDefaults(Comment rawComment) {
        Comment result = null;
        Comment.Builder builder = new Comment.Builder(rawComment);

        // A comment with identity -1 returns null at once; identity 5 with null created and
        // content and a user present comes back with DEFAULT_CREATED and an empty content.
        if (rawComment.identity == null || rawComment.identity < 0) {
        } else {
            if (rawComment.created == null) {
                builder.created(Comment.DEFAULT_CREATED);
            }

            if (rawComment.content == null) {
                builder.content("");
            }

            // The user is checked only after the defaults are set, so a comment without a user is
            // still rejected and its builder discarded.
            if (rawComment.user != null) {
                result = builder.build();
            }
        }

        return result;
    }


    private static Entity fillEntityDefaults(Entity rawEntity) {
        Entity result = null;
        Entity.Builder builder = new Entity.Builder(rawEntity);

        // An entity is kept if it carries a post, or if it has a non-negative identity and an
        // image: identity 0 with an image passes, while identity 0 with neither an image nor a
        // post is rejected.
        if (rawEntity.post != null
                || rawEntity.identity != null && rawEntity.identity >= 0 && rawEntity.image != null) {
            if (rawEntity.template == null) {
                builder.template(Entity.DEFAULT_TEMPLATE);
            }

            if (rawEntity.title == null) {
                builder.title("");
            }

            if (rawEntity.description == null) {
                builder.description("");
            }

            if (rawEntity.duration_or_count == null) {
                builder.duration_or_count(Entity.DEFAULT_DURATION_OR_COUNT);
            }

            if (rawEntity.url == null) {
                builder.url("");
            }

            if (rawEntity.sub_entities == null) {
                builder.sub_entities(Entity.DEFAULT_SUB_ENTITIES);
            }

            // A missing count is set to the shared DEFAULT_COUNT rather than to a filled Count.
            if (rawEntity.count == null) {
                builder.count(DefaultModels.DEFAULT_COUNT);
            }

            result = builder.build();
        }
        return result;
    }

    private static Favorites fillFavoritesDefaults(Favorites rawFavorites) {
        Favorites result = null;
        Favorites.Builder builder = new Favorites.Builder(rawFavorites);

        // A favorites list is kept only with a non-negative identity, a user list that
        // CollectionUtils.isEmpty does not report as empty, and an image.
        if (rawFavorites.identity == null
                || rawFavorites.identity < 0
                || CollectionUtils.isEmpty(rawFavorites.user)
                || rawFavorites.image == null) {
        } else {
            if (rawFavorites.created == null) {
                builder.created(Favorites.DEFAULT_CREATED);
            }

            if (rawFavorites.updated == null) {
                builder.updated(Favorites.DEFAULT_UPDATED);
            }

            if (rawFavorites.name == null) {
                builder.name("");
            }

            if (rawFavorites.description == null) {
                builder.description("");
            }

            if (rawFavorites.tag == null) {
                builder.tag(Favorites.DEFAULT_TAG);
            }

            if (rawFavorites.favored == null) {
                builder.favored(Favorites.DEFAULT_FAVORED);
            }
            result = builder.build();
        }
        return result;
    }


    private static Post fillPostDefaults(Post rawPost) {
        Post result = null;
        Post.Builder builder = new Post.Builder(rawPost);

        // Because && binds tighter than ||, the last clause rejects a post only when both
        // user_post_increase and url are null, so either one being present is enough. The other
        // clauses require a non-negative identity, a non-empty user list and an image.
        if (rawPost.identity == null
                || rawPost.identity < 0
                || CollectionUtils.isEmpty(rawPost.user)
                || rawPost.image == null
                || rawPost.user_post_increase == null && rawPost.url == null) {
        } else {
            if (rawPost.title == null) {
                builder.title("");
            }

            if (rawPost.description == null) {
                builder.description("");
            }

            if (rawPost.post_time == null) {
                builder.post_time(Post.DEFAULT_POST_TIME);
            }

            if (rawPost.public_time == null) {
                builder.public_time(Post.DEFAULT_PUBLIC_TIME);
            }

            if (rawPost.last_modified_time == null) {
                builder.last_modified_time(Post.DEFAULT_LAST_MODIFIED_TIME);
            }

            if (rawPost.public_state == null) {
                builder.public_state(Post.DEFAULT_PUBLIC_STATE);
            }

            // A missing video list is set to Post.DEFAULT_VIDEOS, and ModelFactory sums durations
            // over it.
            if (rawPost.videos == null) {
                builder.videos(Post.DEFAULT_VIDEOS);
            }

            if (rawPost.tag == null) {
                builder.tag(Post.DEFAULT_TAG);
            }

            if (rawPost.liked == null) {
                builder.liked(Post.DEFAULT_LIKED);
            }


            result = builder.build();
        }
        return result;
    }


    private static User fillUserDefaults(User rawUser) {
        User result = null;

        User.Builder builder = new User.Builder(rawUser);

        // A user is kept only with a non-negative identity and an image. Its missing text fields
        // become empty strings, and the other fields get User constants.
        if (rawUser.identity == null
                || rawUser.identity < 0
                || rawUser.image == null) {
        } else {
            if (rawUser.display_name == null) {
                builder.display_name("");
            }

            if (rawUser.gender == null) {
                builder.gender(User.DEFAULT_GENDER);
            }

            if (rawUser.alias == null) {
                builder.alias("");
            }

            if (rawUser.cover == null) {
                builder.cover("");
            }

            if (rawUser.astro == null) {
                builder.astro("");
            }

            if (rawUser.bio == null) {
                builder.bio("");
            }

            if (rawUser.stick_post == null) {
                builder.stick_post(User.DEFAULT_STICK_POST);
            }

            if (rawUser.tag == null) {
                builder.tag(User.DEFAULT_TAG);
            }

            if (rawUser.relationship == null) {
                builder.relationship(User.DEFAULT_RELATIONSHIP);
            }

            result = builder.build();
        }
        return result;
    }


    private static ReportReason fillReportReasonDefaults(ReportReason rawReason) {
        ReportReason result = null;

        if (rawReason == null) {
            return null;
        }

        ReportReason.Builder builder = new ReportReason.Builder(rawReason);
        // No defaults are filled here: a reason missing id, text or type is rejected, and
        // otherwise a rebuilt copy with the same fields is returned.
        if (rawReason.id == null || rawReason.text == null || rawReason.type == null) {

        } else {
            result = builder.build();
        }

        return result;
    }


    private static ChannelHomeResponse fillChannelHomeDefaults(ChannelHomeResponse rawChannelHome) {
        ChannelHomeResponse result;
        ChannelHomeResponse.Builder builder = new ChannelHomeResponse.Builder(rawChannelHome);

        // A response without a success flag is rejected as a whole; otherwise only a missing
        // offset is defaulted.
        if (rawChannelHome.success == null) {
            result = null;
        } else {
            if (rawChannelHome.offset == null) {
                builder.offset(ChannelHomeResponse.DEFAULT_OFFSET);
            }
            result = builder.build();
        }

        return result;
    }

    /**
     * A non-null count is never rejected. Each of its fourteen listed fields that is null gets the
     * matching Count default, so a count with only post=3 keeps 3 and gets defaults for comment,
     * follow, follower and the rest.
     */
    private static Count fillCountDefaults(Count rawCount) {
        Count result;
        if (rawCount == null) {
            result = null;

        } else {
            Count.Builder builder = new Count.Builder(rawCount);
            if (rawCount.activity == null) {
                builder.activity(Count.DEFAULT_ACTIVITY);
            }

            if (rawCount.watch_time == null) {
                builder.watch_time(Count.DEFAULT_WATCH_TIME);
            }

            if (rawCount.fav == null) {
                builder.fav(Count.DEFAULT_FAV);
            }

            if (rawCount.watch == null) {
                builder.watch(Count.DEFAULT_WATCH);
            }

            if (rawCount.comment == null) {
                builder.comment(Count.DEFAULT_COMMENT);
            }

            if (rawCount.like == null) {
                builder.like(Count.DEFAULT_LIKE);
            }

            if (rawCount.subscription_driven == null) {
                builder.subscription_driven(Count.DEFAULT_SUBSCRIPTION_DRIVEN);
            }

            if (rawCount.share == null) {
                builder.share(Count.DEFAULT_SHARE);
            }

            if (rawCount.view == null) {
                builder.view(Count.DEFAULT_VIEW);
            }

            if (rawCount.follower == null) {
                builder.follower(Count.DEFAULT_FOLLOWER);
            }

            if (rawCount.favlist == null) {
                builder.favlist(Count.DEFAULT_FAVLIST);
            }

            if (rawCount.follow == null) {
                builder.follow(Count.DEFAULT_FOLLOW);
            }

            if (rawCount.post == null) {
                builder.post(Count.DEFAULT_POST);
            }

            if (rawCount.collection == null) {
                builder.collection(Count.DEFAULT_COLLECTION);
            }

            result = builder.build();
        }

        return result;
    }

}
