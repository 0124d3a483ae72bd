/*
 * Shows a screen of numbered, underlined links to articles and videos, and reports taps to
 * analytics. onCreate inflates the page layout and builds an ordered list of ResourceKey entries,
 * each holding a TrackEvent value, a label and an address. It turns each entry into an
 * UnderlineTextView whose ClickHandler receives that entry. onContact and trackEvent log under the
 * "college_page" event name, with a TrackEvent value marking what was tapped, and the navigation
 * callback closes the screen.
 */
package com.privetra.colors.college;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privetra.account.AppHelper;
import com.privetra.activity.AlphaOptionActivity;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ClickHandler;
import com.privetra.support.DisplayUtils;
import com.privetra.support.EventBuilder;
import com.privetra.support.ResourceKey;
import com.privetra.w.other.UnderlineTextView;

import java.util.ArrayList;

public class CollegeActivity extends AlphaOptionActivity {
    public static final int INITIAL_INDEX = 0;


    /**
     * Finishes the activity and returns true. The right-icon callback below returns false and does
     * nothing else.
     */
    @Override
    public final boolean onNavigationClick(final View navigationView) {
        finish();
        return true;
    }

    @Override
    public final boolean onRightIconClick(View navigationView) {
        return false;
    }

    /**
     * Logs the Wx event before calling ErrorLogger.openWeChat with this activity and the raw QR
     * resource, so the tap is recorded before the open is attempted.
     */
    public void onContact(View view) {
        trackEvent(TrackEvent.Wx);
        ErrorLogger.openWeChat(this, R.raw.wechatqr);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before findViewById, or gameIndexLayout is not found.
        setContentView(R.layout.activity_college_page);
        setTitle(R.string.game_category_portraitSketch);

        LinearLayout gameIndexLayout = (LinearLayout) findViewById(R.id.gameIndexLayout);

        // The order of the add calls is the on-screen order and sets the numbering. Each entry
        // pairs a TrackEvent value with a label and an address, and ClickHandler receives the
        // whole entry on a tap.
        final ArrayList<ResourceKey> nameResId = new ArrayList<>();
        nameResId.add(new ResourceKey(TrackEvent.Item_2, "色彩理论基础知识", "https://www.sohu.com/a/248356105_650028"));
        nameResId.add(new ResourceKey(TrackEvent.Item_3, "基础知识：配色原理", "https://zhuanlan.zhihu.com/p/59899474"));
        nameResId.add(new ResourceKey(TrackEvent.Item_13, "画画人必须要准备的六大参考网站", "https://www.bilibili.com/video/BV1UK4y1G7yU"));
        nameResId.add(new ResourceKey(TrackEvent.Item_29, "色彩原理", "https://docs.krita.org/zh_CN/general_concepts/colors.html"));
        nameResId.add(new ResourceKey(TrackEvent.Item_30, "色彩位深度", "https://docs.krita.org/zh_CN/general_concepts/colors/bit_depth.html"));
        nameResId.add(new ResourceKey(TrackEvent.Item_31, "混合颜色", "https://docs.krita.org/zh_CN/general_concepts/colors/color_mixing.html"));
        nameResId.add(new ResourceKey(TrackEvent.Item_32, "色彩模型", "https://docs.krita.org/zh_CN/general_concepts/colors/color_models.html"));
        nameResId.add(new ResourceKey(TrackEvent.Item_33, "伽玛曲线和线性曲线", "https://docs.krita.org/zh_CN/general_concepts/colors/linear_and_gamma.html"));

        nameResId.add(new ResourceKey(TrackEvent.Item_22, "顶级的颜色搭配秘籍", "https://www.shejipi.com/707919.html"));
        nameResId.add(new ResourceKey(TrackEvent.Item_21, "绘画必看4个配色技巧，小白必须get!", "https://baijiahao.baidu.com/s?id=1686291929158828982"));
        nameResId.add(new ResourceKey(TrackEvent.Item_20, "这4个配色技巧，解决你80%色彩问题", "https://baijiahao.baidu.com/s?id=1654979638743971063"));
        nameResId.add(new ResourceKey(TrackEvent.Item_19, "配色小技巧，千万不要错过！", "https://www.sohu.com/a/511292099_121123944"));
        nameResId.add(new ResourceKey(TrackEvent.Item_18, "万能配色搭配技巧，一学就会！", "https://zhuanlan.zhihu.com/p/437518353"));
        nameResId.add(new ResourceKey(TrackEvent.Item_17, "学会这些配色技巧，也许你就是 PPT 大师！", "https://mp.weixin.qq.com/s/mKnwrHKPZ1yInB_-Ge-bSw"));

        nameResId.add(new ResourceKey(TrackEvent.Item_24, "画世界零基础新手", "https://www.bilibili.com/video/BV1AE411n7nd/?spm_id_from=autoNext&vd_source=96406dfdd27a149ad529dae45b994682"));
        nameResId.add(new ResourceKey(TrackEvent.Item_25, "刚刚开始画原画需要注意什么？", "https://zhuanlan.zhihu.com/p/166346466"));
        nameResId.add(new ResourceKey(TrackEvent.Item_26, "关于绘画新手的基础练习", "https://zhuanlan.zhihu.com/p/374319278"));
        nameResId.add(new ResourceKey(TrackEvent.Item_27, "绘画技法的12点基本要素", "https://zhuanlan.zhihu.com/p/92104421"));


        nameResId.add(new ResourceKey(TrackEvent.Item_5, "插画入门先学什么？插画入门学习方法", "https://zhuanlan.zhihu.com/p/213742904"));
        nameResId.add(new ResourceKey(TrackEvent.Item_1, "插画怎么配色？插画的配色技巧", "https://www.bilibili.com/read/cv9696333"));
        nameResId.add(new ResourceKey(TrackEvent.Item_6, "插画设计：最常见的9种构图技巧", "https://zhuanlan.zhihu.com/p/89875513"));
        nameResId.add(new ResourceKey(TrackEvent.Item_7, "插画中稀有的十大构图技巧 ", "https://www.sohu.com/a/435472434_543809"));
        nameResId.add(new ResourceKey(TrackEvent.Item_14, "这插画，配色太美了！", "https://mp.weixin.qq.com/s/HI9_78tLbemHWkuRgNE9Tg"));

        nameResId.add(new ResourceKey(TrackEvent.Item_8, "【漫画教程】手绘漫画基本过程", "https://zhuanlan.zhihu.com/p/60454671"));
        nameResId.add(new ResourceKey(TrackEvent.Item_9, "零基础初学入门画漫画手绘教程教学习", "https://baijiahao.baidu.com/s?id=1586020160760235183"));
        nameResId.add(new ResourceKey(TrackEvent.Item_10, "【自学漫画100集】从零基础入门到精通~耗时三年 沥心之作！", "https://www.bilibili.com/video/BV1F64y1z7HH?vd_source=96406dfdd27a149ad529dae45b994682"));
        nameResId.add(new ResourceKey(TrackEvent.Item_11, "漫画入门-视频", "https://www.icourse163.org/course/NEU-1002922017"));
        nameResId.add(new ResourceKey(TrackEvent.Item_12, "插画从入门到放弃-视频", "https://www.bilibili.com/video/BV1Tf4y1m786"));

        nameResId.add(new ResourceKey(TrackEvent.Item_23, "设计师常用的4种配色技巧", "https://baijiahao.baidu.com/s?id=1738537040152963320"));
        nameResId.add(new ResourceKey(TrackEvent.Item_1, "探索敦煌之美，看懂东方美学高级配色", "https://baijiahao.baidu.com/s?id=1725338624337823477"));
        nameResId.add(new ResourceKey(TrackEvent.Item_16, "敦煌图案与配色", "http://www.360doc.com/content/21/0109/09/53715546_955970820.shtml"));
        nameResId.add(new ResourceKey(TrackEvent.Item_15, "敦煌壁画里的神仙级配色", "https://www.sohu.com/a/483834489_120116137"));
        nameResId.add(new ResourceKey(TrackEvent.Item_28, "段文杰｜谈敦煌壁画临摹中的白描画稿", "https://zhuanlan.zhihu.com/p/338038521"));
        nameResId.add(new ResourceKey(TrackEvent.Item_4, "画插画，在哪约稿？", "https://www.zhihu.com/question/26977431"));

        // A single LayoutParams instance with a 12 dp top margin is shared by every row, so
        // changing it changes the spacing of all rows at once.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DisplayUtils.dpToPx(12);
        // index is pre-incremented, so numbering starts at 1. The first entry reads "1. " followed
        // by its label, and the thirty-second reads "32. " followed by its label.
        int index = 0;
        for (ResourceKey res : nameResId) {
            UnderlineTextView gameIndex = new UnderlineTextView(this, null);
            gameIndex.setText(String.format("%d. %s", ++index, res.label));
            // ClickHandler gets the constant 1, this activity and the entry. How it acts on them
            // is decided inside ClickHandler.
            gameIndex.setOnClickListener(new ClickHandler(1, this, res));
            gameIndex.setTextSize(18);
            gameIndex.setTextColor(AppHelper.getColorRes(R.color.tutorialPageIndexColor));
            // Rows are inserted at child positions 1 to n rather than appended. The layout must
            // therefore already hold at least one child from XML, or ViewGroup throws
            // IndexOutOfBoundsException on the first insert. Example: with one existing child at
            // position 0, entry 1 goes to position 1 and entry 2 to position 2. With three
            // existing children, the two after position 0 end up below the last row.
            gameIndexLayout.addView(gameIndex, index, lp1);
        }
    }

    /**
     * Passes both the event value and TrackEvent.class to EventBuilder.build, and logs the result
     * through AnalyticsHelper with the application context from ErrorLogger under the
     * "college_page" name.
     */
    public final void trackEvent(@TrackEvent int event) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "college_page", EventBuilder.build(event, TrackEvent.class));
    }
}
