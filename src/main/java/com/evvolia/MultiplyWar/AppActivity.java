/*
 * Hosts the cocos2d-x game in an Android activity and bridges its native code to billing, Play
 * Games, Firebase, analytics and ads. Requests arrive as Message codes handled by MyHandler on the
 * thread that built it. Results go back through the static native done* methods, mostly
 * doneGooPlayMessage, whose byte array carries a J_ tag in byte 0 and a payload after it. onCreate
 * sets up billing listeners, reports country and language codes and creates the helper managers.
 * Each onResume runs a silent sign-in. Its outcome fills the Games clients and then signs in to
 * Firebase, which cloud save and load need. State shared across these paths includes mAct, the
 * reused mJniMsg buffer, m_bConnected, mSigninNextAction and the m_bFBStorageUse busy flag.
 */
package com.evvolia.MultiplyWar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.UploadTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mbridge.msdk.MBridgeSDK;
import com.evvolia.moregames.callShop;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.AdjustManager;
import com.evvolia.util.AgreeManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;
import com.evvolia.util.MxPlayGamesV2;
import com.evvolia.utils.Admob;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity  {
	public static final boolean DEBUG_ON = false;

	public String TAG = "cocos2d-x debug info";

	/**
	 * Set in onCreate and read by the static ad helpers, the billing listeners and MyHandler, so
	 * none of them may run before onCreate.
	 */
	public static AppActivity mAct = null;

	private static FirebaseAnalytics mFirebaseAnalytics = null;

	public String mstrPid = null;
	public String strContry = null;
	/**
	 * Built when the activity is constructed, so the no-argument Handler constructor binds it to
	 * that thread's looper and every MSG_ code is handled there.
	 */
	public MyHandler mHandler = new MyHandler(this);

	/**
	 * Static; null means no wait dialog is shown or queued, and showWaitDialog and
	 * dismissWaitDialog both use that as their state test.
	 */
	static ProgressDialog waitDialog = null;

	/**
	 * Only index 0 is read or written: it holds a MSG_ code to re-send once sign-in succeeds, and
	 * 0 means nothing is pending.
	 */
	public byte[] mSigninNextAction = new byte[4];
	/**
	 * True only from onSignInSucceeded until a sign-out or failed sign-in; cloud save/load and the
	 * leaderboard and achievement screens need it together with isSignedIn().
	 */
	public boolean m_bConnected = false;

	public String mIncomingInvitationId = null;
	
	boolean m_bQuickStartGame = true;

	/**
	 * Busy flag for Firebase Storage: set when an upload or download starts and cleared when it
	 * completes, so only one transfer runs at a time and requests made meanwhile are dropped, not
	 * queued.
	 */
	public boolean m_bFBStorageUse = false;

	public String m_strLanguage = null;

	/**
	 * Keeps the last toast so a new one can cancel it first instead of waiting in the queue behind
	 * it.
	 */
	public Toast m_ToastMsg = null;
//----------------------admob ----------------------
    Admob myAdmob = null;
    /**
     * Guards init_admob so the ad SDK is initialized and the ad units created only once; onCreate
     * resets it to false.
     */
    public boolean bAdmobLoadOn = false;

    /**
     * The four Games clients stay null until onConnected assigns them, and onDisconnected sets
     * them back to null; handlers that use them while signed out throw inside MyHandler's
     * catch-all.
     */
    public AchievementsClient mAchievementsClient;
    public LeaderboardsClient mLeaderboardsClient;
    public EventsClient mEventsClient;
    public PlayersClient mPlayersClient;

    /**
     * Passed to MobileAds.initialize in init_admob; the four unit ids below go to the banner,
     * medium-rectangle, interstitial and rewarded ads it creates.
     */
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private static final String MY_MIDAD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
	////////////////////////////////////////////////////////////////////////
	private static final String MY_REWARDAD_UNIT_ID = "ca-app-pub-0000000000000000/3333333333";
	private static final String MY_INTERAD_UNIT_ID = "ca-app-pub-0000000000000000/4444444444";

	boolean mbSendConfirm = false;
	boolean mbRecvConfirm = false;
	public boolean mbUpdateWin = false;
	public int mPingTimer = 0;
	public final int THREAD_NONE = 0;
	public final int THREAD_USERDATA_EXCHANGE = 1;
	public final int THREAD_GAME_READY = 2;
	public final int THREAD_GAME_START = 3;
	public final int THREAD_GAME_ING = 4;
	public int mThreadType = THREAD_NONE;
	/**
	 * Static and set to true by both onStop and onDestroy.
	 */
	public static boolean mbThreadEnd = true;

    // Market Kind
    private static final int TEST_MODE 		= 0;
	/**
	 * Store identifiers; m_nMarketKind is fixed at GOOGLE_MARKET, matching the Play Billing flow
	 * in onCreate.
	 */
	private static final int T_STORE 		= 1;
	private static final int OLLEH_MARKET 	= 2;
	private static final int OZ_STORE 		= 3;
	private static final int GOOGLE_MARKET 	= 4;
	private static final int NAVER_STORE	= 5;
	private static final int SAMSUNG_STORE 	= 6;

    public static int m_nMarketKind = GOOGLE_MARKET;	

	private static final int RC_LOAD_SNAPSHOT = 9005;

	/**
	 * Order matters: an item's index is what MSG_CHARGE passes in arg1, what a J_PURCHASE message
	 * carries in byte 1, and its position in the price list sent to doneInappList.
	 */
	public static String[] ITEM_CODE = {
			"multiplywar_gold_3000",
			"multiplywar_gold_5000",
			"multiplywar_gold_10000",
			"multiplywar_gold_30000",
			"multiplywar_gold_50000",
			"multiplywar_gold_100000"
	};
	/**
	 * Sent with the user id as the gameid form field in checkReward.
	 */
	private String GAMEID = "1344";
    /**
     * Empty until a MSG_UUID message stores the id from msg.obj; MSG_REWARD passes this value to
     * checkReward.
     */
    private String UUID;

	public final String FREE_GAME = "0";
	public final String CHARGE_GAME = "1";
	private String mCurrentSaveName = "snapshotTemp";
	/**
	 * Text of the last downloaded cloud save, set in loadFile's success listener before it is
	 * handed to the native side.
	 */
	public String m_saveString = null;

	public static ArrayList<String> jsonSkuDetailInfoList = new ArrayList<String>();

	public static AdjustManager mAdjust = null;


	private static final int RC_SIGN_IN						= 9001;
	private static final int RC_UNUSED						= 5001;
    private static final int RC_SAVE_SNAPSHOT 				= 9004;
	
	static final int RC_SELECT_PLAYERS  					= 10000;
	static final int RC_INVITATION_INBOX					= 10001;
	static final int RC_WAITING_ROOM						= 10002;
	static final int RC_REQUEST  							= 10003;

	private static final int MAX_SNAPSHOT_RESOLVE_RETRIES	= 3;
	/**
	 * Static, so it survives activity recreation in the same process; the first onResume only sets
	 * it, and every later one sends the sound-on message.
	 */
	static boolean isSecondResume = false;

	public GdprManager gdprManager = null;
	public AgreeManager agrManager = null;

	/**
	 * Implemented in the MyGame native library loaded by the static block below; each call goes
	 * from Java into the game engine.
	 */
	public static native void doneAppName(String AppName);
	public static native void doneAppVersion(String Version);
	/**
	 * Main channel to native code: byte 0 is a J_ tag and the following bytes are its payload,
	 * such as an item index or a 4-byte reward count.
	 */
	public static native void doneGooPlayMessage(byte[] bytes);
	public static native void doneGooPlayGameReady( String myNation);
	public static native void doneGooPlayNation( String enemyNation);
	public static native void doneGooPlayGameStart(String enemyNation, int mapindex,int myturn);
	public static native void doneGooPlaySavedgameLoad(String savedata);
	public static native void doneFirebaseCustomEvent(int category, int action, String values);
	public static native void doneFirebaseCustomEvent2(String market, String contry, String language, String os, String package_name);

	public static native void doneInappList( String strList);
	public static native void doneCountryCode( int nation);
	public static native void doneLangageCode( int nation);

	/**
	 * J_ values are tags written into byte 0 of arrays passed to doneGooPlayMessage; some share a
	 * value with other constant groups, which are separate namespaces.
	 */
	public static final byte J_ADS_SOUND				= 0x41;
    public static final byte J_FIREBASE_BANNER			= 0x42;
    public static final byte J_FIREBASE_INTERSTITIAL	= 0x43;
    public static final byte J_FIREBASE_MIDDLEBANNER	= 0x44;
	public static final byte J_FIREBASE_AUTHLOGIN		= 0x45;
	public static final byte J_FIREBASE_READCHECK		= 0x46;

	public static final byte J_GAME_STANDBY				= 0x63;
	public static final byte J_GAME_MAPINDEX			= 0x62;
	public static final byte J_GAME_MATCHREADY			= 0x61;
	public static final byte J_GAME_REMAINBLOCK			= 0x65;
	public static final byte J_GAME_REMATCH				= 0x69;
	public static final byte J_GAME_EXIT				= 0x6A;
	public static final byte J_GAME_DISCONNECT			= 0x6C;

	public static final byte J_INVITE					= 0x6E;
	public static final byte J_APPNAME					= 0x6F;
	public static final byte J_GOO						= 0x70;
	public static final byte J_BACK						= 0x71;
	public static final byte J_SAVEDGAME_RELOAD			= 0x72;
	public static final byte J_SAVEDGAME_SAVE			= 0x73;
	public static final byte J_SELFDISCONNECT			= 0x74;
	public static final byte J_ENEMYDISCONNECT			= 0x75;
	public static final byte J_ERROR					= 0x76;
	public static final byte J_REWARD 					= 0x77;
	public static final byte J_PURCHASE 				= 0x7A;

	public static final byte J_ADS_READY				= 0x78;
	public static final byte J_ADS_REWARD				= 0x79;

	public static final byte P_GAME_ACCNATION			= 0x42;
	public static final byte P_GAME_MAPINDEX			= 0x44;
	public static final byte P_GAME_START				= 0x45;
	public static final byte P_GAME_REMAINBLOCK			= 0x46;
	public static final byte P_GAME_REMATCH				= 0x4A;
	public static final byte P_GAME_EXIT				= 0x4B;
	public static final byte P_PING						= 0x4C;

	/**
	 * MSG_ values are Message.what codes handled by MyHandler. The view codes are also stored as a
	 * byte in mSigninNextAction, so they must stay at or below 0x7F to survive the cast back to
	 * int.
	 */
	public static final int MSG_MULTIGAME				= 0x14;
	public static final int MSG_GAME_STANDBY  			= 0x16;
	public static final int MSG_GAME_REMAINBLOCK		= 0x17;
	public static final int MSG_MAPINDEX				= 0x15;
	public static final int MSG_GAME_REMATCH			= 0x1B;
	public static final int MSG_GAME_EXIT				= 0x1C;
	public static final int MSG_GAME_STARTREMATCH		= 0x1D;
	public static final int MSG_INVITEFRIEND_VIEW		= 0x3C;
	public static final int MSG_INVITATION_VIEW			= 0x3D;
	public static final int MSG_ACCEPT_INVITE			= 0x40;

	public static final int MSG_APPNAME					= 0x24;
	public static final int MSG_APPVERSION				= 0x25;
	public static final int MSG_UUID					= 0x23;
	public static final int MSG_GOOLOGIN				= 0x28;
	public static final int MSG_GOOLOGOUT				= 0x29;
	public static final int MSG_SAVEDGAME_SAVE			= 0x2A;
	public static final int MSG_SAVEDGAME_LOAD			= 0x2B;
	public static final int MSG_FIREBASE_EVENT			= 0x2C;
	public static final int MSG_ADJUST_EVENT			= 0x2D;
	public static final int MSG_FIREBASE_EVENT_PROJECTGOOSE	= 0x2E;

	public static final int MSG_CHECKAGREED				= 0x32;
	public static final int MSG_CHARGE					= 0x33;
	public static final int MSG_REWARD					= 0x35;
	public static final int MSG_LEADERBOARD_VIEW		= 0x46;
	public static final int MSG_ACHIEVEMENTS_VIEW		= 0x47;	
	public static final int MSG_ACHIEVEMENTS_RECODE		= 0x4E;
	public static final int MSG_LEADERBOARD_RECODE		= 0x4D;
	public static final int MSG_FACEBOOK_LINK			= 0x5A;
	public static final int MSG_YOUTUBE_LINK			= 0x5B;
	public static final int MSG_SHARELINK				= 0x5C;
	public static final int MSG_TOAST					= 0x5D;
	public static final int MSG_QUICKTOAST 				= 0x5E;
	public static final int MSG_RECOMMAND				= 0x65;
	public static final int MSG_REVIEW					= 0x66;
	public static final int MSG_MOREGAMES				= 0x67;
	public static final int MSG_GMOBIRIXLINK			= 0x68;

	public static final int MSG_SHOWMIDAD				= 0x50;
	public static final int MSG_HIDEMIDAD				= 0x51;
	public static final int MSG_SHOWAD					= 0x52;
	public static final int MSG_HIDEAD					= 0x53;
	public static final int MSG_FULLAD					= 0x54;
	public static final int MSG_REWARDAD				= 0x55;
	public static final int MSG_PING					= 0x78;	
	public static final int MSG_VER						= 0x7A;
	public static final int MSG_HELP					= 0x76;
	public static final int MSG_INSTALLPROMPT			= 0x7B;


    static final int RE_LEADERBOARD				= 2000;
    static final int RE_ACHIEVEMENTS				= 2001;

	/**
	 * Reward messages need 14 bytes (tag plus a 4-byte count at offsets 1 to 4); every other
	 * message built here uses the 13-byte length.
	 */
	static final int INTMESSAGE_LEN				= 14;
	static final int MESSAGE_LEN					= 13;

	public  AppActivity() {
	}	
	public MoreManager moreManager = null;

	static {
        try
        {
			// Loads the native library once per class load, before any native method can be
			// called.
			System.loadLibrary("MyGame");
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 10001 is treated as a sign-out no matter which request produced it.
		if( resultCode == 10001) {
			onSignOutSucceeded();
		}
		// RC_UNUSED is the request code used to open the achievements and leaderboards screens, so
		// their return always closes the wait dialog.
		if( requestCode == RC_UNUSED) {
			dismissWaitDialog();
			if( resultCode == RESULT_OK) {
			}
			else if( resultCode == 10001) {
				try {
					// Posts MSG_GOOLOGOUT, so the handler later runs signOut and
					// onSignOutSucceeded as well, after the flag below is already cleared.
					Message message = Message.obtain( mHandler, MSG_GOOLOGOUT);
					mHandler.sendMessage( message);
				}
				catch( Exception e) {
				}

				m_bConnected = false;
			}
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Firebase is initialized before super.onCreate starts the Cocos2dx activity.
		FirebaseApp.initializeApp(this);
		super.onCreate(savedInstanceState);

        mLastOrientation = getResources().getConfiguration().orientation;
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The network country ISO is a lowercase two-letter code; "kr" and "jp" map to their own
		// codes, and anything else, including an empty string when no network is known, maps to
		// NATIONKIND_ENG.
		TelephonyManager tf = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        strContry = tf.getNetworkCountryIso();


        // Must be set before billing initialization, because the billing listeners below reach
        // PaymentManager through getInstance(AppActivity.mAct).
        mAct = this;

		//-------------------payment------------------------
		PaymentManager.getInstance(this).initialize(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// When setup returns OK (0), registers ITEM_CODE, queries existing purchases and
				// then asks for product details; that answer arrives in onProductDetailsResponse
				// below. Any other result leaves billing unconfigured, with no retry here.
				if (billingResult.getResponseCode() == 0/*BillingClient.BillingResponseCode.OK*/) {
					PaymentManager.getInstance( AppActivity.mAct).resetmSkuIdList(Arrays.asList( ITEM_CODE));
					PaymentManager.getInstance(AppActivity.mAct).queryPurchases();
					PaymentManager.getInstance(AppActivity.mAct).getSkuDetailsAsync();
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
			}
		}, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {

				// Matches each one-time product to its ITEM_CODE slot by product id; products that
				// are not in-app, have no one-time offer or have an unknown id are skipped.
				List<ProductDetails> skuDetailsList = productDetailsResult.getProductDetailsList();

				if( billingResult.getResponseCode() != 0/*BillingClient.BillingResponseCode.OK*/) {
					return;
				}

				if ((skuDetailsList == null)) {
					return;
				}
				
				String str[] = new String[ITEM_CODE.length];
				for (ProductDetails skuDetails : skuDetailsList) {
					String price = "";
					if( skuDetails.getProductType().equals(BillingClient.ProductType.INAPP) && skuDetails.getOneTimePurchaseOfferDetails() != null) {
						price = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
						for( int i=0; i<ITEM_CODE.length; i++) {
							if (skuDetails.getProductId().equals(ITEM_CODE[i])) {
								str[i] = price;
								break;
							}
						}
					}
				}
				
				// The price list goes out only when every item has a non-empty price; one missing
				// product means doneInappList is never called for this response.
				for( int i = 0; i<ITEM_CODE.length; i++) {
					if( str[i] == null ||str[i].length() == 0) {
						return;
					}
				}
				
				// Joins the prices in ITEM_CODE order with "|"; for example, six prices P0..P5
				// become "P0|P1|P2|P3|P4|P5", which the native side splits by index.
				String info ="";
				for( int i = 0; i<ITEM_CODE.length; i++) {
					if( i == 0)
						info = str[i];
					else
						info += "|" + str[i];
				}
				
				doneInappList( info);
			}
		}, new PurchaseListener() {
			@Override
			public void onSuccess(Purchase purchases) {
				// Each purchased product id found in ITEM_CODE produces one J_PURCHASE message
				// with the item index in byte 1, run on the GL thread; strTemp keeps the last
				// matching code for revenue logging.
				String strTemp ="";
				try {
					for (Iterator<String> iterator = purchases.getProducts().iterator(); iterator.hasNext(); ) {
						String sku = iterator.next();
						for (int i = 0; i < ITEM_CODE.length; i++) {
							if (sku.equals(ITEM_CODE[i])) {

								// A fresh array per product, so the queued GL-thread runnable
								// cannot see later writes, as it would if the shared mJniMsg were
								// used.
								final byte msg[] = new byte[MESSAGE_LEN];
								msg[0] = J_PURCHASE;
								msg[1] = (byte) i;

								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										doneGooPlayMessage(msg);
									}
								});
								strTemp = ITEM_CODE[i];
								break;
							}
						}
					}

					// 구매한 아이템의 가격 정보로 구매 이벤트를 기록한다.
					List<ProductDetails> mSkuDetailsList = PaymentManager.getInstance(AppActivity.mAct).mSkuDetailsList_item;
					// Revenue is logged only when product details were loaded; without them the
					// purchase still reaches the game but no purchase event is sent.
					if( mSkuDetailsList != null) {
						for( int i=0; i<mSkuDetailsList.size(); i++) {
							ProductDetails skuDetails = mSkuDetailsList.get( i);
							if (skuDetails.getProductId().equals(strTemp)) {
								AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.mAct);
		                    	// Integer division truncates the price: 1,990,000 micros logs as 1
		                    	// here, while the Adjust call below divides by 1000000.0 and
		                    	// reports 1.99.
		                    	java.math.BigDecimal bd = BigDecimal.valueOf((long) (skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000));
		                    	logger.logPurchase(bd, java.util.Currency.getInstance(skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()));
								if( mAdjust != null) {
									// Sends the revenue with currency, order id and product id;
									// any exception in this block is swallowed, so logging
									// failures never undo a purchase message already queued.
									mAdjust.sendRevenueEvent("ADJUST_REVENUE_TOKEN", skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0,
										skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), purchases.getOrderId(), strTemp);
								}
								
								break;
							}
						}
					}
					else
						return;
				}
				catch ( Exception e) {

				}
			}

			@Override
			public void onFail() {

			}
		});
		//--------------------------------------------------
		
		if( strContry.equals("kr")) {
			// The NATIONKIND numbering passed here must match what the native code expects.
			doneCountryCode( NATIONKIND_KR);
		}
		else if( strContry.equals("jp")) {
			doneCountryCode( NATIONKIND_JP);
		}
		else	
			doneCountryCode( NATIONKIND_ENG);
		
		// Language
		m_strLanguage = Locale.getDefault().getLanguage();
		// Uses only the language part of the default locale; unknown languages fall back to
		// NATIONKIND_ENG in the last branch.
		if( m_strLanguage.equals("ko")) {		// Korea
			doneLangageCode( NATIONKIND_KR);
		}
		else if( m_strLanguage.equals("ja")) {		// Japan
			doneLangageCode( NATIONKIND_JP);
		}
		else if( m_strLanguage.equals("zh")) {
			// Chinese splits on script: "zh_CN" or any locale string containing "Hans" (such as
			// "zh_SG_#Hans") counts as simplified; all others, such as "zh_TW" or "zh_HK", count
			// as traditional.
			if( Locale.getDefault().toString().equals("zh_CN")) {
				doneLangageCode( NATIONKIND_ZH_CN);
			}
			else {
				if( Locale.getDefault().toString().contains( "Hans")) {
					doneLangageCode( NATIONKIND_ZH_CN);
				}
				else {
					doneLangageCode( NATIONKIND_ZH_TW);
				}
			}
		}
		else if( m_strLanguage.equals("es")) {		// 스페인
			doneLangageCode( NATIONKIND_ES);
		}		
		else if( m_strLanguage.equals("ru")) {		// 러시아
			doneLangageCode( NATIONKIND_RU);
		}		
		else if( m_strLanguage.equals("pt")) {		// 포루투갈 - 브라질
			doneLangageCode( NATIONKIND_PT);
		}
		else if( m_strLanguage.equals("de")) {		// 독일
			doneLangageCode( NATIONKIND_DE);
		}		
		else if( m_strLanguage.equals("fr")) {		// 프랑스
			doneLangageCode( NATIONKIND_FR);
		}
		else if( m_strLanguage.equals("it")) {		// 이탈리아
			doneLangageCode( NATIONKIND_IT);
		}		
		else if( m_strLanguage.equals("th")) {		// 태국
			doneLangageCode( NATIONKIND_TH);		
		}		
		else if( m_strLanguage.equals("in")) {		// 인도네시아
			// Java's Locale reports Indonesian with the legacy code "in", which is why this test
			// is not "id".
			doneLangageCode( NATIONKIND_IN);
		}		
		else if( m_strLanguage.equals("vi")) {		// 베트남
			doneLangageCode( NATIONKIND_VI);
		}		
		else if( m_strLanguage.equals("hi")) {		// 힌디어
			doneLangageCode( NATIONKIND_HI);
		}
		else if( m_strLanguage.equals("tr")) {		// 터키
			doneLangageCode( NATIONKIND_TR);
		}		
		else {
			doneLangageCode( NATIONKIND_ENG);
		}
		
        // Firebase Init
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// more
		moreManager = new MoreManager();
		// Set up after mAct is assigned, which it reads through AppActivity.mAct.
		moreManager.init( AppActivity.mAct, "AOS_PACKAGE", "webp", 1);

		// eu
		gdprManager = new GdprManager();
		// The GDPR and agreement managers are created before Admob, whose consentRequest is the
		// next step.
		gdprManager.init(this);
		
        agrManager = new AgreeManager();
        agrManager.init(this);

		// Only creates the Admob wrapper and starts the consent request; the SDK and ad units come
		// later from init_admob, which the reset flag lets run.
		myAdmob = new Admob( AppActivity.this);
		bAdmobLoadOn = false;
		myAdmob.consentRequest();

		m_saveString = new String();

		m_bConnected = false;

		// adjust init
		mAdjust = new AdjustManager();
		// Created last, so events that use mAdjust before onCreate finishes skip it through null
		// checks.
		mAdjust.init(this);
	}
	
	@Override
	public void onStop() {
		// Sends sound-off, then reuses the same buffer for J_SELFDISCONNECT with byte 1 still 0;
		// both calls go straight to native code on the UI thread rather than through
		// runOnGLThread.
		mJniMsg[0] = J_ADS_SOUND;
		mJniMsg[1] = 0;
		doneGooPlayMessage(mJniMsg);
		mJniMsg[0] = J_SELFDISCONNECT;
		doneGooPlayMessage(mJniMsg);

		mbThreadEnd =true;
		dismissWaitDialog();
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Silent sign-in runs on every resume, so the Games clients and the signed-in state are
		// refreshed each time the app returns to the foreground.
		super.onResume();
		if( mAdjust != null) {
			mAdjust.onResume();
		}
		getGLSurfaceView().requestFocus();
		if( isSecondResume) {
			mJniMsg[0] = J_ADS_SOUND;
			mJniMsg[1] = 1;
			doneGooPlayMessage(mJniMsg);
		}
		else {
			isSecondResume = true;
		}
		signInSilently();
	}

	@Override
	protected void onPause() {
		// Sound-off goes to native code before super.onPause pauses the engine.
		mJniMsg[0] = J_ADS_SOUND;
		mJniMsg[1] = 0;
		doneGooPlayMessage( mJniMsg);
		super.onPause();
		if( mAdjust != null) {
			mAdjust.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// Ads are released first, and billing only when PaymentManager reports it was initialized,
		// before the activity itself is destroyed.
		if( myAdmob != null) {
            myAdmob.destroy();
        }
		if( PaymentManager.bInitialized) {
			PaymentManager.getInstance(mAct).destroy();
		}
		super.onDestroy();
        mbThreadEnd =true;
	}

	public void onSignInFailed() {
		// Reports not signed in (J_GOO with 0), clears the connected flag and drops any pending
		// post-sign-in action.
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 0;
		doneGooPlayMessage( mJniMsg);

		m_bConnected = false;
		mSigninNextAction[0] = 0;
		dismissWaitDialog();
	}

	public void onSignInSucceeded() {
		// Reports signed in (J_GOO with 1) before any pending action is replayed.
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 1;
		doneGooPlayMessage( mJniMsg);

		m_bConnected = true;
		dismissWaitDialog();

		// 로그인 전에 요청된 동작을 이어서 처리한다.
		if( mSigninNextAction[0] != 0) {
			Message message = Message.obtain( mAct.mHandler, mSigninNextAction[0]);
			mAct.mHandler.sendMessage( message);
		}
		mSigninNextAction[0] = 0;
	}

	/**
	 * Same native message and state reset as onSignInFailed; MSG_GOOLOGOUT and onActivityResult
	 * call it after a sign-out.
	 */
	public void onSignOutSucceeded() {
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 0;
		doneGooPlayMessage( mJniMsg);

		m_bConnected = false;
		dismissWaitDialog();
		mSigninNextAction[0] = 0;
	}

	private void firebaseAuthWithPlayGames( String serverAuthCode) {
		// Without a server auth code there is no Firebase sign-in, so the cloud save paths never
		// get a Firebase user.
		if( serverAuthCode == null || serverAuthCode.isEmpty()) {
			Log.w( TAG, "firebaseAuthWithPlayGames: serverAuthCode 없음");
			return;
		}

		FirebaseAuth auth = FirebaseAuth.getInstance();
		try {
			auth.signInWithCredential( PlayGamesAuthProvider.getCredential( serverAuthCode))
				.addOnCompleteListener( this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete( Task<AuthResult> task) {
						// Only success is reported (J_FIREBASE_AUTHLOGIN); a failed Firebase
						// sign-in sends nothing to native code.
						if( task.isSuccessful()) {
							runOnGLThread( new Runnable() {
								@Override
								public void run() {
									mJniMsg[0] = J_FIREBASE_AUTHLOGIN;
									mJniMsg[1] = 0;
									doneGooPlayMessage( mJniMsg);
								}
							});
						}
					}
				});
		}
		catch( Exception e) {
		}
	}

	void saveFile( String data) {
		// Uploads only while Play Games is signed in, m_bConnected is true and no other transfer
		// is running; otherwise the data is dropped.
		if( isSignedIn() && m_bConnected && !m_bFBStorageUse) {
			m_bFBStorageUse = true;
			FirebaseAuth auth = FirebaseAuth.getInstance();
			try {
				// With no Firebase user, getCurrentUser() is null and the resulting exception is
				// caught below, which also clears the busy flag.
				String uid = auth.getCurrentUser().getUid();
				// The file path is keyed by the Firebase uid, and the data is encoded with the
				// platform default charset.
				FirebaseStorage.getInstance( "gs://game-save.example").getReference()
					.child( "user/" + uid + "/userInfo.json").putBytes( data.getBytes())
					.addOnCompleteListener( task -> m_bFBStorageUse = false)
					.addOnFailureListener( new OnFailureListener() {
						@Override
						public void onFailure( Exception e) {
						}
					})
					.addOnSuccessListener( new OnSuccessListener<UploadTask.TaskSnapshot>() {
						@Override
						public void onSuccess( UploadTask.TaskSnapshot taskSnapshot) {
						}
					});
			}
			catch( Exception e) {
				m_bFBStorageUse = false;
			}
		}
	}

	void loadFile() {
		// Same preconditions and busy flag as saveFile; a load asked for while an upload runs does
		// nothing.
		if( isSignedIn() && m_bConnected && !m_bFBStorageUse) {
			m_bFBStorageUse = true;
			FirebaseAuth auth = FirebaseAuth.getInstance();
			try {
				String uid = auth.getCurrentUser().getUid();
				// Downloads at most 1024 * 1024 = 1,048,576 bytes; a larger file fails through the
				// failure listener.
				FirebaseStorage.getInstance( "gs://game-save.example").getReference()
					.child( "user/" + uid + "/userInfo.json").getBytes( 1024 * 1024)
					.addOnCompleteListener( task -> m_bFBStorageUse = false)
					.addOnSuccessListener( new OnSuccessListener<byte[]>() {
						@Override
						public void onSuccess( byte[] bytes) {
							// Decodes with the default charset, then on the GL thread passes the
							// text to native code first and the J_FIREBASE_READCHECK tag after it.
							m_saveString = new String( bytes);
							runOnGLThread( new Runnable() {
								@Override
								public void run() {
									doneGooPlaySavedgameLoad( m_saveString);
									mJniMsg[0] = J_FIREBASE_READCHECK;
									mJniMsg[1] = 0;
									doneGooPlayMessage( mJniMsg);
								}
							});
						}
					})
					.addOnFailureListener( new OnFailureListener() {
						@Override
						public void onFailure( Exception e) {
							// 저장 파일이 없는 경우에도 읽기 완료로 알린다.
							if( ((StorageException) e).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
								// Other storage errors send no READCHECK, so the native side gets
								// no completion signal for them.
								mJniMsg[0] = J_FIREBASE_READCHECK;
								mJniMsg[1] = 0;
								doneGooPlayMessage( mJniMsg);
							}
						}
					});
			}
			catch( Exception e) {
				m_bFBStorageUse = false;
			}
		}
	}

	/**
	 * Builds its own array instead of using mJniMsg and puts the result value in byte 1 under the
	 * J_PURCHASE tag.
	 */
	private static void chargeResult( int nResult) {
		byte msg[] = new byte[MESSAGE_LEN];
		msg[0] = J_PURCHASE;
		msg[1] = (byte) nResult;
		doneGooPlayMessage( msg);
	}

	@Override
	protected void attachBaseContext( Context base) {
		super.attachBaseContext( base);
		// Installs MultiDex after the base context is attached.
		MultiDex.install( this);
	}

	private void showWaitDialog() {
		// Returns at once when a dialog exists; otherwise creates an indeterminate "PleaseWait"
		// dialog on the UI thread.
		if( waitDialog != null)
			return;

		mAct.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				waitDialog = ProgressDialog.show( AppActivity.mAct, "", "PleaseWait", true);
			}
		});
	}

	public void dismissWaitDialog() {
		// Safe to call when no dialog exists; clearing the reference on the UI thread lets the
		// next showWaitDialog create a new one.
		if( waitDialog == null)
			return;

		mAct.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if( waitDialog != null && waitDialog.isShowing())
					waitDialog.dismiss();
				waitDialog = null;
			}
		});
	}

	public class MyHandler extends Handler {
	    /**
	     * Holds the activity weakly, and each message is ignored once the activity has been
	     * collected.
	     */
	    private final WeakReference<AppActivity> mActivity; 
	    public MyHandler(AppActivity activity) {
	    	mActivity = new WeakReference<AppActivity>(activity);
	    }
	    @Override
	    public void handleMessage(Message msg) {
	        AppActivity activity = mActivity.get();
	        if (activity != null) {
	            super.handleMessage(msg);
				Log.d( TAG, "handleMessage =" + msg.what + "," + msg.arg1 + "," + msg.arg2);

	            // Every branch runs inside one catch-all, so a bad arg1, a null client or
	            // malformed JSON silently drops that single message.
	            try {
					if( msg.what == MSG_GAME_STARTREMATCH) {
						gameStart();
					}

	        		else if( msg.what == MSG_CHARGE) {
	        			// arg1 indexes ITEM_CODE, so valid values are 0 to 5; the result arrives
	        			// later through the PurchaseListener set up in onCreate.
	        			PaymentManager.getInstance(activity).purchase( ITEM_CODE[msg.arg1]);
				    }
	        		else if( msg.what == MSG_REWARD) {
		            	// Uses the UUID stored by an earlier MSG_UUID; the network call runs on
		            	// its own thread.
		            	checkReward( UUID);
					}
                    else if (msg.what == MSG_HELP) {
						// Refreshes the stored language, then opens the help page in a browser.
						AppActivity.mAct.m_strLanguage = Locale.getDefault().getLanguage();
						String str = "https://help.game-studio.example/lang/game/?game_idx=116";
						AppActivity.mAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
					}
 

		            if( msg.what == MSG_LEADERBOARD_VIEW) {
						// Needs both the local flag and the Play Games state; otherwise it saves
						// the request, shows the wait dialog and starts an interactive sign-in
						// that will replay it.
						if( AppActivity.mAct.m_bConnected && mAct.isSignedIn())
			                	AppActivity.mAct.onShowLeaderboardsRequested();
		            	else {
		            		AppActivity.mAct.mSigninNextAction[0] = (byte)MSG_LEADERBOARD_VIEW;
							AppActivity.mAct.showWaitDialog();
			                mAct.beginUserInitiatedSignIn();
		            	}
		            }
		            else if( msg.what == MSG_ACHIEVEMENTS_VIEW) {
						// Same deferral pattern as the leaderboard view, with
						// MSG_ACHIEVEMENTS_VIEW as the stored action.
						if( AppActivity.mAct.m_bConnected && mAct.isSignedIn())
		                	AppActivity.mAct.onShowAchievementsRequested();
		            	else {
		            		AppActivity.mAct.mSigninNextAction[0] = (byte)MSG_ACHIEVEMENTS_VIEW;
							AppActivity.mAct.showWaitDialog();
	                		mAct.beginUserInitiatedSignIn();
	                	}
		            }

		            else if( msg.what == MSG_LEADERBOARD_RECODE) { // MESSAGE_LEADERBOARD_RECODE
						// arg1 picks the leaderboard (0 stage, 1 challenge, 2 special) and arg2 is
						// the score; any other arg1 submits nothing.
						switch( msg.arg1) {
							case 0: 
								mLeaderboardsClient.submitScore(AppActivity.mAct.getString(R.string.LDR_STAGERANKING), msg.arg2);
								break;
							
							case 1: 
								mLeaderboardsClient.submitScore(AppActivity.mAct.getString(R.string.LDR_CHALRANKING), msg.arg2);
								break;
							
							case 2: 
								mLeaderboardsClient.submitScore(AppActivity.mAct.getString(R.string.LDR_SPECIALRANKING), msg.arg2);
								break;
						}
		            }
		            else if( msg.what == MSG_ACHIEVEMENTS_RECODE) { // MESSAGE_ACHIEVEMENTS_RECODE
						// arg1 from 0 to 11 maps to one achievement resource id each; values
						// outside that range unlock nothing.
						switch( msg.arg1) {
							case 0: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_5STAGE));
								break;
							case 1: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_50STAGE));
								break;
							case 2: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_500STAGE));
								break;

							case 3: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_50STARS));
								break;
							case 4: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_500STARS));
								break;
							case 5: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_1000STARS));
								break;
							case 6: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_1500STARS));
								break;

							case 7: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_10CHAL));
								break;
							case 8: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_20CHAL));
								break;
							
							case 9: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_5SPECIAL));
								break;
							case 10: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_50SPECIAL));
								break;
							case 11: 
								mAchievementsClient.unlock(AppActivity.mAct.getString(R.string.ACH_500SPECIAL));
								break;
						}
		            }

					else if( msg.what == MSG_APPNAME) {
						doneAppName( getString( R.string.app_name));
					}
					else if( msg.what == MSG_APPVERSION) {
		            	// Stays empty if the package lookup fails, so native code always gets a
		            	// string.
		            	String version = "";
						try {
							version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
						}
						catch (PackageManager.NameNotFoundException e) {
						}
		            	
		            	doneAppVersion( version);
					}

					else if( msg.what == MSG_UUID) {
		            	// msg.obj must be a String; it becomes both the reward-check id and the
		            	// Adjust user id.
		            	UUID = (String)msg.obj;
		            	mAdjust.setUid( UUID);
					}
					else if( msg.what == MSG_REVIEW) {
						String str = (String)msg.obj;
						// msg.obj is passed to callShop to build the store intent for this review
						// request.
						startActivity(callShop.shopProductGoogle(str));
		            }
					else if( msg.what == MSG_MOREGAMES) {
						Intent intent = callShop.shopDeveloperSiteGoogle(AppActivity.this);
						if( intent != null)
							startActivity(intent);
		            }
					else if( msg.what == MSG_GOOLOGIN) {
						// Starts interactive sign-in; its result arrives through onConnected or
						// onDisconnected.
						AppActivity.mAct.beginUserInitiatedSignIn();
	                }
					else if( msg.what == MSG_GOOLOGOUT) {
						// onSignOutSucceeded runs even when signOut returned early because no one
						// was signed in, so native code is told signed-out in both cases.
						AppActivity.mAct.signOut();
						AppActivity.this.onSignOutSucceeded();
	                }
					else if( msg.what == MSG_SAVEDGAME_SAVE) {
						// A null payload is ignored; otherwise saveFile applies its own sign-in
						// and busy checks.
						String str = (String)msg.obj;
						if(str != null)
							AppActivity.mAct.saveFile(str);
					}
					else if( msg.what == MSG_SAVEDGAME_LOAD) {
						AppActivity.mAct.loadFile();
					}
					else if( msg.what == MSG_QUICKTOAST) {
						// Same as MSG_TOAST, except a delayed runnable cancels the toast stored in
						// m_ToastMsg one second later.
						if( AppActivity.mAct.m_ToastMsg != null)
							AppActivity.mAct.m_ToastMsg.cancel();

						String str = ( String)msg.obj;
						AppActivity.mAct.m_ToastMsg = Toast.makeText(AppActivity.this, str, Toast.LENGTH_SHORT);
						AppActivity.mAct.m_ToastMsg.show();

						new Handler().postDelayed(new Runnable(){
							public void run(){
								AppActivity.mAct.m_ToastMsg.cancel();
							}
						}, 1000);
					}
					else if( msg.what == MSG_TOAST) {
						// Cancels the previous toast so the new text shows at once instead of
						// waiting in the queue.
						if( AppActivity.mAct.m_ToastMsg != null)
							AppActivity.mAct.m_ToastMsg.cancel();

						String str = ( String)msg.obj;
						AppActivity.mAct.m_ToastMsg = Toast.makeText(AppActivity.this, str, Toast.LENGTH_SHORT);
						AppActivity.mAct.m_ToastMsg.show();
	                }
					else if( msg.what == MSG_SHARELINK) {
						try {
							Intent sIntent = new Intent(Intent.ACTION_SEND);
							sIntent.setType("text/plain");

							sIntent.putExtra(Intent.EXTRA_SUBJECT, AppActivity.mAct.getString(R.string.app_name));
							// Shares the store page for this package name, using the app name as
							// the subject.
							sIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + AppActivity.mAct.getPackageName() + "\n");

							AppActivity.mAct.startActivity(Intent.createChooser(sIntent, AppActivity.mAct.getString(R.string.share)));
						}
						catch( Exception ex) {
							ex.printStackTrace();
						}
		            }
					else if( msg.what == MSG_YOUTUBE_LINK) {
						com.evvolia.plugins.YoutubePage.openYoutubePage(AppActivity.this);
	                }
					else if( msg.what == MSG_FACEBOOK_LINK) {
						String strID = "studioplaypage";
						AppActivity.mAct.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + strID)));
	                }
					else if( msg.what == MSG_REWARDAD) {
						// The reward outcome comes back through the callback registered in
						// init_admob, not through this handler.
						if( AppActivity.mAct.myAdmob != null)
			                myAdmob.showRewardAd();
					}
					else if( msg.what == MSG_SHOWAD) {
						// The ad branches call the static helpers, which do nothing if the Admob
						// wrapper is missing.
						showAd();
					}
					else if( msg.what == MSG_HIDEAD) {
						hideAd();
					}
					else if( msg.what == MSG_SHOWMIDAD) {
						showmidAd();
					}
					else if( msg.what == MSG_HIDEMIDAD) {
						hidemidAd();
					}
					else if( msg.what == MSG_FULLAD) {
						doFullAdOn();
					}

		            else if( msg.what == MSG_FIREBASE_EVENT_PROJECTGOOSE) {
		            	// Expects JSON such as
		            	// {"eventType":0,"param":["gold",100,"shop","reward"]}, which becomes
		            	// earn_virtual_currency with name gold, value 100, placement shop and
		            	// source reward.
		            	String str = (String)msg.obj;
		            	final JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();
		            	Bundle bundle = new Bundle();
		            	
		            	int nEventType = jsonObject.get("eventType").getAsInt();
		            	JsonArray jsonArray = jsonObject.get("param").getAsJsonArray();
		            	String eventName = new String();
		            	
		            	// Type 1 reads its params in a different order: currency name, value, item
		            	// name, placement. Too few params throw, and the event is dropped.
		            	switch( nEventType) {
		            		case 0:		// 재화 획득
		            			eventName = "earn_virtual_currency";
		            			bundle.putString( "virtual_currency_name", jsonArray.get(0).getAsString());
		            			bundle.putInt("value", jsonArray.get(1).getAsInt());
		            			bundle.putString( "placement", jsonArray.get(2).getAsString());
		            			bundle.putString( "source", jsonArray.get(3).getAsString());
		            			break;
		            		case 1:		// 재화 사용
		            			eventName = "spend_virtual_currency";
		            			bundle.putString( "virtual_currency_name", jsonArray.get(0).getAsString());
		            			bundle.putInt("value", jsonArray.get(1).getAsInt());
		            			bundle.putString( "item_name", jsonArray.get(2).getAsString());
		            			bundle.putString( "placement", jsonArray.get(3).getAsString());
		            			break;
		            	}
		            	
		            	// Any eventType other than 0 or 1 leaves the name empty, so nothing is
		            	// logged.
		            	if( !eventName.isEmpty())
		    				mFirebaseAnalytics.logEvent( eventName, bundle);
	            	}

					else if( msg.what == MSG_ADJUST_EVENT) {
						// arg1 indexes the fixed array of Adjust tokens, so valid values are 0 to
						// 13.
						com.adjust.sdk.Adjust.trackEvent( new com.adjust.sdk.AdjustEvent( sAdJustMsg_token[msg.arg1]));
					}
					else if( msg.what == MSG_FIREBASE_EVENT) {
		            	// Every key except eventName becomes a string parameter:
		            	// {"eventName":"stage_clear","stage":"5"} logs stage_clear with stage="5".
		            	// A nested value makes getAsString throw and drops the event.
		            	String str = (String)msg.obj;
		            	JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();

		            	Bundle bundle = new Bundle();
		                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
		                	if( entry.getKey().compareTo( "eventName") != 0)
		                		bundle.putString( entry.getKey(), entry.getValue().getAsString());
		                }

		                // Firebase에 이벤트 전송
		                mFirebaseAnalytics.logEvent( jsonObject.get( "eventName").getAsString(), bundle);
	            	}


				} catch (Exception e) {
				}
	        }
	    }

	}

	private void  gameStart() {
	}

	/**
	 * Numbering shared with native code through doneCountryCode and doneLangageCode; changing a
	 * value changes what the game receives.
	 */
	public final int NATIONKIND_KR = 0;
	public final int NATIONKIND_ENG = 1;
	public final int NATIONKIND_JP = 2;
	public final int NATIONKIND_ZH_CN = 3;
	public final int NATIONKIND_ZH_TW = 4;
	public final int NATIONKIND_DE = 5;
	public final int NATIONKIND_IT = 6;
	public final int NATIONKIND_ES = 7;
	public final int NATIONKIND_FR = 8;
	public final int NATIONKIND_IN = 9;
	public final int NATIONKIND_PT = 10;
	public final int NATIONKIND_VI = 11;
	public final int NATIONKIND_TR = 12;
	public final int NATIONKIND_TH = 13;
	public final int NATIONKIND_RU = 14;
	public final int NATIONKIND_HI = 15;

	String mMyPlayerId = null;
	String mEnemyDisplayName = null;
	String mEnemyNation = null;
	String mMyDisplayName = null;
	String mMyNation = null;

	/**
	 * Shared outgoing buffer reused by the lifecycle and sign-in callbacks; only bytes 0 and 1 are
	 * written, so later bytes keep whatever they held before.
	 */
	public byte[] mJniMsg = new byte[MESSAGE_LEN];

	/**
	 * Reads bytes 0 to 3 as a big-endian int: {0x00,0x00,0x01,0x2C} gives 300. Arrays shorter than
	 * four bytes throw.
	 */
	public static int ByteToInt( byte[] bytes) {
        return (((bytes[0] & 0xFF) << 24) |
                ((bytes[1] & 0xFF) << 16) |
                ((bytes[2] & 0xFF) <<  8) |
                ((bytes[3] & 0xFF) <<  0));
	}

	/**
	 * Inverse of ByteToInt: 300 becomes {0,0,1,44}, and -1 becomes four 0xFF bytes, since each
	 * cast keeps only the low 8 bits.
	 */
	public static byte[] IntToBytes(int i) {
		byte[] bResult = new byte[4];
		//                          big-endian
		bResult[0] = (byte) ((i & 0xFF000000) >> 24); // << 24
		bResult[1] = (byte) ((i & 0x00FF0000) >> 16); // << 16
		bResult[2] = (byte) ((i & 0x0000FF00) >> 8); // << 8
		bResult[3] = (byte) ((i & 0x000000FF));

		return bResult;
	}
	
	/**
	 * On a new thread, POSTs the URL-encoded id and game id with 5-second connect and read
	 * timeouts, then parses the first response line as the reward count.
	 */
	public void checkReward( final String uuid) {
		new Thread( new Runnable() {
            public void run() {

            	int nRewardCount = 0;
            	HttpURLConnection conn = null;
				String param = null;
				try {
					param = "idx=" + URLEncoder.encode( uuid,"UTF-8") + "&gameid=" + URLEncoder.encode( mAct.GAMEID,"UTF-8");

					URL url = new URL( "https://game-rewards.example:33364/GameData/GameReward.aspx");
					conn = ( HttpURLConnection)url.openConnection(); 
					conn.setConnectTimeout( 5000); 
					conn.setReadTimeout( 5000); 
					conn.setRequestMethod( "POST"); 
					conn.setDoOutput( true); 
					conn.setDoInput( true); 
					conn.setUseCaches( false); 
					conn.setDefaultUseCaches( false); 


	                DataOutputStream dos = new DataOutputStream( conn.getOutputStream());
					dos.write( param.getBytes( "UTF-8")); 
					dos.flush(); 

	                BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	 
	                String line = in.readLine(); 
	                dos.close(); 
	                in.close(); 

	            	// A null or non-numeric line throws here, and the catch below swallows it, so
	            	// native code gets no reward message on any failure.
	            	nRewardCount = Integer.parseInt( line);

					// The count goes big-endian into bytes 1 to 4, where ByteToInt(msg) would
					// misread it, since byte 0 is the tag; this call runs on the network thread.
					final byte msg[] = new byte[INTMESSAGE_LEN];
					msg[0] = J_REWARD;
					byte temp[] = IntToBytes( nRewardCount);
					for( int i=0; i<4; i++)
						msg[1+i] = temp[i];
					doneGooPlayMessage( msg); 

				}
	            catch( Exception e) {
	            }
	            	
	            finally { 
	               if ( conn != null) {
	                 conn.disconnect();
	                 conn = null;
	               }
	            } 
            }
		}).start();
	}
	
	/*  ACTIVITY MANAGER */

	public boolean isSignedIn() {
		// Delegates to MxPlayGamesV2; m_bConnected is tracked separately and both are checked
		// before Games features are used.
		return MxPlayGamesV2.isSignedIn();
	}


	private void signInSilently() {
		// Signed in leads to onConnected, which fills the clients and notifies native code;
		// otherwise onDisconnected clears them and reports J_GOO with 0.
		MxPlayGamesV2.checkAuth(this, signedIn -> {
			if (signedIn) onConnected();
			else onDisconnected();
		});
	}

	/**
	 * 로그인 버튼 클릭 시 — 명시적 sign-in intent
	 */
	public void startSignInIntent() {
		// Interactive counterpart of signInSilently, with the same two outcomes.
		MxPlayGamesV2.signIn(this, signedIn -> {
			if (signedIn) onConnected();
			else onDisconnected();
		});
	}

	public void signOut() {
		// Returns quietly when nobody is signed in, so onDisconnected and its Firebase sign-out
		// run only for an active session.
		if (!isSignedIn()) {
			return;
		}
		MxPlayGamesV2.signOut();
		onDisconnected();
	}

    public void onShowAchievementsRequested() {
    	// Opens with RC_UNUSED so onActivityResult closes the wait dialog on return; a failure
    	// shows the error dialog from handleException.
    	mAchievementsClient.getAchievementsIntent()
        .addOnSuccessListener( new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                try {
					AppActivity.mAct.startActivityForResult( intent, RC_UNUSED);
                } catch ( Exception e) {
                	e.printStackTrace();
                }
            }
        })
        .addOnFailureListener( createFailureListener( "achievements_exception"));

    }
    

    public void onShowLeaderboardsRequested() {
        // Same flow as the achievements screen, but lists all leaderboards.
        mLeaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener( new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        try {
							AppActivity.mAct.startActivityForResult( intent, RC_UNUSED);
                        }
                        catch ( Exception e) {
		                	e.printStackTrace();
                        }
                    }
                })
                .addOnFailureListener(createFailureListener( "leaderboards_exception"));
    }

    /**
     * The dialog text is fixed, so the status code and details string do not change what the user
     * sees.
     */
    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            status = ((ApiException) e).getStatusCode();
        }

        new AlertDialog.Builder(this)
                .setMessage( "status_exception_error")
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    public void onConnected() {
		// The clients are assigned before onSignInSucceeded replays a pending leaderboard or
		// achievements request that needs them.
		mAchievementsClient = MxPlayGamesV2.achievements(this);
		mLeaderboardsClient = MxPlayGamesV2.leaderboards(this);
		mEventsClient       = MxPlayGamesV2.events(this);
		mPlayersClient      = MxPlayGamesV2.players(this);

        onSignInSucceeded();

		// play games serverAuthCode 획득 후 Firebase 인증
		MxPlayGamesV2.requestServerAccess(this, getString(R.string.default_web_client_id), (serverAuthCode, error) -> {
			if (serverAuthCode != null) {
				firebaseAuthWithPlayGames(serverAuthCode);
			} else {
				Log.w(TAG, "requestServerAccess 실패 — 클라우드 세이브 불가: "
						+ (error != null ? error.toString() : "unknown"));
			}
		});
    }

    private void onDisconnected() {
        // Nulling the clients makes later leaderboard and achievement calls throw inside
        // MyHandler's catch instead of acting on a stale session.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mEventsClient = null;
        mPlayersClient = null;

        try {
        	// The Firebase session ends with the Play Games one, so cloud saves never run under
        	// the previous user's uid.
        	FirebaseAuth.getInstance().signOut();
        }
        catch ( IllegalStateException e) {
    	    Log.e( "FirebaseAuth", "FirebaseApp is not initialized properly", e);
    	    
        }

        onSignInFailed();
    }

    public void beginUserInitiatedSignIn() {
        startSignInIntent();
    }

    private OnFailureListener createFailureListener( final String string) {
        // Wraps handleException so each Games UI request gets a failure listener carrying its own
        // tag.
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleException(e, string);
            }
        };
    }
    
	public static void showAd() {
		// Each static ad helper reads mAct and does nothing when the Admob wrapper is null.
		if( mAct.myAdmob != null) mAct.myAdmob.bannerOnlyView( true);
	}

	public static void hideAd() {
		if( mAct.myAdmob != null) mAct.myAdmob.bannerOnlyView( false);
	}

	public static void showmidAd() {
		if( mAct.myAdmob != null) mAct.myAdmob.middleOnlyView( true);
	}

	public static void hidemidAd() {
		if( mAct.myAdmob != null) mAct.myAdmob.middleOnlyView( false);
	}

	public static void doFullAdOn() {
		if( mAct.myAdmob != null) {
			mAct.myAdmob.fullOnlyView();
		}		
	}
	
	public static void doAlladOff() {
		if( mAct.myAdmob != null) {
			// Turns all three ad kinds off in one call.
			mAct.myAdmob.admobsView( false, false, false);
		}
	}
	
    public void logSentFriendRequestEvent() {
        Log.d(TAG, "sentFriendRequest");
    }

    public void sendRevenueEvent( float fAmount, String currency, String orderId) {	
    }
    
    // 마지막 화면 방향
    private int mLastOrientation;

    public void sendAppEventsLogger( String eventName) {
    	AppEventsLogger.newLogger(AppActivity.this).logEvent( eventName);
    }

    //----------------------------------admob-----------------------------------------
	private final String[] sAdJustMsg_token = {"ADJUST_TOKEN_01", "ADJUST_TOKEN_02", "ADJUST_TOKEN_03", "ADJUST_TOKEN_04", "ADJUST_TOKEN_05", "ADJUST_TOKEN_06", "ADJUST_TOKEN_07", "ADJUST_TOKEN_08", "ADJUST_TOKEN_09", "ADJUST_TOKEN_10", "ADJUST_TOKEN_11", "ADJUST_TOKEN_12", "ADJUST_TOKEN_13", "ADJUST_TOKEN_14"};
	
	public void init_admob(){
		// Runs once: it forwards stored GDPR consent to the mediation SDKs, initializes the ad SDK
		// off the main thread and then creates the four ad units on the UI thread.
		if( !bAdmobLoadOn){
			bAdmobLoadOn = true;

//			GDPR: 저장된 TC 동의 문자열을 미디에이션 SDK에 전달한다.
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( AppActivity.mAct);
				// Reads the IAB TCF purpose-consent string, one '0' or '1' per purpose starting at
				// purpose 1; empty means no stored consent, and mediation settings are skipped.
				String sConsent = prefs.getString( "IABTCF_PurposeConsents", "");
				if( !sConsent.isEmpty()) {
					// Only purpose 1 decides the flag: "1011..." is granted and "0111..." is
					// denied, while the full string is also passed on.
					boolean isConsentGranted = sConsent.substring( 0, 1).equals( "1");
					setinitAdmobMediation( isConsentGranted, sConsent);
				}

				// A separate thread makes the initialize call; completion is reported through the
				// status callback below.
				new Thread(() -> {
					final long initStart = SystemClock.elapsedRealtime();
					Admob.qaLog("init", "MobileAds.initialize thread=" + Thread.currentThread().getName()
							+ " isMain=" + (Looper.myLooper() == Looper.getMainLooper()));
					MobileAds.initialize(
							AppActivity.this,
							new InitializationConfig.Builder(ADMOB_APP_ID).build(),
							status -> {
								// Time from starting the thread to the completion callback, logged
								// with each adapter's state and latency.
								long ms = SystemClock.elapsedRealtime() - initStart;
								Admob.qaLog("init", "완료 elapsed=" + ms + "ms");
								try {
									Map<String, AdapterStatus> statusData = status.getAdapterStatusMap();
									Admob.qaLog("adapter", "어댑터 " + statusData.size() + "종");
									for (String adapterName : statusData.keySet()) {
										AdapterStatus state = statusData.get(adapterName);
										Admob.qaLog("adapter",
												state.getInitializationState() + " " + adapterName
														+ " latency=" + state.getLatency() + "ms");
									}
								} catch (Exception e) {
									Admob.qaLog("adapter", "상태 조회 실패: " + e);
								}
								// Ad views must be built on the UI thread, so creation is posted
								// there after initialization completes.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Creates the banner at top centre, then the
										// medium-rectangle ad, the interstitial and the rewarded
										// ad.
										myAdmob.createBannerAd(AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
												MY_AD_UNIT_ID, 130, 1280);
										myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
												MY_MIDAD_UNIT_ID, null);
										myAdmob.createFullAd(MY_INTERAD_UNIT_ID);
										myAdmob.createRewardAd(MY_REWARDAD_UNIT_ID, new Admob.adReawrdListenerCallback() {
											@Override
											public void onRewarded(int amount) {
												// The reward amount is ignored; native code receives
												// only the J_ADS_REWARD tag, and J_ADS_READY when a
												// rewarded ad loads.
												final byte msg[] = new byte[MESSAGE_LEN];
												msg[0] = J_ADS_REWARD;
												doneGooPlayMessage(msg);
											}

											@Override
											public void onRewardedAdLoaded() {
												final byte msg[] = new byte[MESSAGE_LEN];
												msg[0] = J_ADS_READY;
												doneGooPlayMessage(msg);
											}
										});
									}
								});
							}
					);
				}).start();
			}
			catch( Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	///////////////////////////////////////////////////////
	// eu
	
    /**
     * 광고 미디에이션 SDK에 GDPR 동의 상태를 전달한다.
     *
     * @param isConsentGranted  동의 여부
     * @param sConsent          TC 동의 문자열
     */
    private void setinitAdmobMediation( boolean isConsentGranted, String sConsent) {
		///////////////////////////////////////////////////////
		// Admob Unity Metadata
        MetaData gdprMetaData = new MetaData( this);
        // Unity reads the gdpr.consent value only after the commit that follows.
        gdprMetaData.set("gdpr.consent", isConsentGranted);
        gdprMetaData.commit();
        ///////////////////////////////////////////////////////
        // Admob Mintegral Metadata
        MBridgeSDK sdk = com.mbridge.msdk.out.MBridgeSDKFactory.getMBridgeSDK();
        // 1 PERSONALIZED, 0 NONPERSONALIZED
		if( isConsentGranted) 
			sdk.setConsentStatus( this, 1);
		else 
			sdk.setConsentStatus( this, 0);
        ///////////////////////////////////////////////////////
        // Admob Fyber Metadata
        com.fyber.inneractive.sdk.external.InneractiveAdManager.setGdprConsent(isConsentGranted);
		// Fyber receives both the flag and the raw TC string; Mintegral and Vungle get only the
		// flag.
		com.fyber.inneractive.sdk.external.InneractiveAdManager.setGdprConsentString(sConsent);
        ///////////////////////////////////////////////////////
		// Vungle
		VunglePrivacySettings.setGDPRStatus( isConsentGranted, "1.0.0");
    }

	@Override
    public void onConfigurationChanged( Configuration newConfig) {
        // Only a real orientation change, compared with the value captured in onCreate, relayouts
        // the banner; other configuration changes skip it.
        super.onConfigurationChanged( newConfig);

        // 방향이 바뀐 경우에만 루틴을 수행하도록 검사한다.
        if( newConfig.orientation != mLastOrientation) {
            mLastOrientation = newConfig.orientation;

            if( myAdmob != null) {
				myAdmob.relayoutBanner();
            }
        }
	}
}
