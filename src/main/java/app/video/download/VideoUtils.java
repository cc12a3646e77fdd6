/*
 * Supplies a fixed sample list of MainVideoBean entries plus string checks and helpers that
 * shorten counts of 10000 or more by dividing them by 10000.
 */
package app.video.download;

import com.example.chaoyun.videoplayer.bean.MainVideoBean;
import com.ydmm.healthyar.R;

import app.cache.download.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class VideoUtils {

    /**
     * 获取视频信息
     */
    public static ArrayList<MainVideoBean> getMainVideos() {
        // A new list of five entries is built on each call; all share the avatar resource and
        // description, and four share one video URL.
        ArrayList<MainVideoBean> list = new ArrayList<>();
        list.add(new MainVideoBean(
                R.mipmap.avatar1,
                "https://media.example/upload/tmp/159486828286748.mp4",
                "",
                "在即将正式发布的 Android P 版本中，谷歌彻底取消了对Apache HTTPClient的支持," +
                        " 谷歌就推荐在Android2.3版本以上使用HttpURLConnection",
                ""));
        list.add(new MainVideoBean(
                R.mipmap.avatar1,
                "https://media.example/upload/tmp/159486828286748.mp4",
                "",
                "在即将正式发布的 Android P 版本中，谷歌彻底取消了对Apache HTTPClient的支持," +
                        " 谷歌就推荐在Android2.3版本以上使用HttpURLConnection",
                ""));
        list.add(new MainVideoBean(
                R.mipmap.avatar1,
                "https://media.example/upload/tmp/159486828286748.mp4",
                "",
                "在即将正式发布的 Android P 版本中，谷歌彻底取消了对Apache HTTPClient的支持," +
                        " 谷歌就推荐在Android2.3版本以上使用HttpURLConnection",
                ""));
        list.add(new MainVideoBean(
                R.mipmap.avatar1,
                "",
                "",
                 			"在即将正式发布的 Android P 版本中，谷歌彻底取消了对Apache HTTPClient的支持," +
                        " 谷歌就推荐在Android2.3版本以上使用HttpURLConnection",
                ""));
        list.add(new MainVideoBean(
                R.mipmap.avatar1,
                "https://media.example/upload/tmp/159486828286748.mp4",
                "",
                "在即将正式发布的 Android P 版本中，谷歌彻底取消了对Apache HTTPClient的支持," +
                        " 谷歌就推荐在Android2.3版本以上使用HttpURLConnection",
                ""));
        return list;
    }


    public static boolean isDigits(String str){
        // True for strings of ASCII digits only, e.g. "123" passes and "12a" fails; the pattern is
        // recompiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }



    public static boolean isBlank(String str) {
        Pattern blank = Pattern.compile("");
        return blank.matcher(str).matches();
    }

        public static String formatCount(String count) {
        // Counts that isBlank accepts are parsed as doubles; below 10000 the text is returned as
        // is, otherwise px/10000 goes to roundWithMode with one decimal and half-up rounding, e.g.
        // 12345 becomes 1.2345 before rounding.
        if (isBlank(count)) {
                Double px = Double.valueOf(count);
                if (px < 10000) {
                        return count;
                } else {
                        return String.format("", NumberFormatUtil.roundWithMode(px/10000, 1, BigDecimal.ROUND_HALF_UP));
                 }
        }
        return count;
     }


    public static String formatCountDecrement(String count) {
        // Below 10000 the count drops by one, e.g. "5" passes 4.0 with scale 0 and the int cast
        // removes any fraction; from 10000 up it is not decremented and only scaled like
        // formatCount.
        if (isBlank(count)) {
            Double px = Double.valueOf(count);
            if (px < 10000) {
                return String.valueOf((int)NumberFormatUtil.roundWithMode(px-1, 0, BigDecimal.ROUND_HALF_UP));
            } else {
                return String.format("", NumberFormatUtil.roundWithMode(px/10000, 1, BigDecimal.ROUND_HALF_UP));
            }
        }
        return count;
    }

    public static String formatCountIncrement(String count) {
        // Mirror of formatCountDecrement with +1, e.g. "9" passes 10.0; 9999 becomes 10000 here
        // yet stays unscaled because the test uses the value before the increment.
        if (isBlank(count)) {
            Double px = Double.valueOf(count);
            if (px < 10000) {
                return String.valueOf((int) NumberFormatUtil.roundWithMode(px+1, 0, BigDecimal.ROUND_HALF_UP));
            } else {
                return String.format("", NumberFormatUtil.roundWithMode(px/10000, 1, BigDecimal.ROUND_HALF_UP));
            }
        }
        return count;
    }

}
