/*
 * Builds a BinderViewHolder for each card or item layout by registering binders against view ids
 * in that layout, using the holder's chained addBinder calls. TextImageBinder fills a text or
 * image view from the model field its id maps to; the other binders are attached to ids the same
 * way, and some binders are added with no id at all. A few ids receive two binders, registered in
 * the order listed. Methods that take a TemplateAdapter hand it to the holder constructor, and the
 * others use constructors without one.
 */
package com.almezo.trails.binder;

import android.view.ViewGroup;

import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.adapter.TemplateAdapter;

public class BinderFactory {
    private BinderFactory() {
        // Prohibit to instantiate this factory
    }

    /**
     * Author card: title shows the model content, cover the image URL, subscript the subtitle and
     * author_avatar the user's medium image. author_name gets an ActionBinder rather than a
     * TextImageBinder, and a final ActionBinder is added with no view id.
     */
    public static BinderViewHolder createAuthorCard(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.author_name, new ActionBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Like card: the same title, cover and subscript mapping as the author card, plus like_num
     * showing the model's like count, and an ActionBinder with no id.
     */
    public static BinderViewHolder createLikeCard(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.like_num, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Only the banner view is bound; BannerBinder hides it when the model has no children.
     */
    public static BinderViewHolder createBannerBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.banner, new BannerBinder());
    }

    /**
     * Cover image plus an ActionBinder with no id.
     */
    public static BinderViewHolder createCoverBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * The subtitle id here carries an ActionBinder, not the TextImageBinder mapping that would
     * show the model's url.
     */
    public static BinderViewHolder createTitleSubtitleCard(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.subtitle, new ActionBinder());
    }

    /**
     * Registers the same binders as createTitleSubtitleCard; only the factory name and the layout
     * passed in differ.
     */
    public static BinderViewHolder createTitleSubtitleItem(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.subtitle, new ActionBinder());
    }

    /**
     * No binders are added to the holder.
     */
    public static BinderViewHolder createEmptyBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId);
    }

    /**
     * Video detail page: title, author, post time and counts come from TextImageBinder, which
     * shows video_post_time as a relative time and hides user_follow_num for relationships 2 and
     * 3. Tags use TagBinder, and the recycler uses RelatedVideosBinder, which loads related videos
     * on the first bind only. The introduction, the author view and each button use ActionBinder.
     */
    public static BinderViewHolder createVideoDetailBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.video_title, new TextImageBinder())
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.tag_group, new TagBinder())
                .addBinder(R.id.video_post_time, new TextImageBinder())
                .addBinder(R.id.video_introduction, new ActionBinder())
                .addBinder(R.id.author_view, new ActionBinder())
                .addBinder(R.id.btn_like, new ActionBinder())
                .addBinder(R.id.btn_follow, new ActionBinder())
                .addBinder(R.id.btn_collect, new ActionBinder())
                .addBinder(R.id.fav_num, new TextImageBinder())
                .addBinder(R.id.btn_share, new ActionBinder())
                .addBinder(R.id.recycler, new RelatedVideosBinder())
                .addBinder(R.id.user_follow_num, new TextImageBinder());
    }

    /**
     * Title, cover and subscript with an ActionBinder that has no id; unlike the author card,
     * there is no author view.
     */
    public static BinderViewHolder createCoverTitleBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Adds author_name as an ActionBinder and like_num as the like count to the cover-title set.
     */
    public static BinderViewHolder createCoverAuthorBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.author_name, new ActionBinder())
                .addBinder(R.id.like_num, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * btn_follow gets FollowButtonBinder first and then ActionBinder. The subtitle here is a
     * TextImageBinder, so it shows the model's url.
     */
    public static BinderViewHolder createFollowActionBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.subtitle, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.btn_follow, new FollowButtonBinder())
                .addBinder(R.id.btn_follow, new ActionBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Comment row: author_discuss shows the comment content and discuss_time the comment's
     * relative creation time. author_avatar is loaded as an avatar when it is a SimpleDraweeView
     * and is also given an ActionBinder. comment_area uses CommentMenuBinder.
     */
    public static BinderViewHolder createCommentBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.author_discuss, new TextImageBinder())
                .addBinder(R.id.discuss_time, new TextImageBinder())
                .addBinder(R.id.comment_area, new CommentMenuBinder())
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.author_avatar, new ActionBinder());
    }

    /**
     * Reply row: the comment row plus reply_name and reply_discuss, read from the reply user's
     * display name and the reply content.
     */
    public static BinderViewHolder createReplyBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.author_discuss, new TextImageBinder())
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.author_avatar, new ActionBinder())
                .addBinder(R.id.reply_name, new TextImageBinder())
                .addBinder(R.id.discuss_time, new TextImageBinder())
                .addBinder(R.id.comment_area, new CommentMenuBinder())
                .addBinder(R.id.reply_discuss, new TextImageBinder());
    }

    /**
     * Uses the constructor without a layout id. my_follow, my_fans, my_contribution and
     * my_favourite are ids for which ActionClickListener checks the network before a jump;
     * my_settings, user_view and logout are not. cover uses AvatarBinder instead of
     * TextImageBinder.
     */
    public static BinderViewHolder createUserProfileBinder(ViewGroup parent) {
        return new BinderViewHolder(parent)
                .addBinder(R.id.cover, new AvatarBinder())
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.constellation, new TextImageBinder())
                .addBinder(R.id.introduction, new TextImageBinder())
                .addBinder(R.id.post_num, new TextImageBinder())
                .addBinder(R.id.fav_num, new TextImageBinder())
                .addBinder(R.id.fans_num, new TextImageBinder())
                .addBinder(R.id.follow_num, new TextImageBinder())
                .addBinder(R.id.user_view, new ActionBinder())
                .addBinder(R.id.my_contribution, new ActionBinder())
                .addBinder(R.id.my_favourite, new ActionBinder())
                .addBinder(R.id.my_follow, new ActionBinder())
                .addBinder(R.id.my_fans, new ActionBinder())
                .addBinder(R.id.my_settings, new ActionBinder())
                .addBinder(R.id.logout, new ActionBinder());
    }

    /**
     * account_login is also one of the network-checked jump ids in ActionClickListener; settings
     * is not.
     */
    public static BinderViewHolder createSettingsBinder(ViewGroup parent) {
        return new BinderViewHolder(parent)
                .addBinder(R.id.account_login, new ActionBinder())
                .addBinder(R.id.settings, new ActionBinder());
    }

    /**
     * Profile header: nickname shows the user's display name, favorites_num combines the
     * collection and fav counts, and each tab gets an ActionBinder. btn_edit gets
     * FollowButtonBinder and then ActionBinder, while btn_follow has only an ActionBinder.
     */
    public static BinderViewHolder createProfileBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.nickname, new TextImageBinder())
                .addBinder(R.id.cover, new AvatarBinder())
                .addBinder(R.id.introduction, new TextImageBinder())
                .addBinder(R.id.constellation, new TextImageBinder())
                .addBinder(R.id.favorites_num, new TextImageBinder())
                .addBinder(R.id.post_num, new TextImageBinder())
                .addBinder(R.id.follow_num, new TextImageBinder())
                .addBinder(R.id.fans_num, new TextImageBinder())
                .addBinder(R.id.tab_favorites, new ActionBinder())
                .addBinder(R.id.tab_post, new ActionBinder())
                .addBinder(R.id.tab_follow, new ActionBinder())
                .addBinder(R.id.tab_fans, new ActionBinder())
                .addBinder(R.id.btn_follow, new ActionBinder())
                .addBinder(R.id.btn_edit, new FollowButtonBinder())
                .addBinder(R.id.btn_edit, new ActionBinder());
    }

    /**
     * Same binders as createLikeCard, with a TemplateAdapter passed to the holder.
     */
    public static BinderViewHolder createCoverLikeBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.like_num, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Like card with a subtitle TextImageBinder, which shows the model's url.
     */
    public static BinderViewHolder createSubtitleLikeBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.subtitle, new TextImageBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.like_num, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Favorites card: favorites_title and favorites_introduction come from the favorites name and
     * description, and favorites_created_time is a relative time. follow_view formats the fav
     * count into the subscribe_num string, and both subscribe buttons use ActionBinder.
     */
    public static BinderViewHolder createFavoritesBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.favorites_title, new TextImageBinder())
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.tag_group, new TagBinder())
                .addBinder(R.id.follow_view, new TextImageBinder())
                .addBinder(R.id.btn_fav_subscribe, new ActionBinder())
                .addBinder(R.id.btn_subscribe, new ActionBinder())
                .addBinder(R.id.favorites_created_time, new TextImageBinder())
                .addBinder(R.id.favorites_introduction, new TextImageBinder());
    }

    /**
     * Reuses the whole author card and adds RankBinder on top_num, so the rank comes from
     * RankBinder rather than from TextImageBinder's order mapping.
     */
    public static BinderViewHolder createTopBinder(ViewGroup parent, int layoutId) {
        return createAuthorCard(parent, layoutId)
                .addBinder(R.id.top_num, new RankBinder());
    }

    /**
     * Same as createEmptyBinder: a holder with no binders.
     */
    public static BinderViewHolder createPlainBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId);
    }

    /**
     * Title and post_num, where post_num shows the model's post count as text.
     */
    public static BinderViewHolder createPostBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.post_num, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Title with an ActionBinder that has no id.
     */
    public static BinderViewHolder createTitleOnlyBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(new ActionBinder());
    }

    /**
     * Video feed item: video_area and author_area both take ActionBinder, and btn_follow gets
     * ActionBinder before FollowButtonBinder, the reverse of the follow-action card. introduction
     * shows the user's bio.
     */
    public static BinderViewHolder createVideoAreaBinder(ViewGroup parent, int layoutId) {
        return new BinderViewHolder(parent, layoutId)
                .addBinder(R.id.author_avatar, new TextImageBinder())
                .addBinder(R.id.author_name, new TextImageBinder())
                .addBinder(R.id.introduction, new TextImageBinder())
                .addBinder(R.id.video_area, new ActionBinder())
                .addBinder(R.id.author_area, new ActionBinder())
                .addBinder(R.id.cover, new TextImageBinder())
                .addBinder(R.id.subscript, new TextImageBinder())
                .addBinder(R.id.title, new TextImageBinder())
                .addBinder(R.id.btn_like, new ActionBinder())
                .addBinder(R.id.introduction, new TextImageBinder())
                .addBinder(R.id.btn_follow, new ActionBinder())
                .addBinder(R.id.btn_follow, new FollowButtonBinder())
                .addBinder(R.id.video_post_time, new TextImageBinder())
                .addBinder(R.id.user_follow_num, new TextImageBinder());
    }

    /**
     * Only refresh_area is bound, with PromoteBinder.
     */
    public static BinderViewHolder createRefreshBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.refresh_area, new PromoteBinder());
    }

    /**
     * show_more_area uses ItemClickBinder, and title uses a TextImageBinder showing the model
     * content.
     */
    public static BinderViewHolder createMoreBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.show_more_area, new ItemClickBinder())
                .addBinder(R.id.title, new TextImageBinder());
    }

    /**
     * Each report reason row binds report_reason_item with EventClickBinder and title with the
     * model content.
     */
    public static BinderViewHolder createReportBinder(ViewGroup parent, int layoutId, TemplateAdapter adapter) {
        return new BinderViewHolder(parent, layoutId, adapter)
                .addBinder(R.id.report_reason_item, new EventClickBinder())
                .addBinder(R.id.title, new TextImageBinder());
    }
}
