/*
 * Runs a color-name game screen. start2 launches it with the saved level, the saved score and a
 * color bundle. onCreate applies that level's tuning to the shared ViewConfig singleton, lays out
 * tappable dots, loads sounds and drops a page of color items into a physics layout. Colors come
 * from the static gameState holder, which outlives each activity instance, and refreshColorItems
 * draws each page from its pool. Drops in play are tracked in runningAnimators: whether it is
 * empty decides if onBegin starts a round or toggles pause. Lifecycle callbacks pause and resume
 * animators, sensors, physics, background and music, and finish saves level and score for the next
 * start2.
 */
package com.privetra.colors.game;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.privetra.activity.AlphaActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.game.rank.RankActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.widget.ColorItemSimple;
import com.privetra.colors.widget.txt.PlumbTextView;
import com.privetra.common.base.PCount;
import com.privetra.support.SensorListener;
import com.privetra.support.ClickHandler;
import com.privetra.support.GameHost;
import com.privetra.support.NameGameLayout;
import com.privetra.support.StartupTask;
import com.privetra.support.IdleTaskHandler;
import com.privetra.support.ClickAction;
import com.privetra.support.ClickDispatcher2;
import com.privetra.support.TaskRunner;
import com.privetra.support.PlaybackManager;
import com.privetra.support.ActionCounter;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.PlaybackController;
import com.privetra.support.ResultHolder;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.ListUtils;
import com.privetra.support.AppUtils;
import com.privetra.support.SoundPlayer;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ViewConfig;
import com.privetra.support.StringUtil;
import com.privetra.support.ProfileItemView;
import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;
import com.privetra.w.wave.WaveView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class NameGameActivity extends AlphaActivity implements GameHost {

    public static final Drawable hintIcon;
    public static final Drawable resumeIcon;
    public static final int itemMargin;
    public static final int itemSize;
    /**
     * Static, so the color pool and the last loaded bundle persist across activity instances in
     * the same process; onCreate creates it only when it is still null.
     */
    public static ResultHolder gameState;

    static {
        // Runs once at class load and reads ErrorLogger.appContext, so that context must already
        // be set before this class is first used.
        Context context = ErrorLogger.appContext;
        hintIcon = AppCompatResources.getDrawable(context, R.drawable.ic_color_dot);

        context = ErrorLogger.appContext;
        resumeIcon = AppCompatResources.getDrawable(context, R.drawable.ic_resume);

        itemMargin = DisplayUtils.getDimensionPixelSize(R.dimen.game_item_margin);
        itemSize = DisplayUtils.getDimensionPixelSize(R.dimen.game_item_size);
    }

    /**
     * Reset to zero each time onBegin starts a new round.
     */
    public int pendingCount;
    public NameGameLayout pointMap;
    public ViewGroup colorContainer;
    public KenBurnsView backgroundView;
    /**
     * Holds the snow physics. onStart and onStop read its value as another holder whose value is a
     * PhysicsLayout; onCreate reads its extra as the SnowFlakesLayout.
     */
    public final NoSubscriberEvent eventBridge = new NoSubscriberEvent(18, 0);
    public TextView scoreText;
    public WaveView waveView;
    public PlumbTextView levelText;
    public SoundPlayer soundPlayer;
    public PhysicsLayout physicsLayout;
    /**
     * Wraps the physics layout. Its value is the PhysicsLayout and its extra is read as a
     * SensorListener. It stays null until onCreate reaches the physics setup, which is why every
     * lifecycle method checks it.
     */
    public NoSubscriberEvent physicsHolder;
    public final PlaybackController bgmPlayer = PlaybackManager.defaultPlayer;

    /**
     * Maps each falling drop view to its ValueAnimator. An empty map is what noAnimatorsRunning
     * treats as no round in progress.
     */
    public final HashMap runningAnimators = new HashMap<>();

    /**
     * Level and score default to 1 and 0 when nothing is saved yet; finish writes them back, so
     * they round-trip through the same preference keys.
     */
    public static void start2(Activity activity, PurBundle entities) {
        int gameLevel = ColorPrefs.getInstance(activity).prefs.getInt(
                "game_level", 1);
        int score = ColorPrefs.getInstance(activity).prefs.getInt(
                "game_score", 0);
        Intent intent = new Intent(activity, NameGameActivity.class);
        intent.putExtra("level", gameLevel);
        intent.putExtra("score", score);
        intent.putExtra("data", entities);
        activity.startActivity(intent);
    }

    /**
     * Example: trackPage(TrackEvent.Level, "3") logs the name built for 1300 joined with "_" and
     * "3". A null or empty extra logs the bare built name.
     */
    public static void trackPage(int eventIndex, String extra) {
        String eventName = EventBuilder.build(
                eventIndex, TrackEvent.class);
        if (!TextUtils.isEmpty(extra)) {
            eventName = StringUtil.joinThree(eventName, "_", extra);
        }
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "game_page", eventName);
    }

    public final boolean noAnimatorsRunning() {
        return runningAnimators.isEmpty();
    }

    /**
     * Called when the wave has flooded the bridge: every drop still falling is stopped and taken
     * off the screen. Each is tagged like an answered drop first, so its end listener neither
     * counts it nor deals the next round; the next tap on begin starts a new round.
     */
    public final void onRoundFailed() {
        // The loop only removes views from the container, not entries from the map, because
        // removing map entries while iterating its entry set would throw; the map is cleared once
        // afterwards.
        for (Object entry : runningAnimators.entrySet()) {
            View view = (View) ((Map.Entry) entry).getKey();
            view.setTag(R.id.is_correct, Boolean.TRUE);
            ((ValueAnimator) ((Map.Entry) entry).getValue()).cancel();
            colorContainer.removeView(view);
        }
        runningAnimators.clear();
    }

    /**
     * Rebuilds the physics layout with one page of colored drops. The page is moved from the
     * chinese pool into pinyin, so a color leaves the pool once it has been dealt.
     */
    public final void refreshColorItems() {
        physicsLayout.removeAllViews();
        ResultHolder holder = gameState;
        ViewConfig config = ViewConfig.INSTANCE;
        int pageSize = config.pageSize;
        List<Entity> chinese = (List<Entity>) holder.chinese;
        // The pool is topped up with a shuffled copy of every item only when it is too small for a
        // page. If even that leaves fewer than pageSize entries, the page holds the whole pool.
        if (chinese.size() < pageSize) {
            Collections.shuffle((List<Entity>) holder.items);
            chinese.addAll((List<Entity>) holder.items);
        }
        // Example: pageSize 30, 10 left in the pool and 100 items → the pool grows to 110 and the
        // first 30 form the page; with 12 items in all, the page is all 22.
        ArrayList<Entity> list = new ArrayList<>(chinese.subList(0, Math.min(pageSize, chinese.size())));
        List<Entity> pinyin = (List<Entity>) holder.pinyin;
        pinyin.clear();
        pinyin.addAll(list);
        // removeAll drops every element equal to a page entry, so a copy of the same entity added
        // by the top-up also leaves the pool.
        chinese.removeAll(list);

        for (int j = 0; j < pinyin.size(); j++) {
            PhysicsLayout physicsLayout = this.physicsLayout;
            int dpToPx = DisplayUtils.dpToPx(18);
            Entity storeItem = pinyin.get(j);
            // Color.parseColor throws IllegalArgumentException if an entity value is not a valid
            // color string, which would abort the whole refresh.
            int colorInt = Color.parseColor(storeItem.getValue());
            Context context = physicsLayout.getContext();
            ColorItemSimple simpleColorView = new ColorItemSimple(context);
            simpleColorView.setColor(colorInt);
            // Integer math on the pixel value: 18dp at 54px gives 36px per side.
            int size = (dpToPx * 2) / 3;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);

            // The random left margin lies in [0, game_item_size px), so drops start at scattered
            // horizontal positions.
            int randomOffset = EventBuilder.random.nextInt(DisplayUtils.getDimensionPixelSize(R.dimen.game_item_size));
            layoutParams.leftMargin = randomOffset;

            // The entity tag lets tap handling find which color a drop stands for.
            simpleColorView.setTag(R.id.schedule, true);
            simpleColorView.setTag(R.id.tag_drop_entity, storeItem);

            physicsLayout.addView(simpleColorView, layoutParams);
        }
    }

    @Override
    public final void finish() {
        // Tracking and saving happen after super.finish, so every exit path, including onClose,
        // records the level and score.
        super.finish();
        trackPage(TrackEvent.Level,
                String.valueOf(getIntent().getIntExtra("level", 1)));
        trackPage(TrackEvent.Score, String.valueOf(currentScore()));
        // Stores the level and score extras this activity was started with, which start2 reads on
        // the next launch.
        int level = getIntent().getIntExtra("level", 1);
        ColorPrefs.getInstance(this).prefs.edit().putInt("game_level", level).apply();
        int score = getIntent().getIntExtra("score", 0);
        ColorPrefs.getInstance(this).prefs.edit().putInt("game_score", score).apply();

    }

    /**
     * Shows the pause state (icon fully visible, background paused) or the playing state
     * (icon fading out over one second). onPause and onResume pause and resume it the same way.
     */
    public final void setPlaying(boolean playing) {
        View view2 = findViewById(R.id.play_icon);
        ImageView iconView = (ImageView) view2;
        // The icon shows ic_pause while playing and ic_play while paused.
        int drawableRes = playing ? R.drawable.ic_pause : R.drawable.ic_play;
        iconView.setImageResource(drawableRes);

        if (playing) {
            KenBurnsView bgView = backgroundView;
            bgView.resume();
            ViewPropertyAnimator animator = iconView.animate();
            animator.setDuration(1000L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.alpha(0.0f);
            animator.start();
        } else {
            backgroundView.pause();
            ViewPropertyAnimator animator = iconView.animate();
            animator.setDuration(100L);
            animator.alpha(1.0f);
            animator.start();
        }
    }

    public void onBegin(View view) {
        trackPage(1200, null);
        // With no drops in flight, a tap starts a round: the wave is lowered back to its start
        // height and the dot layout is told the previous round finished.
        if (noAnimatorsRunning()) {
            pendingCount = 0;
            int targetHeight = DisplayUtils.getDimensionPixelSize(R.dimen.wave_start);
            ViewGroup.LayoutParams params = waveView.getLayoutParams();
            params.height = targetHeight;
            waveView.setLayoutParams(params);
            pointMap.onRoundFinished();
            setPlaying(true);
        } else {
            // Each animator toggles independently. If some are paused and some are running, the
            // icon ends up in the state set by the last animator visited.
            for (ValueAnimator animator : (Collection<ValueAnimator>) runningAnimators.values()) {
                if (animator.isPaused()) {
                    animator.resume();
                    setPlaying(true);
                } else if (animator.isRunning()) {
                    animator.pause();
                    setPlaying(false);
                }
            }
        }
    }

    public void onClose(View view) {
        trackPage(TrackEvent.Close, null);
        finish();
    }

    @Override
    public final void onCreate(Bundle state) {
        // Window features and flags have to be set before setContentView adds content.
        requestWindowFeature(1);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(state);
        setContentView(R.layout.activity_name_game);

        // ViewConfig.INSTANCE is a shared singleton, so this level's tuning overwrites any earlier
        // values for the rest of the process.
        int level = getIntent().getIntExtra("level", 1);
        ViewConfig con = ViewConfig.INSTANCE;
        if (1 == level) {
            con.scaleFactor = 5.0F;
            con.retryCount = 1;
            con.columns = 1;
            con.timeoutMillis = 2000L;
            con.enabled = true;
            con.autoPlay = false;
            con.maxItems = 20;
            con.minCount = 5;
            con.pageSize = 30;
        } else if (2 == level) {
            con.scaleFactor = 5.0F;
            con.retryCount = 2;
            con.columns = 2;
            con.timeoutMillis = 2500L;
            con.enabled = true;
            con.autoPlay = false;
            con.maxItems = 25;
            con.minCount = 6;
            con.pageSize = 40;
        } else if (3 == level) {
            con.scaleFactor = 4.0F;
            con.retryCount = 3;
            con.columns = 2;
            con.timeoutMillis = 3000L;
            con.enabled = true;
            con.autoPlay = true;
            con.maxItems = 30;
            con.minCount = 8;
            con.pageSize = 50;
        } else if (4 == level) {
            con.scaleFactor = 5.0F;
            con.retryCount = 1;
            con.columns = 1;
            con.timeoutMillis = 5000L;
            con.enabled = false;
            con.autoPlay = false;
            con.maxItems = 50;
            con.minCount = 8;
            con.pageSize = 50;
        } else if (5 == level) {
            con.scaleFactor = 4.0F;
            con.retryCount = 2;
            con.columns = 1;
            con.timeoutMillis = 4000L;
            con.enabled = false;
            con.autoPlay = false;
            con.maxItems = 60;
            con.minCount = 10;
            con.pageSize = 50;
        } else if (6 == level) {
            con.scaleFactor = 3.0F;
            con.retryCount = 3;
            con.columns = 2;
            con.timeoutMillis = 4000L;
            con.enabled = false;
            con.autoPlay = true;
            con.maxItems = 70;
            con.minCount = 12;
            con.pageSize = 50;
        } else {
            if (7 != level) {
                // Only levels 1 to 7 have a tuning table; any other level stops onCreate here.
                throw new RuntimeException(StringUtil.appendInt("Un-Support level:", level));
            }
            con.scaleFactor = 3.0F;
            con.retryCount = 3;
            con.columns = 3;
            con.timeoutMillis = 3000L;
            con.enabled = false;
            con.autoPlay = true;
            con.maxItems = 80;
            con.minCount = 14;
            con.pageSize = 50;
        }

        // Guards the miss count against the page size. For the seven tables above, scaleFactor is
        // at most 5 and pageSize at least 30, so they never trip it.
        if (con.scaleFactor > con.pageSize) {
            throw new RuntimeException("Error of miss count:"
                    + con.scaleFactor + ", " + con.pageSize);
        }

        pointMap = new NameGameLayout(
                DisplayUtils.getDimensionPixelSize(R.dimen.game_point_width),
                DisplayUtils.getDimensionPixelSize(R.dimen.game_point_height));
        colorContainer = findViewById(R.id.color_container);
        waveView = findViewById(R.id.waveView);
        levelText = findViewById(R.id.level_text);
        scoreText = findViewById(R.id.score_text);
        backgroundView = findViewById(R.id.bg_ken_burns);

        PlumbTextView textView = levelText;
        Object[] objArr = new Object[1];
        String s;
        if (level <= 9) {
            char[] chars = "零一二三四五六七八九十".toCharArray();
            // The level digit indexes a ten-character lookup string; level 3 uses index 3.
            char mappedChar = chars[level % 10];
            s = String.valueOf(mappedChar);
            objArr[0] = s;
            String value = String.format("第%s关", objArr);
            textView.setText(value);
            int score = getIntent().getIntExtra("score", 0);
            s = "";
            // The score is formatted as bare digits, e.g. 120 → "120". currentScore parses this
            // text back, so the format must stay numeric.
            objArr = new Object[]{s, score};
            String scoreText = String.format("%s%d", objArr);
            this.scoreText.setText(scoreText);

            if (gameState == null) {
                gameState = new ResultHolder(0);
            }

            PurBundle serializable = (PurBundle) getIntent().getSerializableExtra("data");
            ResultHolder holder = gameState;
            // Reload the color pool only when a different bundle is passed in
            if (serializable != null
                    && !Objects.equals(serializable.name(), ((PurBundle) holder.id).name())) {
                ((List) holder.items).clear();
                ((List) holder.items).addAll(ColorsAppUtil.collectGroupEntities(serializable));
                // store keeps a full copy of the new items. The chinese pool is emptied so the
                // next refreshColorItems tops it up from the new bundle.
                List allItems = (List) holder.store;
                allItems.clear();
                allItems.addAll((List) holder.items);
                ((List) holder.chinese).clear();
                holder.id = serializable;
            }

            NameGameLayout layoutMap = pointMap;
            ViewGroup group = colorContainer;
            // One clickable dot view is placed at each precomputed position. Each is tagged with
            // its original point and registered in dotViews, so the layout can find it later.
            for (Point point : (ArrayList<Point>) layoutMap.dotPositions) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewConfig.DEFAULT_ICON_SIZE, ViewConfig.SMALL_ICON_SIZE);
                params.leftMargin = point.x;
                params.topMargin = point.y;
                ProfileItemView pointView = new ProfileItemView(group.getContext());
                pointView.setTag(R.id.original_location_key, point);
                pointView.setOnClickListener(new ClickHandler(2, layoutMap, pointView));
                group.addView(pointView, params);
                layoutMap.dotViews.add(pointView);
            }
            // Set only after every dot view exists, so the layout sees a complete set of dots when
            // it calls back into the activity.
            pointMap.gameActivity = this;

            ViewConfig viewCon = ViewConfig.INSTANCE;
            // Snow physics is started only on autoPlay levels (3, 6 and 7).
            if (viewCon.autoPlay) {
                View nameVisible = findViewById(R.id.snow_layout);
                View nameGone = findViewById(R.id.physics_snow);
                eventBridge.startSnowPhysics(nameVisible, nameGone);
            }

            int[] icons = new int[]{
                    R.drawable.game_flake_10,
                    R.drawable.game_flake_09,
                    R.drawable.game_flake_08,
                    R.drawable.game_flake_04,
                    R.drawable.game_flake_03,
                    R.drawable.game_flake_01,
                    R.drawable.game_flake_02,
                    R.drawable.game_flake_05,
                    R.drawable.game_flake_06,
                    R.drawable.game_flake_07,
                    R.drawable.game_flake_11,
                    R.drawable.game_flake_12,
                    R.drawable.game_flake_13,
                    R.drawable.game_flake_14
            };

            // extra is checked for null before the flake images are handed over.
            SnowFlakesLayout view = (SnowFlakesLayout) eventBridge.extra;
            if (view != null) {
                view.imageResources = icons;
            }

            Integer[] sounds = new Integer[]{
                    R.raw.fail,
                    R.raw.ok,
                    R.raw.spplause,
                    R.raw.wrong
            };

            // Four sounds are loaded; their SoundPool is released in onDestroy.
            SoundPlayer soundPlayer = new SoundPlayer(4);
            soundPlayer.load(this, sounds);
            this.soundPlayer = soundPlayer;

            PhysicsLayout pLayout = findViewById(R.id.physics_layout);
            this.physicsLayout = pLayout;
            pLayout.gravity = 20.0f;
            pLayout.friction = 0.25f;
            pLayout.damping = 0.9f;
            pLayout.setRestitution(0.1f);
            // Taps on the physics area go through ClickDispatcher2 with this activity.
            pLayout.setOnClickListener(new ClickDispatcher2(3, this));
            NoSubscriberEvent physics = new NoSubscriberEvent(pLayout);
            physicsHolder = physics;

            // Must run after physicsLayout is assigned and gameState is loaded, because it clears
            // and fills that layout from the pool.
            refreshColorItems();

            PCount.Key key = PCount.Key.GameCauseHint;
            if (ActionCounter.isWithinLimit(key)) {
                StartupTask listener = new StartupTask(3);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("这是个记颜色名字的游戏，玩着玩着把中国传统色名字给记住。\n\n得分可以用来兑换会员(稍后开通)，以通关最高记录为准。\n\n怎么玩？点对名字的杯子就好。");
                String confirmText = getString(R.string.got_it);
                builder.setPositiveButton(confirmText,
                        new ClickAction(1, listener));
                AlertDialog dialog = builder.create();
                AppUtils.showSafely(dialog, "PlayHint");
                // The positive button is looked up only after showSafely, and it may still be
                // null, so it is checked before recoloring.
                Button okButton = dialog.getButton(-1);
                if (okButton != null) {
                    okButton.setTextColor(0xFF000000);
                }
            }

            // The idle handler and the delayed runnable share this one flag.
            AtomicBoolean tracked = new AtomicBoolean(false);
            MessageQueue queue = Looper.myQueue();
            MessageQueue.IdleHandler idleHandler = new IdleTaskHandler(this, tracked, 0);
            queue.addIdleHandler(idleHandler);

            int delay = 1000;
            Runnable runnable = new TaskRunner(5, this, tracked);
            runDelayed(delay, runnable);
        } else {
            throw new RuntimeException(StringUtil.appendInt("Un-Support value:", level));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SoundPlayer player = soundPlayer;
        // soundPlayer is still null if onCreate stopped before creating it.
        if (player == null) return;
        SoundPool soundPool = player.soundPool;
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        eventBridge.pause();

        NoSubscriberEvent holder = physicsHolder;
        if (holder != null) {
            SensorListener listener = (SensorListener) holder.extra;
            if (listener.enabled) {
                SensorManager manager = listener.sensorManager;
                if (manager != null) {
                    try {
                        // Any exception from unregistering is ignored, so pausing continues
                        // regardless.
                        manager.unregisterListener(listener);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Only animators that were running are paused, and the paused icon is shown only if at
        // least one was. onResume does not restart them; a tap on begin does.
        boolean paused = false;
        for (ValueAnimator animator : (Collection<ValueAnimator>) runningAnimators.values()) {
            if (animator.isRunning()) {
                animator.pause();
                paused = true;
            }
        }

        if (paused) {
            setPlaying(false);
        }

        backgroundView.pause();
        PlaybackController bgmPlayer = this.bgmPlayer;
        boolean enabled = ColorPrefs.getInstance(ErrorLogger.appContext).prefs
                .getBoolean("with_purcolor_bgm", true);
        // The music preference defaults to on; onPause passes true and onResume passes false to
        // togglePlayback.
        if (enabled) {
            bgmPlayer.togglePlayback(true);
        }
    }

    public void onRank(View view) {
        trackPage(TrackEvent.Rank, null);
        startActivity(new Intent(this, RankActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        NoSubscriberEvent eventBridge = this.eventBridge;
        eventBridge.resume();

        NoSubscriberEvent physicsHolder = this.physicsHolder;
        if (physicsHolder != null) {
            Object obj = physicsHolder.extra;
            SensorListener listener = (SensorListener) obj;
            if (listener.enabled) {
                SensorManager sensorManager = listener.sensorManager;
                if (sensorManager != null) {
                    // Unregistering first keeps the listener from being registered twice across
                    // repeated resumes.
                    sensorManager.unregisterListener(listener);
                    Sensor defaultSensor = sensorManager.getDefaultSensor(1);
                    sensorManager.registerListener(listener, defaultSensor, 2);
                }
            }
        }

        KenBurnsView bgView = backgroundView;
        bgView.resume();
        PlaybackController bgmPlayer = this.bgmPlayer;

        boolean enabled = ColorPrefs.getInstance(ErrorLogger.appContext).prefs
                .getBoolean("with_purcolor_bgm", true);
        if (enabled) {
            bgmPlayer.togglePlayback(false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Both physics layouts are enabled here and disabled in onStop; each holder is
        // null-checked because either may be absent.
        NoSubscriberEvent bridge = (NoSubscriberEvent) eventBridge.value;
        PhysicsLayout layout;
        if (bridge != null) {
            layout = (PhysicsLayout) bridge.value;
            layout.setEnable(true);
        }
        if (physicsHolder != null) {
            layout = (PhysicsLayout) physicsHolder.value;
            layout.setEnable(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        NoSubscriberEvent bridge = (NoSubscriberEvent) eventBridge.value;

        PhysicsLayout layout;
        if (bridge != null) {
            layout = (PhysicsLayout) bridge.value;
            layout.setEnable(false);
        }

        NoSubscriberEvent holder = physicsHolder;
        if (holder != null) {
            layout = (PhysicsLayout) holder.value;
            layout.setEnable(false);
        }
    }

    /**
     * The score lives only in the score TextView; unparseable text is passed to
     * ListUtils.parseIntOrZero.
     */
    public final int currentScore() {
        String text = scoreText.getText().toString();
        String targetChar = "";
        String formatted = text.replaceFirst(targetChar, targetChar);
        return ListUtils.parseIntOrZero(formatted);
    }

    /**
     * Back goes through confirmExit instead of the default finish.
     */
    @Override
    public final void onBackPressed() {
        confirmExit();
    }
}
