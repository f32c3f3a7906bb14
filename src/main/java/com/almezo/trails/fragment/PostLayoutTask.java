/*
 * Sets the reply bar's x to its own width, which is 0 until the bar has been laid out.
 */
package com.almezo.trails.fragment;

class PostLayoutTask implements Runnable {
    final PostFragment fragment;

    PostLayoutTask(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.replyBar.setX(fragment.replyBar.getWidth());
    }
}
