/*
 * Lets the user pick local pictures from a grid, take a camera shot or, in single mode, crop one
 * picture. loadLocalPics fills localPics from MediaStore, and the grid puts a camera cell at
 * position 0, so grid position p shows localPics index p - 1. selectedPositions holds localPics
 * indices in the order they were chosen. selectedCount adds them to selectNum, the pictures chosen
 * before this screen opened, and is checked against the cap maxSelect. Preview results from
 * ShowSelectedPicActivity replace selectedPositions, and results leave as a "path" extra via
 * setResult.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.LocalPicInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.util.FileUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class SelectImageAcitivity extends ContentBaseActivity {

    /**
     * Intent extra key for the selection cap; when the extra is absent the cap is 9.
     */
    public static String MAX_SELECT_NUM = "max_select_num";
    public static int PICK_REQUEST_CODE = 111;
    private TextView dateLabel;
    private RelativeLayout dateLayout;
    private GridView gridView;
    private ContentResolver contentResolver;
    /**
     * Set when the camera is launched and read back in onActivityResult to return or crop the
     * shot.
     */
    private String cameraPath;

    private ImageGridAdapter imageAdapter;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private TextView doneButton;
    private ArrayList<LocalPicInfo> localPics = new ArrayList<LocalPicInfo>();
    /**
     * selectNum is how many pictures the caller already holds. selectedCount includes it, so the
     * title and the cap check count those too.
     */
    private int maxSelect, selectedCount = 0, selectNum;
    /**
     * Holds indices into localPics, not grid positions. deselectItem removes entries, and preview
     * results replace the whole list.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_CROP = 2;
    private boolean singleMode = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_pic);
        // Must come before setAdapter, because loadLocalPics is what creates imageAdapter; called
        // later, it would leave the grid with a null adapter.
        loadLocalPics();
        imageLoader = ImageLoader.getInstance();
        maxSelect = this.getIntent().getIntExtra(MAX_SELECT_NUM, 9);
        gridView = (GridView) findViewById(R.id.gridView_select_pic);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ItemClickListener());
        gridView.setOnScrollListener(new DateScrollListener(imageLoader, true, true));
        selectNum = this.getIntent().getIntExtra("selectNum", 0);
        // Example: selectNum 3 and a cap of 9 leave room for 6 more picks here.
        selectedCount += selectNum;
        // "type" == 1 turns on single mode: tapping a picture opens no preview but cropping, and a camera shot
        // goes to cropping instead of being returned.
        singleMode = getIntent().getIntExtra("type", 0) == 1;

        super.initLayout();
    }

    @Override
    protected void initViews() {
        initPickerActionBar();
        dateLabel = (TextView) findViewById(R.id.tv_date);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_1);
        super.initViews();
    }

    /**
     * Besides pausing image loads while the grid scrolls or flings, this updates a floating label
     * with how old the pictures in view are.
     */
    class DateScrollListener extends PauseOnScrollListener {
        public DateScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        public DateScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
            super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            try {
                // Since grid position p shows index p - 1, this reads the picture in the first
                // visible cell. At the top (position 0, the camera cell) it reads index 1 instead.
                // With fewer than two pictures that get throws, and the catch leaves the label
                // unchanged.
                Long date = localPics.get(firstVisibleItem == 0 ? 1 : firstVisibleItem - 1).getDate();
                Long now = Calendar.getInstance().getTimeInMillis();
                // Thresholds are in milliseconds: within 24 hours shows "today", within 7 days
                // "this week", within 30 days "this month", otherwise year-month. The 30-day
                // product needs 1000L because 2,592,000,000 exceeds int's 2,147,483,647; the 1-day
                // and 7-day products (86,400,000 and 604,800,000) fit in an int.
                if (now - date <= 1000 * 60 * 60 * 24) {
                    dateLabel.setText("今天");
                } else if (now - date <= 1000 * 60 * 60 * 24 * 7) {
                    dateLabel.setText("本周");
                } else if (now - date <= 1000L * 60 * 60 * 24 * 30) {
                    dateLabel.setText("本月");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    dateLabel.setText(sdf.format(new Date(date)));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            // The date label shows while the grid scrolls and hides again once the state returns
            // to idle.
            if (dateLayout.getVisibility() == View.INVISIBLE) {
                dateLayout.setVisibility(View.VISIBLE);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                dateLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Image loading stops while the screen is paused and resumes in onResume.
        ImageModule module = ServiceLocator.getService(ImageModule.class);
        module.stopLoading();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ImageModule module = ServiceLocator.getService(ImageModule.class);
        module.resumeLoading();
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The shot is written to a new file under the picture storage path, named by the
                // current time; cameraPath keeps that path for onActivityResult.
                cameraPath = FileUtils.getStoragePath(Constants.PICTURE_TYPE) + System.currentTimeMillis();
                iCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(iCamera, Constants.REQUEST_PICK_PICTURE);
            } else if (!singleMode) {
                // Opens the preview at the tapped picture's index, sending the whole current
                // selection and count.
                Intent intent = new Intent(SelectImageAcitivity.this, ShowSelectedPicActivity.class);
                intent.putIntegerArrayListExtra("localPicInfo", selectedPositions);
                intent.putExtra("position", position - 1);
                intent.putExtra("select_num", selectedCount);
                startActivityForResult(intent, REQUEST_PREVIEW);
            } else {
                // Single mode (avatar): a picked picture goes to cropping, like a camera shot.
                startCropActivity(localPics.get(position - 1).getPath());
            }
        }
    }

    /**
     * Fills localPics and builds the display options and the adapter the grid needs; it is called
     * from initLayout.
     */
    public void loadLocalPics() {
        Log.d("test", "load");
        contentResolver = getContentResolver();
        String[] columns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // DATE_ADDED holds seconds, so appending "000" to its text gives milliseconds,
                // e.g. 1500000000 becomes 1500000000000, which the date label compares with the
                // clock.
                localPics.add(new LocalPicInfo("file://" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)),
                        Long.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) + "000")));
            }
            cursor.close();
        }
        // Reverses whatever order the query returned, since no sort order was requested; grid
        // positions and stored indices follow this reversed list.
        Collections.reverse(localPics);
        // One placeholder drawable stands in while loading, for empty URIs and on failure; images
        // are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ajp)
                .showImageForEmptyUri(R.drawable.ajp)
                .showImageOnFail(R.drawable.ajp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        imageAdapter = new ImageGridAdapter();

    }

    /**
     * Maps each stored index back to its path, keeping selection order, and ends the screen with
     * them as the "path" list.
     */
    final void returnSelectedPaths() {
        Intent resultIntent = new Intent();
        ArrayList<String> localPicList = new ArrayList<String>();
        for (Integer i : selectedPositions) {
            localPicList.add(localPics.get(i).getPath());
        }
        resultIntent.putStringArrayListExtra("path", localPicList);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Opens CutActivity on the given URI; its result is forwarded unchanged in onActivityResult.
     */
    private void startCropActivity(String uri) {
        Intent intent = new Intent(this, CutActivity.class);
        intent.putExtra(Constants.URL_KEY, uri);
        startActivityForResult(intent, REQUEST_CROP);
    }


    class ImageGridAdapter extends BaseAdapter {
        final SelectImageAcitivity selectImageActivity = SelectImageAcitivity.this;

        @Override
        public int getCount() {
            // One cell more than there are pictures, for the camera cell.
            return localPics.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Clicks are handled by grid position, so no item objects or ids are supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position 0 is the camera entry, pictures start at position 1
            if (position == 0) {
                // The camera cell is inflated anew each time and never reuses convertView.
                convertView = View.inflate(SelectImageAcitivity.this, R.layout.view_use_camera, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_1);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.usecamera));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(Color.parseColor("#6B6868"));
                return convertView;
            }
            // A recycled camera cell has no checkbox, so it is replaced with a picture cell
            // instead of being reused.
            if (convertView == null || convertView.findViewById(R.id.checkbox_select_pic) == null) {
                convertView = View.inflate(SelectImageAcitivity.this, R.layout.view_local_pic, null);
            }
            convertView.findViewById(R.id.checkbox_select_pic).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_1);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_select_pic);
            // The frame and the checkbox both take their state from selectedPositions, so a
            // recycled cell shows this picture's state.
            if (selectedPositions.contains(position - 1)) {
                convertView.findViewById(R.id.frame_select_pic).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.frame_select_pic).setVisibility(View.INVISIBLE);
            }
            // The listener is attached before setChecked, so a change of checked state below
            // reaches the listener bound to this cell and position.
            checkBox.setOnCheckedChangeListener(new SelectImageCheckedListener(this, convertView, position));
            if (selectedPositions.contains(position-1)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            String uri = localPics.get(position - 1).getPath();
            imageLoader.displayImage(uri, imageView, displayOptions);
            imageView.invalidate();
            return convertView;
        }
    }


    public void preView(View view) {
        if (selectedPositions.size() == 0) {
            // Toast: "You haven't selected a single picture yet".
            Toast.makeText(this, "你还一张图片都没有选呢", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ShowSelectedPicActivity.class);
            intent.putExtra("preView", true);
            intent.putIntegerArrayListExtra("localPicInfo", selectedPositions);
            intent.putExtra("position", 0);
            // finishClick there reports allFinished only with a non-zero select_num.
            intent.putExtra("select_num", selectedCount);
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    private void initPickerActionBar() {
        getActionBarController().setCustomLayout(this, R.layout.actionbar_2);
        getActionBarController().setTitleText("选择图片");
        doneButton = (TextView) getActionBarController().findViewById(R.id.actionBarRightBtn);
        doneButton.setText("完成");
        updateTitleCount();
        doneButton.setOnClickListener(new SelectImageClickListener(this));
        getActionBarController().showBarVisible();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_PICK_PICTURE && resultCode == RESULT_OK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("path", cameraPath);
            resultIntent.putExtra("isCamera", true);
            if (singleMode) {
                startCropActivity("file://" + cameraPath);
            }else {
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            return;
        } else if (requestCode == REQUEST_PREVIEW && RESULT_OK == resultCode) {
            // allFinished asks for the selection to be returned now; preView, read from the
            // result, chooses between the two branches below.
            boolean finishSelected = data.getBooleanExtra("allFinished", false);
            boolean preView = data.getBooleanExtra("preView", false);
            ArrayList<String> localPicList = new ArrayList<String>();
            if (preView) {
                selectedPositions = data.getIntegerArrayListExtra("localPicInfo");
                // An empty list never finishes here; it falls through to resyncing, which leaves
                // nothing selected.
                if (finishSelected && selectedPositions.size() != 0) {
                    Intent resultIntent = new Intent();
                    for (Integer i : selectedPositions) {
                        localPicList.add(localPics.get(i).getPath());
                    }
                    resultIntent.putStringArrayListExtra("path", localPicList);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    // Clears every flag, then sets only the returned indices, so the LocalPicInfo
                    // flags match the new list.
                    for (LocalPicInfo info : localPics) {
                        info.setSelected(false);
                    }
                    for (Integer i : selectedPositions) {
                        localPics.get(i).setSelected(true);
                    }
                    // The count becomes the size of the returned list plus the pictures chosen
                    // before this screen opened.
                    this.selectedCount = selectedPositions.size() + selectNum;
                    imageAdapter.notifyDataSetChanged();
                    updateTitleCount();
                }
                return;
            } else {
                selectedPositions = data.getIntegerArrayListExtra("localPicInfo");
                for (LocalPicInfo info : localPics) {
                    info.setSelected(false);
                }
                for (Integer i : selectedPositions) {
                    localPics.get(i).setSelected(true);
                }
                // Builds the paths from the result's list, in its order.
                for (Integer i : data.getIntegerArrayListExtra("localPicInfo")) {
                    localPicList.add(localPics.get(i).getPath());
                }
            }
            // Reached only from the non-preView branch, since the preView branch returns above.
            if (finishSelected) {
                Intent resultIntent = new Intent();
                resultIntent.putStringArrayListExtra("path", localPicList);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                // Example: 4 paths with selectNum 2 make the count 6.
                this.selectedCount = localPicList.size() + selectNum;
                imageAdapter.notifyDataSetChanged();
                updateTitleCount();
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop result's Intent is passed on as it is.
            setResult(RESULT_OK, data);
            finish();
        }
        // Runs for preview, crop and unmatched results; the camera branch returns before reaching
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the picture ends up selected, whether newly or already; returns false and
     * shows a toast once selectedCount has reached maxSelect. Example: a cap of 9, selectNum 2 and
     * 7 picks give 9, so the next pick is refused.
     */
    boolean trySelectItem(View convertView, int position) {
        boolean result = false;
        if (!localPics.get(position - 1).isSelected()) {
            if (selectedCount < maxSelect) {
                localPics.get(position - 1).setSelected(true);
                selectedPositions.add(position - 1);
                selectedCount++;
                updateTitleCount();
                result = true;
            } else {
                showMaxSelectToast();
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Acts only on a selected picture: hides its frame, clears its flag, lowers the count and
     * removes its index from selectedPositions.
     */
    final void deselectItem(View convertView, int position) {
        if (localPics.get(position - 1).isSelected()) {
            convertView.findViewById(R.id.frame_select_pic).setVisibility(View.INVISIBLE);
            localPics.get(position - 1).setSelected(false);
            selectedCount--;
            int removeIndex = -1;
            // Finds the last index holding this picture. removeIndex is an int, so
            // remove(removeIndex) removes by list index, not by value.
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (position - 1 == selectedPositions.get(i)) {
                    removeIndex = i;
                }
            }
            if (removeIndex != -1) {
                selectedPositions.remove(removeIndex);
            }

            updateTitleCount();
        }
    }

    private void showMaxSelectToast() {
        // Toast: "Select at most N pictures", where N is the cap.
        Toast.makeText(SelectImageAcitivity.this, "最多选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateTitleCount() {
        // Shows the count over the cap, e.g. "(6/9)" after 2 earlier picks and 4 here, since
        // selectedCount includes selectNum.
        getActionBarController().setTitle("选择图片(" + selectedCount + "/" + maxSelect + ")");
    }
}
