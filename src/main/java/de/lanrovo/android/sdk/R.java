package de.lanrovo.android.sdk;

public final class R {
    public static final class array {
        public static final int image_download_names=0x7f0d0007;
        public static final int image_download_values=0x7f0d0004;
        public static final int languages_names=0x7f0d0003;
        public static final int languages_values=0x7f0d0002;
        public static final int memory_cache_size=0x7f0d0001;
        public static final int memory_cache_size_names=0x7f0d0006;
        public static final int update_freq_options=0x7f0d0005;
        public static final int update_freq_values=0x7f0d0000;
    }
    public static final class attr {
        public static final int animation=0x7f01001e;
        public static final int backgroundColor=0x7f01001a;
        public static final int bannerType=0x7f01001c;
        public static final int centered=0x7f010004;
        public static final int clipPadding=0x7f01000b;
        public static final int deliverOnlyText=0x7f01001d;
        public static final int fillColor=0x7f010005;
        /**
         * The footer line color.
         */
        public static final int footerColor=0x7f01000c;
        /**
         * The footer's height.
         */
        public static final int footerIndicatorHeight=0x7f01000f;
        /**
         * The style of the footer line indicator.
         */
        public static final int footerIndicatorStyle=0x7f01000e;
        /**
         * The space between the indicator and the footer line.
         */
        public static final int footerIndicatorUnderlinePadding=0x7f010010;
        /**
         * The footer's height.
         */
        public static final int footerLineHeight=0x7f01000d;
        public static final int footerPadding=0x7f010011;
        public static final int imageAspectRatio=0x7f010018;
        public static final int isTestMode=0x7f01001b;
        public static final int secondsToRefresh=0x7f010019;
        public static final int selectedBold=0x7f010013;
        /**
         * The color of the selected item's text (and underline)
         */
        public static final int selectedColor=0x7f010012;
        public static final int orientation=0x7f010006;
        public static final int radius=0x7f010007;
        public static final int snap=0x7f010008;
        public static final int strokeColor=0x7f010009;
        public static final int strokeWidth=0x7f01000a;
        public static final int textColor=0x7f010014;
        /**
         * The text size of the page titles.
         */
        public static final int textSize=0x7f010015;
        /**
         * The padding to the left and right of a title.
         */
        public static final int titlePadding=0x7f010016;
        /**
         * The padding above the title when laying out the selected text.
         */
        public static final int topPadding=0x7f010017;
        public static final int vpiCirclePageIndicatorStyle=0x7f010000;
        public static final int vpiTabPageIndicatorStyle=0x7f010002;
        public static final int vpiTabTextStyle=0x7f010003;
        public static final int vpiTitlePageIndicatorStyle=0x7f010001;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f080000;
        /**
         * Whether or not the selected indicator snaps to the circles.
         */
        public static final int default_circle_indicator_snap=0x7f080001;
        public static final int default_title_indicator_selected_bold=0x7f080002;
        public static final int ga_auto_activity_tracking=0x7f080005;
        public static final int ga_debug=0x7f080003;
        public static final int ga_dryRun=0x7f080004;
    }
    public static final class color {
        /**
         * Default color of the circle fill.
         */
        public static final int default_circle_indicator_fill_color=0x7f070008;
        /**
         * Default color of the circle stroke.
         */
        public static final int default_circle_indicator_stroke_color=0x7f070009;
        /**
         * Default color of the footer line.
         */
        public static final int default_title_indicator_footer_color=0x7f07000a;
        /**
         * Default color of the selected text.
         */
        public static final int default_title_indicator_selected_color=0x7f07000b;
        /**
         * Default color of the text.
         */
        public static final int default_title_indicator_text_color=0x7f07000c;
        /**
         * Default "dark" theme background color.
         */
        public static final int vpi__background_holo_dark=0x7f070000;
        /**
         * Default "light" theme background color.
         */
        public static final int vpi__background_holo_light=0x7f070001;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f070004;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f070005;
        public static final int vpi__bright_foreground_holo_dark=0x7f070002;
        public static final int vpi__bright_foreground_holo_light=0x7f070003;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f070006;
        /**
         * Default "light" theme foreground inverse color.
         */
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f070007;
        /**
         * Default "dark" theme.
         */
        public static final int vpi__dark_theme=0x7f07000d;
        /**
         * Default "light" theme.
         */
        public static final int vpi__light_theme=0x7f07000e;
    }
    public static final class dimen {
        /**
         * Default radius of the radio circles.
         */
        public static final int default_circle_indicator_radius=0x7f0a0000;
        /**
         * Default stroke width for the radio circles.
         */
        public static final int default_circle_indicator_stroke_width=0x7f0a0001;
        /**
         * Default distance to begin cutting off the side titles.
         */
        public static final int default_title_indicator_clip_padding=0x7f0a0002;
        /**
         * Default height of the footer indicator.
         */
        public static final int default_title_indicator_footer_indicator_height=0x7f0a0004;
        /**
         * Default padding between the indicator and the footer line.
         */
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0005;
        /**
         * Default height of the footer line.
         */
        public static final int default_title_indicator_footer_line_height=0x7f0a0003;
        /**
         * Default padding for the footer line.
         */
        public static final int default_title_indicator_footer_padding=0x7f0a0006;
        /**
         * Default text size of the title.
         */
        public static final int default_title_indicator_text_size=0x7f0a0007;
        /**
         * Default padding on the sides of titles.
         */
        public static final int default_title_indicator_title_padding=0x7f0a0008;
        /**
         * Default padding at the top of titles.
         */
        public static final int default_title_indicator_top_padding=0x7f0a0009;
    }
    public static final class drawable {
        public static final int background_item=0x7f020000;
        public static final int background_normal=0x7f020001;
        /**
         * Widgets common backgrounds
         */
        public static final int background_widget=0x7f020002;
        public static final int divider=0x7f020003;
        public static final int dogtag=0x7f020004;
        public static final int ic_menu_allfriends=0x7f020005;
        public static final int ic_menu_cc=0x7f020006;
        public static final int ic_menu_invite=0x7f020007;
        public static final int ic_menu_preferences=0x7f020008;
        public static final int ic_menu_refresh=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int r0=0x7f02000b;
        public static final int servicestar=0x7f02000c;
        public static final int servicestar_med=0x7f02000d;
        public static final int sort_ascending=0x7f02000e;
        public static final int sort_descending=0x7f02000f;
        public static final int vpi__tab_indicator=0x7f020010;
        public static final int vpi__tab_selected_focused_holo=0x7f020011;
        public static final int vpi__tab_selected_holo=0x7f020012;
        public static final int vpi__tab_selected_pressed_holo=0x7f020013;
        public static final int vpi__tab_unselected_focused_holo=0x7f020014;
        public static final int vpi__tab_unselected_holo=0x7f020015;
        public static final int vpi__tab_unselected_pressed_holo=0x7f020016;
    }
    public static final class id {
        public static final int adView=0x7f060009;
        public static final int add_player_button=0x7f0600c0;
        public static final int bf3_logo=0x7f0600c9;
        public static final int btnDonate=0x7f060007;
        public static final int btnRate=0x7f060006;
        public static final int btnShare=0x7f060008;
        public static final int cancel_player_button=0x7f0600c1;
        public static final int choose_player=0x7f06010e;
        public static final int compare_player=0x7f060111;
        public static final int delete_player=0x7f060114;
        public static final int details_vehicle_cat_kills=0x7f0600ea;
        public static final int details_vehicle_cat_killsmin=0x7f0600eb;
        public static final int details_vehicle_cat_score=0x7f0600ed;
        public static final int details_vehicle_cat_time=0x7f0600ec;
        public static final int details_vehicle_destroyed=0x7f0600e3;
        public static final int details_vehicle_kills=0x7f0600e0;
        public static final int details_vehicle_killsmin=0x7f0600e1;
        public static final int details_vehicle_time=0x7f0600e2;
        public static final int details_weapon_accuracy=0x7f0600ff;
        public static final int details_weapon_headshots=0x7f060100;
        public static final int details_weapon_hits=0x7f060101;
        public static final int details_weapon_kills=0x7f0600fd;
        public static final int details_weapon_killsmin=0x7f0600fe;
        public static final int details_weapon_shots=0x7f060102;
        public static final int details_weapon_time=0x7f060103;
        public static final int dialog_view_root=0x7f06006d;
        public static final int dogtag_grid_tab=0x7f060069;
        public static final int dogtag_list_tab=0x7f060073;
        public static final int general_tab=0x7f060014;
        public static final int grdAssignments=0x7f060013;
        public static final int grdDogtags=0x7f06006a;
        public static final int grdMedals=0x7f0600ba;
        public static final int grdRibbons=0x7f0600d2;
        public static final int header_layouts=0x7f060080;
        public static final int horizontal=0x7f060000;
        public static final int imgAssignment=0x7f06000e;
        public static final int imgDogtag=0x7f06006b;
        public static final int imgEquipment=0x7f060078;
        public static final int imgMedal=0x7f0600b0;
        public static final int imgPlayerLevel=0x7f0600c3;
        public static final int imgRibbon=0x7f0600d0;
        public static final int imgUnlock=0x7f0600d3;
        public static final int imgVehicle=0x7f0600ef;
        public static final int imgWeapon=0x7f060104;
        public static final int layoutPlayerBar=0x7f0600c2;
        public static final int layout_player_item=0x7f0600cd;
        public static final int lblAssignmentCriterias=0x7f060011;
        public static final int lblAssignmentDesc=0x7f060010;
        public static final int lblAssignmentName=0x7f06000d;
        public static final int lblDogtagCount=0x7f06006c;
        public static final int lblDogtagDesc=0x7f06006f;
        public static final int lblDogtagLastTaken=0x7f060071;
        public static final int lblDogtagName=0x7f06006e;
        public static final int lblDogtagTakenFrom=0x7f060072;
        public static final int lblDogtagTimesTaken=0x7f060070;
        public static final int lblEquipmentN1=0x7f06007a;
        public static final int lblEquipmentN2=0x7f06007c;
        public static final int lblEquipmentN3=0x7f06007e;
        public static final int lblEquipmentV1=0x7f06007b;
        public static final int lblEquipmentV2=0x7f06007d;
        public static final int lblEquipmentV3=0x7f06007f;
        public static final int lblEquipmentsName=0x7f060079;
        public static final int lblHeaderDogtagCount=0x7f060075;
        public static final int lblHeaderDogtagDate=0x7f060076;
        public static final int lblHeaderDogtagPlayerName=0x7f060074;
        public static final int lblHeaderMedalCount=0x7f0600b5;
        public static final int lblHeaderMedalName=0x7f0600b3;
        public static final int lblHeaderMedalProgress=0x7f0600b4;
        public static final int lblHeaderUnlocksProgression=0x7f0600da;
        public static final int lblHeaderUnlocksScore=0x7f0600db;
        public static final int lblHeaderVehicle=0x7f0600f5;
        public static final int lblHeaderVehiclesKillMin=0x7f0600f7;
        public static final int lblHeaderVehiclesKills=0x7f0600f6;
        public static final int lblHeaderVehiclesTime=0x7f0600f8;
        public static final int lblHeaderWeapon=0x7f060109;
        public static final int lblHeaderWeaponAccuracy=0x7f06010c;
        public static final int lblHeaderWeaponKillMin=0x7f06010b;
        public static final int lblHeaderWeaponKills=0x7f06010a;
        public static final int lblMedalCount=0x7f0600b1;
        public static final int lblMedalDesc=0x7f0600ad;
        public static final int lblMedalName=0x7f0600ac;
        public static final int lblMedalPercent=0x7f0600b7;
        public static final int lblMedalProgress=0x7f0600b8;
        public static final int lblMedalProgressText=0x7f0600af;
        public static final int lblPlatform=0x7f0600c5;
        public static final int lblPlayerName=0x7f0600c4;
        public static final int lblPointsLevel=0x7f0600c8;
        public static final int lblPoweredByBf3stats=0x7f0600cb;
        public static final int lblRankNumber=0x7f0600c7;
        public static final int lblRibbonCount=0x7f0600d1;
        public static final int lblRibbonDesc=0x7f0600cf;
        public static final int lblRibbonName=0x7f0600ce;
        public static final int lblServiceStar=0x7f0600f0;
        public static final int lblServiceStarCount=0x7f0600e6;
        public static final int lblServiceStarPercent=0x7f0600e8;
        public static final int lblServiceStarProgress=0x7f0600e9;
        public static final int lblUnlockLeftText=0x7f0600d8;
        public static final int lblUnlockName=0x7f0600d4;
        public static final int lblUnlockPercent=0x7f0600d6;
        public static final int lblUnlockProgressText=0x7f0600d7;
        public static final int lblUnlocks=0x7f0600ee;
        public static final int lblVehicleCategoryName=0x7f0600e5;
        public static final int lblVehicleKillMin=0x7f0600f2;
        public static final int lblVehicleKills=0x7f0600f1;
        public static final int lblVehicleName=0x7f0600df;
        public static final int lblVehicleTime=0x7f0600f3;
        public static final int lblVersion=0x7f060005;
        public static final int lblWeaponAccuracy=0x7f060107;
        public static final int lblWeaponKillMin=0x7f060106;
        public static final int lblWeaponKills=0x7f060105;
        public static final int lblWeaponName=0x7f0600fc;
        public static final int loVehicleCategoryScores=0x7f0600e4;
        public static final int lstDogtags=0x7f060077;
        public static final int lstMedals=0x7f0600b6;
        public static final int lstUnlocks=0x7f0600dc;
        public static final int lstVehicleUnlocks=0x7f0600dd;
        public static final int lstVehicles=0x7f0600f9;
        public static final int lstWeaponUnlocks=0x7f0600fa;
        public static final int lstWeapons=0x7f06010d;
        public static final int madad=0x7f06000a;
        public static final int medal_progress_tab=0x7f0600b2;
        public static final int medals_tab=0x7f0600b9;
        public static final int mobFoxView=0x7f06000b;
        public static final int new_player=0x7f060112;
        public static final int none=0x7f060002;
        public static final int pgrAssignment=0x7f06000f;
        public static final int pgrMedal=0x7f0600ae;
        public static final int pgrServiceStar=0x7f0600e7;
        public static final int pgrUnlock=0x7f0600d5;
        public static final int pgrbLevel=0x7f0600c6;
        public static final int platform_360=0x7f0600be;
        public static final int platform_group=0x7f0600bc;
        public static final int platform_pc=0x7f0600bd;
        public static final int platform_ps3=0x7f0600bf;
        public static final int player_list=0x7f0600cc;
        public static final int player_list_label=0x7f0600ca;
        public static final int player_name_field=0x7f0600bb;
        public static final int refresh_data=0x7f06010f;
        public static final int ribbons_tab=0x7f060012;
        public static final int settings=0x7f060110;
        public static final int stats_general_combat_accuracy=0x7f060095;
        public static final int stats_general_combat_accuracy_1=0x7f06003f;
        public static final int stats_general_combat_accuracy_2=0x7f060040;
        public static final int stats_general_combat_deaths=0x7f06008e;
        public static final int stats_general_combat_deaths_1=0x7f060031;
        public static final int stats_general_combat_deaths_2=0x7f060032;
        public static final int stats_general_combat_headshots=0x7f06008f;
        public static final int stats_general_combat_headshots_1=0x7f060033;
        public static final int stats_general_combat_headshots_2=0x7f060034;
        public static final int stats_general_combat_hits=0x7f060094;
        public static final int stats_general_combat_hits_1=0x7f06003d;
        public static final int stats_general_combat_hits_2=0x7f06003e;
        public static final int stats_general_combat_kdratio=0x7f060085;
        public static final int stats_general_combat_kdratio_1=0x7f06001f;
        public static final int stats_general_combat_kdratio_2=0x7f060020;
        public static final int stats_general_combat_kills=0x7f06008d;
        public static final int stats_general_combat_kills_1=0x7f06002f;
        public static final int stats_general_combat_kills_2=0x7f060030;
        public static final int stats_general_combat_killstreakbonus=0x7f060091;
        public static final int stats_general_combat_killstreakbonus_1=0x7f060037;
        public static final int stats_general_combat_killstreakbonus_2=0x7f060038;
        public static final int stats_general_combat_longestheadshot=0x7f060090;
        public static final int stats_general_combat_longestheadshot_1=0x7f060035;
        public static final int stats_general_combat_longestheadshot_2=0x7f060036;
        public static final int stats_general_combat_shots=0x7f060093;
        public static final int stats_general_combat_shots_1=0x7f06003b;
        public static final int stats_general_combat_shots_2=0x7f06003c;
        public static final int stats_general_combat_vehicledestroyed=0x7f060092;
        public static final int stats_general_combat_vehicledestroyed_1=0x7f060039;
        public static final int stats_general_combat_vehicledestroyed_2=0x7f06003a;
        public static final int stats_general_general_finishedrounds=0x7f060089;
        public static final int stats_general_general_finishedrounds_1=0x7f060027;
        public static final int stats_general_general_finishedrounds_2=0x7f060028;
        public static final int stats_general_general_losses=0x7f06008c;
        public static final int stats_general_general_losses_1=0x7f06002d;
        public static final int stats_general_general_losses_2=0x7f06002e;
        public static final int stats_general_general_roundsplayed=0x7f060088;
        public static final int stats_general_general_roundsplayed_1=0x7f060025;
        public static final int stats_general_general_roundsplayed_2=0x7f060026;
        public static final int stats_general_general_skill=0x7f06008a;
        public static final int stats_general_general_skill_1=0x7f060029;
        public static final int stats_general_general_skill_2=0x7f06002a;
        public static final int stats_general_general_wins=0x7f06008b;
        public static final int stats_general_general_wins_1=0x7f06002b;
        public static final int stats_general_general_wins_2=0x7f06002c;
        public static final int stats_general_general_wlratio=0x7f060086;
        public static final int stats_general_general_wlratio_1=0x7f060021;
        public static final int stats_general_general_wlratio_2=0x7f060022;
        public static final int stats_general_info_country=0x7f060081;
        public static final int stats_general_info_country_1=0x7f060017;
        public static final int stats_general_info_country_2=0x7f060018;
        public static final int stats_general_info_name_1=0x7f060015;
        public static final int stats_general_info_name_2=0x7f060016;
        public static final int stats_general_info_rank=0x7f060087;
        public static final int stats_general_info_rank_1=0x7f060023;
        public static final int stats_general_info_rank_2=0x7f060024;
        public static final int stats_general_info_score=0x7f060082;
        public static final int stats_general_info_score_1=0x7f060019;
        public static final int stats_general_info_score_2=0x7f06001a;
        public static final int stats_general_info_scoreminute=0x7f060084;
        public static final int stats_general_info_scoreminute_1=0x7f06001d;
        public static final int stats_general_info_scoreminute_2=0x7f06001e;
        public static final int stats_general_info_time=0x7f060083;
        public static final int stats_general_info_time_1=0x7f06001b;
        public static final int stats_general_info_time_2=0x7f06001c;
        public static final int stats_general_scores_assault=0x7f060096;
        public static final int stats_general_scores_assault_1=0x7f060041;
        public static final int stats_general_scores_assault_2=0x7f060042;
        public static final int stats_general_scores_award=0x7f06009b;
        public static final int stats_general_scores_award_1=0x7f06004b;
        public static final int stats_general_scores_award_2=0x7f06004c;
        public static final int stats_general_scores_bonus=0x7f06009f;
        public static final int stats_general_scores_bonus_1=0x7f060053;
        public static final int stats_general_scores_bonus_2=0x7f060054;
        public static final int stats_general_scores_engineer=0x7f060097;
        public static final int stats_general_scores_engineer_1=0x7f060043;
        public static final int stats_general_scores_engineer_2=0x7f060044;
        public static final int stats_general_scores_general=0x7f0600a1;
        public static final int stats_general_scores_general_1=0x7f060057;
        public static final int stats_general_scores_general_2=0x7f060058;
        public static final int stats_general_scores_objective=0x7f0600a0;
        public static final int stats_general_scores_objective_1=0x7f060055;
        public static final int stats_general_scores_objective_2=0x7f060056;
        public static final int stats_general_scores_recon=0x7f060099;
        public static final int stats_general_scores_recon_1=0x7f060047;
        public static final int stats_general_scores_recon_2=0x7f060048;
        public static final int stats_general_scores_squad=0x7f06009e;
        public static final int stats_general_scores_squad_1=0x7f060051;
        public static final int stats_general_scores_squad_2=0x7f060052;
        public static final int stats_general_scores_support=0x7f060098;
        public static final int stats_general_scores_support_1=0x7f060045;
        public static final int stats_general_scores_support_2=0x7f060046;
        public static final int stats_general_scores_team=0x7f06009d;
        public static final int stats_general_scores_team_1=0x7f06004f;
        public static final int stats_general_scores_team_2=0x7f060050;
        public static final int stats_general_scores_unlocks=0x7f06009c;
        public static final int stats_general_scores_unlocks_1=0x7f06004d;
        public static final int stats_general_scores_unlocks_2=0x7f06004e;
        public static final int stats_general_scores_vehicles=0x7f06009a;
        public static final int stats_general_scores_vehicles_1=0x7f060049;
        public static final int stats_general_scores_vehicles_2=0x7f06004a;
        public static final int stats_general_team_damageassists=0x7f0600a4;
        public static final int stats_general_team_damageassists_1=0x7f06005d;
        public static final int stats_general_team_damageassists_2=0x7f06005e;
        public static final int stats_general_team_destroyassists=0x7f0600a3;
        public static final int stats_general_team_destroyassists_1=0x7f06005b;
        public static final int stats_general_team_destroyassists_2=0x7f06005c;
        public static final int stats_general_team_heals=0x7f0600a8;
        public static final int stats_general_team_heals_1=0x7f060065;
        public static final int stats_general_team_heals_2=0x7f060066;
        public static final int stats_general_team_killassists=0x7f0600a2;
        public static final int stats_general_team_killassists_1=0x7f060059;
        public static final int stats_general_team_killassists_2=0x7f06005a;
        public static final int stats_general_team_repairs=0x7f0600a9;
        public static final int stats_general_team_repairs_1=0x7f060067;
        public static final int stats_general_team_repairs_2=0x7f060068;
        public static final int stats_general_team_resupplies=0x7f0600a7;
        public static final int stats_general_team_resupplies_1=0x7f060063;
        public static final int stats_general_team_resupplies_2=0x7f060064;
        public static final int stats_general_team_revives=0x7f0600a6;
        public static final int stats_general_team_revives_1=0x7f060061;
        public static final int stats_general_team_revives_2=0x7f060062;
        public static final int stats_general_team_suppression=0x7f0600a5;
        public static final int stats_general_team_suppression_1=0x7f06005f;
        public static final int stats_general_team_suppression_2=0x7f060060;
        public static final int tabIndicator=0x7f0600aa;
        public static final int tabPager=0x7f0600ab;
        public static final int triangle=0x7f060003;
        public static final int underline=0x7f060004;
        public static final int unlocks_tab=0x7f0600d9;
        public static final int update_all=0x7f060113;
        public static final int vehicle_detail_header=0x7f0600de;
        public static final int vehicles_tab=0x7f0600f4;
        public static final int vertical=0x7f060001;
        public static final int weapon_tab=0x7f060108;
        public static final int weapons_detail_header=0x7f0600fb;
        public static final int webView=0x7f06000c;
    }
    public static final class integer {
        /**
         * Default circle indicator orientation.
         */
        public static final int default_circle_indicator_orientation=0x7f090000;
        public static final int default_title_indicator_footer_indicator_style=0x7f090001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int ads_banner=0x7f030001;
        public static final int ads_tab=0x7f030002;
        public static final int app_wall_ads=0x7f030003;
        public static final int assignment_item=0x7f030004;
        public static final int assignments=0x7f030005;
        public static final int compare_score=0x7f030006;
        public static final int dogtag_grid=0x7f030007;
        public static final int dogtag_grid_item=0x7f030008;
        public static final int dogtag_info=0x7f030009;
        public static final int dogtag_list=0x7f03000a;
        public static final int dogtag_list_item=0x7f03000b;
        public static final int equipment_item=0x7f03000c;
        public static final int general=0x7f03000d;
        public static final int main=0x7f03000e;
        public static final int medal_info=0x7f03000f;
        public static final int medal_item=0x7f030010;
        public static final int medal_progress=0x7f030011;
        public static final int medal_progress_item=0x7f030012;
        public static final int medals=0x7f030013;
        public static final int new_player=0x7f030014;
        public static final int player_bar=0x7f030015;
        public static final int player_chooser=0x7f030016;
        public static final int player_item=0x7f030017;
        public static final int ribbon_info=0x7f030018;
        public static final int ribbon_item=0x7f030019;
        public static final int ribbons=0x7f03001a;
        public static final int unlock_item=0x7f03001b;
        public static final int unlocks=0x7f03001c;
        public static final int vehicle_details=0x7f03001d;
        public static final int vehicle_details_header=0x7f03001e;
        public static final int vehicle_item=0x7f03001f;
        public static final int vehicles=0x7f030020;
        public static final int vpi__tab=0x7f030021;
        public static final int weapon_details=0x7f030022;
        public static final int weapon_details_header=0x7f030023;
        public static final int weapon_item=0x7f030024;
        public static final int weapons=0x7f030025;
    }
    public static final class menu {
        public static final int main_option_menu=0x7f0e0000;
        public static final int player_chooser_menu=0x7f0e0001;
        public static final int player_context_menu=0x7f0e0002;
    }
    public static final class raw {
        public static final int data_structure=0x7f050000;
        public static final int dogtag_db=0x7f050001;
    }
    public static final class string {
        public static final int about_tab=0x7f0c005a;
        public static final int about_text=0x7f0c005b;
        public static final int accuracy=0x7f0c0019;
        public static final int accuracy_header=0x7f0c003a;
        public static final int add=0x7f0c0032;
        public static final int adsInfo=0x7f0c0081;
        public static final int ads_tab=0x7f0c007e;
        public static final int app_name=0x7f0c0001;
        public static final int assault=0x7f0c001b;
        public static final int assignments_tab=0x7f0c0058;
        public static final int auto_player_update=0x7f0c0070;
        public static final int auto_player_update_summary=0x7f0c0071;
        public static final int award=0x7f0c0020;
        public static final int awards_tab=0x7f0c0046;
        public static final int bonus=0x7f0c0024;
        public static final int cancel=0x7f0c0033;
        public static final int choose_a_player_=0x7f0c0034;
        public static final int choose_player=0x7f0c003b;
        public static final int choose_player_to_compare=0x7f0c0057;
        public static final int clear_image_cache=0x7f0c004e;
        public static final int clear_image_cache_summary=0x7f0c004d;
        public static final int combat_stats=0x7f0c0010;
        public static final int compare_player=0x7f0c0056;
        public static final int country=0x7f0c0002;
        public static final int damage_assists=0x7f0c002a;
        public static final int deaths=0x7f0c0012;
        public static final int delete=0x7f0c003f;
        public static final int destroy_assists=0x7f0c0029;
        public static final int destroyed=0x7f0c006b;
        public static final int dogtag_count_header=0x7f0c0078;
        public static final int dogtag_date_header=0x7f0c0079;
        public static final int dogtag_tab=0x7f0c007d;
        public static final int dogtagsWarning=0x7f0c007f;
        public static final int dogtagsWarning2=0x7f0c0080;
        public static final int donateButton=0x7f0c005d;
        public static final int downloading_player_stats=0x7f0c0053;
        public static final int engineer=0x7f0c001c;
        public static final int equipments_tab=0x7f0c0059;
        public static final int error=0x7f0c0067;
        public static final int error_from_bf3stats=0x7f0c0068;
        public static final int error_no_backend=0x7f0c0069;
        public static final int error_no_connection=0x7f0c006a;
        public static final int finished_rounds=0x7f0c000c;
        public static final int ga_api_key=0x7f0c0000;
        public static final int general=0x7f0c0026;
        public static final int general_stats=0x7f0c0009;
        public static final int general_tab=0x7f0c0041;
        public static final int headshots=0x7f0c0013;
        public static final int heals=0x7f0c002e;
        public static final int hits=0x7f0c0018;
        public static final int image_cache=0x7f0c004c;
        public static final int image_cache_cleared=0x7f0c004f;
        public static final int image_download=0x7f0c006d;
        public static final int image_download_summary=0x7f0c006e;
        public static final int k_d_ratio=0x7f0c0006;
        public static final int kill_assists=0x7f0c0028;
        public static final int kill_min_header=0x7f0c0037;
        public static final int kill_streak_bonus=0x7f0c0015;
        public static final int kills=0x7f0c0011;
        public static final int kills_header=0x7f0c0036;
        public static final int language=0x7f0c0062;
        public static final int language_change=0x7f0c0060;
        public static final int language_change_warning=0x7f0c0061;
        public static final int language_prefs_summary=0x7f0c0063;
        public static final int last_taken=0x7f0c007a;
        public static final int localization=0x7f0c0064;
        public static final int longest_headshot=0x7f0c0014;
        public static final int losses=0x7f0c000f;
        public static final int medal_count_header=0x7f0c0074;
        public static final int medal_name_header=0x7f0c0073;
        public static final int medal_progress_header=0x7f0c0072;
        public static final int medals_tab=0x7f0c0047;
        public static final int memory_image_cache_size=0x7f0c0050;
        public static final int memory_image_cache_size_summary=0x7f0c0051;
        public static final int name=0x7f0c0075;
        public static final int new_player=0x7f0c003d;
        public static final int objective=0x7f0c0025;
        public static final int platform=0x7f0c0031;
        public static final int player_info=0x7f0c000a;
        public static final int player_name=0x7f0c0030;
        public static final int player_name_header=0x7f0c0077;
        public static final int player_update=0x7f0c006f;
        public static final int prefs_title=0x7f0c0048;
        public static final int progress_towards_next=0x7f0c004b;
        public static final int rank=0x7f0c0008;
        public static final int rateButton=0x7f0c005c;
        public static final int recon=0x7f0c001e;
        public static final int repairs=0x7f0c002f;
        public static final int resupplies=0x7f0c002d;
        public static final int revives=0x7f0c002c;
        public static final int ribbons_tab=0x7f0c0045;
        public static final int rounds_played=0x7f0c000b;
        public static final int score=0x7f0c0003;
        public static final int score_minute=0x7f0c0005;
        public static final int scores=0x7f0c001a;
        public static final int settings=0x7f0c0040;
        public static final int shareButton=0x7f0c005e;
        public static final int share_app_desc=0x7f0c0076;
        public static final int share_via=0x7f0c005f;
        public static final int shots=0x7f0c0017;
        public static final int skill=0x7f0c000d;
        public static final int spawns=0x7f0c0065;
        public static final int spots=0x7f0c0066;
        public static final int squad=0x7f0c0023;
        public static final int support=0x7f0c001d;
        public static final int suppression_assists=0x7f0c002b;
        public static final int taken_from=0x7f0c007c;
        public static final int team=0x7f0c0022;
        public static final int team_stats=0x7f0c0027;
        public static final int time=0x7f0c0004;
        public static final int time_used_header=0x7f0c0038;
        public static final int times_taken=0x7f0c007b;
        public static final int unlock_progression_header=0x7f0c0082;
        public static final int unlock_score_header=0x7f0c0083;
        public static final int unlocks=0x7f0c0021;
        public static final int unlocks_tab=0x7f0c0044;
        public static final int update=0x7f0c003c;
        public static final int update_all=0x7f0c003e;
        public static final int update_finished=0x7f0c0055;
        public static final int update_freq_summary=0x7f0c004a;
        public static final int update_frequency_title=0x7f0c0049;
        public static final int updating_player_stats=0x7f0c0054;
        public static final int vehicleListTip=0x7f0c006c;
        public static final int vehicle_destroyed=0x7f0c0016;
        public static final int vehicle_header=0x7f0c0035;
        public static final int vehicles=0x7f0c001f;
        public static final int vehicles_tab=0x7f0c0043;
        public static final int w_l_ratio=0x7f0c0007;
        public static final int weaponListTip=0x7f0c0052;
        public static final int weapon_header=0x7f0c0039;
        public static final int weapons_tab=0x7f0c0042;
        public static final int wins=0x7f0c000e;
    }
    public static final class style {
        public static final int CompareStatName=0x7f0b001b;
        public static final int CompareStatValue=0x7f0b001a;
        public static final int DetailedStatTitle=0x7f0b0019;
        public static final int DetailedStatsBox=0x7f0b0018;
        public static final int DetailedStatsBoxRow=0x7f0b0017;
        public static final int DetailedStatsBoxStatName=0x7f0b0015;
        public static final int DetailedStatsBoxStatValue=0x7f0b0016;
        public static final int HeaderDivider=0x7f0b0011;
        public static final int HeaderText=0x7f0b0012;
        public static final int ListViewStyle=0x7f0b001e;
        public static final int MainTheme=0x7f0b001c;
        public static final int PlayerChooserTheme=0x7f0b001d;
        public static final int StatsBox=0x7f0b000b;
        public static final int StatsBoxDivider=0x7f0b000d;
        public static final int StatsBoxStatName=0x7f0b000f;
        public static final int StatsBoxStatValue=0x7f0b0010;
        public static final int StatsBoxTable=0x7f0b000e;
        public static final int StatsBoxTitle=0x7f0b000c;
        public static final int StatsScrollView=0x7f0b0009;
        public static final int StatsTab=0x7f0b000a;
        /**
         * The text style of the titles.
         */
        public static final int TextAppearance_TabPageIndicator=0x7f0b0006;
        public static final int Theme_PageIndicatorDefaults=0x7f0b0000;
        public static final int WeaponDivider=0x7f0b0014;
        public static final int WeaponItemText=0x7f0b0013;
        public static final int Widget=0x7f0b0001;
        public static final int Widget_CirclePageIndicator=0x7f0b0002;
        public static final int Widget_TabPageIndicator=0x7f0b0004;
        public static final int Widget_TabPageIndicator_Custom=0x7f0b0007;
        public static final int Widget_TabPageIndicator_Text=0x7f0b0005;
        public static final int Widget_TabPageIndicator_Text_Custom=0x7f0b0008;
        public static final int Widget_TitlePageIndicator=0x7f0b0003;
    }
    public static final class styleable {
        public static final int[] AspectRatioImageView={
            0x7f010018
        };
        public static final int AspectRatioImageView_imageAspectRatio=0;
        public static final int[] CirclePageIndicator={
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int CirclePageIndicator_centered=0;
        public static final int CirclePageIndicator_fillColor=1;
        public static final int CirclePageIndicator_orientation=2;
        public static final int CirclePageIndicator_radius=3;
        public static final int CirclePageIndicator_snap=4;
        public static final int CirclePageIndicator_strokeColor=5;
        public static final int CirclePageIndicator_strokeWidth=6;
        public static final int[] TitlePageIndicator={
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        public static final int TitlePageIndicator_clipPadding=0;
        public static final int TitlePageIndicator_footerColor=1;
        public static final int TitlePageIndicator_footerIndicatorHeight=4;
        public static final int TitlePageIndicator_footerIndicatorStyle=3;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=5;
        public static final int TitlePageIndicator_footerLineHeight=2;
        public static final int TitlePageIndicator_footerPadding=6;
        public static final int TitlePageIndicator_selectedBold=8;
        public static final int TitlePageIndicator_selectedColor=7;
        public static final int TitlePageIndicator_textColor=9;
        public static final int TitlePageIndicator_textSize=10;
        public static final int TitlePageIndicator_titlePadding=11;
        public static final int TitlePageIndicator_topPadding=12;
        public static final int[] ViewPagerIndicator={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTabTextStyle=3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=1;
        public static final int[] de_lanrovo_android_sdk_MadView={
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e
        };
        public static final int de_lanrovo_android_sdk_MadView_animation=5;
        public static final int de_lanrovo_android_sdk_MadView_backgroundColor=1;
        public static final int de_lanrovo_android_sdk_MadView_bannerType=3;
        public static final int de_lanrovo_android_sdk_MadView_deliverOnlyText=4;
        public static final int de_lanrovo_android_sdk_MadView_isTestMode=2;
        public static final int de_lanrovo_android_sdk_MadView_secondsToRefresh=0;
    }
    public static final class xml {
        public static final int prefs_screen=0x7f040000;
        public static final int widget_provider=0x7f040001;
    }
}
