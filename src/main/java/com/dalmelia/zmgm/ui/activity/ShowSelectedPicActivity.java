/*
 * Lets the user page through device images and tick the chosen ones, then returns the chosen
 * gallery positions to the caller. Normal mode loads every external image and edits
 * selectedPositions directly, up to nine. Preview mode loads only the already chosen images and
 * records ticks in checkedStates, one flag per preview page; finishWithResult applies these to
 * selectedPositions on exit. Both loaders reverse the query order, so a gallery position means the
 * same index in both lists. The pager recycles three PhotoViews, and toggleBars slides the top and
 * bottom bars out or back with paired animators.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.viewlib.photoview.PhotoView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.LocalPicInfo;
import com.dalmelia.zmgm.module.ImageModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看选取的单个的图片
 */
public class ShowSelectedPicActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
	ViewPager viewPager;
	TextView positionText;
	CheckBox checkBox;
	int position;
	/**
	 * Count of chosen pictures, starting from the "select_num" extra and kept in step with
	 * selectedPositions in normal mode. finishClick reads it to decide allFinished.
	 */
	private int selectNum;
	private int maxSelect = 9;
	/**
	 * Gallery positions into the full reversed image list, as passed in the "localPicInfo" extra.
	 * This same list object is edited and sent back.
	 */
	ArrayList<Integer> selectedPositions;
	private SelectedPicPagerAdapter picAdapter;
	private List<LocalPicInfo> picInfos = new ArrayList<LocalPicInfo>();
	private ImageModule module;

	private ContentResolver contentResolver;
	private View topBar, bottomBar;
	boolean preView;
	private int screenHeight;
	AnimatorSet barHideAnimator = new AnimatorSet();
	AnimatorSet barShowAnimator = new AnimatorSet();
	boolean barsShown = true;

	@Override
	protected void initLayout() {
		// 至少要把已选的图片加进去
		selectedPositions = getIntent().getIntegerArrayListExtra("localPicInfo");
		position = getIntent().getIntExtra("position", 0);
		selectNum = getIntent().getIntExtra("select_num", 0);
		preView = getIntent().getBooleanExtra("preView", false);
		if (preView) {
			loadSelectedPics(selectedPositions);
		} else {
			loadAllPics();
		}
		setContentView(R.layout.activity_showselectedpic);
		module = ServiceLocator.getService(ImageModule.class);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		barHideAnimator.addListener(new ShowSelectedPicHideListener(this));
		barShowAnimator.addListener(new ShowSelectedPicShowListener(this));
		super.initLayout();
	}

	@Override
	protected void initViews() {
		positionText = (TextView) findViewById(R.id.tv_show_pic_position);
		positionText.setText((position + 1) + "/" + picInfos.size());
		checkBox = (CheckBox) findViewById(R.id.cb_pic_is_selected);
		checkBox.setOnCheckedChangeListener(this);
		viewPager = (ViewPager) findViewById(R.id.vp_showPic);
		picAdapter = new SelectedPicPagerAdapter();
		viewPager.setAdapter(picAdapter);
		viewPager.setCurrentItem(position, false);
		viewPager.setOnPageChangeListener(this);
		// In preview mode the box starts checked for any position, because every preview page
		// starts ticked.
		if (selectedPositions.contains(position)) {
			checkBox.setChecked(true);
		}
		if (preView) {
			checkBox.setChecked(true);
		}
		topBar = findViewById(R.id.rl_1);
		bottomBar = findViewById(R.id.rl_2);
		super.initViews();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		positionText.setText((page + 1) + "/" + picInfos.size());
		if (preView) {
			// Preview pages index checkedStates, while normal pages look up the gallery position
			// in selectedPositions. Each setChecked here fires onCheckedChanged, which finds the
			// state already matching and does nothing.
			if (checkedStates.get(page)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		} else {
			if (selectedPositions.contains(page)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * In preview mode, unticked pages are dropped from selectedPositions by the same index. The
	 * loop walks backwards so removals do not shift indexes still to be checked: positions [3, 7,
	 * 9] with flags [true, false, true] become [3, 9].
	 */
	private void finishWithResult(boolean allFinished) {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);

		i.putExtra("allFinished", allFinished);
		i.putExtra("preView", preView);
		if (preView) {
			for (int n = selectedPositions.size() - 1; n >= 0; n--) {
				if (!checkedStates.get(n)) {
					selectedPositions.remove(n);
				}
			}
			i.putIntegerArrayListExtra("localPicInfo", selectedPositions);
		} else {
			i.putIntegerArrayListExtra("localPicInfo", selectedPositions);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
	}

	public void backClick(View sender) {
		finishWithResult(false);
	}

	/**
	 * allFinished is true only when at least one picture is chosen.
	 */
	public void finishClick(View sender) {
		if (selectNum == 0) {
			finishWithResult(false);
		} else {
			finishWithResult(true);
		}
	}

	public void toggleBars() {
		// Returns early while either animator is running.
		if (barHideAnimator.isRunning() || barShowAnimator.isRunning()) {
			return;
		}
		// New animators are added on each toggle. The top bar moves between its top position and
		// minus its own height, and the bottom bar shifts 90 pixels; both fade over 200 ms.
		if (barsShown) {
			barHideAnimator.playTogether(
					ObjectAnimator.ofFloat(topBar, "translationY", new float[] { topBar.getTop(),
							-topBar.getHeight() }),
					ObjectAnimator.ofFloat(topBar, "alpha", new float[] { 1.0f, 0.0f }),
					ObjectAnimator.ofFloat(bottomBar, "translationY", new float[] { 0.0f, 90.0f }),
					ObjectAnimator.ofFloat(bottomBar, "alpha", new float[] { 1.0f, 0.0f }));
			barHideAnimator.setDuration(200).start();

		} else {
			barShowAnimator.playTogether(
					ObjectAnimator.ofFloat(topBar, "translationY", new float[] { -topBar.getHeight(),
							topBar.getTop() }),
					ObjectAnimator.ofFloat(topBar, "alpha", new float[] { 0.0f, 1.0f }),
					ObjectAnimator.ofFloat(bottomBar, "translationY", new float[] { 90.0f, 0.0f }),
					ObjectAnimator.ofFloat(bottomBar, "alpha", new float[] { 0.0f, 1.0f }));
			barShowAnimator.setDuration(200).start();
		}
	}

	private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 预览模式下只同步当前页的勾选状态
		if (preView) {
			// A callback that matches the stored flag is ignored; otherwise the current page's
			// flag is overwritten.
			if (checkedStates.get(viewPager.getCurrentItem()) && isChecked) {
				return;
			} else if (!checkedStates.get(viewPager.getCurrentItem())
					&& !isChecked) {
				return;
			}
			checkedStates.set(viewPager.getCurrentItem(), isChecked);
			// Preview pages index checkedStates, not gallery positions; finishWithResult applies
			// them to selectedPositions.
			return;
		}
		// Nothing happens when the box already matches the selection, as when onPageSelected sets
		// it in code.
		if (selectedPositions.contains(viewPager.getCurrentItem()) && isChecked
				|| !selectedPositions.contains(viewPager.getCurrentItem())
				&& !isChecked) {

		} else {
			if (isChecked) {
				// At the cap of nine the box is flipped back. That nested callback arrives with
				// isChecked false for a position not in the list, so it lands in the empty branch
				// above.
				if (selectNum < maxSelect) {
					selectedPositions.add(viewPager.getCurrentItem());
					selectNum++;
				} else {
					buttonView.setChecked(!isChecked);
					Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// The loop keeps the last matching index, and selectNum only drops when a match is
				// found.
				int removeIndex = -1;
				for (int i = 0; i < selectedPositions.size(); i++) {
					if (selectedPositions.get(i).equals(
							viewPager.getCurrentItem())) {
						removeIndex = i;
					}
				}
				if (removeIndex != -1) {
					selectedPositions.remove(removeIndex);
					selectNum--;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		module.resumeLoading();
		super.onResume();
	}

	/**
	 * Only three PhotoView pages exist, and position p always uses view p % 3, so page 4 reuses
	 * the view of page 1. Each view is added to the pager once and never removed, so
	 * instantiateItem just loads the new image into the reused view.
	 */
	class SelectedPicPagerAdapter extends PagerAdapter {
		ArrayList<ImageView> pageViews = new ArrayList<ImageView>();

		public SelectedPicPagerAdapter() {
			super();
			for (int i = 0; i < 3; i++) {
				PhotoView imagePage = new PhotoView(
						ShowSelectedPicActivity.this);
				imagePage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				imagePage.setScaleType(ScaleType.CENTER_INSIDE);
				imagePage.setClickable(true);
				imagePage.setOnClickListener(new ShowSelectedPicClickListener(
						this, ShowSelectedPicActivity.this));
				pageViews.add(imagePage);
			}
		}

		@Override
		public int getCount() {
			return picInfos.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		Boolean[] pageCreated = { false, false, false };

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position <= 2) {
				if (!pageCreated[position]) {
					container.addView(pageViews.get(position));
					pageCreated[position] = true;
				}
			}
			if (!pageCreated[position % 3]) {
				container.addView(pageViews.get(position % 3));
				pageCreated[position % 3] = true;
			}
			module.displayImageFast(pageViews.get(position % 3),
					picInfos.get(position).getPath());
			return pageViews.get(position % 3);
		}
	}

	/**
	 * Reads the path and date-added of every external image. The date is in seconds, so "000" is
	 * appended before parsing to give milliseconds: "42" becomes 42000. The list is then reversed
	 * from the query's order.
	 */
	public void loadAllPics() {
		Log.d("test", "load");
		contentResolver = getContentResolver();// 获得ContentResolver对象
		// 准备工作，查询哪些字段
		String[] projection = new String[] { ImageColumns._ID, ImageColumns.DATA,
				ImageColumns.DATE_ADDED };
		// 执行查询
		Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				picInfos.add(new LocalPicInfo("file://"
						+ cursor.getString(cursor.getColumnIndex(ImageColumns.DATA)),
						Long.valueOf(cursor.getString(cursor.getColumnIndex(ImageColumns.DATE_ADDED)) + "000")));
			}
			cursor.close();
		}
		Collections.reverse(picInfos);
	}

	/**
	 * Runs the same query and reversal as loadAllPics so the passed positions index the same list.
	 * It then keeps only those entries, marked selected, in the given order. A position past the
	 * end of the list throws IndexOutOfBoundsException.
	 */
	public void loadSelectedPics(ArrayList<Integer> selectedIds) {
		List<LocalPicInfo> infos = new ArrayList<LocalPicInfo>();
		contentResolver = getContentResolver();// 获得ContentResolver对象
		// 准备工作，查询哪些字段
		String[] projection = new String[] { ImageColumns._ID, ImageColumns.DATA,
				ImageColumns.DATE_ADDED };
		// 执行查询
		Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				infos.add(new LocalPicInfo("file://" + cursor.getString(cursor.getColumnIndex(ImageColumns.DATA)),
						Long.valueOf(cursor.getString(cursor.getColumnIndex(ImageColumns.DATE_ADDED)) + "000")));
			}
			cursor.close();
		}
		Collections.reverse(infos);
		for (int id : selectedIds) {
			infos.get(id).setSelected(true);
			picInfos.add(infos.get(id));
		}
		// One true flag per kept picture, so index i of checkedStates matches preview page i and
		// index i of selectedPositions.
		for (int id : selectedIds) {
			checkedStates.add(true);
		}
	}

}
