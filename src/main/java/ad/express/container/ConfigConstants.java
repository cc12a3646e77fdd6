package ad.express.container;

/**
 * Keys shared with the remote ad container: event types it reports, and the opaque names of the
 * container classes and listeners it registers. The class and listener names stay opaque here.
 */
public class ConfigConstants {
    public static final String EVENT_AD_LOADED = "AdLoaded";
    public static final String EVENT_AD_STARTED = "AdStarted";
    public static final String EVENT_AD_CLICK = "AdUserClick";
    public static final String EVENT_AD_CLOSE = "AdUserClose";
    public static final String EVENT_AD_USER_CLOSE = "AdUserClose";
    public static final String EVENT_AD_STOPPED = "AdStopped";
    public static final String EVENT_ERROR = "AdError";
    public static final String EVENT_LOAD_ERROR = "AdLoadError";
    public static final String EVENT_IMPRESSION = "AdImpression";
    public static final String EVENT_PLAY_COMPLETE = "PlayCompletion";
    public static final String EVENT_SKIP = "AdSkip";
    public static final String EVENT_REWARD_VERIFY = "AdRewardVerify";
    public static final String EVENT_VIDEO_CACHE = "AdVideoCache";
    public static final String EVENT_VIDEO_ERROR = "AdVideoError";
    public static final String EVENT_MATERIAL_CACHE = "AdMaterialCache";
    public static final String EVENT_DOWNLOAD_START = "AdDownloadStart";
    public static final String EVENT_DOWNLOAD_FINISH = "AdDownloadFinish";
    public static final String EVENT_INSTALL_FINISH = "AdInstallFinish";
    public static final String EVENT_CUSTOM_ACTION = "AdCustomAction";
    public static final String EVENT_LANDING_PAGE_CLOSE = "AdLpClosed";
    public static final String EVENT_LANDING_PAGE_INFO = "AdLpInfo";
    public static final String EVENT_OPEN_ERROR_PAGE = "AdOpenErrorPage";
    public static final String EVENT_AD_PAGE_CLICK = "AdPageClick";
    public static final String EVENT_DELIVERY_INFO = "AdDeliveryInfo";
    public static final String EVENT_PACKAGE_CHANGED = "AdPackageChanged";
    public static final String EVENT_PANEL = "AdPanel";
    public static final String EVENT_STATS_FALLBACK = "AdStatsFallback";

    public static final String CPU_STATUS_LISTENER_CLASS = "CPU_STATUS_LISTENER_CLASS";
    public static final String NATIVE_CPU_AD_CLASS = "NATIVE_CPU_AD_CLASS";
    public static final String REPORT_URL_KEY = "REPORT_URL_KEY";
    public static final String remoteClassName = "remoteClassName";
    public static final String encodedConstant11 = "encodedConstant11";
    public static final String encodedConstant14 = "encodedConstant14";
    public static final String encodedConstant16 = "encodedConstant16";
    public static final String encodedConstant17 = "encodedConstant17";
    public static final String encodedConstant28 = "encodedConstant28";
    public static final String encodedConstant32 = "encodedConstant32";
    public static final String encodedConstant34 = "encodedConstant34";
    public static final String encodedConstant35 = "encodedConstant35";
    public static final String encodedConstant36 = "encodedConstant36";
    public static final String encodedConstant37 = "encodedConstant37";
    public static final String encodedConstant38 = "encodedConstant38";
    public static final String encodedConstant39 = "encodedConstant39";
    public static final String encodedConstant46 = "encodedConstant46";
    public static final String encodedConstant47 = "encodedConstant47";
    public static final String encodedConstant48 = "encodedConstant48";
    public static final String encodedConstant49 = "encodedConstant49";
    public static final String encodedConstant51 = "encodedConstant51";
    public static final String encodedConstant52 = "encodedConstant52";
    public static final String encodedConstant53 = "encodedConstant53";
    public static final String encodedConstant54 = "encodedConstant54";
    public static final String encodedConstant55 = "encodedConstant55";
    public static final String encodedConstant56 = "encodedConstant56";
    public static final String encodedConstant57 = "encodedConstant57";
    public static final String encodedConstant58 = "encodedConstant58";
    public static final String encodedConstant59 = "encodedConstant59";
    public static final String encodedConstant60 = "encodedConstant60";
    public static final String encodedConstant61 = "encodedConstant61";
    public static final String encodedConstant62 = "encodedConstant62";
    public static final String encodedConstant74 = "encodedConstant74";
    public static final String encodedConstant75 = "encodedConstant75";
}
