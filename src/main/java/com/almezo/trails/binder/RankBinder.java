/*
 * Shows a list item's rank from 1 to 10 in a TextView as a string resource, with colour and
 * background set by tier: ranks 1 to 3, 4 to 6 and 7 to 10 each share a colour and a background.
 * Both the text and the style are keyed on the model's order, and views of other types are
 * skipped.
 */
package com.almezo.trails.binder;

import android.widget.TextView;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;

public class RankBinder extends ModelBinder {
    @Override
    public void bind(Model model) {
        if (getView() instanceof TextView) {
            setRankText((TextView) getView(), model.getOrder());
            setRankStyle((TextView) getView(), model.getOrder());
        }
    }

    private void setRankText(TextView rankView, int order) {
        // Orders outside 1 to 10 leave rank null, and setText(null) shows empty text.
        String rank = null;
        switch (order) {
            case 1:
                // Each rank string is looked up through getInstance(), which is used here as
                // the string source.
                rank = TrailsApplication.getInstance().getString(R.string.img_num_one);
                break;
            case 2:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_two);
                break;
            case 3:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_three);
                break;
            case 4:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_four);
                break;
            case 5:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_five);
                break;
            case 6:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_six);
                break;
            case 7:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_seven);
                break;
            case 8:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_eight);
                break;
            case 9:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_nine);
                break;
            case 10:
                rank = TrailsApplication.getInstance().getString(R.string.img_num_ten);
                break;
        }
        rankView.setText(rank);
    }

    private void setRankStyle(TextView rankView, int order) {
        // Outside 1 to 10 both values stay 0: text colour 0 is fully transparent, and background
        // resource 0 removes the background.
        int textColor = 0;
        int backDrawable = 0;
        switch (order) {
            case 1:
            case 2:
            case 3:
                textColor = getView().getResources().getColor(R.color.ranking_red);
                backDrawable = R.drawable.ranking_top;
                break;
            // Example: order 5 gets the pink colour and the middle background.
            case 4:
            case 5:
            case 6:
                textColor = getView().getResources().getColor(R.color.ranking_pink);
                backDrawable = R.drawable.ranking_middle;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                textColor = getView().getResources().getColor(R.color.ranking_gray);
                backDrawable = R.drawable.ranking_last;
                break;
        }
        rankView.setTextColor(textColor);
        rankView.setBackgroundResource(backDrawable);
    }
}
