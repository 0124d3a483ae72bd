/*
 * Holds only a nested enum with one key per hint or action, and no state or methods of its own;
 * the abstract outer class is never instantiated and only scopes the enum.
 */
package com.privetra.common.base;

/**
 * Names of the one-off hints and actions whose showing ActionCounter limits.
 */
public abstract class PCount {

    /**
     * Each constant's name is its key in the "pcount" preferences, so a constant keeps its name.
     */
    public enum Key {
        Install,
        ReClickFrameHint,
        BatchQuickSaveHint,
        MainScaleHint,
        WelcomeBtnText,
        SocialNavigationText,
        ProfileTabText,
        CropBtnText,
        ResetTrial,
        BatchPickHint,
        ChangeParamHint,
        /**
         * TimeLineAddNameHin keeps its spelling as written, because a renamed constant would look
         * up a different preference key and lose the count stored under this one.
         */
        TimeLineAddNameHin,
        ReClickTemplateMultiColorHint,
        ReColorPickerHint,
        ReClickSpecialImageBgHint,
        ReClickBlurBgHint,
        ReClickBgColorChangeHint,
        ReClickStampRevertHint,
        ReClickGradientColorHint,
        StatusImageApplyHint,
        StatusPinchHint,
        StatusTimeFresh,
        FrameBubbleHint,
        FrameToastHint,
        BatchFrameHint,
        ResManagerRecruit,
        StampQRCodeCreateHint,
        TemplatePayHint,
        ShowCaseSocial,
        ShowCaseMain,
        AddSignatureHint,
        GuildLite,
        TimelineHint,
        AdjustHintInCrop,
        JUMP_PAIKESHI,
        DaysCardColorBackHint,
        ColorEntryFeatureHint,
        ColorPaletteFeatureHint,
        ColorCameraFeatureHint,
        ColorPurColorSwitchHint,
        ColorCollectionItemHint,
        ColorSearchFeatureHint,
        ColorPurColorSavingHint,
        ColorGraSavingHint,
        ColorMixHint,
        CreateRotateDragHint,
        GameCauseHint,
        ApplyStampOnPaperHint,
        MasterBookEntryHint,
        FrameHideShowHint,
        PuzzleClickHint,
        CustomFeatureHint,
        /**
         * A constant added here starts with no stored count, and the entry of a removed one can no
         * longer be reached through this enum.
         */
        ExifPickOne
    }
}
