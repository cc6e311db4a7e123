/*
 * Shows a menu grid in a frameless dialog fragment, where each cell's icon and label come from a
 * shared list of SettingModule entries. A factory method puts that list and the item-click
 * listener straight into fields. initViews then binds them to the grid, and GridAdapter reads the
 * same list on every bind. Opening fades in the top area and slides the grid up; dismissWithAnim
 * reverses both and closes the dialog when the slide ends.
 */
package com.cyrevo.browser.framgent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.browser.R;
import com.cyrevo.browser.modle.SettingModule;
import com.cyrevo.lib.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class SettingDialogFragment extends DialogFragment implements
		View.OnClickListener {


	/**
	 * Area above the grid; tapping it closes the menu, and its alpha fades in on open and out on
	 * close.
	 */
	private View view_setting_top;
	private LinearLayout ll_bottom;
	/**
	 * Uses the caller's list as is; the adapter reads it directly, so later changes to it show on
	 * the next bind.
	 */
	public static SettingDialogFragment newInstance(List<SettingModule> list,
			AdapterView.OnItemClickListener onItemClickListener) {
		SettingDialogFragment f = new SettingDialogFragment();
		f.list = list;
		f.onItemClickListener = onItemClickListener;
		return f;
	}

	/**
	 * Builds the default ten-entry menu. The full-screen entry must stay at index 1, where
	 * reSetPreference looks for it; its label and icon follow the current full-screen preference.
	 */
	public static SettingDialogFragment newInstance(
			AdapterView.OnItemClickListener onItemClickListener) {
		SettingDialogFragment f = new SettingDialogFragment();
		List<SettingModule> list = new ArrayList<SettingModule>();
		list.add(new SettingModule(R.drawable.setting_new_tab, "新建标签"));
		if (PreferenceManager.getInstance().getFullScreenEnabled()) {
			list.add(new SettingModule(R.drawable.setting_zoom_out, "关闭全屏"));
		} else {
			list.add(new SettingModule(R.drawable.setting_zoom_in, "开启全屏"));
		}

		list.add(new SettingModule(R.drawable.setting_share, "分享页面"));
		list.add(new SettingModule(R.drawable.setting_history, "历史纪录"));
		list.add(new SettingModule(R.drawable.setting_in_search, "页内搜索"));
		list.add(new SettingModule(R.drawable.setting_link, "复制链接"));
		list.add(new SettingModule(R.drawable.setting_bookmark_list, "书签列表"));
		list.add(new SettingModule(R.drawable.setting_add_bookmark, "添加书签"));
		list.add(new SettingModule(R.drawable.setting_download, "下载目录"));
		list.add(new SettingModule(R.drawable.setting_icon, "设置"));
		f.list = list;
		f.onItemClickListener = onItemClickListener;
		return f;
	}

	private GridView gridView;
	/**
	 * Shared by the adapter and reSetPreference. It stays null after a system rebuild, because
	 * only the factories set it.
	 */
	private List<SettingModule> list;
	/**
	 * Given straight to the grid, so the positions it receives index into list.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the dialog is created for the frameless style and theme to take effect.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Rebuilt by the system, as after a rotation, the menu has no list or listener: it closes.
		if (list == null) {
			dismiss();
			return null;
		}

		View view = inflater.inflate(R.layout.fragment_setting_dialog,
				container, false);
		initViews(view);
		getDialog().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Back presses take the animated close path instead of the dialog's own handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				// Only the down event of the back key returns true; its up event and other keys
				// return false.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (getDialog().isShowing()) {
						dismissWithAnim(true);
					}
					result = true;
				}
				return result;
			}
		});

		return view;

	}


	/**
	 * Wires the views, attaches the adapter and listener, and runs both 200 ms entry animations so
	 * they finish together.
	 */
	private void initViews(View view) {
		view_setting_top = view.findViewById(R.id.view_setting_top);
		ll_bottom = view.findViewById(R.id.ll_bottom);
		gridView = view.findViewById(R.id.gv_list);
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);
		view_setting_top.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
		ObjectAnimator.ofFloat(view_setting_top, "alpha", 0f, 1f)
				.setDuration(200).start();
		Animation anim_bottom_in = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bottom_in);
		anim_bottom_in.setDuration(200);
		gridView.startAnimation(anim_bottom_in);
	}

	/**
	 * With showAnim, slides the grid down by its own height from its current Y and fades the top
	 * area out over 200 ms; dismiss runs only when the slide ends. Example: a grid at Y 1200 with
	 * height 600 moves to Y 1800. Without showAnim it closes at once.
	 */
	public void dismissWithAnim(boolean showAnim) {
		if (showAnim) {
			ObjectAnimator y_out = ObjectAnimator
					.ofFloat(gridView, "Y", gridView.getY(),
							gridView.getY() + gridView.getHeight())
					.setDuration(200);
			y_out.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					dismiss();
				}
			});
			y_out.start();
			ObjectAnimator
					.ofFloat(view_setting_top, "alpha", 1f, 0f)
					.setDuration(200).start();
		} else {
			dismiss();
		}

	}

	/**
	 * Updates the entry at index 1 in place to match the full-screen preference; does nothing when
	 * list is null or has fewer than three entries.
	 */
	public void reSetPreference() {
		if (list != null && list.size() > 2) {
			SettingModule sm = list.get(1);
			if (PreferenceManager.getInstance().getFullScreenEnabled()) {
				sm.setName("关闭全屏");
				sm.setIconId(R.drawable.setting_zoom_out);
			} else {
				sm.setName("开启全屏");
				sm.setIconId(R.drawable.setting_zoom_in);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_setting_top:
		case R.id.ll_bottom:
			dismissWithAnim(true);
			break;

		default:
			break;
		}
	}

	private GridAdapter adapter;

	public class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public SettingModule getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class MyViewHolder {
			ImageView imageView;
			TextView textView;

			MyViewHolder(View view) {
				imageView = view.findViewById(R.id.img);
				textView = view.findViewById(R.id.tv_name);
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell and the holder stored in its tag, creating and tagging a new
			// pair only when convertView is null.
			MyViewHolder viewHolder;
			if (convertView == null) {
				convertView = LinearLayout.inflate(getActivity(),
						R.layout.item_setting_dialog, null);
				viewHolder = new MyViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MyViewHolder) convertView.getTag();
			}
			SettingModule settingModule = list.get(position);
			viewHolder.imageView.setImageResource(settingModule.getIconId());
			viewHolder.textView.setText(settingModule.getName());
			return convertView;
		}

	}

}
