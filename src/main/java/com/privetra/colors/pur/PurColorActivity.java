/*
 * Shows one color at a time from a bundle of color groups passed in by start, with hex, RGB, LAB,
 * HSB and CMYK readouts, an animated tinted background, a favorite state and optional background
 * music. onCreate reads the intent extras, wires the shared bgmController to the music button and
 * file, fills the horizontal group list, then shows the first group and the first entry of its d.
 * showGroup and showEntity can be called again to change the selection, and showEntity animates
 * from prevColor and prevTintColor. The shared audio player's playing state is always read inside
 * a lock on the holder. An idle handler and a one-second delayed task share an AtomicBoolean that
 * playIntroAnimation checks and sets, so its body runs at most once per flag.
 */
package com.privetra.colors.pur;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.R;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.Group;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.pur.saving.SavingMainCard;
import com.privetra.colors.pur.view.CircleProgresses;
import com.privetra.colors.pur.view.VerticalProgresses;
import com.privetra.colors.widget.progress.CircleProgress;
import com.privetra.colors.widget.progress.VerticalProgress;
import com.privetra.common.base.PCount;
import com.privetra.support.ActionCounter;
import com.privetra.support.AppUtils;
import com.privetra.support.AudioPlayerHolder;
import com.privetra.support.AudioPlayers;
import com.privetra.support.CallbackTask;
import com.privetra.support.ClickDispatcher;
import com.privetra.support.ColorTextClickListener;
import com.privetra.support.SystemProps;
import com.privetra.support.ErrorLogger;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.EntryAdapter;
import com.privetra.support.FileUtil;
import com.privetra.support.BgmHub;
import com.privetra.support.GroupColorAdapter;
import com.privetra.support.IdleTaskHandler;
import com.privetra.support.ColorCollection;
import com.privetra.support.ItemRemoveAnimatorListener;
import com.privetra.support.LayoutAnimatorUpdater;
import com.privetra.support.OptionalMarker;
import com.privetra.support.PlaybackController;
import com.privetra.support.ProbeTask;
import com.privetra.support.ProgressController;
import com.privetra.support.PurColorHost;
import com.privetra.support.StartupTask;
import com.privetra.support.TaggedAnimatorListener;
import com.privetra.support.TaskRunner;
import com.privetra.support.ViewEntry;
import com.privetra.rx.AsyncRunner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PurColorActivity extends UpDownActivity implements PurColorHost, OptionalMarker {
    /**
     * Entity last passed to showEntity; null until then, and the like, copy and favorite-icon
     * paths skip their work while it is null.
     */
    public Entity currentEntity;

    public SavingMainCard savingCard;
    public CircleProgresses circleProgresses;
    public VerticalProgresses verticalProgresses;

    /**
     * Start colors for the main and tint animations in showEntity; both begin at 0, which as ARGB
     * is fully transparent black, so the first animation fades in from transparent.
     */
    public int prevTintColor = 0, prevColor = 0;

    /**
     * Shared playback controller taken from BgmHub; onCreate fills in its icon view, sound file
     * and audio source, and the lifecycle methods below treat a null player as no music.
     */
    public final PlaybackController bgmController = BgmHub.playback;

    public static final int defaultIndex = 0;

    /**
     * Writes the extras that onCreate and the click handlers read back: the bundle under "data",
     * the source type under "from_type", the typeface id and the music file under "bgm". group
     * must not be null, since name() is called on it first.
     */
    public static void start(Activity activity, PurBundle group, int typeface, File music, int fromType) {
        group.name();

        final Intent mainIntent = new Intent(activity, PurColorActivity.class);
        mainIntent.putExtra("data", group);
        mainIntent.putExtra("from_type", fromType);
        mainIntent.putExtra("typeface", typeface);
        mainIntent.putExtra("bgm", music);
        activity.startActivity(mainIntent);
    }

    /**
     * The first caller sets alreadyStarted and later callers return at once. The body may show
     * text tips for the group list, two color cells and the music button, starts music when a
     * non-empty file was given and the preference allows, and runs the looping flower frame
     * animation while sliding its parent sideways.
     */
    public final void playIntroAnimation(AtomicBoolean alreadyStarted) {
        if (alreadyStarted.get()) return;
        alreadyStarted.set(true);

        if (ActionCounter.isWithinLimit(PCount.Key.ColorPurColorSwitchHint)) {
            final RecyclerView color_list = (RecyclerView) findViewById(R.id.color_list);

            final int span = getResources().getInteger(R.integer.color_item_list_size);
            // Picks positions 1 + span and 1 + 2 * span, the second cell of the second and third
            // grid rows; with span 4 these are positions 5 and 9. findViewByPosition returns null
            // for a cell that is not laid out yet.
            final View v1 = color_list.getLayoutManager().findViewByPosition(1 + span);
            final View v2 = color_list.getLayoutManager().findViewByPosition(1 + 2 * span);

            List<ViewEntry> array = new ArrayList<>();
            array.add(new ViewEntry(findViewById(R.id.group_list), R.string.template_group_list, true));
            array.add(new ViewEntry(v1, R.string.template_bg_text_color, true));
            array.add(new ViewEntry(v2, R.string.template_bg_text_color, true));
            array.add(new ViewEntry(findViewById(R.id.btn_bgm), R.string.template_purcolor_music, false));
            SystemProps.showTextTips(this, array);
        }

        if (FileUtil.isNonEmptyFile(bgmController.soundFile)) {
            bgmController.iconView.setVisibility(View.VISIBLE);

            bgmController.player = new ProgressController();

            // Music starts only when the with_purcolor_bgm preference is on, defaulting to true;
            // the shared player's state is read inside its lock and passed to togglePlayback.
            if (ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getBoolean("with_purcolor_bgm", true)
                    && bgmController.player != null) {
                final AudioPlayerHolder holder = AudioPlayers.shared;
                boolean isPlaying;
                synchronized (holder) {
                    final MediaPlayer mediaPlayer = (MediaPlayer) holder.value;
                    isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
                }
                bgmController.togglePlayback(isPlaying);
            }
        } else {
            bgmController.iconView.setVisibility(View.GONE);
        }

        // Slide distance is half the group list's width: for a 1080 px list the parent moves from
        // 0 to -540 px over 20 s, then the single REVERSE repeat brings it back, 40 s in all.
        final int bgWidth = findViewById(R.id.group_list).getWidth();
        final View v = findViewById(R.id.bg_animation);
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(false);

        // Durations are in milliseconds; the last image is added twice, so it holds for 100 + 500
        // = 600 ms before the loop restarts.
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower1), 200);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower2), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower3), 200);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower4), 200);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower5), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower6), 200);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower7), 200);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower8), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.flower8), 500);

        v.setBackground(frameAnimation);
        frameAnimation.start();
        float offset = -bgWidth / 2f;
        ObjectAnimator translater = ObjectAnimator.ofFloat(v.getParent(), "translationX", 0, offset);
        translater.setDuration(20000);
        translater.setRepeatCount(1);
        translater.setRepeatMode(ObjectAnimator.REVERSE);
        translater.addListener(new ItemRemoveAnimatorListener(this, frameAnimation, v, 1));
        translater.start();
    }

    /**
     * Replaces the color grid with a fresh EntryAdapter laid out in color_item_list_size columns
     * and replays the layout animation; a null group is ignored.
     */
    public final void showGroup(Group group) {
        if (group == null) return;
        final RecyclerView color_list = (RecyclerView) findViewById(R.id.color_list);
        color_list.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.color_item_list_size)));
        EntryAdapter itemAdapter = new EntryAdapter(this);
        color_list.setAdapter(itemAdapter);
        color_list.scheduleLayoutAnimation();
        itemAdapter.entities = group.d;
    }

    /**
     * Makes entity current and refreshes every readout from its color string: the saving card,
     * four text labels, RGB bars, CMYK circles, two background animations and the favorite icon.
     * Color.parseColor throws IllegalArgumentException when getValue() is not a format it accepts,
     * such as #RRGGBB.
     */
    public final void showEntity(Entity entity) {
        if (entity == null) return;
        currentEntity = entity;
        savingCard.bind(entity, new StartupTask(
                14 ));
        int color = Color.parseColor(entity.getValue());
        // darkColor is the color passed through AppHelper.shadeColor with factor 0.95 and is the
        // end point of the background tint animation below.
        int darkColor = AppHelper.shadeColor(0.95f, color);

        TextView hexTextView = (TextView) findViewById(R.id.hex_color);
        hexTextView.setText(String.format("%s ", AppUtils.toHexString(color)));

        TextView rgbColor = (TextView) findViewById(R.id.rgb_color);
        rgbColor.setText(AppUtils.toRgbValues(color));

        TextView labColor = (TextView) findViewById(R.id.lab_color);
        labColor.setText(String.format("LAB %s", AppUtils.toLabValues(color)));

        TextView hsbColor = (TextView) findViewById(R.id.hsb_color);
        hsbColor.setText(String.format("HSB %s", AppUtils.toHsvString(color)));

        ((VerticalProgress) verticalProgresses.findViewById(R.id.bar_red)).updateProgress(Color.red(color), Color.RED);
        ((VerticalProgress) verticalProgresses.findViewById(R.id.bar_green)).updateProgress(Color.green(color), Color.GREEN);
        ((VerticalProgress) verticalProgresses.findViewById(R.id.bar_blue)).updateProgress(Color.blue(color), Color.BLUE);

        circleProgresses.color = color;
        // The four values returned by rgbToCmyk are used in order for the cyan, magenta, yellow
        // and dark circles, each set both as progress and as text.
        final int[] cmyk = AppHelper.rgbToCmyk(Color.red(color), Color.green(color), Color.blue(color));
        ((CircleProgress) circleProgresses.findViewById(R.id.cyan_circle)).setProgress(cmyk[0]);
        ((CircleProgress) circleProgresses.findViewById(R.id.cyan_circle)).setText(cmyk[0]);
        ((CircleProgress) circleProgresses.findViewById(R.id.magenta_circle)).setProgress(cmyk[1]);
        ((CircleProgress) circleProgresses.findViewById(R.id.magenta_circle)).setText(cmyk[1]);
        ((CircleProgress) circleProgresses.findViewById(R.id.yellow_circle)).setProgress(cmyk[2]);
        ((CircleProgress) circleProgresses.findViewById(R.id.yellow_circle)).setText(cmyk[2]);
        ((CircleProgress) circleProgresses.findViewById(R.id.dark_circle)).setProgress(cmyk[3]);
        ((CircleProgress) circleProgresses.findViewById(R.id.dark_circle)).setText(cmyk[3]);

        final View main_bg = findViewById(R.id.bg_parent);
        // Both animators run 500 ms and blend each ARGB channel with ArgbEvaluator, starting from
        // the previous colors; the listeners receive each frame's value.
        ValueAnimator anim = ValueAnimator
                .ofObject(new ArgbEvaluator(), prevColor, color)
                .setDuration(500);
        anim.addUpdateListener(new TaggedAnimatorListener(1, this));
        anim.start();

        ValueAnimator bgAnim = ValueAnimator
                .ofObject(new ArgbEvaluator(), prevTintColor, darkColor)
                .setDuration(500);
        bgAnim.addUpdateListener(new LayoutAnimatorUpdater(main_bg, 1, this));
        bgAnim.start();

        // Rebuilds the favorite key from the current entity and the from_type extra (-1 when
        // absent), then shows the filled heart if ColorCollection already contains it.
        final Entity current = currentEntity;
        CDE item;
        if (current == null) {
            item = null;
        } else {
            item = new CDE(current, getIntent().getIntExtra("from_type", -1));
        }
        if (item != null) {
            ImageView fab_item = (ImageView) findViewById(R.id.fab_item);
            fab_item.setImageResource(ColorCollection.containsColor(item) ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_outline_24dp);
        }
    }

    @Override
    public final void finish() {
        // super.finish() runs first; the close event then records whether the shared player was
        // playing, read under its lock, and counts as not playing when no player exists.
        super.finish();
        final ProgressController player = bgmController.player;
        boolean isPlaying = false;
        if (player != null) {
            final AudioPlayerHolder holder = AudioPlayers.shared;
            synchronized (holder) {
                final MediaPlayer mediaPlayer = (MediaPlayer) holder.value;
                isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            }
        }
        PurColorTracking.trackPage(isPlaying ? TrackEvent.CloseWithBgm : TrackEvent.CloseWithoutBgm);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_purcolor_main_template);

        final Serializable bgm = getIntent().getSerializableExtra("bgm");
        final View btn_bgm = findViewById(R.id.btn_bgm);
        // A missing or non-File bgm extra leaves soundFile null.
        final File bgmFile = bgm instanceof File ? (File) bgm : null;
        final ProbeTask probe = new ProbeTask(22);
        bgmController.iconView = btn_bgm;
        bgmController.soundFile = bgmFile;
        bgmController.audioSource = probe;

        savingCard = findViewById(R.id.card_saving);
        verticalProgresses = findViewById(R.id.vertical_progresses);
        circleProgresses = findViewById(R.id.card_circleprogresses);

        // The data extra must hold a PurBundle whose first group has a non-empty d, because the
        // first group and its first entry are shown at once; an empty list throws
        // IndexOutOfBoundsException.
        final PurBundle bundle = (PurBundle) getIntent().getSerializableExtra("data");
        final List<Group> groups = bundle.data;
        final GroupColorAdapter adapter = new GroupColorAdapter(this, groups);
        final RecyclerView groupRecyclerView = (RecyclerView) findViewById(R.id.group_list);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupRecyclerView.setAdapter(adapter);
        showGroup(groups.get(0));
        showEntity(groups.get(0).d.get(0));

        final TextView hexColor = (TextView) findViewById(R.id.hex_color);
        // Each label gets its own listener index: 0 for hex, 1 for LAB, 2 for HSB.
        hexColor.setOnClickListener(new ColorTextClickListener(hexColor, 0));

        final TextView labColor = (TextView) findViewById(R.id.lab_color);
        labColor.setOnClickListener(new ColorTextClickListener(labColor, 1));

        final TextView hsbColor = (TextView) findViewById(R.id.hsb_color);
        hsbColor.setOnClickListener(new ColorTextClickListener(hsbColor, 2));

        // Typeface id from the extra, -1 when absent, shared by the card click dispatcher and the
        // saving card.
        final int typeface = getIntent().getIntExtra("typeface", -1);
        findViewById(R.id.card_around_layout).setOnClickListener(new ClickDispatcher(typeface,
                2, this));

        final View bgParent = findViewById(R.id.bg_parent);
        final Resources resources = bgParent.getResources();
        // The texture bitmap is tiled in both directions with REPEAT to fill the background parent
        // instead of being stretched.
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.purcolor_texture);
        final BitmapDrawable bd = new BitmapDrawable(resources, bitmap);
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bgParent.setBackground(bd);

        // set typeface
        savingCard.setTypeface(typeface);

        // The idle handler and the one-second delayed TaskRunner both receive this flag, which
        // playIntroAnimation uses to run its body at most once.
        final AtomicBoolean alreadyStarted = new AtomicBoolean(false);
        final IdleTaskHandler idleTask = new IdleTaskHandler(this, alreadyStarted,
                2);
        Looper.myQueue().addIdleHandler(idleTask);

        runDelayed(1000, new TaskRunner(8, this, alreadyStarted));
    }

    @Override
    public final void onDestroy() {
        // Teardown happens only while a player exists: cancel the icon animator if any, dispose
        // the player's subscription, release the shared audio player and clear the reference so
        // later checks see no music.
        super.onDestroy();
        if (bgmController.player != null) {
            if (bgmController.animator != null) {
                bgmController.animator.cancel();
            }
            bgmController.player.subscription.dispose();
            AudioPlayers.shared.release();
            bgmController.player = null;
        }
    }

    public void onGame(View view) {
        PurColorTracking.trackPage(TrackEvent.Game);

        // Hands the same bundle received in the data extra to the name game.
        PurBundle data = (PurBundle) getIntent().getSerializableExtra("data");
        NameGameActivity.start2(this, data);
    }

    /**
     * Builds the same favorite key as showEntity and passes it to ColorCollection.pickColor;
     * nothing happens and nothing is tracked while no entity is current.
     */
    public void onLike(View view) {
        final Entity current = currentEntity;
        final CDE item;
        if (current == null) {
            item = null;
        } else {
            item = new CDE(current, getIntent().getIntExtra("from_type", -1));
        }
        if (item == null) return;

        PurColorTracking.trackPage(TrackEvent.Like);
        ColorCollection.pickColor(this, item, new CallbackTask(
                25, this, item));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // With music enabled, pause passes true and resume passes false to togglePlayback;
        // playIntroAnimation and toggleMusic pass the shared player's current playing state in the
        // same argument.
        if (ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getBoolean("with_purcolor_bgm", true)) {
            bgmController.togglePlayback(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getBoolean("with_purcolor_bgm", true)) {
            bgmController.togglePlayback(false);
        }
    }

    public void onCMYKClicked(View view) {
        PurColorTracking.trackPage(TrackEvent.CopyCMYK);
        // Copies from circleProgresses.color, which showEntity sets, so no currentEntity check is
        // needed here.
        AppUtils.copyToClipboard(AppUtils.toCmykValues(circleProgresses.color));
    }

    public void onLineClicked(View view) {
        PurColorTracking.trackPage(TrackEvent.CopyLine);
        // The event is tracked first in any case; the copy itself is skipped while no entity is
        // current.
        if (currentEntity != null) {
            AppUtils.copyToClipboard(AppUtils.toRgbValues(Color.parseColor(currentEntity.getValue())));
        }
    }

    public void onRGBClicked(View view) {
        PurColorTracking.trackPage(TrackEvent.CopyRGB);
        if (currentEntity != null) {
            AppUtils.copyToClipboard(AppUtils.toRgbValues(Color.parseColor(currentEntity.getValue())));
        }
    }

    /**
     * Flips playback from the shared player's current state and schedules a controller task 300 ms
     * later if a player still exists. It then inverts the with_purcolor_bgm preference so the
     * choice persists; the preference flips even when no player exists.
     */
    public void toggleMusic(View view) {
        if (bgmController.player != null) {
            final AudioPlayerHolder holder = AudioPlayers.shared;
            boolean isPlaying;
            synchronized (holder) {
                final MediaPlayer mediaPlayer = (MediaPlayer) holder.value;
                isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            }
            bgmController.togglePlayback(isPlaying);
        }
        if (bgmController.player != null) {
            AsyncRunner.runOnMainDelayed(new TaskDispatcher(16, bgmController), 300L);
        }

        final boolean isEnabled = ColorPrefs.getInstance(this).prefs.getBoolean("with_purcolor_bgm", true);
        ColorPrefs.getInstance(this).prefs.edit().putBoolean("with_purcolor_bgm", !isEnabled).apply();
        PurColorTracking.trackPage(TrackEvent.ToggleBgm);
    }

    public void onClose(View view) {
        finish();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
