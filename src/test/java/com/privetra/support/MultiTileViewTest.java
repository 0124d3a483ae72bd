/*
 * Checks how MultiTileView shares a checkerboard of colours among its child views. With three
 * colours and two children, each child's background should draw only the squares of its own
 * colour. SquareCanvas records those squares as text instead of drawing pixels.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTileViewTest {

    /**
     * Notes each square drawn as "column,row:colour" on a 100 px grid.
     */
    private static final class SquareCanvas extends Canvas {
        /**
         * Entries such as 3,0:ffff0000 name a 100 px cell by its top-left corner, followed by the
         * paint colour in hex. The set drops repeats.
         */
        final Set<String> squares = new HashSet<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Only drawRect is recorded, so the test depends on the tile backgrounds painting
            // their squares as rectangles.
            squares.add((int) left / 100 + "," + (int) top / 100 + ":" + Integer.toHexString(paint.getColor()));
        }
    }

    private static Set<String> squares(Drawable drawable) {
        SquareCanvas canvas = new SquareCanvas();
        drawable.setBounds(0, 0, 400, 400);
        drawable.draw(canvas);
        return canvas.squares;
    }

    @Test
    public void eachTileDrawsTheSquaresOfItsOwnColour() {
        MultiTileView tiles = new MultiTileView(RuntimeEnvironment.getApplication());
        tiles.colors = new int[]{Color.RED, Color.GREEN, Color.BLUE};
        // Adds one child fewer than there are colours, because the last colour is left to the
        // view's own background.
        for (int i = 1; i < tiles.colors.length; i++) {
            tiles.addView(new ImageView(tiles.getContext()), new ViewGroup.LayoutParams(-1, -1));
        }
        // refreshTiles is called only after the colours and children are in place, and the
        // backgrounds read below are the ones it set.
        tiles.refreshTiles();

        // 400 px across gives 4 x 4 squares; square (column, row) takes colour (row + column) % 3,
        // and colour 2, the last, is left to the view's own background.
        String red = Integer.toHexString(Color.RED);
        String green = Integer.toHexString(Color.GREEN);
        // For red, colour 0, (row + column) % 3 is 0 at sums 0, 3 and 6. That gives (0,0), (3,0),
        // (2,1), (1,2), (0,3) and (3,3): six squares.
        assertEquals(new HashSet<>(Arrays.asList("0,0:" + red, "3,0:" + red, "2,1:" + red, "1,2:" + red,
                "0,3:" + red, "3,3:" + red)), squares(tiles.getChildAt(0).getBackground()));
        // Green, colour 1, takes sums of 1 or 4. That gives (1,0), (0,1), (3,1), (2,2) and (1,3):
        // five squares.
        assertEquals(new HashSet<>(Arrays.asList("1,0:" + green, "0,1:" + green, "3,1:" + green,
                "2,2:" + green, "1,3:" + green)), squares(tiles.getChildAt(1).getBackground()));
    }
}
