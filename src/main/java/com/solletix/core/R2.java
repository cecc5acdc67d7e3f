package com.solletix.core;

/**
 * Generated holder of resource ids. Every field is a static final int set from a literal, so each
 * is a compile-time constant that can be used where Java demands one, such as annotation values or
 * switch case labels. Java also inlines such constants into the classes that read them, so after
 * changing a value here every class that uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {
  
  /**
   * The nested class is named in lower case on purpose: references are written as
   * R2.styleable.Name. Renaming it breaks every such reference. It holds only int fields and no
   * int[] arrays.
   */
  public static final class styleable {
    /**
     * Declaration order does not follow value order. This field is listed first, but its value
     * 0xfe2 comes right after the ActionBar_ run that ends at 0xfe1. Don't assume a field's
     * position tells you where its value falls.
     */
    public static final int ActionBarLayout_android_layout_gravity = 0xfe2;
    /**
     * The ActionBar_ fields form one run of consecutive values with no gaps: 0xfc5 through 0xfe1,
     * which is 29 fields on 29 lines. Inserting a field with a value in this run would collide
     * with an existing one.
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
     * The "_android_" part of a name follows the Android convention for attributes from the
     * framework namespace (android:minWidth here). Attributes without it, such as
     * ActionBar_background, come from the app or its libraries. Keep that segment when renaming,
     * or the name no longer matches the attribute it stands for.
     */
    public static final int ActionMenuItemView_android_minWidth = 0xfe3;
    public static final int ActionMode_background = 0xfe4;
    public static final int ActionMode_backgroundSplit = 0xfe5;
    public static final int ActionMode_closeItemLayout = 0xfe6;
    public static final int ActionMode_height = 0xfe7;
    public static final int ActionMode_subtitleTextStyle = 0xfe8;
    public static final int ActionMode_titleTextStyle = 0xfe9;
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
     * The three AnimatedStateListDrawable groups (Compat, Item and Transition) use separate
     * prefixes but take consecutive values, 0xff4 through 0xfff. A group boundary does not leave a
     * gap in the numbering.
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
     * Another place where the listed order and the value order differ. The AppBarLayoutStates_
     * fields (0x1006 to 0x1009) and the AppBarLayout_Layout_ fields (0x100a and 0x100b) appear
     * above AppBarLayout_android_background, which holds the lower value 0x1000.
     */
    public static final int AppBarLayoutStates_state_collapsed = 0x1006;
    public static final int AppBarLayoutStates_state_collapsible = 0x1007;
    public static final int AppBarLayoutStates_state_liftable = 0x1008;
    public static final int AppBarLayoutStates_state_lifted = 0x1009;
    /**
     * "AppBarLayout_Layout" is a prefix of its own, distinct from "AppBarLayout". Its fields
     * belong to that group, not to the plain AppBarLayout group, even though they are listed next
     * to it.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 0x100a;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 0x100b;
    /**
     * The plain AppBarLayout_ group runs 0x1000 through 0x1005. Together with the two groups
     * above, the values 0x1000 through 0x100b are all used exactly once.
     */
    public static final int AppBarLayout_android_background = 0x1000;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 0x1001;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 0x1002;
    public static final int AppBarLayout_elevation = 0x1003;
    public static final int AppBarLayout_expanded = 0x1004;
    public static final int AppBarLayout_liftOnScroll = 0x1005;
    public static final int AppCompatImageView_android_src = 0x100c;
    public static final int AppCompatImageView_srcCompat = 0x100d;
    public static final int AppCompatImageView_tint = 0x100e;
    public static final int AppCompatImageView_tintMode = 0x100f;
    public static final int AppCompatSeekBar_android_thumb = 0x1010;
    public static final int AppCompatSeekBar_tickMark = 0x1011;
    public static final int AppCompatSeekBar_tickMarkTint = 0x1012;
    public static final int AppCompatSeekBar_tickMarkTintMode = 0x1013;
    public static final int AppCompatTextHelper_android_drawableBottom = 0x1014;
    public static final int AppCompatTextHelper_android_drawableEnd = 0x1015;
    public static final int AppCompatTextHelper_android_drawableLeft = 0x1016;
    public static final int AppCompatTextHelper_android_drawableRight = 0x1017;
    public static final int AppCompatTextHelper_android_drawableStart = 0x1018;
    public static final int AppCompatTextHelper_android_drawableTop = 0x1019;
    public static final int AppCompatTextHelper_android_textAppearance = 0x101a;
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
     * The largest group in the class. AppCompatTheme_ runs 0x1030 through 0x10ac, which is 0x7c +
     * 1 = 125 consecutive values, one per line, in the same order as the names.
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
     * AspectFrameLayout_ and AspectRatioFrameLayout_ are different prefixes, each with a single
     * field. Don't merge them just because the names look alike.
     */
    public static final int AspectFrameLayout_aspect_ratio = 0x10ad;
    public static final int AspectRatioFrameLayout_resize_mode = 0x10ae;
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
     * The "_Layout_" segment again marks a group of its own (BottomSheetBehavior_Layout). Here it
     * is the only form of the prefix, so its values simply follow the BottomNavigationView_ run.
     */
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 0x10bf;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 0x10c0;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 0x10c1;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 0x10c2;
    public static final int ButtonBarLayout_allowStacking = 0x10c3;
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
     * Chip_ runs 0x10d1 through 0x10f2, which is 34 values on 34 lines. ChipGroup_ follows it both
     * in the listing and in value. This is the reverse of the ActionBar and ActionBarLayout case
     * at the top, so neither order can be relied on as a sorting rule.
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
    public static final int ChipGroup_checkedChip = 0x10f3;
    public static final int ChipGroup_chipSpacing = 0x10f4;
    public static final int ChipGroup_chipSpacingHorizontal = 0x10f5;
    public static final int ChipGroup_chipSpacingVertical = 0x10f6;
    public static final int ChipGroup_singleLine = 0x10f7;
    public static final int ChipGroup_singleSelection = 0x10f8;
    /**
     * Fields without the "_android_" segment here (centered, displayMax, radius and others) name
     * attributes that are not in the framework namespace. Only background and orientation are
     * framework attributes.
     */
    public static final int CirclePageIndicator_android_background = 0x10f9;
    public static final int CirclePageIndicator_android_orientation = 0x10fa;
    public static final int CirclePageIndicator_centered = 0x10fb;
    public static final int CirclePageIndicator_displayMax = 0x10fc;
    public static final int CirclePageIndicator_fillColor = 0x10fd;
    public static final int CirclePageIndicator_outerStrokeColor = 0x10fe;
    public static final int CirclePageIndicator_pageColor = 0x10ff;
    public static final int CirclePageIndicator_radius = 0x1100;
    public static final int CirclePageIndicator_snap = 0x1101;
    public static final int CirclePageIndicator_strokeColor = 0x1102;
    public static final int CirclePageIndicator_strokeWidth = 0x1103;
    /**
     * Listed first, but these two fields hold 0x1114 and 0x1115, the highest values in the class.
     * The CollapsingToolbarLayout_ fields below run from the lower 0x1104.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 0x1114;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 0x1115;
    /**
     * CollapsingToolbarLayout_ runs 0x1104 through 0x1112 with no gaps.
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
     * 0x1112 is the last value of this run. No field in the class holds 0x1113; the
     * CollapsingToolbarLayout_Layout_ pair resumes at 0x1114.
     */
    public static final int CollapsingToolbarLayout_titleEnabled = 0x1112;
  }
}
