package com.lansania;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int gfan_btn_normal_state=0x7f020000;
        public static final int gfan_btn_pressed_state=0x7f020001;
        public static final int gfan_btn_retry=0x7f020002;
        public static final int gfan_ic_launcher=0x7f020003;
        public static final int gfan_ifttt_icon=0x7f020004;
        public static final int gfan_refresh_normal=0x7f020005;
        public static final int gfan_refresh_pressed=0x7f020006;
        public static final int gfan_selector_tv_choose=0x7f020007;
        public static final int gfan_title_bar_login=0x7f020008;
        public static final int gfan_user_icon=0x7f020009;
        public static final int icon=0x7f02000a;
    }
    public static final class layout {
        public static final int gfan_accounts_header=0x7f030000;
        public static final int gfan_accounts_items=0x7f030001;
        public static final int gfan_activity_uc_get_accounts=0x7f030002;
        public static final int gfan_activity_uc_login=0x7f030003;
        public static final int gfan_activity_uc_register=0x7f030004;
        public static final int gfan_top_bar_login=0x7f030005;
        public static final int main=0x7f030006;
    }
    public static final class string {
        public static final int account_cancle=0x7f060030;
        public static final int account_ok=0x7f060031;
        public static final int add_acccount=0x7f06002e;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060002;
        public static final int charge=0x7f060041;
        public static final int check_choose=0x7f060008;
        public static final int check_login=0x7f060007;
        public static final int confirm_password=0x7f060035;
        public static final int dialog_del=0x7f06003e;
        public static final int dialog_del_account=0x7f06003f;
        public static final int email=0x7f060036;
        public static final int error_email_empty=0x7f06001f;
        public static final int error_email_exist=0x7f060028;
        public static final int error_email_format_invalid=0x7f060020;
        public static final int error_email_invalid=0x7f060027;
        public static final int error_email_length_invalid=0x7f060021;
        public static final int error_insure_same_the_two_password=0x7f06002b;
        public static final int error_login_other=0x7f06000f;
        public static final int error_login_password=0x7f06000e;
        public static final int error_login_username=0x7f06000d;
        public static final int error_network_time_out=0x7f060038;
        public static final int error_other=0x7f06002a;
        public static final int error_params=0x7f06003a;
        public static final int error_password_empty=0x7f060022;
        public static final int error_password_invalid=0x7f060029;
        public static final int error_password_length_invalid=0x7f060023;
        public static final int error_password_not_same=0x7f060024;
        public static final int error_unknown=0x7f060039;
        public static final int error_username_empty=0x7f06001d;
        public static final int error_username_exist=0x7f060026;
        public static final int error_username_invalid=0x7f060025;
        public static final int error_username_length_invalid=0x7f06001e;
        public static final int error_verify_token=0x7f060010;
        public static final int game_login=0x7f060048;
        public static final int game_register=0x7f060049;
        public static final int generate_orderid=0x7f060044;
        public static final int gfan_login=0x7f060032;
        public static final int hello=0x7f06004f;
        public static final int hint_confirm_password=0x7f06001b;
        public static final int hint_email=0x7f06001c;
        public static final int hint_input_password=0x7f06000b;
        public static final int hint_input_username=0x7f06000a;
        public static final int hint_order_id=0x7f060043;
        public static final int hint_password=0x7f06001a;
        public static final int hint_pay_value=0x7f060042;
        public static final int hint_remeber=0x7f06000c;
        public static final int hint_username=0x7f060019;
        public static final int id_exit=0x7f060011;
        public static final int login=0x7f060004;
        public static final int login_attention=0x7f060013;
        public static final int login_success=0x7f060005;
        public static final int login_tip=0x7f060009;
        public static final int makesure_id_exit=0x7f060012;
        public static final int menu_cancle=0x7f06003d;
        public static final int menu_del=0x7f06003c;
        public static final int new_role=0x7f06004a;
        public static final int no_data=0x7f06003b;
        public static final int ok=0x7f060001;
        public static final int orderid=0x7f060047;
        public static final int password=0x7f060034;
        public static final int pay=0x7f060040;
        public static final int paytype1=0x7f06004b;
        public static final int paytype2=0x7f06004c;
        public static final int paytype3=0x7f06004d;
        public static final int register=0x7f060015;
        public static final int register_hint_login=0x7f060037;
        public static final int register_label=0x7f060018;
        public static final int register_ok=0x7f060016;
        public static final int register_tip=0x7f06002c;
        public static final int registering=0x7f060017;
        public static final int running_number=0x7f060046;
        public static final int singin=0x7f060006;
        public static final int sms_support=0x7f06004e;
        public static final int submit=0x7f060003;
        public static final int title_choose_account=0x7f06002d;
        public static final int token_error=0x7f06002f;
        public static final int uid=0x7f060045;
        public static final int username=0x7f060033;
        public static final int warning_login_error_unknown=0x7f060014;
    }
    public static final class style {
        public static final int topbar_title=0x7f070000;
    }
	public static final class color {
        public static final int black=0x7f050000;
        public static final int note_above_color=0x7f050006;
        public static final int note_below_color=0x7f050007;
        public static final int note_normal=0x7f050009;
        public static final int note_selet_color=0x7f050008;
        public static final int light_blue=0x7f050002;
        public static final int white=0x7f050001;
        public static final int link_text=0x7f050004;
        public static final int transparent=0x7f050003;
        public static final int splash_notification_bg=0x7f050005;
        public static final int transparent_background=0x7f05000a;
        public static final int textnormal=0x7f05000c;
        public static final int textclick=0x7f05000b;
        public static final int textwhite=0x7f05000d;
    }
	public static final class id {
		public static final int RelativeLayout01=0x7f080012;
    	public static final int LinearLayout01=0x7f080013;
    	public static final int PointsTextView=0x7f080014;
    	public static final int OffersButton=0x7f080015;
    	public static final int GetFeaturedApp=0x7f080016;
    	public static final int GetDailyReward=0x7f080017;
    	public static final int DisplayAd=0x7f080018;
    	public static final int GetPointsButton=0x7f080019;
    	public static final int AwardPointsButton=0x7f08001b;
    	public static final int SpendPointsButton=0x7f08001a;
    	public static final int IAPEventButton=0x7f08001c;
    	public static final int TapjoySDKVersionView=0x7f08001d;
    	public static final int AdLinearLayout=0x7f08001e;
		public static final int top_bar_title=0x7f080011;
        public static final int account_header_left=0x7f080000;
        public static final int account_header_right=0x7f080001;
        public static final int top_bar=0x7f080004;
        public static final int account_lv=0x7f080005;
        public static final int btn_add_account=0x7f080006;
        public static final int loading_app=0x7f080007;
        public static final int progressbar_app=0x7f080008;
        public static final int no_data_app=0x7f080009;
        public static final int et_password=0x7f08000b;
        public static final int et_username=0x7f08000a;
        public static final int btn_login=0x7f08000c;
        public static final int tv_regist=0x7f08000d;
        public static final int et_password2=0x7f08000f;
        public static final int account_check=0x7f080003;
        public static final int account_username=0x7f080002;
        public static final int et_email=0x7f08000e;
        public static final int register=0x7f080010;
    }
    public static final class raw {
    	public static final int click=0x7f04000b;
    	public static final int title=0x7f04000c;                
        public static final int alipay_plugin=0x7f040000;
		public static final int bbq_sfx1=0x7f040001;
		public static final int bbq_sfx2=0x7f040002;
		public static final int bbq_sfx_bin=0x7f040003;
		public static final int bbq_sfx_cash=0x7f040004;
		public static final int bbq_sfx_fire=0x7f040005;
		public static final int bbq_sfx_spc_item01=0x7f040006;
		public static final int bbq_sfx_spc_item02=0x7f040007;
		public static final int bbq_sfx_spc_item03=0x7f040008;
		public static final int bbq_sfx_spc_item04=0x7f040009;
		public static final int bbq_sfx_spc_item05=0x7f04000a;
    }

}
