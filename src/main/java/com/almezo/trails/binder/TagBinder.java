/*
 * Fills a TagGroup with the tag field of the model's post, favorites or user object, chosen by the
 * model's type.
 */
package com.almezo.trails.binder;

import com.almezo.trails.model.Model;
import com.almezo.trails.widget.TagGroup;

public class TagBinder extends ModelBinder {

    @Override
    public void bind(Model model) {
        if (getView() instanceof TagGroup) {
            // Other types leave the group's current tags as they are, and a null type throws when
            // switched on.
            switch (model.getType()) {
                case POST:
                    ((TagGroup) getView()).setTags(model.getPost().tag);
                    break;
                case FAVORITES:
                    ((TagGroup) getView()).setTags(model.getFavorites().tag);
                    break;
                case USER:
                    ((TagGroup) getView()).setTags(model.getUser().tag);
                    break;
            }
        }
    }
}
