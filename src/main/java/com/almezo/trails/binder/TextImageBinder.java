/*
 * Fills one text or image view from the model field its view id maps to, and hides the view when
 * that field gives null. getFieldValue picks the field, and bind then chooses text, avatar or
 * image loading by the value's type and the view's class. The time helpers turn epoch seconds into
 * a relative or an absolute string.
 */
package com.almezo.trails.binder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.proto.Count;
import com.almezo.trails.utils.DefaultModels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TextImageBinder extends ModelBinder {

    @Override
    public void bind(Model model) {
        Object value = getFieldValue(getViewId(), model);

        // Null hides the view with GONE. Any other value makes it visible again, which matters
        // when the same view was hidden by an earlier bind. A value whose type matches no branch
        // below leaves the view visible but unchanged.
        if (value == null) {
            hide(getView());
        } else {
            getView().setVisibility(View.VISIBLE);
            if (value instanceof CharSequence && getView() instanceof TextView) {
                showText((TextView) getView(), (CharSequence) value);
            } else if (value instanceof String && getView() instanceof SimpleDraweeView) {
                // Only author_avatar takes the avatar path; other drawee views load through
                // loadImage.
                if (getView().getId() == R.id.author_avatar) {
                    loadAvatar((SimpleDraweeView) getView(), (String) value);
                } else {
                    loadImage((SimpleDraweeView) getView(), (String) value);
                }
            } else if (value instanceof String && getView() instanceof ImageView) {
                loadImage((ImageView) getView(), (String) value);
            }
        }
    }

    private void loadImage(ImageView imageView, String url) {
        if (imageView instanceof SimpleDraweeView) {
            imageView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Builds a Fresco request marked as a small image and passes the view's current controller as
     * the old one, so Fresco can reuse it rather than allocate a new controller.
     */
    private void loadAvatar(SimpleDraweeView imageView, String url) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setImageType(ImageRequest.ImageType.SMALL)
                .build();

        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request);

        imageView.setController(controllerBuilder.build());
    }

    private void showText(TextView textView, CharSequence content) {
        textView.setText(content);
    }

    private void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Maps a view id to the model field it shows; ids not listed give null, which makes bind hide
     * the view. Several cases read nested fields straight off the model's user, comment, post,
     * favorites or count.
     */
    private Object getFieldValue(int viewId, Model model) {
        Object value;
        switch (viewId) {
            case R.id.cover:
                value = model.getImageUrl();
                break;

            case R.id.title:
                value = model.getContent();
                break;

            case R.id.subtitle:
                // subtitle shows the model's url, while subscript shows its subtitle.
                value = model.getUrl();
                break;

            case R.id.subscript:
                value = model.getSubtitle();
                break;

            case R.id.author_name:
            case R.id.nickname:
                value = model.getUser().display_name;
                break;

            case R.id.constellation:
                value = model.getUser().astro;
                break;

            case R.id.author_avatar:
                value = model.getUser().image.medium;
                break;

            case R.id.author_discuss:
                value = model.getComment().content;
                break;

            case R.id.discuss_time:
                value = formatRelativeTime(model.getComment().created);
                break;

            case R.id.reply_discuss:
                value = model.getComment().reply.content;
                break;

            case R.id.reply_name:
                value = model.getComment().reply.user.display_name;
                break;

            case R.id.user_follow_num:
                // The follower count is hidden for relationships 2 and 3
                int relationship = model.getUser().relationship == null ? -1 : model.getUser().relationship;
                // A null relationship becomes -1 and so counts as not following. For example,
                // relationship 2 gives null and hides the view, while 1 shows the follower count
                // formatted into follow_num. A missing count falls back to DEFAULT_COUNT.
                boolean isFollowing = relationship == 2 || relationship == 3;
                Count count = model.getUser().count != null ? model.getUser().count : DefaultModels.DEFAULT_COUNT;
                value = isFollowing ? null :
                        String.format(getView().getContext().getString(R.string.follow_num), count.follower);
                break;

            case R.id.introduction:
                value = model.getUser().bio;
                break;

            case R.id.post_num:
                value = model.getCount().post.toString();
                break;

            case R.id.favorites_num:
                // The collection and fav counts are added together before being turned into one
                // string.
                value = String.valueOf(model.getCount().collection + model.getCount().fav);
                break;

            case R.id.follow_num:
                value = model.getCount().follow.toString();
                break;

            case R.id.fans_num:
                value = model.getCount().follower.toString();
                break;

            case R.id.favorites_title:
                value = model.getFavorites().name;
                break;

            case R.id.favorites_introduction:
                value = model.getFavorites().description;
                break;

            case R.id.follow_view:
                // Formats the fav count into the subscribe_num resource string.
                value = String.format(getView().getContext().getString(R.string.subscribe_num),
                        model.getCount().fav);
                break;

            case R.id.favorites_created_time:
                value = formatRelativeTime(model.getFavorites().created);
                break;

            case R.id.fav_num:
                value = model.getCount().fav.toString();
                break;

            case R.id.video_title:
                value = model.getPost().title;
                break;

            case R.id.video_post_time:
                value = formatRelativeTime(model.getPost().post_time);
                break;

            case R.id.video_venting:
                value = model.getPost().subtitle;
                break;

            case R.id.video_introduction:
                value = model.getPost().description;
                break;

            case R.id.top_num:
                value = model.getOrder().toString();
                break;

            case R.id.like_num:
                value = model.getCount().like.toString();
                break;

            default:
                value = null;
        }
        return value;
    }

    /**
     * postTime is in seconds, so it is multiplied by 1000 for Date. HH is the 24-hour clock field
     * of SimpleDateFormat.
     */
    private String formatDate(Long postTime) {
        // Null gives an empty string; the pattern uses the device's default locale.
        return postTime == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(postTime * 1000L));
    }

    /**
     * Shows a relative age for an epoch-seconds time. Example: 12,000,000 ms ago gives 200
     * minutes, 3 hours and 0 days, so date_n_hour with 3; under one minute gives date_just_now.
     * Null gives an empty string.
     */
    private String formatRelativeTime(Long postTime) {
        if (postTime == null) {
            return "";
        }
        long difference = new Date().getTime() - postTime * 1000L;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
        long hours = TimeUnit.MILLISECONDS.toHours(difference);
        long days = TimeUnit.MILLISECONDS.toDays(difference);

        // More than seven whole days, or a time in the future, falls back to the absolute date;
        // exactly seven days still reads as 7 days.
        if (days > 7 || difference < 0) {
            return formatDate(postTime);
        }
        // The largest nonzero unit wins: days, then hours, then minutes.
        return days > 0 ? String.format(TrailsApplication.getInstance().getString(R.string.date_n_day), days)
                : hours > 0 ? String.format(TrailsApplication.getInstance().getString(R.string.date_n_hour), hours)
                : minutes > 0 ? String.format(TrailsApplication.getInstance().getString(R.string.date_n_min), minutes)
                : TrailsApplication.getInstance().getString(R.string.date_just_now);
    }
}
