package com.solletix.core;

/**
 * Holder for constant tables only. Every member is static, so callers use R2.style.Name directly
 * and never need an instance of R2.
 */
public final class R2 {
	/**
	 * Each field is a compile-time constant int. Java copies such values into every class that
	 * reads them, so a changed value here only reaches other classes once they are recompiled too.
	 * Because they are constant expressions, these fields can be used as annotation arguments and
	 * as switch case labels, which a non-final or computed field could not. They are plain ints
	 * rather than an enum, so nothing checks that an int passed around in their place is one of
	 * these values.
	 */
	public static final class style {
		/**
		 * The values in this class run from 3564 to 3865 with no gaps and no repeats, one per
		 * field: 3865 - 3564 + 1 = 302 fields. Keep the values unique when adding or editing a
		 * field. Two equal values would make a switch listing both names fail to compile with a
		 * duplicate case label, and code looking a name up by its value could not tell the two
		 * apart.
		 */
		public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 3564;
		public static final int Base_V12_Widget_AppCompat_EditText = 3565;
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
		public static final int Base_Widget_Design_AppBarLayout = 3655;
		public static final int Base_Widget_Design_TabLayout = 3656;
		public static final int Base_Widget_MaterialComponents_Chip = 3657;
		public static final int Base_Widget_MaterialComponents_TextInputEditText = 3658;
		public static final int Base_Widget_MaterialComponents_TextInputLayout = 3659;
		/**
		 * The values of this block are out of step with where it is declared. Its numbers, 3566 to
		 * 3574, fall between Base_V12_Widget_AppCompat_EditText (3565) and
		 * Base_V21_ThemeOverlay_AppCompat_Dialog (3575), yet it is declared after
		 * Base_Widget_MaterialComponents_TextInputLayout (3659). Code that needs these constants
		 * in numeric order has to sort by value, not rely on declaration order. A new value must
		 * be checked against the whole list, not only against its neighbours on screen.
		 */
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 3566;
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 3567;
		public static final int Base_V14_Theme_MaterialComponents = 3568;
		public static final int Base_V14_Theme_MaterialComponents_Bridge = 3569;
		public static final int Base_V14_Theme_MaterialComponents_Dialog = 3570;
		public static final int Base_V14_Theme_MaterialComponents_Light = 3571;
		public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 3572;
		public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3573;
		public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 3574;
		/**
		 * From here to the end of the class, declaration order and numeric order agree again. Each
		 * value is one more than the line above, starting at 3660, right after 3659.
		 */
		public static final int CardView = 3660;
		public static final int CardView_Dark = 3661;
		public static final int CardView_Light = 3662;
		public static final int ExoMediaButton = 3663;
		public static final int ExoMediaButton_FastForward = 3664;
		public static final int ExoMediaButton_Next = 3665;
		public static final int ExoMediaButton_Pause = 3666;
		public static final int ExoMediaButton_Play = 3667;
		public static final int ExoMediaButton_Previous = 3668;
		public static final int ExoMediaButton_Rewind = 3669;
		/**
		 * These two follow the same numbering rule as the rest of the list. 3670 and 3671 sit
		 * between ExoMediaButton_Rewind (3669) and MessengerButton (3672), so inserting a name
		 * here would shift or collide with the values after it.
		 */
		public static final int SolletixTheme = 3670;
	  public static final int SolletixTheme_Light = 3671;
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
		 * This block takes 100 consecutive values, 3721 to 3820 (3820 - 3721 + 1 = 100), one per
		 * declared field.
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
		 * The final block runs from 3842 to 3865, which is 24 fields, and ends the class.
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
		 * This is the highest value in this class. Any field added with a larger number must also
		 * stay clear of every value already in use.
		 */
		public static final int Theme_Design_BottomSheetDialog = 3865;
	}
}
