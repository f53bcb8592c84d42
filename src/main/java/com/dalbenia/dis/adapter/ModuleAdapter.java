/*
 * Lists modules, each row showing a bold module heading above a nested MyGridView of that module's
 * menus. getView reuses rows through a ViewHolder. On every bind it builds a fresh MenuGridAdapter
 * from the module's menus, passing along the same context, activity and MoveToMenu callback, so a
 * tap in any nested grid reaches one listener.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.interfaces.MoveToMenu;
import com.dalbenia.dis.model.ModuleModelClass;
import com.dalbenia.dis.utils.MyGridView;

import java.util.ArrayList;

public class ModuleAdapter extends BaseAdapter {

	ArrayList<ModuleModelClass> modules;
	public LayoutInflater inflater;
	private Context context;
	private Activity activity;
	private MoveToMenu moveToMenu;
	private Typeface fontMuseo;
    int nonStudentMenus;

	public ModuleAdapter(Context context, Activity activity, ArrayList<ModuleModelClass> modules, MoveToMenu moveToMenu) {
		this.context = context;
		this.activity = activity;
		this.modules = modules;
		this.moveToMenu = moveToMenu;
		this.nonStudentMenus = nonStudentMenus;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
	}

	@Override
	public int getCount() {
		// A null module list is treated as empty, so the list shows no rows instead of failing.
		if (modules == null) {
			return 0;
		}
		return modules.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_menu, null);
			holder.title = (TextView) convertView.findViewById(R.id.txv_heading);
			holder.mMenus = (MyGridView) convertView.findViewById(R.id.grd_menus);
			holder.mMainLL = (LinearLayout) convertView.findViewById(R.id.ll_main);

			// The bold style is applied once at inflation and stays with the recycled TextView.
			holder.title.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        ModuleModelClass mmc = modules.get(position);

		holder.title.setText(mmc.getModule());

		// A new adapter is created on each bind because a recycled row may now belong to another
		// module; each one loads its own typeface and preferences handle in its constructor.
		MenuGridAdapter menuGridAdapter = new MenuGridAdapter(context, activity, mmc.getMenus(), moveToMenu);
		holder.mMenus.setAdapter(menuGridAdapter);

		return convertView;
	}

	private class ViewHolder {
		TextView title;
		MyGridView mMenus;
		LinearLayout mMainLL;
	}

}
