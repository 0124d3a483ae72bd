/*
 * Integer codes for the create screen's analytics events, grouped by tens within the hundreds.
 * With SOURCE retention they exist only as compile-time constants that trackEvent accepts and
 * EventBuilder turns into names.
 */
package com.privetra.colors.more.create;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {
  int Rotate = 100;
  int Add = 110;
  int Remove = 111;

  int SeekHue = 130;
  int SeekSaturation = 131;
  int SeekBright = 132;
  int SeekMul = 133;

  // 可通过编辑选中的颜色
  int EditOn = 120;
  int EditOff = 121;

  // 不管失败与否，按钮点击次数
  int Save = 150;
  int SaveCustomName = 151;
  int SaveDefaultName = 152;
  int SaveNoNeed = 153;
  int Close = 140;
  // 点击了vt input
  int Input = 160;

  int VTHex = 171;
  int VTRgb = 172;
  int VTCymk = 173;
  int VTHsv = 174;
  int VTLab = 175;
  int VTCancel = 168;
  int VTIllegal = 169;
  int VTUnknown = 170;
}
