/*
 * Builds a save or share preview of an image and its colors. onCreate loads the bitmap from the
 * intent's uri off the main thread. setupPreview pairs each color tag from the intent with a
 * percentage, or asks PaletteHelper for colors when there are none, and fillColorViews renders
 * that one list into several preview layouts. selectType shows one layout and records its
 * ExportType, and onRatioClicked reshapes RatioCard. onSave and the share icon pass container and
 * ratioCard to ColorsAppUtil.saveViewImage once PayUtil allows it, after trackExport logs the
 * action.
 */
package com.privetra.colors.export;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ActionDispatcher;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapUtils2;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.DispatchClickListener;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.ExportCallback;
import com.privetra.support.ExportColorsCallback;
import com.privetra.support.NoOpImageAction;
import com.privetra.support.GradientRelativeLayout;
import com.privetra.support.ImageLoader;
import com.privetra.support.ImageRequest;
import com.privetra.support.ImageUtils;
import com.privetra.support.LayoutSpacingListener;
import com.privetra.support.ListUtils;
import com.privetra.support.LoadBitmapCallback;
import com.privetra.support.LoadUriTask;
import com.privetra.support.PaletteHelper;
import com.privetra.support.Preconditions;
import com.privetra.support.RequestBuilder;
import com.privetra.support.ImageRequestBuilder;
import com.privetra.support.StringUtil;
import com.privetra.support.TaskRunner;
import com.privetra.support.TextBadgeView;
import com.privetra.support.TintUtils;
import com.privetra.picasso.BitmapHunter;
import com.privetra.picasso.Picasso;
import com.privetra.rx.AsyncRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends UpDownOptionActivity {

    public static final int NONE = 0;
    /**
     * This card's height follows the selected ratio, and it is handed with container to
     * saveViewImage on save or share.
     */
    public RatioCard ratioCard;
    public ViewGroup container;
    /**
     * Holds the text of the last clicked ratio button, for example "16:9". It stays null until
     * onRatioClicked runs, and StringBuilder then appends the word "null" in trackExport.
     */
    public String ratioText;
    /**
     * Holds the current ExportType code. Only selectType changes it, and only when its view id
     * matches a row of typeButtonIds.
     */
    public int exportType = ExportType.CIRCLE;
    /**
     * Each row pairs a preview canvas view id with its ExportType code, so canvasDot maps to
     * CIRCLE and canvasCircle to DOT.
     */
    public final int[][] typeButtonIds = {
            {R.id.canvasCircle, ExportType.DOT},
            {R.id.rightLeft, ExportType.R_DOWN},
            {R.id.leftRight, ExportType.R_LEFT},
            {R.id.leftDown, ExportType.R_RIGHT},
            {R.id.canvasDot, ExportType.CIRCLE},
    };

    /**
     * Launches the export screen. The uri becomes the intent data loaded in onCreate, tags become
     * the "data" list read by setupPreview, and size becomes the width that loadBitmap resizes to.
     */
    public static void start(Activity activity, Uri uri, ArrayList<Integer> tags, int size) {
        Intent intent = new Intent(activity, ExportActivity.class);
        intent.setData(uri);
        intent.putIntegerArrayListExtra("data", tags);
        intent.putExtra("size", size);
        activity.startActivity(intent);
    }

    @Override
    public final boolean onNavigationClick(View v) {
        finish();
        return false;
    }

    @Override
    public final boolean onRightIconClick(View v) {
        // The share attempt is logged before the feature check, so it is counted even when PayUtil
        // refuses.
        trackExport("Share");
        // Export runs only when PayUtil.tryUseFeature allows it. ExportCallback gets 1 here and 0
        // from onSave, and the saveViewImage call is otherwise the same.
        if (PayUtil.tryUseFeature(321)) {
            ColorsAppUtil.saveViewImage(this, container, ratioCard, new ExportCallback(this, 1));
        }
        return false;
    }

    @Override
    public final int getMenuIconRes() {
        return R.drawable.ic_share;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        setTitle(R.string.exportDraft);
        Intent intent = getIntent();
        Uri data = intent.getData();
        ratioCard = findViewById(R.id.ratioCard);
        container = findViewById(R.id.background);
        // One TaskRunner, tied to a GradientRelativeLayout attached to the background container,
        // is shared by whichever load callback runs.
        final TaskRunner taskRunner = new TaskRunner(4, this, GradientRelativeLayout.attach(container));

        // A uri whose text starts with "http" is loaded with LoadUriTask mode 1, and onCreate then
        // returns early. For such a uri, the edit hint click handler and the custom brand text are
        // never set up.
        boolean online = data != null && data.toString().startsWith("http");
        if (online) {
            AsyncRunner.executeAsync(new LoadUriTask(this, data, 1), new LoadBitmapCallback(this, taskRunner, 1), null);
        }
        if (online) {
            return;
        }

        // A local uri loads with mode 0 and also passes a CallbackDispatcher to the async runner.
        AsyncRunner.executeAsync(new LoadUriTask(this, data, 0), new LoadBitmapCallback(this, taskRunner, 0), new CallbackDispatcher(6, this));

        String editHint = getString(R.string.modifyInHint);
        TextView tipsView = findViewById(R.id.modifyInHint);
        // ActionDispatcher gets the hint text and its TextView. The editBackground click listener
        // and the saved custom brand below both act through it.
        ActionDispatcher actionDispatcher = new ActionDispatcher(3, this, editHint, tipsView);
        View view1 = findViewById(R.id.editBackground);

        DispatchClickListener button = new DispatchClickListener(0, this, tipsView, actionDispatcher);

        view1.setOnClickListener(button);

        // When the paywall should show, the stored custom brand text is not applied.
        if (ProductManager.shouldShowPaywall()) {
            return;
        }

        ColorPrefs prefs = ColorPrefs.getInstance(this);
        // Reads the "custom_brand" preference, where null means none was saved and nothing is
        // applied.
        String customBrand = prefs.prefs.getString("custom_brand", null);
        if (customBrand == null) {
            return;
        }
        actionDispatcher.onText(customBrand);
    }

    /**
     * Each ratio button calls this handler. It colors the clicked child of ratioGroup with the
     * primary color and the others gray, then parses its "width:height" text.
     */
    public void onRatioClicked(View view) {
        ViewGroup viewGroup = findViewById(R.id.ratioGroup);
        int selected = AppHelper.getColorRes(R.color.colorPrimary);
        int unSelected = AppHelper.getColorRes(R.color.grayColor);
        int childCount = viewGroup.getChildCount();
        // Every child of ratioGroup must be a TextView for this cast to succeed.
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) viewGroup.getChildAt(i);
            textView.setTextColor(view == textView ? selected : unSelected);
        }

        TextView textView = (TextView) view;
        // The text is stored before parsing, so trackExport reports it even when it is not a
        // usable ratio.
        ratioText = textView.getText().toString();
        String[] strings = ratioText.split(":");
        if (ListUtils.isEmptyArray(strings)) {
            return;
        }

        // Only exactly two parts are accepted, so text such as "4:3:2" leaves ratioCard unchanged.
        if (strings.length != 2) {
            return;
        }

        float width = ListUtils.parseFloatOrZero(strings[0]);
        float height = ListUtils.parseFloatOrZero(strings[1]);
        // For "16:9" the factor is 16 / 9 ≈ 1.78, and RatioCard divides its measured width by it.
        float factor = width / height;
        ratioCard.setWidthHeightFactor(factor);
    }

    /**
     * Follows the same flow as the share icon: the action is tracked first, then gated by PayUtil,
     * and then saved with ExportCallback mode 0.
     */
    public void onSave(View view) {
        trackExport("Save");
        if (PayUtil.tryUseFeature(311)) {
            ColorsAppUtil.saveViewImage(this, container, ratioCard, new ExportCallback(this, 0));
        }
    }

    /**
     * Loads the image synchronously with high priority, resized using the "size" extra, or the
     * screen width when that extra is absent. It must run off the main thread, and it returns null
     * when the request has neither a uri nor a resource id.
     */
    public final Bitmap loadBitmap(String uri) throws IOException {
        RequestBuilder request = ImageLoader.get(this).load(uri);
        Picasso.Priority priority = Picasso.Priority.HIGH;
        ImageRequestBuilder data = request.data;
        if (priority == null) {
            throw new IllegalArgumentException("Priority invalid.");
        }
        // Throws if the request builder already carries a priority, so the builder from
        // ImageLoader must arrive without one.
        if (data.priority != null) {
            throw new IllegalStateException("Priority already set.");
        }
        data.priority = priority;

        Intent intent = getIntent();
        int size = intent.getIntExtra("size", DisplayUtils.screenWidth);
        data.resize(size, 0);

        long started = System.nanoTime();
        StringBuilder keyBuilder = BitmapUtils2.KEY_BUILDER;
        // The hunt below returns the bitmap synchronously, and this guard keeps that blocking work
        // off the UI thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }

        // nothing to load without a uri or a resource id
        if (data.uri == null && data.resourceId == 0) {
            return null;
        }

        // The request is stamped with the System.nanoTime() start, and its cache key is built in a
        // fresh StringBuilder.
        ImageRequest finalRequest = request.createRequest(started);
        String key = BitmapUtils2.createKey(finalRequest, new StringBuilder());
        ImageLoader loader = request.picasso;
        NoOpImageAction action = new NoOpImageAction(loader, finalRequest, key);
        // Runs BitmapHunter directly with the loader's dispatcher, cache and transformer, using a
        // NoOpImageAction as the action.
        return BitmapHunter.forRequest(loader, loader.dispatcher, loader.cache, loader.transformer, action).hunt();
    }

    /**
     * Without "data" tags, colors come from PaletteHelper, and ExportColorsCallback continues with
     * the bitmap and a 4dp corner radius. With tags, the color list is built here, the views are
     * filled, the canvasDot canvas (ExportType.CIRCLE) is selected and the ratio1v1 button is
     * applied.
     */
    public final void setupPreview(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        float cornerRadius = DisplayUtils.dpToPx(4);

        Intent intent = getIntent();
        ArrayList<Integer> tags = intent.getIntegerArrayListExtra("data");

        if (ListUtils.isEmptyCollection(tags)) {
            PaletteHelper.generatePalette(bitmap, new ExportColorsCallback(this, bitmap, cornerRadius));
            return;
        }

        int size = tags.size();
        // Tag i is paired with list.get(i) converted to float, so the returned list must hold at
        // least one value per tag. Three tags give three pairs in tag order.
        List<Integer> list = Preconditions.createPercentValues(size);

        List<Pair<Integer, Float>> colorList;

        if (ListUtils.isEmptyCollection(tags)) {
            colorList = new ArrayList<>();
        } else {
            colorList = new ArrayList<>();
            for (int i = 0, tagsSize = tags.size(); i < tagsSize; i++) {
                int tag = tags.get(i);
                Pair<Integer, Float> pair = new Pair<>(tag, (float) list.get(i));
                colorList.add(pair);
            }
        }


        fillColorViews(colorList, bitmap, cornerRadius);
        // Passes the typeDot button so that it is tinted as selected while canvasDot is shown.
        selectType(R.id.canvasDot, findViewById(R.id.typeDot));
        View view = findViewById(R.id.ratio1v1);
        // Runs the ratio handler as if ratio1v1 had been tapped, which also sets ratioText for
        // later tracking.
        onRatioClicked(view);
    }

    /**
     * Fills every preview layout from the same color list, clearing each layout first so that
     * repeated calls do not stack views. An invalid bitmap closes the screen instead.
     */
    public final void fillColorViews(List<Pair<Integer, Float>> colorList, Bitmap bitmap, float cornerRadius) {
        if (!ImageUtils.isValid(bitmap)) {
            finish();
            return;
        }

        RoundImageView dominantColorView = findViewById(R.id.dominantColor);
        dominantColorView.setImageBitmap(bitmap);
        dominantColorView.setCorners(cornerRadius);

        LinearLayout palette = findViewById(R.id.palette);
        palette.removeAllViews();


        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative margin pulls each chip after the first 4dp over its neighbor. The first
        // chip is added with default params, so the row does not start shifted.
        params1.leftMargin = -DisplayUtils.dpToPx(4);
        for (Pair<Integer, Float> pair : colorList) {
            // The item is inflated without a parent, so its root layout attributes are not
            // applied, and addView supplies the params.
            View itemView = inflater.inflate(R.layout.item_color, null);

            View view = itemView.findViewById(R.id.colorItem);
            Drawable drawable = BitmapUtils.createOvalLayerDrawable(pair.first);
            view.setBackground(drawable);

            TextView textView = itemView.findViewById(R.id.colorName);
            String text = AppUtils.toHexString(pair.first);
            textView.setText(text);
            textView.setTextSize(8);

            boolean empty = palette.getChildCount() < 1;

            if (empty) {
                palette.addView(itemView);
            } else {
                palette.addView(itemView, params1);
            }
        }

        RoundImageView roundImage = findViewById(R.id.coverWithGradient);
        roundImage.setImageBitmap(bitmap);

        LinearLayout colorsLayout = findViewById(R.id.gradientColors);
        // This dispatcher wraps the gradient cover image and is handed to LayoutSpacingListener
        // below.
        CallbackDispatcher dispatcher = new CallbackDispatcher(7, roundImage);
        colorsLayout.removeAllViews();

        int border = DisplayUtils.getDimensionPixelSize(R.dimen.listPaddingTinyExtra);

        // Badges share the row equally with width 0 and weight 1, and each badge after the first
        // keeps a border-sized gap on its left.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        params2.leftMargin = border;
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params3.weight = 1;
        for (Pair<Integer, Float> pair : colorList) {
            TextBadgeView textBadgeView = new TextBadgeView(this);
            textBadgeView.setBackgroundColor(pair.first);
            textBadgeView.setTextSize(8);

            textBadgeView.setGravity(Gravity.CENTER_VERTICAL);
            int normalText = AppHelper.getColorRes(R.color.inverseColor);
            textBadgeView.setTextColor(normalText);

            boolean empty = colorsLayout.getChildCount() < 1;

            if (empty) {
                colorsLayout.addView(textBadgeView, params3);
            } else {
                colorsLayout.addView(textBadgeView, params2);
            }

            // RGB text is added only when the list has 7 or fewer colors. With 8 or more colors,
            // each badge shows just its background color.
            int count = colorList.size();

            if (7 < count) {
                continue;
            }

            int color = pair.first;

            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            // For example, color 0xFF3366CC gives "R 51", "G 102" and "B 204", then a blank line,
            // then the hex string.
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("R %s", red)).append("\n");
            builder.append(String.format("G %s", green)).append("\n");
            builder.append(String.format("B %s", blue)).append("\n");
            builder.append("\n");
            builder.append(AppUtils.toHexString(color));

            String rgbText = builder.toString();
            textBadgeView.setText(rgbText);
        }

        ViewTreeObserver viewTreeObserver = colorsLayout.getViewTreeObserver();
        // The listener is registered after all badges are added, and on layout it gets the row,
        // the list, the border width and the dispatcher.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSpacingListener(colorsLayout, colorList, border, dispatcher));

        ImageView bitmapView = findViewById(R.id.bitmapView);
        bitmapView.setImageBitmap(bitmap);

        LinearLayout palette2 = findViewById(R.id.palette2);
        palette2.removeAllViews();

        // Each strip has full width and height 0 with weight 1, so every color gets an equal share
        // of palette2's height.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params5.weight = 1;
        for (Pair<Integer, Float> pair : colorList) {
            TextView textView = new TextView(this);
            textView.setBackgroundColor(pair.first);
            textView.setTextSize(8);

            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(AppHelper.getColorRes(R.color.inverseColor));

            String colorName = AppUtils.toHexString(pair.first);
            textView.setText(colorName);
            palette2.addView(textView, params5);
        }

        RoundImageView coverWithColor = findViewById(R.id.coverWithColor);
        coverWithColor.setCorners(cornerRadius);
        coverWithColor.setImageBitmap(bitmap);

        LinearLayout colorsLayout2 = findViewById(R.id.gradientColors2);
        colorsLayout2.removeAllViews();

        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

        params6.weight = 1;
        // Each strip after the first sits listPaddingTinyLarge below the previous one, while the
        // first uses params7 with no margin.
        params6.topMargin = DisplayUtils.getDimensionPixelSize(R.dimen.listPaddingTinyLarge);

        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params7.weight = 1;
        for (Pair<Integer, Float> pair : colorList) {
            TextBadgeView textView = new TextBadgeView(this);
            textView.setCorners(cornerRadius);
            textView.setBackgroundColor(pair.first);
            textView.setTextSize(8);
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textView.setTextColor(AppHelper.getColorRes(R.color.inverseColor));
            String colorName = AppUtils.toHexString(pair.first);
            // The trailing space shifts the end-aligned hex text one space in from the right edge.
            textView.setText(colorName + " ");
            boolean empty = colorsLayout2.getChildCount() < 1;
            if (empty) {
                colorsLayout2.addView(textView, params7);
            } else {
                colorsLayout2.addView(textView, params6);
            }
        }

        CircleImage circleImage = findViewById(R.id.circleImage);
        circleImage.setImage(bitmap);
        // The circle preview gets the bitmap and the full list of colors with percentages.
        circleImage.setPercentValueList(colorList);

        LinearLayout principalColor = findViewById(R.id.principalColor);
        principalColor.removeAllViews();

        LayoutInflater inflater1 = getLayoutInflater();
        for (Pair<Integer, Float> pair : colorList) {
            View itemView = inflater1.inflate(R.layout.item_color_2, null);

            View view = itemView.findViewById(R.id.colorItem);
            Drawable drawable = BitmapUtils.createOvalLayerDrawable(pair.first);
            view.setBackground(drawable);

            TextView textView = itemView.findViewById(R.id.colorName);
            textView.setTextSize(8);
            String colorName = AppUtils.toHexString(pair.first);
            textView.setText(colorName);

            // Only the first four colors are shown here. Later items are still inflated but are
            // not added.
            boolean b = principalColor.getChildCount() < 4;
            if (b) {
                principalColor.addView(itemView);
            }
        }
    }

    /**
     * Shows only the canvas whose id equals viewId and copies that row's code into exportType. An
     * id missing from typeButtonIds hides every canvas and leaves exportType unchanged. The passed
     * view is then tinted primary within typeGroup, and every other button gray.
     */
    public final void selectType(int viewId, View view) {
        for (int[] typeButtonId : typeButtonIds) {
            boolean show = typeButtonId[0] == viewId;
            if (show) {
                exportType = typeButtonId[1];
            }
            View typeView = findViewById(typeButtonId[0]);
            int visibility = show ? View.VISIBLE : View.GONE;
            typeView.setVisibility(visibility);
        }

        int selected = AppHelper.getColorRes(R.color.colorPrimary);
        int unSelected = AppHelper.getColorRes(R.color.grayColor);
        ViewGroup typeGroup = findViewById(R.id.typeGroup);
        // Every child of typeGroup must be an ImageView for this cast and tint.
        for (int i = 0; i < typeGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) typeGroup.getChildAt(i);
            int color = view == imageView ? selected : unSelected;
            TintUtils.tintView(imageView, color);
        }
    }

    /**
     * The button handlers reach a canvas through typeButtonIds, and this one shows canvasDot,
     * which sets ExportType.CIRCLE.
     */
    public void onOpenCircle(View view) {
        selectType(R.id.canvasDot, view);
    }

    /**
     * Shows canvasCircle, which sets ExportType.DOT.
     */
    public void onOpenDot(View view) {
        selectType(R.id.canvasCircle, view);
    }

    /**
     * Shows leftRight, which sets ExportType.R_LEFT.
     */
    public void onOpenRLeft(View view) {
        selectType(R.id.leftRight, view);
    }

    /**
     * Shows leftDown, which sets ExportType.R_RIGHT.
     */
    public void onOpenRRight(View view) {
        selectType(R.id.leftDown, view);
    }

    /**
     * Shows rightLeft, which sets ExportType.R_DOWN.
     */
    public void onOpenRDown(View view) {
        selectType(R.id.rightLeft, view);
    }

    /**
     * Logs an "export_type" analytics event. Its value starts from StringUtil.appendPair(type,
     * "_") and then adds ratioText, an underscore and the label EventBuilder gives for exportType.
     */
    public final void trackExport(String type) {
        StringBuilder builder = StringUtil.appendPair(type, "_");

        String eventName = builder.append(ratioText)
                .append("_")
                .append(EventBuilder.typeLabel(exportType, ExportType.class))
                .toString();

        AnalyticsHelper.logEvent(ErrorLogger.appContext, "export_type", eventName);
    }
}
