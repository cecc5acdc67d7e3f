/*
 * Declares five nested holders of int constants, styleable, anim, attr, id and style, which give
 * names to numbers and hold no logic, state or call order. Code elsewhere reads a field such as
 * R2.attr.theme or R2.style.CardView, and javac resolves that to the literal value. Referring to a
 * constant variable does not trigger class initialization, so such a read never loads or
 * initializes R2 or the nested class. The values form separate ascending bands by class: anim 1 to
 * 33, attr 234 to 708, then id, then style 3564 to 3865, then styleable 0xfc5 to 0x1115 (4037 to
 * 4373).
 */
package com.solletix.core;

/**
 * Generated holder of resource ids. Every field is a static final int set from a literal, so each
 * is a compile-time constant that can be used where Java demands one, such as annotation values or
 * switch case labels. Java also inlines such constants into the classes that read them, so after
 * changing a value here every class that uses it must be recompiled, or it keeps the old number.
 *
 * Only int constants, grouped by nested class. It is final and has no instance members, so it acts
 * purely as a namespace. Every field is a compile-time constant, so javac copies the literal into
 * each class that reads it. A changed number here has no effect on such a class until that class
 * is recompiled too. Because they are constant expressions, these fields can also serve as switch
 * case labels and annotation element values.
 *
 * Holder for constant tables only. Every member is static, so callers use R2.style.Name directly
 * and never need an instance of R2.
 */
public final class R2 {
  
  /**
   * Holds 336 constants in R2's highest band, 0xfc5 (4037) to 0x1115 (4373), which starts 172
   * above style's top value of 3865. Names follow a Prefix_suffix pattern, and fields that share a
   * prefix take adjacent values. Listing order is not value order, though. This first field,
   * 0xfe2, falls between ActionBar_titleTextStyle at 0xfe1 and ActionMenuItemView_android_minWidth
   * at 0xfe3, which are both listed after it.
   */
  public static final class styleable {
    /**
     * 0xfe2 is 4066. Read top to bottom, the values go 0xfe2, then 0xfc5 through 0xfe1, then
     * resume at 0xfe3. Together, ActionBarLayout_ and ActionBar_ fill 0xfc5 to 0xfe2 with no gap.
     */
    public static final int ActionBarLayout_android_layout_gravity = 0xfe2;
    /**
     * Lowest styleable value. It opens the ActionBar_ run of 29 fields, 0xfc5 to 0xfe1, each one
     * above the field before it and listed in the same order as the values.
     */
    public static final int ActionBar_background = 0xfc5;
    public static final int ActionBar_backgroundSplit = 0xfc6;
    public static final int ActionBar_backgroundStacked = 0xfc7;
    public static final int ActionBar_contentInsetEnd = 0xfc8;
    public static final int ActionBar_contentInsetEndWithActions = 0xfc9;
    public static final int ActionBar_contentInsetLeft = 0xfca;
    public static final int ActionBar_contentInsetRight = 0xfcb;
    public static final int ActionBar_contentInsetStart = 0xfcc;
    public static final int ActionBar_contentInsetStartWithNavigation = 0xfcd;
    public static final int ActionBar_customNavigationLayout = 0xfce;
    public static final int ActionBar_displayOptions = 0xfcf;
    public static final int ActionBar_divider = 0xfd0;
    public static final int ActionBar_elevation = 0xfd1;
    public static final int ActionBar_height = 0xfd2;
    public static final int ActionBar_hideOnContentScroll = 0xfd3;
    public static final int ActionBar_homeAsUpIndicator = 0xfd4;
    public static final int ActionBar_homeLayout = 0xfd5;
    public static final int ActionBar_icon = 0xfd6;
    public static final int ActionBar_indeterminateProgressStyle = 0xfd7;
    public static final int ActionBar_itemPadding = 0xfd8;
    public static final int ActionBar_logo = 0xfd9;
    public static final int ActionBar_navigationMode = 0xfda;
    public static final int ActionBar_popupTheme = 0xfdb;
    public static final int ActionBar_progressBarPadding = 0xfdc;
    public static final int ActionBar_progressBarStyle = 0xfdd;
    public static final int ActionBar_subtitle = 0xfde;
    public static final int ActionBar_subtitleTextStyle = 0xfdf;
    public static final int ActionBar_title = 0xfe0;
    public static final int ActionBar_titleTextStyle = 0xfe1;
    /**
     * 0xfe3 comes right after the value held by ActionBarLayout_android_layout_gravity, so this
     * single-field prefix continues the band without a hole.
     */
    public static final int ActionMenuItemView_android_minWidth = 0xfe3;
    /**
     * Six ActionMode_ fields, 0xfe4 to 0xfe9. Their suffixes background, height, subtitleTextStyle
     * and titleTextStyle also appear under ActionBar_ with other values, so the prefix is what
     * keeps each name distinct.
     */
    public static final int ActionMode_background = 0xfe4;
    public static final int ActionMode_backgroundSplit = 0xfe5;
    public static final int ActionMode_closeItemLayout = 0xfe6;
    public static final int ActionMode_height = 0xfe7;
    public static final int ActionMode_subtitleTextStyle = 0xfe8;
    public static final int ActionMode_titleTextStyle = 0xfe9;
    /**
     * Two ActivityChooserView_ fields take 0xfea and 0xfeb, and AlertDialog_ then runs eight
     * fields from 0xfec to 0xff3.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 0xfea;
    public static final int ActivityChooserView_initialActivityCount = 0xfeb;
    public static final int AlertDialog_android_layout = 0xfec;
    public static final int AlertDialog_buttonIconDimen = 0xfed;
    public static final int AlertDialog_buttonPanelSideLayout = 0xfee;
    public static final int AlertDialog_listItemLayout = 0xfef;
    public static final int AlertDialog_listLayout = 0xff0;
    public static final int AlertDialog_multiChoiceItemLayout = 0xff1;
    public static final int AlertDialog_showTitle = 0xff2;
    public static final int AlertDialog_singleChoiceItemLayout = 0xff3;
    /**
     * The three AnimatedStateListDrawable prefixes together take 0xff4 to 0xfff: six Compat_
     * fields, two Item_ fields at 0xffa and 0xffb, and four Transition_ fields. 0xfff (4095) is
     * the last value below 0x1000.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 0xff4;
    public static final int AnimatedStateListDrawableCompat_android_dither = 0xff5;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 0xff6;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 0xff7;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 0xff8;
    public static final int AnimatedStateListDrawableCompat_android_visible = 0xff9;
    public static final int AnimatedStateListDrawableItem_android_drawable = 0xffa;
    public static final int AnimatedStateListDrawableItem_android_id = 0xffb;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 0xffc;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 0xffd;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 0xffe;
    public static final int AnimatedStateListDrawableTransition_android_toId = 0xfff;
    /**
     * AppBarLayoutStates_ is listed first but takes 0x1006 to 0x1009, after the six AppBarLayout_
     * fields at 0x1000 to 0x1005 that are listed below it. AppBarLayout_Layout_ follows at 0x100a
     * and 0x100b. The three prefixes fill twelve values, 0x1000 to 0x100b, with each value used
     * once.
     */
    public static final int AppBarLayoutStates_state_collapsed = 0x1006;
    public static final int AppBarLayoutStates_state_collapsible = 0x1007;
    public static final int AppBarLayoutStates_state_liftable = 0x1008;
    public static final int AppBarLayoutStates_state_lifted = 0x1009;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 0x100a;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 0x100b;
    /**
     * 0x1000 is 4096. It is the lowest of the AppBarLayout_ values even though two other prefixes
     * with the same stem appear above it in the listing.
     */
    public static final int AppBarLayout_android_background = 0x1000;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 0x1001;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 0x1002;
    public static final int AppBarLayout_elevation = 0x1003;
    public static final int AppBarLayout_expanded = 0x1004;
    public static final int AppBarLayout_liftOnScroll = 0x1005;
    /**
     * From here to CirclePageIndicator_strokeWidth, each field is exactly one above the field
     * before it, from 0x100c to 0x1103: 248 fields in listing order. For example,
     * AppCompatTheme_actionBarDivider lies 36 fields below this one and holds 0x100c plus 0x24,
     * which is 0x1030.
     */
    public static final int AppCompatImageView_android_src = 0x100c;
    public static final int AppCompatImageView_srcCompat = 0x100d;
    public static final int AppCompatImageView_tint = 0x100e;
    public static final int AppCompatImageView_tintMode = 0x100f;
    public static final int AppCompatSeekBar_android_thumb = 0x1010;
    public static final int AppCompatSeekBar_tickMark = 0x1011;
    public static final int AppCompatSeekBar_tickMarkTint = 0x1012;
    public static final int AppCompatSeekBar_tickMarkTintMode = 0x1013;
    /**
     * Seven AppCompatTextHelper_ fields, 0x1014 to 0x101a.
     * AppCompatTextView_android_textAppearance follows at 0x101b, so a suffix shared by both
     * prefixes still gets two separate values.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 0x1014;
    public static final int AppCompatTextHelper_android_drawableEnd = 0x1015;
    public static final int AppCompatTextHelper_android_drawableLeft = 0x1016;
    public static final int AppCompatTextHelper_android_drawableRight = 0x1017;
    public static final int AppCompatTextHelper_android_drawableStart = 0x1018;
    public static final int AppCompatTextHelper_android_drawableTop = 0x1019;
    public static final int AppCompatTextHelper_android_textAppearance = 0x101a;
    /**
     * AppCompatTextView_ runs 21 fields, 0x101b to 0x102f. Its drawable*Compat and drawableTint
     * names match attr fields of the same suffix, but the two classes number them independently,
     * with 253 to 261 in attr.
     */
    public static final int AppCompatTextView_android_textAppearance = 0x101b;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 0x101c;
    public static final int AppCompatTextView_autoSizeMinTextSize = 0x101d;
    public static final int AppCompatTextView_autoSizePresetSizes = 0x101e;
    public static final int AppCompatTextView_autoSizeStepGranularity = 0x101f;
    public static final int AppCompatTextView_autoSizeTextType = 0x1020;
    public static final int AppCompatTextView_drawableBottomCompat = 0x1021;
    public static final int AppCompatTextView_drawableEndCompat = 0x1022;
    public static final int AppCompatTextView_drawableLeftCompat = 0x1023;
    public static final int AppCompatTextView_drawableRightCompat = 0x1024;
    public static final int AppCompatTextView_drawableStartCompat = 0x1025;
    public static final int AppCompatTextView_drawableTint = 0x1026;
    public static final int AppCompatTextView_drawableTintMode = 0x1027;
    public static final int AppCompatTextView_drawableTopCompat = 0x1028;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 0x1029;
    public static final int AppCompatTextView_fontFamily = 0x102a;
    public static final int AppCompatTextView_fontVariationSettings = 0x102b;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 0x102c;
    public static final int AppCompatTextView_lineHeight = 0x102d;
    public static final int AppCompatTextView_textAllCaps = 0x102e;
    public static final int AppCompatTextView_textLocale = 0x102f;
    /**
     * AppCompatTheme_ is the longest prefix here: 125 fields from 0x1030 to 0x10ac. Its fields,
     * including the android_ ones at 0x1053 and 0x1054, sit in the same order as their values.
     */
    public static final int AppCompatTheme_actionBarDivider = 0x1030;
    public static final int AppCompatTheme_actionBarItemBackground = 0x1031;
    public static final int AppCompatTheme_actionBarPopupTheme = 0x1032;
    public static final int AppCompatTheme_actionBarSize = 0x1033;
    public static final int AppCompatTheme_actionBarSplitStyle = 0x1034;
    public static final int AppCompatTheme_actionBarStyle = 0x1035;
    public static final int AppCompatTheme_actionBarTabBarStyle = 0x1036;
    public static final int AppCompatTheme_actionBarTabStyle = 0x1037;
    public static final int AppCompatTheme_actionBarTabTextStyle = 0x1038;
    public static final int AppCompatTheme_actionBarTheme = 0x1039;
    public static final int AppCompatTheme_actionBarWidgetTheme = 0x103a;
    public static final int AppCompatTheme_actionButtonStyle = 0x103b;
    public static final int AppCompatTheme_actionDropDownStyle = 0x103c;
    public static final int AppCompatTheme_actionMenuTextAppearance = 0x103d;
    public static final int AppCompatTheme_actionMenuTextColor = 0x103e;
    public static final int AppCompatTheme_actionModeBackground = 0x103f;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 0x1040;
    public static final int AppCompatTheme_actionModeCloseDrawable = 0x1041;
    public static final int AppCompatTheme_actionModeCopyDrawable = 0x1042;
    public static final int AppCompatTheme_actionModeCutDrawable = 0x1043;
    public static final int AppCompatTheme_actionModeFindDrawable = 0x1044;
    public static final int AppCompatTheme_actionModePasteDrawable = 0x1045;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 0x1046;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 0x1047;
    public static final int AppCompatTheme_actionModeShareDrawable = 0x1048;
    public static final int AppCompatTheme_actionModeSplitBackground = 0x1049;
    public static final int AppCompatTheme_actionModeStyle = 0x104a;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 0x104b;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 0x104c;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 0x104d;
    public static final int AppCompatTheme_activityChooserViewStyle = 0x104e;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 0x104f;
    public static final int AppCompatTheme_alertDialogCenterButtons = 0x1050;
    public static final int AppCompatTheme_alertDialogStyle = 0x1051;
    public static final int AppCompatTheme_alertDialogTheme = 0x1052;
    public static final int AppCompatTheme_android_windowAnimationStyle = 0x1053;
    public static final int AppCompatTheme_android_windowIsFloating = 0x1054;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 0x1055;
    public static final int AppCompatTheme_borderlessButtonStyle = 0x1056;
    public static final int AppCompatTheme_buttonBarButtonStyle = 0x1057;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 0x1058;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 0x1059;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 0x105a;
    public static final int AppCompatTheme_buttonBarStyle = 0x105b;
    public static final int AppCompatTheme_buttonStyle = 0x105c;
    public static final int AppCompatTheme_buttonStyleSmall = 0x105d;
    public static final int AppCompatTheme_checkboxStyle = 0x105e;
    public static final int AppCompatTheme_checkedTextViewStyle = 0x105f;
    /**
     * The colour-named AppCompatTheme_ fields run 0x1060 to 0x1069. For example, colorPrimary is
     * 0x1067, which is 4199, seven above colorAccent at 0x1060.
     */
    public static final int AppCompatTheme_colorAccent = 0x1060;
    public static final int AppCompatTheme_colorBackgroundFloating = 0x1061;
    public static final int AppCompatTheme_colorButtonNormal = 0x1062;
    public static final int AppCompatTheme_colorControlActivated = 0x1063;
    public static final int AppCompatTheme_colorControlHighlight = 0x1064;
    public static final int AppCompatTheme_colorControlNormal = 0x1065;
    public static final int AppCompatTheme_colorError = 0x1066;
    public static final int AppCompatTheme_colorPrimary = 0x1067;
    public static final int AppCompatTheme_colorPrimaryDark = 0x1068;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 0x1069;
    public static final int AppCompatTheme_controlBackground = 0x106a;
    public static final int AppCompatTheme_dialogCornerRadius = 0x106b;
    public static final int AppCompatTheme_dialogPreferredPadding = 0x106c;
    public static final int AppCompatTheme_dialogTheme = 0x106d;
    public static final int AppCompatTheme_dividerHorizontal = 0x106e;
    public static final int AppCompatTheme_dividerVertical = 0x106f;
    public static final int AppCompatTheme_dropDownListViewStyle = 0x1070;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 0x1071;
    public static final int AppCompatTheme_editTextBackground = 0x1072;
    public static final int AppCompatTheme_editTextColor = 0x1073;
    public static final int AppCompatTheme_editTextStyle = 0x1074;
    public static final int AppCompatTheme_homeAsUpIndicator = 0x1075;
    public static final int AppCompatTheme_imageButtonStyle = 0x1076;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 0x1077;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 0x1078;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 0x1079;
    public static final int AppCompatTheme_listDividerAlertDialog = 0x107a;
    public static final int AppCompatTheme_listMenuViewStyle = 0x107b;
    public static final int AppCompatTheme_listPopupWindowStyle = 0x107c;
    public static final int AppCompatTheme_listPreferredItemHeight = 0x107d;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 0x107e;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 0x107f;
    /**
     * The four listPreferredItemPadding fields take 0x1080 to 0x1083 in the order End, Left,
     * Right, Start. This matches the values in attr, 409 to 412, shifted by a fixed offset within
     * each band.
     */
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 0x1080;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 0x1081;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 0x1082;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 0x1083;
    public static final int AppCompatTheme_panelBackground = 0x1084;
    public static final int AppCompatTheme_panelMenuListTheme = 0x1085;
    public static final int AppCompatTheme_panelMenuListWidth = 0x1086;
    public static final int AppCompatTheme_popupMenuStyle = 0x1087;
    public static final int AppCompatTheme_popupWindowStyle = 0x1088;
    public static final int AppCompatTheme_radioButtonStyle = 0x1089;
    public static final int AppCompatTheme_ratingBarStyle = 0x108a;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 0x108b;
    public static final int AppCompatTheme_ratingBarStyleSmall = 0x108c;
    public static final int AppCompatTheme_searchViewStyle = 0x108d;
    public static final int AppCompatTheme_seekBarStyle = 0x108e;
    public static final int AppCompatTheme_selectableItemBackground = 0x108f;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 0x1090;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 0x1091;
    public static final int AppCompatTheme_spinnerStyle = 0x1092;
    public static final int AppCompatTheme_switchStyle = 0x1093;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 0x1094;
    public static final int AppCompatTheme_textAppearanceListItem = 0x1095;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 0x1096;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 0x1097;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 0x1098;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 0x1099;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 0x109a;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 0x109b;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 0x109c;
    public static final int AppCompatTheme_textColorSearchUrl = 0x109d;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 0x109e;
    public static final int AppCompatTheme_toolbarStyle = 0x109f;
    public static final int AppCompatTheme_tooltipForegroundColor = 0x10a0;
    public static final int AppCompatTheme_tooltipFrameBackground = 0x10a1;
    /**
     * AppCompatTheme_viewInflaterClass is 0x10a2. The window* fields that follow fill 0x10a3 to
     * 0x10ac and end the prefix at 0x10ac, which is 4268.
     */
    public static final int AppCompatTheme_viewInflaterClass = 0x10a2;
    public static final int AppCompatTheme_windowActionBar = 0x10a3;
    public static final int AppCompatTheme_windowActionBarOverlay = 0x10a4;
    public static final int AppCompatTheme_windowActionModeOverlay = 0x10a5;
    public static final int AppCompatTheme_windowFixedHeightMajor = 0x10a6;
    public static final int AppCompatTheme_windowFixedHeightMinor = 0x10a7;
    public static final int AppCompatTheme_windowFixedWidthMajor = 0x10a8;
    public static final int AppCompatTheme_windowFixedWidthMinor = 0x10a9;
    public static final int AppCompatTheme_windowMinWidthMajor = 0x10aa;
    public static final int AppCompatTheme_windowMinWidthMinor = 0x10ab;
    public static final int AppCompatTheme_windowNoTitle = 0x10ac;
    /**
     * AspectFrameLayout_ and AspectRatioFrameLayout_ each have a single field, at 0x10ad and
     * 0x10ae. A prefix with one entry still takes only one value in the run.
     */
    public static final int AspectFrameLayout_aspect_ratio = 0x10ad;
    public static final int AspectRatioFrameLayout_resize_mode = 0x10ae;
    /**
     * Six BottomAppBar_ fields, 0x10af to 0x10b4, then ten BottomNavigationView_ fields, 0x10b5 to
     * 0x10be.
     */
    public static final int BottomAppBar_backgroundTint = 0x10af;
    public static final int BottomAppBar_fabAlignmentMode = 0x10b0;
    public static final int BottomAppBar_fabCradleMargin = 0x10b1;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 0x10b2;
    public static final int BottomAppBar_fabCradleVerticalOffset = 0x10b3;
    public static final int BottomAppBar_hideOnScroll = 0x10b4;
    public static final int BottomNavigationView_elevation = 0x10b5;
    public static final int BottomNavigationView_itemBackground = 0x10b6;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 0x10b7;
    public static final int BottomNavigationView_itemIconSize = 0x10b8;
    public static final int BottomNavigationView_itemIconTint = 0x10b9;
    public static final int BottomNavigationView_itemTextAppearanceActive = 0x10ba;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 0x10bb;
    public static final int BottomNavigationView_itemTextColor = 0x10bc;
    public static final int BottomNavigationView_labelVisibilityMode = 0x10bd;
    public static final int BottomNavigationView_menu = 0x10be;
    /**
     * BottomSheetBehavior_Layout_ takes four values, 0x10bf to 0x10c2.
     * ButtonBarLayout_allowStacking takes 0x10c3 on its own.
     */
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 0x10bf;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 0x10c0;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 0x10c1;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 0x10c2;
    public static final int ButtonBarLayout_allowStacking = 0x10c3;
    /**
     * Thirteen CardView_ fields, 0x10c4 to 0x10d0. The simple name CardView also exists in
     * R2.style with the value 3660. The two do not clash because each is reached through its own
     * nested class.
     */
    public static final int CardView_android_minHeight = 0x10c4;
    public static final int CardView_android_minWidth = 0x10c5;
    public static final int CardView_cardBackgroundColor = 0x10c6;
    public static final int CardView_cardCornerRadius = 0x10c7;
    public static final int CardView_cardElevation = 0x10c8;
    public static final int CardView_cardMaxElevation = 0x10c9;
    public static final int CardView_cardPreventCornerOverlap = 0x10ca;
    public static final int CardView_cardUseCompatPadding = 0x10cb;
    public static final int CardView_contentPadding = 0x10cc;
    public static final int CardView_contentPaddingBottom = 0x10cd;
    public static final int CardView_contentPaddingLeft = 0x10ce;
    public static final int CardView_contentPaddingRight = 0x10cf;
    public static final int CardView_contentPaddingTop = 0x10d0;
    /**
     * Chip_ spans 34 fields, 0x10d1 to 0x10f2, and ChipGroup_ follows. In ASCII, 'G' (71) sorts
     * before '_' (95), so the listing here is not a strict ASCII sort of the full names.
     */
    public static final int Chip_android_checkable = 0x10d1;
    public static final int Chip_android_ellipsize = 0x10d2;
    public static final int Chip_android_maxWidth = 0x10d3;
    public static final int Chip_android_text = 0x10d4;
    public static final int Chip_android_textAppearance = 0x10d5;
    public static final int Chip_checkedIcon = 0x10d6;
    public static final int Chip_checkedIconEnabled = 0x10d7;
    public static final int Chip_checkedIconVisible = 0x10d8;
    public static final int Chip_chipBackgroundColor = 0x10d9;
    public static final int Chip_chipCornerRadius = 0x10da;
    public static final int Chip_chipEndPadding = 0x10db;
    public static final int Chip_chipIcon = 0x10dc;
    public static final int Chip_chipIconEnabled = 0x10dd;
    public static final int Chip_chipIconSize = 0x10de;
    public static final int Chip_chipIconTint = 0x10df;
    public static final int Chip_chipIconVisible = 0x10e0;
    public static final int Chip_chipMinHeight = 0x10e1;
    public static final int Chip_chipStartPadding = 0x10e2;
    public static final int Chip_chipStrokeColor = 0x10e3;
    public static final int Chip_chipStrokeWidth = 0x10e4;
    public static final int Chip_closeIcon = 0x10e5;
    public static final int Chip_closeIconEnabled = 0x10e6;
    public static final int Chip_closeIconEndPadding = 0x10e7;
    public static final int Chip_closeIconSize = 0x10e8;
    public static final int Chip_closeIconStartPadding = 0x10e9;
    public static final int Chip_closeIconTint = 0x10ea;
    public static final int Chip_closeIconVisible = 0x10eb;
    public static final int Chip_hideMotionSpec = 0x10ec;
    public static final int Chip_iconEndPadding = 0x10ed;
    public static final int Chip_iconStartPadding = 0x10ee;
    public static final int Chip_rippleColor = 0x10ef;
    public static final int Chip_showMotionSpec = 0x10f0;
    public static final int Chip_textEndPadding = 0x10f1;
    public static final int Chip_textStartPadding = 0x10f2;
    /**
     * Six ChipGroup_ fields, 0x10f3 to 0x10f8. The CirclePageIndicator_ run that follows, eleven
     * fields from 0x10f9 to 0x1103, ends the single-step sequence that started at 0x100c.
     */
    public static final int ChipGroup_checkedChip = 0x10f3;
    public static final int ChipGroup_chipSpacing = 0x10f4;
    public static final int ChipGroup_chipSpacingHorizontal = 0x10f5;
    public static final int ChipGroup_chipSpacingVertical = 0x10f6;
    public static final int ChipGroup_singleLine = 0x10f7;
    public static final int ChipGroup_singleSelection = 0x10f8;
    public static final int CirclePageIndicator_android_background = 0x10f9;
    public static final int CirclePageIndicator_android_orientation = 0x10fa;
    public static final int CirclePageIndicator_centered = 0x10fb;
    public static final int CirclePageIndicator_displayMax = 0x10fc;
    public static final int CirclePageIndicator_fillColor = 0x10fd;
    public static final int CirclePageIndicator_outerStrokeColor = 0x10fe;
    public static final int CirclePageIndicator_pageColor = 0x10ff;
    /**
     * 0x1100 is 4352. It is the first value above 0x10ff, and the step of one continues across
     * that boundary like any other.
     */
    public static final int CirclePageIndicator_radius = 0x1100;
    public static final int CirclePageIndicator_snap = 0x1101;
    public static final int CirclePageIndicator_strokeColor = 0x1102;
    public static final int CirclePageIndicator_strokeWidth = 0x1103;
    /**
     * The two CollapsingToolbarLayout_Layout_ fields hold the highest values in styleable, 0x1114
     * and 0x1115, even though they are listed before the main CollapsingToolbarLayout_ fields,
     * which start lower at 0x1104.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 0x1114;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 0x1115;
    /**
     * Fifteen CollapsingToolbarLayout_ fields run 0x1104 to 0x1112 in listing order, continuing
     * right after CirclePageIndicator_strokeWidth at 0x1103.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 0x1104;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 0x1105;
    public static final int CollapsingToolbarLayout_contentScrim = 0x1106;
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 0x1107;
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 0x1108;
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 0x1109;
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 0x110a;
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 0x110b;
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 0x110c;
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 0x110d;
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 0x110e;
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 0x110f;
    public static final int CollapsingToolbarLayout_statusBarScrim = 0x1110;
    public static final int CollapsingToolbarLayout_title = 0x1111;
    /**
     * 0x1112 is 4370, the last styleable field listed. It is not the highest styleable value,
     * because the Layout_ pair above it holds 0x1114 and 0x1115.
     */
    public static final int CollapsingToolbarLayout_titleEnabled = 0x1112;
  }

    /**
     * Holds 33 constants valued 1 through 33, each one above the field before it and listed in
     * value order. This is the lowest band in R2. No field in R2 holds 0 or a negative number, and
     * no field holds any value from 34 to 233.
     */
    public static final class anim {
        /**
         * 1 is the smallest value in R2. Fields prefixed abc_ take 1 to 12, in the same order as
         * their names.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * The btn_checkbox_ and btn_radio_ fields fill 13 to 24, twelve values. The six checkbox
         * fields come first, then the six radio fields.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        /**
         * checkmark takes 25 on its own. The six design_ fields that follow run 26 to 31.
         */
        public static final int checkmark = 25;
        public static final int design_bottom_sheet_slide_in = 26;
        public static final int design_bottom_sheet_slide_out = 27;
        public static final int design_fab_in = 28;
        public static final int design_fab_out = 29;
        public static final int design_snackbar_in = 30;
        public static final int design_snackbar_out = 31;
        /**
         * shake and soft_shake end the band at 32 and 33. The next value used anywhere in R2 is
         * attr.coordinatorLayoutStyle at 234.
         */
        public static final int shake = 32;
        public static final int soft_shake = 33;
    }

    /**
     * Holds 475 constants that cover 234 to 708 in unbroken single steps, in listing order. A
     * field's value is therefore 234 plus its position counted from zero. For example,
     * windowNoTitle is 473 fields after coordinatorLayoutStyle and holds 707.
     */
    public static final class attr {
        /**
         * 234 is the lowest attr value. Each later field adds one, so inserting a field here would
         * change the value of every field after it.
         */
        public static final int coordinatorLayoutStyle = 234;
        public static final int cornerRadius = 235;
        public static final int counterEnabled = 236;
        public static final int counterMaxLength = 237;
        public static final int counterOverflowTextAppearance = 238;
        public static final int counterTextAppearance = 239;
        public static final int customNavigationLayout = 240;
        public static final int defaultColor = 241;
        public static final int defaultQueryHint = 242;
        public static final int default_artwork = 243;
        public static final int dialogCornerRadius = 244;
        public static final int dialogPreferredPadding = 245;
        public static final int dialogTheme = 246;
        public static final int displayMax = 247;
        public static final int displayOptions = 248;
        public static final int divider = 249;
        public static final int dividerHorizontal = 250;
        public static final int dividerPadding = 251;
        public static final int dividerVertical = 252;
        /**
         * drawableBottomCompat through drawableTopCompat take 253 to 261. drawableSize at 257 sits
         * between them because its name falls there in the listing.
         */
        public static final int drawableBottomCompat = 253;
        public static final int drawableEndCompat = 254;
        public static final int drawableLeftCompat = 255;
        public static final int drawableRightCompat = 256;
        public static final int drawableSize = 257;
        public static final int drawableStartCompat = 258;
        public static final int drawableTint = 259;
        public static final int drawableTintMode = 260;
        public static final int drawableTopCompat = 261;
        public static final int drawerArrowStyle = 262;
        public static final int dropDownListViewStyle = 263;
        public static final int dropdownListPreferredItemHeight = 264;
        public static final int editTextBackground = 265;
        public static final int editTextColor = 266;
        public static final int editTextStyle = 267;
        public static final int elevation = 268;
        public static final int enforceMaterialTheme = 269;
        public static final int enforceTextAppearance = 270;
        public static final int errorEnabled = 271;
        public static final int errorTextAppearance = 272;
        public static final int expandActivityOverflowButtonDrawable = 273;
        public static final int expanded = 274;
        public static final int expandedTitleGravity = 275;
        public static final int expandedTitleMargin = 276;
        public static final int expandedTitleMarginBottom = 277;
        public static final int expandedTitleMarginEnd = 278;
        public static final int expandedTitleMarginStart = 279;
        public static final int expandedTitleMarginTop = 280;
        public static final int expandedTitleTextAppearance = 281;
        public static final int fabAlignmentMode = 282;
        public static final int fabCradleMargin = 283;
        public static final int fabCradleRoundedCornerRadius = 284;
        public static final int fabCradleVerticalOffset = 285;
        public static final int fabCustomSize = 286;
        public static final int fabSize = 287;
        public static final int fadeDelay = 288;
        public static final int fadeLength = 289;
        public static final int fades = 290;
        public static final int fastScrollEnabled = 291;
        public static final int fastScrollHorizontalThumbDrawable = 292;
        public static final int fastScrollHorizontalTrackDrawable = 293;
        public static final int fastScrollVerticalThumbDrawable = 294;
        public static final int fastScrollVerticalTrackDrawable = 295;
        /**
         * fastforward_increment (296) comes after fastScrollVerticalTrackDrawable (295). Uppercase
         * 'S' is 83 and lowercase 'f' is 102, so names beginning with a capital letter at the same
         * position sort first.
         */
        public static final int fastforward_increment = 296;
        public static final int fillColor = 297;
        public static final int firstBaselineToTopHeight = 298;
        public static final int floatingActionButtonStyle = 299;
        /**
         * The twelve font* fields run 300 to 311. Plain font is first at 300, since a name sorts
         * before any longer name that it begins.
         */
        public static final int font = 300;
        public static final int fontFamily = 301;
        public static final int fontProviderAuthority = 302;
        public static final int fontProviderCerts = 303;
        public static final int fontProviderFetchStrategy = 304;
        public static final int fontProviderFetchTimeout = 305;
        public static final int fontProviderPackage = 306;
        public static final int fontProviderQuery = 307;
        public static final int fontProviderSystemFontFamily = 308;
        public static final int fontStyle = 309;
        public static final int fontVariationSettings = 310;
        public static final int fontWeight = 311;
        /**
         * The six footer* fields take 312 to 317. They are followed by foregroundInsidePadding at
         * 318.
         */
        public static final int footerColor = 312;
        public static final int footerIndicatorHeight = 313;
        public static final int footerIndicatorStyle = 314;
        public static final int footerIndicatorUnderlinePadding = 315;
        public static final int footerLineHeight = 316;
        public static final int footerPadding = 317;
        public static final int foregroundInsidePadding = 318;
        public static final int gapBetweenBars = 319;
        public static final int gapWidth = 320;
        public static final int goIcon = 321;
        public static final int headerLayout = 322;
        public static final int height = 323;
        public static final int helperText = 324;
        public static final int helperTextEnabled = 325;
        public static final int helperTextTextAppearance = 326;
        public static final int hideMotionSpec = 327;
        public static final int hideOnContentScroll = 328;
        public static final int hideOnScroll = 329;
        /**
         * hide_on_touch (330) comes right after hideOnScroll (329). Snake-case and camel-case
         * names share the class, and each is a separate constant reached as R2.attr plus its exact
         * spelling.
         */
        public static final int hide_on_touch = 330;
        public static final int hintAnimationEnabled = 331;
        public static final int hintEnabled = 332;
        public static final int hintTextAppearance = 333;
        public static final int homeAsUpIndicator = 334;
        public static final int homeLayout = 335;
        public static final int hoveredFocusedTranslationZ = 336;
        public static final int icon = 337;
        public static final int iconEndPadding = 338;
        public static final int iconGravity = 339;
        public static final int iconPadding = 340;
        public static final int iconSize = 341;
        public static final int iconStartPadding = 342;
        public static final int iconTint = 343;
        public static final int iconTintMode = 344;
        public static final int iconifiedByDefault = 345;
        public static final int imageAspectRatio = 346;
        public static final int imageAspectRatioAdjust = 347;
        public static final int imageButtonStyle = 348;
        public static final int importance = 349;
        public static final int indeterminateProgressStyle = 350;
        public static final int initialActivityCount = 351;
        public static final int insetForeground = 352;
        public static final int internalPadding = 353;
        public static final int isLightTheme = 354;
        public static final int itemBackground = 355;
        public static final int itemHorizontalPadding = 356;
        public static final int itemHorizontalTranslationEnabled = 357;
        public static final int itemIconPadding = 358;
        public static final int itemIconSize = 359;
        public static final int itemIconTint = 360;
        public static final int itemPadding = 361;
        public static final int itemSpacing = 362;
        public static final int itemTextAppearance = 363;
        public static final int itemTextAppearanceActive = 364;
        public static final int itemTextAppearanceInactive = 365;
        public static final int itemTextColor = 366;
        public static final int keylines = 367;
        public static final int labelVisibilityMode = 368;
        public static final int lastBaselineToBottomHeight = 369;
        /**
         * The four latLngBounds fields take 370 to 373, in the order NorthEast latitude and
         * longitude, then SouthWest.
         */
        public static final int latLngBoundsNorthEastLatitude = 370;
        public static final int latLngBoundsNorthEastLongitude = 371;
        public static final int latLngBoundsSouthWestLatitude = 372;
        public static final int latLngBoundsSouthWestLongitude = 373;
        /**
         * layout (374), layoutManager (375) and layout_anchor (376) are three distinct constants.
         * 'M' (77) sorts before '_' (95), which places layoutManager between the other two.
         */
        public static final int layout = 374;
        public static final int layoutManager = 375;
        /**
         * The layout_ fields run 17 values, 376 to 392. Several share suffixes with styleable
         * names, such as layout_scrollFlags and AppBarLayout_Layout_layout_scrollFlags at 0x100a,
         * but the values in the two classes are unrelated.
         */
        public static final int layout_anchor = 376;
        public static final int layout_anchorGravity = 377;
        public static final int layout_behavior = 378;
        public static final int layout_collapseMode = 379;
        public static final int layout_collapseParallaxMultiplier = 380;
        public static final int layout_column = 381;
        public static final int layout_columnSpan = 382;
        public static final int layout_columnWeight = 383;
        public static final int layout_dodgeInsetEdges = 384;
        public static final int layout_gravity = 385;
        public static final int layout_insetEdge = 386;
        public static final int layout_keyline = 387;
        public static final int layout_row = 388;
        public static final int layout_rowSpan = 389;
        public static final int layout_rowWeight = 390;
        public static final int layout_scrollFlags = 391;
        public static final int layout_scrollInterpolator = 392;
        public static final int liftOnScroll = 393;
        public static final int lineHeight = 394;
        public static final int linePosition = 395;
        public static final int lineSpacing = 396;
        public static final int lineWidth = 397;
        /**
         * The list* fields take 398 to 412, fifteen values, and listItemLayout and listLayout sit
         * among them at 402 and 403.
         */
        public static final int listChoiceBackgroundIndicator = 398;
        public static final int listChoiceIndicatorMultipleAnimated = 399;
        public static final int listChoiceIndicatorSingleAnimated = 400;
        public static final int listDividerAlertDialog = 401;
        public static final int listItemLayout = 402;
        public static final int listLayout = 403;
        public static final int listMenuViewStyle = 404;
        public static final int listPopupWindowStyle = 405;
        public static final int listPreferredItemHeight = 406;
        public static final int listPreferredItemHeightLarge = 407;
        public static final int listPreferredItemHeightSmall = 408;
        public static final int listPreferredItemPaddingEnd = 409;
        public static final int listPreferredItemPaddingLeft = 410;
        public static final int listPreferredItemPaddingRight = 411;
        public static final int listPreferredItemPaddingStart = 412;
        public static final int liteMode = 413;
        public static final int logo = 414;
        public static final int logoDescription = 415;
        /**
         * The sixteen lottie_ fields run 416 to 431, from lottie_autoPlay to lottie_url. mapType
         * follows at 432.
         */
        public static final int lottie_autoPlay = 416;
        public static final int lottie_cacheComposition = 417;
        public static final int lottie_colorFilter = 418;
        public static final int lottie_enableMergePathsForKitKatAndAbove = 419;
        public static final int lottie_fallbackRes = 420;
        public static final int lottie_fileName = 421;
        public static final int lottie_imageAssetsFolder = 422;
        public static final int lottie_loop = 423;
        public static final int lottie_progress = 424;
        public static final int lottie_rawRes = 425;
        public static final int lottie_renderMode = 426;
        public static final int lottie_repeatCount = 427;
        public static final int lottie_repeatMode = 428;
        public static final int lottie_scale = 429;
        public static final int lottie_speed = 430;
        public static final int lottie_url = 431;
        public static final int mapType = 432;
        public static final int materialButtonStyle = 433;
        public static final int materialCardViewStyle = 434;
        public static final int maxActionInlineWidth = 435;
        public static final int maxButtonHeight = 436;
        public static final int maxImageSize = 437;
        public static final int mdtp_theme_dark = 438;
        public static final int measureWithLargestChild = 439;
        public static final int menu = 440;
        public static final int multiChoiceItemLayout = 441;
        public static final int navigationContentDescription = 442;
        public static final int navigationIcon = 443;
        public static final int navigationMode = 444;
        public static final int navigationViewStyle = 445;
        public static final int numericModifiers = 446;
        public static final int orientation = 447;
        public static final int outerStrokeColor = 448;
        public static final int overlapAnchor = 449;
        public static final int paddingBottomNoButtons = 450;
        public static final int paddingEnd = 451;
        public static final int paddingStart = 452;
        public static final int paddingTopNoTitle = 453;
        public static final int pageColor = 454;
        public static final int panelBackground = 455;
        public static final int panelMenuListTheme = 456;
        public static final int panelMenuListWidth = 457;
        /**
         * The five passwordToggle fields run 458 to 462. They are followed by the played and
         * player fields at 463 to 465.
         */
        public static final int passwordToggleContentDescription = 458;
        public static final int passwordToggleDrawable = 459;
        public static final int passwordToggleEnabled = 460;
        public static final int passwordToggleTint = 461;
        public static final int passwordToggleTintMode = 462;
        /**
         * played_ad_marker_color (463) and played_color (464) come before player_layout_id (465),
         * because 'd' sorts before 'r' at the sixth character.
         */
        public static final int played_ad_marker_color = 463;
        public static final int played_color = 464;
        public static final int player_layout_id = 465;
        public static final int popupMenuStyle = 466;
        public static final int popupTheme = 467;
        public static final int popupWindowStyle = 468;
        public static final int preserveIconSpacing = 469;
        public static final int pressedTranslationZ = 470;
        public static final int progressBarPadding = 471;
        public static final int progressBarStyle = 472;
        public static final int queryBackground = 473;
        public static final int queryHint = 474;
        public static final int radioButtonStyle = 475;
        public static final int radius = 476;
        public static final int ratingBarStyle = 477;
        public static final int ratingBarStyleIndicator = 478;
        public static final int ratingBarStyleSmall = 479;
        public static final int repeat_toggle_modes = 480;
        public static final int resize_mode = 481;
        public static final int reverseLayout = 482;
        public static final int rewind_increment = 483;
        public static final int rippleColor = 484;
        public static final int rowCount = 485;
        public static final int rowOrderPreserved = 486;
        public static final int scopeUris = 487;
        public static final int scrimAnimationDuration = 488;
        public static final int scrimBackground = 489;
        public static final int scrimVisibleHeightTrigger = 490;
        /**
         * The four scrubber_ fields take 491 to 494. The dragged and enabled sizes, 493 and 494,
         * come after disabled at 492.
         */
        public static final int scrubber_color = 491;
        public static final int scrubber_disabled_size = 492;
        public static final int scrubber_dragged_size = 493;
        public static final int scrubber_enabled_size = 494;
        public static final int searchHintIcon = 495;
        public static final int searchIcon = 496;
        public static final int searchViewStyle = 497;
        public static final int seekBarStyle = 498;
        public static final int selectableItemBackground = 499;
        public static final int selectableItemBackgroundBorderless = 500;
        public static final int selectedBold = 501;
        public static final int selectedColor = 502;
        /**
         * The twenty shimmer_ fields run 503 to 522, from shimmer_auto_start to
         * shimmer_width_ratio. The run is contiguous, so shimmer_tilt at 521 is 18 above
         * shimmer_auto_start.
         */
        public static final int shimmer_auto_start = 503;
        public static final int shimmer_base_alpha = 504;
        public static final int shimmer_base_color = 505;
        public static final int shimmer_clip_to_children = 506;
        public static final int shimmer_colored = 507;
        public static final int shimmer_direction = 508;
        public static final int shimmer_dropoff = 509;
        public static final int shimmer_duration = 510;
        public static final int shimmer_fixed_height = 511;
        public static final int shimmer_fixed_width = 512;
        public static final int shimmer_height_ratio = 513;
        public static final int shimmer_highlight_alpha = 514;
        public static final int shimmer_highlight_color = 515;
        public static final int shimmer_intensity = 516;
        public static final int shimmer_repeat_count = 517;
        public static final int shimmer_repeat_delay = 518;
        public static final int shimmer_repeat_mode = 519;
        public static final int shimmer_shape = 520;
        public static final int shimmer_tilt = 521;
        public static final int shimmer_width_ratio = 522;
        public static final int showAsAction = 523;
        public static final int showDividers = 524;
        public static final int showLabels = 525;
        public static final int showMotionSpec = 526;
        public static final int showText = 527;
        public static final int showTitle = 528;
        public static final int show_timeout = 529;
        public static final int singleChoiceItemLayout = 530;
        public static final int singleLine = 531;
        public static final int singleSelection = 532;
        public static final int singleThumb = 533;
        public static final int situation = 534;
        public static final int snackbarButtonStyle = 535;
        public static final int snackbarStyle = 536;
        public static final int snap = 537;
        public static final int spanCount = 538;
        public static final int spinBars = 539;
        public static final int spinnerDropDownItemStyle = 540;
        public static final int spinnerStyle = 541;
        public static final int splitTrack = 542;
        public static final int srcCompat = 543;
        public static final int stackFromEnd = 544;
        /**
         * The six state_ fields run 545 to 550. Four of their suffixes appear again in styleable
         * as AppBarLayoutStates_ fields at 0x1006 to 0x1009, numbered separately.
         */
        public static final int state_above_anchor = 545;
        public static final int state_collapsed = 546;
        public static final int state_collapsible = 547;
        public static final int state_filled = 548;
        public static final int state_liftable = 549;
        public static final int state_lifted = 550;
        public static final int statusBarBackground = 551;
        public static final int statusBarScrim = 552;
        public static final int strokeColor = 553;
        public static final int strokeWidth = 554;
        /**
         * style_class (555) is followed by style_class_1 to style_class_5 (556 to 560), then
         * style_id and style_root at 561 and 562.
         */
        public static final int style_class = 555;
        public static final int style_class_1 = 556;
        public static final int style_class_2 = 557;
        public static final int style_class_3 = 558;
        public static final int style_class_4 = 559;
        public static final int style_class_5 = 560;
        public static final int style_id = 561;
        public static final int style_root = 562;
        public static final int subMenuArrow = 563;
        public static final int submitBackground = 564;
        public static final int subtitle = 565;
        public static final int subtitleTextAppearance = 566;
        public static final int subtitleTextColor = 567;
        public static final int subtitleTextStyle = 568;
        public static final int suggestionRowLayout = 569;
        public static final int surface_type = 570;
        public static final int switchMinWidth = 571;
        public static final int switchPadding = 572;
        public static final int switchStyle = 573;
        public static final int switchTextAppearance = 574;
        /**
         * The 26 tab* fields run 575 to 600, from tabBackground to tabUnboundedRipple. The listing
         * follows ASCII order, so tabIndicator (580) comes before tabIndicatorAnimationDuration
         * (581).
         */
        public static final int tabBackground = 575;
        public static final int tabContentStart = 576;
        public static final int tabGravity = 577;
        public static final int tabIconTint = 578;
        public static final int tabIconTintMode = 579;
        public static final int tabIndicator = 580;
        public static final int tabIndicatorAnimationDuration = 581;
        public static final int tabIndicatorColor = 582;
        public static final int tabIndicatorFullWidth = 583;
        public static final int tabIndicatorGravity = 584;
        public static final int tabIndicatorHeight = 585;
        public static final int tabInlineLabel = 586;
        public static final int tabMaxWidth = 587;
        public static final int tabMinWidth = 588;
        public static final int tabMode = 589;
        public static final int tabPadding = 590;
        public static final int tabPaddingBottom = 591;
        public static final int tabPaddingEnd = 592;
        public static final int tabPaddingStart = 593;
        public static final int tabPaddingTop = 594;
        public static final int tabRippleColor = 595;
        public static final int tabSelectedTextColor = 596;
        public static final int tabStyle = 597;
        public static final int tabTextAppearance = 598;
        public static final int tabTextColor = 599;
        public static final int tabUnboundedRipple = 600;
        public static final int textAboveThumbsColor = 601;
        public static final int textAllCaps = 602;
        /**
         * The textAppearance fields fill 603 to 623, 21 values. For example,
         * textAppearanceHeadline1 is 607, four above Body1 at 603.
         */
        public static final int textAppearanceBody1 = 603;
        public static final int textAppearanceBody2 = 604;
        public static final int textAppearanceButton = 605;
        public static final int textAppearanceCaption = 606;
        public static final int textAppearanceHeadline1 = 607;
        public static final int textAppearanceHeadline2 = 608;
        public static final int textAppearanceHeadline3 = 609;
        public static final int textAppearanceHeadline4 = 610;
        public static final int textAppearanceHeadline5 = 611;
        public static final int textAppearanceHeadline6 = 612;
        public static final int textAppearanceLargePopupMenu = 613;
        public static final int textAppearanceListItem = 614;
        public static final int textAppearanceListItemSecondary = 615;
        public static final int textAppearanceListItemSmall = 616;
        public static final int textAppearanceOverline = 617;
        public static final int textAppearancePopupMenuHeader = 618;
        public static final int textAppearanceSearchResultSubtitle = 619;
        public static final int textAppearanceSearchResultTitle = 620;
        public static final int textAppearanceSmallPopupMenu = 621;
        public static final int textAppearanceSubtitle1 = 622;
        public static final int textAppearanceSubtitle2 = 623;
        public static final int textColorAlertDialogListItem = 624;
        public static final int textColorError = 625;
        public static final int textColorSearchUrl = 626;
        public static final int textDistanceToButton = 627;
        public static final int textEndPadding = 628;
        public static final int textInputStyle = 629;
        public static final int textLocale = 630;
        public static final int textStartPadding = 631;
        public static final int theme = 632;
        public static final int thickness = 633;
        /**
         * The eleven thumb* fields take 634 to 644. thumbTextPadding (642) comes before thumbTint
         * (643) because 'e' sorts before 'i'.
         */
        public static final int thumbDisabled = 634;
        public static final int thumbNormal = 635;
        public static final int thumbPressed = 636;
        public static final int thumbShadow = 637;
        public static final int thumbShadowBlur = 638;
        public static final int thumbShadowColor = 639;
        public static final int thumbShadowXOffset = 640;
        public static final int thumbShadowYOffset = 641;
        public static final int thumbTextPadding = 642;
        public static final int thumbTint = 643;
        public static final int thumbTintMode = 644;
        public static final int tickMark = 645;
        public static final int tickMarkTint = 646;
        public static final int tickMarkTintMode = 647;
        public static final int tint = 648;
        public static final int tintMode = 649;
        public static final int title = 650;
        public static final int titleEnabled = 651;
        public static final int titleMargin = 652;
        public static final int titleMarginBottom = 653;
        public static final int titleMarginEnd = 654;
        public static final int titleMarginStart = 655;
        public static final int titleMarginTop = 656;
        public static final int titleMargins = 657;
        public static final int titlePadding = 658;
        public static final int titleTextAppearance = 659;
        public static final int titleTextColor = 660;
        public static final int titleTextStyle = 661;
        public static final int toolbarId = 662;
        public static final int toolbarNavigationButtonStyle = 663;
        public static final int toolbarStyle = 664;
        public static final int tooltipForegroundColor = 665;
        public static final int tooltipFrameBackground = 666;
        public static final int tooltipText = 667;
        public static final int topPadding = 668;
        public static final int touch_target_height = 669;
        public static final int track = 670;
        public static final int trackTint = 671;
        public static final int trackTintMode = 672;
        public static final int ttcIndex = 673;
        /**
         * The eight ui* fields run 674 to 681, and uiScrollGesturesDuringRotateOrZoom at 678 sits
         * between uiScrollGestures and uiTiltGestures.
         */
        public static final int uiCompass = 674;
        public static final int uiMapToolbar = 675;
        public static final int uiRotateGestures = 676;
        public static final int uiScrollGestures = 677;
        public static final int uiScrollGesturesDuringRotateOrZoom = 678;
        public static final int uiTiltGestures = 679;
        public static final int uiZoomControls = 680;
        public static final int uiZoomGestures = 681;
        public static final int unplayed_color = 682;
        public static final int unselectedColor = 683;
        public static final int useCompatPadding = 684;
        public static final int useDefaultMargins = 685;
        public static final int useViewLifecycle = 686;
        public static final int use_artwork = 687;
        public static final int use_controller = 688;
        public static final int valuesAboveThumbs = 689;
        public static final int viewInflaterClass = 690;
        public static final int voiceIcon = 691;
        /**
         * The six vpi fields take 692 to 697. The ten window fields that follow run 698 to 707.
         */
        public static final int vpiCirclePageIndicatorStyle = 692;
        public static final int vpiIconPageIndicatorStyle = 693;
        public static final int vpiLinePageIndicatorStyle = 694;
        public static final int vpiTabPageIndicatorStyle = 695;
        public static final int vpiTitlePageIndicatorStyle = 696;
        public static final int vpiUnderlinePageIndicatorStyle = 697;
        public static final int windowActionBar = 698;
        public static final int windowActionBarOverlay = 699;
        public static final int windowActionModeOverlay = 700;
        public static final int windowFixedHeightMajor = 701;
        public static final int windowFixedHeightMinor = 702;
        public static final int windowFixedWidthMajor = 703;
        public static final int windowFixedWidthMinor = 704;
        public static final int windowMinWidthMajor = 705;
        public static final int windowMinWidthMinor = 706;
        public static final int windowNoTitle = 707;
        /**
         * 708 is the last and highest attr value. No field in R2 holds anything from 709 up to the
         * first id value.
         */
        public static final int zOrderOnTop = 708;
    }

  /**
   * The ids bound with @BindView(R2.id.x). Values run from 0x800 to 0x837 with no gaps, in ASCII
   * order of the names; the range lies between attr and style, so no value repeats in R2.
   */
  public static final class id {
    /**
     * 0x800 is 2048. It can appear as a case label in the same switch as any other R2 field, for
     * example case R2.id.action_button next to case R2.style.CardView (3660), because the two
     * values differ.
     */
    public static final int action_button = 0x800;
    public static final int barcode_scanner_button = 0x801;
    /**
     * The eleven buyable_lookbook_item_ fields take 0x802 to 0x80c. Their value order matches
     * their name order: failedloading entries first, then the video entries.
     */
    public static final int buyable_lookbook_item_failedloading_layout_paragraph = 0x802;
    public static final int buyable_lookbook_item_failedloading_layout_title = 0x803;
    public static final int buyable_lookbook_item_video_actions_view = 0x804;
    public static final int buyable_lookbook_item_video_failedloading_layout = 0x805;
    public static final int buyable_lookbook_item_video_loading_indicator = 0x806;
    public static final int buyable_lookbook_item_video_loading_layout = 0x807;
    public static final int buyable_lookbook_item_video_playerview = 0x808;
    public static final int buyable_lookbook_item_video_replay_icon = 0x809;
    public static final int buyable_lookbook_item_video_replay_layout = 0x80a;
    public static final int buyable_lookbook_item_video_replay_text = 0x80b;
    public static final int buyable_lookbook_item_video_touch_overlay = 0x80c;
    public static final int bypassTouchLayer = 0x80d;
    public static final int cart_promotion_item_view = 0x80e;
    public static final int clearSearchButton = 0x80f;
    /**
     * empty_state_container is 0x810, which is 2064. Its two empty_text_ neighbours follow at
     * 0x811 and 0x812.
     */
    public static final int empty_state_container = 0x810;
    public static final int empty_text_primary = 0x811;
    public static final int empty_text_secondary = 0x812;
    public static final int favorite_button = 0x813;
    public static final int imageView = 0x814;
    /**
     * loadingFailedLayout (0x815) comes before loadingLayout (0x816) because 'F' (70) sorts before
     * 'L' (76) at the eighth character.
     */
    public static final int loadingFailedLayout = 0x815;
    public static final int loadingLayout = 0x816;
    public static final int locationButton = 0x817;
    public static final int map_container = 0x818;
    public static final int minus_button = 0x819;
    public static final int plus_button = 0x81a;
    public static final int productItemLoadedLayout = 0x81b;
    public static final int productItemLoadingLayout = 0x81c;
    public static final int product_info_view = 0x81d;
    public static final int promotion_popover_background = 0x81e;
    public static final int quantity_fragment_main_content = 0x81f;
    public static final int quantity_label = 0x820;
    public static final int reset_button = 0x821;
    /**
     * searchBarProgressBar (0x822) and searchEditText (0x823) come before the search_ fields that
     * start at 0x824, because uppercase letters sort below '_'.
     */
    public static final int searchBarProgressBar = 0x822;
    public static final int searchEditText = 0x823;
    public static final int search_category_navigation = 0x824;
    public static final int search_clear_button = 0x825;
    public static final int search_empty_secondary = 0x826;
    public static final int search_icon = 0x827;
    public static final int search_result_header = 0x828;
    public static final int search_result_header_text = 0x829;
    public static final int search_text = 0x82a;
    public static final int shimmerLayout = 0x82b;
    public static final int state_container = 0x82c;
    /**
     * The five state_search_no_results_ fields take 0x82d to 0x831, just after state_container at
     * 0x82c.
     */
    public static final int state_search_no_results_recently_viewed_empty_secondary = 0x82d;
    public static final int state_search_no_results_recently_viewed_empty_state = 0x82e;
    public static final int state_search_no_results_recently_viewed_product_list_view = 0x82f;
    public static final int state_search_no_results_recently_viewed_reset_button = 0x830;
    public static final int state_search_no_results_scrollview = 0x831;
    public static final int storeLocatorSwitchNavigationView = 0x832;
    public static final int transparent_layer = 0x833;
    /**
     * viewPager is 0x834, which is 2100. As a compile-time constant it can be given directly as an
     * int annotation element value.
     */
    public static final int viewPager = 0x834;
    public static final int web_component_button_retry_button = 0x835;
    public static final int web_component_button_retry_container_relativelayout = 0x836;
    /**
     * 0x837 is 2103, the highest id value. The next value used in R2 is style's 3564, 1461 higher.
     */
    public static final int web_component_button_retry_icon_imageview = 0x837;
  }

	/**
	 * Holds 302 constants that use each value from 3564 to 3865 exactly once, with no gap in the
	 * span. The listing mostly follows value order, except that the Base_V14 block at 3566 to 3574
	 * is placed after the field holding 3659. Because every value in the span is taken, the
	 * nearest free values are 3563 below and 3866 above.
	 */
	public static final class style {
		/**
		 * 3564 is the lowest style value. It and Base_V12_Widget_AppCompat_EditText at 3565 are
		 * the only two values below the Base_V14 block.
		 */
		public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 3564;
		public static final int Base_V12_Widget_AppCompat_EditText = 3565;
		/**
		 * The value jumps from 3565 to 3575 here. The nine values in between belong to the
		 * Base_V14 fields listed further down, so the numbers stay unique even though they skip
		 * ahead in this part of the listing.
		 */
		public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 3575;
		public static final int Base_V21_Theme_AppCompat = 3576;
		public static final int Base_V21_Theme_AppCompat_Dialog = 3577;
		public static final int Base_V21_Theme_AppCompat_Light = 3578;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 3579;
		public static final int Base_V22_Theme_AppCompat = 3580;
		public static final int Base_V22_Theme_AppCompat_Light = 3581;
		public static final int Base_V23_Theme_AppCompat = 3582;
		public static final int Base_V23_Theme_AppCompat_Light = 3583;
		public static final int Base_V26_Theme_AppCompat = 3584;
		public static final int Base_V26_Theme_AppCompat_Light = 3585;
		/**
		 * Base_V26_Widget_AppCompat_Toolbar is 3586. The Base_V28 and Base_V7 fields continue at
		 * 3587 to 3596 in listing order.
		 */
		public static final int Base_V26_Widget_AppCompat_Toolbar = 3586;
		public static final int Base_V28_Theme_AppCompat = 3587;
		public static final int Base_V28_Theme_AppCompat_Light = 3588;
		public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 3589;
		public static final int Base_V7_Theme_AppCompat = 3590;
		public static final int Base_V7_Theme_AppCompat_Dialog = 3591;
		public static final int Base_V7_Theme_AppCompat_Light = 3592;
		public static final int Base_V7_Theme_AppCompat_Light_Dialog = 3593;
		public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 3594;
		public static final int Base_V7_Widget_AppCompat_EditText = 3595;
		public static final int Base_V7_Widget_AppCompat_Toolbar = 3596;
		/**
		 * The Base_Widget_ fields take 3597 to 3659, 63 values in listing order. For example,
		 * Base_Widget_AppCompat_EditText is 3622, which is 25 above
		 * Base_Widget_AppCompat_ActionBar at 3597.
		 */
		public static final int Base_Widget_AppCompat_ActionBar = 3597;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = 3598;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar = 3599;
		public static final int Base_Widget_AppCompat_ActionBar_TabText = 3600;
		public static final int Base_Widget_AppCompat_ActionBar_TabView = 3601;
		public static final int Base_Widget_AppCompat_ActionButton = 3602;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 3603;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow = 3604;
		public static final int Base_Widget_AppCompat_ActionMode = 3605;
		public static final int Base_Widget_AppCompat_ActivityChooserView = 3606;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView = 3607;
		public static final int Base_Widget_AppCompat_Button = 3608;
		public static final int Base_Widget_AppCompat_ButtonBar = 3609;
		public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 3610;
		public static final int Base_Widget_AppCompat_Button_Borderless = 3611;
		public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 3612;
		public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 3613;
		public static final int Base_Widget_AppCompat_Button_Colored = 3614;
		public static final int Base_Widget_AppCompat_Button_Small = 3615;
		public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 3616;
		public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 3617;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch = 3618;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle = 3619;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 3620;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 3621;
		public static final int Base_Widget_AppCompat_EditText = 3622;
		public static final int Base_Widget_AppCompat_ImageButton = 3623;
		public static final int Base_Widget_AppCompat_Light_ActionBar = 3624;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 3625;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 3626;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 3627;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 3628;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 3629;
		public static final int Base_Widget_AppCompat_Light_PopupMenu = 3630;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 3631;
		public static final int Base_Widget_AppCompat_ListMenuView = 3632;
		public static final int Base_Widget_AppCompat_ListPopupWindow = 3633;
		public static final int Base_Widget_AppCompat_ListView = 3634;
		public static final int Base_Widget_AppCompat_ListView_DropDown = 3635;
		public static final int Base_Widget_AppCompat_ListView_Menu = 3636;
		public static final int Base_Widget_AppCompat_PopupMenu = 3637;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 3638;
		public static final int Base_Widget_AppCompat_PopupWindow = 3639;
		public static final int Base_Widget_AppCompat_ProgressBar = 3640;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 3641;
		public static final int Base_Widget_AppCompat_RatingBar = 3642;
		public static final int Base_Widget_AppCompat_RatingBar_Indicator = 3643;
		public static final int Base_Widget_AppCompat_RatingBar_Small = 3644;
		public static final int Base_Widget_AppCompat_SearchView = 3645;
		public static final int Base_Widget_AppCompat_SearchView_ActionBar = 3646;
		public static final int Base_Widget_AppCompat_SeekBar = 3647;
		public static final int Base_Widget_AppCompat_SeekBar_Discrete = 3648;
		public static final int Base_Widget_AppCompat_Spinner = 3649;
		public static final int Base_Widget_AppCompat_Spinner_Underlined = 3650;
		public static final int Base_Widget_AppCompat_TextView = 3651;
		public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 3652;
		public static final int Base_Widget_AppCompat_Toolbar = 3653;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 3654;
		/**
		 * The three Base_Widget_Design and Base_Widget_MaterialComponents fields run 3655 to 3659.
		 * 3659 is the last value before the listing drops back to the Base_V14 block.
		 */
		public static final int Base_Widget_Design_AppBarLayout = 3655;
		public static final int Base_Widget_Design_TabLayout = 3656;
		public static final int Base_Widget_MaterialComponents_Chip = 3657;
		public static final int Base_Widget_MaterialComponents_TextInputEditText = 3658;
		public static final int Base_Widget_MaterialComponents_TextInputLayout = 3659;
		/**
		 * These nine Base_V14 fields hold 3566 to 3574, exactly filling the space between 3565 and
		 * 3575 left above. Moving them next to the other Base_V fields would not change any value.
		 */
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 3566;
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 3567;
		public static final int Base_V14_Theme_MaterialComponents = 3568;
		public static final int Base_V14_Theme_MaterialComponents_Bridge = 3569;
		public static final int Base_V14_Theme_MaterialComponents_Dialog = 3570;
		public static final int Base_V14_Theme_MaterialComponents_Light = 3571;
		public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 3572;
		public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3573;
		/**
		 * 3574 is the last Base_V14 value. The next line returns to 3660, one above the 3659 that
		 * ended the earlier run.
		 */
		public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 3574;
		/**
		 * From here to the end of the class, each field is one above the field before it, from
		 * 3660 to 3865: 206 fields. For example, TextAppearance_AppCompat, 61 fields below, holds
		 * 3721.
		 */
		public static final int CardView = 3660;
		public static final int CardView_Dark = 3661;
		public static final int CardView_Light = 3662;
		/**
		 * The seven ExoMediaButton fields run 3663 to 3669. The plain ExoMediaButton is first
		 * because a name sorts before longer names that begin with it.
		 */
		public static final int ExoMediaButton = 3663;
		public static final int ExoMediaButton_FastForward = 3664;
		public static final int ExoMediaButton_Next = 3665;
		public static final int ExoMediaButton_Pause = 3666;
		public static final int ExoMediaButton_Play = 3667;
		public static final int ExoMediaButton_Previous = 3668;
		public static final int ExoMediaButton_Rewind = 3669;
		/**
		 * SolletixTheme holds 3670, between ExoMediaButton_Rewind at 3669 and MessengerButton at
		 * 3672. In this stretch the listing follows value, not ASCII order of names.
		 */
		public static final int SolletixTheme = 3670;
	  /**
	   * SolletixTheme_Light is 3671. Its indentation differs from its neighbours, which has no
	   * effect on the value or on how the field is declared.
	   */
	  public static final int SolletixTheme_Light = 3671;
		/**
		 * The fourteen Messenger fields run 3672 to 3685. MessengerButtonText entries come before
		 * MessengerButton_Blue because 'T' (84) sorts before '_' (95).
		 */
		public static final int MessengerButton = 3672;
		public static final int MessengerButtonText = 3673;
		public static final int MessengerButtonText_Blue = 3674;
		public static final int MessengerButtonText_Blue_Large = 3675;
		public static final int MessengerButtonText_Blue_Small = 3676;
		public static final int MessengerButtonText_White = 3677;
		public static final int MessengerButtonText_White_Large = 3678;
		public static final int MessengerButtonText_White_Small = 3679;
		public static final int MessengerButton_Blue = 3680;
		public static final int MessengerButton_Blue_Large = 3681;
		public static final int MessengerButton_Blue_Small = 3682;
		public static final int MessengerButton_White = 3683;
		public static final int MessengerButton_White_Large = 3684;
		public static final int MessengerButton_White_Small = 3685;
		/**
		 * The eighteen Platform_ fields run 3686 to 3703. The V11, V14, V21 and V25 pairs sit in
		 * that numeric order at 3695 to 3702.
		 */
		public static final int Platform_AppCompat = 3686;
		public static final int Platform_AppCompat_Light = 3687;
		public static final int Platform_MaterialComponents = 3688;
		public static final int Platform_MaterialComponents_Dialog = 3689;
		public static final int Platform_MaterialComponents_Light = 3690;
		public static final int Platform_MaterialComponents_Light_Dialog = 3691;
		public static final int Platform_ThemeOverlay_AppCompat = 3692;
		public static final int Platform_ThemeOverlay_AppCompat_Dark = 3693;
		public static final int Platform_ThemeOverlay_AppCompat_Light = 3694;
		public static final int Platform_V11_AppCompat = 3695;
		public static final int Platform_V11_AppCompat_Light = 3696;
		public static final int Platform_V14_AppCompat = 3697;
		public static final int Platform_V14_AppCompat_Light = 3698;
		public static final int Platform_V21_AppCompat = 3699;
		public static final int Platform_V21_AppCompat_Light = 3700;
		public static final int Platform_V25_AppCompat = 3701;
		public static final int Platform_V25_AppCompat_Light = 3702;
		public static final int Platform_Widget_AppCompat_Spinner = 3703;
		/**
		 * The fifteen RtlOverlay_ fields take 3704 to 3718, and the two RtlUnderlay_ fields take
		 * 3719 and 3720.
		 */
		public static final int RtlOverlay_DialogWindowTitle_AppCompat = 3704;
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 3705;
		public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 3706;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 3707;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 3708;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 3709;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 3710;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 3711;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 3712;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 3713;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 3714;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 3715;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 3716;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 3717;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 3718;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 3719;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 3720;
		/**
		 * The TextAppearance_ fields span 100 values, 3721 to 3820. The AppCompat group comes
		 * first, followed by the Compat, Design, MaterialComponents, StatusBar, TabPageIndicator
		 * and Widget groups, each in turn.
		 */
		public static final int TextAppearance_AppCompat = 3721;
		public static final int TextAppearance_AppCompat_Body1 = 3722;
		public static final int TextAppearance_AppCompat_Body2 = 3723;
		public static final int TextAppearance_AppCompat_Button = 3724;
		public static final int TextAppearance_AppCompat_Caption = 3725;
		public static final int TextAppearance_AppCompat_Display1 = 3726;
		public static final int TextAppearance_AppCompat_Display2 = 3727;
		public static final int TextAppearance_AppCompat_Display3 = 3728;
		public static final int TextAppearance_AppCompat_Display4 = 3729;
		public static final int TextAppearance_AppCompat_Headline = 3730;
		public static final int TextAppearance_AppCompat_Inverse = 3731;
		public static final int TextAppearance_AppCompat_Large = 3732;
		public static final int TextAppearance_AppCompat_Large_Inverse = 3733;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 3734;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 3735;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3736;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3737;
		public static final int TextAppearance_AppCompat_Medium = 3738;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 3739;
		public static final int TextAppearance_AppCompat_Menu = 3740;
		public static final int TextAppearance_AppCompat_Notification = 3741;
		public static final int TextAppearance_AppCompat_Notification_Info = 3742;
		public static final int TextAppearance_AppCompat_Notification_Info_Media = 3743;
		public static final int TextAppearance_AppCompat_Notification_Line2 = 3744;
		public static final int TextAppearance_AppCompat_Notification_Line2_Media = 3745;
		public static final int TextAppearance_AppCompat_Notification_Media = 3746;
		public static final int TextAppearance_AppCompat_Notification_Time = 3747;
		public static final int TextAppearance_AppCompat_Notification_Time_Media = 3748;
		public static final int TextAppearance_AppCompat_Notification_Title = 3749;
		public static final int TextAppearance_AppCompat_Notification_Title_Media = 3750;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 3751;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 3752;
		public static final int TextAppearance_AppCompat_Small = 3753;
		public static final int TextAppearance_AppCompat_Small_Inverse = 3754;
		public static final int TextAppearance_AppCompat_Subhead = 3755;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 3756;
		public static final int TextAppearance_AppCompat_Title = 3757;
		public static final int TextAppearance_AppCompat_Title_Inverse = 3758;
		public static final int TextAppearance_AppCompat_Tooltip = 3759;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 3760;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3761;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3762;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 3763;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3764;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3765;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 3766;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 3767;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 3768;
		public static final int TextAppearance_AppCompat_Widget_Button = 3769;
		public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3770;
		public static final int TextAppearance_AppCompat_Widget_Button_Colored = 3771;
		public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 3772;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 3773;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 3774;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 3775;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 3776;
		public static final int TextAppearance_AppCompat_Widget_Switch = 3777;
		public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3778;
		/**
		 * TextAppearance_Compat_Notification is 3779. Its ten fields repeat the suffixes of the
		 * AppCompat_Notification fields at 3741 to 3750, so the two groups are offset by 38.
		 */
		public static final int TextAppearance_Compat_Notification = 3779;
		public static final int TextAppearance_Compat_Notification_Info = 3780;
		public static final int TextAppearance_Compat_Notification_Info_Media = 3781;
		public static final int TextAppearance_Compat_Notification_Line2 = 3782;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 3783;
		public static final int TextAppearance_Compat_Notification_Media = 3784;
		public static final int TextAppearance_Compat_Notification_Time = 3785;
		public static final int TextAppearance_Compat_Notification_Time_Media = 3786;
		public static final int TextAppearance_Compat_Notification_Title = 3787;
		public static final int TextAppearance_Compat_Notification_Title_Media = 3788;
		public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 3789;
		public static final int TextAppearance_Design_Counter = 3790;
		public static final int TextAppearance_Design_Counter_Overflow = 3791;
		public static final int TextAppearance_Design_Error = 3792;
		public static final int TextAppearance_Design_HelperText = 3793;
		public static final int TextAppearance_Design_Hint = 3794;
		public static final int TextAppearance_Design_Snackbar_Message = 3795;
		public static final int TextAppearance_Design_Tab = 3796;
		/**
		 * The fifteen TextAppearance_MaterialComponents_ fields run 3797 to 3811. Headline1 to
		 * Headline6 hold 3802 to 3807 in numeric order.
		 */
		public static final int TextAppearance_MaterialComponents_Body1 = 3797;
		public static final int TextAppearance_MaterialComponents_Body2 = 3798;
		public static final int TextAppearance_MaterialComponents_Button = 3799;
		public static final int TextAppearance_MaterialComponents_Caption = 3800;
		public static final int TextAppearance_MaterialComponents_Chip = 3801;
		public static final int TextAppearance_MaterialComponents_Headline1 = 3802;
		public static final int TextAppearance_MaterialComponents_Headline2 = 3803;
		public static final int TextAppearance_MaterialComponents_Headline3 = 3804;
		public static final int TextAppearance_MaterialComponents_Headline4 = 3805;
		public static final int TextAppearance_MaterialComponents_Headline5 = 3806;
		public static final int TextAppearance_MaterialComponents_Headline6 = 3807;
		public static final int TextAppearance_MaterialComponents_Overline = 3808;
		public static final int TextAppearance_MaterialComponents_Subtitle1 = 3809;
		public static final int TextAppearance_MaterialComponents_Subtitle2 = 3810;
		public static final int TextAppearance_MaterialComponents_Tab = 3811;
		public static final int TextAppearance_StatusBar_EventContent = 3812;
		public static final int TextAppearance_StatusBar_EventContent_Info = 3813;
		public static final int TextAppearance_StatusBar_EventContent_Line2 = 3814;
		public static final int TextAppearance_StatusBar_EventContent_Time = 3815;
		public static final int TextAppearance_StatusBar_EventContent_Title = 3816;
		public static final int TextAppearance_TabPageIndicator = 3817;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3818;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3819;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 3820;
		/**
		 * The 21 ThemeOverlay_ fields take 3821 to 3841. The AppCompat overlays come first at 3821
		 * to 3829, then the MaterialComponents ones.
		 */
		public static final int ThemeOverlay_AppCompat = 3821;
		public static final int ThemeOverlay_AppCompat_ActionBar = 3822;
		public static final int ThemeOverlay_AppCompat_Dark = 3823;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 3824;
		public static final int ThemeOverlay_AppCompat_DayNight = 3825;
		public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 3826;
		public static final int ThemeOverlay_AppCompat_Dialog = 3827;
		public static final int ThemeOverlay_AppCompat_Dialog_Alert = 3828;
		public static final int ThemeOverlay_AppCompat_Light = 3829;
		public static final int ThemeOverlay_MaterialComponents = 3830;
		public static final int ThemeOverlay_MaterialComponents_ActionBar = 3831;
		public static final int ThemeOverlay_MaterialComponents_Dark = 3832;
		public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 3833;
		public static final int ThemeOverlay_MaterialComponents_Dialog = 3834;
		public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 3835;
		public static final int ThemeOverlay_MaterialComponents_Light = 3836;
		public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 3837;
		public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 3838;
		public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 3839;
		public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 3840;
		public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 3841;
		/**
		 * The 24 Theme_ fields run 3842 to 3865. The DayNight variants sit at 3844 to 3850, ahead
		 * of Dialog at 3851.
		 */
		public static final int Theme_AppCompat = 3842;
		public static final int Theme_AppCompat_CompactMenu = 3843;
		public static final int Theme_AppCompat_DayNight = 3844;
		public static final int Theme_AppCompat_DayNight_DarkActionBar = 3845;
		public static final int Theme_AppCompat_DayNight_Dialog = 3846;
		public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 3847;
		public static final int Theme_AppCompat_DayNight_Dialog_Alert = 3848;
		public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 3849;
		public static final int Theme_AppCompat_DayNight_NoActionBar = 3850;
		public static final int Theme_AppCompat_Dialog = 3851;
		public static final int Theme_AppCompat_DialogWhenLarge = 3852;
		public static final int Theme_AppCompat_Dialog_Alert = 3853;
		public static final int Theme_AppCompat_Dialog_MinWidth = 3854;
		public static final int Theme_AppCompat_Empty = 3855;
		public static final int Theme_AppCompat_Light = 3856;
		public static final int Theme_AppCompat_Light_DarkActionBar = 3857;
		public static final int Theme_AppCompat_Light_Dialog = 3858;
		public static final int Theme_AppCompat_Light_DialogWhenLarge = 3859;
		public static final int Theme_AppCompat_Light_Dialog_Alert = 3860;
		public static final int Theme_AppCompat_Light_Dialog_MinWidth = 3861;
		public static final int Theme_AppCompat_Light_NoActionBar = 3862;
		public static final int Theme_AppCompat_NoActionBar = 3863;
		public static final int Theme_Design = 3864;
		/**
		 * 3865 is the highest style value and the last value in the contiguous style span.
		 * Styleable's lowest value, 0xfc5 (4037), is 172 above it, and no field holds any value in
		 * between.
		 */
		public static final int Theme_Design_BottomSheetDialog = 3865;
	}
}
