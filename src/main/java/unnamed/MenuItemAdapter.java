/*
 * Adapts a menu's items to a list view and leaves out the selected item. updateSelectedIndex finds
 * the selected item's position, getCount reports one fewer when it exists, and getItem shifts
 * positions at or past it up by one. allItems chooses between the refreshed full item list and the
 * menu's optional items. getView reuses or inflates a ListMenuItemView, shows its oxkL image on
 * type changes, and binds the item through ScreenCallback.onSelect.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
   public ActionItemState menu;
   public final LayoutInflater inflater;
   public final int itemLayoutId;
   /**
    * -1 means there is no selected item, and getCount and getItem then use the list unchanged.
    */
   public int selectedIndex = -1;
   public boolean forceIconVisible;
   public final boolean allItems;

   public MenuItemAdapter(ActionItemState menu, LayoutInflater inflater, boolean allItems, int itemLayoutId) {
      this.allItems = allItems;
      this.inflater = inflater;
      this.menu = menu;
      this.itemLayoutId = itemLayoutId;
      this.updateSelectedIndex();
   }

   /**
    * Finds the selected item's position in the refreshed full items list by identity, not by
    * equals.
    */
   public void updateSelectedIndex() {
      ActionItemState state = this.menu;
      ActionItem selected = state.selectedItem;
      if (selected != null) {
         state.refresh();
         ArrayList items = state.items;
         int size = items.size();

         for(int i = 0; i < size; ++i) {
            ActionItem item = (ActionItem)items.get(i);
            if (item == selected) {
               this.selectedIndex = i;
               return;
            }
         }
      }

      this.selectedIndex = -1;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public void notifyDataSetChanged() {
      // The index is recomputed first so that observers calling getCount afterwards see the new
      // selection.
      this.updateSelectedIndex();
      super.notifyDataSetChanged();
   }

   @Override
   public ActionItem getItem(int position) {
      ArrayList items;
      if (this.allItems) {
         ActionItemState state = this.menu;
         state.refresh();
         items = state.items;
      } else {
         items = this.menu.getOptionalItems();
      }

      // The selected item is skipped in the list
      int selected = this.selectedIndex;
      // With selected 2, positions 0 and 1 map to items 0 and 1, and position 2 maps to item 3.
      if (selected >= 0 && position >= selected) {
         ++position;
      }

      return (ActionItem)items.get(position);
   }

   @Override
   public int getCount() {
      ArrayList items;
      if (this.allItems) {
         ActionItemState state = this.menu;
         state.refresh();
         items = state.items;
      } else {
         items = this.menu.getOptionalItems();
      }

      int selected = this.selectedIndex;
      int size = items.size();
      return selected < 0 ? size : size - 1;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = this.inflater.inflate(this.itemLayoutId, parent, false);
      }

      int type = this.getItem(position).type;
      int previous = position - 1;
      int previousType = type;
      // The first row compares with itself, so it never counts as a type change.
      if (previous >= 0) {
         previousType = this.getItem(previous).type;
      }

      ListMenuItemView itemView = (ListMenuItemView)convertView;
      int highlight = 0;
      // The image becomes visible (0) only on a type change with highlighting on. It is hidden (8)
      // whenever HqTguR is set.
      if (this.menu.isHighlightChanges() && type != previousType) {
         highlight = 1;
      }

      ImageView imageView = itemView.oxkL;
      if (imageView != null) {
         byte visibility;
         if (itemView.HqTguR) {
            visibility = 8;
         } else if (highlight != 0) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         imageView.setVisibility(visibility);
      }

      // convertView must be both a ScreenCallback and a ListMenuItemView. The item is bound with 0
      // as the second argument.
      ScreenCallback callback = (ScreenCallback)convertView;
      if (this.forceIconVisible) {
         itemView.zPqTx = true;
         itemView.pBqzX = true;
      }

      callback.onSelect(this.getItem(position), 0);
      return convertView;
   }
}
