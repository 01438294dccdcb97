/*
 * Adapts the vivo ad SDK to the shared Module contract for interstitial, banner, native and splash
 * ads. A lazily built singleton starts the SDK once with the configured app id. Each create method
 * builds an SDK ad for one ControlItem, caches it with setAdView and reports outcomes through
 * onUnitLoadResult and onAdPlaySuc, and the play methods later fetch the cached object with
 * getAdView. A SharedPreferences flag per ad type delays the very first creation of that type by
 * one second.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.helper.Tools;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.NativeUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.List;

public class VivoModule extends Module{
	/**
	 * Built on the first successful getInstance call and reused afterwards, so the SDK init in the
	 * constructor runs once per process.
	 */
	static private VivoModule _instance = null;
	private VivoModule(){
		ProductConfig config = getConfig();
		VivoAdManager.getInstance().init(getActivity(), config.mAppId);
	}
	static public Module getInstance(){
		// When checkCode reports false for the vivo manager class, callers get EmptyModule and
		// this class is never constructed.
		if(Module.checkCode("com.vivo.mobilead.manager.VivoAdManager")==false){
			return EmptyModule.getInstance();
		}
		if(_instance ==null){
			_instance = new VivoModule();
		}
		return _instance;
	}
	@Override
	public SProduct getProduct() {
		return SProduct.vivo;
	}
	@Override
	public boolean isLoadReady(ControlItem data) {
		return getAdStatus(data);
	}
	@Override
	public boolean hasType(SType type){
		// Only these four types reach the doLoad and doPlay methods here; any other type answers
		// false.
		switch (type) {
		case ScreenAd:
		case Banner:
		case OpenScreen:
		case Native:
			return true;
		default:
			return false;
		}
	}
	@Override
	protected void loadAd(ControlItem data){
		// Banner and OpenScreen fall to default because their create methods show the ad directly
		// rather than loading it here.
		switch (data.mType) {
		case ScreenAd:
			VivoInterstialAd screenAd= getAdView(data);
			if(screenAd!=null){
				screenAd.load();
			}
			break;
		case Native:
			createNative(data);
			break;
		default:
			break;
		}
	}
	/**
	 * The key is per ad type, not per unit, and a missing key reads as 0, meaning first. For
	 * example, the first ever Banner finds no "is_first_Banner", so this returns true.
	 */
	private boolean isFirstLoad(SType type){
		SharedPreferences sp = AppConfig.getContext().getSharedPreferences("vivo_status", Context.MODE_PRIVATE);
		int no_first = sp.getInt("is_first_"+type.name(), 0);
		return no_first == 0; 
	}
	/**
	 * commit writes synchronously, so the one-second retry that follows already reads 1 and goes
	 * on to build the ad.
	 */
	private void setNoFirst(SType type,boolean flag){
		SharedPreferences sp = AppConfig.getContext().getSharedPreferences("vivo_status", Context.MODE_PRIVATE);
		sp.edit().putInt("is_first_"+type.name(), flag?1:0).commit();
	}
	private void createScreenAd(final ControlItem data){
		// Only the first unit of a type ever takes this delay; other units in the same batch see
		// the flag already set and build at once. The flag persists, so later launches skip the
		// wait.
		if(isFirstLoad(data.mType)){
			setNoFirst(data.mType,true);
			GlobalHandler.getInstance().waitForSeconds(1, new BooleanResultCB() {
				@Override
				public void OnResult(boolean ret) {
					createScreenAd(data);
				}
			});
			return;
		}
		VivoInterstialAd mVivoInterstialAd = new VivoInterstialAd(getActivity(), data.mUnitParam, new IAdListener() {
			@Override
			public void onAdShow() {
				//广告展示
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				//广告加载失败   
				onUnitLoadResult(data, false, vivoAdError.mErrorMsg);
			}

			@Override
			public void onAdReady() {
				//广告加载成功，可以进行广告展示    
				onUnitLoadResult(data, true, "");
			}

			@Override
			public void onAdClick() {
				//广告被点击    
			}

			@Override
			public void onAdClosed() {
				//广告被关闭  
				onAdPlaySuc(data);
			}
			
		});
		setAdView(data,mVivoInterstialAd);
		// Stores the ad first so that loadAd can find it through getAdView. Without setAdView, the
		// ScreenAd branch of loadAd sees null and never loads.
		loadAd(data);
	}
	@Override
	protected boolean doLoadScreenAd(List<ControlItem> units){
		// An empty or null list reports false so the caller knows nothing was requested.
		if(units==null||units.isEmpty()){
			return false;
		}
		for(int i=0;i<units.size();i++){
			ControlItem data = units.get(i);
			createScreenAd(data);
		}
		return true;
	}
	@Override
	protected boolean doPlayScreenAd(int chance,ControlItem data){
		VivoInterstialAd screenAd= getAdView(data);
		// No cached interstitial means createScreenAd never ran for this unit or its ad was never
		// stored; the play is reported failed with "cache error".
		if(screenAd==null){
			onAdPlayFail(data,"cache error");
			return false;
		}
		screenAd.showAd();
		return true;
	}
	private void createBanner(final ControlItem data){
		if(isFirstLoad(data.mType)){
			setNoFirst(data.mType,true);
			GlobalHandler.getInstance().waitForSeconds(1, new BooleanResultCB() {
				@Override
				public void OnResult(boolean ret) {
					createBanner(data);
				}
			});
			return;
		}
		VivoBannerAd mVivoBanner  = new VivoBannerAd(getActivity(), data.mUnitParam, new IAdListener() {
			@Override
			public void onAdShow() {
				//广告展示
				println("onAdShow");
				onAdPlaySuc(data);
			}
			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				//广告加载失败   
				println("onAdFailed:"+vivoAdError.mErrorMsg);
				onUnitLoadResult(data, false, vivoAdError.mErrorMsg);
			}

			@Override
			public void onAdReady() {
				//广告加载成功，可以进行广告展示    
				println("onAdReady");
				onUnitLoadResult(data, true, "");
			}

			@Override
			public void onAdClick() {
				//广告被点击    
				println("onAdClick");
			}

			@Override
			public void onAdClosed() {
				//广告被关闭  
				println("onAdClosed");
			}
		});
		mVivoBanner.setShowClose(true);
		// The value 30 is handed to the SDK's refresh setting, so the same banner view may change
		// content without another createBanner call.
		mVivoBanner.setRefresh(30);
		View adView = mVivoBanner.getAdView();
		// If the SDK returns no view, nothing is cached or displayed and no load result is
		// reported from this method.
		if(adView!=null){
			setAdView(data, adView);
			BannerUtil.displayBanner(data,adView,true);
		}
	}
	@Override
	protected boolean doLoadBannerAd(List<ControlItem> units){
		if(units==null||units.isEmpty()){
			return false;
		}
		for(int i=0;i<units.size();i++){
			ControlItem data = units.get(i);
			createBanner(data);
		}
		return true;
	}
	private void createNative(final ControlItem data){
		if(isFirstLoad(data.mType)){
			setNoFirst(data.mType,true);
			GlobalHandler.getInstance().waitForSeconds(1, new BooleanResultCB() {
				@Override
				public void OnResult(boolean ret) {
					createNative(data);
				}
			});
			return;
		}
		VivoNativeAd  mVivoNativeAd = new VivoNativeAd(getActivity(), data.mUnitParam, new NativeAdListener() {

			@Override
			public void onNoAD(AdError adError) {
				println("mVivoNativeAd onNoAD :" + adError.getErrorMsg());
				onUnitLoadResult(data, false, adError.getErrorMsg());
			}

			@Override
			public void onADLoaded(List<NativeResponse> nativeResponses) {
				// Only the first response is kept; a null or empty list counts as a failed load
				// with the message "empty".
				if (nativeResponses != null && nativeResponses.size() > 0) {
					NativeResponse nativeResponse = nativeResponses.get(0);
					setAdView(data, nativeResponse);
					onUnitLoadResult(data, true, "");
				} else {
					println("NOADReturn ");
					onUnitLoadResult(data, false, "empty");
				}
			}

		});
		mVivoNativeAd.loadAd();
	}

	@Override
	protected boolean doLoadNativeAd(List<ControlItem> units) {
		if(units==null||units.isEmpty()){
			return false;
		}
		for(int i=0;i<units.size();i++){
			ControlItem data = units.get(i);
			createNative(data);
		}
		return true;
	}

	@Override
	protected boolean doPlayNativeAd(int chance,DisplayInfo displayInfo,final ControlItem data) {
		final NativeResponse madItem = getAdView(data);
		// Returning false without onAdPlayFail leaves failure reporting to the caller, unlike
		// doPlayScreenAd.
		if(madItem==null){
			return false;
		}
		int res = Tools.getLayout(getActivity(), "vivo_native_ad");
		View mConfirmView = View.inflate(getActivity(), res, null);
		// The callback passed to showNative starts a fresh createNative, so the next native ad is
		// fetched when that callback fires.
		NativeUtil.showNative(mConfirmView, displayInfo, new BooleanResultCB() {
			@Override
			public void OnResult(boolean ret) {
				createNative(data);
			}
		});
		AQuery mAQuery = new AQuery(mConfirmView);
		// Success is reported before the layout is filled, so it is sent even if a later view
		// lookup fails.
		onAdPlaySuc(data);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				madItem.onClicked(v);
			}
		};
		ViewGroup mAppDownloadAdView = mConfirmView.findViewById(Tools.getId(getActivity(), "app_layout"));
		ViewGroup mWebSiteAdView = mConfirmView.findViewById(Tools.getId(getActivity(), "website_ad_layout"));
		// Ad type 1 fills the website layout and type 2 the app layout; any other value leaves
		// both layouts as inflated, with no exposure reported, yet the method still returns true.
		if (madItem.getAdType() == 1) {
			mWebSiteAdView.setVisibility(View.VISIBLE);
			mAppDownloadAdView.setVisibility(View.GONE);
			mAQuery.id(Tools.getId(getActivity(), "img_poster")).image(madItem.getImgUrl(), false, true);
			madItem.onExposured(mWebSiteAdView);// 图片直投广告的曝光，手动上报
			mAQuery.id(Tools.getId(getActivity(), "website_ad_layout")).clicked(onClickListener);
			mAQuery.id(Tools.getId(getActivity(), "website_ad_logo")).image(madItem.getAdLogo());
		} else if (madItem.getAdType() == 2) {
			mAppDownloadAdView.setVisibility(View.VISIBLE);
			mWebSiteAdView.setVisibility(View.GONE);
			// With no image URL the icon, title and description are shown; otherwise the single
			// large image replaces them.
			if (TextUtils.isEmpty(madItem.getImgUrl())) {
				mAQuery.id(Tools.getId(getActivity(), "app_icon_view")).image(madItem.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
				mAQuery.id(Tools.getId(getActivity(), "app_title_view")).text(madItem.getTitle()).getView().setVisibility(View.VISIBLE);
				mAQuery.id(Tools.getId(getActivity(), "app_desc_view")).text(madItem.getDesc()).getView().setVisibility(View.VISIBLE);
				mAQuery.id(Tools.getId(getActivity(), "app_bg")).getView().setVisibility(View.GONE);
			} else {
				mAQuery.id(Tools.getId(getActivity(), "app_icon_view")).getView().setVisibility(View.GONE);
				mAQuery.id(Tools.getId(getActivity(), "app_title_view")).getView().setVisibility(View.GONE);
				mAQuery.id(Tools.getId(getActivity(), "app_desc_view")).getView().setVisibility(View.GONE);
				mAQuery.id(Tools.getId(getActivity(), "app_bg")).image(madItem.getImgUrl(), false, true).getView().setVisibility(View.VISIBLE);
			}
			madItem.onExposured(mAppDownloadAdView);
			ImageView installBt = mConfirmView.findViewById(Tools.getId(getActivity(),"install_btn"));
			// Status 0 selects the "bg_install_btn" drawable; every other status selects
			// "bg_detail_btn".
			switch (madItem.getAPPStatus()) {
			case 0:
				installBt.setBackgroundDrawable(getActivity().getResources().getDrawable(Tools.getDrawable(getActivity(), "bg_install_btn")));
				break;
			default:
				installBt.setBackgroundDrawable(getActivity().getResources().getDrawable(Tools.getDrawable(getActivity(), "bg_detail_btn")));
				break;
			}
			// All clickable areas share one listener that forwards the view to the response's
			// onClicked.
			mAppDownloadAdView.setOnClickListener(onClickListener);
			mAQuery.id(Tools.getId(getActivity(), "app_ad_logo")).image(madItem.getAdLogo());
			mAQuery.id(Tools.getId(getActivity(), "app_bg")).clicked(onClickListener);
			mAQuery.id(Tools.getId(getActivity(), "install_btn")).clicked(onClickListener);
		}
		return true;
	}

	@Override
	protected boolean doPlayOpenScreenAd(final Activity activity,final ControlItem item) {
		// The deferred path returns true at once, so the caller treats the splash as started even
		// though the SDK call happens a second later.
		if(isFirstLoad(item.mType)){
			setNoFirst(item.mType,true);
			GlobalHandler.getInstance().waitForSeconds(1, new BooleanResultCB() {
				@Override
				public void OnResult(boolean ret) {
					doPlayOpenScreenAd(activity,item);
				}
			});
			return true;
		}
		try {
			SplashAdParams.Builder builder = new SplashAdParams.Builder();
			// The builder receives 3000 as its fetch timeout and the fixed title and description
			// strings shown here.
			builder.setFetchTimeout(3000);
			builder.setTitle("广告联盟");
			builder.setDesc("娱乐休闲首选游戏");
			//创建开屏广告
			new VivoSplashAd(activity, item.mUnitParam, new SplashADListener() {
				@Override
				public void onADDismissed() {
					//广告被关闭
					println( "onADDismissed");
					onAdPlaySuc(item);
				}

				@Override
				public void onNoAD(AdError adError) {
					//拉取广告失败
					println( "onNoAD:"+adError.getErrorMsg());
					onUnitLoadResult(item, false, adError.getErrorMsg());
				}

				@Override
				public void onADPresent() {
					//广告加载成功，可以进行广告展示
					println( "onADPresent");
					// The splash reports a successful load only once it is on screen, and a
					// completed play when it is dismissed.
					onUnitLoadResult(item, true, "");
				}

				@Override
				public void onADClicked() {
					// 广告被点击
					println( "onADClicked");
				}
			}, builder.build());
		} catch (Exception e) {
			println("ex: "+e.getMessage());
			e.printStackTrace();
			onUnitLoadResult(item, false, e.getMessage());
		}
		return true;
	}

	@Override
	public boolean isSplashInMainActivity() {
		return false;
	}

	

}
