/*
 * Shows a list of text items in a popup window anchored below a view. The constructor inflates the
 * popup layout and binds its ListView to an inner adapter that reads the items list directly, then
 * wraps the layout in a PopupWindow. addItem and setItemText change that shared list, and the
 * adapter draws whatever the list holds when the ListView asks for it. showAsDropDown delays the
 * display until the anchor's queued work has run, and it only shows the popup while the context is
 * alive. Focus and outside-touch are switched on after showing, and update() applies them to the
 * window already on screen.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;

import java.util.ArrayList;

public class ItemPopupMenu {
	private ListView listView;
	private PopupWindow popupWindow;
	private ItemAdapter adapter;
	private ArrayList<MenuItem> items;
	private Context context;

	public ItemPopupMenu(Context context){
		this(context, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public ItemPopupMenu(Context context, int width){
		this.context = context;
		items = new ArrayList<>();
	    // The ListView sits inside the inflated layout, and the popup shows that whole layout
	    // rather than the bare list.
	    View conventView  = LayoutInflater.from(context).inflate(R.layout.list_popup_window, null, false);
	    listView = (ListView) conventView.findViewById(R.id.item_list);
	    adapter = new ItemAdapter();
	    listView.setAdapter(adapter);
	    listView.setFocusableInTouchMode(true);
	    listView.setFocusable(true);

	    // The width is the caller's value, or WRAP_CONTENT when the one-argument constructor is
	    // used; the height always wraps the list.
	    popupWindow = new PopupWindow(conventView, width, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.menu_bottom_animation);
	    // A background drawable is set so the window can react to touches outside it, which
	    // showAsDropDown turns on after showing.
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void addItem(MenuItem item){
		items.add(item);
	}

	public void dismiss(){
		popupWindow.dismiss();
	}

	public void setItemText(int index, String text){
		if(items == null)
			return;
		// An index past the end is ignored: with three items, index 3 gives 2 < 3, so the method
		// returns without any change.
		if (items.size() - 1 < index) {
			return;
		}
		items.get(index).text = text;
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}
	public void showAsDropDown(final View anchor){
		// Posting runs the show step later on the anchor's message queue. The context check
		// therefore happens at that later moment, not at the time of the call.
		anchor.post(new Runnable() {
			@Override
			public void run() {
				if (ActivityStateUtils.isContextAlive(context)){
					if (ResourceUtils.isRtl()) {
						PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.NO_GRAVITY);
					} else {
                        popupWindow.showAsDropDown(anchor);
                    }
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
				}
			}
		});
	}
	public static class MenuItem{
		public String text;
		public MenuItem(String text){
			this.text = text;
		}
		public MenuItem(){}
	}
	private final class ItemAdapter extends BaseAdapter{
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
			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; the holder kept in the
			// view's tag saves the findViewById lookup when the row is reused.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_window, parent, false);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.label = (TextView) convertView.findViewById(R.id.item_label);
			}else
				holder = (ViewHolder) convertView.getTag();
			holder.label.setText(items.get(position).text);
			return convertView;
		}
		private final class ViewHolder{
			TextView label;
		}
	}
}
