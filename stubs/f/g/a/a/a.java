// Stand-in for the EasyPhotos library fork (obfuscated f.g.a = com.huantansheng.easyphotos, not served by any registry): picker
// builder; m(...) shows a full-screen dialog over the activity with the device's images in a grid to tick, up to the count limit.
package f.g.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class a {

    private final Activity activity;
    private final f.g.a.m.a engine;
    private int count = 1;
    private boolean original;

    public a(Activity activity, f.g.a.m.a engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /** FileProvider authority for camera shots; the picker offers no camera, so it is not used. */
    public a g(String fileProviderAuthority) {
        return this;
    }

    /** Original-picture option: whether it is ticked is handed back with the result. */
    public a h(boolean isChecked, boolean usable, String unusableHint) {
        original = isChecked && usable;
        return this;
    }

    /** Most photos that may be chosen. */
    public a f(int count) {
        this.count = count;
        return this;
    }

    /** Limits for videos and photos; only images are listed, so the photo limit applies. */
    public a b(boolean singleType, int videoCount, int photoCount) {
        count = photoCount;
        return this;
    }

    /** An extra menu switch; the plain grid has no menus. */
    public a i(boolean enable) {
        return this;
    }

    /** Lists the images, lets the user tick them and hands the choice to the callback. isPad gives a wider grid; tab changes nothing. */
    public void m(final f.g.a.l.b callback, final boolean isPad, int tab) {
        AlbumModel.getInstance().query(activity, () -> {
            final ArrayList<Photo> all = new ArrayList<>();
            for (AlbumItem item : AlbumModel.getInstance().getAlbumItems()) {
                all.addAll(item.photos);
            }
            Collections.sort(all, (x, y) -> Long.compare(y.time, x.time));
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    show(all, callback, isPad ? 6 : 4);
                }
            });
        });
    }

    private void show(final ArrayList<Photo> all, final f.g.a.l.b callback, final int columns) {
        final ArrayList<Photo> chosen = new ArrayList<>();
        // The library itself opens its own picker screen, while this stub shows a full-screen
        // Dialog over the calling activity, so the result or the cancel goes to the callback
        // straight from this dialog's buttons.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(v -> dialog.cancel());
        TextView title = new TextView(activity);
        title.setText(all.isEmpty() ? "没有图片" : "选择图片");
        title.setGravity(Gravity.CENTER);
        final Button done = new Button(activity);
        done.setText("完成(0/" + count + ")");
        done.setEnabled(false);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        page.addView(bar);

        final int size = activity.getResources().getDisplayMetrics().widthPixels / columns;
        final GridView grid = new GridView(activity);
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(activity);
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    CheckBox box = new CheckBox(activity);
                    box.setClickable(false);
                    box.setFocusable(false);
                    cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                Photo photo = all.get(position);
                engine.a(activity, Uri.fromFile(new File(photo.path)), (ImageView) cell.getChildAt(0));
                ((CheckBox) cell.getChildAt(1)).setChecked(chosen.contains(photo));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Photo photo = all.get(position);
            if (chosen.contains(photo)) {
                chosen.remove(photo);
            } else if (chosen.size() < count) {
                chosen.add(photo);
            } else {
                Toast.makeText(activity, "最多只能选择" + count + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            ((CheckBox) ((FrameLayout) view).getChildAt(1)).setChecked(chosen.contains(photo));
            done.setText("完成(" + chosen.size() + "/" + count + ")");
            done.setEnabled(!chosen.isEmpty());
        });
        page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        done.setOnClickListener(v -> {
            f.g.a.n.a.photos.clear();
            f.g.a.n.a.photos.addAll(chosen);
            dialog.dismiss();
            callback.b(new ArrayList<>(chosen), original);
        });
        dialog.setOnCancelListener(d -> callback.a());
        dialog.setContentView(page);
        dialog.show();
    }
}
