/*
 * Lists the device's images, newest first, in a grid and hands back the path of the tapped one.
 * The photos list is the shared state: loadPhotos fills it once during initView, before the
 * adapter is attached. The adapter reads that list for the count and thumbnails, and the click
 * listener reads it by position for the result. Glide loads each thumbnail straight from the file
 * path.
 */
package cn.elvarel.photos;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图库选择: shows the device's images, newest first; a tap returns the chosen file path to the
 * caller under the "photo" extra (the app's callers ask for a "single" picture only).
 */
public class PhotosActivity extends BaseActivity {
    private GridView gvPhotos;
    private TextView tvEmpty;
    /**
     * Grid positions are indices into this list. loadPhotos appends to it without clearing first,
     * so it is filled only once, from initView.
     */
    private List<String> photos = new ArrayList<>();

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_photos);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText("图库选择");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED and no "photo" extra.
                onBackPressed();
            }
        });
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        // Must run before setAdapter so the first getCount already sees every path. The list is
        // not changed afterwards and notifyDataSetChanged is never called.
        loadPhotos();
        // tvEmpty shows whenever the adapter count is 0, for example when there are no images or
        // the query returned null.
        gvPhotos.setEmptyView(tvEmpty);
        gvPhotos.setAdapter(new PhotoAdapter());
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes photos directly because the adapter has no headers and
                // getItemId is just the position.
                returnPhoto(photos.get(position));
            }
        });
    }

    /**
     * 查询设备上的图片, 只留下文件还在的
     */
    private void loadPhotos() {
        // The projection holds only the DATA column, so getString(0) below reads the file path.
        // Sorting by DATE_MODIFIED DESC puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, so the grid falls back to its empty view.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // DATA can be null or point to a file that no longer exists. Both are skipped so a
                // tap never returns a missing path.
                if (path != null && new File(path).exists()) {
                    photos.add(path);
                }
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is always closed.
            cursor.close();
        }
    }

    /**
     * 返回选中的图片路径
     */
    private void returnPhoto(String path) {
        Intent data = new Intent();
        data.putExtra("photo", path);
        // The result must be set before finish() so the caller receives it with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused, and only a fresh one is inflated.
            if (view == null) {
                view = LayoutInflater.from(PhotosActivity.this).inflate(R.layout.photos_item, parent, false);
            }
            // Runs for every bind, reused view or not, so a recycled ImageView gets a new Glide
            // request for its current position.
            Glide.with(PhotosActivity.this).load(new File(photos.get(position))).into((ImageView) view.findViewById(R.id.ivPhoto));
            return view;
        }
    }
}
