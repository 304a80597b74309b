package ru.dorletix;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int bottom_sheet_slide_in = 2130771980;

    public static final int bottom_sheet_slide_out = 2130771981;

    public static final int enter_from_bottom = 2130771998;

    public static final int enter_from_top = 2130771999;

    public static final int exit_to_bottom = 2130772000;

    public static final int exit_to_top = 2130772001;

    public static final int shared_axis_x_pop_enter = 2130772018;

    public static final int shared_axis_x_pop_exit = 2130772019;

    public static final int shared_axis_x_push_enter = 2130772020;

    public static final int shared_axis_x_push_exit = 2130772021;
  }

  public static final class attr {
    private attr() {}

    public static final int summary = 2130904091;

    public static final int title = 2130904217;
  }

  public static final class bool {
    private bool() {}

    public static final int elevationOverlayEnabled = 2130968579;

    public static final int lightNavigationBar = 2130968583;

    public static final int lightStatusBar = 2130968584;
  }

  public static final class color {
    private color() {}

    public static final int abc_decor_view_status_guard = 2131034117;

    public static final int abc_decor_view_status_guard_light = 2131034118;

    public static final int accent_blue = 2131034137;

    public static final int background_amoled = 2131034142;

    public static final int color_bookmark_read = 2131034161;

    public static final int color_bookmark_reader = 2131034162;

    public static final int color_bookmark_the_plan = 2131034163;

    public static final int color_bookmark_threw = 2131034164;

    public static final int color_bookmark_wounded = 2131034165;

    public static final int color_payment = 2131034166;

    public static final int cover_placeholder = 2131034167;

    public static final int divider_default = 2131034210;

    public static final int error = 2131034211;

    public static final int errorContainer = 2131034212;

    public static final int lavender_background = 2131034241;

    public static final int lavender_elevationOverlay = 2131034242;

    public static final int lavender_inverseOnSurface = 2131034243;

    public static final int lavender_inverseSurface = 2131034244;

    public static final int lavender_onBackground = 2131034245;

    public static final int lavender_onPrimary = 2131034246;

    public static final int lavender_onPrimaryContainer = 2131034247;

    public static final int lavender_onSecondary = 2131034248;

    public static final int lavender_onSecondaryContainer = 2131034249;

    public static final int lavender_onSurface = 2131034250;

    public static final int lavender_onSurfaceVariant = 2131034251;

    public static final int lavender_onTertiary = 2131034252;

    public static final int lavender_onTertiaryContainer = 2131034253;

    public static final int lavender_outline = 2131034254;

    public static final int lavender_primary = 2131034255;

    public static final int lavender_primaryContainer = 2131034256;

    public static final int lavender_primaryInverse = 2131034257;

    public static final int lavender_secondary = 2131034258;

    public static final int lavender_secondaryContainer = 2131034259;

    public static final int lavender_surface = 2131034260;

    public static final int lavender_surfaceVariant = 2131034261;

    public static final int lavender_tertiary = 2131034262;

    public static final int lavender_tertiaryContainer = 2131034263;

    public static final int md_black_1000 = 2131034863;

    public static final int md_black_1000_12 = 2131034864;

    public static final int md_black_1000_38 = 2131034865;

    public static final int md_black_1000_54 = 2131034866;

    public static final int md_black_1000_6 = 2131034867;

    public static final int md_black_1000_8 = 2131034868;

    public static final int md_black_1000_87 = 2131034869;

    public static final int md_blue_A200 = 2131034870;

    public static final int md_blue_A200_50 = 2131034871;

    public static final int md_blue_A200_75 = 2131034872;

    public static final int md_blue_A400 = 2131034873;

    public static final int md_blue_A400_12 = 2131034874;

    public static final int md_blue_A400_38 = 2131034875;

    public static final int md_blue_A400_75 = 2131034876;

    public static final int md_blue_grey_800 = 2131034877;

    public static final int md_blue_grey_900 = 2131034878;

    public static final int md_grey_100 = 2131034879;

    public static final int md_grey_300 = 2131034880;

    public static final int md_grey_50 = 2131034881;

    public static final int md_grey_50_75 = 2131034882;

    public static final int md_grey_800 = 2131034883;

    public static final int md_grey_900 = 2131034884;

    public static final int md_grey_900_75 = 2131034885;

    public static final int md_white_1000 = 2131034886;

    public static final int md_white_1000_12 = 2131034887;

    public static final int md_white_1000_20 = 2131034888;

    public static final int md_white_1000_50 = 2131034889;

    public static final int md_white_1000_54 = 2131034890;

    public static final int md_white_1000_6 = 2131034891;

    public static final int md_white_1000_70 = 2131034892;

    public static final int md_white_1000_8 = 2131034893;

    public static final int navigation_left = 2131034972;

    public static final int navigation_menu = 2131034973;

    public static final int navigation_next = 2131034974;

    public static final int navigation_prev = 2131034975;

    public static final int navigation_right = 2131034976;

    public static final int onError = 2131034979;

    public static final int onErrorContainer = 2131034980;

    public static final int reader_background_dark = 2131034990;

    public static final int ripple_toolbar_fainter = 2131034993;

    public static final int dorletix_background = 2131034994;

    public static final int dorletix_inverseOnSurface = 2131034995;

    public static final int dorletix_inverseSurface = 2131034996;

    public static final int dorletix_onBackground = 2131034997;

    public static final int dorletix_onPrimary = 2131034998;

    public static final int dorletix_onPrimaryContainer = 2131034999;

    public static final int dorletix_onSecondary = 2131035000;

    public static final int dorletix_onSecondaryContainer = 2131035001;

    public static final int dorletix_onSurface = 2131035002;

    public static final int dorletix_onSurfaceVariant = 2131035003;

    public static final int dorletix_onTertiary = 2131035004;

    public static final int dorletix_onTertiaryContainer = 2131035005;

    public static final int dorletix_outline = 2131035006;

    public static final int dorletix_primary = 2131035007;

    public static final int dorletix_primaryContainer = 2131035008;

    public static final int dorletix_primaryInverse = 2131035009;

    public static final int dorletix_secondary = 2131035010;

    public static final int dorletix_secondaryContainer = 2131035011;

    public static final int dorletix_surface = 2131035012;

    public static final int dorletix_surfaceVariant = 2131035013;

    public static final int dorletix_tertiary = 2131035014;

    public static final int dorletix_tertiaryContainer = 2131035015;

    public static final int slider_active_track = 2131035020;

    public static final int slider_inactive_track = 2131035021;

    public static final int splash = 2131035022;

    public static final int surface_amoled = 2131035045;
  }

  public static final class dimen {
    private dimen() {}

    public static final int appwidget_background_radius = 2131099730;

    public static final int appwidget_inner_radius = 2131099731;

    public static final int bottom_sheet_width = 2131099732;

    public static final int dialog_radius = 2131099793;

    public static final int screen_edge_margin = 2131100454;
  }

  public static final class drawable {
    private drawable() {}

    public static final int anim_browse_enter = 2131165343;

    public static final int anim_caret_down = 2131165344;

    public static final int anim_home = 2131165345;

    public static final int anim_library_enter = 2131165346;

    public static final int anim_more_enter = 2131165347;

    public static final int cover_error = 2131165362;

    public static final int empty_drawable_32dp = 2131165368;

    public static final int google_play_badge_logo_wine = 2131165369;

    public static final int ic_arrow_down_white_32dp = 2131165372;

    public static final int ic_arrow_up_white_32dp = 2131165373;

    public static final int ic_author = 2131165374;

    public static final int ic_calendar = 2131165375;

    public static final int ic_close_24dp = 2131165384;

    public static final int ic_discord = 2131165385;

    public static final int ic_expand_less_24dp = 2131165386;

    public static final int ic_expand_more_24dp = 2131165387;

    public static final int ic_folder_24dp = 2131165388;

    public static final int ic_icon_new_splash = 2131165389;

    public static final int ic_launcher_background = 2131165391;

    public static final int ic_launcher_foreground = 2131165392;

    public static final int ic_letter_switch = 2131165393;

    public static final int ic_dorletix_alex = 2131165401;

    public static final int ic_dorletix_splash = 2131165402;

    public static final int ic_telegram = 2131165404;

    public static final int ic_telegram_new = 2131165405;

    public static final int ic_vk = 2131165406;

    public static final int ic_youtube = 2131165407;

    public static final int line_divider = 2131165410;

    public static final int list_item_selector = 2131165411;

    public static final int material_popup_background = 2131165433;

    public static final int dorletix_24 = 2131165486;

    public static final int stop_stream = 2131165487;

    public static final int transparent_tabs_background = 2131165491;

    public static final int check_24px = 2131165492;

    public static final int error_24px = 2131165493;
  }

  public static final class font {
    private font() {}

    public static final int exo_bold = 2131230720;

    public static final int exo_light = 2131230721;

    public static final int exo_medium = 2131230722;

    public static final int exo_regular = 2131230723;

    public static final int sf_bold = 2131230724;

    public static final int sf_light = 2131230725;

    public static final int sf_medium = 2131230726;

    public static final int sf_regular = 2131230727;
  }

  public static final class id {
    private id() {}

    public static final int switchWidget = 2131296669;
  }

  public static final class layout {
    private layout() {}

    public static final int common_spinner_item = 2131492892;

    public static final int pref_widget_switch_material = 2131492970;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_adaptive_back = 2131623937;

    public static final int ic_launcher_adaptive_fore = 2131623938;

    public static final int ic_launcher_new = 2131623939;

    public static final int ic_launcher_new_alex = 2131623940;

    public static final int ic_launcher_new_alex_background = 2131623941;

    public static final int ic_launcher_new_alex_foreground = 2131623942;

    public static final int ic_launcher_new_alex_monochrome = 2131623943;

    public static final int ic_launcher_round = 2131623944;
  }

  public static final class plurals {
    private plurals() {}

    public static final int download_queue_summary = 2131689472;
  }

  public static final class string {
    private string() {}

    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int action_cancel = 2131820571;

    public static final int action_filter = 2131820572;

    public static final int action_filter_bookmarked = 2131820573;

    public static final int action_filter_tracked = 2131820574;

    public static final int action_filter_unread = 2131820575;

    public static final int action_global_search = 2131820576;

    public static final int action_global_search_query = 2131820577;

    public static final int action_menu = 2131820578;

    public static final int action_ok = 2131820579;

    public static final int action_open_log = 2131820580;

    public static final int action_reset = 2131820581;

    public static final int action_retry = 2131820582;

    public static final int action_save = 2131820583;

    public static final int action_search = 2131820584;

    public static final int action_search_hint = 2131820585;

    public static final int action_search_settings = 2131820586;

    public static final int action_select_all = 2131820587;

    public static final int action_select_inverse = 2131820588;

    public static final int action_settings = 2131820589;

    public static final int action_share = 2131820590;

    public static final int all = 2131820591;

    public static final int app_name = 2131820593;

    public static final int automatic_background = 2131820595;

    public static final int book_info_like = 2131820596;

    public static final int bookmark = 2131820597;

    public static final int bookmark_delete_item = 2131820598;

    public static final int bookmark_move_category = 2131820599;

    public static final int bookmark_tab_favorites = 2131820600;

    public static final int bookmark_tab_history = 2131820601;

    public static final int bookmark_tab_plan = 2131820602;

    public static final int bookmark_tab_read = 2131820603;

    public static final int bookmark_tab_reader = 2131820604;

    public static final int bookmark_tab_threw = 2131820605;

    public static final int catalog = 2131820619;

    public static final int catalog_tab_last_book = 2131820620;

    public static final int channel_crash_logs = 2131820621;

    public static final int check_for_updates = 2131820625;

    public static final int clipboard_copy_error = 2131820627;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820630;

    public static final int confirm_exit = 2131820632;

    public static final int confirm_lock_change = 2131820633;

    public static final int copied_to_clipboard = 2131820634;

    public static final int copy = 2131820635;

    public static final int crash_log_saved = 2131820636;

    public static final int crash_screen_description = 2131820637;

    public static final int crash_screen_restart_application = 2131820638;

    public static final int crash_screen_title = 2131820639;

    public static final int default_web_client_id = 2131820642;

    public static final int disabled = 2131820643;

    public static final int download_notifier_cache_renewal = 2131820644;

    public static final int download_notifier_download_paused = 2131820645;

    public static final int download_notifier_downloader_title = 2131820646;

    public static final int download_notifier_no_network = 2131820647;

    public static final int download_notifier_split_failed = 2131820648;

    public static final int download_notifier_split_page_not_found = 2131820649;

    public static final int download_notifier_split_page_path_not_found = 2131820650;

    public static final int download_notifier_text_only_wifi = 2131820651;

    public static final int download_notifier_title_error = 2131820652;

    public static final int download_notifier_unknown_error = 2131820653;

    public static final int downloaded_only_summary = 2131820654;

    public static final int empty_screen = 2131820656;

    public static final int error_no_match = 2131820659;

    public static final int exclude = 2131820660;

    public static final int ext_app_info = 2131820663;

    public static final int ext_downloading = 2131820664;

    public static final int ext_info_age_rating = 2131820665;

    public static final int ext_info_language = 2131820666;

    public static final int ext_info_version = 2131820667;

    public static final int ext_install = 2131820668;

    public static final int ext_install_service_notif = 2131820669;

    public static final int ext_installed = 2131820670;

    public static final int ext_installer_legacy = 2131820671;

    public static final int ext_installer_packageinstaller = 2131820672;

    public static final int ext_installer_pref = 2131820673;

    public static final int ext_installer_shizuku = 2131820674;

    public static final int ext_installer_shizuku_stopped = 2131820675;

    public static final int ext_installer_shizuku_unavailable_dialog = 2131820676;

    public static final int ext_installing = 2131820677;

    public static final int ext_nsfw_short = 2131820678;

    public static final int ext_nsfw_warning = 2131820679;

    public static final int ext_obsolete = 2131820680;

    public static final int ext_pending = 2131820681;

    public static final int ext_trust = 2131820682;

    public static final int ext_uninstall = 2131820683;

    public static final int ext_unofficial = 2131820684;

    public static final int ext_untrusted = 2131820685;

    public static final int ext_update = 2131820686;

    public static final int ext_update_all = 2131820687;

    public static final int ext_updates_pending = 2131820688;

    public static final int extension_api_error = 2131820689;

    public static final int fdroid_warning = 2131820692;

    public static final int gcm_defaultSenderId = 2131820693;

    public static final int getting_started_guide = 2131820694;

    public static final int google_api_key = 2131820695;

    public static final int google_app_id = 2131820696;

    public static final int google_crash_reporting_api_key = 2131820697;

    public static final int google_storage_bucket = 2131820698;

    public static final int hello_blank_fragment = 2131820699;

    public static final int help_translate = 2131820700;

    public static final int include = 2131820704;

    public static final int information_cloudflare_bypass_failure = 2131820706;

    public static final int information_empty_library = 2131820707;

    public static final int information_no_downloads = 2131820708;

    public static final int information_no_entries_found = 2131820709;

    public static final int information_no_manga_category = 2131820710;

    public static final int information_no_recent = 2131820711;

    public static final int information_no_recent_manga = 2131820712;

    public static final int information_webview_outdated = 2131820713;

    public static final int information_webview_required = 2131820714;

    public static final int karma_user_like = 2131820716;

    public static final int karma_user_min = 2131820717;

    public static final int label_backup = 2131820718;

    public static final int label_catalog = 2131820719;

    public static final int label_default = 2131820720;

    public static final int label_download_queue = 2131820721;

    public static final int label_downloaded = 2131820722;

    public static final int label_downloaded_only = 2131820723;

    public static final int label_extension_info = 2131820724;

    public static final int label_extensions = 2131820725;

    public static final int label_help = 2131820726;

    public static final int label_library = 2131820727;

    public static final int label_local = 2131820728;

    public static final int label_main = 2131820729;

    public static final int label_migration = 2131820730;

    public static final int label_more = 2131820731;

    public static final int label_recent_manga = 2131820732;

    public static final int label_recent_updates = 2131820733;

    public static final int label_review = 2131820734;

    public static final int label_settings = 2131820735;

    public static final int label_sources = 2131820736;

    public static final int label_started = 2131820737;

    public static final int label_stats = 2131820738;

    public static final int label_warning = 2131820739;

    public static final int landscape = 2131820740;

    public static final int licenses = 2131820741;

    public static final int lock_always = 2131820742;

    public static final int lock_never = 2131820743;

    public static final int lock_never_table = 2131820744;

    public static final int migrate = 2131820839;

    public static final int migration_dialog_what_to_include = 2131820840;

    public static final int migration_help_guide = 2131820841;

    public static final int migration_selection_prompt = 2131820842;

    public static final int multi_lang = 2131820905;

    public static final int no_more_results = 2131820907;

    public static final int no_results_found = 2131820908;

    public static final int none = 2131820909;

    public static final int not_installed = 2131820910;

    public static final int not_selected = 2131820911;

    public static final int notification_incognito_text = 2131820913;

    public static final int obsolete_extension_message = 2131820914;

    public static final int off = 2131820915;

    public static final int ok = 2131820916;

    public static final int on = 2131820917;

    public static final int other_source = 2131820918;

    public static final int portrait = 2131820924;

    public static final int pref_advanced_summary = 2131820925;

    public static final int pref_app_theme = 2131820926;

    public static final int pref_appearance_summary = 2131820927;

    public static final int pref_backup_summary = 2131820928;

    public static final int pref_browse_summary = 2131820929;

    public static final int pref_category_about = 2131820930;

    public static final int pref_category_advanced = 2131820931;

    public static final int pref_category_appearance = 2131820932;

    public static final int pref_category_display = 2131820933;

    public static final int pref_category_downloads = 2131820934;

    public static final int pref_category_general = 2131820935;

    public static final int pref_category_library = 2131820936;

    public static final int pref_category_notifier = 2131820937;

    public static final int pref_category_reader = 2131820938;

    public static final int pref_category_theme = 2131820939;

    public static final int pref_category_timestamps = 2131820940;

    public static final int pref_category_user = 2131820941;

    public static final int pref_category_worker = 2131820942;

    public static final int pref_dark_theme_pure_black = 2131820943;

    public static final int pref_date_format = 2131820944;

    public static final int pref_downloads_summary = 2131820945;

    public static final int pref_dump_crash_logs = 2131820946;

    public static final int pref_general_catalog = 2131820947;

    public static final int pref_general_summary = 2131820948;

    public static final int pref_incognito_mode = 2131820949;

    public static final int pref_incognito_mode_summary = 2131820950;

    public static final int pref_label_all = 2131820951;

    public static final int pref_library_columns = 2131820952;

    public static final int pref_library_summary = 2131820953;

    public static final int pref_list_view_ui_mode = 2131820954;

    public static final int pref_notifier_summary = 2131820955;

    public static final int pref_reader_summary = 2131820956;

    public static final int pref_relative_format = 2131820957;

    public static final int pref_relative_time_long = 2131820958;

    public static final int pref_relative_time_short = 2131820959;

    public static final int pref_security_summary = 2131820960;

    public static final int pref_tablet_ui_mode = 2131820961;

    public static final int pref_theme_mode = 2131820962;

    public static final int pref_tracking_summary = 2131820963;

    public static final int pref_user_clear = 2131820964;

    public static final int pref_user_summary = 2131820965;

    public static final int pref_user_update_interval = 2131820966;

    public static final int pref_user_user = 2131820967;

    public static final int pref_worker_summary = 2131820968;

    public static final int preference_reader_tab_general = 2131820970;

    public static final int preference_reader_tab_setting = 2131820971;

    public static final int privacy_policy = 2131820972;

    public static final int project_id = 2131820973;

    public static final int reader_content_sheet_content = 2131820976;

    public static final int requires_app_restart = 2131820977;

    public static final int selected = 2131820982;

    public static final int team_screen_translate_tab = 2131820991;

    public static final int team_screen_users_tab = 2131820992;

    public static final int theme_dark = 2131820994;

    public static final int theme_greenapple = 2131820995;

    public static final int theme_lavender = 2131820996;

    public static final int theme_light = 2131820997;

    public static final int theme_midnightdusk = 2131820998;

    public static final int theme_monet = 2131820999;

    public static final int theme_strawberrydaiquiri = 2131821000;

    public static final int theme_system = 2131821001;

    public static final int theme_tako = 2131821002;

    public static final int theme_tealturquoise = 2131821003;

    public static final int theme_tidalwave = 2131821004;

    public static final int theme_yinyang = 2131821005;

    public static final int theme_yotsuba = 2131821006;

    public static final int unlock_app = 2131821009;

    public static final int unofficial_extension_message = 2131821010;

    public static final int untrusted_extension = 2131821011;

    public static final int untrusted_extension_message = 2131821012;

    public static final int update_12min = 2131821013;

    public static final int update_15min = 2131821014;

    public static final int update_1min = 2131821015;

    public static final int update_3min = 2131821016;

    public static final int update_6min = 2131821017;

    public static final int update_9min = 2131821018;

    public static final int updated_version = 2131821019;

    public static final int version = 2131821022;

    public static final int website = 2131821023;

    public static final int whats_new = 2131821024;

    public static final int user_avail_title_user_navigation1 = 2131821025;

    public static final int user_avail_title_user_navigation4 = 2131821026;
  }

  public static final class style {
    private style() {}

    public static final int Animation_DorleTix_BottomSheetDialog = 2131886091;

    public static final int Base_Theme_DorleTix = 2131886201;

    public static final int Base_V27_DorleTix = 2131886269;

    public static final int FloatingTextView = 2131886384;

    public static final int PreferenceThemeOverlay_DorleTix = 2131886448;

    public static final int PreferenceThemeOverlay_DorleTix_SwitchPreferenceCompat = 2131886449;

    public static final int ShapeAppearanceOverlay_DorleTix_BottomSheet = 2131886531;

    public static final int TextAppearance_DorleTix_BodyLarge = 2131886649;

    public static final int TextAppearance_DorleTix_BodyMedium = 2131886650;

    public static final int TextAppearance_DorleTix_BodySmall = 2131886651;

    public static final int TextAppearance_DorleTix_LabelLarge = 2131886652;

    public static final int TextAppearance_DorleTix_LabelMedium = 2131886653;

    public static final int TextAppearance_DorleTix_LabelSmall = 2131886654;

    public static final int TextAppearance_DorleTix_Preference_Secondary = 2131886655;

    public static final int TextAppearance_DorleTix_SectionHeader = 2131886656;

    public static final int TextAppearance_DorleTix_TitleLarge = 2131886657;

    public static final int TextAppearance_DorleTix_TitleMedium = 2131886658;

    public static final int TextAppearance_DorleTix_TitleSmall = 2131886659;

    public static final int TextAppearance_Widget_Button = 2131886663;

    public static final int TextAppearance_Widget_Menu = 2131886664;

    public static final int ThemeOverlay_DorleTix_Amoled = 2131886902;

    public static final int ThemeOverlay_DorleTix_BottomSheetDialog = 2131886903;

    public static final int ThemeOverlay_DorleTix_MaterialAlertDialog = 2131886904;

    public static final int ThemeOverlay_DorleTix_Switch = 2131886905;

    public static final int Theme_DorleTix = 2131886770;

    public static final int Theme_DorleTix_ActionButton_Overflow = 2131886771;

    public static final int Theme_DorleTix_GreenApple = 2131886772;

    public static final int Theme_DorleTix_Lavender = 2131886773;

    public static final int Theme_DorleTix_MidnightDusk = 2131886774;

    public static final int Theme_DorleTix_Monet = 2131886775;

    public static final int Theme_DorleTix_DorleTix = 2131886776;

    public static final int Theme_DorleTix_SplashScreen = 2131886777;

    public static final int Theme_DorleTix_StrawberryDaiquiri = 2131886778;

    public static final int Theme_DorleTix_Tako = 2131886779;

    public static final int Theme_DorleTix_TealTurquoise = 2131886780;

    public static final int Theme_DorleTix_TidalWave = 2131886781;

    public static final int Theme_DorleTix_YinYang = 2131886782;

    public static final int Theme_DorleTix_Yotsuba = 2131886783;

    public static final int Theme_WebView = 2131886787;

    public static final int Widget_DorleTix_BottomSheet_Modal = 2131887289;

    public static final int Widget_DorleTix_MaterialDivider = 2131887290;

    public static final int Widget_DorleTix_Slider = 2131887291;

    public static final int Widget_DorleTix_SpinnerItem = 2131887292;

    public static final int Widget_DorleTix_Switch = 2131887293;

    public static final int Widget_DorleTix_TabLayout = 2131887294;

    public static final int ic_dorletix_splash_new = 2131887296;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] MaterialSpinnerView = {
      16842930, 2130904091, 2130904217
    };

    public static final int MaterialSpinnerView_android_entries = 0;

    public static final int MaterialSpinnerView_summary = 1;

    public static final int MaterialSpinnerView_title = 2;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132017152;

    public static final int data_extraction_rules = 2132017153;

    public static final int provider_paths = 2132017155;
  }
}
