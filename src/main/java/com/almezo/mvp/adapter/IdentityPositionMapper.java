/*
 * Header indexes already equal joint positions, because headers start at position 0, so they are
 * returned unchanged.
 */
package com.almezo.mvp.adapter;

class IdentityPositionMapper implements ConcatAdapter.PositionMapper {
    final ConcatAdapter adapter;

    IdentityPositionMapper(ConcatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int mapPosition(int position) {
        return position;
    }
}
