/*
 * Manages banner, medium-rectangle ("middle"), interstitial and rewarded ads for one Activity
 * through the Google Mobile Ads SDK, and runs the User Messaging Platform consent flow. Each
 * create method stores a unit id and, for the view ads, a size, then builds a view or starts a
 * load. Load callbacks keep the loaded ad, report paid revenue to AppActivity's event and revenue
 * hooks, and post notices on the UI thread. Show and visibility methods also run on the UI thread
 * and read the flags those callbacks set. consentRequest sets consentInformation and calls
 * AppActivity.init_admob once ads may be requested. The banner can be rebuilt from its saved
 * arguments by relayoutBanner or by a one-time render check.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.PrecisionType;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.evvolia.MultiplyWar.AppActivity;

/**
 * Holds a single banner, middle, interstitial and rewarded slot. Each create call replaces the
 * slot's earlier state rather than adding to it.
 */
public class Admob {

	// QA 진단 로그 설정
	private static final boolean QA_VERIFY_LOG = false;
	private static final String QA_TAG = "NEXTGEN_QA";

	private static final boolean IS_DEBUG_BUILD = false;

	private static final boolean FORCE_ABNORMAL_BANNER_SIZE_REQUESTED = false;
	/**
	 * True only when both flags are true. With the values shown it is false.
	 */
	public static final boolean FORCE_ABNORMAL_BANNER_SIZE = FORCE_ABNORMAL_BANNER_SIZE_REQUESTED && IS_DEBUG_BUILD;
	/**
	 * Delay between a banner load, or a request to show it, and the size check in
	 * scheduleBannerRenderCheck.
	 */
	private static final long BANNER_RENDER_CHECK_DELAY_MS = 1500L;

	// 해당 adapter 이름 추출
	private static String adapterNameOf(ResponseInfo ri) {
		// Returns "" rather than null for a missing response or adapter name, so the paid-event
		// calls always receive a non-null adapter string.
		if (ri == null)
			return "";
		String n = ri.getAdapterClassName();
		return n != null ? n : "";
	}

	// 채널 정밀도 추출
	private static int precisionCodeOf(PrecisionType pt) {
		if (pt == null)
			return 0;
		// Maps the SDK precision to the number sent as a string to doneFirebaseCustomEvent2:
		// PRECISE is 3, PUBLISHER_PROVIDED is 2, ESTIMATED is 1, and null or any other value is 0.
		switch (pt) {
		case PRECISE:
			return 3;
		case PUBLISHER_PROVIDED:
			return 2;
		case ESTIMATED:
			return 1;
		default:
			return 0;
		}
	}

	public static void qaLog(String tag, String msg) {
	}

	// 상호역할
	protected Activity mAct = null;

	// 배너 상태
	protected boolean mbBannerRequested = false;
	/**
	 * Last visibility asked for by bannerOnlyView or admobsView. The render check and
	 * relayoutBanner read it to decide whether a rebuilt banner must be shown.
	 */
	protected boolean mbBannerWantVisible = false;
	/**
	 * mBannerSizeSaved through mBannerDesignSaved hold the createBannerAd arguments exactly as
	 * passed, so relayoutBanner and the render retry can repeat that call.
	 */
	protected AdSize mBannerSizeSaved = null;
	protected int mBannerGravitySaved = Gravity.NO_GRAVITY;
	protected String mBannerUnitSaved = null;
	protected int mBannerLimitSaved = 0;
	protected int mBannerDesignSaved = 0;
	/**
	 * Wrapper around the banner AdView. When it exists, banner visibility is switched on this
	 * container and not on the AdView.
	 */
	protected FrameLayout mAdContainer = null;

	// 안정성
	private boolean mbBannerRenderRetried = false;

	// 광고
	protected AdView adview;
	protected AdView admiddleview;
	protected InterstitialAd fullview;
	protected RewardedAd rewardedad;

	/**
	 * Set only when a banner load succeeds, and cleared by createBannerAd.
	 * scheduleBannerRenderCheck does nothing while it is null.
	 */
	private BannerAd mBannerAd = null;
	private BannerAd mMiddleAd = null;

	// 핸들러
	public static Handler handler = new Handler();

	// 광고 유닛 (재로드용)
	private String mBannerUnitId = null;
	/**
	 * Unit ids kept so the reload paths can request the same unit again without being given it.
	 */
	private String mMiddleUnitId = null;
	private String mFullAdId = null;
	private String mRewardAdId = null;

	// 로드된 banner size (재생성용)
	private AdSize mBannerSizeLoaded = null;
	/**
	 * mBannerSizeLoaded is the size actually requested, which is the adaptive size or
	 * AdSize.BANNER. mMiddleSizeLoaded is the size passed to createMiddleAd.
	 */
	private AdSize mMiddleSizeLoaded = null;

	// 광고 상태
	private int requestCount = 0;

	/**
	 * bMiddleLoaded and requestCount together allow at most one lazy middle reload per
	 * createMiddleAd call.
	 */
	private boolean bMiddleLoaded = false;
	/**
	 * bInterAdReady is true from a successful interstitial load until the ad is shown or fails. It
	 * decides whether a show request shows the ad or reloads.
	 */
	private boolean bInterAdReady = false;
	/**
	 * Allows one reload after a failed interstitial show. A successful load clears it again.
	 */
	private volatile boolean mFullShowFailReloaded = false;

	// 콜벡스
	private adListenerCallback adListenerMiddle = null;
	private adReawrdListenerCallback adListenerReward = null;

	/**
	 * Listener handed to createMiddleAd and kept in adListenerMiddle.
	 */
	public interface adListenerCallback {
		void adLoaded();
		void adFailedToLoad();
		void adOpened();
		void adClosed();
		void adLeftApplication();
	}

	/**
	 * onRewarded receives the reward amount on the UI thread. onRewardedAdLoaded is posted to the
	 * UI thread after every successful rewarded load.
	 */
	public interface adReawrdListenerCallback {
		void onRewarded(int num);
		void onRewardedAdLoaded();
	}

	// UMP SDK Reference
	public final boolean _ump_debug = false;
	/**
	 * Set inside consentRequest. getConsentOn dereferences it, so consentRequest must run first.
	 */
	public ConsentInformation consentInformation;

	// UMP 컨센트 종료 체크
	public boolean consentProcessEnd = false;

	// 로그 태그 로컬
	private final String TAG = "Admob";

	// 생성자
	public Admob( Activity activity ) {
		// Only the activity is kept. Every ad slot starts empty until its create method runs.
		mAct = activity;

		adview = null;
		admiddleview = null;
		fullview = null;
		rewardedad = null;
		adListenerMiddle = null;
		adListenerReward = null;

		mFullAdId = null;
		mRewardAdId = null;
	}

	// 접근자
	public AdView getBannerAd() {
		return adview;
	}
	public AdView getMiddleAd() {
		return admiddleview;
	}
	public InterstitialAd getFullAd() {
		return fullview;
	}

	// 구글에서 필요한 펑션들 ( 안씀 )
	public void pause() {
	}

	public void resume() {
	}

	/* 배너 광고 써야 할 곳에서 호출 함 */
	protected void loadBannerAd() {
		// Needs a view, unit and size from createBannerAd. Otherwise nothing is requested.
		if (adview == null || mBannerUnitId == null || mBannerSizeLoaded == null)
			return;

		// Captured into a final local so the paid callback reports the unit that was requested,
		// even if mBannerUnitId changes later.
		final String requestedUnitId = mBannerUnitId;
		qaLog("req", "Banner 요청 size=" + mBannerSizeLoaded.getWidth() + "x" + mBannerSizeLoaded.getHeight() + " unit="
				+ requestedUnitId);
		adview.loadAd(new BannerAdRequest.Builder(requestedUnitId, mBannerSizeLoaded).build(),
				new AdLoadCallback<BannerAd>() {
					@Override
					public void onAdLoaded(BannerAd ad) {
						mBannerAd = ad;
						ad.setAdEventCallback(new BannerAdEventCallback() {
							@Override
							public void onAdPaid(AdValue value) {
								qaLog("paid", "Banner micros=" + value.getValueMicros());
								// Each paid event is reported twice: to the custom event with
								// micros, currency, precision code, unit and adapter, and to the
								// revenue tracker when one exists.
								AppActivity.doneFirebaseCustomEvent2(Long.toString(value.getValueMicros()),
										value.getCurrencyCode(), Integer.toString(precisionCodeOf(value.getPrecisionType())),
										requestedUnitId, adapterNameOf(ad.getResponseInfo()) );
								if (AppActivity.mAdjust != null) {
									AppActivity.mAdjust.sendAdRevenue(value.getValueMicros(), value.getCurrencyCode());
								}
							}
						});
						qaLog("load", "Banner 로드 성공 adapter=" + adapterNameOf(mBannerAd.getResponseInfo()));
						if (mAct != null) {
							// The container and message work is posted to the UI thread from the
							// load callback.
							mAct.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (mAdContainer != null) {
										mAdContainer.bringToFront();
									}
									// Runs after mBannerAd is set, so the render check can pass
									// its loaded-ad guard.
									scheduleBannerRenderCheck();
									byte[] bt = new byte[10];
									bt[0] = AppActivity.J_FIREBASE_BANNER; // 배너 로드 알림
									AppActivity.doneGooPlayMessage(bt);
									AppActivity.mAct.sendAppEventsLogger("Banner");
								}
							});
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						qaLog("load", "Banner 로드 실패 " + error);
					}

				});
	}

	/**
	 * bannerLimit is saved into mBannerLimitSaved and designHeight into mBannerDesignSaved.
	 * relayoutBanner and the render retry pass them back in the same positions, so this pairing
	 * must stay matched. size is only saved for those calls; the requested size comes from
	 * getBannerAdSize, or AdSize.BANNER when that returns null.
	 */
	public void createBannerAd(AdSize size, int gravity, String admobId, int bannerLimit, int designHeight ) {
		// Removes the previous container from its parent before a new one is built, so repeated
		// calls or rebuilds do not stack banner containers on the screen.
		if(mAdContainer != null && mAdContainer.getParent() instanceof ViewGroup) {
			((ViewGroup)mAdContainer.getParent()).removeView(mAdContainer);
		}
		mAdContainer = null;
		if (mAct == null) {
			return;
		}

		// Marks that a banner was asked for. relayoutBanner returns without doing anything until
		// this is set.
		mbBannerRequested = true;
		// A freshly created banner gets its single render retry back, and has no loaded ad yet.
		mbBannerRenderRetried = false;
		mBannerAd = null;
		mBannerSizeSaved = size;
		mBannerGravitySaved = gravity;
		mBannerUnitSaved = admobId;
		mBannerLimitSaved = bannerLimit;
		mBannerDesignSaved = designHeight;
		try {
			AdSize adaptiveSize = getBannerAdSize(bannerLimit, designHeight);
			if (adaptiveSize == null) {
				adaptiveSize = AdSize.BANNER;
			}
			adview = new AdView(mAct);
			mBannerUnitId = admobId;
			mBannerSizeLoaded = adaptiveSize;
			// The layout height comes from the requested size capped by bannerLimit and
			// designHeight. A result of zero or less falls back to WRAP_CONTENT below.
			int containerHeight = computeBannerContainerHeightPx(adaptiveSize, bannerLimit, designHeight);
			mAdContainer = new FrameLayout(mAct);
			// 容器裁剪，防止广告越界。
			mAdContainer.setClipChildren(true);
			mAdContainer.setClipToPadding(true);
			mAdContainer.addView(adview,
					new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							gravity));
			int containerHeightPx = containerHeight > 0
					? containerHeight
					: ViewGroup.LayoutParams.WRAP_CONTENT;
			mAct.addContentView(mAdContainer,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeightPx, gravity));
			// The AdView itself is visible. What the user sees is controlled by the container,
			// which starts GONE until a show request.
			adview.setVisibility(View.VISIBLE);
			// 加载前容器初始状态不可展示。
			setBannerVisibility(View.GONE);

			loadBannerAd();
		} catch (Exception e) {
			// On any exception the AdView is destroyed and nulled, so loadBannerAd and the
			// visibility calls skip it afterwards.
			if (adview != null) {
				adview.destroy();
				adview = null;
			}
		}
	}

	/**
	 * Stores the unit and clears readiness before loading, so a show request cannot use a stale
	 * flag.
	 */
	public void createFullAd( String admobId ) {
		if (mAct == null) {
			return;
		}
		mFullAdId = admobId;
		bInterAdReady = false;
		createFullAd();
	}

	/**
	 * Loads an interstitial for mFullAdId. This is also the reload path used after a dismissal, a
	 * failed show, or a show request made while the ad is not ready.
	 */
	protected void createFullAd() {
		try {
			String unitId = mFullAdId;
			qaLog("req", "Interstitial 요청 unit=" + unitId);
			InterstitialAd.load(
					new AdRequest.Builder(unitId).build(),
					new AdLoadCallback<InterstitialAd>() {
						@Override
						public void onAdLoaded(InterstitialAd ad) {
							fullview = ad;
							bInterAdReady = true;
							// A fresh ad gets its own single reload allowance for a failed show.
							mFullShowFailReloaded = false;
							ad.setAdEventCallback(new InterstitialAdEventCallback() {
								@Override
								public void onAdShowedFullScreenContent() {
									qaLog("full", "표시됨");
									// Once shown, the same ad is no longer treated as ready, so a
									// repeated show request reloads instead of showing it again.
									bInterAdReady = false;
								}

								@Override
								public void onAdFailedToShowFullScreenContent(com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError error) {
									qaLog("full", "표시 실패 " + error);
									bInterAdReady = false;
									fullview = null;
									// Reloads only the first time a show fails after a successful
									// load. This stops a chain of failed shows from reloading over
									// and over.
									if (!mFullShowFailReloaded) {
										mFullShowFailReloaded = true;
										createFullAd();
									}
								}

								@Override
								public void onAdDismissedFullScreenContent() {
									qaLog("full", "닫힘 → 재로드");
									fullview = null;
									// Starts loading the next interstitial as soon as the shown
									// one is closed.
									createFullAd();
								}

								@Override
								public void onAdPaid(AdValue value) {
									qaLog("paid", "Interstitial micros=" + value.getValueMicros());
									AppActivity.doneFirebaseCustomEvent2(Long.toString(value.getValueMicros()),
											value.getCurrencyCode(), Integer.toString(precisionCodeOf(value.getPrecisionType())),
											unitId, adapterNameOf(ad.getResponseInfo()) );
									if (AppActivity.mAdjust != null) {
										AppActivity.mAdjust.sendAdRevenue(value.getValueMicros(), value.getCurrencyCode());
									}
								}
							});
							qaLog("load", "Interstitial 로드 성공 adapter=" + adapterNameOf(fullview.getResponseInfo()));
							if (mAct != null) {
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										byte[] bt = new byte[10];
										bt[0] = AppActivity.J_FIREBASE_INTERSTITIAL; // 전면광고
										AppActivity.doneGooPlayMessage(bt);
										AppActivity.mAct.sendAppEventsLogger( "Interstitial" );
									}
								});
							}
						}

						@Override
						public void onAdFailedToLoad(LoadAdError error) {
							qaLog("load", "Interstitial 로드 실패 " + error);
							bInterAdReady = false;
							// A failed load leaves fullview null, so fullOnlyView and admobsView
							// do nothing for the interstitial until createFullAd(String) is called
							// again.
							fullview = null;
						}
					});
		} catch (Exception e) {
			bInterAdReady = false;
			fullview = null;
		}
	}

	/**
	 * Replaces any earlier middle ad. The new view is hidden until middleOnlyView or admobsView
	 * shows it.
	 */
	public void createMiddleAd( AdSize size, int gravity, String admobId, adListenerCallback listener ) {
		if (mAct == null) {
			return;
		}

		// Resetting requestCount gives the new middle ad one lazy reload if this first load has
		// not succeeded by the time it is shown.
		requestCount = 0;
		bMiddleLoaded = false;
		adListenerMiddle = listener;
		// A previous middle ad is detached and destroyed, so repeated calls don't stack ad views.
		if (admiddleview != null) {
			if (admiddleview.getParent() instanceof ViewGroup) {
				((ViewGroup) admiddleview.getParent()).removeView(admiddleview);
			}
			admiddleview.destroy();
		}

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity);

		try {
			admiddleview = new AdView(mAct);
			mMiddleUnitId = admobId;
			// Unlike the banner, the size is used exactly as given, with no adaptive sizing or
			// height cap.
			mMiddleSizeLoaded = size;
			mAct.addContentView(admiddleview, params);
			admiddleview.setVisibility(View.GONE);
			loadMiddleAd();
		} catch (Exception e) {
			if (admiddleview != null) {
				admiddleview.destroy();
				admiddleview = null;
			}
		}
	}

	/**
	 * Shared by the first load and the single lazy reload. It needs the view, unit and size set by
	 * createMiddleAd.
	 */
	protected void loadMiddleAd() {
		if (admiddleview == null || mMiddleUnitId == null || mMiddleSizeLoaded == null)
			return;

		final String requestedUnitId = mMiddleUnitId;
		qaLog("req", "MREC 요청 unit=" + requestedUnitId);
		admiddleview.loadAd(new BannerAdRequest.Builder(requestedUnitId, mMiddleSizeLoaded).build(),
				new AdLoadCallback<BannerAd>() {
					@Override
					public void onAdLoaded(BannerAd ad) {
						mMiddleAd = ad;
						// Once true, show requests no longer trigger a reload.
						bMiddleLoaded = true;
						ad.setAdEventCallback(new BannerAdEventCallback() {
							@Override
							public void onAdPaid(AdValue value) {
								qaLog("paid", "MREC micros=" + value.getValueMicros());
								AppActivity.doneFirebaseCustomEvent2(Long.toString(value.getValueMicros()),
										value.getCurrencyCode(), Integer.toString(precisionCodeOf(value.getPrecisionType())),
										requestedUnitId, adapterNameOf(ad.getResponseInfo()) );
								if (AppActivity.mAdjust != null) {
									AppActivity.mAdjust.sendAdRevenue(value.getValueMicros(), value.getCurrencyCode());
								}
							}
						});
						qaLog("load", "MREC 로드 성공 adapter=" + adapterNameOf(ad.getResponseInfo()));
						if (mAct != null) {
							mAct.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (admiddleview != null) {
										admiddleview.bringToFront();
									}
									byte[] bt = new byte[10];
									bt[0] = AppActivity.J_FIREBASE_MIDDLEBANNER; // 중간광고
									AppActivity.doneGooPlayMessage(bt);
									AppActivity.mAct.sendAppEventsLogger( "Middle" );
								}
							});
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						qaLog("load", "MREC 로드 실패 " + error);
					}
				});
	}

	/**
	 * The unit and listener are stored before mAct is checked, so a later createRewardAd() call
	 * can still use them.
	 */
	public void createRewardAd( String adsId, adReawrdListenerCallback listener ) {
		rewardedad = null;
		mRewardAdId = adsId;
		adListenerReward = listener;
		if (mAct == null) {
			return;
		}
		createRewardAd();
	}

	/**
	 * Clears the current ad first, so isRewardAdLoad reports false until this load succeeds.
	 */
	public void createRewardAd() {
		rewardedad = null;
		try {
			String unitId = mRewardAdId;
			qaLog("req", "Rewarded 요청 unit=" + unitId);
			RewardedAd.load(
					new AdRequest.Builder(unitId).build(),
					new AdLoadCallback<RewardedAd>() {
						@Override
						public void onAdLoaded(RewardedAd ad) {
							rewardedad = ad;
							qaLog("reward", "LOADED adapter=" + adapterNameOf(ad.getResponseInfo()));
							ad.setAdEventCallback(new RewardedAdEventCallback() {
								@Override
								public void onAdPaid(AdValue value) {
									qaLog("paid", "RewardVideo micros=" + value.getValueMicros());
									AppActivity.doneFirebaseCustomEvent2(Long.toString(value.getValueMicros()),
											value.getCurrencyCode(), Integer.toString(precisionCodeOf(value.getPrecisionType())),
											unitId, adapterNameOf(ad.getResponseInfo()) );
									if (AppActivity.mAdjust != null) {
										AppActivity.mAdjust.sendAdRevenue(value.getValueMicros(), value.getCurrencyCode());
									}
									AppActivity.mAct.sendAppEventsLogger( "Reward" );
								}
							});
							// Notifies the listener only if one exists. The listener is checked
							// again on the UI thread because it may be replaced in between.
							if (mAct != null && adListenerReward != null) {
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (adListenerReward != null) {
											adListenerReward.onRewardedAdLoaded();
										}
									}
								});
							}
						}

						@Override
						public void onAdFailedToLoad(LoadAdError error) {
							qaLog("reward", "로드 실패 " + error);
							rewardedad = null;
						}
					});
		}catch (Exception e) {
			rewardedad = null;
		}
	}

	/**
	 * Shows only when both an ad and a listener exist. Otherwise the call does nothing.
	 */
	public void showRewardAd() {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rewardedad != null && adListenerReward != null) {
						try {
							// A local copy keeps the shown ad available to the reward lambda after
							// createRewardAd clears rewardedad.
							RewardedAd ad = rewardedad;
							qaLog("reward", "SHOW 호출");
							ad.show(mAct, item -> {
								qaLog("reward", "REWARDED amount=" + item.getAmount()
										+ " adapter=" + adapterNameOf(ad.getResponseInfo()));
								// The amount is copied before posting, and the listener is always
								// called on the UI thread.
								final int amount = item.getAmount();
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adListenerReward.onRewarded(amount);
									}
								});
							});
							// Starts loading the next rewarded ad right after show is called.
							// rewardedad becomes null at once, so isRewardAdLoad is false while
							// the next ad loads.
							createRewardAd();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Needs a listener as well as a loaded ad, matching the condition that showRewardAd checks.
	 */
	public boolean isRewardAdLoad() {
		return rewardedad != null && adListenerReward != null;
	}

	/**
	 * After 1.5 s, checks whether the loaded banner has a nonzero size. If it is still 0x0 while
	 * wanted visible, the banner is destroyed and recreated once. Skips when a retry already
	 * happened, there is no AdView or its ad hasn't loaded yet (the load schedules its own check).
	 */
	private void scheduleBannerRenderCheck() {
		// The current view and container are captured so the delayed task can tell whether the
		// banner has since been rebuilt, and skip if it has.
		final AdView view = adview;
		final FrameLayout container = mAdContainer;
		if (view == null || mBannerAd == null || mbBannerRenderRetried) {
			return;
		}

		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mAct == null || mAct.isDestroyed()) {
					return;
				}
				if (view != adview || container != mAdContainer) {
					qaLog("render", "SKIP: 뷰 세대 교체됨(회전/재생성)");
					return;
				}
				// 배너가 보일 필요가 없으면 재시도하지 않음
				if (!mbBannerWantVisible) {
					return;
				}
				qaLog("render", "AdView=" + view.getWidth() + "x" + view.getHeight());
				if (view.getWidth() > 0 && view.getHeight() > 0) {
					return;
				}

				qaLog("render", "⚠ 렌더 0 → 폴백 발동(1회 재생성)");
				// The flag is set before createBannerAd, which resets it to false, and set again
				// at 588. The rebuilt banner therefore never gets a second retry. For example, a
				// banner still 0x0 after 1.5 s is rebuilt once, and if that one also stays 0x0 it
				// is left as it is.
				mbBannerRenderRetried = true;
				view.destroy();
				if (mBannerUnitSaved != null) {
					createBannerAd(
							mBannerSizeSaved,
							mBannerGravitySaved,
							mBannerUnitSaved,
							mBannerLimitSaved,
							mBannerDesignSaved);
					mbBannerRenderRetried = true;
				}
				// createBannerAd leaves the new container GONE, so it is shown again here if the
				// banner is still wanted.
				if (mbBannerWantVisible && mAdContainer != null) {
					mAdContainer.setVisibility(View.VISIBLE);
				}
			}
		}, BANNER_RENDER_CHECK_DELAY_MS);
	}

	/**
	 * Records what the caller wants even when no banner exists yet. A banner created later can
	 * read it through the render check or relayoutBanner.
	 */
	public void bannerOnlyView( final boolean visible ) {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mbBannerWantVisible = visible;
					if (adview != null) {
						if (visible) {
							// The check is scheduled before the container is shown. It does
							// nothing when the ad has not loaded, because the load schedules its
							// own check.
							scheduleBannerRenderCheck();
							setBannerVisibility(View.VISIBLE);
						} else {
							setBannerVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	/**
	 * Example: a middle ad whose first load failed and is not loaded yet gets one reload the first
	 * time it is shown. Later show calls only change visibility until createMiddleAd runs again.
	 */
	public void middleOnlyView( final boolean visible ) {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (admiddleview != null) {
						if (visible) {
							if (!bMiddleLoaded && requestCount == 0) {
								requestCount = 1;
								loadMiddleAd();
							}
							admiddleview.setVisibility(View.VISIBLE);
						} else {
							admiddleview.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	/**
	 * Shows a ready interstitial, or reloads one that exists but is not ready. When fullview is
	 * null, nothing happens.
	 */
	public void fullOnlyView() {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (fullview != null) {
						if (bInterAdReady) {
							fullview.show(mAct);
						} else {
							createFullAd();
						}
					}
				}
			});
		}
	}

	/**
	 * Applies middle, interstitial and banner visibility in one pass on the UI thread. Each part
	 * follows the same rules as middleOnlyView, fullOnlyView and bannerOnlyView.
	 */
	public void admobsView( final boolean bBanner, final boolean bMiddle, final boolean bFull ) {
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (admiddleview != null) {
						if (bMiddle) {
							if (!bMiddleLoaded && requestCount == 0) {
								requestCount = 1;
								loadMiddleAd();
							}
							admiddleview.setVisibility(View.VISIBLE);
						} else {
							admiddleview.setVisibility(View.GONE);
						}
					}
					if (fullview != null && bFull) {
						if (bInterAdReady) {
							fullview.show(mAct);
						} else {
							createFullAd();
						}
					}
					// The banner intent is recorded even when no banner view exists, just as
					// bannerOnlyView does.
					mbBannerWantVisible = bBanner;
					if (adview != null) {
						if (bBanner) {
							scheduleBannerRenderCheck();
							setBannerVisibility(View.VISIBLE);
						} else {
							setBannerVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	/**
	 * Destroys the two AdViews. Fields and the interstitial and rewarded slots are left unchanged.
	 */
	public void destroy() {
		if (adview != null) {
			adview.destroy();
		}
		if (admiddleview != null) {
			admiddleview.destroy();
		}
	}

	/**
	 * Prefers the container, so the clipping and height cap set on it apply. The AdView is used
	 * only when no container exists.
	 */
	private void setBannerVisibility(int visibility) {
		if (mAdContainer != null) {
			mAdContainer.setVisibility(visibility);
		} else if (adview != null) {
			adview.setVisibility(visibility);
		}
	}

	/**
	 * Smaller of the adaptive height and the cap when both are positive, otherwise whichever is
	 * positive. Example: 2400 px screen, designHeight 20, bannerLimit 1 gives a 120 px cap, so a
	 * 150 px adaptive banner gets 120.
	 */
	private int computeBannerContainerHeightPx(AdSize size, int bannerLimit, int designHeight) {
		float deviceHeight = mAct.getResources().getDisplayMetrics().heightPixels;
		// With designHeight 0 or less, the cap is bannerLimit pixels.
		float scale = (designHeight > 0) ? deviceHeight / designHeight : 1;
		float bannLimitPx = scale * bannerLimit;
		int adaptiveHeight = size.getHeightInPixels(mAct);
		int limitHeight = (int)bannLimitPx;
		// When neither value is positive, the adaptive height is returned even if it is zero.
		// createBannerAd then uses WRAP_CONTENT.
		if (adaptiveHeight > 0 && limitHeight > 0) {
			return Math.min(adaptiveHeight, limitHeight);
		}
		if (limitHeight > 0) {
			return limitHeight;
		}
		return adaptiveHeight;
	}

	/**
	 * Rebuilds the banner from the saved createBannerAd arguments, for example after a layout
	 * change. The work is posted so it runs on the UI thread.
	 */
	public void relayoutBanner() {
		if (mAct == null) {
			return;
		}

		Runnable applyRelayout = new Runnable() {
			@Override
			public void run() {
				// Returns without doing anything if the activity is gone or no banner was ever
				// requested.
				if (mAct == null || mAct.isDestroyed() || !mbBannerRequested) {
					return;
				}
				if (adview != null) {
					adview.destroy();
				}
				if (mBannerUnitSaved == null) {
					return;
				}
				// createBannerAd also resets mbBannerRenderRetried, so a relayout gives the
				// rebuilt banner a fresh render retry.
				createBannerAd(
						mBannerSizeSaved,
						mBannerGravitySaved,
						mBannerUnitSaved,
						mBannerLimitSaved,
						mBannerDesignSaved);
				// createBannerAd leaves the container GONE, so the last wanted visibility is
				// restored here.
				if (mbBannerWantVisible) {
					setBannerVisibility(View.VISIBLE);
				}
			}
		};

		// Posting to the decor view queues the rebuild behind pending UI work. runOnUiThread is
		// used only when there is no window.
		View decor = (mAct.getWindow() != null) ? mAct.getWindow().getDecorView() : null;
		if (decor != null) {
			decor.post(applyRelayout);
		} else {
			mAct.runOnUiThread(applyRelayout);
		}
	}

	/**
	 * Uses the full-width anchored adaptive size if it fits under a cap of bannerLimit/designHeight
	 * of the screen height. Otherwise it tries an inline adaptive size capped at that height,
	 * needing at least 32 dp. Else it returns null and the caller uses AdSize.BANNER.
	 */
	private AdSize getBannerAdSize(int bannerLimit, int designHeight) {
		// 计算最大可用像素高度
		float deviceHeightPx = mAct.getResources().getDisplayMetrics().heightPixels;
		// Float division, so designHeight 0 throws nothing: the cap becomes Infinity, or NaN when
		// bannerLimit is also 0. NaN fails every comparison below and ends in null.
		float bannLimitPx = bannerLimit * (deviceHeightPx / designHeight);

		// 屏幕密度及逻辑宽度
		DisplayMetrics dm = mAct.getResources().getDisplayMetrics();
		float density = dm.density;
		// The width in dp is pixels divided by density. For example, 1080 px at density 3 gives
		// 360 dp.
		int widthDp = (int) (dm.widthPixels / density);

		// 先尝试自适应 Banner（全宽）
		AdSize adaptive = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAct, widthDp);
		int adaptiveHeightPx = adaptive.getHeightInPixels(mAct);

		// Example: a 2400 px screen with bannerLimit 1 and designHeight 20 gives a 120 px cap. An
		// adaptive height of 100 px fits and is returned.
		if (adaptiveHeightPx <= bannLimitPx) {
			// 高度在上限内，直接使用自适应尺寸
			return adaptive;
		}

		// 否则尝试限高的内联自适应尺寸，最小高度 32dp
		int maxHeightDp = (int) (bannLimitPx / density);
		// Continuing that example at density 3: a 150 px adaptive banner does not fit, so the cap
		// is 120 / 3 = 40 dp, and 40 passes the 32 dp minimum.
		if (maxHeightDp >= 32) {
			AdSize scaled = AdSize.getInlineAdaptiveBannerAdSize(widthDp, maxHeightDp);
			// The inline size is used only if its pixel height also fits under the cap. Otherwise
			// the method falls through to null.
			if (scaled != null && scaled.getHeightInPixels(mAct) <= bannLimitPx) {
				return scaled;
			}
		}

		// 全部陷入兜底
		return null;
	}

	/**
	 * Runs on the static handler. Any form error is ignored.
	 */
	public void showPrivacyOptions() {
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Call to launch the privacy options form
				UserMessagingPlatform.showPrivacyOptionsForm(
						mAct,
						formError -> {
						});
			}
		});
	}

	/**
	 * Clears consentProcessEnd and finishes on the UI thread. Callers can poll
	 * getConsentProcessEnd until one of the paths below sets it.
	 */
	public void consentRequest() {
		consentProcessEnd = false;
		mAct.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				// The debug settings are built with no test device or geography set.
				ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(mAct).build();

				ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
						.setConsentDebugSettings(debugSettings).build();

				consentInformation = UserMessagingPlatform.getConsentInformation(mAct);
				consentInformation.requestConsentInfoUpdate(
						mAct,
						params,
						() -> {
							// After the update, the consent form is shown only when needed. Ads
							// are initialised if they may be requested, and the process is then
							// marked finished whether or not the form reported an error.
							UserMessagingPlatform.loadAndShowConsentFormIfRequired(
									mAct,
									loadAndShowError -> {
										if (consentInformation.canRequestAds()) {
											((AppActivity) mAct).init_admob();
										}

										consentProcessEnd = true;
									});
						},
						requestConsentError -> {
							Log.w( TAG, String.format("%s: %s",
									requestConsentError.getErrorCode(),
									requestConsentError.getMessage()));

							// A failed update is logged with its code and message and still ends
							// the process, so a caller polling getConsentProcessEnd does not wait
							// forever.
							consentProcessEnd = true;
						});

				// This check runs right after the update is requested and uses the consent state
				// already stored on the device. When ads were already allowed, init_admob runs at
				// once, and the form callback may call it again in the same request.
				if (consentInformation.canRequestAds()) {
					((AppActivity) mAct).init_admob();
					consentProcessEnd = true;
				}
			}

		});
	}

	/**
	 * Turns true on any of the three finishing paths in consentRequest.
	 */
	public boolean getConsentProcessEnd() {
		return consentProcessEnd;
	}

	/**
	 * True when the privacy options form must be offered, which is when showPrivacyOptions
	 * applies. It needs consentInformation from consentRequest.
	 */
	public boolean getConsentOn() {
		return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}
}
