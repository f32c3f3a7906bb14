/*
 * Checks that the presenter's processor drops from a new page every item its list already holds.
 */
package com.almezo.mvp;

import com.almezo.trails.model.Model;
import com.almezo.trails.model.loader.PostListLoader;
import com.almezo.trails.model.response.PostListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExcludeFilterTest {

    private static Model post(long id) {
        return new Model.ModelBuilder().id(id).type(Model.Type.POST).build();
    }

    @Test
    public void aNewPageDropsTheItemsTheListAlreadyShows() {
        DataPresenter<PostListResponse, Model> presenter =
                new DataPresenter<>(new PostListLoader("https://api.service.example/1/api/user/posts"));
        // Post 1 is already in the list, so of the page [1, 2] only post 2 is expected to pass.
        presenter.items.add(post(1));
        assertEquals(Arrays.asList(post(2)), presenter.applyProcessor(Arrays.asList(post(1), post(2))));
    }
}
