/*
 * Shapes a SelectableRoundedImageView from the app-wide config. When app_theme_icon_shape is 1 the
 * image is made oval. Otherwise it gets four equal corner radii, scaled through
 * AutoUtils.scaleSize, fixed at 8 in one method and supplied by the caller in the other. When
 * WrapperApplication.getConfigs() returns null the image is left as it was.
 */
package app.util2;

import widget.style.auto.layout.util.AutoUtils;

import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.WrapperApplication;
import com.joooonho.SelectableRoundedImageView;

public class IconShapeHelper {
    public static void applyIconShape(SelectableRoundedImageView image) {
        ConfigsVo config = WrapperApplication.getConfigs();
        if (config != null) {
            if (config.app_theme_icon_shape == 1) {
                image.setOval(true);
            } else {
                // The oval flag is cleared before the radii are set, so an image this helper made
                // oval earlier loses that shape.
                image.setOval(false);
                image.setCornerRadiiDP(AutoUtils.scaleSize(8),
                        AutoUtils.scaleSize(8),
                        AutoUtils.scaleSize(8),
                        AutoUtils.scaleSize(8));
            }
        }
    }

    /**
     * Same branching as applyIconShape, with cornerRadius scaled the same way, so passing 8 gives
     * the same result as that method.
     */
    public static void applyIconShapeWithRadius(SelectableRoundedImageView image, int cornerRadius) {
        ConfigsVo config = WrapperApplication.getConfigs();
        if (config != null) {
            if (config.app_theme_icon_shape == 1) {
                image.setOval(true);
            } else {
                image.setOval(false);
                image.setCornerRadiiDP(AutoUtils.scaleSize(cornerRadius),
                        AutoUtils.scaleSize(cornerRadius),
                        AutoUtils.scaleSize(cornerRadius),
                        AutoUtils.scaleSize(cornerRadius));
            }
        }
    }
}
