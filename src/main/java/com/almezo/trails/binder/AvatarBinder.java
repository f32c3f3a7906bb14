/*
 * Loads the user's large image into a Fresco drawee view as a circle, with a placeholder drawable
 * chosen from the user's gender that shows until the image arrives; views of any other type are
 * left untouched.
 */
package com.almezo.trails.binder;

import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;

public class AvatarBinder extends ModelBinder {
    @Override
    public void bind(Model model) {
        if(getView() instanceof SimpleDraweeView){
            // The hierarchy is replaced before the URI is set, so the circular rounding and the
            // placeholder are already in place for this load.
            setAvatarHierarchy((SimpleDraweeView)getView(), model.getUser().gender);
            ((SimpleDraweeView) getView()).setImageURI(Uri.parse(model.getUser().image.large));
        }
    }

    private void setAvatarHierarchy(SimpleDraweeView view, int gender) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(view.getResources());
        int res;
        // Gender 2 picks the female placeholder and 1 the male one; any other value, such as 0 or
        // -1, gets the gender_unkown drawable.
        switch (gender) {
            case 2:
                res = R.drawable.gender_female;
                break;
            case 1:
                res = R.drawable.gender_male;
                break;
            default:
                res = R.drawable.gender_unkown;
                break;
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(0, 3);
        builder.setPlaceholderImage(view.getResources().getDrawable(res)).setRoundingParams(roundingParams);
        view.setHierarchy(builder.build());
    }
}
