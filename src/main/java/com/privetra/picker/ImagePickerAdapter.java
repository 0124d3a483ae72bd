/*
 * Grid adapter for picking images from one media folder at a time, keeping selections per folder
 * name so switching to another folder and back restores them. loadItems saves the current folder's
 * selected ImageItems into selectionsByKey through putSelection, rebuilds items from the new
 * folder's MediaItems, and re-marks positions whose URI matches a saved selection.
 * onBindViewHolder loads thumbnails through ImageLoader with a shared scaled placeholder and tints
 * the selected cells. onSelectionChanged counts selections across all folders to drive the picker
 * activity's title, menu and submit.
 */
package com.privetra.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.support.Action2;
import com.privetra.support.FileUtil;
import com.privetra.support.GridSizing;
import com.privetra.support.ImageItem;
import com.privetra.support.ImageLoader;
import com.privetra.support.ImagePickerViewHolder;
import com.privetra.support.ImageRequestBuilder;
import com.privetra.support.ImageUtils;
import com.privetra.support.ListUtils;
import com.privetra.support.Marker5;
import com.privetra.support.MediaFolder;
import com.privetra.support.MediaItem;
import com.privetra.support.RequestBuilder;
import com.privetra.support.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class ImagePickerAdapter extends DragSelectRecyclerViewAdapter {

    public final Context context2;
    public final Action2 itemListener;
    @Nullable
    public final Marker5 pickerListener;
    public final BitmapDrawable placeholderDrawable;
    /**
     * selectionsByKey maps a folder name to that folder's saved selected items, with folders in
     * the order first stored.
     */
    public final LinkedHashMap<String, ArrayList<ImageItem>> selectionsByKey = new LinkedHashMap<>();
    public ArrayList items = new ArrayList<>();
    public boolean showTitle;
    public boolean showSubtitle;
    public String currentKey;

    public ImagePickerAdapter(Context context, Action2 itemListener, @Nullable Marker5 pickerListener, int maxSelectCount, boolean replaceOldest) {
        super(context, maxSelectCount, replaceOldest);
        this.context2 = context;
        this.itemListener = itemListener;
        this.pickerListener = pickerListener;

        // The placeholder is scaled once to a square one column wide, shared by every cell: a
        // column of 270 px and a 90×90 bitmap give a scale of 3 on each axis.
        final int itemSize = GridSizing.getColumnWidth(context2);
        final Bitmap origBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.bg_no_image);
        final float scaleX = (float) itemSize / (float) origBitmap.getWidth();
        final float scaleY = (float) itemSize / (float) origBitmap.getHeight();
        final Bitmap scaled = ImageUtils.scaleBitmap(origBitmap, scaleX, scaleY);
        this.placeholderDrawable = new BitmapDrawable(context2.getResources(), scaled);
        ImageUtils.recycleAll(origBitmap);
    }

    public final void loadItems(MediaFolder mediaFolder) {
        // A null folder, a null name or an empty item list leaves the adapter unchanged.
        if (mediaFolder == null) return;
        if (mediaFolder.name == null) return;
        ArrayList<MediaItem> mediaItems = mediaFolder.items;
        if (ListUtils.isEmptyCollection(mediaItems)) return;

        // The same folder name with the same item count is treated as already loaded.
        if (mediaFolder.name.equals(currentKey) && mediaItems.size() == items.size()) {
            return;
        }

        String oldKey = currentKey;
        Integer[] oldPos = getSelectedItems();
        ArrayList oldItems = items;
        LinkedHashMap<String, ArrayList<ImageItem>> keySelections = selectionsByKey;
        // The outgoing folder's selection is saved before the position list is cleared; on the
        // first load currentKey is null, so the entry is stored under a null key.
        putSelection(oldKey, oldPos, oldItems, keySelections);
        selectedPositions.clear();

        String key = mediaFolder.name;
        boolean hasKey = keySelections.containsKey(key);
        ArrayList<ImageItem> currentList = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            final String path = mediaItem.path;
            // Entries with an empty path are skipped, so positions count only the kept items,
            // which is why currentList.size() serves as the position below.
            if (TextUtils.isEmpty(path)) continue;
            final String uri = Uri.fromFile(new File(path)).toString();
            String subTitle = null;
            if (showTitle) {
                long size = mediaItem.size;
                // The size text is built only when showTitle is set and the size is at least 1
                // byte.
                if (size >= 1) subTitle = FileUtil.formatSize(size);
            }
            String title = mediaItem.displayName;
            ImageItem extractedImage = new ImageItem(uri, subTitle, title);
            ArrayList<ImageItem> oldSelected;
            if (hasKey) {
                oldSelected = keySelections.get(key);
                if (oldSelected != null) {
                    for (ImageItem selectedItem : oldSelected) {
                        // Matching is by file URI string, so a saved selection follows its image
                        // even if its position in the folder changed.
                        if (uri.equals(selectedItem.uri)) {
                            // The item's current position is re-added. super.addToSelection sends
                            // no per-item notify; notifyDataSetChanged below refreshes everything.
                            super.addToSelection(currentList.size());
                            break;
                        }
                    }
                }
            }
            currentList.add(extractedImage);
        }
        items = currentList;
        currentKey = mediaFolder.name;
        // A full refresh is needed because the positions re-added above sent no row notifications.
        notifyDataSetChanged();
    }

    @Override
    public final boolean addToSelection(int original) {
        return super.addToSelection(original);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false);
        return new ImagePickerViewHolder(view, itemListener);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ImagePickerViewHolder holder = (ImagePickerViewHolder) viewHolder;
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(((ImagePickerViewHolder) viewHolder));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id comes from the ImageItem's hashCode.
        return ((ImageItem) items.get(position)).hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImagePickerViewHolder holder = (ImagePickerViewHolder) viewHolder;
        // This override does not call super, so it sets the tag itself for DragSelectRecyclerView.
        holder.itemView.setTag(holder);
        final ImageItem imageItem = (ImageItem) items.get(position);
        final BitmapDrawable placeholderDrawable = this.placeholderDrawable;
        final ImageView imageView = holder.thumbnailView;
        if (imageItem == null) {
            imageView.setImageDrawable(placeholderDrawable);
        } else {
            int size = GridSizing.getColumnWidth(holder.thumbnailView.getContext());
            // The request throws if a placeholder resource is already set, then center-crops to a
            // square of one column width in RGB_565.
            RequestBuilder request = ImageLoader.get(context2).load(imageItem.uri);
            if (request.placeholderResId != 0) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.placeholderDrawable = placeholderDrawable;
            ImageRequestBuilder requestData = request.data;
            requestData.centerCrop = true;
            requestData.centerCropGravity = Gravity.CENTER;
            request.setConfig(Bitmap.Config.RGB_565);
            requestData.resize(size, size);
            request.into(imageView, new NoSubscriberEvent(this, imageItem, 14));
        }
        // Selection is checked by adapter position.
        final boolean isSelected = selectedPositions.contains(position);
        ImageView selectedMark = holder.selectedMarkView;
        if (isSelected) {
            // The tint is set on the view, so it multiplies whatever drawable it shows,
            // placeholder or loaded image, without touching the shared drawables.
            imageView.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            selectedMark.setVisibility(View.VISIBLE);
        } else {
            imageView.clearColorFilter();
            selectedMark.setVisibility(View.GONE);
        }

        String title = imageItem.title;
        // The item's title goes into subtitleView, gated by showTitle, while its subtitle goes
        // into titleView, gated by showSubtitle.
        if (TextUtils.isEmpty(title) || !showTitle) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(title);
        }
        String subtitle = imageItem.subtitle;
        if (TextUtils.isEmpty(subtitle) || !showSubtitle) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(subtitle);
        }
    }

    @Override
    public final void onSelectionChanged() {
        if (pickerListener != null) {
            // extra counts saved items from other folders, whose key differs from currentKey.
            // Example: 2 saved in folder A while 3 are selected in folder B gives 2 + 3 = 5.
            int extra = 0;
            for (ImageItem item : (ArrayList<ImageItem>) flattenValues(selectionsByKey)) {
                if (currentKey == null || !currentKey.equals(item.key)) {
                    extra++;
                }
            }
            Integer[] selection = getSelectedItems();
            if (items != null && !items.isEmpty()) {
                for (Integer s : selection) {
                    // Out-of-range positions raise a banner but still count toward the total.
                    if (s >= items.size() || s < 0) {
                        String message = "Image lost, index:" + s;
                        Toaster.showBanner(context2, message);
                    }
                }
            }
            int newSelection = selection.length + extra;
            ImagesPickerActivity pickerActivity = ((ImagesPickerActivity) pickerListener);
            // In multi-select mode any selection submits at once and the title is not updated.
            if (pickerActivity.isMultiSelectMode() && newSelection > 0) {
                pickerActivity.submitSelection();
                return;
            }

            // Otherwise the menu item shows only when something is selected, and the title shows
            // the count or the built title.
            pickerActivity.showMenuItem = newSelection > 0;
            pickerActivity.invalidateOptionsMenu();
            final String selectionStr = newSelection > 0 ? String.valueOf(newSelection) : pickerActivity.buildTitle();
            pickerActivity.logAction(selectionStr, false);
            pickerActivity.setToolbarTitle(selectionStr);
        }
    }

    /**
     * An entry for key is stored in every case, and it is empty when there is nothing valid to
     * save. Each kept item is stamped with its position and folder key; selections [0, 5] over 3
     * items keep only item 0.
     */
    public static void putSelection(String key, Integer[] selections, ArrayList totalList, LinkedHashMap<String, ArrayList<ImageItem>> keySelections) {
        ArrayList<ImageItem> selectedItems = new ArrayList<>();
        if (selections == null || selections.length < 1 || totalList == null || totalList.size() < 1) {
            keySelections.put(key, selectedItems);
            return;
        }
        for (Integer s : selections) {
            if (s < 0 || s > totalList.size() - 1) {
                continue;
            }
            ImageItem item = (ImageItem) totalList.get(s);
            item.index = s;
            item.key = key;
            selectedItems.add(item);
        }
        keySelections.put(key, selectedItems);
    }

    /**
     * Values are concatenated in the map's folder order.
     */
    public static ArrayList flattenValues(LinkedHashMap<String, ArrayList<ImageItem>> linkedHashMap) {
        ArrayList result = new ArrayList();
        for (ArrayList<ImageItem> values : linkedHashMap.values()) {
            result.addAll(values);
        }
        return result;
    }

}
