/*
 * Gives names to int constants, each a hex literal beginning 0x7f0a, a prefix no other class here
 * uses: the others use 0x7f02, 0x7f03 and 0x7f07. Callers read the static fields directly, and
 * there is no lookup method. Every field is static final and set from a literal, so each is a
 * compile-time constant: javac copies its value into any class that reads it, and a changed number
 * reaches callers only when they are recompiled. The same property lets these names serve as
 * switch case labels. In the comments below, …xxxx stands for 0x7f0axxxx.
 */
package com.huawei.resources;

/**
 * Final, with no constructor declared, so Java supplies a public no-argument one; an instance
 * would hold no state, as every field is static.
 */
public final class StringRes {
	/**
	 * Lowest value in the class, 2131361792 in decimal (0x7f * 2^24 + 0x0a * 2^16); the next
	 * lowest is …00bd, so no name here maps to anything from …0001 through …00bc.
	 */
	public static final int app_name = 0x7f0a0000;
	/**
	 * Declaration order does not follow value order: …019d lies between CS_register_succeed
	 * (…019c) and CS_please_wait (…019e), both declared near the end of the class.
	 */
	public static final int hello = 0x7f0a019d;
	/**
	 * CS_logining_message (…01a6) and CS_SSO_Error (…01a5) are one apart but listed in reverse
	 * numeric order.
	 */
	public static final int CS_logining_message = 0x7f0a01a6;
	public static final int CS_SSO_Error = 0x7f0a01a5;
	/**
	 * These four fill …01a7 to …01aa: CS_share_title (…01a9) sits just below CS_share_msg (…01aa),
	 * while CS_share_infocm_msg (…01a7) sits just below CS_share_infocm_title (…01a8).
	 */
	public static final int CS_share_msg = 0x7f0a01aa;
	public static final int CS_share_title = 0x7f0a01a9;
	public static final int CS_share_infocm_msg = 0x7f0a01a7;
	public static final int CS_share_infocm_title = 0x7f0a01a8;
	/**
	 * These six take consecutive values …01ab to …01b0; the last, CS_rejected_fail, is the highest
	 * value in the class, 2131362224 in decimal.
	 */
	public static final int CS_receive = 0x7f0a01ab;
	public static final int CS_rejected = 0x7f0a01ac;
	public static final int CS_receive_suc = 0x7f0a01ad;
	public static final int CS_receive_fail = 0x7f0a01ae;
	public static final int CS_rejected_suc = 0x7f0a01af;
	public static final int CS_rejected_fail = 0x7f0a01b0;
	/**
	 * cloudpush_app_name (…00bd) is the lowest value after app_name, one below
	 * cloudpush_version_value (…00be).
	 */
	public static final int cloudpush_version_value = 0x7f0a00be;
	public static final int cloudpush_app_name = 0x7f0a00bd;
	public static final int CS_cloud_version = 0x7f0a00c1;
	public static final int CS_welcome = 0x7f0a00c3;
	public static final int CS_account_simcard_change = 0x7f0a00c4;
	/**
	 * CS_bind_devices_excess is …00cf, above the three names after it (…00cb to …00cd).
	 */
	public static final int CS_bind_devices_excess = 0x7f0a00cf;
	public static final int CS_username_error = 0x7f0a00cb;
	public static final int CS_username_short = 0x7f0a00cc;
	public static final int CS_password_input_invalid = 0x7f0a00cd;
	/**
	 * CS_username_not_exist jumps to …01a1 amid values in the …00c0s and …00d0s, filling the slot
	 * between CS_login_fail (…01a0) and CS_server_network_error (…01a2).
	 */
	public static final int CS_username_not_exist = 0x7f0a01a1;
	public static final int CS_menu_network_setting = 0x7f0a00ce;
	public static final int CS_register = 0x7f0a00d0;
	public static final int CS_reg_name = 0x7f0a00d1;
	public static final int CS_confirm_password = 0x7f0a00d2;
	public static final int CS_display_password = 0x7f0a00c6;
	public static final int CS_log_in = 0x7f0a00c7;
	public static final int CS_input_password = 0x7f0a00c5;
	public static final int CS_forget_password = 0x7f0a00c8;
	public static final int CS_hls_label = 0x7f0a00c2;
	public static final int CS_intro_agent = 0x7f0a00ca;
	public static final int CS_register_now = 0x7f0a00c9;
	/**
	 * CS_btn_ok (…00c0) is one above CS_btn_cancel (…00bf), the reverse of their file order.
	 */
	public static final int CS_btn_ok = 0x7f0a00c0;
	public static final int CS_btn_cancel = 0x7f0a00bf;
	/**
	 * From here to CS_downloading every value falls in …014a to …0150 except CS_background_data,
	 * which is …0106 and belongs numerically with the block starting at CS_base_info_setting.
	 */
	public static final int CS_updatefailed = 0x7f0a014d;
	public static final int CS_wrong_phonenumber = 0x7f0a0150;
	public static final int CS_notification = 0x7f0a014b;
	public static final int CS_connect_timeout_error = 0x7f0a014a;
	public static final int CS_background_data = 0x7f0a0106;
	public static final int CS_nonewversion = 0x7f0a014e;
	public static final int CS_downloading = 0x7f0a014f;
	/**
	 * CS_cloud_service_content1 (…013d) and CS_cloud_service_content_1 (…013e) differ only by an
	 * underscore and are separate constants with distinct values.
	 */
	public static final int CS_cloud_service_content1 = 0x7f0a013d;
	public static final int CS_registering_message = 0x7f0a00da;
	public static final int CS_submit = 0x7f0a00d9;
	public static final int CS_next = 0x7f0a00ed;
	/**
	 * CS_back_button takes …0145, the value right after CS_cloud_service_content_7 (…0144), so
	 * CS_cloud_service_content_8 does not continue that run: it is …014c.
	 */
	public static final int CS_back_button = 0x7f0a0145;
	public static final int CS_retry = 0x7f0a0137;
	public static final int CS_attention_message = 0x7f0a013b;
	public static final int CS_data_modified_by_other = 0x7f0a013c;
	public static final int CS_no_network_title = 0x7f0a0138;
	public static final int CS_no_network_content = 0x7f0a0139;
	public static final int CS_agree = 0x7f0a0147;
	public static final int CS_reject = 0x7f0a0148;
	public static final int CS_protocol_title = 0x7f0a0146;
	/**
	 * CS_cloud_service_content_1 through _7 are consecutive, …013e to …0144.
	 */
	public static final int CS_cloud_service_content_1 = 0x7f0a013e;
	public static final int CS_cloud_service_content_2 = 0x7f0a013f;
	public static final int CS_cloud_service_content_3 = 0x7f0a0140;
	public static final int CS_cloud_service_content_4 = 0x7f0a0141;
	public static final int CS_cloud_service_content_5 = 0x7f0a0142;
	public static final int CS_cloud_service_content_6 = 0x7f0a0143;
	public static final int CS_cloud_service_content_7 = 0x7f0a0144;
	public static final int CS_network_setting_button = 0x7f0a013a;
	public static final int CS_cloud_service_content_8 = 0x7f0a014c;
	public static final int CS_saving = 0x7f0a0149;
	/**
	 * Values from here to CS_input_device_name_hint_message cover …0102 to …011a, with …0106
	 * declared further up as CS_background_data; the file order swaps some neighbours, such as
	 * …0105 before …0103, and …0116 and …0117 before …0114 and …0115.
	 */
	public static final int CS_base_info_setting = 0x7f0a0102;
	public static final int CS_get_back_phone = 0x7f0a0105;
	public static final int CS_synchro_setting = 0x7f0a0103;
	public static final int CS_social_network_setting = 0x7f0a0104;
	public static final int CS_security_option = 0x7f0a0107;
	public static final int CS_logout_dialog_message = 0x7f0a0108;
	public static final int CS_base_info_userInfo = 0x7f0a0109;
	public static final int CS_base_info_name = 0x7f0a010a;
	public static final int CS_edit_name_text = 0x7f0a010b;
	public static final int CS_base_info_sex = 0x7f0a010c;
	public static final int CS_choose_hint_message = 0x7f0a010d;
	public static final int CS_choose_sex_dialog_title = 0x7f0a010e;
	public static final int CS_sex_male = 0x7f0a010f;
	public static final int CS_sex_female = 0x7f0a0110;
	public static final int CS_sex_secrecy = 0x7f0a0111;
	public static final int CS_base_info_birthday = 0x7f0a0112;
	public static final int CS_choose_birthday_dialog_title = 0x7f0a0113;
	public static final int CS_base_info_country = 0x7f0a0116;
	public static final int CS_choose_country_dialog_title = 0x7f0a0117;
	public static final int CS_base_info_phoneNum = 0x7f0a0114;
	public static final int CS_input_phoneNum_hint_message = 0x7f0a0115;
	public static final int CS_base_info_deviceInfo = 0x7f0a0118;
	public static final int CS_base_info_device_name = 0x7f0a0119;
	public static final int CS_input_device_name_hint_message = 0x7f0a011a;
	/**
	 * From CS_modify_pwd_title to CS_verify_pwd_message the values span …011b to …0129;
	 * CS_save_button (…011b) is the lowest though declared third.
	 */
	public static final int CS_modify_pwd_title = 0x7f0a011c;
	public static final int CS_modify_pwd_summary = 0x7f0a011d;
	public static final int CS_save_button = 0x7f0a011b;
	public static final int CS_modify_security_setting_title = 0x7f0a011e;
	public static final int CS_modify_security_setting_summary = 0x7f0a011f;
	public static final int CS_old_pwd = 0x7f0a0120;
	public static final int CS_old_pwd_hint = 0x7f0a0121;
	public static final int CS_new_pwd = 0x7f0a0122;
	public static final int CS_new_pwd_hint = 0x7f0a0123;
	public static final int CS_confirm_pwd_hint = 0x7f0a0124;
	public static final int CS_new_pwd_invalid = 0x7f0a0125;
	public static final int CS_modify_pwd = 0x7f0a0127;
	public static final int CS_modify_pwd_succ = 0x7f0a0128;
	public static final int CS_error_old_pwd_message = 0x7f0a0126;
	public static final int CS_verify_pwd_message = 0x7f0a0129;
	/**
	 * The names through CS_overload_message hold every value from …012a to …0136, in mixed file
	 * order.
	 */
	public static final int CS_verify_waiting_progress_message = 0x7f0a012b;
	public static final int CS_password_tag = 0x7f0a012a;
	public static final int CS_error_login_pwd_message = 0x7f0a012c;
	public static final int CS_verify_email_message = 0x7f0a012d;
	public static final int CS_reset_email_message = 0x7f0a012e;
	public static final int CS_prompt_dialog_title = 0x7f0a0131;
	public static final int CS_sending_email_waiting_message = 0x7f0a0130;
	public static final int CS_verify_btn = 0x7f0a012f;
	public static final int CS_verify_dialog_message = 0x7f0a0132;
	public static final int CS_verify_dialog_resend = 0x7f0a0133;
	public static final int CS_server_unavailable_title = 0x7f0a0135;
	public static final int CS_server_unavailable_message = 0x7f0a0136;
	public static final int CS_overload_message = 0x7f0a0134;
	/**
	 * These four hold …0151 to …0154, listed in the order …0154, …0152, …0153, …0151.
	 */
	public static final int CS_checknewversion = 0x7f0a0154;
	public static final int CS_update_prompt = 0x7f0a0152;
	public static final int CS_update_ok = 0x7f0a0153;
	public static final int CS_update_message = 0x7f0a0151;
	/**
	 * CS_password_input_hint (…018c) is declared beside the …00d3 run but belongs numerically
	 * between CS_noverify_account_message (…018b) and CS_confirm_passwd_prompt (…018d).
	 */
	public static final int CS_password_input_hint = 0x7f0a018c;
	/**
	 * CS_input_password_again through CS_previous are six consecutive values, …00d3 to …00d8.
	 */
	public static final int CS_input_password_again = 0x7f0a00d3;
	public static final int CS_pwd_not_allowed_empty = 0x7f0a00d4;
	public static final int CS_password_too_short = 0x7f0a00d5;
	public static final int CS_input_password_is_different = 0x7f0a00d6;
	public static final int CS_username_already_exist = 0x7f0a00d7;
	public static final int CS_previous = 0x7f0a00d8;
	/**
	 * The names from here to CS_question_writer use …00db to …0101 in mixed file order:
	 * CS_reset_email_toast (…00fd) appears after …0101, and …00e1 to …00ea come last.
	 */
	public static final int CS_security_question_setting_title = 0x7f0a00db;
	public static final int CS_pwd_protect_intro = 0x7f0a00dc;
	public static final int CS_security_mailbox = 0x7f0a00dd;
	public static final int CS_input_email = 0x7f0a00de;
	public static final int CS_chose_question_hint = 0x7f0a00e0;
	public static final int CS_pwd_protect_question_title = 0x7f0a00df;
	public static final int CS_custom_question_title = 0x7f0a00eb;
	public static final int CS_skip = 0x7f0a00ec;
	public static final int CS_done = 0x7f0a00f5;
	public static final int CS_email_already_verified = 0x7f0a00ef;
	public static final int CS_not_receive_mail = 0x7f0a00f1;
	public static final int CS_waiting_progress_message = 0x7f0a00ee;
	public static final int CS_resend = 0x7f0a00f2;
	public static final int CS_login_success_email_tips = 0x7f0a00f0;
	public static final int CS_login_success_set_tips = 0x7f0a00f3;
	public static final int CS_login_success_app_title_tips = 0x7f0a00f4;
	public static final int CS_reset_pwd_title = 0x7f0a00f6;
	public static final int CS_reset_pwd_label = 0x7f0a00f7;
	public static final int CS_reset_pwd_by_mail = 0x7f0a00f8;
	public static final int CS_reset_pwd_by_question = 0x7f0a00f9;
	public static final int CS_reset_pwd_no_mode = 0x7f0a00fa;
	public static final int CS_sent_message_title = 0x7f0a00fb;
	public static final int CS_reset_pwd_step_title = 0x7f0a00fc;
	public static final int CS_verifying_answer_message = 0x7f0a00fe;
	public static final int CS_error_answer = 0x7f0a00ff;
	public static final int CS_reset_pwd_succ_title = 0x7f0a0100;
	public static final int CS_reset_pwd_succ_message = 0x7f0a0101;
	public static final int CS_reset_email_toast = 0x7f0a00fd;
	public static final int CS_answer_input_title = 0x7f0a00e1;
	public static final int CS_answer_input_hint = 0x7f0a00e2;
	public static final int CS_email_address_error = 0x7f0a00e3;
	public static final int CS_security_email_exist = 0x7f0a00e4;
	public static final int CS_input_exist_invalid_blank = 0x7f0a00e5;
	/**
	 * The five question names take consecutive values …00e6 to …00ea.
	 */
	public static final int CS_question_food = 0x7f0a00e6;
	public static final int CS_question_spouse = 0x7f0a00e7;
	public static final int CS_question_friend = 0x7f0a00e8;
	public static final int CS_question_teacher = 0x7f0a00e9;
	public static final int CS_question_writer = 0x7f0a00ea;
	/**
	 * From here to CS_email_cant_releasebind the values cover every slot from …0156 to …017f; the
	 * one below, …0155, is CS_register_email, declared just after this run.
	 */
	public static final int CS_register_email_hint = 0x7f0a0156;
	public static final int CS_findpwdbyphonenumbertitle = 0x7f0a0157;
	public static final int CS_findpwdbyemail = 0x7f0a0158;
	/**
	 * CS_privacy_policies (…0159) and CS_privacy_policy (…0174) are separate constants, as are
	 * CS_email_verified (…0168) and CS_verified (…016e).
	 */
	public static final int CS_privacy_policies = 0x7f0a0159;
	public static final int CS_huawei_policy = 0x7f0a015a;
	public static final int CS_intro_title = 0x7f0a015b;
	public static final int CS_register_via_phone_number = 0x7f0a015c;
	public static final int CS_country_or_region = 0x7f0a015d;
	public static final int CS_phone_number = 0x7f0a015e;
	public static final int CS_passward = 0x7f0a015f;
	public static final int CS_verification_code = 0x7f0a0160;
	public static final int CS_retrieve = 0x7f0a0161;
	public static final int CS_email_reset_pwd_submit = 0x7f0a0162;
	public static final int CS_email_reset_pwd_message = 0x7f0a0163;
	public static final int CS_select_country_title = 0x7f0a0164;
	public static final int CS_select_country_hint = 0x7f0a0165;
	public static final int CS_send_verify_code = 0x7f0a0166;
	public static final int CS_send_verify_email = 0x7f0a0167;
	public static final int CS_email_verified = 0x7f0a0168;
	public static final int CS_verified = 0x7f0a016e;
	/**
	 * CS_notverified (…0169) and CS_not_verified (…016f) differ only by an underscore and hold
	 * different values.
	 */
	public static final int CS_notverified = 0x7f0a0169;
	public static final int CS_phonenumber_verified = 0x7f0a016a;
	public static final int CS_verifycode_content = 0x7f0a016d;
	public static final int CS_not_verified = 0x7f0a016f;
	public static final int CS_no_connection = 0x7f0a0173;
	public static final int CS_privacy_policy = 0x7f0a0174;
	public static final int CS_unbind_email = 0x7f0a0176;
	public static final int CS_unbind_phone = 0x7f0a0177;
	public static final int CS_email_adress = 0x7f0a016b;
	public static final int CS_phonenumber_adress = 0x7f0a016c;
	public static final int CS_email_input = 0x7f0a0172;
	public static final int CS_email_verifysend_toast = 0x7f0a0171;
	public static final int CS_cant_release_bind = 0x7f0a0170;
	public static final int CS_cant_bind = 0x7f0a0175;
	public static final int CS_rigest_failed = 0x7f0a017d;
	public static final int CS_enter_phone = 0x7f0a017b;
	public static final int CS_incorrect_verificode = 0x7f0a017c;
	public static final int CS_input_right_verifycode = 0x7f0a0179;
	public static final int CS_find_pwd_via_email = 0x7f0a0178;
	public static final int CS_verification_send = 0x7f0a017a;
	/**
	 * CS_bindphone_title (…017e) is distinct from CS_bind_phone_title (…0198) further down.
	 */
	public static final int CS_bindphone_title = 0x7f0a017e;
	public static final int CS_email_cant_releasebind = 0x7f0a017f;
	/**
	 * CS_register_email (…0155) sits just below CS_register_email_hint (…0156) in value;
	 * CS_email_register on the next line is a different constant, …0180.
	 */
	public static final int CS_register_email = 0x7f0a0155;
	/**
	 * CS_email_register through CS_noverify_account_message are twelve consecutive values, …0180
	 * to …018b.
	 */
	public static final int CS_email_register = 0x7f0a0180;
	public static final int CS_phone_register = 0x7f0a0181;
	public static final int CS_loading = 0x7f0a0182;
	public static final int CS_general_setting = 0x7f0a0183;
	public static final int CS_release_phone_notify = 0x7f0a0184;
	public static final int CS_release_email_notify = 0x7f0a0185;
	public static final int CS_delete_account = 0x7f0a0186;
	public static final int CS_verify_account = 0x7f0a0187;
	public static final int CS_release_verify_title = 0x7f0a0188;
	public static final int CS_release_verify_title2 = 0x7f0a0189;
	public static final int CS_hi_message_setting = 0x7f0a018a;
	public static final int CS_noverify_account_message = 0x7f0a018b;
	/**
	 * CS_count_down (…018e) is one above CS_confirm_passwd_prompt (…018d), the reverse of file
	 * order.
	 */
	public static final int CS_count_down = 0x7f0a018e;
	public static final int CS_confirm_passwd_prompt = 0x7f0a018d;
	/**
	 * These six names skip …0192 between CS_get_loginStatus (…0191) and CS_get_siteId (…0193);
	 * that value belongs to CS_Invalid_authToken near the end.
	 */
	public static final int CS_get_pushToken = 0x7f0a018f;
	public static final int CS_get_authToken = 0x7f0a0190;
	public static final int CS_get_loginStatus= 0x7f0a0191;
	public static final int CS_get_siteId = 0x7f0a0193;
	public static final int CS_get_userId= 0x7f0a0194;
	public static final int CS_get_deviceIdAndDeviceType= 0x7f0a0195;
	/**
	 * CS_check_bind_status_prompt through CS_register_succeed are seven consecutive values, …0196
	 * to …019c; CS_username_already_register (…0199) is separate from CS_username_already_exist
	 * (…00d7).
	 */
	public static final int CS_check_bind_status_prompt = 0x7f0a0196;
	public static final int CS_check_bind_error_prompt = 0x7f0a0197;
	public static final int CS_bind_phone_title = 0x7f0a0198;
	public static final int CS_username_already_register = 0x7f0a0199;
	public static final int CS_phonenumber_incorrect = 0x7f0a019a;
	public static final int CS_phonenumber_not_allowed_empty = 0x7f0a019b;
	public static final int CS_register_succeed = 0x7f0a019c;
    /**
     * The closing lines fill gaps left above: …019e follows hello (…019d), …0192 fills the slot
     * skipped by the CS_get_ names, and …019f, …01a0 and …01a2 to …01a4 lead up to CS_SSO_Error
     * (…01a5).
     */
    public static final int CS_please_wait = 0x7f0a019e;
    public static final int CS_Invalid_authToken = 0x7f0a0192;
    public static final int CS_login_success = 0x7f0a019f;
    public static final int CS_login_fail = 0x7f0a01a0;
    public static final int CS_network_connect_error = 0x7f0a01a3;
    public static final int CS_server_network_error = 0x7f0a01a2;
    public static final int CS_password_incorrect = 0x7f0a01a4;
}
