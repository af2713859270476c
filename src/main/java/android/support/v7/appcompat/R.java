package android.support.v7.appcompat;

public final class R {

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant. Java
     * copies the value into every class that reads it, so changing a number here has no effect on
     * compiled callers until they are rebuilt.
     */
    public static final class id {

        /**
         * Fields are in name order, not value order. action0 holds 2131624153, while
         * action_bar_activity_content, third in the list, holds the lowest value, 2131623936. Keep
         * each value unique when adding a field, since two names with one number compare equal.
         */
        public static final int action0 = 2131624153;
        public static final int action_bar = 2131624004;
        public static final int action_bar_activity_content = 2131623936;
        public static final int action_bar_container = 2131624003;
        public static final int action_bar_root = 2131623999;
        public static final int action_bar_spinner = 2131623937;
        public static final int action_bar_subtitle = 2131623973;
        public static final int action_bar_title = 2131623972;
        public static final int action_context_bar = 2131624005;
        public static final int action_divider = 2131624157;
        public static final int action_menu_divider = 2131623938;
        public static final int action_menu_presenter = 2131623939;
        public static final int action_mode_bar = 2131624001;
        public static final int action_mode_bar_stub = 2131624000;
        public static final int action_mode_close_button = 2131623974;
        public static final int activity_chooser_view_content = 2131623975;
        public static final int alertTitle = 2131623987;
        public static final int always = 2131623966;
        public static final int beginning = 2131623961;
        public static final int buttonPanel = 2131623982;
        public static final int cancel_action = 2131624154;
        public static final int checkbox = 2131623996;
        public static final int chronometer = 2131624160;
        public static final int collapseActionView = 2131623967;
        public static final int contentPanel = 2131623988;
        public static final int custom = 2131623994;
        public static final int customPanel = 2131623993;
        public static final int decor_content_parent = 2131624002;
        public static final int default_activity_button = 2131623978;
        public static final int disableHome = 2131623949;
        public static final int edit_query = 2131624006;
        public static final int end = 2131623962;
        public static final int end_padder = 2131624165;
        public static final int expand_activities_button = 2131623976;
        public static final int expanded_menu = 2131623995;
        public static final int home = 2131623940;
        public static final int homeAsUp = 2131623950;
        public static final int icon = 2131623980;
        public static final int ifRoom = 2131623968;
        public static final int image = 2131623977;
        public static final int info = 2131624164;
        public static final int line1 = 2131624158;
        public static final int line3 = 2131624162;
        public static final int listMode = 2131623946;
        public static final int list_item = 2131623979;
        public static final int media_actions = 2131624156;
        public static final int middle = 2131623963;
        public static final int multiply = 2131623956;
        public static final int never = 2131623969;
        public static final int none = 2131623951;
        public static final int normal = 2131623947;
        public static final int parentPanel = 2131623984;
        public static final int progress_circular = 2131623942;
        public static final int progress_horizontal = 2131623943;
        public static final int radio = 2131623998;
        public static final int screen = 2131623957;
        public static final int scrollIndicatorDown = 2131623992;
        public static final int scrollIndicatorUp = 2131623989;
        public static final int scrollView = 2131623990;
        public static final int search_badge = 2131624008;
        public static final int search_bar = 2131624007;
        public static final int search_button = 2131624009;
        public static final int search_close_btn = 2131624014;
        public static final int search_edit_frame = 2131624010;
        public static final int search_go_btn = 2131624016;
        public static final int search_mag_icon = 2131624011;
        public static final int search_plate = 2131624012;
        public static final int search_src_text = 2131624013;
        public static final int search_voice_btn = 2131624017;
        /**
         * Values run up to this field's 2131624018 and then jump to 2131624153 for action0. No field
         * in this class uses the numbers in between.
         */
        public static final int select_dialog_listview = 2131624018;
        public static final int shortcut = 2131623997;
        public static final int showCustom = 2131623952;
        public static final int showHome = 2131623953;
        public static final int showTitle = 2131623954;
        public static final int spacer = 2131623983;
        public static final int split_action_bar = 2131623944;
        public static final int src_atop = 2131623958;
        public static final int src_in = 2131623959;
        public static final int src_over = 2131623960;
        public static final int status_bar_latest_event_content = 2131624155;
        public static final int submit_area = 2131624015;
        public static final int tabMode = 2131623948;
        public static final int text = 2131624163;
        public static final int text2 = 2131624161;
        public static final int textSpacerNoButtons = 2131623991;
        public static final int time = 2131624159;
        public static final int title = 2131623981;
        public static final int title_template = 2131623986;
        public static final int topPanel = 2131623985;
        public static final int up = 2131623945;
        public static final int useLogo = 2131623955;
        public static final int withText = 2131623970;
        public static final int wrap_content = 2131623971;
    }

    /**
     * Same scheme as the id constants beside it: compile-time ints that are copied into callers. Here
     * the values also rise with the names, starting from 2130968576 for abc_action_bar_title_item.
     */
    public static final class layout {

        public static final int abc_action_bar_title_item = 2130968576;
        public static final int abc_action_bar_up_container = 2130968577;
        public static final int abc_action_bar_view_list_nav_layout = 2130968578;
        public static final int abc_action_menu_item_layout = 2130968579;
        public static final int abc_action_menu_layout = 2130968580;
        public static final int abc_action_mode_bar = 2130968581;
        public static final int abc_action_mode_close_item_material = 2130968582;
        public static final int abc_activity_chooser_view = 2130968583;
        public static final int abc_activity_chooser_view_list_item = 2130968584;
        public static final int abc_alert_dialog_button_bar_material = 2130968585;
        public static final int abc_alert_dialog_material = 2130968586;
        public static final int abc_dialog_title_material = 2130968587;
        public static final int abc_expanded_menu_layout = 2130968588;
        public static final int abc_list_menu_item_checkbox = 2130968589;
        public static final int abc_list_menu_item_icon = 2130968590;
        public static final int abc_list_menu_item_layout = 2130968591;
        public static final int abc_list_menu_item_radio = 2130968592;
        public static final int abc_popup_menu_item_layout = 2130968593;
        public static final int abc_screen_content_include = 2130968594;
        public static final int abc_screen_simple = 2130968595;
        public static final int abc_screen_simple_overlay_action_mode = 2130968596;
        public static final int abc_screen_toolbar = 2130968597;
        public static final int abc_search_dropdown_item_icons_2line = 2130968598;
        public static final int abc_search_view = 2130968599;
        public static final int abc_select_dialog_material = 2130968600;
        /**
         * The sequence skips from 2130968600 to 2130968628 here, and again after 2130968635 and after
         * 2130968641. No field in this class uses the skipped numbers.
         */
        public static final int notification_media_action = 2130968628;
        public static final int notification_media_cancel_action = 2130968629;
        public static final int notification_template_big_media = 2130968630;
        public static final int notification_template_big_media_narrow = 2130968631;
        public static final int notification_template_lines = 2130968632;
        public static final int notification_template_media = 2130968633;
        public static final int notification_template_part_chronometer = 2130968634;
        public static final int notification_template_part_time = 2130968635;
        public static final int select_dialog_item_material = 2130968639;
        public static final int select_dialog_multichoice_material = 2130968640;
        public static final int select_dialog_singlechoice_material = 2130968641;
        public static final int support_simple_spinner_dropdown_item = 2130968644;
    }
}
