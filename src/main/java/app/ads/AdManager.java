/*
 * Runs every ad placement from flags and unit ids stored in SharedPreferences, and falls back to
 * string resources when a key is absent. There are two parallel groups, the A keys and the Ax/AdX
 * keys, and each has a banner, a native view and a full-screen ad. Full-screen ads pass through
 * static fields shared with the load and show callbacks: showAFull or showAdXFull starts a guarded
 * load, a callback stores the ad, and a display method shows it. preloadAdmob or preloadAdXFull
 * picks a task, and runAdmobPreloadDelayed or runAxPreloadDelayed later posts it to the main
 * thread, so they must be called in that order.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import norvonor.wallpaper.waterclock.R;

import adsdk.AdEventListener;
import adsdk.BannerAdView;
import adsdk.BannerSize;
import adsdk.FullScreenCallback;
import adsdk.LoadError;
import adsdk.ShowError;

import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;

public class AdManager {
    // admob full
    private Handler admobHandler;
    /**
     * Set only by preloadAdmob, and only when it runs while online; runAdmobPreloadDelayed posts
     * whatever it holds.
     */
    private Runnable admobRunnable;
    /**
     * Set by AdXFullLoadCallback when a load fails; preloadAdXFull and displayAdXFull read it to
     * clear the guard and start a fresh load.
     */
    public static boolean adXFullRetry = false;
    /**
     * Guard against overlapping AdX loads. It is set when showAdXFull starts a load and cleared by
     * a failure or by a show callback, so after a successful load it stays true until the ad is
     * shown, dismissed or fails to show.
     */
    public static boolean adXFullLoading = false;
    /**
     * A-group counterpart of adXFullRetry, set by AFullLoadCallback on failure and read by
     * preloadAdmob and displayPreloadedAFull.
     */
    public static boolean aFullRetry = false;
    /**
     * A-group load guard with the same lifecycle as adXFullLoading; preloadAFull neither reads nor
     * sets it.
     */
    public static boolean aFullLoading = false;
    /**
     * Latest loaded AdX full-screen ad. It is static so the callbacks can write it, and it is null
     * until a load succeeds and again after a failed one.
     */
    static FullScreenAd axFullAd;
    /**
     * Latest loaded A full-screen ad, written by AFullLoadCallback and by preloadAFull's callback,
     * whichever finishes last.
     */
    static FullScreenAd aFullAd;

    // ax full
    private Handler axHandler;
    /**
     * Built by preloadAdXFull and posted by runAxPreloadDelayed.
     */
    private Runnable axRunnable;

    // ax native
    public boolean axNativeShown = true;
    /**
     * View inflated for the most recent Ax native ad; each loaded ad replaces it.
     */
    NativeAdView axNativeAdView;
    /**
     * Source of every show flag and unit id, opened in the constructor under the package name;
     * every method reads it.
     */
    SharedPreferences preferences;
    /**
     * Container that the Ax native callbacks fill or hide. Each showAxNative call overwrites it,
     * so a load still in flight acts on the newest container.
     */
    RelativeLayout axNativeContainer;

    // admob native
    public boolean nativeShown = true;
    /**
     * View inflated for the most recent A native ad.
     */
    NativeAdView nativeAdView;
    /**
     * Plays the same role for showAdmobNative that axNativeContainer plays for showAxNative.
     */
    RelativeLayout nativeContainer;

    public AdManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    }


    /**
     * Converts the default display's width to density-independent pixels, truncated, and asks
     * BannerSize for an adaptive size at that width.
     */
    private BannerSize buildAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Example: 1080 px at density 2.75 gives 392.72, which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);
        return BannerSize.forWidth(context, adWidth);


    }

    /**
     * Binds a loaded native ad to a NativeAdView. It first registers each asset view by id, then
     * fills text, images and visibility asset by asset, and attaches the ad last, once the view
     * knows every asset view.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView, boolean isFull) {

        if (!isFull)
            adView.setMediaView(adView.findViewById(R.id.ad_media));


        // The inflated layout must contain each id looked up here; a missing one yields null, and
        // the casts or setVisibility calls below would then throw.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Body, call to action, icon and advertiser all follow one rule: a null asset hides its
        // view, otherwise the view is filled and shown.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);

        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(View.GONE);

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();

    }

    /*Admob Banner**/
    public void showAdmobBanner(Context context, RelativeLayout container, BannerSize adSize, boolean isTop) {
        // Shows an adaptive banner in container when online and isABannerShow is true. In every
        // other case, including a failed load, the container is emptied, made transparent and
        // hidden.
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isABannerShow", false)) {
                BannerAdView adView = new BannerAdView(context);
                // The unit id comes from the ABanner preference, else from the Ad_banner string
                // resource.
                adView.setAdUnitId(preferences.getString("ABanner", context.getResources().getString(R.string.Ad_banner)));
                adView.setAdSize(buildAdSize(context));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load hides the whole container so that no blank space remains.
                        container.setBackgroundColor(0);
                        container.removeAllViews();
                        container.setVisibility(View.GONE);


                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The banner enters the container only after it loads, replacing anything
                        // already there.
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }


                });
                // These layout params matter only once onAdLoaded adds the view to the container.
                adView.loadAd(adRequest);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // isTop pins the banner to the container's top edge, otherwise to its bottom, and
                // either way it is centred horizontally.
                if (isTop) {
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                } else {
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                }
                relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(relParams);

            } else {
                container.setBackgroundColor(0);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

        } else {
            container.setBackgroundColor(0);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /*Admob Full**/
    public void showAFull(Context context) {

        // Starts a load of the A ad but never displays it. AFullLoadCallback stores the result,
        // and displayAFull or displayPreloadedAFull shows it later.
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isAFullShow", false)) {
                // Skips while a load is pending or a loaded ad is waiting, because aFullLoading
                // stays true until a failure or a show callback clears it.
                if (!aFullLoading) {
                    aFullLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // The unit id comes from the AFull preference, else from the Ad_full resource.
                    FullScreenAd.load(context, preferences.getString("AFull", context.getResources().getString(R.string.Ad_full)), adRequest,

                            new AFullLoadCallback(
                                    this,
                                    context
                            ));

                }


            }
        }
    }

    /**
     * Loads the A ad without reading or setting aFullLoading or aFullRetry, so it can overlap with
     * showAFull. Its show callback only forwards to the base class, so an ad loaded here triggers
     * no reload on dismissal and leaves AdFlags.adEnabled unchanged.
     */
    public void preloadAFull(Context context) {
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isAFullShow", false)) {


                AdRequest adRequest = new AdRequest.Builder().build();
                FullScreenAd.load(context, preferences.getString("AFull", context.getResources().getString(R.string.Ad_full)), adRequest,

                        new FullScreenAdLoadCallback() {
                            @Override

                            public void onAdFailedToLoad(LoadError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                            }

                            @Override
                            public void onAdLoaded(FullScreenAd adLoad) {
                                super.onAdLoaded(adLoad);
                                aFullAd = adLoad;
                                aFullAd.setFullScreenCallback(new FullScreenCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        super.onAdDismissed();
                                    }

                                    @Override
                                    public void onAdFailedToShow(ShowError adError) {
                                        super.onAdFailedToShow(adError);

                                    }

                                    @Override
                                    public void onAdShowed() {
                                        super.onAdShowed();
                                    }

                                });


                            }
                        });


            }
        }
    }

    /**
     * Shows the stored A ad when online, ignoring isAFullShow, unlike displayAFull. Exceptions are
     * caught and dropped, so callers never see them.
     */
    public void displayPreloadedAFull(Activity activity, Context context) {
        try {

            if (ConnectivityChecker.getInstance(context).isConnected(context)) {

                if (aFullAd != null) {
                    aFullAd.show(activity);
                    // A pending retry means an earlier load failed; clearing both flags first lets
                    // showAFull pass its guard and start a fresh load.
                    if (aFullRetry) {
                        aFullLoading = false;
                        aFullRetry = false;
                        showAFull(context);
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Shows the stored A ad only when online, isAFullShow is true and an ad exists; it starts no
     * load.
     */
    public void displayAFull(Activity activity, Context context) {
        try {

            if (ConnectivityChecker.getInstance(context).isConnected(context)) {
                if (preferences.getBoolean("isAFullShow", false)) {
                    if (aFullAd != null) {
                        aFullAd.show(activity);

                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Chooses the task that runAdmobPreloadDelayed will post. With isAdmobPreLoad true, which is
     * the default when unset, it picks displayPreloadedAFull and retries a failed load at once.
     * Otherwise it calls preloadAFull now and picks displayAFull for later. When offline,
     * admobRunnable keeps its old value.
     */
    public void preloadAdmob(Activity activity, Context context) {
        try {
            if (ConnectivityChecker.getInstance(context).isConnected(context)) {

                if (preferences.getBoolean("isAdmobPreLoad", true)) {
                    admobRunnable = new AdmobPreloadRunnable(
                            this,
                            activity,
                            context);
                    if (aFullRetry) {
                        aFullLoading = false;
                        aFullRetry = false;
                        showAFull(context);
                    }
                } else {
                    preloadAFull(context);
                    admobRunnable = new AdmobShowRunnable(
                            this,
                            activity,
                            context);

                }

            }


        } catch (Exception e) {
        }

    }

    /**
     * Posts admobRunnable to the main looper after 1 ms, creating a new Handler on each call;
     * preloadAdmob must have run first.
     */
    public void runAdmobPreloadDelayed() {
        try {
            admobHandler = new Handler(Looper.getMainLooper());
            admobHandler.postDelayed(admobRunnable, 1L);

        } catch (Exception e) {
        }

    }

    /*Admob Native**/

    public void showAdmobNative(Context context, RelativeLayout container, boolean isfull) {
        // Stored before any check, so the offline and disabled branches and the later callbacks
        // all act on this container.
        nativeContainer = container;
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            // Loads a native ad for the ANative unit, else the Ad_native resource, when online and
            // isANativeShow is true; otherwise the container is hidden at once.
            if (preferences.getBoolean("isANativeShow", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(
                        context, preferences.getString("ANative", context.getResources().getString(R.string.Ad_native)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                if (!isfull) {
                                    nativeAdView = (NativeAdView) inflater.inflate(R.layout.native_full_ads, null);

                                } else {
                                    nativeAdView = (NativeAdView) inflater.inflate(R.layout.native_banner_ads, null);

                                }

                                populateNativeAd(nativeAd, nativeAdView, isfull);
                                // The container is cleared before the nativeShown check, so when
                                // nativeShown is false it ends up empty and hidden.
                                nativeContainer.removeAllViews();
                                if (nativeShown) {

                                    nativeContainer.addView(nativeAdView);


                                } else {
                                    nativeContainer.setBackgroundColor(0);
                                    nativeContainer.removeAllViews();
                                    nativeContainer.setVisibility(View.GONE);
                                }

                            }


                        }
                );
                builder.withAdListener(new AdEventListener() {
                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Nothing in this class sets nativeShown back to true, so after one
                        // failure any later loaded ads are hidden instead of added.
                        nativeShown = false;
                        nativeContainer.setBackgroundColor(0);
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                }).build().loadAd(new AdRequest.Builder().build());

            } else {
                nativeContainer.setBackgroundColor(0);
                nativeContainer.removeAllViews();
                nativeContainer.setVisibility(View.GONE);
            }


        } else {
            nativeContainer.setBackgroundColor(0);
            nativeContainer.removeAllViews();
            nativeContainer.setVisibility(View.GONE);
        }

    }


    /* Adx Banner**/
    public void showAxBanner(Context context, RelativeLayout container, BannerSize adSize, boolean isTop) {
        // Follows the same flow as showAdmobBanner, keyed by isShowAxbanner and the Axbanner unit
        // id.
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isShowAxbanner", false)) {
                BannerAdView adView = new BannerAdView(context);
                adView.setAdUnitId(preferences.getString("Axbanner", context.getResources().getString(R.string.Axbanner)));

                adView.setAdSize(buildAdSize(context));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        container.setVisibility(View.GONE);
                        container.setBackgroundColor(0);
                        container.removeAllViews();


                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }


                });
                adView.loadAd(adRequest);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isTop) {
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                } else {
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                }
                relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(relParams);

            } else {
                container.setVisibility(View.GONE);
                container.setBackgroundColor(0);
                container.removeAllViews();
            }

        } else {
            container.setVisibility(View.GONE);
            container.setBackgroundColor(0);
            container.removeAllViews();
        }
    }

    /*Adx Full**/
    public void showAdXFull(Context context) {

        // AdX counterpart of showAFull: it only loads, gated by isShowAdXfull and adXFullLoading,
        // and AdXFullLoadCallback stores the result.
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isShowAdXfull", false)) {

                if (!adXFullLoading) {
                    adXFullLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();

                    FullScreenAd.load(context, preferences.getString("AdXfull", context.getResources().getString(R.string.AdXfull)), adRequest,

                            new AdXFullLoadCallback(

                                    this,
                                    context
                            ));

                }


            }
        }
    }

    /**
     * Sets the task that runAxPreloadDelayed will post, and if the last load failed, clears the
     * flags and loads again. It checks neither connectivity nor a preference itself, though
     * showAdXFull checks both.
     */
    public void preloadAdXFull(Activity activity, Context context) {
        try {

            axRunnable = new AdXPreloadRunnable(
                    this,
                    activity,
                    context);
            if (adXFullRetry) {
                adXFullLoading = false;
                adXFullRetry = false;
                showAdXFull(context);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Shows the stored AdX ad without a connectivity check, then retries a failed load the same
     * way displayPreloadedAFull does.
     */
    public void displayAdXFull(Activity activity, Context context) {
        try {
            if (axFullAd != null) {
                axFullAd.show(activity);
                if (adXFullRetry) {
                    adXFullLoading = false;
                    adXFullRetry = false;
                    showAdXFull(context);
                }
            }


        } catch (Exception e) {
        }

    }

    /**
     * Posts axRunnable after 1 ms; preloadAdXFull must have set it first.
     */
    public void runAxPreloadDelayed() {
        try {
            axHandler = new Handler(Looper.getMainLooper());
            axHandler.postDelayed(axRunnable, 1L);

        } catch (Exception e) {
        }

    }

    /**
     * AdX counterpart of showAdmobNative, keyed by isShowAxnative and Axnative and tracked with
     * axNativeShown.
     */
    public void showAxNative(Context context, RelativeLayout container, boolean isfull) {
        axNativeContainer = container;
        if (ConnectivityChecker.getInstance(context).isConnected(context)) {
            if (preferences.getBoolean("isShowAxnative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(
                        context, preferences.getString("Axnative", context.getResources().getString(R.string.Axnative)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                if (!isfull) {
                                    axNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_full_ads, null);

                                } else {
                                    axNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_banner_ads, null);

                                }
                                populateNativeAd(nativeAd, axNativeAdView, isfull);
                                axNativeContainer.removeAllViews();
                                if (axNativeShown) {

                                    axNativeContainer.addView(axNativeAdView);

                                } else {
                                    axNativeContainer.setBackgroundColor(0);
                                    axNativeContainer.removeAllViews();
                                    axNativeContainer.setVisibility(View.GONE);
                                }

                            }


                        }
                );
                builder.withAdListener(new AdEventListener() {
                    @Override
                    public void onAdFailedToLoad(LoadError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Works as the same one-way switch as nativeShown: after a failure, later
                        // loads are hidden.
                        axNativeShown = false;
                        axNativeContainer.setBackgroundColor(0);
                        axNativeContainer.removeAllViews();
                        axNativeContainer.setVisibility(View.GONE);

                    }


                }).build().loadAd(new AdRequest.Builder().build());

            } else {
                axNativeContainer.setBackgroundColor(0);
                axNativeContainer.removeAllViews();
                axNativeContainer.setVisibility(View.GONE);
            }

        } else {
            axNativeContainer.setBackgroundColor(0);
            axNativeContainer.removeAllViews();
            axNativeContainer.setVisibility(View.GONE);

        }

    }


}
