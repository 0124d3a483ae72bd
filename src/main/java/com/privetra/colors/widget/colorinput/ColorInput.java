/*
 * A RelativeLayout that inflates a color picker and a search view and lets the user pick a color
 * either from a loaded image or from a palette. `loadImage` sizes the picker, loads the bitmap and
 * hands the picker to `ColorsAppUtil` together with `paletteListener`, so picks come back as
 * search queries. `setCallback` must run before `loadImage` or `onCloseColorPicker`, because both
 * dereference `callback`. The hosting context must be an activity, since it is cast to one.
 */
package com.privetra.colors.widget.colorinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.privetra.colorpicker.ColorPickerView;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.support.ImageUtils;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.DisplayUtils;
import com.privetra.support.SearchQueryListener;
import com.privetra.support.SettingsStore2;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TaskRunner;
import com.privetra.rx.AsyncRunner;

public class ColorInput extends RelativeLayout {

    public SettingsStore2 callback;
    /**
     * Built with this layout as owner; the listener's casts depend on that.
     */
    public final ColorInput$PaletteListener paletteListener = new ColorInput$PaletteListener(this);
    public ColorPickerView colorPicker;
    public SearchView searchView;

    /**
     * Trims surrounding whitespace, so a query of "  #FF0000 " is returned as "#FF0000".
     */
    public String getQuery(){
        return searchView.getQuery().toString().trim();
    }

    public ColorInput(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_color_input, this, true);

        colorPicker=  findViewById(R.id.sourcePicker);

        searchView=findViewById(R.id.searchView);
        // Both listeners receive this layout so that close and query-text events can reach it.
        searchView.setOnCloseListener(new CallbackDispatcher(20, this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, context));

    }

    public void setCallback(SettingsStore2 callback){
        this.callback=callback;
        // The initial hint is the callback's token; the same hint is restored when the picker is
        // closed.
        searchView.setQueryHint(callback.getToken());
    }

    public final void loadImage(Uri colorUri){

        AppCompatActivity context=(AppCompatActivity)getContext();
        // A null Uri means palette mode. The callback is enabled only in that mode, and this is
        // set even when the picker view is missing.
        boolean resetColors = colorUri ==null;
        callback.setEnabled(resetColors);

        if(colorPicker==null){
            return;
        }
        // Later picks show the callback only in palette mode.
        paletteListener.selected=resetColors;
        // The picker side is two thirds of the shorter screen side, for example 720 on a 1080x1920
        // screen. It is used both for the layout and as the bitmap load target.
        int colorPickerSize = Math.min(DisplayUtils.screenHeight, DisplayUtils.screenWidth)*2/3;

        // For a valid image this square size is replaced below by the aspect-fitted size.
        ViewGroup.LayoutParams lp = colorPicker.getLayoutParams();
        lp.height = colorPickerSize;
        lp.width = colorPickerSize;

        Bitmap palette=null;
        // Any load exception leaves `palette` null, so the invalid-image branch runs instead.
        try{
            palette=BitmapUtils.loadScaledBitmap(context, colorPickerSize,colorUri,1);
        }catch(Exception e){

        }
        findViewById(R.id.searchResultsProgressBar).setVisibility(View.VISIBLE);
        colorPicker.setVisibility(VISIBLE);
        searchView.setQueryHint(context.getString(R.string.search_image_hint));

        // Clears the query without submitting it.
        searchView.setQuery("", false);

        if(ImageUtils.isValid(palette)) {

            // fit the picker into a square of the given size, keeping the image's aspect ratio
            float aspectRatioOfSource = (float)palette.getWidth()/palette.getHeight();
            int maximumWidth = DisplayUtils.getDimensionPixelSize(R.dimen.color_input_picker_max);
            int width = maximumWidth;
            int height=maximumWidth;

            float aspectRatioOfDestination = (float) width / height;


            // The box is square (ratio 1), so the result fills the longer side. With a maximum of
            // 600 and a 1200x800 source (ratio 1.5), the height becomes 600/1.5 = 400, giving
            // 600x400. An 800x1200 source gives a width of 400, giving 400x600.
            if (aspectRatioOfDestination > aspectRatioOfSource) {
                width = (int) (height* aspectRatioOfSource);
            } else {
                height = (int) (width / aspectRatioOfSource);
            }

            // `requestLayout` is needed because only the params object is changed.
            final ViewGroup.LayoutParams layoutParams = colorPicker.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            colorPicker.requestLayout();

            ColorsAppUtil.setupColorPicker(context, paletteListener, palette, colorPicker);


            // Both branches post their follow-up work to the main thread after 500 ms.
            AsyncRunner.runOnMainDelayed(new TaskDispatcher(22, this), 500L);
        }else{
            AsyncRunner.runOnMainDelayed(new TaskRunner(9, this, context), 500L);
        }

    }

    /**
     * Takes a View so it can serve as a click handler; it hides that view along with the picker.
     */
    public void onCloseColorPicker(View view){

        view.setVisibility(GONE);
        colorPicker.setVisibility(GONE);
        searchView.setQueryHint(callback.getToken());
    }

    /**
     * Enters palette mode by passing no image Uri.
     */
    public void onPalette(View view){
        loadImage(null);
    }

    public void onPickImage(View view){
        // The context must be an Activity here, or the cast throws.
        ColorsAppUtil.requestStoragePermission((Activity) getContext(), 2000);
    }
}
