/*
 * Full-width grid of tab titles shown under an anchor view in a PopupWindow. showAt records which
 * tab to underline, and a tap underlines the new tab, reports its position to the tab listener and
 * closes the window. Any dismissal then reaches the dismiss callback through
 * TabPopupDismissListener, so setTabListener and setDismissCallback must both be called before the
 * popup is used.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almezo.trails.R;

import java.util.List;

public class TabPopup implements AdapterView.OnItemClickListener {
  private Context context;
  private List<String> titles;
  private TabAdapter adapter;
  private GridView gridView;
  private LayoutInflater inflater;
  private PopupWindow popupWindow;
  /**
   * Index of the underlined title; showAt replaces it before display.
   */
  private int selectedIndex = 1;
  private OnTabSelectListener tabListener;
  private View anchorView;
  OnTabPopupDismissListener dismissCallback;

  public TabPopup(Context context) {
    this.context = context;
    init();
  }

  private void init() {
    adapter = new TabAdapter(context);
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = inflater.inflate(R.layout.popup_tab, null);
    gridView = (GridView) view.findViewById(R.id.tab_list);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  public void setTitles(List<String> titles) {
    // Stored as given, with no copy.
    this.titles = titles;
  }

  public void showAt(View v, int index) {
    selectedIndex = index;
    anchorView = v;
    popupWindow.showAsDropDown(v, 0, 0);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.update();
    // A new dismiss listener is attached on every show, and it replaces the previous one rather
    // than adding to it.
    popupWindow.setOnDismissListener(new TabPopupDismissListener(this));
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position comes from the grid, so it indexes titles directly; the redraw moves the
    // underline before the listener is told.
    selectedIndex = position;
    adapter.notifyDataSetChanged();
    tabListener.onTabSelected(selectedIndex);
    dismiss();
  }

  public void setDismissCallback(OnTabPopupDismissListener callback) {
    this.dismissCallback = callback;
  }

  public void setTabListener(OnTabSelectListener listener) {
    this.tabListener = listener;
  }

  private class TabAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public TabAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      // Zero rows until setTitles has supplied a list.
      return titles != null ? titles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      // onItemClick ignores the id and uses only the position.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TabViewHolder holder;
      if (convertView == null) {
        holder = new TabViewHolder();
        convertView = inflater.inflate(R.layout.popup_tab_item, parent, false);
        holder.titleView = (TextView) convertView.findViewById(R.id.tab_title);
        holder.lineView = convertView.findViewById(R.id.tab_line);
        convertView.setTag(holder);
      } else {
        holder = (TabViewHolder) convertView.getTag();
      }
      holder.titleView.setText(titles.get(position));
      // Only the selected title shows its line; all others hide it with GONE.
      if (selectedIndex == position) {
        holder.lineView.setVisibility(View.VISIBLE);
      } else {
        holder.lineView.setVisibility(View.GONE);
      }
      return convertView;
    }

    private class TabViewHolder {
      public TextView titleView;
      public View lineView;
    }
  }

  /**
   * Called each time the popup window is dismissed.
   */
  public interface OnTabPopupDismissListener {
    void onDismiss();
  }

  /**
   * Receives the tapped grid position, which indexes the list passed to setTitles.
   */
  public interface OnTabSelectListener {
    void onTabSelected(int index);
  }
}
