/*
 * Creates the row holder for each content item according to the item's template.
 * getContentViewType turns an item's template into its ordinal, and createContentHolder turns that
 * ordinal back into the template and picks a BinderFactory method and a layout for it. Some
 * factory calls also get this adapter, and others get only the parent and the layout.
 */
package com.almezo.trails.adapter;

import android.view.ViewGroup;

import com.almezo.mvp.adapter.LoadingAdapter;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.model.Model;

/**
 * 提供选择不同模板依赖的Adapter
 */
public class TemplateAdapter extends LoadingAdapter<Model> {

    @Override
    @SuppressWarnings("unchecked")
    protected BinderViewHolder createContentHolder(ViewGroup parent, int type) {
        BinderViewHolder holder;
        // The type must be an ordinal handed out by getContentViewType; a number outside the
        // enum's range throws ArrayIndexOutOfBoundsException. Reordering the enum renumbers every
        // type, but both methods use the same ordinals, so they stay in step.
        Model.Template template = Model.Template.values()[type];
        switch (template) {
            // Cases whose factory call takes this adapter are the ones whose binders get a
            // reference to it; the others are built from the parent and layout alone.
            case HEADER_WITH_ACTION:
                holder = BinderFactory.createTitleSubtitleItem(parent, R.layout.my_favorite_header, this);
                break;

            case MY_FAVORITES_DIALOG:
                holder = BinderFactory.createPostBinder(parent, R.layout.dialog_favorites_list_item, this);
                break;

            case ADD_FAVORITES_DIALOG:
                holder = BinderFactory.createTitleOnlyBinder(parent, R.layout.dialog_add_favorites_item, this);
                break;

            case BANNER:
                holder = BinderFactory.createBannerBinder(parent, R.layout.card_banner);
                break;

            case FOOTER_WITH_ACTION:
                holder = BinderFactory.createRefreshBinder(parent, R.layout.mainpage_footer_with_action, this);
                break;

            // SEARCH_POST and OTHERS_FAVORITES share createCoverAuthorBinder but inflate different
            // layouts.
            case SEARCH_POST:
                holder = BinderFactory.createCoverAuthorBinder(parent, R.layout.search_video_item);
                break;

            case POST_CARD:
                holder = BinderFactory.createAuthorCard(parent, R.layout.line_video_card);
                break;

            case HEADER:
                holder = BinderFactory.createTitleSubtitleCard(parent, R.layout.card_header, this);
                break;

            // BILLBOARD inflates the same line_video_card layout as POST_CARD but binds it with
            // createTopBinder instead of createAuthorCard.
            case BILLBOARD:
                holder = BinderFactory.createTopBinder(parent, R.layout.line_video_card);
                break;

            case FOCUS_ITEM:
                holder = BinderFactory.createVideoAreaBinder(parent, R.layout.follow_item);
                break;

            case USER_CARD:
                holder = BinderFactory.createFollowActionBinder(parent, R.layout.user_item, this);
                break;

            case MY_FAVORITES:
                holder = BinderFactory.createCoverLikeBinder(parent, R.layout.mine_favorites_item, this);
                break;

            case PROMOTE:
                holder = BinderFactory.createLikeCard(parent, R.layout.apposition_video_card);
                break;

            case FOOTER_SHOW_MORE:
                holder = BinderFactory.createMoreBinder(parent, R.layout.billboard_show_more_footer, this);
                break;

            case OTHERS_FAVORITES:
                holder = BinderFactory.createCoverAuthorBinder(parent, R.layout.favorites_item);
                break;

            case USER_POST:
                holder = BinderFactory.createSubtitleLikeBinder(parent, R.layout.mine_post_item);
                break;

            case COMMENT_DIRECTLY:
                holder = BinderFactory.createCommentBinder(parent, R.layout.discuss_directly);
                break;

            case COMMENT_REPLY:
                holder = BinderFactory.createReplyBinder(parent, R.layout.discuss_reply);
                break;

            case REPORT_REASON:
                holder = BinderFactory.createReportBinder(parent, R.layout.report_reason_item, this);
                break;

            case RELATED_VIDEOS:
                holder = BinderFactory.createCoverTitleBinder(parent, R.layout.post_small_video_card);
                break;

            // A template with no case above ends here, so adding a template needs a new case or
            // its first row throws when created.
            default:
                throw new IllegalStateException("Nonsupport template : "+ template.name());
        }

        return holder;
    }

    @Override
    public int getContentViewType(int position) {
        // The item's template ordinal is the view type, so rows with the same template share
        // recycled holders.
        return getItem(position).getTemplate().ordinal();
    }
}
