/*
 * Lays out and refills the answer dots of the name game and starts the falling colour drops for
 * each round. The constructor computes two mirrored columns of dot positions. onRoundFinished then
 * either moves to the next level when the shared game state has no names left, or draws new round
 * entries, fills every dot with a shuffled candidate and schedules one falling drop animation per
 * round entry. It works on the static NameGameActivity.gameState and on the activity held in
 * gameActivity, which must be set before onRoundFinished is called.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.w.physics.PhysicsLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class NameGameLayout {
   public static final Animation fadeInAnimation = SystemProps.loadAnimation(ErrorLogger.appContext, R.anim.name_fade_in);
   /**
    * Every use casts this to NameGameActivity, so it must hold that type.
    */
   public GameHost gameActivity;
   /**
    * Filled in the constructor with a left and a right point for each step, alternating.
    */
   public final ArrayList<Point> dotPositions = new ArrayList<>();
   public final ArrayList<ProfileItemView> dotViews = new ArrayList<>();

   public NameGameLayout(int bottomOffset, int centerWidth) {
      int screenWidth = DisplayUtils.screenWidth;
      int sideWidth = (screenWidth - centerWidth) / 2;
      // All dots share one row, placed a small icon height plus bottomOffset above the bottom of
      // the screen.
      int y = DisplayUtils.screenHeight - ViewConfig.SMALL_ICON_SIZE - bottomOffset;
      int count = ViewConfig.INSTANCE.retryCount;
      // For each index from 1 to count, x = step * index lies in the left side strip and its
      // mirror lies in the right strip, both shifted left by half an icon. For example,
      // screenWidth 1080, centerWidth 480 and count 2 give sideWidth 300, step 100, left x values
      // 100 and 200, and right x values 980 and 880 before the shift.
      int step = sideWidth / (count + 1);
      int halfIcon = ViewConfig.DEFAULT_ICON_SIZE / 2;
      int index = 0;
      while (index < count) {
         index++;
         int x = step * index;
         Point point = new Point(x - halfIcon, y);
         ArrayList<Point> positions = this.dotPositions;
         positions.add(point);
         positions.add(new Point(screenWidth - x - halfIcon, y));
      }
   }

   public final void onRoundFinished() {
      ((NameGameActivity) this.gameActivity).getClass();
      // An empty list of remaining names means the level is done.
      boolean finished = ((List) NameGameActivity.gameState.pinyin).isEmpty();
      ArrayList<ProfileItemView> dotViews = this.dotViews;
      int animatorIndex = 0;
      if (finished) {
         Toaster.showLongToast("恭喜过关了");
         NameGameActivity activity = (NameGameActivity) this.gameActivity;
         // The level comes from the intent's level extra, defaulting to 1; past level 7 a
         // completion dialog appears instead of a new activity.
         int nextLevel = activity.getIntent().getIntExtra("level", 1) + 1;
         if (nextLevel > 7) {
            TaskDispatcher onConfirm = new TaskDispatcher(6, activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("竟然被你通关了，尴尬。不过真的非常感谢你对我们的喜爱，我要擦干眼泪陪你睡。可以再来一遍看看分数会更高不哟");
            builder.setPositiveButton(activity.getString(R.string.got_it), new DialogClickListener(1, activity, onConfirm));
            AlertDialog dialog = builder.create();
            AppUtils.showSafely(dialog, "Pass");
            // getButton(-1) asks for the positive button, which may be null, so its text colour is
            // set only when it is present.
            TextView button = dialog.getButton(-1);
            if (button != null) {
               button.setTextColor(-16777216);
            }
         } else {
            int score = activity.currentScore();
            PurBundle data = (PurBundle) activity.getIntent().getSerializableExtra("data");
            // The next level restarts this activity type with the level, the accumulated score and
            // the same data bundle, and the current instance finishes.
            Intent intent = new Intent(activity, NameGameActivity.class);
            intent.putExtra("level", nextLevel);
            intent.putExtra("score", score);
            intent.putExtra("data", data);
            activity.startActivity(intent);
            activity.finish();
         }

         // Dots are reset to their default tint in both branches before returning.
         for (ProfileItemView itemView : dotViews) {
            ImageView[] icons = {itemView.iconView};
            TintUtils.tintAll(ProfileItemView.defaultColor, icons);
            TintUtils.tintView(itemView.rightIcon, -1);
         }
         return;
      }

      for (ProfileItemView itemView : dotViews) {
         ImageView[] icons = {itemView.iconView};
         TintUtils.tintAll(ProfileItemView.defaultColor, icons);
         TintUtils.tintView(itemView.rightIcon, -1);
      }

      GameHost host = this.gameActivity;
      ViewConfig config = ViewConfig.INSTANCE;
      // Between 1 and columns names are taken per round, capped by how many remain.
      int newCount = EventBuilder.random.nextInt(config.columns) + 1;
      int targetCount = config.retryCount * 2;
      ((NameGameActivity) host).getClass();
      ResultHolder state = NameGameActivity.gameState;
      List entryNames = (List) state.pinyin;
      List entries = (List) state.store;
      int takeCount = Math.min(entryNames.size(), newCount);
      List roundEntries = (List) state.charList;
      roundEntries.clear();
      ArrayList candidates = new ArrayList<>();
      for (int i = 0; i < takeCount; i++) {
         // Names are taken from the front of the remaining list and become this round's entries.
         Entity entity = (Entity) entryNames.remove(0);
         roundEntries.add(entity);
         candidates.add(entity);
      }

      int entryCount = entries.size();
      // Pads the candidates with random distinct entries whose names the state does not contain,
      // until there are retryCount * 2 of them, one per dot.
      while (candidates.size() < targetCount) {
         Entity entity = (Entity) entries.get(EventBuilder.random.nextInt(entryCount));
         if (!state.containsName(entity.n) && !candidates.contains(entity)) {
            candidates.add(entity);
         }
      }

      Collections.shuffle(candidates);
      int candidateCount = candidates.size();
      boolean filled;
      if (candidateCount < 1) {
         filled = false;
      } else {
         // The candidate count must equal the number of dot views; otherwise a RuntimeException
         // reports both counts.
         if (candidateCount != dotViews.size()) {
            throw new RuntimeException("Count Not good:" + dotViews.size() + ", " + candidateCount + ", " + candidates);
         }

         int index = 0;
         for (ProfileItemView itemView : dotViews) {
            Entity entity = (Entity) candidates.get(index);
            index++;
            itemView.setTag(R.id.item_key, entity);
            itemView.titleView.setText(entity.n);
            // Colour chips are tinted only when the enabled setting is on, with the entity value
            // parsed as a colour string.
            if (ViewConfig.INSTANCE.enabled) {
               int color = Color.parseColor(entity.getValue());
               itemView.rightIcon.setBackground(BitmapUtils.tintDrawable(ProfileItemView.iconAltDrawable, color));
            }
         }
         filled = true;
      }

      if (filled) {
         NameGameActivity activity = (NameGameActivity) this.gameActivity;
         List currentEntries = (List) NameGameActivity.gameState.charList;
         int currentCount = currentEntries.size();
         HashMap fallAnimators = activity.runningAnimators;
         Iterator iterator = currentEntries.iterator();
         while (iterator.hasNext()) {
            Entity entity = (Entity) iterator.next();
            if (entity == null) {
               continue;
            }

            int color = Color.parseColor(entity.getValue());
            ImageView dropView = new ImageView(activity);
            Random random = EventBuilder.random;
            dropView.setImageDrawable(BitmapUtils.tintDrawable(
                    random.nextBoolean() ? NameGameActivity.hintIcon : NameGameActivity.resumeIcon, color));
            int dropSize = (int) (NameGameActivity.itemSize * 1.3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dropSize, dropSize);
            int areaWidth = DisplayUtils.getDimensionPixelSize(R.dimen.game_drop_area);
            // Each drop is centred in one of currentCount slots across a centred drop area; for
            // example, areaWidth 600, screenWidth 1080 and 2 entries give slotWidth 200, areaLeft
            // 240 and centres 440 or 640.
            int slotWidth = areaWidth / (currentCount + 1);
            int areaLeft = DisplayUtils.screenWidth / 2 - areaWidth / 2;
            int centerX = (random.nextInt(currentCount) + 1) * slotWidth + areaLeft;
            // The chosen centre is stored on the view under correct_x_key.
            dropView.setTag(R.id.correct_x_key, Integer.valueOf(centerX));
            params.leftMargin = centerX - dropSize / 2;
            int startY = params.topMargin = NameGameActivity.itemMargin;
            activity.colorContainer.addView(dropView, 0, params);
            // Added behind the container's other children and hidden until its animation takes
            // over.
            dropView.setVisibility(8);
            dropView.setTag(R.id.entity_key, entity);
            int childCount = activity.physicsLayout.getChildCount();
            int childIndex = 0;
            while (childIndex < childCount) {
               // Only a drop whose entity matches a physics child's tag gets an animator, and the
               // search stops at the first match.
               if (activity.physicsLayout.getChildAt(childIndex).getTag(R.id.tag_drop_entity) != entity) {
                  childIndex++;
                  continue;
               }

               // Swap the physics body for a falling drop
               activity.physicsLayout.removeViewAt(childIndex);
               PhysicsLayout layout = activity.physicsLayout;
               // After the child is removed, the world is cleared and rebuilt so the physics
               // bodies follow the remaining views.
               layout.physicsWorld = null;
               layout.rebuild(true);
               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dropView.getLayoutParams();
               // Animates the drop's top margin from itemMargin down to the screen height,
               // speeding up over timeoutMillis.
               ValueAnimator animator = ValueAnimator.ofInt(startY, DisplayUtils.screenHeight);
               animator.setInterpolator(new AccelerateInterpolator());
               animator.addUpdateListener(new TopMarginAnimator(activity, dropView, layoutParams));
               animator.addListener(new WaveAnimationListener(activity, dropView, color));
               animator.setDuration(ViewConfig.INSTANCE.timeoutMillis);
               fallAnimators.put(dropView, animator);
               break;
            }
         }

         // Stagger the start of each falling drop
         for (ValueAnimator animator : (Collection<ValueAnimator>) fallAnimators.values()) {
            TaskDispatcher startTask = new TaskDispatcher(5, animator);
            activity.runDelayed((int) (animatorIndex * ViewConfig.INSTANCE.timeoutMillis / (currentCount + 1)), startTask);
            animatorIndex++;
         }
         return;
      }

      // Reached only when no candidates were drawn.
      Toaster.showLongToast("通关啦");
   }
}
