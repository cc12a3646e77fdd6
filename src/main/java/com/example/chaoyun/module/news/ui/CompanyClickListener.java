/*
 * Opens the platform details screen with request code 2 for the header's platform. For a system
 * platform it first overwrites platform_num with "-1" on the base-info object, which is shared
 * with the activity.
 */
package com.example.chaoyun.module.news.ui;

import android.view.View;

public class CompanyClickListener implements View.OnClickListener {
    public final PlatformTitleHelper titleHelper;

    public CompanyClickListener(PlatformTitleHelper titleHelper) {
        this.titleHelper = titleHelper;
    }

    @Override
    public void onClick(View v) {
        if (PlatformActivity.getIsSystemPlatform(titleHelper.activity)==1) {
            titleHelper.vo.platform_num ="-1";
        }
        titleHelper.activity.startActivityForResult(PlatformDetailsActivity.createIntentWithSaasId(
                PlatformActivity.getActivityContext(titleHelper.activity),
                titleHelper.vo, PlatformActivity.getSaasId(titleHelper.activity)), 2);
    }
}
