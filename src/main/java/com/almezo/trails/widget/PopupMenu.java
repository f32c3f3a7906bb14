/*
 * Drop-down list of labels anchored under a view, shown in a PopupWindow whose ListView reads from
 * MenuAdapter. Labels and their int values live in two parallel lists filled by addItems or
 * addItem, and the index ties them together. Each row's MenuItemClickListener marks the row
 * selected, writes its label into the anchor view and closes the window, so showAt must come first
 * for the label to update.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almezo.trails.R;

import java.util.ArrayList;

public class PopupMenu {
  private Context context;
  private PopupWindow popupWindow;
  private LayoutInflater inflater;
  private ListView listView;
  private MenuAdapter adapter;
  /**
   * Row labels; entry i pairs with entry i of itemValues.
   */
  ArrayList<String> items;
  ArrayList<Integer> itemValues;
  /**
   * Row drawn in black text; every other row is gray. Starts at the first row.
   */
  private int selectedIndex = 0;
  private View anchorView;

  public PopupMenu(Context context) {
    this.context = context;
    init();
  }

  private void init() {
    items = new ArrayList<>();
    itemValues = new ArrayList<>();
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = inflater.inflate(R.layout.popup_menu, null);
    listView = (ListView) view.findViewById(R.id.pupup_listView);
    adapter = new MenuAdapter();
    listView.setAdapter(adapter);
    // Width comes from the popup_menu_width dimension; height wraps the list.
    popupWindow = new
            PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popup_menu_width), WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  public void addItems(int[] itemNameArray) {
    // For ids {a, b}, itemValues gets a, b and items gets their resolved strings, keeping both
    // lists the same length.
    for (int item : itemNameArray) {
      itemValues.add(item);
      items.add(context.getString(item));
    }
  }

  /**
   * Adds a label with no value: its value is 0, which no resource id takes, so both lists stay
   * aligned.
   */
  public void addItem(String item) {
    items.add(item);
    itemValues.add(0);
  }

  public void showAt(View v) {
    anchorView = v;
    // Opens below the anchor, shifted 10px right; the focusable and outside-touch flags set after
    // showing take effect through update().
    popupWindow.showAsDropDown(v, 10, 0);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.update();
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  /**
   * Redrawing the list recolors both the old and the new selected rows.
   */
  public void setSelected(int index) {
    selectedIndex = index;
    adapter.notifyDataSetChanged();
  }

  public void setLabelText(String text) {
    // Before showAt there is no anchor, so this does nothing; the anchor must be a TextView or the
    // cast throws.
    if (anchorView != null) {
      ((TextView) anchorView).setText(text);
    }
  }

  void handleSelection(int value) {
    switch (value) {
    }
  }

  final class MenuAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      MenuItemHolder holder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.popup_item, parent, false);
        holder = new MenuItemHolder();
        convertView.setTag(holder);
        holder.label = (TextView) convertView.findViewById(R.id.popup_item_text);
      } else {
        holder = (MenuItemHolder) convertView.getTag();
      }
      if (selectedIndex == position) {
        holder.label.setTextColor(context.getResources().getColor(R.color.black_text));
      } else {
        holder.label.setTextColor(context.getResources().getColor(R.color.gray_text));
      }
      holder.label.setText(items.get(position));
      // MenuItemClickListener reads this position back to find the tapped row.
      holder.label.setTag(position);
      holder.label.setOnClickListener(new MenuItemClickListener(this));
      return convertView;
    }

    private final class MenuItemHolder {
      TextView label;
    }

    /**
     * Lets the click listener reach the menu's lists and methods.
     */
    PopupMenu owner() {
      return PopupMenu.this;
    }
  }
}
