/*
 * Colour editor screen that builds a palette shown either as a gradient preview or as a block
 * preview, with the other one hidden. onCreate reads the extras set by startEditor or
 * startSimpleEditor. It fills both previews and the multi-thumb seek bar from the same int array
 * and wires the listeners. onAdd, onRemove and setSelectedColor then keep three colour lists in
 * step: the gradient stops, the blocks and the seek bar thumbs. selectedStop, selectedGradientId
 * and selectedBlockId hold the shared selection that setSelectedColor reads; saving runs
 * asynchronously from the toolbar's right icon.
 */
package com.privetra.colors.more.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.create.block.BlockView;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.common.base.PCount;
import com.privetra.support.ListUtils;
import com.privetra.support.ResizeParams;
import com.privetra.support.ToastTask;
import com.privetra.support.AnimateRunnable;
import com.privetra.support.ClickDispatcher2;
import com.privetra.support.ActionCounter;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.Toaster;
import com.privetra.support.BytesUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.RotatingNamePicker;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapUtils;
import com.privetra.support.PickerBridge;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CreateActivityCallbacks;
import com.privetra.support.NetToolManager;
import com.privetra.support.FieldVisibilityClickListener;
import com.privetra.support.ViewInputListener;
import com.privetra.support.DialogButtonListener;
import com.privetra.support.MultiSeekThumb;
import com.privetra.support.ColorStop;
import com.privetra.support.ColorInputHelper;
import com.privetra.rx.AsyncRunner;
import com.privetra.w.input.XEditText;
import com.privetra.w.other.ColorSeekBar;

import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends UpDownOptionActivity {

  public static final int NO_VALUE = 0;
  /**
   * Thumb whose colour the edit panel changes; setSelectedColor and onRemove return early while it
   * is null.
   */
  public MultiSeekThumb selectedStop;
  public GradualColorView gradualView;
  public BlockView blockView;

  public ColorSeekBar hueSeekBar;
  public ColorSeekBar saturationSeekBar;
  public ColorSeekBar brightSeekBar;

  public MultiSeekBar seekBar;
  public View panel;
  public View editPanel;

  public boolean isSimple;
  public boolean isGradient;
  /**
   * Upper bounds for hue in degrees and for saturation and brightness in percent, the same scale
   * hsvToColor takes.
   */
  public int maxHue = 360;
  public int maxSaturation = 100;
  public int maxBright = 100;

  /**
   * -10 means nothing is selected; setSelectedColor only writes to a gradient stop or block when
   * the id is 0 or more.
   */
  public int selectedGradientId = -10;
  public int selectedBlockId = -10;

  public RotatingNamePicker pendingTask;
  public CreateInOut colorsData;

  // The editor is the listener's target; as a Context it would pick the preferences constructor.
  public final NetToolManager colorChangeListener = new NetToolManager((Object) this);

  /**
   * Opens the editor for a result under requestCode; usedNames goes over as a string array, and a
   * null data makes onCreate start a new palette instead of editing one.
   */
  public static void startEditor(Activity activity, int requestCode, boolean isGradient,
      ArrayList usedNames,
      CreateInOut data) {
    Intent intent = new Intent(activity, CreateActivity.class);
    intent.putExtra("in_is_gradient", isGradient);
    intent.putExtra("in_colors", data);
    intent.putExtra("in_used_name", BytesUtils.toStringArray(usedNames));
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Like startEditor but forces block mode and simple mode, and the result always comes back under
   * request code 2.
   */
  public static void startSimpleEditor(Activity activity, ArrayList usedNames,
      CreateInOut data) {
    Intent intent = new Intent(activity, CreateActivity.class);
    intent.putExtra("in_is_simple", true);
    intent.putExtra("in_is_gradient", false);
    intent.putExtra("in_colors", data);
    intent.putExtra("in_used_name", BytesUtils.toStringArray(usedNames));
    activity.startActivityForResult(intent, 2);
  }

  @Override
  public final boolean onNavigationClick(View navIn) {
    finish();
    trackEvent(TrackEvent.Close);
    return false;
  }

  @Override
  public final boolean onRightIconClick(View navOut) {

    // The save event is logged before the async work starts, so it counts every click whether or
    // not the save succeeds.
    trackEvent(TrackEvent.Save);

    // Saving is handed to AsyncRunner with two CreateActivityCallbacks built with selectors 2 and
    // 3, so this method returns before the save completes.
    AsyncRunner.executeAsync(new CreateActivityCallbacks(this, 2), new CreateActivityCallbacks(this, 3), null);

    return true;
  }

  /**
   * Appends one random colour to all three lists so they keep the same length and order; for
   * example, blue, yellow and green become four entries in each view, and the seek bar needs
   * layoutThumbs to place the new thumb before it redraws.
   */
  public void onAdd(View view) {
    trackEvent(TrackEvent.Add);

    int color = randomColor();

    GradualColorView preview = gradualView;
    List<Integer> colors = preview.getColors();
    colors.add(color);
    preview.setColors(BytesUtils.toIntArray(colors));

    BlockView blockPreview = blockView;
    List<Integer> blockColors = blockPreview.getColors();
    blockColors.add(color);
    blockPreview.setColors(BytesUtils.toIntArray(blockColors));

    MultiSeekBar seekBar = this.seekBar;
    List<Integer> thumbColor = seekBar.getColors();
    thumbColor.add(color);
    seekBar.setThumb(BytesUtils.toIntArray(thumbColor));
    seekBar.layoutThumbs();
    seekBar.invalidate();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rotate_create_act);
    gradualView = findViewById(R.id.moreCreate_preview);
    blockView = findViewById(R.id.moreCreate_previewStatic);
    seekBar = findViewById(R.id.moreCreate_seekBar);
    panel = findViewById(R.id.moreCreate_colorStopPanel);
    editPanel = findViewById(R.id.moreCreate_colorEdit);
    hueSeekBar = findViewById(R.id.moreCreate_colorEditSeekHue);
    saturationSeekBar = findViewById(R.id.moreCreate_colorEditSeekSaturation);
    brightSeekBar = findViewById(R.id.moreCreate_colorEditSeekBright);

    // The default of true means an intent without this flag opens in gradient mode.
    isGradient = getIntent().getBooleanExtra("in_is_gradient", true);
    // 二者取其一
    if (isGradient) {
      blockView.setVisibility(View.GONE);
    } else {
      gradualView.setVisibility(View.GONE);
    }

    // 编辑面板
    findViewById(R.id.moreCreate_colorEditDone)
        .setOnClickListener(new ClickDispatcher2(7, this));

    hueSeekBar.setOnColorChangeListener(colorChangeListener);
    saturationSeekBar.setOnColorChangeListener(new CreateActivityCallbacks(this, 4));
    brightSeekBar.setOnColorChangeListener(new CreateActivityCallbacks(this, 5));

    isSimple = getIntent().getBooleanExtra("in_is_simple", false);

    // Null means create mode with a default palette; otherwise each palette string goes through
    // Color.parseColor, which throws on a malformed entry, and a null palette yields an empty
    // array, so every view starts with no colours.
    colorsData = (CreateInOut) getIntent().getSerializableExtra("in_colors");
    int[] colors;
    if (colorsData == null) {
      setToolbarTitle("创作");
      if (isSimple) {
        // Simple mode starts with a single random colour, while normal create mode starts with
        // blue, yellow and green.
        colors = new int[]{randomColor()};
      } else {
        colors = new int[]{Color.BLUE, Color.YELLOW, Color.GREEN};
      }
    } else {
      setToolbarTitle("编辑");
      if (colorsData.palette == null) {
        colors = new int[0];
      } else {
        colors = new int[colorsData.palette.length];
        String[] stringColors = colorsData.palette;
        for (int i = 0; i < stringColors.length; i++) {
          colors[i] = Color.parseColor(stringColors[i]);
        }
      }
    }

    // The seek bar runs from 0 to 100, and all three views get the same array, so index i refers
    // to the same colour in each.
    seekBar.setMax(100);
    gradualView.setColors(colors);
    blockView.setColors(colors);
    seekBar.setThumb(colors);
    seekBar.setSelectChangeListener(new CreateActivityCallbacks(this, 1));

    // In simple mode the hint is hidden and the stop panel shown at once; each unselected thumb is
    // marked selected and reported to the listener set just above, so setSelectChangeListener must
    // run before this block, and the cast relies on that listener being a CreateActivityCallbacks.
    if (isSimple) {
      findViewById(R.id.moreCreate_vtHint).setVisibility(View.GONE);

      panel.setVisibility(View.VISIBLE);
      // 选中全部颜色滑块
      MultiSeekBar bar = seekBar;
      ArrayList<MultiSeekThumb> thumbs = bar.thumbs;
      if (!ListUtils.isEmptyCollection(thumbs)) {
        for (MultiSeekThumb thumb : thumbs) {
          if (!thumb.isSelect) {
            thumb.isSelect = true;
            ((CreateActivityCallbacks) bar.selectChangeListener).onColorSelected(thumb);
          }
        }
        bar.invalidate();
      }
    }

    seekBar.setListener(new PickerBridge(this));

    // The drag hint appears after one second, only outside simple mode and only while
    // ActionCounter allows it for this key.
    if (!isSimple
        && ActionCounter.isWithinLimit(PCount.Key.CreateRotateDragHint)) {
      String dragHintText = ErrorLogger.appContext.getString(R.string.moreCreateRotateHint_dragTrigger);
      AsyncRunner.runOnMainDelayed(new ToastTask(1, 1,
          dragHintText), 1000L);
    }

    // The background task starts last, after every view and listener has been set.
    AsyncRunner.runInBackground(new TaskDispatcher(9, this));
  }

  /**
   * Picks a colour uniformly from the array_rotate_add resource, and an entry that cannot be read
   * falls back to black; an empty array would make nextInt throw, so the resource needs at least
   * one entry.
   */
  public final int randomColor() {
    TypedArray typedArray = getResources().obtainTypedArray(R.array.array_rotate_add);
    int[] colors = new int[typedArray.length()];

    for (int i = 0; i < typedArray.length(); i++) {
      colors[i] = typedArray.getColor(i, Color.BLACK);
    }
    // The TypedArray must not be read after recycle, which is why the colours are copied out
    // first.
    typedArray.recycle();

    int randomIndex = EventBuilder.random.nextInt(colors.length);
    return colors[randomIndex];
  }

  /**
   * Opens a dialog for typing a colour as hex, RGB, HSV or CMYK; the eleven fields share one text
   * watcher, the four tabs switch which fields show, and hex is shown first.
   */
  public void onInput(View view) {

    trackEvent(TrackEvent.Input);

    CreateActivityCallbacks te = new CreateActivityCallbacks(this, 0);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View dialogView = getLayoutInflater().inflate(R.layout.more_rotate_create_vt, null);
    builder.setView(dialogView);

    AlertDialog dialog = builder.create();

    // Fields are listed as hex, RGB, HSV and then CMYK, the same order as the tab indexes 0 to 3
    // passed below.
    int[] editIds = new int[]{
        R.id.moreCreateVt_editHex,
        R.id.moreCreateVt_editRed,
        R.id.moreCreateVt_editGreen,
        R.id.moreCreateVt_editBlue,
        R.id.moreCreateVt_editHue,
        R.id.moreCreateVt_editSaturation,
        R.id.moreCreateVt_editBright,
        R.id.moreCreateVt_editCyan,
        R.id.moreCreateVt_editMagenta,
        R.id.moreCreateVt_editYellow,
        R.id.moreCreateVt_editBlack
    };

    ViewInputListener textWatcher = new ViewInputListener(dialogView);
    for (int i = 0, size = editIds.length; i < size; i++) {
      XEditText editText = dialogView.findViewById(editIds[i]);
      editText.setOnXTextChangeListener(textWatcher);
    }

    // 切换监听器
    dialogView.findViewById(R.id.moreCreateVt_tabHex).setOnClickListener(
        new FieldVisibilityClickListener(dialogView, editIds, 0));
    dialogView
        .findViewById(R.id.moreCreateVt_tabRGB)
        .setOnClickListener(new FieldVisibilityClickListener(dialogView, editIds, 1));
    dialogView
        .findViewById(R.id.moreCreateVt_tabHSV)
        .setOnClickListener(new FieldVisibilityClickListener(dialogView, editIds, 2));
    dialogView
        .findViewById(R.id.moreCreateVt_tabCMYK)
        .setOnClickListener(new FieldVisibilityClickListener(dialogView, editIds, 3));
    // Selects the hex tab up front so the dialog opens without a tab click.
    ColorInputHelper.setFieldVisibility(dialogView, editIds,
        dialogView.findViewById(R.id.moreCreateVt_tabHex), R.id.moreCreateVt_editHex);

    // 默认只能输入hex颜色
    EditText et5 = dialogView.findViewById(R.id.moreCreateVt_editHex);
    et5.setKeyListener(ColorInputHelper.helper);

    // The apply and complete buttons share the dialog and the callback te and differ only in the
    // last argument, 0 or 1.
    dialogView
        .findViewById(R.id.moreCreateVt_apply)
        .setOnClickListener(
            new DialogButtonListener(this, dialogView, dialog, te, 0));
    TextView okButton = (TextView) dialogView.findViewById(R.id.moreCreateVt_complete);
    okButton.setText(R.string.btnDone);
    okButton.setOnClickListener(
        new DialogButtonListener(this, dialogView, dialog, te, 1));
    BitmapUtils.styleDialog(dialog);
  }

  /**
   * Writes the colour to the selected thumb and then to the gradient stop whose index equals
   * selectedGradientId. In simple mode it also colours the whole block preview; otherwise it
   * colours the block whose width equals selectedBlockId. Each loop changes only the first match.
   */
  public final void setSelectedColor(int color) {
    if (selectedStop == null) {
      return;
    }
    selectedStop.color = color;
    seekBar.invalidate();

    GradualColorView preview = gradualView;
    int targetValue = selectedGradientId;
    if (targetValue >= 0) {
      ArrayList<ColorStop> stops = preview.stops;
      if (!ListUtils.isEmptyCollection(stops)) {
        for (ColorStop stop : stops) {
          if (targetValue == stop.index) {
            stop.value = color;
            preview.updateShader();
            break;
          }
        }
      }
    }

    if (isSimple) {
      blockView.setColor(color);
    } else {
      BlockView blockView = this.blockView;
      int targetPoint = selectedBlockId;
      if (targetPoint >= 0) {
        ArrayList<ResizeParams> blocks = blockView.blocks;
        if (!ListUtils.isEmptyCollection(blocks)) {
          for (ResizeParams block : blocks) {
            // Here ResizeParams.width holds the block id and height holds the colour, so the match
            // reads one field and the write sets the other.
            if (targetPoint == block.width) {
              block.height = color;
              blockView.updateWeights();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Removes the selected colour by value, not by position, because List.remove(Object) drops the
   * first equal entry. If red sits at index 0 and 2 and the thumb at 2 is selected, the entry at 0
   * goes. Boxing to Integer keeps remove(int index) from being called.
   */
  public void onRemove(View view) {
    trackEvent(TrackEvent.Remove);

    if (selectedStop == null) {
      return;
    }

    GradualColorView preview = gradualView;
    int color = selectedStop.color;
    if (!ListUtils.isEmptyCollection(preview.stops)) {
      List<Integer> colors = preview.getColors();
      if (colors.remove(new Integer(color))) {
        preview.setColors(BytesUtils.toIntArray(colors));
      }
    }

    BlockView blockView = this.blockView;
    int color1 = selectedStop.color;
    if (!ListUtils.isEmptyCollection(blockView.blocks)) {
      List<Integer> colors = blockView.getColors();
      if (colors.remove(new Integer(color1))) {
        blockView.setColors(BytesUtils.toIntArray(colors));
      }
    }

    MultiSeekBar seekBar = this.seekBar;
    int color2 = selectedStop.color;

    // With no thumbs the seek bar is left as it is, but the edit panel still closes.
    if (ListUtils.isEmptyCollection(seekBar.thumbs)) {
      setEditMode(false);
      return;
    }

    List<Integer> thumbColors = seekBar.getColors();
    if (thumbColors.remove(new Integer(color2))) {
      seekBar.setThumb(BytesUtils.toIntArray(thumbColors));
      seekBar.layoutThumbs();
      seekBar.invalidate();
    }
    setEditMode(false);
  }

  /**
   * Logs under "create_page" with the event built from the TrackEvent constant.
   */
  public final void trackEvent(@TrackEvent int what) {
    AnalyticsHelper.logEvent(ErrorLogger.appContext, "create_page",
        EventBuilder.build(what, TrackEvent.class));
  }

  /**
   * firstShow is read before the panel is forced visible, so the hint toast appears only when edit
   * mode opens from a hidden panel; the panel then fades to full or zero opacity, and its end
   * action receives the edit flag.
   */
  public final void setEditMode(boolean edit) {
    // 面板尚未显示
    boolean firstShow = panel.getVisibility() != View.VISIBLE;
    editPanel.setVisibility(edit ? View.VISIBLE : View.GONE);
    findViewById(R.id.moreCreate_add).setVisibility(edit ? View.GONE : View.VISIBLE);
    if (firstShow && edit) {
      Toaster.showShortToast("可编辑选中的颜色");
    }
    panel.setVisibility(View.VISIBLE);
    panel.animate()
        .alpha(edit ? 1 : 0)
        .withEndAction(new AnimateRunnable(this, edit, 1))
        .start();
  }

  /**
   * Turns hue 0 to 360 and saturation and brightness 0 to 100 into an opaque colour; for example,
   * 120, 100, 100 gives pure green, 0xFF00FF00.
   */
  public static int hsvToColor(int h, int s, int v) {
    float alpha = 255;
    float f1 = h;
    float f2 = s / 100f;
    float f3 = v / 100f;
    return Color.HSVToColor((int) alpha, new float[]{f1, f2, f3});
  }
}
