package mirc.com.tr;

public final class R {
	private R() {}

	public static final class array {
		public static final int ages = 2130903040;
		public static final int genders = 2130903041;
		private array() {}
	}

	public static final class color {
		public static final int black = 2131099681;
		public static final int purple_200 = 2131100253;
		public static final int purple_500 = 2131100254;
		public static final int purple_700 = 2131100255;
		public static final int teal_200 = 2131100268;
		public static final int teal_700 = 2131100269;
		public static final int white = 2131100272;
		private color() {}
	}

	public static final class drawable {
		public static final int arrow_right = 2131230836;
		public static final int arrow_right_2 = 2131230837;
		public static final int cake = 2131230848;
		public static final int gender = 2131230873;
		public static final int gradient_bg = 2131230876;
		public static final int heart = 2131230877;
		public static final int heart_2 = 2131230878;
		public static final int ic_launcher3_background = 2131230881;
		public static final int lock = 2131230889;
		public static final int user = 2131230961;
		private drawable() {}
	}
	public static final class font {
		public static final int font = 2131296256;
		public static final int inter = 2131296257;
		public static final int inter_black = 2131296258;
		public static final int inter_bold = 2131296259;
		public static final int inter_extra_bold = 2131296260;
		public static final int inter_extra_light = 2131296261;
		public static final int inter_light = 2131296262;
		public static final int inter_medium = 2131296263;
		public static final int inter_regular = 2131296264;
		public static final int inter_semi_bold = 2131296265;
		public static final int inter_thin = 2131296266;
		private font() {}
	}

	public static final class id {
		public static final int adViewMain = 2131361862;
		public static final int ageAutoCompleteTextView = 2131361866;
		public static final int ageTextInput = 2131361867;
		public static final int appIcon = 2131361877;
		public static final int contentLoadingProgressBar = 2131361929;
		public static final int contentLoadingProgressBarUserTerms = 2131361930;
		public static final int genderAutoCompleteTextView = 2131362003;
		public static final int genderTextInput = 2131362004;
		public static final int heartIcon = 2131362015;
		public static final int loginButton = 2131362049;
		public static final int loginText = 2131362050;
		public static final int loginTitle = 2131362051;
		public static final int myLinearLayout = 2131362109;
		public static final int passwordTextInput = 2131362140;
		public static final int passwordTextInputEditText = 2131362141;
		public static final int splashProgressBar = 2131362203;
		public static final int termsText = 2131362239;
		public static final int textView = 2131362247;
		public static final int usernameTextInput = 2131362278;
		public static final int usernameTextInputEditText = 2131362279;
		public static final int webView = 2131362289;
		public static final int webViewUserTerms = 2131362290;
		private id() {}
	}

	public static final class layout {
		public static final int activity_main = 2131558428;
		public static final int activity_splash = 2131558429;
		public static final int activity_user_terms = 2131558430;
		public static final int activity_web_view = 2131558431;
		public static final int dropdown_age = 2131558451;
		public static final int dropdown_gender = 2131558452;
		private layout() {}
	}

	public static final class mipmap {
		public static final int ic_launcher3 = 2131689472;
		public static final int ic_launcher3_foreground = 2131689473;
		public static final int ic_launcher3_round = 2131689474;
		private mipmap() {}
	}
	public static final class string {
		public static final int admob_id = 2131820571;
		public static final int app_name = 2131820573;
		public static final int app_open = 2131820574;
		public static final int interstitial = 2131820615;
		public static final int login_banner = 2131820617;
		public static final int test_admob_id = 2131820729;
		public static final int test_app_open = 2131820730;
		public static final int test_banner = 2131820731;
		public static final int test_interstitial = 2131820732;
		public static final int user_terms = 2131820733;
		public static final int webview_banner = 2131820734;
		private string() {}
	}

	public static final class style {
		public static final int Theme_KalbimNet = 2131886594;
		private style() {}
	}

	public static final class xml {
		public static final int backup_rules = 2132017152;
		public static final int data_extraction_rules = 2132017153;
		public static final int network_security_config = 2132017155;
		private xml() {}
	}
}
