package com.obtenor;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int dialog_in_anim = 2130772003;
        public static int dialog_out_anim = 2130772004;

        private anim() {
        }
    }

    public static final class attr {
        public static int drawable_left = 2130903402;
        public static int drawable_right = 2130903403;
        public static int edit_content = 2130903414;
        public static int edit_hint_content = 2130903415;
        public static int edit_hint_text_color = 2130903416;
        public static int edit_text_color = 2130903417;
        public static int edit_text_size = 2130903418;
        public static int edit_visible = 2130903419;
        public static int is_editable = 2130903575;
        public static int jt_visible = 2130903605;
        public static int line_color = 2130903715;
        public static int line_height = 2130903716;
        public static int line_high = 2130903717;
        public static int line_low = 2130903718;
        public static int tit_title = 2130904140;
        public static int title = 2130904141;
        public static int title_color = 2130904155;
        public static int title_size = 2130904156;
        public static int x_name = 2130904235;
        public static int xyz_tit = 2130904236;
        public static int y_name = 2130904237;
        public static int z_name = 2130904241;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034149;
        public static int bottom_navigation = 2131034150;
        public static int default_background = 2131034167;
        public static int green = 2131034214;
        public static int main_grey_0 = 2131034540;
        public static int main_grey_1 = 2131034541;
        public static int main_grey_2 = 2131034542;
        public static int main_grey_3 = 2131034543;
        public static int main_purple_0 = 2131034544;
        public static int main_purple_1 = 2131034545;
        public static int main_purple_2 = 2131034546;
        public static int red = 2131034710;
        public static int red_0 = 2131034711;
        public static int red_1 = 2131034712;
        public static int white = 2131034756;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int text_12 = 2131100259;
        public static int text_14 = 2131100260;
        public static int text_16 = 2131100261;
        public static int text_18 = 2131100262;
        public static int text_20 = 2131100263;
        public static int text_22 = 2131100264;
        public static int text_24 = 2131100265;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int check_style_circle = 2131165283;
        public static int check_style_rectangle = 2131165284;
        public static int dialog_bottom_background = 2131165290;
        public static int dialog_center_background = 2131165291;
        public static int gradient_pb_background = 2131165292;
        public static int ic_add_white_200dp = 2131165293;
        public static int ic_dataset_black_200dp = 2131165295;
        public static int ic_launcher_background = 2131165297;
        public static int ic_launcher_foreground = 2131165298;
        public static int ic_me_black_200dp = 2131165302;
        public static int ic_sensor_black_200dp = 2131165307;
        public static int input_backgound = 2131165308;
        public static int me_background = 2131165328;
        public static int my_send = 2131165339;
        public static int selector_grey_rad4 = 2131165353;
        public static int selector_purple_rad4 = 2131165354;
        public static int selector_purple_rad40 = 2131165355;
        public static int selector_red_rad40 = 2131165356;
        public static int shape_circle_green = 2131165357;
        public static int shape_circle_red = 2131165358;
        public static int shape_grey0_rad4 = 2131165359;
        public static int shape_grey1_rad4 = 2131165360;
        public static int shape_purple0_rad4 = 2131165361;
        public static int shape_purple0_rad40 = 2131165362;
        public static int shape_purple1_rad4 = 2131165363;
        public static int shape_purple1_rad40 = 2131165364;
        public static int shape_red0_rad40 = 2131165365;
        public static int shape_red1_rad40 = 2131165366;
        public static int your_reply = 2131165390;

        private drawable() {
        }
    }

    public static final class id {
        public static int about_ig_agreement = 2131230738;
        public static int about_ig_feedback = 2131230739;
        public static int about_ig_update = 2131230740;
        public static int about_iv_logo = 2131230741;
        public static int about_tv_appname = 2131230742;
        public static int about_tv_copyright = 2131230743;
        public static int about_tv_ver = 2131230744;
        public static int advise_et_con = 2131230804;
        public static int ana_rv = 2131230811;
        public static int booting_btn_login = 2131230830;
        public static int booting_btn_reg = 2131230831;
        public static int booting_cd_logo = 2131230832;
        public static int booting_iv_bg = 2131230833;
        public static int booting_tv_subtit = 2131230834;
        public static int cen_btn_export = 2131230846;
        public static int cen_gv_data = 2131230847;
        public static int cen_rb_accx = 2131230848;
        public static int cen_rb_accy = 2131230849;
        public static int cen_rb_accz = 2131230850;
        public static int cen_rb_all = 2131230851;
        public static int cen_sp_sensor = 2131230852;
        public static int cen_st_data = 2131230853;
        public static int cen_tit = 2131230854;
        public static int cen_tv_hint = 2131230855;
        public static int chat_iv_send = 2131230862;
        public static int chat_ll_1 = 2131230863;
        public static int chat_rv = 2131230864;
        public static int chat_tit = 2131230865;
        public static int container = 2131230884;
        public static int damp_btn_export = 2131230898;
        public static int damp_gv_data = 2131230899;
        public static int damp_rb_accx = 2131230900;
        public static int damp_rb_accy = 2131230901;
        public static int damp_rb_accz = 2131230902;
        public static int damp_rb_all = 2131230903;
        public static int damp_sp_sensor = 2131230904;
        public static int damp_tit = 2131230905;
        public static int damp_tv_choose = 2131230906;
        public static int damp_tv_click_xlabel = 2131230907;
        public static int damp_tv_click_ylabel = 2131230908;
        public static int damp_tv_x = 2131230909;
        public static int damp_tv_y = 2131230910;
        public static int damp_tv_zn = 2131230911;
        public static int data_xyz_cb_x = 2131230913;
        public static int data_xyz_cb_y = 2131230914;
        public static int data_xyz_cb_z = 2131230915;
        public static int data_xyz_tv_tit = 2131230916;
        public static int dev_btn_next = 2131230929;
        public static int dev_iv_back = 2131230930;
        public static int dev_iv_scan = 2131230931;
        public static int dev_rv = 2131230932;
        public static int dev_tit = 2131230933;
        public static int dev_tv_hint = 2131230934;
        public static int dev_tv_tit = 2131230935;
        public static int dialog_bot_dataset_tv_anal = 2131230936;
        public static int dialog_bot_dataset_tv_cancel = 2131230937;
        public static int dialog_bot_dataset_tv_open = 2131230938;
        public static int dialog_bot_dataset_tv_share = 2131230939;
        public static int dialog_bot_file_tv_cancel = 2131230940;
        public static int dialog_bot_file_tv_open = 2131230941;
        public static int dialog_bot_file_tv_share = 2131230942;
        public static int dialog_bot_icon_tv_album = 2131230943;
        public static int dialog_bot_icon_tv_camera = 2131230944;
        public static int dialog_bot_icon_tv_cancel = 2131230945;
        public static int dialog_bot_icon_tv_recover = 2131230946;
        public static int dialog_hint_btn_cancel = 2131230948;
        public static int dialog_hint_btn_confirm = 2131230949;
        public static int dialog_hint_et_con = 2131230950;
        public static int dialog_hint_tv_con = 2131230951;
        public static int dialog_hint_tv_tit = 2131230952;
        public static int dialog_input_btn_cancel = 2131230953;
        public static int dialog_input_btn_confirm = 2131230954;
        public static int dialog_input_tv_tit = 2131230955;
        public static int dialog_load_cpb = 2131230956;
        public static int dialog_load_tv = 2131230957;
        public static int dialog_not_iv_404 = 2131230958;
        public static int dialog_not_iv_close = 2131230959;
        public static int dialog_not_tv_con = 2131230960;
        public static int dialog_priva_btn_cancel = 2131230961;
        public static int dialog_priva_btn_confirm = 2131230962;
        public static int dialog_priva_tv_con = 2131230963;
        public static int dialog_priva_tv_tit = 2131230964;
        public static int dialog_pro_rb_recharge = 2131230965;
        public static int dialog_pro_rb_vip = 2131230966;
        public static int dialog_pro_tv_rechtit = 2131230967;
        public static int dialog_pro_tv_viptit = 2131230968;
        public static int dialog_pwd_btn_cancel = 2131230969;
        public static int dialog_pwd_btn_confirm = 2131230970;
        public static int dialog_pwd_btn_sms = 2131230971;
        public static int dialog_pwd_et_psw = 2131230972;
        public static int dialog_pwd_et_sms = 2131230973;
        public static int dialog_pwd_tv_tit = 2131230974;
        public static int dialog_rechange_btn_cancel = 2131230975;
        public static int dialog_rechange_btn_confirm = 2131230976;
        public static int dialog_rechange_rg = 2131230977;
        public static int dialog_recharge_iv_ali_icon = 2131230978;
        public static int dialog_recharge_iv_wx_icon = 2131230979;
        public static int dialog_recharge_rb_ali_pay = 2131230980;
        public static int dialog_recharge_rb_p1 = 2131230981;
        public static int dialog_recharge_rb_p2 = 2131230982;
        public static int dialog_recharge_rb_p3 = 2131230983;
        public static int dialog_recharge_rb_p4 = 2131230984;
        public static int dialog_recharge_rb_p5 = 2131230985;
        public static int dialog_recharge_rb_wx_pay = 2131230986;
        public static int dialog_recharge_rl_ali_pay = 2131230987;
        public static int dialog_recharge_rl_wx_pay = 2131230988;
        public static int dialog_recharge_tv_mon = 2131230989;
        public static int dialog_recharge_tv_tit = 2131230990;
        public static int dialog_recharge_tv_way = 2131230991;
        public static int dialog_select_rv = 2131230992;
        public static int dialog_select_tv_tit = 2131230993;
        public static int feed_btn_upload = 2131231025;
        public static int feed_et_con = 2131231026;
        public static int fft_btn_export = 2131231027;
        public static int fft_gv_data = 2131231028;
        public static int fft_rb_accx = 2131231029;
        public static int fft_rb_accy = 2131231030;
        public static int fft_rb_accz = 2131231031;
        public static int fft_rb_all = 2131231032;
        public static int fft_sp_sensor = 2131231033;
        public static int fft_tit = 2131231034;
        public static int fft_tv_x = 2131231035;
        public static int fft_tv_xlabel = 2131231036;
        public static int fft_tv_y = 2131231037;
        public static int fft_tv_ylabel = 2131231038;
        public static int frag_dataset_fbtn_add = 2131231051;
        public static int frag_dataset_srv = 2131231052;
        public static int frag_dataset_tv_hint = 2131231053;
        public static int frag_dataset_tv_tit = 2131231054;
        public static int frag_me_btn_del = 2131231055;
        public static int frag_me_btn_exit = 2131231056;
        public static int frag_me_cd = 2131231057;
        public static int frag_me_ig_about = 2131231058;
        public static int frag_me_ig_contact = 2131231059;
        public static int frag_me_ig_rep = 2131231060;
        public static int frag_me_ig_safe = 2131231061;
        public static int frag_me_iv_icon = 2131231062;
        public static int frag_me_iv_identity = 2131231063;
        public static int frag_me_ll_order = 2131231064;
        public static int frag_me_ll_pack = 2131231065;
        public static int frag_me_tv_ana = 2131231066;
        public static int frag_me_tv_identity = 2131231067;
        public static int frag_me_tv_name = 2131231068;
        public static int frag_sen_rv = 2131231069;
        public static int human_btn_export = 2131231088;
        public static int human_gv_data = 2131231089;
        public static int human_tit = 2131231090;
        public static int human_tv_choose = 2131231091;
        public static int human_tv_real = 2131231092;
        public static int human_tv_real_label = 2131231093;
        public static int icon_iv = 2131231096;
        public static int info_ig_name = 2131231109;
        public static int info_ig_phone = 2131231110;
        public static int info_iv_icon = 2131231111;
        public static int info_rl_icon = 2131231112;
        public static int int_btn_start = 2131231113;
        public static int int_cb_x = 2131231114;
        public static int int_cb_y = 2131231115;
        public static int int_cb_z = 2131231116;
        public static int int_et_end = 2131231117;
        public static int int_et_start = 2131231118;
        public static int int_gv_data = 2131231119;
        public static int int_iv_end = 2131231120;
        public static int int_iv_start = 2131231121;
        public static int int_sp_sensor = 2131231122;
        public static int int_tit = 2131231123;
        public static int int_tv_end = 2131231124;
        public static int int_tv_start = 2131231125;
        public static int it_iv_client = 2131231128;
        public static int it_iv_icon = 2131231129;
        public static int it_mes_m_layout = 2131231130;
        public static int it_mes_y_layout = 2131231131;
        public static int it_tv_m = 2131231132;
        public static int it_tv_y = 2131231133;
        public static int item_anal_iv_pic = 2131231135;
        public static int item_anal_tv_name = 2131231136;
        public static int item_dataset_iv_status = 2131231137;
        public static int item_dataset_ll_del = 2131231138;
        public static int item_dataset_rl = 2131231139;
        public static int item_dataset_tv_con = 2131231140;
        public static int item_dataset_tv_name = 2131231141;
        public static int item_dev_rl = 2131231142;
        public static int item_device_cb_choose = 2131231143;
        public static int item_device_tv_ip = 2131231144;
        public static int item_device_tv_name = 2131231145;
        public static int item_file_ll_del = 2131231146;
        public static int item_file_rl = 2131231147;
        public static int item_file_tv_name = 2131231148;
        public static int item_file_tv_time = 2131231149;
        public static int item_group_et_con = 2131231150;
        public static int item_group_iv_next = 2131231151;
        public static int item_group_tv_tit = 2131231152;
        public static int item_group_v_high = 2131231153;
        public static int item_group_v_low = 2131231154;
        public static int item_index_tv_index = 2131231155;
        public static int item_index_tv_max = 2131231156;
        public static int item_index_tv_min = 2131231157;
        public static int item_index_tv_rms = 2131231158;
        public static int item_lpmsb2_sel_ll = 2131231159;
        public static int item_lpmsb2_sel_tv_add = 2131231160;
        public static int item_lpmsb2_sel_tv_name = 2131231161;
        public static int item_lpmsb2_sel_tv_status = 2131231162;
        public static int item_order_iv_time_icon = 2131231163;
        public static int item_order_tv_id = 2131231164;
        public static int item_order_tv_money = 2131231165;
        public static int item_order_tv_pay = 2131231166;
        public static int item_order_tv_time = 2131231167;
        public static int item_order_tv_tit = 2131231168;
        public static int item_order_v_pay = 2131231169;
        public static int item_param_cb = 2131231170;
        public static int item_sensor_iv_pic = 2131231171;
        public static int item_sensor_rl = 2131231172;
        public static int item_sensor_tv_buy = 2131231173;
        public static int item_sensor_tv_choose = 2131231174;
        public static int item_sensor_tv_con = 2131231175;
        public static int item_sensor_tv_name = 2131231176;
        public static int item_sp_tv = 2131231177;
        public static int login_btn_login = 2131231205;
        public static int login_btn_sms = 2131231206;
        public static int login_cb_agreement = 2131231207;
        public static int login_cd_input = 2131231208;
        public static int login_cd_logo = 2131231209;
        public static int login_et_phone = 2131231210;
        public static int login_et_psw = 2131231211;
        public static int login_iv_back = 2131231212;
        public static int login_tv_psw = 2131231213;
        public static int login_tv_subtit = 2131231214;
        public static int login_tv_tit = 2131231215;
        public static int login_tv_way = 2131231216;
        public static int login_v_agreement = 2131231217;
        public static int login_v_bg = 2131231218;
        public static int mobile_navigation = 2131231250;
        public static int nav_host_fragment_activity_main = 2131231283;
        public static int nav_view = 2131231285;
        public static int navigation_dataset = 2131231292;
        public static int navigation_me = 2131231294;
        public static int navigation_sensor = 2131231295;
        public static int not_iv_404 = 2131231304;
        public static int order_rv = 2131231311;
        public static int param_btn_next = 2131231317;
        public static int param_et_dm = 2131231318;
        public static int param_et_hz = 2131231319;
        public static int param_et_lr = 2131231320;
        public static int param_et_tz = 2131231321;
        public static int param_et_znb = 2131231322;
        public static int param_sp_peo = 2131231323;
        public static int param_sp_peodir = 2131231324;
        public static int param_sp_stru = 2131231325;
        public static int param_tv_std = 2131231326;
        public static int pwd_btn_upload = 2131231342;
        public static int pwd_et_con = 2131231343;
        public static int pwd_ig_name = 2131231344;
        public static int pwd_ig_phone = 2131231345;
        public static int pwd_iv_icon = 2131231346;
        public static int pwd_rl_icon = 2131231347;
        public static int pwd_tit = 2131231348;
        public static int pwd_tv_sub = 2131231349;
        public static int rep_srv = 2131231353;
        public static int rep_tit = 2131231354;
        public static int rep_tv_hint = 2131231355;
        public static int safe_ig_device = 2131231365;
        public static int safe_ig_model = 2131231366;
        public static int safe_ig_phone = 2131231367;
        public static int safe_ig_pwd = 2131231368;
        public static int safe_ig_version = 2131231369;
        public static int sen_cb_x = 2131231394;
        public static int sen_cb_y = 2131231395;
        public static int sen_cb_z = 2131231396;
        public static int sen_gv_data = 2131231397;
        public static int sen_iv_back = 2131231398;
        public static int sen_iv_choose = 2131231399;
        public static int sen_iv_record = 2131231400;
        public static int sen_iv_set = 2131231401;
        public static int sen_ll = 2131231402;
        public static int sen_rb_acc = 2131231403;
        public static int sen_rb_gyr = 2131231404;
        public static int sen_rb_lin = 2131231405;
        public static int sen_rb_mag = 2131231406;
        public static int sen_rg = 2131231407;
        public static int sen_tit = 2131231408;
        public static int sen_tv_data = 2131231409;
        public static int sen_tv_info1 = 2131231410;
        public static int sen_tv_info2 = 2131231411;
        public static int sen_tv_realtime_info = 2131231412;
        public static int sen_tv_record = 2131231413;
        public static int sen_tv_sensor_info = 2131231414;
        public static int sen_tv_tit = 2131231415;
        public static int sen_v_click = 2131231416;
        public static int setting_ig_hz = 2131231417;
        public static int setting_sb_battery = 2131231418;
        public static int setting_sb_bluetooth = 2131231419;
        public static int tit_iv_back = 2131231502;
        public static int tit_tv_tit = 2131231503;
        public static int vsa_btn_confir = 2131231543;
        public static int vsa_btn_export = 2131231544;
        public static int vsa_et_fre = 2131231545;
        public static int vsa_gv_data = 2131231546;
        public static int vsa_rb_accx = 2131231547;
        public static int vsa_rb_accy = 2131231548;
        public static int vsa_rb_accz = 2131231549;
        public static int vsa_rb_all = 2131231550;
        public static int vsa_sp_scene = 2131231551;
        public static int vsa_sp_sensor = 2131231552;
        public static int vsa_sp_std = 2131231553;
        public static int vsa_tit = 2131231554;
        public static int vsa_tv_a = 2131231555;
        public static int vsa_tv_res = 2131231556;
        public static int vsa_tv_scene_label = 2131231557;
        public static int vsa_tv_std = 2131231558;
        public static int vsa_tv_std_label = 2131231559;
        public static int web_ll = 2131231560;
        public static int web_tit = 2131231562;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_analysis_method = 2131427357;
        public static int activity_booting = 2131427358;
        public static int activity_census = 2131427359;
        public static int activity_chat = 2131427360;
        public static int activity_damping = 2131427361;
        public static int activity_device = 2131427362;
        public static int activity_feedback = 2131427363;
        public static int activity_fft = 2131427364;
        public static int activity_human = 2131427365;
        public static int activity_icon = 2131427366;
        public static int activity_info = 2131427367;
        public static int activity_intercept = 2131427368;
        public static int activity_local_sensor = 2131427369;
        public static int activity_login = 2131427370;
        public static int activity_lpmsb2_sensor = 2131427371;
        public static int activity_main = 2131427372;
        public static int activity_not_found = 2131427374;
        public static int activity_order = 2131427375;
        public static int activity_param = 2131427376;
        public static int activity_pwd = 2131427377;
        public static int activity_report = 2131427378;
        public static int activity_safe = 2131427379;
        public static int activity_setting = 2131427380;
        public static int activity_vsa = 2131427381;
        public static int activity_web = 2131427382;
        public static int data_xyz = 2131427388;
        public static int dialog_bottom_dataset = 2131427404;
        public static int dialog_bottom_file = 2131427405;
        public static int dialog_bottom_icon = 2131427406;
        public static int dialog_change_pwd = 2131427407;
        public static int dialog_hint = 2131427408;
        public static int dialog_input = 2131427409;
        public static int dialog_loading = 2131427410;
        public static int dialog_not_found = 2131427411;
        public static int dialog_privacy = 2131427412;
        public static int dialog_product = 2131427413;
        public static int dialog_recharge_times = 2131427414;
        public static int dialog_select = 2131427415;
        public static int fragment_dataset = 2131427416;
        public static int fragment_me = 2131427417;
        public static int fragment_sensor = 2131427418;
        public static int item_analsis_method = 2131427419;
        public static int item_dataset = 2131427420;
        public static int item_device = 2131427421;
        public static int item_file = 2131427422;
        public static int item_group = 2131427423;
        public static int item_index_data = 2131427424;
        public static int item_lpmsb2_sensor_select = 2131427425;
        public static int item_message = 2131427426;
        public static int item_order = 2131427427;
        public static int item_param = 2131427428;
        public static int item_sensor = 2131427429;
        public static int item_spinner_dropdown = 2131427430;
        public static int layout_title = 2131427431;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int alipay = 2131558400;
        public static int back_purple = 2131558401;
        public static int back_white = 2131558402;
        public static int battery = 2131558403;
        public static int booting_bg = 2131558404;
        public static int check_off = 2131558405;
        public static int check_off_rect = 2131558406;
        public static int check_on = 2131558407;
        public static int check_on_rect = 2131558408;
        public static int choose = 2131558409;
        public static int close = 2131558410;
        public static int common = 2131558411;
        public static int delete = 2131558412;
        public static int export = 2131558413;
        public static int finish_off = 2131558414;
        public static int finish_on = 2131558415;
        public static int flybh = 2131558416;
        public static int gsznb = 2131558417;
        public static int ic_launcher = 2131558418;
        public static int ic_launcher_round = 2131558419;
        public static int identity = 2131558420;
        public static int lock_off = 2131558421;
        public static int lock_on = 2131558422;
        public static int next = 2131558423;
        public static int not_found = 2131558424;
        public static int order = 2131558425;
        public static int order_ic = 2131558426;
        public static int pack = 2131558427;
        public static int pause = 2131558428;
        public static int play = 2131558429;
        public static int rgjz = 2131558430;
        public static int scan = 2131558431;
        public static int send = 2131558432;
        public static int setting = 2131558433;
        public static int ssdpg = 2131558434;
        public static int syzbtj = 2131558435;
        public static int time = 2131558436;
        public static int obtenor16 = 2131558437;
        public static int obtenor216 = 2131558438;
        public static int obtenor256 = 2131558439;
        public static int obtenor512 = 2131558440;
        public static int vip = 2131558441;
        public static int vip_rechar = 2131558442;
        public static int wechatpay = 2131558443;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131755063;
        public static int app_name_en = 2131755064;
        public static int copyright = 2131755077;
        public static int default_data_set_name = 2131755078;
        public static int email_subject_buy_sensor = 2131755079;
        public static int email_subject_feedback = 2131755080;
        public static int email_subject_order = 2131755081;
        public static int email_text_buy_sensor = 2131755082;
        public static int email_text_order = 2131755083;
        public static int errcode_cancel = 2131755084;
        public static int errcode_deny = 2131755085;
        public static int errcode_success = 2131755086;
        public static int errcode_unknown = 2131755087;
        public static int errcode_unsupported = 2131755088;
        public static int get_vip = 2131755093;
        public static int recharge = 2131755190;
        public static int recharge_intro = 2131755191;
        public static int share_text = 2131755193;
        public static int subtitle = 2131755195;
        public static int text_no_data = 2131755196;
        public static int text_no_file = 2131755197;
        public static int text_no_sensor_lpms = 2131755198;
        public static int title_dataset = 2131755199;
        public static int title_me = 2131755200;
        public static int title_sensor = 2131755201;
        public static int tv_service_agreement = 2131755203;
        public static int tv_service_privacy = 2131755204;
        public static int ui_analysis_trial = 2131755213;
        public static int ui_balance = 2131755214;
        public static int ui_local_sensor_data = 2131755215;
        public static int ui_local_sensor_info = 2131755216;
        public static int ui_lpmsb2_sensor_data = 2131755217;
        public static int ui_lpmsb2_sensor_info1 = 2131755218;
        public static int ui_lpmsb2_sensor_info2 = 2131755219;
        public static int vip_intro = 2131755220;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820558;
        public static int CustomDialog = 2131820827;
        public static int DetailTheme = 2131820828;
        public static int DialogTheme = 2131820829;
        public static int Theme_OBTENOR = 2131821135;
        public static int circleDialog = 2131821582;
        public static int main_menu_animStyle = 2131821583;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int file_paths = 2131951618;
        public static int network_security_config = 2131951619;

        private xml() {
        }
    }

    public static final class styleable {
        public static int DataXyz_x_name = 0;
        public static int DataXyz_xyz_tit = 1;
        public static int DataXyz_y_name = 2;
        public static int DataXyz_z_name = 3;
        public static int ItemGroup_drawable_left = 0;
        public static int ItemGroup_drawable_right = 1;
        public static int ItemGroup_edit_content = 2;
        public static int ItemGroup_edit_hint_content = 3;
        public static int ItemGroup_edit_hint_text_color = 4;
        public static int ItemGroup_edit_text_color = 5;
        public static int ItemGroup_edit_text_size = 6;
        public static int ItemGroup_edit_visible = 7;
        public static int ItemGroup_is_editable = 8;
        public static int ItemGroup_jt_visible = 9;
        public static int ItemGroup_line_color = 10;
        public static int ItemGroup_line_height = 11;
        public static int ItemGroup_line_high = 12;
        public static int ItemGroup_line_low = 13;
        public static int ItemGroup_title = 14;
        public static int ItemGroup_title_color = 15;
        public static int ItemGroup_title_size = 16;
        public static int TitleLayout_tit_title = 0;
        public static int[] DataXyz = {R.attr.x_name, R.attr.xyz_tit, R.attr.y_name, R.attr.z_name};
        public static int[] ItemGroup = {R.attr.drawable_left, R.attr.drawable_right, R.attr.edit_content, R.attr.edit_hint_content, R.attr.edit_hint_text_color, R.attr.edit_text_color, R.attr.edit_text_size, R.attr.edit_visible, R.attr.is_editable, R.attr.jt_visible, R.attr.line_color, R.attr.line_height, R.attr.line_high, R.attr.line_low, R.attr.title, R.attr.title_color, R.attr.title_size};
        public static int[] TitleLayout = {R.attr.tit_title};

        private styleable() {
        }
    }
}
