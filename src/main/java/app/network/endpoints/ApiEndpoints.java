/*
 * Gathers the app's request locations as string constants and has no behaviour of its own. Most
 * values are relative references that only become full URLs once combined with a base, such as the
 * two non-final fields at the bottom. A few values are complete URLs, and one starts with a slash,
 * so they combine with a base differently. The literal entries are compile-time constants. The two
 * base fields are read from AppConfig once, when the class is initialized, and can be reassigned
 * afterwards. The class declares only static members, and nothing here enforces an order of calls.
 */
package app.network.endpoints;

/**
 * API 端点路径常量。
 */
public class ApiEndpoints {
    /**
     * Relative reference with no leading slash, like most entries here. Under standard URI
     * resolution the result depends on the base's trailing slash. Against a base path of /app/
     * this gives /app/api/user/login.html. Against /app the last base segment is dropped, giving
     * /api/user/login.html. Plain string concatenation instead needs exactly one slash between
     * base and path.
     */
    public static final String LOGIN_PATH = "api/user/login.html";
    /**
     * A static final field initialized from a string literal is a compile-time constant, so Java
     * inlines its value into each class that reads it. After editing one of these strings, classes
     * compiled against the old value keep the old text until they are recompiled too.
     */
    public static final String CATEGORY_LIST_PATH = "api/news/get_category_list.html";
    /**
     * Differs from CATEGORY_LIST_PATH only by the _194 ending on the file name, not by a vNNN.
     * module prefix as in the versioned entries below. The two strings address separate paths, and
     * neither is built from the other.
     */
    public static final String CATEGORY_LIST_194_PATH = "api/news/get_category_list_194.html";
    public static final String REGISTER_PHONE_CODE_PATH = "api/phone_code/get_register_phone_code.html";
    /**
     * The file segment is get_nws_list, which differs from the NEWS in the constant name. The
     * request goes to exactly this text, so editing the spelling changes the requested path.
     * NWS_LIST_V197_PATH uses the same file name under the v197.news module.
     */
    public static final String NEWS_LIST_PATH = "api/news/get_nws_list.html";
    public static final String REGISTER_PATH = "api/user/register.html";
    public static final String LOGIN_PHONE_CODE_PATH = "api/phone_code/get_login_phone_code.html";
    public static final String TOKEN_PATH = "api/tokens/get_token.html";
    /**
     * First of many entries whose module segment carries a version: vNNN, a dot and the module
     * name, all inside one path segment (here v190.common). To URI parsing the dot is an ordinary
     * character, so api/v190.common and api/common are unrelated directories. Moving an endpoint
     * between versions means editing this segment, not adding a path level.
     */
    public static final String APP_CONFIGS_PATH = "api/v190.common/get_app_configs.html";
    /**
     * The five address lookups that follow (country, province, city, district, street) are
     * separate files in the api/user module. Each is a distinct request, and this class neither
     * orders nor links them.
     */
    public static final String ADDRESS_COUNTRY_LIST_PATH = "api/user/get_address_country_list.html";
    public static final String ADDRESS_CITY_LIST_PATH = "api/user/get_address_city_list.html";
    public static final String ADDRESS_PROVINCE_LIST_PATH = "api/user/get_address_province_list.html";
    public static final String ADDRESS_DISTRICT_LIST_PATH = "api/user/get_address_district_list.html";
    public static final String ADDRESS_STREET_LIST_PATH = "api/user/get_address_street_list.html";
    public static final String ADDRESS_LIST_PATH = "api/user/get_address_list.html";
    public static final String ADD_ADDRESS_PATH = "api/user/add_address.html";
    public static final String SET_DEFAULT_ADDRESS_PATH = "api/user/set_default_address.html";
    public static final String NEWS_DETAIL_PATH = "api/news/get_news_detail.html";
    public static final String EDIT_ADDRESS_PATH = "api/user/edit_address.html";
    public static final String DELETE_ADDRESS_PATH = "api/user/address_delete.html";
    public static final String NOTICE_CONFIG_PATH = "api/common/get_notice_config.html";
    public static final String UPDATE_NOTICE_CONFIG_PATH = "api/common/update_notice_config.html";
    public static final String NEWS_AGREE_PATH = "api/news/news_agree.html";
    public static final String NEWS_FAVORITE_PATH = "api/news/news_favorite.html";
    public static final String NEWS_COMMENT_LIST_PATH = "api/news/get_news_comment_list.html";
    public static final String NEW_MESSAGE_RECORD_PATH = "api/message/get_new_message_record.html";
    public static final String NEWS_COMMENT_PATH = "api/news/news_comment.html";
    public static final String PLATFORM_BASE_INFO_PATH = "api/message/get_platform_base_info.html";
    /**
     * Has a twin, USER_INFO_NO_SUFFIX_PATH, that differs only by the .html ending. The two strings
     * produce different request URLs, so the constant a caller picks decides which path is hit.
     */
    public static final String USER_INFO_PATH = "api/user/get_user_info.html";
    public static final String NEWS_SEARCH_LIST_PATH = "api/news/get_nws_search_list.html";
    public static final String EDIT_AUTOGRAPH_PATH = "api/user/edit_autograph.html";
    public static final String EDIT_HEADER_IMAGE_PATH = "api/user/edit_header_image.html";
    public static final String EDIT_USER_NAME_PATH = "api/user/edit_user_name.html";
    public static final String EDIT_APP_NUMBER_PATH = "api/user/edit_app_number.html";
    public static final String EDIT_LOCAL_ADDR_PATH = "api/user/edit_local_addr.html";
    public static final String FAVORITE_LIST_PATH = "api/user/get_favorite_list.html";
    public static final String LIKE_PLATFORM_PATH = "api/message/like_platform.html";
    public static final String PLATFORM_INDEX_LIST_PATH = "api/message/get_platform_index_list.html";
    public static final String PLATFORM_INFO_PATH = "api/message/get_platform_info.html";
    public static final String PLATFORM_ENTERPRISE_INFO_PATH = "api/message/get_platform_enterprise_info.html";
    public static final String RESET_PWD_PHONE_CODE_PATH = "api/phone_code/get_reset_pwd_phone_code.html";
    public static final String WEATHER_INFO_PATH = "api/common/get_weather_info.html";
    public static final String COMPLAINT_PATH = "api/common/complaint.html";
    public static final String RESET_PASSWORD_PATH = "api/user/reset_password.html";
    public static final String AUTH_CODE_PATH = "api/auth/get_auth_code.html";
    public static final String EDIT_GENDER_PATH = "api/user/edit_gender.html";
    /**
     * Starts under mobile/ instead of api/, so against the same base it lands in a sibling
     * directory tree. For a base path of /app/ it resolves to
     * /app/mobile/aboutus/version_list.html. The two agreement entries below follow the same
     * pattern.
     */
    public static final String VERSION_LIST_PATH = "mobile/aboutus/version_list.html";
    public static final String USER_AGREEMENT_PATH = "mobile/aboutus/app_user_agreement.html";
    public static final String PRIVACY_AGREEMENT_PATH = "mobile/aboutus/app_privacy_agreement.html";
    public static final String UPDATE_UM_TOKEN_PATH = "api/common/update_um_token.html";
    /**
     * The three entries starting with sns/ have neither the api/ prefix nor a .html ending.
     * Against a shared base they resolve outside the api/ tree, and the base they are combined
     * with alone decides which host receives them.
     */
    public static final String OAUTH_ACCESS_TOKEN_PATH = "sns/oauth2/access_token";
    public static final String OAUTH_REFRESH_TOKEN_PATH = "sns/oauth2/refresh_token";
    public static final String WECHAT_USER_INFO_PATH = "sns/userinfo";
    public static final String BIND_PHONE_CODE_PATH = "api/phone_code/get_bind_phone_code.html";
    public static final String WECHAT_BIND_PHONE_PATH = "api/user/wechat_bind_phone.html";
    public static final String LIKE_PLATFORM_LIST_PATH = "api/message/get_like_platform_list.html";
    public static final String PLATFORM_LIST_PATH = "api/message/get_platform_list.html";
    public static final String IM_USER_SIG_PATH = "api/im/get_usersig.html";
    public static final String IM_SEARCH_USER_PATH = "api/im/search_im_user.html";
    /**
     * Shares the v206.live_product module with ADD_EXPLAIN_PATH, ADD_RECOMMEND_PATH,
     * CANCEL_RECOMMEND_PATH, SHOP_LIST_PATH and LIVE_PRODUCT_LIST_PATH further down. None of them
     * is built from a shared prefix, so a version change for this module has to be applied to each
     * string separately.
     */
    public static final String CANCEL_EXPLAIN_PATH = "api/v206.live_product/cancel_explain.html";
    public static final String PLAY_INFO_PATH = "api/live/get_play_info.html";
    /**
     * The file name open_group_red_envelope.html appears under four modules: this
     * v196.blockchain_red_envelope one, plus blockchain_red_envelope, red_envelope and
     * gouwubi_red_envelope. Only the module segment tells these four requests apart.
     */
    public static final String OPEN_GROUP_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/v196.blockchain_red_envelope/open_group_red_envelope.html";
    public static final String SINGLE_RED_ENVELOPE_DETAIL_PATH = "api/red_envelope/get_single_red_envelope_detail.html";
    public static final String BC_SYS_WALLET_WITHDRAW_PATH = "api/v196.blockchain/bc_sys_wallet_withdraw.html";
    public static final String BC_USER_ORIGIN_WALLET_LIST_PATH = "api/v196.blockchain/bc_getuser_origin_wallet_list.html";
    public static final String BC_SYS_WALLET_RECHARGE_PATH = "api/v196.blockchain/bc_sys_wallet_recharge.html";
    public static final String BC_FEE_CONFIG_PATH = "api/v196.blockchain/bc_get_fee_config.html";
    public static final String SET_PAYMENT_PASSWORD_PATH = "api/user/set_payment_password.html";
    public static final String BC_CREATE_ORIGIN_WALLET_PATH = "api/v196.blockchain/bc_create_origin_wallet.html";
    /**
     * This and the next three entries end without .html, unlike most paths in the class. Adding or
     * dropping the ending yields a different request string, so whether the ending is present is
     * part of each value.
     */
    public static final String USER_BANKCARD_LIST_PATH = "api/user_bankcard/get_user_bankcard_list";
    public static final String USER_BIND_BANKCARD_PATH = "api/user_bankcard/user_bind_bankcard";
    public static final String BANKCARD_SIGN_SMS_PATH = "api/user_bankcard/get_bankcard_sign_sms";
    public static final String MONEY_WITHDRAW_SETTING_PATH = "api/user_money/get_money_withdraw_setting";
    /**
     * The file segment ends in envelop, as do the create entries for the v196 blockchain and
     * gouwubi envelopes. The request uses the literal text, so editing it changes the path
     * requested.
     */
    public static final String CREATE_SMALL_CHANGE_RED_ENVELOPE_PATH = "api/red_envelope/create_small_change_red_envelop.html";
    public static final String CREATE_TRANSFER_ACCOUNTS_PATH = "api/v196.blockchain_transfer_accounts/create_transfer_accounts.html";
    /**
     * Unlike SINGLE_RED_ENVELOPE_DETAIL_PATH in the same red_envelope module, this detail path has
     * no .html ending.
     */
    public static final String GROUP_SMALL_RED_ENVELOPE_DETAIL_PATH = "api/red_envelope/get_group_small_red_envelope_detail";
    public static final String OPEN_SINGLE_RED_ENVELOPE_PATH = "api/red_envelope/open_single_red_envelope.html";
    public static final String USER_MONEY_WITHDRAW_PATH = "api/user_money/user_money_withdraw";
    /**
     * Small-change transfers use the unversioned transfer_accounts module. This confirm path
     * shares that module segment with RETURN_SMALL_CHANGE_PATH, CREATE_SMALL_CHANGE_PATH and
     * TRANSFER_DETAIL_PATH.
     */
    public static final String CONFIRM_SMALL_CHANGE_PATH = "api/transfer_accounts/confirm_small_change.html";
    public static final String TRANSFER_DETAIL_PATH = "api/transfer_accounts/get_transfer_detail.html";
    /**
     * Points at the unversioned blockchain_transfer_accounts module, while
     * CONFIRM_BLOCKCHAIN_TRANSFER_ACCOUNTS_PATH has the same file name under
     * v196.blockchain_transfer_accounts. The return and detail entries split the same way:
     * RETURN_TRANSFER_ACCOUNTS_PATH against RETURN_BLOCKCHAIN_TRANSFER_ACCOUNTS_PATH, and
     * BLOCKCHAIN_TRANSFER_DETAIL_LEGACY_PATH against BLOCKCHAIN_TRANSFER_DETAIL_PATH. Choosing the
     * constant chooses the module.
     */
    public static final String CONFIRM_TRANSFER_ACCOUNTS_PATH = "api/blockchain_transfer_accounts/confirm_transfer_accounts.html";
    public static final String CONFIRM_BLOCKCHAIN_TRANSFER_ACCOUNTS_PATH = "api/v196.blockchain_transfer_accounts/confirm_transfer_accounts.html";
    public static final String RETURN_TRANSFER_ACCOUNTS_PATH = "api/blockchain_transfer_accounts/return_transfer_accounts.html";
    public static final String RETURN_SMALL_CHANGE_PATH = "api/transfer_accounts/return_small_change.html";
    public static final String RETURN_BLOCKCHAIN_TRANSFER_ACCOUNTS_PATH = "api/v196.blockchain_transfer_accounts/return_transfer_accounts.html";
    /**
     * Has no .html ending, while PAY_SUBMIT_V2_PATH further down adds both a _v2 file suffix and
     * the ending. The two are separate request paths in the payment module.
     */
    public static final String PAY_SUBMIT_PATH = "api/payment/pay_submit";
    public static final String BLOCKCHAIN_SINGLE_RED_ENVELOPE_DETAIL_PATH = "api/v196.blockchain_red_envelope/get_single_red_envelope_detail.html";
    public static final String BLOCKCHAIN_RED_ENVELOPE_CONFIG_PATH = "api/v196.blockchain_red_envelope/get_config.html";
    public static final String CREATE_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/v196.blockchain_red_envelope/create_block_chain_red_envelop.html";
    /**
     * One of four entries ending in get_single_red_envelope_detail.html; the others sit under
     * v196.blockchain_red_envelope, red_envelope and gouwubi_red_envelope. This one uses the
     * unversioned blockchain_red_envelope module, and only that segment sets the value apart.
     */
    public static final String LEGACY_SINGLE_RED_ENVELOPE_DETAIL_PATH = "api/blockchain_red_envelope/get_single_red_envelope_detail.html";
    public static final String OPEN_GROUP_RED_ENVELOPE_PATH = "api/red_envelope/open_group_red_envelope.html";
    public static final String OPEN_SINGLE_LEGACY_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/blockchain_red_envelope/open_single_red_envelope.html";
    public static final String OPEN_SINGLE_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/v196.blockchain_red_envelope/open_single_red_envelope.html";
    /**
     * The group click lookup appears under three modules on consecutive lines here (unversioned
     * blockchain_red_envelope, red_envelope, v196.blockchain_red_envelope), plus
     * GOUWUBI_GROUP_CLICK_PATH. Callers pick the module by picking the constant.
     */
    public static final String GROUP_RED_ENVELOPE_CLICK_LEGACY_BLOCKCHAIN_PATH = "api/blockchain_red_envelope/get_group_red_envelope_click.html";
    public static final String GROUP_RED_ENVELOPE_CLICK_PATH = "api/red_envelope/get_group_red_envelope_click.html";
    public static final String GROUP_RED_ENVELOPE_CLICK_BLOCKCHAIN_PATH = "api/v196.blockchain_red_envelope/get_group_red_envelope_click.html";
    public static final String OPEN_GROUP_LEGACY_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/blockchain_red_envelope/open_group_red_envelope.html";
    public static final String MY_ATTENTION_USER_LIST_PATH = "api/user/get_my_attention_user_list.html";
    public static final String VIDEO_CATEGORY_LIST_PATH = "api/video/get_category_list.html";
    public static final String BLOCKCHAIN_TRANSFER_DETAIL_PATH = "api/v196.blockchain_transfer_accounts/get_transfer_detail.html";
    /**
     * Pairs with GROUP_BLOCKCHAIN_ENVELOPE_DETAIL_PATH, which holds the same file name under
     * v196.blockchain_red_envelope. The gouwubi group detail uses a different file name,
     * get_group_envelope_detail.html.
     */
    public static final String GROUP_BLOCKCHAIN_ENVELOPE_DETAIL_LEGACY_PATH = "api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html";
    /**
     * In the user_money module, this path and the two withdraw entries have no .html ending.
     * USER_MONEY_WALLET_SETTING_PATH, TRANSITION_USER_INFO_PATH, CREATE_QRCODE_TRANSITION_PATH and
     * QRCODE_STATE_PATH in the same module do have it, so the ending has to be checked per entry,
     * not per module.
     */
    public static final String COUNT_WALLET_FEE_PATH = "api/user_money/count_user_money_wallet_fee";
    public static final String SMALL_CHANGE_DETAIL_PATH = "api/small_change/get_detail.html";
    public static final String USER_INDEX_INFO_PATH = "api/v198.user/get_user_index_info.html";
    /**
     * Carries the same _194 file suffix as CATEGORY_LIST_194_PATH, but under the video module, so
     * the two resolve to different directories.
     */
    public static final String VIDEO_CATEGORY_LIST_194_PATH = "api/video/get_category_list_194.html";
    public static final String USER_MONEY_WALLET_SETTING_PATH = "api/user_money/get_user_money_wallet_setting.html";
    public static final String USER_VIDEO_LIST_PATH = "api/user/get_user_video_list.html";
    public static final String BATCH_DELETE_VIDEO_PATH = "api/video/batch_delete_video.html";
    public static final String USER_LIKE_VIDEO_LIST_PATH = "api/user/get_user_like_video_list.html";
    public static final String CREATE_SMALL_CHANGE_PATH = "api/transfer_accounts/create_small_change.html";
    public static final String BATCH_CANCEL_VIDEO_AGREE_PATH = "api/video/batch_cancel_video_agree.html";
    public static final String RECOMMEND_VIDEO_LIST_PATH = "api/video/get_recommend_video_list.html";
    public static final String CATEGORY_VIDEO_LIST_PATH = "api/video/get_category_video_list.html";
    public static final String ATTENTION_USER_PATH = "api/user/attention_user.html";
    public static final String BC_SYS_WALLET_LIST_PATH = "api/v196.blockchain/bc_getuser_sys_wallet_list.html";
    public static final String CITY_LIST_PATH = "api/common/get_city_list.html";
    public static final String ADD_OUTER_FAVORITE_PATH = "api/outer_favorite/add_one.html";
    public static final String USER_INFO_NO_SUFFIX_PATH = "api/user/get_user_info";
    public static final String BLOCKCHAIN_TRANSFER_DETAIL_LEGACY_PATH = "api/blockchain_transfer_accounts/get_transfer_detail.html";
    public static final String CHECK_FAVORITE_URL_PATH = "api/outer_favorite/check_favorite_url.html";
    public static final String OUTER_FAVORITE_LIST_PATH = "api/outer_favorite/get_favorite_list.html";
    public static final String POST_VIDEO_REAUDIT_PATH = "api/video/post_video_re_audit.html";
    public static final String GROUP_BLOCKCHAIN_ENVELOPE_DETAIL_PATH = "api/v196.blockchain_red_envelope/get_group_block_chain_envelope_detail.html";
    /**
     * These user_auth entries have no .html ending. The versioned v196, v200 and v204 user_auth
     * entries all end in .html, so the two groups differ in both module segment and ending.
     */
    public static final String AUTH_PAY_INFO_PATH = "api/user_auth/get_auth_pay_info";
    public static final String OCR_SIGN_PATH = "api/user_auth/get_ocr_sign";
    public static final String SMALL_CHANGE_LIST_PATH = "api/small_change/get_list.html";
    public static final String SUBMIT_AUTH_INFO_PATH = "api/user_auth/submit_auth_info";
    public static final String AUTH_INFO_PATH = "api/user_auth/get_auth_info";
    public static final String POST_CONFIG_PATH = "api/v181.video/get_post_config.html";
    public static final String PUSH_URL_PATH = "api/v197.live/get_push_url.html";
    public static final String OPEN_LIVE_READY_INFO_PATH = "api/live/get_open_live_ready_info.html";
    public static final String PLAY_LIST_PATH = "api/v160.live/get_play_list.html";
    public static final String UPDATE_EXTENSION_INFO_PATH = "api/live/update_extension_info.html";
    public static final String LIVER_INFO_PATH = "api/live/get_liver_info.html";
    public static final String GIFT_LIST_PATH = "api/live/get_gift_list.html";
    public static final String AGREE_LIVE_ROOM_PATH = "api/v160.live/agree_live_room.html";
    public static final String SEND_GIFT_PATH = "api/live/send_gift.html";
    public static final String SEND_GIFT_LIST_PATH = "api/live/get_send_gift_list.html";
    public static final String PAIHANBAN_LIST_PATH = "api/live/get_paihanban_list.html";
    public static final String CHECK_ATTENTION_STATUS_PATH = "api/user/check_user_attention_status.html";
    public static final String VIRTUAL_SMALL_CHANGE_LIST_PATH = "api/small_change/get_virtual_list.html";
    public static final String COUNTRY_PHONE_CODE_PATH = "api/country_phone_code/get_country_phone_code.html";
    public static final String LIVE_INCOME_PATH = "api/small_change/get_live_income.html";
    public static final String PAY_SUBMIT_V2_PATH = "api/payment/pay_submit_v2.html";
    public static final String TEMP_USER_PATH = "api/im/get_temp_user.html";
    public static final String LIVE_AGREEMENT_PATH = "api/live/get_live_agreement.html";
    public static final String PAYMENT_LIST_PATH = "api/payment/get_payment_list.html";
    public static final String CREATE_VIRTUAL_CURRENCY_ORDER_PATH = "api/virtual_currency/create_order.html";
    /**
     * Another payment entry without the .html ending, while PAYMENT_LIST_PATH in the same module
     * has it.
     */
    public static final String PAY_STATUS_PATH = "api/payment/get_pay_status";
    public static final String UPDATE_LIVE_INFO_PATH = "api/live/update_live_info.html";
    public static final String CREATE_USER_AUTH_ORDER_PATH = "api/payment/create_user_auth_order.html";
    public static final String WITHDRAWAL_CONFIG_PATH = "api/withdrawal/get_withdrawal_config.html";
    public static final String WITHDRAWAL_ACCOUNT_PATH = "api/withdrawal/get_withdrawal_account.html";
    public static final String SUBMIT_WITHDRAWAL_PATH = "api/withdrawal/submit_withdrawal.html";
    public static final String VIRTUAL_WITHDRAW_LIST_PATH = "api/small_change/get_virtual_withdraw_list.html";
    public static final String GLOBAL_CIRCLE_LIST_PATH = "api/v182.social_circle/get_global_list.html";
    public static final String USER_VIP_INFO_PATH = "api/v180.adver/get_user_vip_info.html";
    public static final String OUTER_APP_SCHEME_PATH = "api/v161.platform/get_outer_app_scheme.html";
    /**
     * The OCR token endpoint appears in three versions of user_auth: v196 here, v200 in
     * OCR_TOKEN_V200_PATH and v204 in OCR_TOKEN_V204_PATH. UPDATE_AUTH_RESULT_PATH has the same
     * v196, v200, v204 spread. Each version is a distinct path, and nothing in this class ties a
     * token path to the result path of the same version.
     */
    public static final String OCR_TOKEN_PATH = "api/v196.user_auth/get_ocr_token.html";
    /**
     * paymentv2 writes its version into the module name without a dot, a different form from the
     * vNNN.module segments. PAYMENT_LIST_PATH and PAYMENT_LIST_V2_PATH therefore differ in the
     * module segment itself, not by an added version segment.
     */
    public static final String PAYMENT_LIST_V2_PATH = "api/paymentv2/get_payment_list.html";
    public static final String UPDATE_AUTH_RESULT_PATH = "api/v196.user_auth/update_auth_result.html";
    public static final String PLATFORM_LIST_V161_PATH = "api/v161.platform/get_platform_list.html";
    public static final String SUBMIT_ACTIVE_PATH = "api/common/submit_user_active.html";
    public static final String IDCARD_VERIFY_PATH = "api/user/idcard_verify.html";
    public static final String FILTER_KEYWORDS_PATH = "api/common/get_filter_keywords.html";
    public static final String REG_AUTH_STATUS_PATH = "api/user/get_reg_auth_status.html";
    /**
     * The file segment reads get_destory_phone_code, spelled differently from the constant name.
     * The request uses this exact text, so editing it changes the path requested.
     */
    public static final String DESTROY_PHONE_CODE_PATH = "api/phone_code/get_destory_phone_code.html";
    /**
     * The location entries (this one, REPORT_LOCATION_PATH and NEAR_USER_PATH) share the
     * api/location module and have no .html ending.
     */
    public static final String CLEAR_LOCATION_PATH = "api/location/user_clear_location";
    public static final String CREATE_ADVER_ORDER_PATH = "api/v180.adver/create_order.html";
    public static final String SUBMIT_NEWS_CONFIG_PATH = "api/v181.news/get_submit_news_config.html";
    public static final String BLOCKCHAIN_TOTAL_MONEY_PATH = "api/paymentv2/get_block_chain_total_money.html";
    /**
     * The v180.user_favorite module holds the IM favorite entries, REMOVE_OUTER_FAVORITE_PATH,
     * SET_FAVORITE_TOP_PATH, IM_TEXT_FAVORITE_LIST_PATH and REMOVE_NEWS_FAVORITE_PATH. Adding,
     * checking and listing outer favorites use the unversioned outer_favorite module instead, so
     * outer favorites span two modules.
     */
    public static final String IM_FAVORITE_PATH = "api/v180.user_favorite/im_favorite.html";
    public static final String REMOVE_OUTER_FAVORITE_PATH = "api/v180.user_favorite/remove_outer_favorite.html";
    public static final String IM_FAVORITE_LIST_PATH = "api/v180.user_favorite/get_im_favorite_list.html";
    public static final String REMOVE_IM_FAVORITE_PATH = "api/v180.user_favorite/remove_im_favorite.html";
    public static final String IM_MANAGERS_PATH = "api/im/get_managers.html";
    public static final String RED_PAY_INFO_PATH = "api/v181.news/get_red_pay_info.html";
    public static final String SET_MANAGER_PATH = "api/im/set_manager.html";
    public static final String SUBMIT_NEWS_PATH = "api/v181.news/submit_news.html";
    /**
     * Advertising red-package info and open requests come in news and video variants under
     * v180.news and v180.video. The file names match within each pair, so only the module segment
     * distinguishes them.
     */
    public static final String ADVER_REDPACKAGE_INFO_NEWS_PATH = "api/v180.news/get_adver_redpackage_info.html";
    public static final String OPEN_ADVER_REDPACKAGE_VIDEO_PATH = "api/v180.video/open_adver_redpackage.html";
    public static final String BATCH_DELETE_NEWS_PATH = "api/v180.user/batch_delete_news.html";
    public static final String OPEN_ADVER_REDPACKAGE_NEWS_PATH = "api/v180.news/open_adver_redpackage.html";
    public static final String SET_INFO_FROM_WECHAT_PATH = "api/user/set_info_from_wechat.html";
    public static final String ADVER_REDPACKAGE_INFO_VIDEO_PATH = "api/v180.video/get_adver_redpackage_info.html";
    public static final String RESET_AUDIT_NEWS_PATH = "api/v180.user/reset_audit_news.html";
    /**
     * Another mobile/ entry, but under mobile/user rather than mobile/aboutus.
     */
    public static final String ADVER_AGREEMENT_PATH = "mobile/user/adver_agreement.html";
    public static final String DELETE_GROUP_USERS_PATH = "api/im/delete_group_users.html";
    public static final String SET_FAVORITE_TOP_PATH = "api/v180.user_favorite/set_favorite_top.html";
    public static final String IM_TEXT_FAVORITE_LIST_PATH = "api/v180.user_favorite/get_im_text_favorite_list.html";
    public static final String POST_SOCIAL_CIRCLE_PATH = "api/social_circle/post_social_circle.html";
    public static final String SET_XIAOHUI_PATH = "api/im/post_set_xiaohui.html";
    public static final String FRIENDS_LIST_PATH = "api/v182.social_circle/get_friends_list.html";
    public static final String AGREE_SOCIAL_CIRCLE_PATH = "api/social_circle/post_agree_social_circle.html";
    public static final String REPLY_SOCIAL_CIRCLE_PATH = "api/social_circle/post_reply_social_circle.html";
    public static final String DELETE_SOCIAL_CIRCLE_PATH = "api/social_circle/del_social_circle.html";
    public static final String NOTICE_LIST_PATH = "api/social_circle/get_notice_list.html";
    public static final String USER_SINGLE_LIST_PATH = "api/social_circle/get_user_single_list.html";
    public static final String SOCIAL_CIRCLE_ONE_PATH = "api/social_circle/get_social_circle_one.html";
    public static final String DISABLE_SOCIAL_CIRCLE_STATE_PATH = "api/social_circle/get_disable_social_circle_state.html";
    public static final String NOT_READY_NOTICE_INFO_PATH = "api/social_circle/get_not_ready_notice_info.html";
    public static final String IM_MUTUAL_CONFIG_PATH = "api/im/get_im_mutual_config.html";
    public static final String SET_SIMI_PATH = "api/im/post_set_simi.html";
    public static final String IM_FRIENDS_CONFIG_LIST_PATH = "api/im/get_im_my_as_friends_config_list.html";
    public static final String RECEIVE_CLEAR_MSG_PATH = "api/im/receive_clear_msg.html";
    public static final String POST_CLEAR_MSG_PATH = "api/im/post_clear_msg.html";
    public static final String CLEAR_SEND_MSG_LIST_PATH = "api/im/get_clear_send_msg_list.html";
    public static final String NEARBY_PLATFORM_PATH = "api/v182.platform/nearby_platform.html";
    public static final String SET_YINSHEN_PATH = "api/im/post_set_yinshen.html";
    public static final String SEARCH_PLATFORM_PATH = "api/v182.platform/search_platform.html";
    /**
     * Complete absolute URL with a trailing slash, so URI resolution ignores any base it is
     * resolved against. AD_OPEN_LOG_URL and POST_ERRMSG_LOG_URL each equal this value followed by
     * api/message/ and a file name. Both spell the host out in full rather than concatenating this
     * field, so changing it leaves them unchanged.
     */
    public static final String LOG_BASE_URL = "https://telemetry.example/";
    public static final String AD_OPEN_LOG_URL = "https://telemetry.example/api/message/ad_open.html";
    /**
     * The module segment is o_s_s_config, with underscores between the letters. The video submit
     * entry on the next line shares it.
     */
    public static final String OSS_CONFIG_PATH = "api/o_s_s_config/get_oss_config.html";
    public static final String SUBMIT_VIDEO_PATH = "api/o_s_s_config/submit_video.html";
    public static final String VIDEO_LINK_BY_AD_ID_PATH = "api/common/get_video_link_by_ad_id.html";
    public static final String LOGIN_CONFIG_PATH = "api/user/get_login_config.html";
    public static final String TRANSITION_USER_INFO_PATH = "api/user_money/get_transition_user_info.html";
    public static final String REPORT_LOCATION_PATH = "api/location/user_report_location";
    /**
     * The gouwubi_red_envelope module has no version segment. Its create, detail, click, open,
     * confirm and state entries are spread through the class, so renaming the module means editing
     * each string.
     */
    public static final String CREATE_GOUWUBI_ENVELOPE_PATH = "api/gouwubi_red_envelope/create_gouwubi_red_envelop.html";
    public static final String USER_DAY_MAX_LIMIT_PATH = "api/v182.social_circle/get_user_day_max_limit.html";
    public static final String GOUWUBI_SINGLE_DETAIL_PATH = "api/gouwubi_red_envelope/get_single_red_envelope_detail.html";
    public static final String GOUWUBI_GROUP_CLICK_PATH = "api/gouwubi_red_envelope/get_group_red_envelope_click.html";
    public static final String GOUWUBI_OPEN_SINGLE_PATH = "api/gouwubi_red_envelope/open_single_red_envelope.html";
    public static final String GOUWUBI_OPEN_GROUP_PATH = "api/gouwubi_red_envelope/open_group_red_envelope.html";
    public static final String CUSTOMER_MENU_PATH = "api/common/get_customer_menu.html";
    public static final String GOUWUBI_GROUP_ENVELOPE_DETAIL_PATH = "api/gouwubi_red_envelope/get_group_envelope_detail.html";
    public static final String HAS_NEW_MSG_PATH = "api/message/get_has_new_msg.html";
    public static final String POST_USER_STEPS_PATH = "api/v190.common/post_user_steps.html";
    public static final String SET_GROUP_QRCODE_STATE_PATH = "api/im/set_group_qrcode_state.html";
    public static final String CREATE_QRCODE_TRANSITION_PATH = "api/user_money/create_qrcode_transition.html";
    public static final String SERVER_TIME_PATH = "api/common/get_server_time.html";
    public static final String GET_GROUP_QRCODE_STATE_PATH = "api/im/get_group_qrcode_state.html";
    public static final String UPLOAD_GROUP_FACE_PATH = "api/im/upload_group_face.html";
    public static final String GROUP_QRCODE_INFO_PATH = "api/im/get_group_qrcode_info.html";
    public static final String JOIN_GROUP_PATH = "api/im/join_group.html";
    public static final String WELCOME_INFO_PATH = "api/im/get_welcome_info.html";
    public static final String GROUP_EXT_ATTR_PATH = "api/im/get_group_ext_attr.html";
    public static final String SET_WELCOME_INFO_PATH = "api/im/set_welcome_info.html";
    /**
     * Lives under mobile/tcaptcha rather than api/, so against a common base it resolves beside
     * the other mobile/ entries.
     */
    public static final String TCAPTCHA_CODE_PATH = "mobile/tcaptcha/app_tcaptcha_code.html";
    public static final String SET_CHAT_DISABLE_ALL_PATH = "api/im/set_chat_disable_all_send_msg.html";
    public static final String UPLOAD_IMAGE_PATH = "api/im/upload_image.html";
    public static final String SET_CHAT_DISABLE_SINGLE_PATH = "api/im/set_chat_disable_single_send_msg.html";
    public static final String SET_GROUP_EXT_ATTR_PATH = "api/im/set_group_ext_attr.html";
    public static final String OTHER_USER_DISABLE_SEND_STATE_PATH = "api/im/get_other_user_disable_send_msg_state.html";
    public static final String DEL_USER_DISABLE_SEND_PATH = "api/im/del_user_disable_send_msg.html";
    public static final String USER_DISABLE_SEND_STATE_PATH = "api/im/get_user_disable_send_msg_state.html";
    public static final String DISABLE_SEND_MSG_LIST_PATH = "api/im/get_disable_send_msg_list.html";
    public static final String BC_GETUSER_WALLET_PATH = "api/v196.blockchain/bc_getuser_wallet.html";
    public static final String BC_OPEN_WALLET_PATH = "api/v196.blockchain/bc_open_wallet.html";
    public static final String BLOCKCHAIN_TRANSITION_USER_INFO_PATH = "api/v196.blockchain_transfer_accounts/get_transition_user_info.html";
    public static final String BLOCKCHAIN_QRCODE_STATE_PATH = "api/v196.blockchain_transfer_accounts/get_qrcode_state.html";
    public static final String CONFIRM_SINGLE_GOUWUBI_ENVELOPE_PATH = "api/gouwubi_red_envelope/confirm_single_red_envelope.html";
    public static final String BATCH_DELETE_LIVE_VIDEO_PATH = "api/v198.user/batch_delete_live_video.html";
    public static final String USER_OPEN_LIVE_AUTHORITY_PATH = "api/v197.live/get_user_open_live_authority.html";
    public static final String USER_JOIN_PLATFORM_AUTH_PATH = "api/auth/get_user_join_platform_authorization.html";
    public static final String BLOCKCHAIN_CREATE_QRCODE_TRANSITION_PATH = "api/v196.blockchain_transfer_accounts/create_qrcode_transition.html";
    public static final String HOME_TEMPLATE_PATH = "api/v197.common/get_home_template.html";
    public static final String NWS_LIST_V197_PATH = "api/v197.news/get_nws_list.html";
    public static final String SEARCH_LIVING_USER_PATH = "api/v197.live/search_living_user.html";
    public static final String ZB_PK_CUSTOMER_MSG_PATH = "api/v197.live/zb_pk_customer_msg.html";
    public static final String ZB_PK_INFO_PATH = "api/v197.live/get_zb_pk_info.html";
    public static final String ZB_PK_LIVE_STATE_PATH = "api/v197.live/set_zb_pk_live_state.html";
    public static final String SALE_LEVEL_PATH = "api/v198.live/get_sale_level.html";
    public static final String USER_LIVE_VIDEO_LIST_PATH = "api/v198.user/get_user_live_video_list.html";
    public static final String DELETE_GROUP_PATH = "api/im/delete_group.html";
    public static final String SINGLE_LIVE_DATA_PATH = "api/v198.live/get_single_live_data.html";
    public static final String LIVE_VIDEO_DETAIL_PATH = "api/v198.user/get_live_video_detail.html";
    public static final String SET_LIVE_VIDEO_TO_INDEX_PATH = "api/v198.live/set_live_video_to_user_index.html";
    public static final String CREATE_LIVE_YUGAO_PATH = "api/v198.live/create_live_yugao.html";
    public static final String ZB_LIVE_YUGAO_LIST_PATH = "api/v198.live/zb_get_live_yugao_list.html";
    public static final String ZB_SET_TUISONG_YUGAO_PATH = "api/v198.live/zb_set_tuisong_yugao.html";
    public static final String USER_YUGAO_INFO_PATH = "api/v198.live/user_get_yugao_info.html";
    public static final String CHECK_TEXT_VERIFY_PATH = "api/common/check_text_verify.html";
    public static final String USER_SUBSCRIBE_YUGAO_PATH = "api/v198.live/user_subscribe_yugao.html";
    public static final String CHECK_URL_BLACK_PATH = "api/v198.common/check_url_is_black.html";
    public static final String SINGLE_CHAT_REASON_PATH = "api/im/get_single_chat_reason.html";
    public static final String SUBMIT_CHAT_COMPLAINT_PATH = "api/common/submit_chat_complaint.html";
    public static final String GROUP_CHAT_REASON_PATH = "api/im/get_group_chat_reason.html";
    /**
     * Starts with a slash, unlike its neighbours, so URI resolution treats it as an absolute path.
     * Against a base path of /app/ it resolves to /mobile/aboutus/complaint_reporting.html,
     * discarding /app, whereas VERSION_LIST_PATH resolves under /app/mobile/. Joined by plain
     * concatenation to a base ending in a slash, it gives two slashes in a row.
     */
    public static final String COMPLAINT_REPORTING_PATH = "/mobile/aboutus/complaint_reporting.html";
    public static final String SUBMIT_FEEDBACK_PATH = "api/common/submit_feedback.html";
    public static final String GOUWUBI_INCOME_PATH = "api/small_change/get_gouwubi_income.html";
    public static final String SUBMIT_VIDEO_VIEW_COUNT_PATH = "api/v199.video/submit_video_view_count.html";
    /**
     * Single red-envelope state and confirm requests exist for red_envelope,
     * v196.blockchain_red_envelope and gouwubi_red_envelope. The five lines from here, together
     * with CONFIRM_SINGLE_GOUWUBI_ENVELOPE_PATH, cover all three modules.
     */
    public static final String SINGLE_RED_ENVELOPE_STATE_PATH = "api/red_envelope/get_single_red_envelope_state.html";
    public static final String CONFIRM_SINGLE_RED_ENVELOPE_PATH = "api/red_envelope/confirm_single_red_envelope.html";
    public static final String CONFIRM_SINGLE_BLOCKCHAIN_RED_ENVELOPE_PATH = "api/v196.blockchain_red_envelope/confirm_single_red_envelope.html";
    public static final String SINGLE_BLOCKCHAIN_RED_ENVELOPE_STATE_PATH = "api/v196.blockchain_red_envelope/get_single_red_envelope_state.html";
    public static final String GOUWUBI_SINGLE_RED_ENVELOPE_STATE_PATH = "api/gouwubi_red_envelope/get_single_red_envelope_state.html";
    /**
     * Already carries a query string. Each siyu_video query entry targets the same
     * siyu_video/api/index.php path, and only the m and a values tell them apart. Under URI
     * resolution the base's own query is dropped and this one is kept. Further parameters must be
     * joined with an ampersand, for example appending page=2 gives ...&a=video_list&page=2; a
     * second question mark would become part of the query text.
     */
    public static final String SIYU_VIDEO_LIST_PATH = "siyu_video/api/index.php?m=video&a=video_list";
    public static final String OCR_TOKEN_V200_PATH = "api/v200.user_auth/get_ocr_token.html";
    public static final String UPDATE_AUTH_RESULT_V200_PATH = "api/v200.user_auth/update_auth_result.html";
    public static final String DEFAULT_LOGIN_TYPE_PATH = "api/user/default_login_type.html";
    public static final String INVITE_RULE_PATH = "api/invite/get_invite_rule.html";
    public static final String SIYU_VIDEO_LIKE_PATH = "siyu_video/api/index.php?m=video&a=like";
    public static final String INVITE_BASE_INFO_PATH = "api/invite/get_invite_base_info.html";
    public static final String SIYU_COMMENT_LIST_PATH = "siyu_video/api/index.php?m=video&a=comment_list";
    public static final String SIYU_SUBMIT_COMMENT_PATH = "siyu_video/api/index.php?m=video&a=submit_comment";
    /**
     * Unlike the siyu_video entries around it, this is a plain api/siyu path with a .html ending
     * and no query string.
     */
    public static final String SIYU_USER_INFO_PATH = "api/siyu/get_siyu_user_info.html";
    public static final String SIYU_ANCHOR_INFO_PATH = "siyu_video/api/index.php?m=anchor&a=anchor_info";
    public static final String USER_NEWS_LIST_PATH = "api/v180.user/get_user_news_list.html";
    public static final String SIYU_ACTIVATION_PATH = "siyu_video/api/index.php?m=anchor&a=activation";
    public static final String SIYU_AGREE_DESC_PATH = "siyu_video/api/index.php?m=anchor&a=agree_desc";
    public static final String ICP_NUM_PATH = "api/v205.common/get_icp_num.html";
    public static final String SIYU_ANCHOR_VIDEO_PATH = "siyu_video/api/index.php?m=anchor&a=anchor_video";
    public static final String SIYU_MY_ATTENTION_PATH = "siyu_video/api/index.php?m=anchor&a=my_attention";
    public static final String SIYU_MY_FANS_PATH = "siyu_video/api/index.php?m=anchor&a=my_fans";
    /**
     * Here the m value is task, while most siyu_video entries use video or anchor.
     */
    public static final String SIYU_TASK_LIST_PATH = "siyu_video/api/index.php?m=task&a=task_list";
    public static final String SIYU_EQUITY_DESC_PATH = "siyu_video/api/index.php?m=task&a=equity_desc";
    public static final String SIYU_MY_ORDER_TOTAL_PATH = "siyu_video/api/index.php?m=anchor&a=my_order_total";
    public static final String SIYU_ORDER_DETAIL_PATH = "siyu_video/api/index.php?m=anchor&a=order_detail";
    /**
     * orders_v2 carries its version inside the module name, like paymentv2, but with an
     * underscore.
     */
    public static final String CREATE_VIRTUAL_RECHARGE_ORDER_PATH = "api/orders_v2/create_virtual_recharge_order.html";
    public static final String SIYU_HISTORY_BILL_PATH = "siyu_video/api/index.php?m=anchor&a=history_bill";
    public static final String SIYU_ANCHOR_PRODUCT_PATH = "siyu_video/api/index.php?m=anchor&a=anchor_product";
    public static final String SIYU_BILL_DETAIL_PATH = "siyu_video/api/index.php?m=anchor&a=bill_detail";
    public static final String SIYU_MY_COLLECT_PATH = "siyu_video/api/index.php?m=anchor&a=my_collect";
    public static final String SIYU_ISCAN_RELEASE_PATH = "siyu_video/api/index.php?m=video&a=iscan_release";
    public static final String USER_EXTEND_AUTO_INFO_PATH = "api/v200.user_auth/get_user_extend_auto_info.html";
    public static final String SIYU_CONFIRM_BILL_PATH = "siyu_video/api/index.php?m=anchor&a=confirm_bill";
    public static final String SIYU_UPIMG_PATH = "siyu_video/api/index.php?m=video&a=upImg";
    public static final String SIYU_MOULD_VIDEO_LIST_PATH = "siyu_video/api/index.php?m=video&a=mould_video_list";
    public static final String SIYU_VIDEO_CATE_PATH = "siyu_video/api/index.php?m=video&a=video_cate";
    public static final String SIYU_UPVIDEO_PATH = "siyu_video/api/index.php?m=video&a=upVideo";
    public static final String SIYU_RELEASE_LOCATION_VIDEO_PATH = "siyu_video/api/index.php?m=video&a=release_location_video";
    public static final String SIYU_RELEASE_VIDEO_PATH = "siyu_video/api/index.php?m=video&a=release_video";
    public static final String SIYU_VIDEO_MANAGE_PATH = "siyu_video/api/index.php?m=anchor&a=video_manage";
    public static final String SIYU_SHARE_PATH = "siyu_video/api/index.php?m=video&a=share";
    public static final String SIYU_SEARCH_VIDEO_PATH = "siyu_video/api/index.php?m=video&a=search_video";
    public static final String SIYU_TASK_COMPLETE_PATH = "siyu_video/api/index.php?m=task&a=goto_complete";
    public static final String SIYU_PLAY_VIDEO_PATH = "siyu_video/api/index.php?m=video&a=play_video";
    public static final String SIYU_MY_LIKE_PATH = "siyu_video/api/index.php?m=anchor&a=my_like";
    /**
     * The v204 user_auth module also holds the outer OCR token, OCR platform and outer auth result
     * entries just below. Those three have no v196 or v200 counterpart in this class.
     */
    public static final String OCR_TOKEN_V204_PATH = "api/v204.user_auth/get_ocr_token.html";
    public static final String SIYU_ANCHOR_ONOFF_PATH = "siyu_video/api/index.php?m=anchor&a=anchor_onoff";
    public static final String UPDATE_AUTH_RESULT_V204_PATH = "api/v204.user_auth/update_auth_result.html";
    public static final String OUTER_OCR_TOKEN_PATH = "api/v204.user_auth/get_outer_ocr_token.html";
    public static final String OCR_PLATFORM_PATH = "api/v204.user_auth/get_ocr_platform.html";
    public static final String UPDATE_OUTER_AUTH_RESULT_PATH = "api/v204.user_auth/update_outer_auth_result.html";
    public static final String SIYU_PLAT_USER_CHANGE_PATH = "siyu_video/api/index.php?m=video&a=plat_user_change";
    public static final String INVITER_LIST_PATH = "api/invite/get_inviter_list.html";
    public static final String ADD_COLLECT_PATH = "api/v206.video/add_collect.html";
    public static final String SIYU_ISDO_BILL_PATH = "siyu_video/api/index.php?m=anchor&a=isdo_bill";
    public static final String CANCEL_COLLECT_PATH = "api/v206.video/cancel_collect.html";
    /**
     * The file segments of the two video collect list entries read colect, while the add and
     * cancel collect entries in v206.video spell collect in full. Requests use the literal text.
     */
    public static final String VIDEO_COLLECT_LIST_PATH = "api/v206.user/get_video_colect_list.html";
    public static final String BATCH_CANCEL_VIDEO_COLLECT_PATH = "api/v206.video/batch_cancel_video_collect.html";
    public static final String VIDEO_COLLECT_PLAY_LIST_PATH = "api/v206.user/get_video_colect_play_list.html";
    public static final String LIVE_PRODUCT_LIST_PATH = "api/v206.live_product/get_live_product_list.html";
    public static final String ADD_RECOMMEND_PATH = "api/v206.live_product/add_recommend.html";
    public static final String SHOP_LIST_PATH = "api/v206.live_product/get_shop_list.html";
    public static final String CANCEL_RECOMMEND_PATH = "api/v206.live_product/cancel_recommend.html";
    public static final String ADD_EXPLAIN_PATH = "api/v206.live_product/add_explain.html";
    public static final String SIXIN_MSG_CONFIG_PATH = "api/im/get_sixin_msg_config.html";
    public static final String SOCIAL_VIDEO_LIST_PATH = "api/v207.social_circle/get_video_list.html";
    public static final String SOCIAL_BATCH_DELETE_VIDEO_PATH = "api/v207.social_circle/batch_delete_video.html";
    public static final String SIXIN_MSG_STATISTICS_PATH = "api/im/post_sixin_msg_statistics.html";
    public static final String PAY_QIANBAO_LIST_PATH = "api/v196.blockchain_red_envelope/get_pay_qianbao_list.html";
    public static final String BACKUP_PRIVATEKEY_PATH = "api/v196.blockchain/bc_backup_privatekey.html";
    public static final String SIYU_VIDEO_CHANGE_PATH = "siyu_video/api/index.php?m=anchor&a=video_change";
    public static final String PAY_ORDER_PATH = "api/paymentv2/pay_order.html";
    /**
     * Same file name as BLOCKCHAIN_ISSUEINFO_PATH, but under v196.blockchain, while that one uses
     * the unversioned blockchain module.
     */
    public static final String ISSUEINFO_PATH = "api/v196.blockchain/bc_issueinfo.html";
    public static final String CHECK_FORGET_PAYMENT_PWD_PATH = "api/user/check_forget_payment_pwd_phone_code.html";
    public static final String RESET_PAYMENT_PASSWORD_PATH = "api/user/reset_payment_password.html";
    public static final String CITY_VIDEO_LIST_PATH = "api/video/get_city_video_list.html";
    public static final String MAIL_LIST_MATCH_PATH = "api/im/mail_list_match.html";
    public static final String ENHANCE_CONFIG_PATH = "api/im/get_enhance_config.html";
    public static final String QRCODE_STATE_PATH = "api/user_money/get_qrcode_state.html";
    public static final String SIYU_ATTENTION_PATH = "siyu_video/api/index.php?m=video&a=attention";
    public static final String SIYU_COLLECT_PATH = "siyu_video/api/index.php?m=video&a=collect";
    public static final String CHECK_OLD_PAYMENT_PWD_PATH = "api/user/check_old_payment_pwd.html";
    public static final String EDIT_PAYMENT_PASSWORD_PATH = "api/user/edit_payment_password.html";
    public static final String RESET_PAYMENT_PWD_PHONE_CODE_PATH = "api/phone_code/get_reset_payment_pwd_phone_code.html";
    public static final String CPS_TOKEN_PATH = "api/v161.platform/get_cps_token.html";
    public static final String POST_ERRMSG_LOG_URL = "https://telemetry.example/api/message/post_errmsg.html";
    public static final String INVITE_AD_LIST_PATH = "api/invite/get_invite_ad_list.html";
    /**
     * Uses the same destory spelling as DESTROY_PHONE_CODE_PATH. The request uses this exact text.
     */
    public static final String DESTROY_ACCOUNT_PATH = "api/user/destory_account.html";
    public static final String VIDEO_LIST_V197_PATH = "api/v197.video/get_video_list.html";
    public static final String SET_JIAMI_PATH = "api/im/post_set_jiami.html";
    public static final String REMOVE_NEWS_FAVORITE_PATH = "api/v180.user_favorite/remove_news_favorite.html";
    public static final String BLOCKCHAIN_ISSUEINFO_PATH = "api/blockchain/bc_issueinfo.html";
    public static final String REMOVE_MANAGER_PATH = "api/im/remove_manager.html";
    public static final String NEAR_USER_PATH = "api/location/get_near_user";
    public static final String LIVE_DETAIL_INFO_PATH = "api/v197.live/get_live_detail_info.html";
    /**
     * Non-final, so it is not a constant variable: readers get its current value at run time, and
     * any code can reassign it. It starts with the reference AppConfig.developBaseUrl holds when
     * ApiEndpoints is initialized, and later assignments to either field do not affect the other.
     * AppConfig is named without an import, so it resolves to a class in this same package, and
     * moving either class needs an import.
     */
    public static String PRIMARY_BASE_URL = AppConfig.developBaseUrl;
    /**
     * Follows the same rules as PRIMARY_BASE_URL. It is copied from AppConfig.developCloudBaseUrl
     * at class initialization, can be reassigned afterwards and is not inlined into the classes
     * that read it.
     */
    public static String SECONDARY_BASE_URL = AppConfig.developCloudBaseUrl;
}
