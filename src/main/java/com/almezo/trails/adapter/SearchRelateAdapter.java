/*
 * Supplies the rows for a list of plain strings. setItems replaces the backing list and refreshes
 * the list, and getView inflates a row only when no recycled view is given, keeping that row's
 * TextView in a holder in its tag so later binds skip the lookup.
 */
package com.almezo.trails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.almezo.trails.R;

import java.util.List;

public class SearchRelateAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    private RelateFilter filter;
    private List<String> items;

    public class ViewHolder {
        public TextView text;
    }

    public SearchRelateAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filter = new RelateFilter();
    }

    public void setItems(List<String> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * Needs a list set by setItems and a position inside it, or the get call throws.
     */
    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list, as before the first setItems call, counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a fresh view is inflated and given a holder; a recycled convertView already carries
        // one in its tag.
        if (v == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view to it.
            v = this.inflater.inflate(R.layout.search_relate_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.text = (TextView) v.findViewById(R.id.relate_text);
            v.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        holder.text.setText(getItemText(position));

        return v;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    private class RelateFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }
}
