/*
 * Lists inventory items with name, available quantity and unit in a RecyclerView, and filters them
 * by a case-insensitive name prefix. items is what the rows display; allItems is the source the
 * filter searches. publishResults replaces items and triggers a full redraw, so getItemCount and
 * onBindViewHolder follow the latest result.
 */
package app.list.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.InventoryDTO;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter implements Filterable
{
    /**
     * Both fields start as the same list passed to the constructor. Filtering later points items
     * at a new list, while allItems keeps the original.
     */
    public List<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean> items, allItems;
    public LayoutInflater inflater;

    public ProductsAdapter(Context context, List<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean> list)
    {
        this.items = list;
        // Because allItems is set here, the filter searches this constructor list directly and the
        // null check in performFiltering does not make a copy.
        this.allItems = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.row_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ProductViewHolder myHolder = (ProductViewHolder) holder;
        InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean bean = items.get(position);
        myHolder.nameText.setText(bean.getItemName());
        // The quantity is turned into text before display.
        myHolder.qtyText.setText(String.valueOf(bean.getAvailableQty()));
        myHolder.unitText.setText(bean.getMeasurementUnit());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean> tempList = new ArrayList<>();
                if(allItems == null)
                    allItems = new ArrayList<>(items);
                if(constraint != null && constraint.length() != 0){
                    // For example, "ri" lowercased matches "Rice 5kg" but not "Brinjal", because
                    // only name prefixes count.
                    constraint = constraint.toString().toLowerCase();
                    for(int x=0; x<allItems.size(); x++){
                        if(allItems.get(x).getItemName().toLowerCase().startsWith(constraint.toString()))
                            tempList.add(allItems.get(x));
                    }
                    results.count = tempList.size();
                    results.values = tempList;
                } else {
                    // A null or empty query restores the complete source list.
                    results.values = allItems;
                    results.count = allItems.size();
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results)
            {
                // The swap happens on the UI thread after background filtering. Rows are then
                // rebound against the new list.
                items = (ArrayList<InventoryDTO.CategoryDetailsResponsesBean.ItemMasterUnderCategoryListResponsesBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText, unitText, qtyText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tVName);
            unitText = itemView.findViewById(R.id.tVUnit);
            qtyText = itemView.findViewById(R.id.tVQty);
        }
    }
}
