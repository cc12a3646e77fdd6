package com.example.chaoyun.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valrabex.wrapper.vo.VpRewardVo;

import app.cache.core.ImageLoader;

/**
 * Tells the user about a reward just earned (watching, sharing, a task): its icon, the amount
 * line (small) and the text (brief). A tap anywhere closes it.
 */
public class RewardDialog extends DialogFragment {

    public static RewardDialog newInstance(VpRewardVo reward) {
        RewardDialog dialog = new RewardDialog();
        Bundle args = new Bundle();
        args.putSerializable("reward", reward);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VpRewardVo reward = getArguments() == null ? null : (VpRewardVo) getArguments().getSerializable("reward");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(inflater.getContext());
        root.addView(icon, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        TextView small = new TextView(inflater.getContext());
        small.setTextSize(18);
        small.setTextColor(0xFFE53935);
        root.addView(small, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView brief = new TextView(inflater.getContext());
        brief.setTextColor(0xFF333333);
        root.addView(brief, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (reward != null) {
            ImageLoader.loadImage(inflater.getContext(), reward.icon, icon);
            small.setText(reward.small);
            brief.setText(reward.brief);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
