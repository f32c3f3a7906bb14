/*
 * Maps a footer index to a joint position by adding the current header and content counts, e.g. 2
 * + 5 + 0 = 7.
 */
package com.almezo.mvp.adapter;

class FooterPositionMapper implements ConcatAdapter.PositionMapper {
  final ConcatAdapter adapter;

  FooterPositionMapper(ConcatAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int mapPosition(int position) {
    return adapter.getHeaderCount() + adapter.getContentCount() + position;
  }
}
